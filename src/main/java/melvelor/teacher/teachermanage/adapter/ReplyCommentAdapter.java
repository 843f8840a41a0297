/*
 * Lists comment and reply lines as single text rows. Each row is prefixed with the sender, plus
 * the replied-to user when there is one, and those prefixes are passed to the CSSTextView with a
 * highlight color. The content is run through EmojiUtils.getDecodeEmojiStr before display. Tapping
 * a row calls no listener; instead it posts a MyEventModel of type 55 carrying the tapped
 * CommentModel on the default EventBus, where any registered subscriber can receive it. addModels
 * replaces the whole list at once.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.txt.CSSTextView;
import com.eldevio.common.widget.txt.EmojiUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.model.CommentModel;
import melvelor.teacher.model.MyEventModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 功    能：回复或评论显示适配器
 */
public class ReplyCommentAdapter extends RecyclerView.Adapter <ReplyCommentAdapter.ViewHolder>{

    private Context mContext;
    private ArrayList<CommentModel> mModels;

    public ReplyCommentAdapter(Context context) {
        this.mContext = context;
        mModels = new ArrayList<>();
    }

    /**
     * 填充数据
     * @param models
     */
    public void addModels(ArrayList<CommentModel> models){
        // Clears first, so each call replaces the list; models must be non-null for addAll.
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reply_comment_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {

        final CommentModel model = mModels.get(position);
        if (model != null){
            String name = model.getSenderName();
            String replyUserName = model.getReplyUserName();
            String content = EmojiUtils.getDecodeEmojiStr(model.getContent());
            // TextUtils.isEmpty treats null and "" alike, and both give the plain form. Sender "A"
            // with content "hi" shows "A : hi", while a reply to "B" shows "A 回复 B: hi".
            if (TextUtils.isEmpty(replyUserName)){
                holder.mTvContent.setText(name + " : " + content);
                holder.mTvContent.setTextArrColor(name + " : ",Color.parseColor("#24cfd6"));
            }else {
                holder.mTvContent.setText(name + " 回复 " + replyUserName + ": " + content);
                // In the reply form, the sender and the replied-to user with its colon are passed
                // to setTextArrColor as two separate pieces, leaving the word between them out.
                holder.mTvContent.setTextArrColor(name,Color.parseColor("#24cfd6"));
                holder.mTvContent.setTextArrColor(replyUserName + ": ",Color.parseColor("#24cfd6"));
            }

            // A new listener is set on every bind, so a recycled row posts the comment it now
            // shows, not the one it showed before.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyEventModel eventModel = new MyEventModel();
                    eventModel.setType(55);
                    eventModel.setCommentModel(model);
                    EventBus.getDefault().post(eventModel);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mModels != null ? mModels.size() : 0;
    }


    static class ViewHolder extends RecyclerView.ViewHolder{

        View view;
        CSSTextView mTvContent;
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            mTvContent = view.findViewById(R.id.reply_css_text_view);
            llItem = view.findViewById(R.id.ll_reply_item);
        }
    }
}
