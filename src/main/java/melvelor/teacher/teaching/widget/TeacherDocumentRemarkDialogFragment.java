/*
 * Collects a star score and an optional remark. The rating bar's changes are stored in score and
 * echoed as "N分" in the grade label. Confirm with a score of 0 is refused with a toast and the
 * dialog stays open. Otherwise the trimmed remark, which may be empty, and the score go to the
 * listener before the dialog closes.
 */
package melvelor.teacher.teaching.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.RatingBar;

import melvelor.teacher.R;

/**
 * 批阅框：打分（1-5星）并填写批注，确定后交给监听者
 */
public class TeacherDocumentRemarkDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText mEditRemarkContent;
    private TextView mTxtGrade;
    /**
     * Stays 0 until the rating bar reports a change. 0 is what onClick treats as "not rated".
     */
    private int score;
    private OnDocumentRemarkListener documentRemarkListener;

    public interface OnDocumentRemarkListener {
        void documentRemarkCallBack(String remark, int score);
    }

    public void setDocumentRemarkListener(OnDocumentRemarkListener documentRemarkListener) {
        this.documentRemarkListener = documentRemarkListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the dialog exists, which is the only time setStyle takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_teacher_document_remark, container, false);
        // Only a real dialog has a window to resize, so an embedded fragment skips this step.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mEditRemarkContent = view.findViewById(R.id.edit_remark_content);
        mTxtGrade = view.findViewById(R.id.txt_grade);
        RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The float is truncated, not rounded: 4.5 becomes 4, and 0.5 becomes 0, which
                // still blocks confirm.
                score = (int) ratingCount;
                mTxtGrade.setText(score + "分");
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Confirm requires at least one whole star. The early return keeps the dialog open.
            if (score <= 0) {
                ToastUtils.shortToastMessage(getActivity(), "请评分");
                return;
            }
            if (documentRemarkListener != null) {
                // The remark is not checked, so an empty string is passed along with a valid
                // score.
                documentRemarkListener.documentRemarkCallBack(mEditRemarkContent.getText().toString().trim(), score);
            }
        }
        dismiss();
    }
}
