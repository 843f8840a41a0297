/*
 * Shows chat users as selectable rows with name, photo and a selection image driven by
 * setSelected. A row tap flips the model's flag and the image directly, then reports the row to
 * the search listener or the chat listener, depending on the flag given to the constructor.
 * Callers can replace or clear the rows, set one row's selection by id, remove rows whose ids are
 * keys of a map, and read the live list back through getModels.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.ContactModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhoneGroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list object is handed out by getModels, so edits made through that reference show only
     * after a notify call.
     */
    private ArrayList<ChatUserModel> mChatUserModels; //所有联系人内容
    private final LayoutInflater mInflater;
    private char lastChar = 0;    //前一个首字母
    private int DisplayIndex = 0; //首字母显示顺序

    private Context mContext;
    SpannableStringBuilder textBuild = new SpannableStringBuilder();
    ItemChatClickListener mChatClickListener;
    private String teacherId;

    private GroupMemberTeacherAdapter mAdapter;
    /**
     * Fixed at construction; it decides which of the two listeners row taps reach.
     */
    private boolean mIsSearch;
    ItemSearchClickListener mSearchClickListener;

    public void addModels(ArrayList<ChatUserModel> userModels) {
        mChatUserModels.clear();
        mChatUserModels.addAll(userModels);
        notifyDataSetChanged();
    }

    public void clearModels() {
        mChatUserModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Sets the flag, rather than toggling it, on every row with this id, and rebinds each match
     * fully since no payload is passed. A null id throws.
     */
    public void changeModel(String id, boolean isSel) {
        for (int i = 0; i < mChatUserModels.size(); i++) {
            ChatUserModel chatUserModel = mChatUserModels.get(i);
            if (id.equals(chatUserModel.getChatUserId())) {
                chatUserModel.setSel(isSel);
                notifyItemRangeChanged(i, 1);
            }
        }
    }

    /**
     * For each key, only the first row with that id is removed, so a duplicate id stays in the
     * list and a key with no match changes nothing. The inner loop breaks right after the remove,
     * so shifted indexes are never read. One full refresh follows all removals, and a null key
     * throws.
     */
    public void removeModel(HashMap<String, ContactModel> chatMapMember) {
        for (Map.Entry<String, ContactModel> entry : chatMapMember.entrySet()) {
            String id = entry.getKey();
            for (int i = 0; i < mChatUserModels.size(); i++) {
                ChatUserModel chatUserModel = mChatUserModels.get(i);
                if (id.equals(chatUserModel.getChatUserId())) {
                    mChatUserModels.remove(chatUserModel);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<ChatUserModel> getModels() {
        return mChatUserModels;
    }

    public PhoneGroupMemberAdapter(Context context, boolean isSearch) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mChatUserModels = new ArrayList<>();
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        this.mIsSearch = isSearch;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        //联系人信息item
        View itemView_header = mInflater.inflate(R.layout.group_member_select_chat_item, viewGroup, false);
        // Every row uses this one layout and holder class, whatever the view type.
        return new ViewHolder(itemView_header);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderIn, int i) {
        ChatUserModel chatUserModel = mChatUserModels.get(i);
        if (holderIn instanceof ViewHolder) {
            //设置信息
            ((ViewHolder) holderIn).mTvChatMainItemName.setText(chatUserModel.getUserName());
            ImageLoaderEngine.getInstance().displayImage(chatUserModel.getUserPhoto(), ((ViewHolder) holderIn).mChatMainHeaderPhoto);
            ((ViewHolder) holderIn).imgSelect.setSelected(chatUserModel.isSel());
            ((ViewHolder) holderIn).rtItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//item的点击事件，切换选中状态
                    // The tap changes the model and the image directly without notifying the
                    // adapter, so no rebind happens. The listener then sees the model with its new
                    // flag.
                    if (chatUserModel.isSel()) {
                        chatUserModel.setSel(false);
                        ((ViewHolder) holderIn).imgSelect.setSelected(false);
                    } else {
                        chatUserModel.setSel(true);
                        ((ViewHolder) holderIn).imgSelect.setSelected(true);
                    }
                    // A search adapter reports only to the search listener and a normal one only
                    // to the chat listener, so the other listener is never called.
                    if (mIsSearch) {
                        if (mSearchClickListener != null) {
                            mSearchClickListener.itemSarchClick(chatUserModel);
                        }
                    } else {
                        if (mChatClickListener != null) {
                            mChatClickListener.itemChatClick(chatUserModel);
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

    /**
     * The constructor casts the view itself, so the view passed in must be a TextView.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View view) {
            super(view);
            header = (TextView) view;
        }
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageViewPlus mChatMainHeaderPhoto; //头像
        TextView mTvChatMainItemName;   //name内容
        ImageView imgSelect;
        LinearLayout rtItem;

        /**
         * The row container is looked up as a LinearLayout, so the layout's rt_chat_item view must
         * be one.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mChatMainHeaderPhoto = itemView.findViewById(R.id.contacts_chat_item_header_photo);
            mTvChatMainItemName = itemView.findViewById(R.id.tv_contacts_chat_item_name);
            rtItem = itemView.findViewById(R.id.rt_chat_item);
            imgSelect = itemView.findViewById(R.id.img_contacts_chat_item_select);
        }
    }

    public void setOnChatClickListener(ItemChatClickListener listener) {
        mChatClickListener = listener;
    }

    public void setSearchClickListener(ItemSearchClickListener searchClickListener) {
        mSearchClickListener = searchClickListener;
    }

    public interface ItemChatClickListener {
        void itemChatClick(ChatUserModel chatUserModel);
    }

    public interface ItemSearchClickListener {
        void itemSarchClick(ChatUserModel chatUserModel);
    }

}
