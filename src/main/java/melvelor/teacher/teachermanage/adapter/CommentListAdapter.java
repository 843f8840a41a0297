/*
 * Shows a student's LevelModel comments in a ListView in one of two modes fixed at construction.
 * In appraise mode a row shows only text with a grade prefix. Otherwise it shows a level icon and
 * a delete control. After the user confirms, the delete either removes the row locally and posts a
 * delete event, or sends a delete request through delComment. On success that request removes the
 * row and posts the same event. addModels supplies the student id that each event carries.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.LevelModel;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<LevelModel> list;
    /**
     * Set from isFromChecked. True selects the text-only layout with no delete control.
     */
    boolean mIsAppraise;
    /**
     * Chooses the delete path: true removes the row locally, false deletes it on the server first.
     */
    boolean mIsFromAddRecord;
    private String mStudentId;

    public CommentListAdapter(Context context,boolean isFromChecked,boolean isFromAddRecord){
        mContext = context;
        list = new ArrayList<>();
        this.mIsAppraise = isFromChecked;
        this.mIsFromAddRecord = isFromAddRecord;
    }

    /**
     * list1 must not be null. studentId is kept so later delete events can name the student.
     */
    public void addModels(ArrayList<LevelModel> list1,String studentId){
        list.clear();
        list.addAll(list1);
        mStudentId = studentId;
        notifyDataSetChanged();
    }

    /**
     * 删除评论
     * @param id
     */
    public void removeModel(String id){
        if(list != null){
            // i is not stepped back after a removal, so the entry that shifts into slot i is
            // skipped. For example, ids [x, x] with id x become [x].
            for(int i = 0 ; i < list.size() ; i++){
                if(id.equals(list.get(i).getId())){
                    list.remove(i);
                }
            }
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.level_name_item, parent, false);
            viewHolder.mImgLevel = view.findViewById(R.id.img_level);
            viewHolder.mTvLevelName = view.findViewById(R.id.tv_level_name);
            viewHolder.mLlDel = view.findViewById(R.id.ll_del);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        final LevelModel model = list.get(position);
        if (model != null) {
            // The mode never changes for an adapter, so recycled rows never need the hidden views
            // made visible again.
            if(mIsAppraise){
                viewHolder.mImgLevel.setVisibility(View.GONE);
                viewHolder.mLlDel.setVisibility(View.GONE);
                viewHolder.mTvLevelName.setText(model.getLevelName());
                // Level 1, 2 or 3 prefixes the name with its C, B or A label. Any other level
                // shows the bare name.
                if(model.getLevel() ==1){
                    viewHolder.mTvLevelName.setText("C（加油）:"+ model.getLevelName());
                }else if(model.getLevel() ==2){
                    viewHolder.mTvLevelName.setText("B（良好）:"+ model.getLevelName());
                }else if(model.getLevel() ==3){
                    viewHolder.mTvLevelName.setText("A（很棒）:"+ model.getLevelName());
                }
            }else {
                viewHolder.mTvLevelName.setText(model.getLevelName());
                if(model.getLevel()==1){
                    viewHolder.mImgLevel.setImageResource(R.drawable.icon_c);
                }else if(model.getLevel()==2){
                    viewHolder.mImgLevel.setImageResource(R.drawable.icon_b);
                }else if(model.getLevel()==3){
                    viewHolder.mImgLevel.setImageResource(R.drawable.icon_a);
                }
                // The handler is rebuilt on every bind so it captures the model of the row now
                // shown.
                viewHolder.mLlDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MyAlertDialog().showAlertDialog(mContext, "删除", "确认删除该条信息？","确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(mIsFromAddRecord){
                                    EventBusModel eventBusModel = new EventBusModel();
                                    // The event type is the enum constant's ordinal, and it
                                    // carries both the comment id and mStudentId.
                                    eventBusModel.setType(E_Eventbus_Type.删除学生评论.ordinal());
                                    eventBusModel.setId(model.getId());
                                    eventBusModel.setStudentId(mStudentId);
                                    EventBus.getDefault().post(eventBusModel);
                                    removeModel(model.getId());

                                }else {
                                    delComment(model.getId());
                                }

                            }
                        }).show();
                    }
                });
            }
        }
        return view;
    }
    private void delComment(final String id) {
        // An empty id sends no request.
        if(TextUtils.isEmpty(id)){
            return;
        }
        String url = TeachPlanMethod.delStudentAppraise(id);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The delete counts as done only when the status is 1 and data equals "true". If
                // parsing gives null, nothing is shown and the row stays.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if(httpResultModel!=null){
                    if(httpResultModel.getResponseStatus()==1){
                        if(httpResultModel.getData().equals("true")){
                            ToastUtils.shortToastMessage("删除成功");
                            // The row is removed before the event is posted, matching the local
                            // path's result.
                            removeModel(id);
                            EventBusModel eventBusModel = new EventBusModel();
                            eventBusModel.setType(E_Eventbus_Type.删除学生评论.ordinal());
                            eventBusModel.setId(id);
                            eventBusModel.setStudentId(mStudentId);
                            EventBus.getDefault().post(eventBusModel);
                        }else {
                            ToastUtils.shortToastMessage("删除失败");
                        }

                    }else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows a generic error toast and leaves the list unchanged.
                ToastUtils.showErrorToast();

            }
        });
    }

    /**
     * Holds the cached views of a recycled row, stored in the row's tag.
     */
    class ViewHolder {
        ImageView mImgLevel;
        TextView mTvLevelName;
        LinearLayout mLlDel;
    }
}
