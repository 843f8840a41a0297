/*
 * Lists group members as selectable rows with photo and name, and toggles a member's selected flag
 * when its row is tapped. The selection lives in the GroupMemberBean itself: onBindViewHolder
 * reads isSelect to set the check image, and the click handler flips the flag, updates the image
 * directly, then notifies the registered listener with the bean. addModels replaces the list
 * contents, but the list holds the caller's bean references, so each toggle is visible to whoever
 * passed the beans in. The teacher ID is read once from the global variable at construction.
 */
package melvelor.teacher.newchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.model.GroupMemberBean;

import java.util.ArrayList;

public class GroupMemberTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private  final LayoutInflater mInflater;
    private ArrayList<GroupMemberBean> mContactLists;
    private Context context;
    private final ForegroundColorSpan blueSpan;
    private String teacherId;

    public GroupMemberTeacherAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        blueSpan = new ForegroundColorSpan(Color.parseColor("#f14e4f"));
        mContactLists = new ArrayList<GroupMemberBean>();
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
    }

    private char lastChar = (char) 0;
    private int DisplayIndex = 0;
    SpannableStringBuilder textBuild = new SpannableStringBuilder();
    /**
     * Replaces rather than appends; the previous entries are dropped before the new ones are
     * added, and the whole view is redrawn.
     */
    public void addModels(ArrayList<GroupMemberBean> contactLists){

        mContactLists.clear();
        mContactLists.addAll(contactLists);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = mInflater.inflate(R.layout.contacts_select_chat_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final GroupMemberBean contactsBean = mContactLists.get(position);
        // onCreateViewHolder only ever creates ViewHolder, so this branch runs for every row.
        if (holder instanceof ViewHolder) {

            // All three match-type branches set the same text, the member's name from getName.
            if(contactsBean.getMatchType() == 1){

                String nickName = contactsBean.getName();
                ((ViewHolder) holder).mTvChatMainItemName.setText(nickName);

            }else if(contactsBean.getMatchType() == 2){
                String nickName = contactsBean.getName();
                ((ViewHolder) holder).mTvChatMainItemName.setText(nickName);
            }else{
                String nickName = contactsBean.getName();
               ((ViewHolder) holder).mTvChatMainItemName.setText(nickName);

            }
            // The photo comes from the bean's nested member model, so getMemberModel must return
            // non-null here or binding throws.
            ImageLoaderEngine.getInstance().displayImage(contactsBean.getMemberModel().getHeadPhoto(), ((ViewHolder) holder).mChatMainHeaderPhoto);
            ((ViewHolder) holder).imgSelect.setSelected(contactsBean.isSelect());

            ((ViewHolder) holder).rtItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag and the image change together here without notifyItemChanged, so
                    // the row updates at once and a later bind reads the same flag. Example: a
                    // member bound unselected becomes selected on the first tap and unselected on
                    // the second. The listener is called after each tap, with the new state
                    // already set.
                    if(contactsBean.isSelect()){
                        contactsBean.setSelect(false);
                        ((ViewHolder) holder).imgSelect.setSelected(false);
                    }else{

                        contactsBean.setSelect(true);
                        ((ViewHolder) holder).imgSelect.setSelected(true);
                    }
                    if (mChatClickListener != null) {
                        mChatClickListener.itemChatClick(contactsBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mContactLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageViewPlus mChatMainHeaderPhoto;
        TextView mTvChatMainItemName ;
        RelativeLayout rtItem;
        ImageView imgSelect;

        ViewHolder(View view) {
            super(view);
            mChatMainHeaderPhoto = (ImageViewPlus) view.findViewById(R.id.contacts_chat_item_header_photo);
            mTvChatMainItemName = (TextView) view.findViewById(R.id.tv_contacts_chat_item_name);

            rtItem = (RelativeLayout) view.findViewById(R.id.rt_chat_item);
            imgSelect = (ImageView) view.findViewById(R.id.img_contacts_chat_item_select);

        }
    }


    public interface ItemChatClickListener {
        void itemChatClick(GroupMemberBean contactsBean);
    }

    /**
     * Null until setOnChatClickListener is called; a tap still toggles the selection when no
     * listener is registered.
     */
    ItemChatClickListener mChatClickListener;
    public void setOnChatClickListener(ItemChatClickListener listener) {
        mChatClickListener = listener;
    }

}
