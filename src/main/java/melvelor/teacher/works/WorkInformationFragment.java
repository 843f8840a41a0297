/*
 * Shows one page of a work-book pager in one of three layouts chosen by the TYPE argument: a cover
 * page (0) filled from a WorkbookInfoModel, a single work page (1) filled from a
 * WorkbookFileModel, or a contact page (2). onCreate reads the arguments, onCreateView inflates
 * the layout, initView binds that layout's views, and initData takes the model from the arguments
 * and passes it through initViewDataUi to setCoverModel or setWorksModel. On a work page, a tap
 * opens the video player or the photo preview, or plays the voice comment. A manager can also open
 * a confirm dialog that toggles the excellent mark with an asynchronous request. A long press
 * posts an EventBus event or offers to delete the comment.
 */
package melvelor.teacher.works;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.PlayerUtils;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.myview.ExpandableTextView;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.method.WorkBookMethod;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.works.model.WorkbookCommentModel;
import melvelor.teacher.works.model.WorkbookFileModel;
import melvelor.teacher.works.model.WorkbookInfoModel;

import java.util.ArrayList;

/**
 * 作品----》我的作品（作品页面图片点击详情）

 */

public class WorkInformationFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    private static final String BOOK_ID = "book_Id";
    /**
     * Selects the layout and the data path: 0 is the cover, 1 a single work, 2 the contact page;
     * when the key is missing, onCreate reads -1 and nothing is inflated or drawn.
     */
    private static final String TYPE = "type";
    /**
     * When true, the work header shows the work's thumbnail and book name instead of the student's
     * avatar and name.
     */
    private static final String IS_SINGLE_WORK = "is_single_work";
    private WorksChildCallBackInterface backInterface;
    private static final String WORK_BOOK_FILE_MODEL = "work_book_file_model";
    private static final String WORK_BOOK_INFO_MODEL = "work_book_info_model";
    /**
     * Set in onCreate from the arguments; if the fragment has no arguments at all it keeps the int
     * default 0, so the cover layout is inflated, but initData then draws nothing because it also
     * needs the arguments.
     */
    private int type;
    private ImageView imgCover, imgExcellent;
    private ImageViewPlus imgHead;
    private TextView tvSenderName, tvBookName, tvSendDate, tvDate, tvType, tvIntroduction, tvCommentText;
    private ImageView mImgWorksInfoCover;  //作品封面
    private TextView mTvWorksAttendNum;   //作品的参与人数
    private TextView mTvWorksBookName;  //作品的标题
    private TextView mTvWorksInfoIntroduction;  //作品的描述文字
    private TextView mTvWorksInfoDate;  //作品日期
    private TextView mTVWorksStudentInfoType;
    private ImageViewPlus mImgWorksInfoContentHead;   //作品内容图标
    private TextView mTvWorksInfoContentName;   //作品内容名字
    private TextView mTvWorksInfoContentDate;   //作品内容日期
    private ImageView mImgWorksInfoContent;  //作品内容的缩略图
    private ImageView mImgWorksInfoIsVideo; //判断作品类型（视频或照片）
    private ExpandableTextView mCollapTxt;  //滚动发布内容
    private ScrollView mScrollWorksInfoAnalysis; //滚动布局内容
    private ImageView mImgWorksInfoIsExcellent;  //是否标记优秀
    private ImageView mImgVoiceAnimation; //点评语音动画
    private Button mBtnWorksComment;  //点评按钮
    private TextView mTvWorksCommentTeacherName;  //点评老师名字
    private TextView mTvWorksCommentTime;   //语音点评时长
    private LinearLayout mLlWorksCommentVoice, llBgVoiceLeng; //点评语音布局
    private LinearLayout mLlWorksComment; //点评布局
    private TextView mTvWorksInfoShadowePhone;  //联系方式
    /**
     * Taken from mImgVoiceAnimation's drawable each time playback starts, and stopped by the stop
     * branch and by the player callbacks.
     */
    private AnimationDrawable mVoiceAnimation;  //语音播放动画
    private RelativeLayout rtWorksInfo;
    /**
     * Shown instead of enabling the tap listeners while the file model reports isUpload().
     */
    private ProgressBar imgLoading;

    private RelativeLayout mRtHead;
    /**
     * Created lazily on the first voice tap and reused for later taps; stopped and released in
     * onDestroy.
     */
    private PlayerUtils mUtils; //语音播放

    /**
     * Read from the arguments only when type is 1, so cover and contact pages keep 0; the value 1
     * shows the comment button and allows toggling the excellent mark.
     */
    private int isManage = 0;
    /**
     * For type 1 this is overwritten from the WORK_BOOK_FILE_MODEL argument on every initData
     * call, and it is the model that every click, long-click and request handler reads.
     */
    private WorkbookFileModel mFileModel = null;
    /**
     * Filled by setWorksModel whenever the file model carries comment info; showDelHint sends no
     * delete request while it is still empty.
     */
    private String commentId = "";
    /**
     * Flipped by each playVoice tap and reset to false by the player's end and error callbacks, so
     * the next tap starts playback again.
     */
    private boolean isPlaying = false;//是否正在播放
    private boolean mIsSingleWork;

    public WorksChildCallBackInterface getBackInterface() {
        return backInterface;
    }

    /**
     * 设置作品文件信息
     *
     * @param fileModel
     */
    public void setFileModel(WorkbookFileModel fileModel) {
        // For type 1, initData reloads mFileModel from the WORK_BOOK_FILE_MODEL argument, so the
        // model is stored there too. Nothing is drawn until the model is non-null and the view
        // exists.
        this.mFileModel = fileModel;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putSerializable(WORK_BOOK_FILE_MODEL, fileModel);
        }
        // getView() is null before onCreateView and after the view is destroyed; in the first case
        // onCreateView draws the model later from the argument stored above, for type 1 pages.
        if (mFileModel != null && getView() != null) {
            initData(type);
        }
    }

    public void setBackInterface(WorksChildCallBackInterface backInterface) {
        this.backInterface = backInterface;
    }

    /**
     * Creates a fragment with no arguments, so onCreate leaves type at 0 and the cover layout is
     * inflated while initData finds no bundle and fills nothing.
     */
    public static WorkInformationFragment newInstance(String name, String bookId) {
        return new WorkInformationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // -1 is the sentinel that initView and initViewDataUi check, so a bundle without TYPE
            // yields no layout and no data.
            type = bundle.getInt(TYPE, -1);
            if (type == 1) {
                // Work pages read IS_MANAGE here, before initView sets the comment button's
                // visibility from it.
                isManage = bundle.getInt("IS_MANAGE", 0);
            }
            mIsSingleWork = bundle.getBoolean(IS_SINGLE_WORK, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        // Any type other than 0, 1 or 2 leaves rootView null; initView and initData then do
        // nothing for it, and the fragment returns no view.
        if (type == 0) {
            rootView = inflater.inflate(R.layout.works_cover, container, false);
        } else if (type == 1) {
            rootView = inflater.inflate(R.layout.fragment_work_information, container, false);
        } else if (type == 2) {
            rootView = inflater.inflate(R.layout.works_info_shadowe, container, false);
        }
        // initView must run first: initData writes into the fields that initView binds, and those
        // fields are null until it runs.
        initView(rootView, type);
        initData(type);
        // The fragment manager attaches the returned view itself, and a view that already has a
        // parent can't be added to another, so any parent is removed first.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 为控件设置数据
     */
    private void initData(int type) {
        // Without arguments nothing is drawn, even if setFileModel has already set mFileModel,
        // because every path goes through this bundle check.
        Bundle bundle = getArguments();
        if (bundle != null) {
            WorkbookInfoModel infoModel = null;
            // Each type reads only its own model key; the contact page (2) passes two null models
            // and initViewDataUi ignores it.
            if (type == 1) {
                mFileModel = (WorkbookFileModel) bundle.getSerializable(WORK_BOOK_FILE_MODEL);
            }
            if (type == 0) {
                infoModel = (WorkbookInfoModel) bundle.getSerializable(WORK_BOOK_INFO_MODEL);
            }
            initViewDataUi(type, infoModel, mFileModel);
        }
    }

    /**
     * 获取作品文件信息
     *
     * @return
     */
    public WorkbookFileModel getFilemodel() {
        return mFileModel;
    }

    /**
     * 判断界面类型来展示界面
     */
    private void initViewDataUi(int type, WorkbookInfoModel infoModel, WorkbookFileModel fileModel) {
        // Only types 0 and 1 have data to draw; 2 and unknown values fall through to default, and
        // a null model for 0 or 1 leaves the layout's own content.
        if (type == -1) {
            return;
        }
        switch (type) {
            case 0:    //  封面
                if (infoModel != null) {
                    setCoverModel(infoModel);
                }
                break;
            case 1:   //  我的作品
                if (fileModel != null) {
                    setWorksModel(fileModel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 封面
     *
     * @param infoModel
     */
    private void setCoverModel(WorkbookInfoModel infoModel) {
        // A null or empty cover path shows the works_default drawable rather than passing an empty
        // URL to the image loader.
        if (infoModel.getCoverImg() != null && infoModel.getCoverImg().length() > 0) {
            ImageLoaderEngine.getInstance().displayImage(infoModel.getCoverImg(), mImgWorksInfoCover);
        } else {
            mImgWorksInfoCover.setImageResource(R.drawable.works_default);
        }
        // The count is written only when positive, e.g. 3 gives "已参与3人"; with 0 the text keeps
        // whatever the layout had.
        if (infoModel.getAttendNum() > 0) {
            mTvWorksAttendNum.setText("已参与" + infoModel.getAttendNum() + "人");
        }
        mTvWorksBookName.setText(infoModel.getBookName());
        // A null or empty type hides the label with GONE, so it takes no space in the layout.
        if (infoModel.getBookType() != null && infoModel.getBookType().length() > 0) {
            mTVWorksStudentInfoType.setText(infoModel.getBookType());
            mTVWorksStudentInfoType.setVisibility(View.VISIBLE);
        } else {
            mTVWorksStudentInfoType.setText(infoModel.getBookType());
            mTVWorksStudentInfoType.setVisibility(View.GONE);
        }
        // Only null falls back to the default resource string; an empty intro is set as is and
        // shows blank.
        if (infoModel.getBookIntro() != null) {
            mTvWorksInfoIntroduction.setText(infoModel.getBookIntro());
        } else {
            mTvWorksInfoIntroduction.setText(getResources().getString(R.string.works_collection_cover_default_language));
        }
        // The date is expected with a T between date and time; it is replaced by a space before
        // DateUtil.getConversionTime formats it as yyyy-MM-dd, and a null date would throw here.
        String bookDate = infoModel.getBookDate();
        bookDate = bookDate.replace("T", " ");
        String conversionTime = DateUtil.getConversionTime(bookDate, "yyyy-MM-dd");
        mTvWorksInfoDate.setText(conversionTime);
    }

    /**
     * 作品信息
     *
     * @param fileModel
     */
    private void setWorksModel(WorkbookFileModel fileModel) {
        // The thumbnail is loaded on every call, also during upload, so the content image shows
        // even while the spinner is visible.
        ImageLoaderEngine.getInstance().displayImage(fileModel.getThumbnail(), mImgWorksInfoContent);    //  作品内容的缩略图
        // Only fileType 1 shows the video badge; every other value, including 0 for images, hides
        // it.
        if (fileModel.getFileType() == 1) {
            mImgWorksInfoIsVideo.setVisibility(View.VISIBLE);    //  视频标识
        } else {
            mImgWorksInfoIsVideo.setVisibility(View.GONE);    //  视频标识
        }

        // Single-work mode reuses the thumbnail as the round header image, so both ImageViews load
        // the same URL.
        if (mIsSingleWork) {
            ImageLoaderEngine.getInstance().displayImage(fileModel.getThumbnail(), mImgWorksInfoContentHead);   //  作品内容图标
            mTvWorksInfoContentName.setText(fileModel.getBookName());   //  作品内容名字
        } else {
            ImageLoaderEngine.getInstance().displayImage(fileModel.getStudentHeader(), mImgWorksInfoContentHead);   //  作品内容图标
            mTvWorksInfoContentName.setText(fileModel.getStudentName());   //  作品内容名字
        }

        // Same T-to-space conversion as the cover date; a null addDate would throw here.
        String addDate = fileModel.getAddDate();
        addDate = addDate.replace("T", " ");
        String conversionTime = DateUtil.getConversionTime(addDate, "yyyy-MM-dd");
        mTvWorksInfoContentDate.setText(conversionTime);   //  作品内容日期
        // Only 1 counts as marked: it shows excellent_pre, and every other value shows the plain
        // excellent icon; setExcellentIcon and setExcellentFaileIcon use the same two drawables.
        if (fileModel.getIsExcellent() == 1) {
            mImgWorksInfoIsExcellent.setImageResource(R.drawable.excellent_pre);  //  是否标记优秀
        } else {
            mImgWorksInfoIsExcellent.setImageResource(R.drawable.excellent);  //  是否标记优秀
        }
        if (fileModel.getFileIntro() != null && fileModel.getFileIntro().length() > 0) {
            mCollapTxt.setVisibility(View.VISIBLE);
            mCollapTxt.setText(fileModel.getFileIntro());
        } else {
            mCollapTxt.setVisibility(View.GONE);
        }
        // Three outcomes follow: a voice comment, a text comment, or neither; the comment button
        // is shown only in the last case and only to managers.
        if (fileModel.getCommentInfo() != null) {   //  评语信息
            mLlWorksComment.setVisibility(View.VISIBLE);    //  点评布局
            WorkbookCommentModel commentInfo = fileModel.getCommentInfo();  //  评语的Model
            commentId = commentInfo.getId();    //  点评的id
            // A non-empty voice path takes precedence over any text content, and only here is the
            // tap listener on the voice bar attached, so a text comment has no playback tap.
            if (commentInfo.getVoicePath() != null && commentInfo.getVoicePath().length() > 0) {    //  语音评语
                mLlWorksCommentVoice.setVisibility(View.VISIBLE);   //  语音布局
                tvCommentText.setVisibility(View.GONE);
                // Seconds are shown with two apostrophes, e.g. 12 becomes 12''.
                mTvWorksCommentTime.setText(commentInfo.getVoiceSecond() + "''");   //  语音评语的时长
                mBtnWorksComment.setVisibility(View.GONE);  //  点评按钮隐藏
                llBgVoiceLeng.setOnClickListener(this);
                // When the comment has no teacher name, the name comes from GlobalVariable; a
                // full-width colon follows it in both cases.
                if (commentInfo.getTeacherName() != null) {
                    mTvWorksCommentTeacherName.setText(commentInfo.getTeacherName() + "：");        //  点评老师名字
                } else {
                    mTvWorksCommentTeacherName.setText(GlobalVariable.getGlobalVariable().getTeacherName() + "：");
                }
            } else {
                mLlWorksCommentVoice.setVisibility(View.GONE);    //  隐藏语音布局
                // The teacher name and colon are prefixed to the text, so the whole comment is one
                // string in tvCommentText.
                if (commentInfo.getContent() != null) { //  文字评语
                    String commentName = "";
                    if (commentInfo.getTeacherName() != null) {
                        commentName = commentInfo.getTeacherName() + "：";
                    } else {
                        commentName = GlobalVariable.getGlobalVariable().getTeacherName() + "：";
                    }
                    tvCommentText.setVisibility(View.VISIBLE);
                    tvCommentText.setText(commentName + commentInfo.getContent());
                    mBtnWorksComment.setVisibility(View.GONE);  //  点评按钮隐藏
                } else {    //  无评语
                    tvCommentText.setVisibility(View.GONE);
                    mLlWorksComment.setVisibility(View.GONE);
                    mBtnWorksComment.setVisibility(isManage == 1 ? View.VISIBLE : View.GONE);
                }
            }
        } else {
            mLlWorksComment.setVisibility(View.GONE);   //  点评布局
            mBtnWorksComment.setVisibility(isManage == 1 ? View.VISIBLE : View.GONE);
        }
        // During upload the spinner shows and the listeners below are not attached, so taps do
        // nothing; initView has already attached long-click on the content image and rtWorksInfo,
        // so those long presses still work.
        if (fileModel.isUpload()) {
            imgLoading.setVisibility(View.VISIBLE);
        } else {
            imgLoading.setVisibility(View.GONE);
            rtWorksInfo.setOnLongClickListener(this);
            mImgWorksInfoContent.setOnClickListener(this);
            mBtnWorksComment.setOnClickListener(this);
            mImgWorksInfoIsExcellent.setOnClickListener(this); // 标记是否优秀
            mLlWorksComment.setOnLongClickListener(this);
            llBgVoiceLeng.setOnLongClickListener(this);
            mImgWorksInfoContent.setOnLongClickListener(this);
        }
    }

    /**
     * Builds a work or cover page from a file model; IS_SINGLE_WORK is not set, so onCreate reads
     * false and the header shows the student.
     */
    public static WorkInformationFragment getIntanse(String bookId, int workbookType, int isManage, WorkbookFileModel infoModel) {
        WorkInformationFragment worksInformation = new WorkInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BOOK_ID, bookId); //作品簿id
        bundle.putInt(TYPE, workbookType);
        bundle.putInt("IS_MANAGE", isManage);
        bundle.putSerializable(WORK_BOOK_FILE_MODEL, infoModel);
        worksInformation.setArguments(bundle);
        return worksInformation;
    }


    /**
     * Same as the four-argument factory, plus the flag that switches the header to the work's own
     * thumbnail and name.
     */
    public static WorkInformationFragment getIntanse(String bookId, int workbookType, int isManage, WorkbookFileModel infoModel, boolean isSingleFile) {
        WorkInformationFragment worksInformation = new WorkInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BOOK_ID, bookId); //作品簿id
        bundle.putInt(TYPE, workbookType);  //  传递作品类型
        bundle.putInt("IS_MANAGE", isManage);
        bundle.putSerializable(WORK_BOOK_FILE_MODEL, infoModel);  //  传递作品model
        bundle.putBoolean(IS_SINGLE_WORK, isSingleFile); //单个作品时，头像用作品缩略图，名字用作品名称
        worksInformation.setArguments(bundle);
        return worksInformation;
    }

    /**
     * Cover factory; no IS_MANAGE is stored, and onCreate would ignore it anyway unless type is 1.
     */
    public static WorkInformationFragment getCoverIntanse(String bookId, int workbookType, WorkbookInfoModel infoModel) {
        WorkInformationFragment worksInformation = new WorkInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BOOK_ID, bookId); //作品簿id
        bundle.putInt(TYPE, workbookType);  //  传递作品类型
        bundle.putSerializable(WORK_BOOK_INFO_MODEL, infoModel);
        worksInformation.setArguments(bundle);
        return worksInformation;
    }

    /**
     * 初始化控件
     *
     * @param rootView
     */
    private void initView(View rootView, int type) {
        // Binds only the views of the chosen layout; the others stay null, which is why
        // initViewDataUi dispatches on the same type and never calls setWorksModel for a cover.
        if (type == -1) {
            return;
        }
        switch (type) {
            case 0:   //  封面
                mImgWorksInfoCover = (ImageView) rootView.findViewById(R.id.img_works_info_cover);   //  作品封面
                mTvWorksAttendNum = (TextView) rootView.findViewById(R.id.tv_works_attend_num);   //  作品的参与人数
                mTvWorksBookName = (TextView) rootView.findViewById(R.id.tv_works_book_name);   //  作品的标题
                mTVWorksStudentInfoType = (TextView) rootView.findViewById(R.id.tv_works_student_info_type);   //  作品的类型
                mTvWorksInfoIntroduction = (TextView) rootView.findViewById(R.id.tv_works_info_introduction);  //  作品的描述文字
                mTvWorksInfoDate = (TextView) rootView.findViewById(R.id.tv_works_info_date);   //  作品日期
                break;
            case 1:   //  我的作品
                mImgWorksInfoContent = (ImageView) rootView.findViewById(R.id.img_works_info_content);   //  作品内容的缩略图
                mRtHead = (RelativeLayout) rootView.findViewById(R.id.rt_head);
                mImgWorksInfoIsVideo = (ImageView) rootView.findViewById(R.id.img_works_info_is_video);   //  类型
                mImgWorksInfoContentHead = (ImageViewPlus) rootView.findViewById(R.id.img_works_info_content_head);   //  作品内容图标
                mTvWorksInfoContentName = (TextView) rootView.findViewById(R.id.tv_works_info_content_name);   //  作品内容名字
                mTvWorksInfoContentDate = (TextView) rootView.findViewById(R.id.tv_works_info_content_date);   //  作品内容日期
                mImgWorksInfoIsExcellent = (ImageView) rootView.findViewById(R.id.img_works_info_is_excellent);   //  是否标记优秀
                mCollapTxt = (ExpandableTextView) rootView.findViewById(R.id.collap_txt);  //滚动发布内容
                mScrollWorksInfoAnalysis = (ScrollView) rootView.findViewById(R.id.scroll_works_info_analysis); //滚动布局内容
                mTvWorksCommentTeacherName = (TextView) rootView.findViewById(R.id.tv_works_comment_teacher_name);  //点评老师名字
                mLlWorksCommentVoice = (LinearLayout) rootView.findViewById(R.id.ll_works_comment_voice); //点评语音布局
                llBgVoiceLeng = (LinearLayout) rootView.findViewById(R.id.ll_voice_bg_leng); //点评语音布局
                tvCommentText = (TextView) rootView.findViewById(R.id.tv_works_comment_text);//评语文字
                mTvWorksCommentTime = (TextView) rootView.findViewById(R.id.tv_works_comment_time);   //语音点评时长
                mLlWorksComment = (LinearLayout) rootView.findViewById(R.id.ll_works_comment);    //  点评布局
                mBtnWorksComment = (Button) rootView.findViewById(R.id.btn_works_comment); //点评按钮
                // Initial visibility before any model is drawn; setWorksModel sets it again once
                // the comment state is known.
                mBtnWorksComment.setVisibility(isManage == 1 ? View.VISIBLE : View.GONE);
                mImgVoiceAnimation = (ImageView) rootView.findViewById(R.id.iv_voice);  //点评语音动画
                rtWorksInfo = (RelativeLayout) rootView.findViewById(R.id.rt_works_info);
                imgLoading = (ProgressBar) rootView.findViewById(R.id.img_works_loading);
                // Attached here whatever the upload state, unlike the listeners in setWorksModel.
                mImgWorksInfoContent.setOnLongClickListener(this);
                rtWorksInfo.setOnLongClickListener(this);
                // Posts task type 20 on every touch event of the image (down, move and up alike);
                // returning false leaves the event unconsumed, so the click and long-click
                // listeners still fire.
                mImgWorksInfoContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        MyEventModel eventModel = new MyEventModel();
                        eventModel.setTaskType(20);
                        EventBus.getDefault().post(eventModel);
                        return false;
                    }
                });
                // Fixes the thumbnail height at 288dp, converted to pixels by DisplayUtils.dp2px
                // for the current screen.
                ViewGroup.LayoutParams layoutParams = mImgWorksInfoContent.getLayoutParams();
                layoutParams.height = DisplayUtils.dp2px(getContext(), 288.0F);
                mImgWorksInfoContent.setLayoutParams(layoutParams);
                break;
            case 2:   //  联系方式
                mTvWorksInfoShadowePhone = (TextView) rootView.findViewById(R.id.tv_works_info_shadowe_phone);   // 联系方式
                mTvWorksInfoShadowePhone.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves all clickable views, dispatched by view id.
        switch (v.getId()) {
            case R.id.img_works_info_content:   //  作品内容缩略图
                playVideo();
                break;
            case R.id.img_works_info_is_excellent:  //  标记是否优秀
                // The listener is attached for everyone in setWorksModel, so the manager check
                // happens here.
                if (isManage == 1) {
                    setsetWorkbookExcellentData();
                }
                break;
            case R.id.btn_works_comment://点评按钮
                // Posts mFileModel itself as the event object, so it goes to EventBus subscribers
                // of WorkbookFileModel rather than MyEventModel.
                EventBus.getDefault().post(mFileModel);
                break;
            case R.id.ll_voice_bg_leng: //播放语音点评
                playVoice();
                break;
        }
    }

    private void playVideo() {
        // fileType 1 opens the video player and 0 the photo preview; any other value does nothing.
        if (mFileModel.getFileType() == 1) { //视频
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra("EXTRA_VIDEO_PATH", mFileModel.getFilePath());
            intent.putExtra("is_show_more", false);
            // SINGLE_TOP reuses a player that is already at the top of the task instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
        } else if (mFileModel.getFileType() == 0) { //图片
            goToPhotoView(mFileModel);
        }
    }

    /**
     * Wraps the single file in a one-item photo list, with isManage 0 on the item and false for
     * photo_is_show_del, as the preview screen expects a list.
     */
    private void goToPhotoView(WorkbookFileModel fileModel) {
        Intent intent = new Intent(getActivity(), PreviewViewActivity.class);
        ArrayList<MyPhotoModel> photoModel = new ArrayList<MyPhotoModel>();
        MyPhotoModel myPhotoModel = new MyPhotoModel();
        myPhotoModel.id = fileModel.getFileId();
        myPhotoModel.isManage = 0;
        myPhotoModel.photoPath = fileModel.getFilePath();
        myPhotoModel.thumbnail = fileModel.getThumbnail();
        photoModel.add(myPhotoModel);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", photoModel);
        bundle.putBoolean("photo_is_show_del", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback when the fragment is destroyed, so a voice comment doesn't keep playing
        // after its page is gone.
        if (mUtils != null) {
            mUtils.stop();
            mUtils = null;
        }
    }

    /**
     * 播放语音点评
     */
    private void playVoice() {

        // Each call toggles: a tap while playing stops audio and animation, and a tap while idle
        // starts both.
        if (mUtils == null) {
            mUtils = new PlayerUtils();
        }

        // 如果正在播放
        if (isPlaying) {
            isPlaying = false;// 播放状态为未播放
            mUtils.stop(); // 停止播放
            // Relies on the AnimationDrawable stored by the start branch of the previous tap.
            mVoiceAnimation.stop();
            mImgVoiceAnimation.setImageResource(R.drawable.works_voice3);
        } else {
            // The animated drawable must be set before getDrawable is cast to AnimationDrawable,
            // so voice_works_from_icon has to be an animation drawable.
            mImgVoiceAnimation.setImageResource(R.drawable.voice_works_from_icon);
            mVoiceAnimation = (AnimationDrawable) mImgVoiceAnimation.getDrawable();
            mVoiceAnimation.start();
            mUtils.playUrl(mFileModel.getCommentInfo().getVoicePath());
            isPlaying = true;
        }

        // Registered again on each tap; whether playback ends or fails, the flag and icon return
        // to the idle works_voice3 state.
        mUtils.setPlayerCallBack(new PlayerUtils.PlayerCallBack() {

            @Override
            public void playerend() {
                isPlaying = false; // 播放完毕时修改正在播放的状态
                mVoiceAnimation.stop();
                mImgVoiceAnimation.setImageResource(R.drawable.works_voice3);
            }

            @Override
            public void errorCallback() {
                isPlaying = false; // 播放出错时修改正在播放的状态
                mVoiceAnimation.stop();
                mImgVoiceAnimation.setImageResource(R.drawable.works_voice3);
            }
        });
    }

    /**
     * 设置标记优秀
     */
    private void setsetWorkbookExcellentData() {
        // Guards the dialog handlers in setExcellentIcon, which read and write mFileModel.
        if (mFileModel != null) {
            setExcellentIcon();
        }
    }

    //图标改变
    private void setExcellentIcon() {
        // The update is optimistic: after confirmation the model and icon change first and the URL
        // is built from the new value; for example, marked (1) becomes 0, the plain icon shows,
        // and 0 is sent.
        if (mFileModel.getIsExcellent() == 1) {
            //提示：确定取消？
            new MyAlertDialog().showAlertDialog(getActivity(), "", "是否取消此作品为优秀？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mFileModel.setIsExcellent(0);
                    mImgWorksInfoIsExcellent.setImageResource(R.drawable.excellent);
                    String urlStr = WorkBookMethod.setWorkbookExcellent(mFileModel.getFileId(), mFileModel.getIsExcellent());
                    setWorkbookExcellent(urlStr);
                }
            }).show();

        } else {
            new MyAlertDialog().showAlertDialog(getActivity(), "", "确定标记此作品为优秀？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mFileModel.setIsExcellent(1);
                    mImgWorksInfoIsExcellent.setImageResource(R.drawable.excellent_pre);
                    String urlStr = WorkBookMethod.setWorkbookExcellent(mFileModel.getFileId(), mFileModel.getIsExcellent());
                    setWorkbookExcellent(urlStr);
                }
            }).show();
        }
    }

    // 接口请求失败和返回数据:恢复标记图标
    private void setExcellentFaileIcon() {
        // Flips back rather than restoring a saved value, which works because the model already
        // holds the new value: a failed mark (now 1) returns to 0 and the plain icon.
        if (mFileModel.getIsExcellent() == 1) {
            mFileModel.setIsExcellent(0);
            mImgWorksInfoIsExcellent.setImageResource(R.drawable.excellent);
        } else {
            mFileModel.setIsExcellent(1);
            mImgWorksInfoIsExcellent.setImageResource(R.drawable.excellent_pre);
        }
    }

    /**
     * 设置标记优秀
     */
    protected void setWorkbookExcellent(String urlStr) {
        // Success means response status 1 and data "true", which posts task type 22; every other
        // outcome, including a network failure, shows a toast and reverts the icon via
        // setExcellentFaileIcon.
        HttpUtil http = new HttpUtil();
        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Trimmed before parsing, so whitespace around the body doesn't reach
                // HttpResultModel.
                String resultStr = responseInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(resultStr);
                if (resultModel.getResponseStatus() == 1) {
                    //返回成功
                    if (resultModel.getData().equals("true")) {
                        MyEventModel eventModel = new MyEventModel();
                        eventModel.setTaskType(22);
                        EventBus.getDefault().post(eventModel);
                    } else {
                        ToastUtils.shortToastMessage("设置失败！");
                        setExcellentFaileIcon();
                    }
                } else {
                    ToastUtils.shortToastMessage("设置失败！");
                    setExcellentFaileIcon();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                setExcellentFaileIcon();
            }
        };
        http.sendToKenPostAsyncRequest(urlStr, callBack);
    }

    /**
     * Returning true for every view marks each long press as consumed, so no click is delivered
     * after it.
     */
    @Override
    public boolean onLongClick(View v) {

        switch (v.getId()) {
            // Both the page container and the thumbnail post task type 19 with the current file
            // model attached.
            case R.id.rt_works_info:
            case R.id.img_works_info_content:   //  作品内容缩略图
                MyEventModel eventModel = new MyEventModel();
                eventModel.setFileModel(mFileModel);
                eventModel.setTaskType(19);
                EventBus.getDefault().post(eventModel);
                break;
            // A long press on the whole comment area or on the voice bar leads to the same delete
            // confirmation.
            case R.id.ll_works_comment:  //点评的文字和语音都删除
            case R.id.ll_voice_bg_leng:
                showDelHint();
                break;
        }
        return true;
    }

    /**
     * The delete request is sent only after the user confirms, and only when a comment id has been
     * recorded; otherwise the dialog closes without a request.
     */
    private void showDelHint() {
        new MyAlertDialog().showAlertDialog(getActivity(), "", "确认删除本条点评吗?", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点评id不为空时才可删除
                if (!commentId.isEmpty()) {
                    //删除点评
                    String urlStr = WorkBookMethod.delWorkbookComment(commentId);
                    delWorkbookComment(urlStr);
                }
            }
        }).show();
    }

    /**
     * 删除点评
     */
    protected void delWorkbookComment(String urlStr) {
        // On success (status 1 and data "true") this hides the comment area, shows the comment
        // button to managers again and posts task type 57; commentId and mFileModel's comment info
        // stay as they were.
        HttpUtil http = new HttpUtil();
        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultStr = responseInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(resultStr);
                if (resultModel.getResponseStatus() == 1) {
                    //返回成功
                    if (resultModel.getData().equals("true")) {
                        mLlWorksComment.setVisibility(View.GONE);    //  点评布局
                        mBtnWorksComment.setVisibility(isManage == 1 ? View.VISIBLE : View.GONE);
                        MyEventModel modelMsg = new MyEventModel();
                        modelMsg.setTaskType(57);
                        EventBus.getDefault().post(modelMsg);
                    } else {
                        ToastUtils.shortToastMessage("删除失败！");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only shows the error toast; the comment area stays visible
                // because nothing was hidden before the request.
                ToastUtils.showErrorToast();
            }
        };
        http.sendToKenPostAsyncRequest(urlStr, callBack);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
