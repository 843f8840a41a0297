/*
 * Lists group chats by logo and name, and passes a tapped row's ChatInfoModel to one optional
 * listener. addModels replaces the whole list and redraws it. Each bind reads the row's model and
 * installs a new click listener that captures that model, so a recycled row reports whichever
 * group it was last bound to.
 */
package melvelor.teacher.newchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.model.ChatInfoModel;

import java.util.ArrayList;

public class PhoneGroupSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Refilled in place by addModels and never handed out, so only addModels changes the rows.
     */
    private ArrayList<ChatInfoModel> mContactLists; //所有联系人内容
    private final LayoutInflater mInflater;

    private Context context;
    SpannableStringBuilder textBuild = new SpannableStringBuilder();
    private final ForegroundColorSpan blueSpan;
    ItemGroupClickListener mListener;
    private String teacherId;

    public void addModels(ArrayList<ChatInfoModel> chatUserModels) {
        mContactLists.clear();
        mContactLists.addAll(chatUserModels);
        notifyDataSetChanged();
    }

    public PhoneGroupSearchAdapter(Context context) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        //要将字体变色的选择器
        blueSpan = new ForegroundColorSpan(Color.parseColor("#f14e4f"));
        mContactLists = new ArrayList<>();
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        //联系人信息item
        View itemView_header = mInflater.inflate(R.layout.contacts_chat_group_item, viewGroup, false);
        // Every row uses this one layout and holder class; the view type is ignored.
        return new MViewHolder(itemView_header);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderIn, int i) {
        if (holderIn instanceof MViewHolder) {
            ChatInfoModel chatInfoModel = mContactLists.get(i);
            // A null entry binds nothing: it returns before any view or listener is touched.
            if (chatInfoModel == null){
                return;
            }
            //设置信息
            ImageLoaderEngine.getInstance().displayImage(chatInfoModel.getChatLogo(), ((MViewHolder) holderIn).mChatMainHeaderPhoto);
            ((MViewHolder) holderIn).mTvChatGroupName.setText(chatInfoModel.getChatName());
            ((MViewHolder) holderIn).rtItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still receives
                    // taps; with none set, a tap does nothing.
                    if (mListener != null) {
                        mListener.itemChatClick(chatInfoModel);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mContactLists.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MViewHolder extends RecyclerView.ViewHolder {
        ImageViewPlus mChatMainHeaderPhoto; //头像
        TextView mTvChatGroupName;  //名称
        RelativeLayout rtItem; //item

        /**
         * The logo, name and row views are looked up once per holder.
         */
        MViewHolder(View itemView) {
            super(itemView);
            mChatMainHeaderPhoto = itemView.findViewById(R.id.contacts_group_chat_item_header_photo);
            mTvChatGroupName = itemView.findViewById(R.id.tv_contacts_group_chat_item_name);
            rtItem = itemView.findViewById(R.id.rt_chat_item);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setOnChatClickListener(ItemGroupClickListener listener) {
        mListener = listener;
    }

    public interface ItemGroupClickListener {
        void itemChatClick(ChatInfoModel chatInfoModel);
    }
}
