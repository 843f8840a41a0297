/*
 * Shows message search results as rows with sender name, message text, time and sender photo, and
 * passes a tapped message to a registered listener. addModels replaces the result list and redraws
 * the whole view. Each bind parses the stored message date and looks up the sender's photo in the
 * local chat database. For the current teacher's own messages, the teacher's own photo takes
 * precedence. Exceptions in either step are caught, so a bad row still renders. Updates that carry
 * payloads are ignored, so only full rebinds change a row.
 */
package melvelor.teacher.newchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.model.MsgModel;

import java.util.ArrayList;
import java.util.List;

public class MessageSearchAadpter extends RecyclerView.Adapter<MessageSearchAadpter.MViewHolder>{
    private LayoutInflater mInflater;
    private ArrayList<MsgModel> mListModels;
    private Context mContext;

    public MessageSearchAadpter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mListModels = new ArrayList<MsgModel>();
    }

    public void addModels(ArrayList<MsgModel> models){
        mListModels.clear();
        mListModels.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.message_search_item, parent, false);
        MViewHolder mViewHolder = new MViewHolder(itemView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {

        final MsgModel model = mListModels.get(position);
        // A null entry keeps its row, but its message and date are set INVISIBLE, which keeps
        // their space. The name and photo views are left as they were.
        if(model != null){

            holder.mTvChatMainItemName.setText(model.getFromUserName());

            holder.mTvChatMainItemMessage.setText(model.getMsgContent());
            try {

                // The stored date must match yyyy-MM-dd HH:mm:ss. If parsing fails, the exception
                // is printed and the date text is not set, so a recycled row keeps its earlier
                // text.
                long day = DateUtil.stringtoDate(model.getMsgDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                holder.mTvChatMainItemDate.setText(DateUtil.getNewChatTime(day));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Made visible again because a holder recycled from a null entry may have them hidden.
            holder.mTvChatMainItemMessage.setVisibility(View.VISIBLE);
            holder.mTvChatMainItemDate.setVisibility(View.VISIBLE);

            // Starts empty so that a lookup that throws falls through to the default header.
            String chatPhoto = "";
            try {
                chatPhoto = ChatSqlIoUtils.getInstance(mContext).getLocalChatUserModel(model.getFromUserId()).getUserPhoto();
                // Checked after the lookup, so the teacher's own photo overrides the local record
                // even when that record has a photo. If the lookup throws first, this check is
                // skipped and chatPhoto stays empty.
                if(model.getFromUserId().equals(GlobalVariable.getGlobalVariable().getTeacherId())){
                    chatPhoto = GlobalVariable.getGlobalVariable().getTeacherPhoto();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null and empty photo strings both select the bundled default image.
            if(!TextUtils.isEmpty(chatPhoto)) {
                ImageLoaderEngine.getInstance().displayImage(chatPhoto, holder.mChatMainHeaderPhoto);
            }else{
                holder.mChatMainHeaderPhoto.setImageResource(R.drawable.default_chat_header);
            }
        }else{
            holder.mTvChatMainItemMessage.setVisibility(View.INVISIBLE);
            holder.mTvChatMainItemDate.setVisibility(View.INVISIBLE);
        }


        // The click hands over the model as bound, which is null for a null entry.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mListener != null) {
                    mListener.serachClick(model);
                }

            }
        });

    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position, List<Object> payloads) {
        // With payloads present nothing is rebound. Example: notifyItemChanged(2, payload) leaves
        // row 2 as it is, while notifyItemChanged(2) arrives with an empty list and rebinds it
        // fully.
        if (payloads == null || payloads.size() <= 0) {
            onBindViewHolder(holder, position);
        }
    }



    @Override
    public int getItemCount() {
        return mListModels != null ? mListModels.size() : 0;
    }

    class MViewHolder extends RecyclerView.ViewHolder{
        ImageViewPlus mChatMainHeaderPhoto;
        TextView mTvChatMainItemName ;
        TextView mTvChatMainItemMessage;
        TextView mTvChatMainItemDate;

        LinearLayout llItem;
        MViewHolder(View view) {
            super(view);
            mChatMainHeaderPhoto = (ImageViewPlus) view.findViewById(R.id.chat_main_header_photo);
            mTvChatMainItemName = (TextView) view.findViewById(R.id.tv_chat_main_item_name);
            mTvChatMainItemMessage = (TextView) view.findViewById(R.id.tv_chat_main_item_message);
            mTvChatMainItemDate = (TextView) view.findViewById(R.id.tv_chat_main_item_date);
            llItem  = (LinearLayout)view.findViewById(R.id.ll_last_chat_item);
        }
    }


    public interface SearchItemClickListener{

        void serachClick(MsgModel msgModel);
    }
    private SearchItemClickListener mListener;
    public void setClickListener(SearchItemClickListener listener) {
        mListener = listener;
    }

}
