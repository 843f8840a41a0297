/*
 * Shows comments on an article and lets managers delete them. getView binds the sender photo, the
 * text with faces converted by FaceHelper, the name and the time. Rows whose model has isManage 1
 * show a delete control that opens a confirm dialog and calls DelCommentAsync on the
 * TeacherService built with eventHalder. The result comes back through eventHalder, which removes
 * the model, posts the new count to the caller's handler and redraws the list. mDeletingModel is
 * the state shared between dialog and callback, and it holds a single model at a time.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.MyAlertDialog;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.imageshape.MelvelorImageLoader;
import melvelor.teacher.teacherService.CommentModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorCommentModel;

/**
 * 评论
 */
public class CommentArticleItemAdapter extends BaseAdapter {
    Context mContext;
    TeacherService ts;
    VectorCommentModel mCommentModels;
    Handler mHandler;
    // The comment whose DelComment request was last started from the dialog.
    CommentModel mDeletingModel;
    /**
     * 调用webservice 时的回调
     */
    IWsdl2CodeEvents eventHalder = new IWsdl2CodeEvents() {
        // Set when a request throws and read in Wsdl2CodeEndedRequest; it stays set across
        // requests until cleared there.
        Boolean isError = false;

        @Override
        public void Wsdl2CodeStartedRequest() {

        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception e) {
            isError = true;
        }

        @Override
        public void Wsdl2CodeFinished(String MethodName, Object Data) {
            // Results of other service methods are ignored.
            if (!MethodName.equals("DelComment"))
                return;
            // A null result shows nothing, neither removal nor toast.
            if (Data == null)
                return;
            // "1" means the server deleted the comment. The model is removed from
            // mCommentModels here, so msg.obj carries the count after removal, e.g. 4
            // when 5 rows were shown. The handler gets what = 1 only while
            // BaseApplication.isNotification is false, but the list is redrawn either way.
            if (Data.toString().equals("1")) {
                mCommentModels.remove(mDeletingModel);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = mCommentModels.size();
                if (!BaseApplication.isNotification) {
                    mHandler.sendMessage(msg);
                }
                notifyDataSetChanged();
            } else if (Data.toString().equals("0")) {
                BaseApplication.showMsgToast("删除失败");
            }
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            // A live connection clears the flag, so the error toast appears only when a request
            // threw and the device is offline when the request ends.
            if (NetConnectUtils.isConnected(mContext)) {
                isError = false;
            }
            if (isError) {
                isError = false;
                BaseApplication.showErrorToast();
            }
        }
    };

    public CommentArticleItemAdapter(Context iContext, Handler iHandler) {
        mContext = iContext;
        // The service is bound to eventHalder, so every async call made through ts reports to the
        // callbacks above.
        ts = new TeacherService(eventHalder);
        mHandler = iHandler;
        mCommentModels = new VectorCommentModel();
    }

    public void loadList(VectorCommentModel iCommentModels) {
        // Keeps the caller's collection, not a copy, and does not notify observers.
        mCommentModels = iCommentModels;
    }

    public void loadModel(CommentModel iCommentModel) {
        // Appends to whichever collection is current, which after loadList is the caller's own;
        // the caller must request the redraw.
        mCommentModels.add(iCommentModel);
    }

    @Override
    public int getCount() {
        return mCommentModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommentModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it and cache its five child views in a
        // holder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, parent, false);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.comment_list_imgheader);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_comment_list_Content);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_comment_list_UserName);
            holder.llDelete = (LinearLayout) convertView.findViewById(R.id.ll_comment_item_delete);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_comment_list_Date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获取ListView 的内容
        final CommentModel model = mCommentModels.get(position);
        //调用照片加载控件
        MelvelorImageLoader imageLoader = new MelvelorImageLoader(model.senderPhoto, holder.imgHead);
        // A new loader is created on each bind, drawing the sender photo into the recycled image
        // view.
        imageLoader.SetDisplayRoundImage(3);
        //表情
        SpannableString sb = FaceHelper.getTextAndFace(model.content, mContext);
        holder.tvContent.setText(sb);
        holder.tvUserName.setText(model.senderName);
        // Visibility is set in both branches because a recycled row may still carry the other
        // state.
        if (model.isManage == 1) {//管理
            holder.llDelete.setVisibility(View.VISIBLE);
        } else {
            holder.llDelete.setVisibility(View.GONE);
        }
        //删除按钮事件
        holder.llDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //弹窗
                new MyAlertDialog().showAlertDialog(mContext, "删除", "确认删除该条信息？", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The entry leaves the local list only when the server answers "1",
                        // in Wsdl2CodeFinished, where the list is also redrawn.
                        try {
                            mDeletingModel = model;
                            //接口中的删除文章评论方法
                            ts.DelCommentAsync(model.commentId, BaseApplication.TeacherId);
                        } catch (Exception e) {
                            // A failure to start the request is only logged; the row stays listed.
                            e.printStackTrace();
                        }
                    }
                }).show();
            }
        });
        // The date is set after the listener, like the other fields, on every bind.
        holder.tvDate.setText(model.showTime);
        return convertView;
    }

    private class ViewHolder {
        public TextView tvContent;
        public TextView tvUserName;
        public ImageView imgHead;
        public LinearLayout llDelete;
        public TextView tvDate;
    }
}
