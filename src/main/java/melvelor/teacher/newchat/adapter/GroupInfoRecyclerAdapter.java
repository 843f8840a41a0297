/*
 * Shows a list of chat users as group-info rows, each with photo, name and an owner label, and
 * hands the user of a tapped row to a registered listener. addModels replaces the whole list and
 * redraws it. setAll chooses whether getItemCount exposes every entry or caps the count at 40.
 * setAll does not notify the adapter itself, so callers set it before addModels or refresh the
 * adapter afterwards. Rows are bound by position from the same list, so the cap also limits which
 * entries are ever bound.
 */
package melvelor.teacher.newchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.GroupMemberModel;

import java.util.ArrayList;

public class GroupInfoRecyclerAdapter extends RecyclerView.Adapter<GroupInfoRecyclerAdapter.MViewHolder>{

    private LayoutInflater mInflater;
    private Context mContext;
    private String teacherId ;
    private ArrayList<ChatUserModel> mListModels;
    private GroupMemberModel mySelfModel;
    private boolean isAll;
    private GroupMemberModel mMainModel;

    public void setAll(boolean all) {
        isAll = all;
    }

    public GroupInfoRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mListModels = new ArrayList<>();
    }

    /**
     * The list is cleared before adding, so each call replaces rather than appends, and an empty
     * argument empties the view. addAll copies only the element references, so the adapter and the
     * caller share the same ChatUserModel objects.
     */
    public void addModels(ArrayList<ChatUserModel> models){
        mListModels.clear();
        mListModels.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.group_chat_info_item, parent, false);
        MViewHolder holder = new MViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        final ChatUserModel model = mListModels.get(position);
        ImageLoaderEngine.getInstance().displayImage(model.getUserPhoto(), holder.mChatHeaderPhoto);
        holder.mTvChatItemName.setText(model.getUserName());
        // Only an isOwner value of exactly 1 shows the admin label. Every other value sets it to
        // GONE, so a recycled holder cannot keep the label from an earlier row.
        holder.mTxtAdaminType.setVisibility(model.getIsOwner() == 1 ? View.VISIBLE : View.GONE);
        // The main-group flag is hidden on every bind, whatever the model holds.
        holder.imgMainGroupFlag.setVisibility(View.GONE);

        // mListener is read when the click happens, so a listener set after binding still receives
        // taps.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.clickItemListen(model);
                }
            }
        });
    }

    /**
     * Example: with 55 entries and isAll false the count is 40, so positions 40 to 54 are never
     * bound; with 12 entries the count is 12 either way.
     */
    @Override
    public int getItemCount() {
        // Unless all members are requested, show at most 40
        int groupSize = mListModels != null ? (isAll ? mListModels.size() : (mListModels.size() >= 40 ? 40 : mListModels.size())) : 0;
        return groupSize;
    }

    static class MViewHolder extends RecyclerView.ViewHolder{

        ImageViewPlus mChatHeaderPhoto;
        TextView mTvChatItemName;
        TextView mTxtAdaminType;
        ImageView imgMainGroupFlag;
        LinearLayout llItem;

        MViewHolder(View view) {
            super(view);
            mChatHeaderPhoto = (ImageViewPlus) view.findViewById(R.id.group_chat_info_header_photo);
            mTvChatItemName = (TextView)view.findViewById(R.id.tv_group_chat_info_name);
            imgMainGroupFlag = (ImageView)view.findViewById(R.id.group_chat_main_group_flag);
            llItem  = (LinearLayout)view.findViewById(R.id.ll_chat_item);
            mTxtAdaminType   = (TextView)view.findViewById(R.id.txt_admin_type);
        }
    }


    public interface onClickItemListener{
        void clickItemListen(ChatUserModel model);
    }
    /**
     * Null until setOnClickItemListener is called; taps are ignored while it stays null.
     */
    onClickItemListener mListener;
    public void setOnClickItemListener(onClickItemListener listener) {
        mListener = listener;
    }
}
