/*
 * Binds one row per student for a yes-or-no observation item. Each row shows the student number
 * and name, a record count, and a yes or no icon derived from the stored answer. Taps on the yes
 * and no areas write the answer into that row's model and mark it edited, then refresh only that
 * row through the FLAG_RECORD_EDIT payload path in onBindViewHolder. changeRecordDefault and
 * removeObsRecordInfo let the host undo a record or drop one from a student's record list, keeping
 * the count in step. getEditRecordSet collects every edited row, and tapping a nonzero count hands
 * that student's records to OnObsRecordListener.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.AddObsRecordModel;
import melvelor.teacher.observation.mvp.model.ObsRecordModel;
import melvelor.teacher.observation.mvp.model.ObsStudentModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 观察记录设置（是或否模式）父类为 BaseAdapter
 */
public class ObservationItemYesOrNoAdapter extends BaseAdapter<ObsStudentModel, ObservationItemYesOrNoAdapter.ViewHolder> {
    /**
     * Payload marker passed to notifyItemChanged so a rebind refreshes only the count and the
     * yes/no icons, not the whole row.
     */
    private static final String FLAG_RECORD_EDIT = "FLAG_RECORD_EDIT";
    /**
     * Read at bind time, so it must be set before rows are bound or the count click is never
     * attached.
     */
    private OnObsRecordListener onObsRecordListener;
    private int isDaily;//1：隐藏观察记录数量
    public void setIsDaily(int isDaily) {
        this.isDaily = isDaily;
    }
    public void setOnObsRecordListener(OnObsRecordListener onObsRecordListener) {
        this.onObsRecordListener = onObsRecordListener;
    }
    public ObservationItemYesOrNoAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_observation_item_yes_or_no, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With a payload only the count and icons are refreshed, and the listeners from the last
        // full bind stay in place; with no payload the base adapter's normal binding runs.
        if (payloads.size() > 0) {
            ObsStudentModel obsStudentModel = mds.get(position);
            for (Object msg : payloads) {
                // Payloads other than FLAG_RECORD_EDIT are ignored, so a payload-only notify with
                // another object leaves the row unchanged.
                if (msg instanceof String && ((String) msg).equals(FLAG_RECORD_EDIT)) {
                    // A count of zero gets the neutral color and any positive count gets the
                    // highlight color, matching the full bind below.
                    if (obsStudentModel.getRecordNum() == 0) {
                        holder.mTvObservationItemCount.setTextColor(Color.parseColor("#333333"));
                    } else {
                        holder.mTvObservationItemCount.setTextColor(Color.parseColor("#38C1BA"));
                    }

                    holder.mTvObservationItemCount.setText(String.valueOf(obsStudentModel.getRecordNum()));
                    String answer = obsStudentModel.getAnswer();
                    if (TextUtils.isEmpty(answer)) {
                        holder.mImgObservationYes.setVisibility(View.GONE);
                        holder.mImgObservationNo.setVisibility(View.GONE);
                    } else {
                        // Integer.parseInt needs a numeric string, which changeAnswer guarantees
                        // by storing "0" or "1".
                        int answerInt = Integer.parseInt(answer);
                        // An icon shows in view mode (isRecord 1) or edit mode (isEditRecord 1);
                        // otherwise both are hidden even when an answer exists. Example: answer
                        // "1", isRecord 0, isEditRecord 1 shows yes and hides no; an answer of "2"
                        // hides both.
                        if (obsStudentModel.getIsRecord() == 1) {
                            holder.mImgObservationYes.setVisibility(answerInt == 1 ? View.VISIBLE : View.GONE);
                            holder.mImgObservationNo.setVisibility(answerInt == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            if (obsStudentModel.getIsEditRecord() == 1) {
                                holder.mImgObservationYes.setVisibility(answerInt == 1 ? View.VISIBLE : View.GONE);
                                holder.mImgObservationNo.setVisibility(answerInt == 0 ? View.VISIBLE : View.GONE);
                            } else {
                                holder.mImgObservationYes.setVisibility(View.GONE);
                                holder.mImgObservationNo.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ObsStudentModel obsStudentModel) {
        int studentNo = obsStudentModel.getStudentNo();
        // Only isDaily equal to 1 hides the count and its companion view; the default 0 or any
        // other value shows them.
        holder.viewTvObservationItemCount.setVisibility(isDaily == 1 ? View.GONE : View.VISIBLE);
        holder.mTvObservationItemCount.setVisibility(isDaily == 1 ? View.GONE : View.VISIBLE);
        String studentName = obsStudentModel.getStudentName();
        // Joins number and name with two spaces, so student number 12 renders as "12  " followed
        // by the name.
        holder.mTvStudentName.setText(String.valueOf(studentNo + "  " + studentName));

        holder.mTvObservationItemCount.setText(String.valueOf(obsStudentModel.getRecordNum()));

        if (obsStudentModel.getRecordNum() == 0) {
            holder.mTvObservationItemCount.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.mTvObservationItemCount.setTextColor(Color.parseColor("#38C1BA"));
        }
        String answer = obsStudentModel.getAnswer();
        if (TextUtils.isEmpty(answer)) {
            holder.mImgObservationYes.setVisibility(View.GONE);
            holder.mImgObservationNo.setVisibility(View.GONE);
        } else {
            int answerInt = Integer.parseInt(answer);
            if (obsStudentModel.getIsRecord() == 1) {
                //查看模式
                holder.mImgObservationYes.setVisibility(answerInt == 1 ? View.VISIBLE : View.GONE);
                holder.mImgObservationNo.setVisibility(answerInt == 0 ? View.VISIBLE : View.GONE);
            } else {
                if (obsStudentModel.getIsEditRecord() == 1) {
                    //编辑模式
                    holder.mImgObservationYes.setVisibility(answerInt == 1 ? View.VISIBLE : View.GONE);
                    holder.mImgObservationNo.setVisibility(answerInt == 0 ? View.VISIBLE : View.GONE);
                } else {

                    //默认模式
                    holder.mImgObservationYes.setVisibility(View.GONE);
                    holder.mImgObservationNo.setVisibility(View.GONE);
                }
            }
        }

        //是 的点击
        holder.mReObservationYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured here is the one from this bind; changeAnswer uses it
                // directly to index the model list.
                changeAnswer(position, 1);
            }
        });

        //否 的点击
        holder.mReObservationNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAnswer(position, 0);
            }
        });

        //观察记录的点击
        if (onObsRecordListener != null) {
            holder.mTvObservationItemCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (obsStudentModel.getRecordNum() > 0) {
                        // The record list is cast to ArrayList to fit the listener signature, so
                        // the model must hold an ArrayList here.
                        onObsRecordListener.openObsRecordSet(v, obsStudentModel.getId(), (ArrayList<ObsRecordModel>) obsStudentModel.getRecordList());
                    }
                }
            });
        }
    }

    /**
     * Description: 通过 recordId 去设置某一个是或否项目列表的对应记录模型数修改
     * Parameters:
     * @param recordId
     * @return boolean  true 则修改成功 false 不需要修改
     */
    public boolean changeRecordDefault(String recordId) {
        // Finds the first student whose recordId matches and resets that row to its unanswered
        // state: recordId cleared, both mode flags set to 0, answer emptied, count lowered by one
        // without going below zero (3 becomes 2, 0 stays 0). The matching record is also removed
        // from the student's list. Returns false for an empty id or when no row matches.
        if (TextUtils.isEmpty(recordId)) return false;
        if (mds == null) return false;
        boolean isChange = false;
        ObsStudentModel obsStudentModel;
        for (int i = 0; i < mds.size(); i++) {
            obsStudentModel = mds.get(i);
            if (!TextUtils.isEmpty(obsStudentModel.getRecordId())) {
                if (obsStudentModel.getRecordId().equals(recordId)) {
                    obsStudentModel.setRecordId("");
                    obsStudentModel.setIsRecord(0);
                    obsStudentModel.setIsEditRecord(0);
                    obsStudentModel.setRecordNum(obsStudentModel.getRecordNum() > 0 ? obsStudentModel.getRecordNum() - 1 : 0);
                    obsStudentModel.setAnswer("");
                    List<ObsRecordModel> recordList = obsStudentModel.getRecordList();
                    //记录集合中移除记录Id 相同的元素
                    if (recordList != null && recordList.size() > 0) {
                        for (int j = 0; j < recordList.size(); j++) {
                            ObsRecordModel recordModel = recordList.get(j);
                            if (!TextUtils.isEmpty(recordModel.getId())) {
                                if (recordModel.getId().equals(recordId)) {
                                    // Only the first record with this id is removed; the break
                                    // also avoids skipping an element after the index shift.
                                    recordList.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                    // The payload refresh is enough here because only the count and icons changed.
                    notifyItemChanged(i, FLAG_RECORD_EDIT);
                    isChange = true;
                    break;
                }
            }
        }
        return isChange;
    }

    /**
     * Description: 移除某一个是或否列表项中对应记录ID相同的记录模型，即是移除一条记录
     * Parameters:
     * @param studentId
     * @param recordId
     */
    public void removeObsRecordInfo(String studentId, String recordId) {
        // Unlike changeRecordDefault, the student is matched by id and the row's answer and flags
        // are left untouched. The count drops by one only when a record was actually removed.
        // Example: count 2 and a matching record gives count 1; no match leaves 2.
        if (TextUtils.isEmpty(studentId)) return;
        if (TextUtils.isEmpty(recordId)) return;
        if (mds == null) return;
        boolean isChange = false;
        ObsStudentModel obsStudentModel;
        for (int i = 0; i < mds.size(); i++) {
            obsStudentModel = mds.get(i);
            if (!TextUtils.isEmpty(obsStudentModel.getId())) {
                //如果是指定studentId的对象，才可以做是否的属性设置
                if (obsStudentModel.getId().equals(studentId)) {
                    List<ObsRecordModel> recordList = obsStudentModel.getRecordList();

                    //记录集合中移除记录Id 相同的元素
                    if (recordList != null && recordList.size() > 0) {
                        for (int j = 0; j < recordList.size(); j++) {
                            ObsRecordModel recordModel = recordList.get(j);
                            if (!TextUtils.isEmpty(recordModel.getId())) {
                                if (recordModel.getId().equals(recordId)) {
                                    recordList.remove(j);
                                    isChange = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (isChange) {
                        obsStudentModel.setRecordNum(obsStudentModel.getRecordNum() > 0 ? obsStudentModel.getRecordNum() - 1 : 0);
                        // Notified without a payload, so the row goes through a full rebind.
                        notifyItemChanged(i);
                    }
                    // Stops at the first student with this id, whether or not a record was
                    // removed.
                    break;
                }
            }
        }
    }

    /**
     * Returns null when no data is set; otherwise it returns a new list, possibly empty, holding
     * one entry for each row whose isEditRecord is 1. Each entry carries the answer, student id
     * and recordId, and the recordId may be empty after changeRecordDefault reset it.
     */
    public ArrayList<AddObsRecordModel> getEditRecordSet() {
        if (mds == null) return null;
        ArrayList<AddObsRecordModel> editList = new ArrayList<>();
        AddObsRecordModel addObsRecordModel;
        for (ObsStudentModel obsStudentModel : mds) {
            //获取被编辑过的项
            if (obsStudentModel.getIsEditRecord() == 1) {
                addObsRecordModel = new AddObsRecordModel();
                addObsRecordModel.setAnswer(String.valueOf(obsStudentModel.getAnswer()));
                addObsRecordModel.setStudentId(obsStudentModel.getId());
                addObsRecordModel.setRecordId(obsStudentModel.getRecordId());
                editList.add(addObsRecordModel);
            }
        }
        return editList;
    }

    /**
     * Description: 是，否的点击事件
     * Parameters:
     * @param position
     * @param which 0：否 1：是
     */
    private void changeAnswer(int position, int which) {
        // Stores the choice as "1" or "0" and sets isEditRecord to 1, which both makes the icon
        // visible on the payload rebind and makes getEditRecordSet include this row.
        if (mds == null) return;
        ObsStudentModel obsStudentModel = mds.get(position);
        obsStudentModel.setAnswer(String.valueOf(which));
        obsStudentModel.setIsEditRecord(1);
        notifyItemChanged(position, FLAG_RECORD_EDIT);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvStudentName;//学生姓名
        ImageView mImgObservationYes;//是
        RelativeLayout mReObservationYes;//是的点击区域
        ImageView mImgObservationNo;//否
        RelativeLayout mReObservationNo;//否的点击区域
        TextView mTvObservationItemCount;//该学生的观察记录数量
        RelativeLayout mReObservationYerOrNoWidget;//是或否的父容器区域
        View view;
        /**
         * Companion view hidden and shown together with the count text according to isDaily.
         */
        View viewTvObservationItemCount;



        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvStudentName = this.view.findViewById(R.id.tv_student_name);
            mImgObservationYes = this.view.findViewById(R.id.img_observation_yes);
            mReObservationYes = this.view.findViewById(R.id.re_observation_yes);
            mImgObservationNo = this.view.findViewById(R.id.img_observation_no);
            mReObservationNo = this.view.findViewById(R.id.re_observation_no);
            mTvObservationItemCount = this.view.findViewById(R.id.tv_observation_item_count);
            mReObservationYerOrNoWidget = this.view.findViewById(R.id.re_observation_yer_or_no_widget);
            viewTvObservationItemCount = this.view.findViewById(R.id.view_observation_item_count);

        }
    }

    /**
     * Description: 打开观察记录设置的接口，点击观察记录数量时回调
     */
    public interface OnObsRecordListener {
        /**
         * Receives the tapped count view, the student's id and that student's record list; it is
         * called only when the count is above zero.
         */
        void openObsRecordSet(View view, String studentId, ArrayList<ObsRecordModel> obsRecordModels);
    }
}
