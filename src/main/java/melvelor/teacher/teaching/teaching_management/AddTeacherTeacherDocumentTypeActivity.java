/*
 * Screen for creating a teacher document category or editing an existing one. The caller passes
 * FROM_TYPE 1 and a DocumentTypelistModel to edit; otherwise the form starts empty. onCreate wires
 * the views, creates the presenter with this activity as its view, then fills the form from the
 * model. The three toggle images keep their state as view selection and mirror it into the
 * IsNeedScore, IsNeedVerify and VisibleRange fields, which the confirm button copies into an
 * AddDocumentTypeModel for the presenter's add or update call. The presenter reports back through
 * postAddDocumentType or postUpdateDocumentType, which post a change event and close the screen.
 */
package melvelor.teacher.teaching.teaching_management;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.mvp.model.AddDocumentTypeModel;
import melvelor.teacher.teaching.mvp.model.DocumentTypelistModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;

import java.util.UUID;

/**
 * 新增 编辑 老师文案栏目
 */
public class AddTeacherTeacherDocumentTypeActivity extends BaseActivity implements View.OnClickListener, ITeacherManagementContract.IAddTeacherDocumentTypeView {

    //来源类型
    public static final String FROM_TYPE = "FROM_TYPE";

    //类别Model
    public static final String DOCUMENT_LIST_TYPE_MODEL = "DOCUMENT_LIST_TYPE_MODEL";

    private RelativeLayout mReReturn;//返回按钮
    private TextView mTvTitle;//标题
    private TextView mTvEdit;//右边文字
    private RelativeLayout mReEdit;//右边按钮
    private EditText mEditTypeName;//类别名称
    private EditText mEditIntro;//简介
    private ImageView mImgArticlePermissions;//文章权限
    private ImageView mImgWhenTheToReview;//何时需要审核
    private ImageView mImgScore;//积分

    //来源类型
    private int fromType;

    private DocumentTypelistModel documentTypelistModel;//类别Model


    private TeacherManagementPresenter teacherManagementPresenter;

    private int IsNeedScore;// 是否需要计分 0=不计分 1=计分
    private int IsNeedVerify;// 是否待审

    /**
     * Toggle states captured just before a score or review tap, so the cancel button of the
     * confirmation dialog can restore both images as they were.
     */
    private boolean lastScoreSelected;
    private boolean lastVerifySelected;

