/*
 * Shows each CommentModel in a ListView as one line of text: the sender, an optional reply target
 * and the comment body with its emoji codes decoded. The adapter keeps the list it is given, not a
 * copy, so the caller and this adapter change the same rows. delComment sends a POST to the URL it
 * is given. When the server confirms, it removes the row at the given index and redraws the list.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.CSSTextView;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.model.CommentModel;

import java.util.ArrayList;

public class CommentMainReplyAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The empty list here is replaced by the constructor argument, which may be null.
     */
    ArrayList<CommentModel> commentList = new ArrayList<CommentModel>();

    public CommentMainReplyAdapter(Context context, ArrayList<CommentModel> list) {
        this.mContext = context;
        this.commentList = list;
    }

    public int getCount() {
        // A null list shows as zero rows instead of throwing.
        return commentList == null ? 0 : commentList.size();
    }

    public Object getItem(int position) {
        // There is no bounds check, so position must stay below getCount().
        return commentList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the text view found once at inflation and is stored as the row's tag, so recycled rows
     * skip findViewById.
     */
    class ViewHolder {
        CSSTextView tvContent;//评论内容
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            // Passing parent with false applies the parent's layout params without attaching the
            // view, as a ListView requires.
            view = mInflater.inflate(R.layout.reply_comment_main_item, parent, false);
            holder.tvContent = (CSSTextView) view.findViewById(R.id.reply_css_text_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CommentModel model = commentList.get(position);
        String senderName = model.getSenderName();
        String replyUser = model.getReplyUserName();
        // The stored content holds emoji codes, and EmojiUtils decodes them before display.
        String content = EmojiUtils.getDecodeEmojiStr(model.getContent());

        // With no reply target, sender "A" and body "hi" give "A : hi", and the prefix "A : " is
        // passed to setTextArrColor with #24cfd6. With target "B" the text is "A 回复 B: hi", and
        // both "A" and "B: " are passed separately.
        if (TextUtils.isEmpty(replyUser)){
            holder.tvContent.setText(senderName + " : " + content);
            holder.tvContent.setTextArrColor(senderName + " : ", Color.parseColor("#24cfd6"));
        }else{
            holder.tvContent.setText(senderName+" 回复 "+replyUser + ": "+ content);
            holder.tvContent.setTextArrColor(senderName, Color.parseColor("#24cfd6"));
            holder.tvContent.setTextArrColor(replyUser + ": ", Color.parseColor("#24cfd6"));
        }

        return view;
    }


    /**
     * The request runs asynchronously. The row index is captured when the call is made and used
     * when the response arrives.
     */
    protected void delComment(String url, final int position) {
        HttpUtil http = new HttpUtil();
        http.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                String jsonString = arg0.result;
                jsonString = jsonString.trim();
                // The response is trimmed before HttpResultModel parses it.
                HttpResultModel dataModel = new HttpResultModel(jsonString);
                // Only status 1 is handled as a server answer. Any other status shows the generic
                // network error toast.
                if (dataModel.getResponseStatus() == 1) {

                    // Data "true" deletes the row. Other non-empty data does nothing, and null or
                    // empty data shows the failure toast.
                    if (dataModel.getData() != null && !dataModel.getData().isEmpty()) {
                        if (dataModel.getData().equals("true")) {
                            // Removing by index changes the caller's list as well, because the
                            // list is shared.
                            commentList.remove(position);
                            CommentMainReplyAdapter.this.notifyDataSetChanged();
                            ToastUtils.shortToastMessage("删除成功");
                        }
                    } else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                } else {
                    ToastUtils.showErrorNetWorkToast();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Transport failures show the same network error toast as a non-1 status.
                ToastUtils.showErrorNetWorkToast();
            }

        });
    }


}
