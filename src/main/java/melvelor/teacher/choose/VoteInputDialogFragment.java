/*
 * Shows a full-screen dialog where the user casts, changes or deletes a vote and writes a comment,
 * with a live "n/100" character counter. The caller must set the vote mode, vote state, score,
 * comment, vote id and listener through the setters before the view is created, because
 * onCreateView reads them once through initData. Mode 0 shows the plain vote panel and mode 1
 * shows the star-score panel. Submit hands the comment, plus the score in mode 1, to the listener,
 * and both delete links pass voteId to delVote after a confirmation dialog; only the close icon
 * dismisses the dialog itself.
 */
package melvelor.teacher.choose;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.widget.RatingBar;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.MyAlertDialog;

public class VoteInputDialogFragment extends DialogFragment implements View.OnClickListener {
    private OnVoteInputListener onVoteInputListener;
    private EditText mEditInputVoteIntro;
    private TextView mTxtVoteLength;
    private Button mBtnSubmit;
    private ImageView mImgClose;
    private View view;
    private RelativeLayout mReVote;
    private TextView mTxtVoteStatus;
    private TextView mTxtDelVote;
    //这是普通投票和分值投票的区分值
    private int voteModel;
    private TextView mTxtEmptyScore;
    private RelativeLayout mReVoteScore;
    private RatingBar mRatingBar;
    //这里的作用是用于区分是否投票了
    private int isVote;
    //这里的作用是用于是否有评语，这样就可以回填了
    private String voteComment;
    /**
     * Starts at the value from setScore and is then overwritten by every rating-bar change, so
     * submit in score mode sends whatever the stars show last.
     */
    private int score;
    /**
     * Used only to pass back to delVote; the dialog never reads it otherwise.
     */
    private String voteId;

    public VoteInputDialogFragment() {
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setVoteModel(int voteModel) {
        this.voteModel = voteModel;
    }

    public void setVoteComment(String voteComment) {
        this.voteComment = voteComment;
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setOnVoteInputListener(OnVoteInputListener onVoteInputListener) {
        this.onVoteInputListener = onVoteInputListener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is styled before the view is returned: a transparent background, zero decor
        // padding and MATCH_PARENT in both directions let the layout's own background fill the
        // whole screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        // The inflated view is cached in a field and reused when the view is recreated; a View can
        // have only one parent, so it is first detached from its old parent, otherwise adding it
        // again throws IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_vote_input_dialog, null, false);
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        initView(view);
        initData();
        return view;
    }

    /**
     * Only updates the counter and does not limit input; for example, typing 12 characters shows
     * "12/100".
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                String text = s.toString();
                mTxtVoteLength.setText(text.length() + "/100");
            }
        }
    };


    /**
     * Must run after initView because it writes to the views found there; an isVote value other
     * than 0 or 1 leaves the status texts as the layout defines them.
     */
    private void initData() {
        if (voteModel == 0) {
            //普通投票
            mReVote.setVisibility(View.VISIBLE);
            mReVoteScore.setVisibility(View.GONE);
            if (isVote == 1) {
                mTxtVoteStatus.setText("已投票");
                mTxtDelVote.setText("删除投票");

            } else if (isVote == 0) {
                mTxtVoteStatus.setText("未投票");
                mTxtDelVote.setText("");
            }
        } else if (voteModel == 1) {
            //设置分值投票
            mReVote.setVisibility(View.GONE);
            mReVoteScore.setVisibility(View.VISIBLE);
            if (isVote == 1) {
                // Both score branches restore the same saved score; only the clear label differs,
                // shown when already voted and blank otherwise.
                mRatingBar.setStar(score);
                mTxtEmptyScore.setText("删除分值");
            } else if (isVote == 0) {
                mRatingBar.setStar(score);
                mTxtEmptyScore.setText("");
            }
        }

        // Refills a saved comment so the user can edit it; the watcher is already attached, so
        // setText also updates the counter, e.g. a 7-character comment shows "7/100".
        if (!TextUtils.isEmpty(voteComment)) {
            mEditInputVoteIntro.setText(voteComment);
            String value = voteComment.length() + "/100";
            mTxtVoteLength.setText(value);
        }
    }

    private void initView(View view) {
        mTxtEmptyScore = view.findViewById(R.id.txt_empty_score);
        mReVoteScore = view.findViewById(R.id.re_vote_score);

        mTxtDelVote = view.findViewById(R.id.txt_del_vote);
        mReVote = view.findViewById(R.id.re_vote);
        mEditInputVoteIntro = view.findViewById(R.id.edit_input_vote_intro);
        mEditInputVoteIntro.addTextChangedListener(textWatcher);
        mTxtVoteLength = view.findViewById(R.id.txt_vote_length);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mImgClose = view.findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);

        mTxtEmptyScore.setOnClickListener(this);
        mTxtDelVote.setOnClickListener(this);

        mTxtVoteStatus = view.findViewById(R.id.txt_vote_status);


        mRatingBar = view.findViewById(R.id.rating_bar);
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float rating is truncated toward zero, so 3.5 stars is stored as 3.
                score = (int) RatingCount;
            }
        });


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_del_vote:
                //删除普通投票
                new MyAlertDialog().showAlertDialog(getContext(), "提示：", "确定删除投票吗？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        delVoteCallBack();
                    }
                }).show();
                break;
            case R.id.txt_empty_score:
                //删除分值投票
                new MyAlertDialog().showAlertDialog(getContext(), "提示：", "确定清空分值吗？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        delVoteCallBack();
                    }
                }).show();

                break;
            case R.id.img_close:
                //关闭弹框
                dismiss();
                break;
            case R.id.btn_submit:
                //提交按钮
                String voteComment = mEditInputVoteIntro.getText().toString();
                // A voteModel other than 0 or 1 makes submit do nothing.
                if (voteModel == 0) {
                    //更新普通投票
                    if (onVoteInputListener != null) {
                        onVoteInputListener.moreVote(voteComment);
                    }
                } else if (voteModel == 1) {
                    //设置分值投票
                    if (onVoteInputListener != null) {
                        onVoteInputListener.scoreVote(voteComment, score);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Silently does nothing when no listener was set.
     */
    private void delVoteCallBack() {
        if (onVoteInputListener != null) {
            onVoteInputListener.delVote(voteId);
        }
    }


    public interface OnVoteInputListener {
        void delVote(String voteId);//删除投票

        void moreVote(String voteComment);//普通投票的确定

        void scoreVote(String voteComment, int score);//分值投票评论和分值
    }
}