    /**
     * Inverted against the permissions image: selected means 0 and unselected means 1, both in the
     * click handler and when loading a model, where VisibleRange 0 selects the image.
     */
    private int VisibleRange;// 可见范围

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_m_add_teacher_document_type);

        // initView must come first because initDocumentTypeListModel writes into the views it
        // looks up.
        initView();

        initApiCallBack();

        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Edit mode is entered only when FROM_TYPE is 1 and the model extra is present; a
            // missing FROM_TYPE defaults to 0, the add case.
            fromType = bundle.getInt(FROM_TYPE, 0);
            if (fromType == 1) {
                documentTypelistModel = bundle.getParcelable(DOCUMENT_LIST_TYPE_MODEL);
                if (documentTypelistModel != null) {
                    initDocumentTypeListModel(documentTypelistModel);
                }
            }
        }
    }

    /**
     * Copies the model into the form; null or empty names and descriptions become empty text.
     * Flags map to the images as score 1 selects the score image, verify 1 selects the review
     * image, and VisibleRange 0 selects the permissions image, so a model with VisibleRange 1
     * leaves that image unselected.
     */
    private void initDocumentTypeListModel(DocumentTypelistModel documentTypelistModel) {
        String typeName = documentTypelistModel.getTypeName();
        if (TextUtils.isEmpty(typeName)) {
            typeName = "";
        }
        mEditTypeName.setText(typeName);

        String typeInfo = documentTypelistModel.getTypeInfo();
        if (TextUtils.isEmpty(typeInfo)) {
            typeInfo = "";
        }
        mEditIntro.setText(typeInfo);

        IsNeedScore = documentTypelistModel.getIsNeedScore();
        mImgScore.setSelected(IsNeedScore == 1);

        IsNeedVerify = documentTypelistModel.getIsNeedVerify();
        mImgWhenTheToReview.setSelected(IsNeedVerify == 1);

        VisibleRange = documentTypelistModel.getVisibleRange();
        mImgArticlePermissions.setSelected(VisibleRange == 0);
    }

    private void initApiCallBack() {
        teacherManagementPresenter = new TeacherManagementPresenter(this, this);
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("新增教师文案类别");

        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mTvEdit.setText("确定");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));

        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);

        mEditTypeName = (EditText) findViewById(R.id.edit_type_name);

        mEditIntro = (EditText) findViewById(R.id.edit_intro);

        mImgArticlePermissions = (ImageView) findViewById(R.id.img_article_permissions);//可见角色
        mImgWhenTheToReview = (ImageView) findViewById(R.id.img_when_the_to_review);//何时需要审核
        mImgScore = (ImageView) findViewById(R.id.img_score);//积分

        // Seeds the three flags from the images' initial selection in the layout, using the same
        // mappings as the click handlers, so the add path submits consistent values even if no
        // toggle is touched; initData may later overwrite them from a model.
        IsNeedVerify = mImgWhenTheToReview.isSelected() ? 1 : 0;
        IsNeedScore = mImgScore.isSelected() ? 1 : 0;
        VisibleRange = !mImgArticlePermissions.isSelected() ? 1 : 0;

        //可见角色 修改事件
        mImgArticlePermissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is applied first. In edit mode the dialog's cancel button flips
                // the image back and recomputes VisibleRange, while confirm keeps the change; in
                // add mode no dialog is shown.
                mImgArticlePermissions.setSelected(!mImgArticlePermissions.isSelected());
                VisibleRange = !mImgArticlePermissions.isSelected() ? 1 : 0;

                if (fromType == 1) {
                    MyAlertDialog.showAlertDialog(AddTeacherTeacherDocumentTypeActivity.this,
                        "权限修改",
                        "修改类别权限后，该类别下的文章权限也会同步进行修改，是否要修改权限",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mImgArticlePermissions.setSelected(!mImgArticlePermissions.isSelected());
                                    VisibleRange = !mImgArticlePermissions.isSelected() ? 1 : 0;
                                }
                            }).show();
                }
            }
        });

        //积分 修改事件
        mImgScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both toggles are snapshotted before anything changes, since turning scoring on
                // also forces review on and a cancel must undo both.
                lastScoreSelected = mImgScore.isSelected();
                lastVerifySelected = mImgWhenTheToReview.isSelected();
                mImgScore.setSelected(!mImgScore.isSelected());
                IsNeedScore = mImgScore.isSelected() ? 1 : 0;
                // Scoring implies review: turning score on selects review as well, while turning
                // score off leaves review as it was. Example: score off, review off, tap gives
                // score 1 and review 1; cancel in edit mode restores 0 and 0.
                if (IsNeedScore == 1) {
                    //是否计分 选中
                    mImgWhenTheToReview.setSelected(true);
                    IsNeedVerify = mImgWhenTheToReview.isSelected() ? 1 : 0;
                }

                changeImgPermissions();
            }
        });

        //何时需要审核 （修改积分）
        mImgWhenTheToReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastScoreSelected = mImgScore.isSelected();
                lastVerifySelected = mImgWhenTheToReview.isSelected();
                mImgWhenTheToReview.setSelected(!mImgWhenTheToReview.isSelected());
                IsNeedVerify = mImgWhenTheToReview.isSelected() ? 1 : 0;
                // The reverse rule: turning review off also clears scoring, so a tap on either
                // toggle does not end with score 1 and review 0.
                if (IsNeedVerify == 0) {
                    //不需要积分
                    mImgScore.setSelected(false);
                    IsNeedScore = mImgScore.isSelected() ? 1 : 0;
                }

                changeImgPermissions();
            }
        });
    }

    //修改 积分 权限
    private void changeImgPermissions() {
        // Only edit mode asks for confirmation; confirm keeps the toggles, and cancel restores
        // both from the snapshots taken in the click handler.
        if (fromType == 1) {
            MyAlertDialog.showAlertDialog(AddTeacherTeacherDocumentTypeActivity.this,
                "权限修改",
                "修改类别权限后，该类别下的文章权限也会同步进行修改，是否要修改权限",
                    "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            mImgScore.setSelected(lastScoreSelected);
                            IsNeedScore = mImgScore.isSelected() ? 1 : 0;

                            mImgWhenTheToReview.setSelected(lastVerifySelected);
                            IsNeedVerify = mImgWhenTheToReview.isSelected() ? 1 : 0;
                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.re_return:
                finish();
                break;
            case R.id.re_edit:
                //确定 按钮
                if (teacherManagementPresenter != null) {
                    String typeName = mEditTypeName.getText().toString();
                    String typeInfo = mEditIntro.getText().toString();

                    // Both fields are required; the first empty one shows a toast and nothing is
                    // sent.
                    if (TextUtils.isEmpty(typeName)) {
                        ToastUtils.longToastMessage(this, "请输入类别名称");
                        return;
                    }
                    if (TextUtils.isEmpty(typeInfo)) {
                        ToastUtils.longToastMessage(this, "请输入类别描述");
                        return;
                    }

                    // The presence of the loaded model, not fromType, decides between update and
                    // create. Update reuses the existing TypeId, while create generates a random
                    // UUID string as the new id.
                    if (documentTypelistModel != null) {
                        //编辑
                        AddDocumentTypeModel addDocumentTypeModel = new AddDocumentTypeModel();
                        addDocumentTypeModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                        addDocumentTypeModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                        addDocumentTypeModel.setTypeId(documentTypelistModel.getTypeId());
                        addDocumentTypeModel.setTypeName(typeName);
                        addDocumentTypeModel.setTypeInfo(typeInfo);
                        addDocumentTypeModel.setIsNeedScore(IsNeedScore);
                        addDocumentTypeModel.setVisibleRange(VisibleRange);
                        addDocumentTypeModel.setIsNeedVerify(IsNeedVerify);
                        teacherManagementPresenter.postUpdateDocumentType(addDocumentTypeModel);
                    } else {
                        //新增
                        AddDocumentTypeModel addDocumentTypeModel = new AddDocumentTypeModel();
                        addDocumentTypeModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                        addDocumentTypeModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                        addDocumentTypeModel.setTypeId(UUID.randomUUID().toString());
                        addDocumentTypeModel.setTypeName(typeName);
                        addDocumentTypeModel.setTypeInfo(typeInfo);
                        addDocumentTypeModel.setIsNeedScore(IsNeedScore);
                        addDocumentTypeModel.setVisibleRange(VisibleRange);
                        addDocumentTypeModel.setIsNeedVerify(IsNeedVerify);
                        // The confirm button is disabled only for a create, until
                        // hindLoadingProgressDialog re-enables it, which blocks repeated add
                        // requests from quick taps.
                        mReEdit.setEnabled(false);
                        teacherManagementPresenter.postAddDocumentType(addDocumentTypeModel);
                    }
                }
                break;
        }
    }

    @Override
    public void postAddDocumentType(boolean flag) {
        // On failure nothing happens here and the screen stays open for another try. On success
        // the change event string is posted on the default EventBus, then the activity closes.
        if (flag) {
            ToastUtils.longToastMessage(this, "提交成功");

            EventBus.getDefault().post(new EventData<>("TYPE_MANAGEMENT_DOCUMENT_TYPE_CHANGE"));

            this.finish();
        }
    }

    @Override
    public void postUpdateDocumentType(boolean flag, String documentTypeId) {
        if (flag) {
            ToastUtils.longToastMessage(this, "提交成功");

            EventBus.getDefault().post(new EventData<>("TYPE_MANAGEMENT_DOCUMENT_TYPE_CHANGE"));

            this.finish();
        }
    }

    @Override
    public void showLoadingProgressDialog(String message) {
        showProgressDialog(message);
    }

    @Override
    public void hindLoadingProgressDialog() {
        closeProgressDialog();
        // Re-enables the confirm button that the create path disabled, so each hide of the
        // progress dialog ends that lock.
        mReEdit.setEnabled(true);
    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void onError(String message) {

    }
}
