/*
 * Lets a teacher type a numeric answer for each student on one observation item and tracks which
 * students' answers changed. Each row shows the student's number and name above an EditText
 * limited to numbers with at most two decimals. A TextWatcher bound to each row writes focused
 * input back into that row's ObsStudentModel and sets its edit flag to 1 when the value changes.
 * getEditRecordSet later turns every flagged student into an AddObsRecordModel.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.AddObsRecordModel;
import melvelor.teacher.observation.mvp.model.ObsStudentModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 观察项，录入分类 那里的adapter
 */
public class ObservationItemCategoryAdapter extends BaseAdapter<ObsStudentModel, ObservationItemCategoryAdapter.ViewHolder> {

    public ObservationItemCategoryAdapter(Context context) {
        super(context);
    }

    @NotNull
    @Override
    protected ViewHolder onCreateChildViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_observation_item_category, parent, false));
    }

    /**
     * 局部刷新标识
     */
    private static final String FLAG_RECORD_EDIT = "FLAG_RECORD_EDIT";

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position, @NonNull @NotNull List<Object> payloads) {
        // When payloads are present, only strings equal to FLAG_RECORD_EDIT have an effect and all
        // others are ignored; an empty payload list goes to the base class for a full bind.
        if (payloads.size() > 0) {
            ObsStudentModel itemEntity = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    // 局部刷新答案展示
                    if (((String) payload).equals(FLAG_RECORD_EDIT)) {
                        holder.mEditObservationCategory.setText(TextUtils.isEmpty(itemEntity.getAnswer()) ? "" : itemEntity.getAnswer());
                        holder.mEditObservationCategory.setSelection(holder.mEditObservationCategory.length());
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private TextWatcher textWatcher;

    @Override
    protected void onBindDataViewHolder(@NonNull @NotNull ViewHolder holder, int position, ObsStudentModel obsStudentModel) {
        int studentNo = obsStudentModel.getStudentNo();
        String studentName = obsStudentModel.getStudentName();
        // 幼儿信息
        holder.mTvStudentName.setText(String.valueOf(
                studentNo + "  " + studentName
        ));

        // The bind-time position is captured so the watcher writes only while the holder still
        // sits at that position; once the holder is recycled to another row, it stops updating
        // this row's model.
        final int layoutPosition = holder.getLayoutPosition();
        // Recycled holders reuse the same EditText. Without removing the watcher from the previous
        // bind, typing would also run that old watcher, which is bound to another student's model.
        if (holder.mEditObservationCategory.getTag() instanceof TextWatcher) {
            //一定要先移除老的textWatcher
            holder.mEditObservationCategory.removeTextChangedListener((TextWatcher) holder.mEditObservationCategory.getTag());
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                int pos = holder.getLayoutPosition();
                // Only changes made while the field has focus reach the model; a setText on an
                // unfocused field during binding passes through without touching it.
                if (holder.mEditObservationCategory.hasFocus()) {
                    if (pos == layoutPosition) {
                        String adapterPosInput = editable.toString().trim();
                        // For empty input after trimming, bold is removed. It counts as an edit
                        // only when a stored answer existed, in which case the answer is cleared
                        // and every row refreshes; clearing a field that was already empty changes
                        // nothing.
                        if (TextUtils.isEmpty(adapterPosInput)) {
                            holder.mEditObservationCategory.getPaint().setFakeBoldText(false);
                            //清空已有的答案也是一次修改
                            if (!TextUtils.isEmpty(obsStudentModel.getAnswer())) {
                                obsStudentModel.setIsEditRecord(1);
                                obsStudentModel.setAnswer(adapterPosInput);
                                notifyItemRangeChanged(0, getItemCount());
                            }
                        } else {
                            //获得焦点时Edittext内容样式设置
                            holder.mEditObservationCategory.getPaint().setFakeBoldText(true);
                            if (!TextUtils.isEmpty(editable)) {
                                String answer = obsStudentModel.getAnswer();
                                if (!TextUtils.isEmpty(answer)) {
                                    //判读是否一样
                                    if (!adapterPosInput.equals(answer)) {
                                        obsStudentModel.setIsEditRecord(1);
                                        obsStudentModel.setAnswer(adapterPosInput);
                                        notifyItemRangeChanged(0, getItemCount());
                                    } else {
                                        obsStudentModel.setAnswer(adapterPosInput);
                                    }
                                } else {
                                    // With no previous answer, any non-empty input is a first
                                    // entry and counts as an edit.
                                    obsStudentModel.setIsEditRecord(1);
                                    obsStudentModel.setAnswer(adapterPosInput);
                                    notifyItemRangeChanged(0, getItemCount());
                                }
                            }
                        }
                    }
                }
            }
        };

        holder.mEditObservationCategory.addTextChangedListener(textWatcher);
        holder.mEditObservationCategory.setTag(textWatcher);

        // Added after the watcher, so this setText passes through it; the row is not flagged when
        // the field is unfocused or the text equals the stored answer.
        holder.mEditObservationCategory.setText(TextUtils.isEmpty(obsStudentModel.getAnswer()) ? "" : obsStudentModel.getAnswer());
        holder.mEditObservationCategory.setSelection(holder.mEditObservationCategory.length());
    }


    /**
     * Returns null when the data list is null and an empty list when no row is flagged. Only rows
     * whose edit flag is 1 are copied, each with its answer as a string, its student id and its
     * record id.
     */
    public ArrayList<AddObsRecordModel> getEditRecordSet() {
        if (null == mds) return null;
        ArrayList<AddObsRecordModel> addObsRecordModels = new ArrayList<>();
        for (ObsStudentModel model : mds) {
            if (model.getIsEditRecord() == 1) {
                AddObsRecordModel recordModel = new AddObsRecordModel();
                recordModel.setAnswer(String.valueOf(model.getAnswer()));
                recordModel.setStudentId(model.getId());
                recordModel.setRecordId(model.getRecordId());
                addObsRecordModels.add(recordModel);
            }
        }
        return addObsRecordModels;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvStudentName;
        EditText mEditObservationCategory;
        RelativeLayout mReObservationYerOrNoWidget;
        View view;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvStudentName = view.findViewById(R.id.tv_student_name);
            mEditObservationCategory = view.findViewById(R.id.edit_observation_category);
            mReObservationYerOrNoWidget = view.findViewById(R.id.re_observation_yer_or_no_widget);

            SpannableString ss = new SpannableString("点击输入数字");
            // The hint is drawn at 12dp by an AbsoluteSizeSpan, so it stays small whatever the
            // field's text size.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEditObservationCategory.setHint(new SpannedString(ss));
            mEditObservationCategory.getPaint().setFakeBoldText(false);
            // Opens a numeric keyboard with a decimal point; the filters below cap input at nine
            // characters and two decimal places.
            mEditObservationCategory.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mEditObservationCategory.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(9),
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end,
                                                   Spanned dest, int dstart, int dend) {

                            // A lone "." typed into an empty field becomes "0.", so the value
                            // never starts with a bare point.
                            if (source.equals(".") && dest.toString().length() == 0) {
                                return "0.";
                            }
                            // 最多保留两位小数
                            if (dest.toString().contains(".")) {
                                int index = dest.toString().indexOf(".");
                                int mlength = dest.toString().substring(index).length();
                                // mlength counts the point plus the digits after it, so 3 means
                                // two decimals are already present. For "12.34" the point is at
                                // index 2: an insert at index 5 is rejected, while an insert at
                                // index 0 still goes through.
                                if (mlength == 3 && dstart > index) {
                                    return "";
                                }
                            }
                            return null;
                        }
                    }});
        }
    }

}
