/*
 * Lists students, each with an editable student number and plus and minus buttons, keeping every
 * StudentListModel in step with the screen. The buttons move the number by one in the model, then
 * refresh only that row's number field through a payload bind. Typing in the field writes the
 * parsed value straight into the model without any refresh. Holders are not recycled, so a row's
 * text watcher stays with the student it was made for. getmListModels returns the adapter's own
 * list, so it reflects every change made here.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;

import melvelor.teacher.R;
import melvelor.teacher.model.StudentListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述: 修改学号Adapter
 */
public class ModifyStudentAdapter extends RecyclerView.Adapter<ModifyStudentAdapter.MViewHolder> {

    /**
     * Payload key sent with notifyItemRangeChanged. The partial bind matches it to refresh only
     * the number field.
     */
    private final String MODIFY_NO = "更改学号";

    private Context mContext;
    /**
     * 列表
     */
    private ArrayList<StudentListModel> mListModels;

    public ModifyStudentAdapter(Context context) {
        this.mContext = context;
        mListModels = new ArrayList<>();
    }

    /**
     * Clears the adapter's list and copies the given one into it. Later changes to the caller's
     * list don't show until it is passed in again.
     */
    public void addModels(ArrayList<StudentListModel> data) {
        mListModels.clear();
        mListModels.addAll(data);
        notifyDataSetChanged();
    }

    public ArrayList<StudentListModel> getmListModels() {
        return mListModels;
    }

    /**
     * 修改学号
     *
     * @param studentId
     * @param isAddition
     */
    public void changeNum(String studentId, boolean isAddition) {
        if (mListModels == null || mListModels.size() <= 0) return;
        for (int i = 0; i < mListModels.size(); i++) {
            StudentListModel studentListModel = mListModels.get(i);
            if (studentListModel.getStudentId().equals(studentId)) {
                if (isAddition) {//加
                    if (!TextUtils.isEmpty(studentListModel.getStudentNo())) {
                        int studentNoInt = Integer.parseInt(studentListModel.getStudentNo());
                        studentListModel.setStudentNo((studentNoInt + 1) + "");
                        notifyItemRangeChanged(i, 1, MODIFY_NO);
                        return;
                    }
                } else {//减
                    if (!TextUtils.isEmpty(studentListModel.getStudentNo())) {
                        int studentNoInt = Integer.parseInt(studentListModel.getStudentNo());
                        if (studentNoInt > 1) {
                            studentNoInt--;
                            studentListModel.setStudentNo(studentNoInt + "");
                            notifyItemRangeChanged(i, 1, MODIFY_NO);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 修改学号
     *
     * @param studentId
     */
    public void changeNum(String studentId, int changeStudentNo) {
        if (mListModels == null || mListModels.size() <= 0) return;
        for (int i = 0; i < mListModels.size(); i++) {
            StudentListModel studentListModel = mListModels.get(i);
            if (studentListModel.getStudentId().equals(studentId)
                    && !TextUtils.isEmpty(studentListModel.getStudentNo())) {
                studentListModel.setStudentNo(changeStudentNo + "");
                return;
            }
        }
    }

    /**
     * onCreateViewHolder 创建视图
     *
     * @param viewGroup
     * @param i
     * @return
     */
    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.modify_student_item, viewGroup, false));
    }

    /**
     * onBindViewHolder 绑定数据
     *
     * @param mViewHolder
     * @param i
     */
    @Override
    public void onBindViewHolder(@NonNull MViewHolder mViewHolder, int i) {
        //不复用
        mViewHolder.setIsRecyclable(false);
        // Because the holder is not recyclable, each row on screen gets its own holder. The
        // watcher added below therefore never moves with the view to another student's row.
        final StudentListModel studentListModel = mListModels.get(i);
        if (studentListModel != null) {
            ImageLoaderEngine.getInstance().displayImage(studentListModel.getStudentHeader(), mViewHolder.mImgChildHeadBg);
            mViewHolder.mTxtChildName.setText(studentListModel.getStudentName());
            // The number is filled in before the watcher is attached, so that watcher does not see
            // this initial text.
            mViewHolder.mEtStudentNo.setText(studentListModel.getStudentNo());
            mViewHolder.mTvAddition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click captures the student id rather than the position, and changeNum
                    // looks the model up by that id.
                    changeNum(studentListModel.getStudentId(), true);
                }
            });
            mViewHolder.mTvSubtraction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeNum(studentListModel.getStudentId(), false);
                }
            });
            mViewHolder.mEtStudentNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is ignored, so clearing the field keeps the old number in the
                    // model. Text that doesn't parse as an int, such as a value beyond int range,
                    // is dropped by the catch.
                    if (s != null && s.length() > 0) {
                        int studentNo;
                        try {
                            studentNo = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        changeNum(studentListModel.getStudentId(), studentNo);
                    }
                }
            });
        }
    }

    /**
     * onBindViewHolder 绑定数据
     *
     * @param mViewHolder
     * @param i
     * @param payloads
     */
    @Override
    public void onBindViewHolder(@NonNull MViewHolder mViewHolder, int i, @NonNull List<Object> payloads) {
        // A payload from changeNum refreshes only the number field, and no payload falls back to
        // the full bind. The first payload is cast to String, and a key other than MODIFY_NO
        // updates nothing.
        if (payloads != null && payloads.size() > 0) {
            String key = (String) payloads.get(0);
            StudentListModel studentListModel = mListModels.get(i);
            switch (key) {
                case MODIFY_NO:
                    // This setText fires the row's watcher, which writes the same value back
                    // through the overload that doesn't notify, so no further refresh follows.
                    mViewHolder.mEtStudentNo.setText(studentListModel.getStudentNo());
                    break;
            }
        } else {
            onBindViewHolder(mViewHolder, i);
        }
    }

    /**
     * 列表数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return mListModels != null ? mListModels.size() : 0;
    }

    /**
     * item视图持有者
     */
    static class MViewHolder extends RecyclerView.ViewHolder {
        ImageViewFillet mImgChildHeadBg;
        TextView mTxtChildName, mTvSubtraction, mTvAddition;
        EditText mEtStudentNo;

        MViewHolder(View v) {
            super(v);
            mImgChildHeadBg = v.findViewById(R.id.img_child_head_bg);
            mTxtChildName = v.findViewById(R.id.txt_child_name);
            mTvSubtraction = v.findViewById(R.id.tv_subtraction);
            mEtStudentNo = v.findViewById(R.id.et_student_no);
            mTvAddition = v.findViewById(R.id.tv_addition);
        }
    }

}
