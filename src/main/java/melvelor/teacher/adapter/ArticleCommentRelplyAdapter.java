/*
 * Lists replies to a comment, each with author, short date, a colored reply prefix and
 * emoji-decoded text, and lets managers delete a reply. The constructor keeps the caller's list
 * reference, so removals made here also change the caller's list. Deletion runs in steps: the
 * delete control opens a confirm dialog, and the confirm button builds the URL and calls
 * delComment. Only a successful server reply then removes the row and posts an EventBus event.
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
import com.eldevio.common.widget.txt.EmojiUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.method.ArticleUrlMethod;
import melvelor.teacher.model.MyNewsCommentListModel;
import melvelor.teacher.model.NewsCommentListModel;

import java.util.ArrayList;

public class ArticleCommentRelplyAdapter extends BaseAdapter {

    Context mContext;

    ArrayList<NewsCommentListModel> commentList;

    public ArticleCommentRelplyAdapter(Context context, ArrayList<NewsCommentListModel> commentList) {
        this.mContext = context;
        this.commentList = new ArrayList<>();
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            //绑定Item 视图
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_reply_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_comment_reply_UserName);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_comment_reply_Date);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_comment_reply_Content);
            holder.llDel = (LinearLayout) convertView.findViewById(R.id.ll_comment_reply_delete);
            //保存ViewHolder
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //获取评论数据
        final NewsCommentListModel model = commentList.get(position);
        //判断回复人员
        String replyUseName = "";
        // replyUseName stays empty when the model is null or has no reply target, and an empty
        // name selects the plain prefix form below.
        if (model != null) {
            if (model.getReplyUserName() != null && !model.getReplyUserName().isEmpty())
                replyUseName = model.getReplyUserName();
        }
        //判断是否有回复人员
        if (replyUseName.isEmpty()) {
            //普通回复
            String sql = "回复: ";
            // In "回复: " start is 0, so the gray span covers indices 0 to 3, that is the two
            // characters and the colon, and leaves the trailing space uncolored.
            int start = sql.indexOf("回复: ");
            SpannableStringBuilder styleBuilder = new SpannableStringBuilder(sql);

            styleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#a6a6a6")), start, start + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // When content is null the text view is hidden rather than showing the prefix alone;
            // text is set only when content exists.
            if (model.getContent() != null) {
                holder.tvContent.setVisibility(TextView.VISIBLE);
                styleBuilder.append(EmojiUtils.getDecodeEmojiStr(model.getContent()));
                holder.tvContent.setText(styleBuilder);
            } else {
                holder.tvContent.setVisibility(TextView.GONE);
            }
        } else {
            //有回复人员
            String sql = "回复@" + replyUseName + ": ";
            int start = sql.indexOf("回复");
            SpannableStringBuilder styleBuilder = new SpannableStringBuilder(sql);
            styleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#a6a6a6")), start, start + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //获取@ 符号的位置
            String atStr = "@" + replyUseName;
            int atStart = sql.indexOf(atStr);
            // Worked through for a target "Tom": sql is "回复@Tom: ", atStart is 2 and atEnd is 2 +
            // "Tom: ".length() = 7. The teal span therefore covers "@Tom:", and the gray span
            // covers indices 0 to 2.
            int atEnd = atStart + (replyUseName + ": ").length();
            styleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#24cfd6")), atStart, atEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (model.getContent() != null) {
                holder.tvContent.setVisibility(TextView.VISIBLE);
                styleBuilder.append(EmojiUtils.getDecodeEmojiStr(model.getContent()));
                holder.tvContent.setText(styleBuilder);
            } else {
                holder.tvContent.setVisibility(TextView.GONE);
            }

        }

        //时间转换
        String sj = model.getAddDate().replace("T", " ");
        String data = DateUtil.dateToString(DateUtil.stringtoDate(sj, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm");

        //设置数据
        holder.tvName.setText(model.getUserName());
        holder.tvDate.setText(data);

        //判断是否隐藏删除
        if (model.getIsManage() == 1) {
            holder.llDel.setVisibility(LinearLayout.VISIBLE);
        } else {
            holder.llDel.setVisibility(LinearLayout.GONE);
        }

        // The listener is replaced on every bind and captures this row's model, so a recycled row
        // deletes the comment it currently shows.
        holder.llDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断用户是否确认删除
                new MyAlertDialog().showAlertDialog(mContext, "删除", "确认删除该条信息？", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //确认
                                //获取评论ID
                                String CommentId = model.getId();
                                //拼接URL地址
                                String url = ArticleUrlMethod.delNewsComment(CommentId);
                                //请求网络数据
                                delComment(url, CommentId, position);
                            }
                        }).show();
            }
        });

        return convertView;
    }

    /**
     * 删除评论数据
     *
     * @param url
     * @param CommentId
     */
    public void delComment(String url, final String CommentId, final int position) {
        // The request is asynchronous, so the list may change before the reply arrives. The
        // response is read as an HttpResultModel, and the row is dropped only when the status is 1
        // and the data is the string "true".
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //数据转模型
                HttpResultModel model = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                // A status other than 1 shows a failure toast. Status 1 with data other than
                // "true" changes nothing visible.
                if (model.getResponseStatus() == 1) {
                    if (model.getData().equals("true")) {
                        //删除Item
                        //判断数据匹配
                        for (int i = 0; i < commentList.size(); i++) {
                            if (CommentId.equals(commentList.get(i).getId())) {
                                commentList.remove(i);
                                //数据变更通知
                                notifyDataSetChanged();
                                //post数据

                                MyNewsCommentListModel MyMModel = new MyNewsCommentListModel();

                                // The event carries only type 4 and no comment data, so
                                // subscribers learn that a deletion happened but not which comment
                                // was removed.
                                MyMModel.setType(4);

                                EventBus.getDefault().post(MyMModel);

                                break;
                            }
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //错误信息
                //网络连接失败！
                ToastUtils.showErrorNetWorkToast();

            }
        });
    }

    static class ViewHolder {

        TextView tvName;
        TextView tvDate;
        TextView tvContent;
        LinearLayout llDel;
    }


}
