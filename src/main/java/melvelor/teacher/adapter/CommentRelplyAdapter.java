/*
 * A ListView adapter for comment replies. Each row shows the sender, a short date and the body
 * after a "回复" prefix, which also names the reply target when there is one, with face codes turned
 * into images. A delete control appears only when the comment's isManage is 1. Tapping it opens a
 * confirmation dialog. Confirming builds a delete URL from the comment id and the current teacher
 * id, then calls delComment. delComment posts the request and, once the server confirms, removes
 * that comment object from the shared list and redraws.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.CommentModel;

import java.util.ArrayList;
import java.util.Date;

public class CommentRelplyAdapter extends BaseAdapter {

    Context mContext;
    /**
     * This initial list is replaced by the constructor's list, which the caller keeps sharing.
     */
    ArrayList<CommentModel> commentList = new ArrayList<CommentModel>();

    public CommentRelplyAdapter(Context context, ArrayList<CommentModel> list) {
        this.mContext = context;
        this.commentList = list;
    }

    public int getCount() {
        // A null list yields zero rows.
        return commentList == null ? 0 : commentList.size();
    }

    public Object getItem(int position) {
        return commentList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder is static so it keeps no reference to the adapter. It caches the four row views
     * as the row's tag.
     */
    static class ViewHolder {
        TextView tvName;//评论人名字
        TextView tvDate;//评论时间
        TextView tvContent;//评论内容
        LinearLayout llDel;//删除评论LinearLayout
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view to reuse. Otherwise the cached
        // holder is read back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            view = mInflater.inflate(R.layout.comment_reply_item, parent, false);
            holder.tvName = (TextView) view.findViewById(R.id.tv_comment_reply_UserName);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_comment_reply_Date);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_comment_reply_Content);
            holder.llDel = (LinearLayout) view.findViewById(R.id.ll_comment_reply_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The model is final so the delete click listener created below can capture it.
        final CommentModel model = commentList.get(position);

        // replyName stays empty unless the model has a non-empty reply user name, and that choice
        // selects one of the two prefix formats.
        String replyName = "";

        if (null != model && null != model.getReplyUserName() && !model.getReplyUserName().isEmpty()) {
            replyName = model.getReplyUserName();
        }


        // With no target the prefix is "回复: ", four characters. upIndex is 0, so the span covers
        // indices 0 to 3, "回复:", in #222222. The trailing space lies outside the span, so the body
        // appended at index 4 is not colored.
        if (replyName.isEmpty()) {
            int upIndex = 0;
            String mreply = "回复: ";
            upIndex = mreply.indexOf("回复: ");
            SpannableStringBuilder showReplyText = new SpannableStringBuilder(mreply);
            ForegroundColorSpan replySpan = new ForegroundColorSpan(Color.parseColor("#222222"));
            showReplyText.setSpan(replySpan, upIndex, upIndex + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            if (model.getContent() != null){
                // "&nbsp;" entities become spaces before face codes are replaced by FaceHelper.
                String content = model.getContent().replace("&nbsp;"," ");
                showReplyText.append(FaceHelper.getTextAndFace(content,mContext));

                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(showReplyText);
            }else{
                // A null body hides the content view entirely instead of showing only the prefix.
                holder.tvContent.setVisibility(View.GONE);
            }
        } else {
            // For target "B" the prefix is "回复@B: ". The first span covers indices 0 to 2, "回复".
            // boldIndex is 2 and boldLastIndex is 2 + "B: ".length() = 5, so "@B:" is colored
            // #24cfd6 and the final space is not.
            String content = "回复" + "@" + replyName + ": ";
            int upIndex = 0;
            upIndex = content.indexOf("回复");

            SpannableStringBuilder showUpText = new SpannableStringBuilder(content);
            ForegroundColorSpan upTextSpan = new ForegroundColorSpan(Color.parseColor("#222222"));
            showUpText.setSpan(upTextSpan, upIndex, upIndex + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


            String boldReply = "@" + replyName;
            int boldIndex = content.indexOf(boldReply);
            int boldLastIndex = boldIndex + (replyName + ": ").length();

            ForegroundColorSpan boldSpan = new ForegroundColorSpan(Color.parseColor("#24cfd6"));
            showUpText.setSpan(boldSpan, boldIndex, boldLastIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


            if (model.getContent() != null){
                String showContent = model.getContent().replace("&nbsp;"," ");
                // The body is appended after both spans and gets the same "&nbsp;" replacement and
                // face conversion as in the other branch.
                showUpText.append(FaceHelper.getTextAndFace(showContent,mContext));

                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(showUpText);
            }else{
                holder.tvContent.setVisibility(View.GONE);
            }
        }

        // addDate is expected with a "T" between date and time. The "T" is replaced with a space
        // so the date parses as yyyy-MM-dd HH:mm:ss, and it is then shown as MM-dd HH:mm.
        String newDateStr = model.getAddDate().replace("T", " ");
        Date postDate = DateUtil.stringtoDate(newDateStr, "yyyy-MM-dd HH:mm:ss");
        String postDateStr = DateUtil.dateToString(postDate, "MM-dd HH:mm");

        holder.tvName.setText(model.getSenderName());
        holder.tvDate.setText(postDateStr);

        // Visibility is set on every bind in both cases, so a recycled row never keeps another
        // comment's delete control.
        if (model.getIsManage() == 1) {
            holder.llDel.setVisibility(View.VISIBLE);
        } else {
            holder.llDel.setVisibility(View.GONE);
        }


        // The listener is replaced on each bind, so it always holds this row's model and position.
        holder.llDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new MyAlertDialog().showAlertDialog(mContext, "删除", "确认删除该条信息？", "确认",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The sender id sent to the server is the stored teacher id, not
                                // the comment's sender.
                                GlobalVariable mGlobalVariable = new GlobalVariable(BaseApplication.getContext());
                                String mSenderId = mGlobalVariable.getTeacherId();
                                // MoreMethod.delComment builds the request URL from the comment id
                                // and that teacher id.
                                String delUrl = MoreMethod.delComment(model.getCommentId(), mSenderId);
                                delComment(delUrl, position);
                            }
                        }).show();
            }
        });

        return view;
    }


    protected void delComment(String url, final int position) {
        // The model is read before the request starts, so the later removal does not depend on the
        // index still pointing at the same row.
        final CommentModel target = commentList.get(position);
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
                HttpResultModel dataModel = new HttpResultModel(jsonString);
                // A status of 1 with data "true" counts as success. Null or empty data shows the
                // failure toast, and any other status shows the network error toast.
                if (dataModel.getResponseStatus() == 1) {

                    if (dataModel.getData() != null && !dataModel.getData().isEmpty()) {
                        if (dataModel.getData().equals("true")) {
                            // Removes the item that was bound to the clicked row from the list
                            // the caller passed in.
                            commentList.remove(target);
                            CommentRelplyAdapter.this.notifyDataSetChanged();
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
                // A transport failure leaves the list unchanged.
                ToastUtils.showErrorNetWorkToast();
            }

        });
    }


}
