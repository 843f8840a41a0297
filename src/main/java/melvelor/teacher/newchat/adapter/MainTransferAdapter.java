/*
 * Lists chat users as plain rows with photo and name, and hands a tapped user to one of two
 * listeners. The isSearch flag given to the constructor stays fixed for the adapter's life. At
 * each click it decides whether the search listener or the chat listener is called, and that
 * instance never calls the other one. addModels and clearModels both rewrite the whole list and
 * redraw it, and getModels exposes that same list. The selection image is hidden once per holder
 * in its constructor, so these rows never show a selection state.
 */
package melvelor.teacher.newchat.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.model.ChatUserModel;

import java.util.ArrayList;

public class MainTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private  final LayoutInflater mInflater;
    private ArrayList<ChatUserModel> mChatUserModels;
    private Context mContext;
    private String teacherId;
    private GroupMemberTeacherAdapter mAdapter;
    private boolean mIsSearch;

    public MainTransferAdapter(Context context, boolean isSearch) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mChatUserModels = new ArrayList<ChatUserModel>();
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        this.mIsSearch = isSearch;
    }

    private char lastChar = (char) 0;
    private int DisplayIndex = 0;
    SpannableStringBuilder textBuild = new SpannableStringBuilder();
    /**
     * Replaces the list contents; passing an empty list has the same effect as clearModels.
     */
    public void addModels(ArrayList<ChatUserModel> chatUserModels){

        mChatUserModels.clear();
        mChatUserModels.addAll(chatUserModels);
        notifyDataSetChanged();
    }


    public void clearModels(){

        mChatUserModels.clear();

        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it appear only after the
     * adapter is notified.
     */
    public ArrayList<ChatUserModel> getModels(){

        return mChatUserModels;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = mInflater.inflate(R.layout.group_member_select_chat_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final ChatUserModel contactsBean = mChatUserModels.get(position);
        // onCreateViewHolder only creates ViewHolder, so this check always passes.
        if (holder instanceof ViewHolder) {

                String nickName = contactsBean.getUserName();
                ((ViewHolder) holder).mTvChatMainItemName.setText(nickName);

            // The photo URL goes to the shared image loader on every bind, the same way as the
            // name.
            ImageLoaderEngine.getInstance().displayImage(contactsBean.getUserPhoto(), ((ViewHolder) holder).mChatMainHeaderPhoto);

            ((ViewHolder) holder).rtItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The branch comes from the constructor flag at click time; if no listener is
                    // registered for that mode, the tap does nothing.
                    if(mIsSearch) {
                        if (mSearchClickListener != null) {
                            mSearchClickListener.itemSarchClick(contactsBean);
                        }
                    }else {

                        if (mChatClickListener != null) {
                            mChatClickListener.itemChatClick(contactsBean);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mChatUserModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageViewPlus mChatMainHeaderPhoto;
        TextView mTvChatMainItemName ;
        LinearLayout rtItem;
        ImageView imgSelect;

        ViewHolder(View view) {
            super(view);
            mChatMainHeaderPhoto = (ImageViewPlus) view.findViewById(R.id.contacts_chat_item_header_photo);
            mTvChatMainItemName = (TextView) view.findViewById(R.id.tv_contacts_chat_item_name);
            rtItem = (LinearLayout) view.findViewById(R.id.rt_chat_item);
            imgSelect = (ImageView) view.findViewById(R.id.img_contacts_chat_item_select);
            // Hiding it once per holder is enough because no bind makes it visible again.
            imgSelect.setVisibility(View.GONE);
        }
    }


    public interface ItemChatClickListener {
        void itemChatClick(ChatUserModel contactsBean);
    }

    ItemChatClickListener mChatClickListener;
    public void setOnChatClickListener(ItemChatClickListener listener) {
        mChatClickListener = listener;
    }

    /**
     * Called only when the adapter was built with isSearch true.
     */
    ItemSearchClickListener mSearchClickListener;
    public void setSearchClickListener(ItemSearchClickListener listener) {
        mSearchClickListener = listener;
    }
    public interface ItemSearchClickListener{

        void itemSarchClick(ChatUserModel chatUserModel);
    }
    /**
     * 分类标题viewholder
     */
    public class HeaderHolder extends RecyclerView.ViewHolder{
        public TextView header;
        /**
         * The cast requires the item view to be a TextView itself, not a layout that contains one.
         */
        public HeaderHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView;
        }
    }
}
