/*
 * Shows chat users in one of two modes, 0 or 1, chosen by the type passed to addModels. Mode 0
 * rows show photo, name, a phone marker and a marker for the current user; mode 1 rows show photo,
 * name and a selection image. The mode is returned as the view type of every row, so
 * onCreateViewHolder inflates the matching layout and each onBindViewHolder branch fills only its
 * own holder class. In mode 1 a row tap toggles the model through changeModel, which posts a
 * SELECT_ITEM payload so the payload overload redraws just the selection image, then reports the
 * row to the chat listener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.model.ChatUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhoneContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every row; addModels refills it in place, so the list object itself is
     * never swapped after construction.
     */
    private ArrayList<ChatUserModel> mContactLists; //所有联系人内容
    private final LayoutInflater mInflater;
    private char lastChar = 0;    //前一个首字母
    private int DisplayIndex = 0; //首字母显示顺序

    private Context context;
    SpannableStringBuilder textBuild = new SpannableStringBuilder();
    private final ForegroundColorSpan blueSpan;
    ItemChatClickListener mChatClickListener;
    ItemCallPhoneClickListener mCallPhoneClickListener;
    private String teacherId;

    /**
     * Set by addModels and returned by getItemViewType for every position, so the mode applies to
     * the whole list at once, never per row.
     */
    private int mType; //0通讯录；1选择联系人
    /**
     * Payload tag posted by changeModel; the three-argument onBindViewHolder redraws a row only
     * when the first payload equals this string.
     */
    private final String SELECT_ITEM = "选择";
    /**
     * Ids already chosen elsewhere, held by reference. It is read only when inviting members and
     * the map is non-empty; its keys then mark rows as already chosen and make taps on them do
     * nothing.
     */
    private Map<String, Object> mMap;
    private boolean mInvitingMembers;//是否为邀请成员

    /**
     * Sets the mode and the rows together before one full refresh, so RecyclerView asks
     * getItemViewType again and every row moves to the holder class of the new mode.
     */
    public void addModels(ArrayList<ChatUserModel> chatUserModels, int type) {
        this.mType = type;
        mContactLists.clear();
        mContactLists.addAll(chatUserModels);
        notifyDataSetChanged();
    }

    /**
     * The adapter does not refresh here, so a new or changed map shows only at the next bind of
     * each row.
     */
    public void setMapSelect(Map<String, Object> map) {
        mMap = map;
    }

    /**
     * Toggles the flag, rather than setting it, on every row whose id equals the argument's id, so
     * the argument may be a different object from the stored row. Each match posts the SELECT_ITEM
     * payload so only its image is redrawn. Calling this twice for one id restores the old state,
     * and a null id on the argument throws.
     */
    public void changeModel(ChatUserModel chatUserModels){
        for (int i = 0; i < mContactLists.size(); i++) {
            ChatUserModel chatUserModel = mContactLists.get(i);
            if(chatUserModels.getChatUserId().equals(chatUserModel.getChatUserId())){
                boolean sel = chatUserModel.isSel();
                chatUserModel.setSel(!sel);
                notifyItemRangeChanged(i, 1, SELECT_ITEM);
            }
        }
    }

    /**
     * The current user's id is read once here; in mode 0 a row with this id gets the myself marker
     * and its taps are not forwarded.
     */
    public PhoneContactAdapter(Context context, boolean invitingMembers) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        //要将字体变色的选择器
        blueSpan = new ForegroundColorSpan(Color.parseColor("#f14e4f"));
        mContactLists = new ArrayList<>();
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        mInvitingMembers = invitingMembers;
    }

    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view type is the mode, so a holder made in one mode is never reused in the other.
        if (viewType == 0) {
            //联系人信息item
            View itemView_header = mInflater.inflate(R.layout.contacts_chat_item, viewGroup, false);
            return new MViewHolder(itemView_header);
        } else {
            View view = mInflater.inflate(R.layout.contacts_select_chat_item, viewGroup, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderIn, int i) {
        ChatUserModel contactModel = mContactLists.get(i);
        // Each branch fills a holder only if its class matches the current mode, which the view
        // type makes it.
        if (mType == 1) {
            if (holderIn instanceof ViewHolder) {
                //设置信息
                ImageLoaderEngine.getInstance().displayImage(contactModel.getUserPhoto(), ((ViewHolder) holderIn).mChatMainHeaderPhoto);
                ((ViewHolder) holderIn).mTvChatMainItemName.setText(contactModel.getUserName());
                // The payload bind may have left a fixed image; the selected state below needs the
                // layout's selector back.
                ((ViewHolder) holderIn).imgSelect.setImageResource(R.drawable.chat_select_state);
                // When inviting with a non-empty map, rows in the map get the already-chosen
                // image, and all other rows get the same fixed selected or unselected images that
                // the payload bind draws. Otherwise the selector reset above is driven by
                // setSelected.
                if (mInvitingMembers) {
                    if (mMap != null && mMap.size() > 0) {
                        if (mMap.containsKey(contactModel.getChatUserId())) {
                            ((ViewHolder) holderIn).imgSelect.setImageResource(R.drawable.member_already_select);
                        } else {
                            if (contactModel.isSel()) {
                                ((ViewHolder) holderIn).imgSelect.setImageResource(R.drawable.select_contacts);
                            } else {
                                ((ViewHolder) holderIn).imgSelect.setImageResource(R.drawable.unselect_contacts);
                            }
                        }
                    } else {
                        ((ViewHolder) holderIn).imgSelect.setSelected(contactModel.isSel());
                    }
                } else {
                    ((ViewHolder) holderIn).imgSelect.setSelected(contactModel.isSel());
                }

                ((ViewHolder) holderIn).rtItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//item的点击事件
                        // Rows already in the map ignore taps, so they can be neither toggled nor
                        // reported; with no map, or outside invite mode, every tap toggles the row
                        // and is reported.
                        if (mInvitingMembers) {
                            if (mMap != null && mMap.size() > 0) {
                                if (!mMap.containsKey(contactModel.getChatUserId())) {
                                    setSearchState(contactModel, (ViewHolder) holderIn);
                                }
                            } else {
                                setSearchState(contactModel, (ViewHolder) holderIn);
                            }
                        } else {
                            setSearchState(contactModel, (ViewHolder) holderIn);
                        }
                    }
                });
            }
        } else {
            if (holderIn instanceof MViewHolder) {
                //设置信息
                ImageLoaderEngine.getInstance().displayImage(contactModel.getUserPhoto(), ((MViewHolder) holderIn).mChatMainHeaderPhoto);
                ((MViewHolder) holderIn).mTvChatMainItemName.setText(contactModel.getUserName());
                // The phone marker shows only for a non-null, non-empty phone. Because holders are
                // reused, visibility is set in both cases. The user's own row hides it again
                // below, even when a phone is present.
                if (contactModel.getPhone() != null && contactModel.getPhone().length() > 0) {
                    ((MViewHolder) holderIn).mllPhoneFlag.setVisibility(View.VISIBLE);
                    ((MViewHolder) holderIn).mllPhoneFlag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//拨打电话
                            if (!contactModel.getChatUserId().equals(teacherId)) {
                                if (mCallPhoneClickListener != null) {
                                    mCallPhoneClickListener.itemCallPhoneClick(contactModel);
                                }
                            }
                        }
                    });
                } else {
                    ((MViewHolder) holderIn).mllPhoneFlag.setVisibility(View.GONE);
                }
                //判断是否是自己
                if (contactModel.getChatUserId().equals(teacherId)) {
                    ((MViewHolder) holderIn).mllPhoneFlag.setVisibility(View.GONE);
                    ((MViewHolder) holderIn).tvMyself.setVisibility(View.VISIBLE);
                } else {
                    ((MViewHolder) holderIn).tvMyself.setVisibility(View.GONE);
                }
                ((MViewHolder) holderIn).rtItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the current user's own row are ignored, and a null listener
                        // makes every tap a no-op.
                        if (!contactModel.getChatUserId().equals(teacherId)) {
                            if (mChatClickListener != null) {
                                mChatClickListener.itemChatClick(contactModel);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only selection-mode holders react to payloads; a mode 0 holder given a payload is left
        // as it was. An empty payload list falls back to the full bind.
        if (payloads != null && payloads.size() > 0) {
            if (holder instanceof ViewHolder) {
                ChatUserModel contactModel = mContactLists.get(position);
                // Only the first payload is read, and it is cast to String, so a payload of any
                // other type throws ClassCastException.
                String tag = (String) payloads.get(0);
                int result = -1;
                // The hashCode switch only narrows the match: result becomes 0 only when the tag
                // also equals SELECT_ITEM. Any other tag leaves result at -1, so the second switch
                // draws nothing.
                switch (tag.hashCode()) {
                    case 1168384:
                        if (tag.equals(SELECT_ITEM)) {
                            result = 0;
                        }
                        break;
                }
                switch (result) {
                    case 0:
                        // Draws from the flag that changeModel has just toggled, leaving the photo
                        // and name untouched.
                        if (contactModel.isSel()) {
                            ((ViewHolder) holder).imgSelect.setImageResource(R.drawable.select_contacts);
                        } else {
                            ((ViewHolder) holder).imgSelect.setImageResource(R.drawable.unselect_contacts);
                        }
                        break;
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * The toggle goes first, so the listener receives the model with its new flag; the row is
     * redrawn through the payload path rather than a full bind.
     */
    private void setSearchState(ChatUserModel contactModel, ViewHolder holderIn) {
        changeModel(contactModel);
        if (mChatClickListener != null) {
            mChatClickListener.itemChatClick(contactModel);
        }
    }

    @Override
    public int getItemCount() {
        return mContactLists.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MViewHolder extends RecyclerView.ViewHolder {
        ImageViewPlus mChatMainHeaderPhoto; //头像
        TextView mTvChatMainItemName;  //名称
        LinearLayout mllPhoneFlag;//电话标记
        RelativeLayout rtItem; //item
        TextView tvMyself;//我自己

        /**
         * The mode 0 row views are looked up once per holder, so binds do not search the view
         * tree.
         */
        MViewHolder(View itemView) {
            super(itemView);
            mChatMainHeaderPhoto = itemView.findViewById(R.id.contacts_chat_item_header_photo);
            mTvChatMainItemName = itemView.findViewById(R.id.tv_contacts_chat_item_name);
            mllPhoneFlag = itemView.findViewById(R.id.ll_contacts_chat_item_phone);
            rtItem = itemView.findViewById(R.id.rt_chat_item);
            tvMyself = itemView.findViewById(R.id.tv_chat_myself);
        }
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageViewPlus mChatMainHeaderPhoto; //头像
        TextView mTvChatMainItemName;  //名称
        ImageView imgSelect;
        RelativeLayout rtItem;

        ViewHolder(View itemView) {
            super(itemView);
            mChatMainHeaderPhoto = itemView.findViewById(R.id.contacts_chat_item_header_photo);
            mTvChatMainItemName = itemView.findViewById(R.id.tv_contacts_chat_item_name);
            rtItem = itemView.findViewById(R.id.rt_chat_item);
            imgSelect = itemView.findViewById(R.id.img_contacts_chat_item_select);
        }
    }

    /**
     * The same listener receives row taps in both modes; in mode 1 it is called after the toggle.
     */
    public void setOnChatClickListener(ItemChatClickListener listener) {
        mChatClickListener = listener;
    }

    public interface ItemChatClickListener {
        void itemChatClick(ChatUserModel contactModel);
    }

    /**
     * Receives phone-marker taps in mode 0 only, and never for the current user's own row.
     */
    public void setCallPhoneClickListener(ItemCallPhoneClickListener listener) {
        mCallPhoneClickListener = listener;
    }

    public interface ItemCallPhoneClickListener {
        void itemCallPhoneClick(ChatUserModel contactModel);
    }

}
