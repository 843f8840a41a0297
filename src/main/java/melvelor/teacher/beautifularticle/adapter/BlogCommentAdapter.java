/*
 * Shows a list of comments with a nested list of replies under each, and lets the user delete a
 * comment after confirming. getView fills a recycled row from the CommentModel at that position
 * and builds a fresh reply adapter from the comment's child comments. Tapping a reply posts that
 * reply model on the EventBus. Deleting calls delComment, which sends a POST to the server and
 * waits for a reply whose data is "true". It then removes the comment by its ID and posts a
 * MyEventModel so other screens can update their counts.
 */
package melvelor.teacher.beautifularticle.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.CommentRelplyAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.common.widget.MyListView;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.CommentModel;
import melvelor.teacher.model.MyEventModel;

import java.util.ArrayList;
import java.util.Date;

public class BlogCommentAdapter extends BaseAdapter {

    /**
     * Replaced as a whole by addModels and shrunk one item at a time by delComment; getView and
     * getCount read it directly.
     */
    private ArrayList<CommentModel> list;
    private Context mContext;

    /**
     * blogIndex, taskType and objectId are not used for display; they only fill the MyEventModel
     * that delComment posts after a delete succeeds.
     */
    private int blogIndex;
    private int taskType;
    private String objectId;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public BlogCommentAdapter(Context context, String objectId, int blogIndex, int taskType) {
        this.mContext = context;
        this.objectId = objectId;
        list = new ArrayList<>();
        this.blogIndex = blogIndex;
        this.taskType = taskType;
    }

    /**
     * Clears before copying, so each call replaces the rows rather than appending; duplicates in
     * the argument are kept as they are.
     */
    public void addModels(ArrayList<CommentModel> arrayList) {
        list.clear();
        list.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is the position, so after a removal every later row's ID shifts down by one.
        return position;
    }

    /**
     * Shared fields that each getView call overwrites; they only hold what the latest bound row
     * needs during that call.
     */
    private ViewHolder holder;
    private CommentRelplyAdapter relplyAdapter;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
        // reuses that tag, so every field below must be set again to clear the previous comment's
        // values.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, parent, false);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.comment_list_imgheader);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_comment_list_Content);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_comment_list_UserName);
            holder.llDelete = (LinearLayout) convertView.findViewById(R.id.ll_comment_item_delete);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_comment_list_Date);
            holder.line = convertView.findViewById(R.id.reply_line);
            holder.listView = convertView.findViewById(R.id.comment_reply_listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentModel model = list.get(position);
        ImageLoaderEngine.getInstance().displayImage(model.getSenderPhoto(), holder.imgHead);
        // "&nbsp;" entities become plain spaces before emoticon parsing; content must be non-null.
        SpannableString content = FaceHelper.getDynamicTextAndFace(model.getContent().replace("&nbsp;", " "), mContext);
        holder.tvContent.setText(content);
        holder.tvUserName.setText(model.getSenderName());
        // The "T" between date and time is replaced by a space so the string fits the "yyyy-MM-dd
        // HH:mm:ss" pattern; the date is then shown as month-day and hour:minute.
        Date dAddDate = DateUtil.stringtoDate(model.getAddDate().replace("T", " "), "yyyy-MM-dd HH:mm:ss");
        String strDate = DateUtil.dateToString(dAddDate, "MM-dd HH:mm");

        holder.tvDate.setText(strDate);
        // The delete control is shown only when isManage is exactly 1; the GONE branch is needed
        // because a recycled row may still show it from an earlier comment.
        if (model.getIsManage() == 1) {
            holder.llDelete.setVisibility(View.VISIBLE);
        } else {
            holder.llDelete.setVisibility(View.GONE);
        }
        // A new reply adapter is built on every bind, so the nested list always matches this
        // comment's children even in a recycled row.
        relplyAdapter = new CommentRelplyAdapter(mContext, model.getChildComment());
        holder.listView.setAdapter(relplyAdapter);
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position1 is the index inside the reply list, not the outer comment position;
                // the tapped reply model itself is what gets posted.
                CommentModel model = (CommentModel) parent.getItemAtPosition(position1);
                EventBus.getDefault().post(model);
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAlertDialog myAlertDialog = new MyAlertDialog();
                myAlertDialog.showAlertDialog(mContext, "删除", "确认删除该条信息？", "确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The teacher ID is read when the user confirms, not when the row is
                        // bound.
                        final GlobalVariable gv = new GlobalVariable(BaseApplication.getContext());
                        String userId = gv.getTeacherId();
                        String url = MoreMethod.delComment(model.getCommentId(), userId);
                        // The position is passed along, but delComment finds the item by comment
                        // ID instead, so a list that changed after binding still loses the right
                        // entry.
                        delComment(url, model.getCommentId(), position);
                    }
                }).show();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView imgHead;
        TextView tvContent, tvUserName, tvDate;
        LinearLayout llDelete;
        View line;
        MyListView listView;
    }

    /**
     * Sends the delete request asynchronously; the list changes only inside onSuccess, after the
     * server confirms.
     */
    public void delComment(String url, String CommentId, int position) {
        HttpUtil http = new HttpUtil();
        http.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is trimmed before parsing. A status other than 1 shows a toast; a
                // status of 1 with data other than "true" leaves the list unchanged and shows
                // nothing.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    String strData = httpResultModel.getData();
                    if (strData.equals("true")) {
                        //根据ID删除
                        for (int i = 0; i < list.size(); i++) {
                            if (CommentId.equals(list.get(i).getCommentId())) {
                                list.remove(i);
                                notifyDataSetChanged();
                                MyEventModel model = new MyEventModel();
                                // When taskType is 16, the event carries objectId and the comment
                                // count left after the removal. For example, 4 comments minus 1
                                // gives 3.
                                if (taskType == 16) {
                                    model.setType(16);
                                    model.setId(objectId);
                                    model.setCount(getCount());
                                } else {
                                    // Otherwise the event carries a delta of -1 and the blog's
                                    // index, which matches BlogItemAdapter.changeCommentModel
                                    // adding its argument to the stored comment number.
                                    model.setType(1);
                                    model.setCount(-1);
                                    model.setIndex(blogIndex);
                                }
                                EventBus.getDefault().post(model);
                                return;
                            }
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast; the list and the row stay as they were.
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }
}
