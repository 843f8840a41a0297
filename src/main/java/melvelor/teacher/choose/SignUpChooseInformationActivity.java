/*
 * Shows one participant's entry in a selection activity. It reads an enrollment id and an activity
 * id from the launching Intent, fetches the enrollment detail over HTTP, and fills the header,
 * author, score and video-cover views from the parsed EnrollModel. While the shared
 * HttpUploadManage runs an upload batch for the same enrollment, its callbacks drive a loading bar
 * that pushes the content down and hides itself on completion. Taps lead to editing (blocked while
 * an upload is cached), cancelling the entry, playing the video, opening the activity page or the
 * upload list. EventBus stays registered for the screen's lifetime, so an enrollment-change event
 * closes it, and cancelling posts events that other screens can react to.
 */
package melvelor.teacher.choose;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melvelor.common.UploadFileModel;
import com.melvelor.common.UploadState;
import com.google.gson.Gson;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.RatingBar;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.choose.model.EnrollModel;
import melvelor.teacher.common.CollapsibleTextView;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.common.widget.ccstextview.CSSTextView;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.upload.UploadFileActivity;

/**
 * 报名评选信息
 */
public class SignUpChooseInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key for the enrollment id read in initData; a missing or empty value skips the detail
     * request.
     */
    public static final String ENROLL_ID = "ENROLL_ID";
    /**
     * Bundle key for the activity id; when it is empty, tapping the activity area does nothing.
     */
    public static final String ACTIVITY_ID = "ACTIVITY_ID";

    private LinearLayout mLlReturn;
    private ImageView mImgCancel;
    private TextView mTxtEditVote;
    private TextView mTxtChooseName;
    private TextView mTxtSignUpNumberOfPeople;
    private CSSTextView mTxtCountDown;
    private TextView mTxtChooseStatus;

    private TextView mTxtChooseNoRead;
    private TextView mTxtSignUpStatus;
    private ImageViewPlus mImgAuthorIcon;
    private TextView mTxtAuthorName;
    private TextView mTxtAuthorFrom;
    private TextView mTxtGrade;
    private CollapsibleTextView mTxtIntro;

    private ImageView mImgVideoThumbnail;
    private ImageView mImgVideoPlay;
    private TextView mTxtVideoTime;
    private RelativeLayout mReVideoWidget;
    private CSSTextView mTxtAuthorVoteResult;
    /**
     * Null until the detail request succeeds; the edit, cancel and video taps check it, so taps
     * made before loading finishes are ignored.
     */
    private EnrollModel enrollModel;//存储数据
    private String enrollId;
    private String activityId;
    private TextView mTxtTitle;
    private RelativeLayout mReActivityWidget;
    private LinearLayout mLlEdit;
    private RatingBar mRatingBar;
    /**
     * Rebuilt each time the cancel icon is tapped while no menu is showing; a tap while it shows
     * dismisses it instead.
     */
    private MenuPopWindow menuPopWindow;
    /**
     * Loading bar, shown only while an upload for this enrollment is reported; tapping it opens
     * the upload list.
     */
    private RelativeLayout mReLoading;
    private TextView mTxtLoadingInfo;
    private LinearLayout mLlScrollWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus does not keep delivering to a finished
        // activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_choose_information);
        // initView must run before initData, because both the upload callback and the detail
        // response write into the views it looks up.
        initView();
        initData();
    }


    /**
     * greenrobot EventBus delivers to methods with this name on the main thread, so finish() runs
     * on the UI thread whoever posts the event; only the enrollment-changed tag closes the screen
     * and every other tag is ignored.
     */
    public void onEventMainThread(EventData event) {
        if (event != null) {
            String strNet = event.getStrNet();
            switch (strNet) {
                case "TYPE_CHANGE_ENROLL"://修改了报名
                    finish();

                    break;
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the shared manager's listener stops later upload callbacks from touching this
        // destroyed activity's views.
        HttpUploadManage.getInstance(this).setUpdateListener(null);
    }

    private void initView() {
        mLlReturn = (LinearLayout) findViewById(R.id.ll_return);
        mLlReturn.setOnClickListener(this);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mImgCancel = (ImageView) findViewById(R.id.img_cancel);
        mImgCancel.setOnClickListener(this);
        mTxtEditVote = (TextView) findViewById(R.id.txt_edit_vote);
        mTxtEditVote.setOnClickListener(this);
        if (mTxtTitle != null) {
            mTxtTitle.setText(getResources().getString(R.string.my_to_sign_up));
        }
        mTxtEditVote.setText("修改");
        mTxtChooseName = (TextView) findViewById(R.id.txt_choose_name);
        mTxtSignUpNumberOfPeople = (TextView) findViewById(R.id.txt_sign_up_number_of_people);
        mTxtCountDown = (CSSTextView) findViewById(R.id.txt_count_down);

        mTxtChooseStatus = (TextView) findViewById(R.id.txt_choose_status);
        mTxtChooseNoRead = (TextView) findViewById(R.id.txt_choose_no_read);
        mTxtSignUpStatus = (TextView) findViewById(R.id.txt_sign_up_status);

        mImgAuthorIcon = (ImageViewPlus) findViewById(R.id.img_author_icon);
        mTxtAuthorName = (TextView) findViewById(R.id.txt_author_name);
        mTxtAuthorFrom = (TextView) findViewById(R.id.txt_author_from);
        mTxtGrade = (TextView) findViewById(R.id.txt_grade);
        mTxtIntro = (CollapsibleTextView) findViewById(R.id.txt_intro);

        //视频
        mImgVideoThumbnail = (ImageView) findViewById(R.id.img_video_thumbnail);
        mImgVideoPlay = (ImageView) findViewById(R.id.img_video_play);
        mTxtVideoTime = (TextView) findViewById(R.id.txt_video_time);
        mReVideoWidget = (RelativeLayout) findViewById(R.id.re_video_widget);
        mTxtAuthorVoteResult = (CSSTextView) findViewById(R.id.txt_author_vote_result);
        mReVideoWidget.setOnClickListener(this);

        mReActivityWidget = (RelativeLayout) findViewById(R.id.re_activity_widget);
        mReActivityWidget.setOnClickListener(this);

        mLlEdit = (LinearLayout) findViewById(R.id.ll_Edit);
        mRatingBar = (RatingBar) findViewById(R.id.rating_bar);

        //线程任务
        mLlScrollWidget = (LinearLayout) findViewById(R.id.ll_scroll_widget);
        mTxtLoadingInfo = (TextView) findViewById(R.id.txt_loading_info);
        mReLoading = (RelativeLayout) findViewById(R.id.re_loading);
        mReLoading.setOnClickListener(this);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Defaulting to empty treats a missing key like no enrollment: the detail request is
            // skipped and lintBatchTask drops every update.
            enrollId = extras.getString(ENROLL_ID, "");
            activityId = extras.getString(ACTIVITY_ID, "");
            if (!TextUtils.isEmpty(enrollId)) {
                getEnrollDetail();
            }
            // The listener is installed only when extras exist; the manager may report any
            // enrollment, so lintBatchTask does the filtering.
            HttpUploadManage.getInstance(this).setUpdateListener(new HttpUploadManage.IUpdateUI() {
                @Override
                public void updateUi(String enrollId, UploadFileModel uploadFileModel) {
                    lintBatchTask(enrollId, uploadFileModel);
                }
            });
        }
    }

    /**
     * 处理线程
     *
     * @param uploadFileModel
     */
    private void lintBatchTask(String enrollId, UploadFileModel uploadFileModel) {
        // Updates for other enrollments, or with a null model, are dropped; a matching one first
        // shows the loading bar and shifts the content down 36dp.
        if (!TextUtils.isEmpty(this.enrollId) && !TextUtils.isEmpty(enrollId) && this.enrollId.equals(enrollId) && uploadFileModel != null) {
            measureWidget(36);
            UploadState uploadState = uploadFileModel.getUploadState();
            // States not named here leave the bar visible with its last text.
            switch (uploadState) {
                case 准备上传:
                case 开始上传:
                    mTxtLoadingInfo.setText("等待上传中...");
                    break;

                case 正在上传:
                    // A total length of 0 is skipped to avoid dividing by zero; e.g. 512 of 2048
                    // bytes shows 25%.
                    if (uploadFileModel.length() > 0) {
                        int size = (int) (uploadFileModel.getProgressLength() * 100 / uploadFileModel.length());
                        mTxtLoadingInfo.setText(size + "%");
                    }
                    break;
                case 上传完成:
                    // On completion the bar is hidden and the content margin is reset to 0.
                    measureWidget(0);
                    break;
            }
        }

    }

    /**
     * 重新布局控件的位置
     *
     * @param msg
     */
    private void measureWidget(int msg) {
        // An offset of 0 both hides the loading bar and removes the top margin; any other value
        // shows the bar and moves the scroll content down by that many dp.
        mReLoading.setVisibility(msg == 0 ? View.GONE : View.VISIBLE);
        // The cast requires the scroll container's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlScrollWidget.getLayoutParams();
        params.setMargins(0, DisplayUtils.dp2px(this, msg), 0, 0);
        mLlScrollWidget.setLayoutParams(params);
    }


    /**
     * 获取评选详情
     */
    private void getEnrollDetail() {
        // ChooseMethod builds the URL from the enrollment id, and HttpUtil sends it as a GET with
        // the token.
        String chooseActivityDetail = ChooseMethod.getEnrollDetail(enrollId);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(chooseActivityDetail, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is trimmed before HttpResultModel parses it.
                String result = responseInfo.result.trim();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result);
                // Status 1 marks success; any other status, and a network failure, leave the views
                // with their layout defaults.
                if (httpResultModel.getResponseStatus() == 1) {
                    String data = httpResultModel.getData();
                    Gson gson = new Gson();
                    // Gson maps the data JSON onto EnrollModel; initEnrollModel ignores a null
                    // result.
                    EnrollModel model = gson.fromJson(data, EnrollModel.class);
                    initEnrollModel(model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * @param model 报名详情
     */
    private void initEnrollModel(EnrollModel model) {
        if (model != null) {
            enrollModel = model;
            String activityName = model.getActivityName();
            mTxtChooseName.setText(TextUtils.isEmpty(activityName)?"":activityName);
            int enrollCount = model.getEnrollCount();
            int voteCount = model.getVoteCount();

            int status = model.getActivityStatus();
            // The edit area is offered only while enrollment is open, i.e. status 1.
            if (status != 1){
                mLlEdit.setVisibility(View.GONE);
            }else{
                mLlEdit.setVisibility(View.VISIBLE);
            }
            int dayCount = model.getDayCount();
            String personSign = "";
            String personCountDown = "";
            // Status picks the countdown text, the participant line and the badge; e.g. status 3
            // with 2 days, 10 entrants and 40 voters gives the voting-deadline text with 2 days
            // and "10人已报名,40人参与投票". A status outside 0–4 leaves both texts empty and the badge as
            // laid out. In statuses 1 and 3 a day count of 0 switches to the "closes today"
            // wording.
            switch (status) {
                case 0://计划中
                    personCountDown = "距报名开始还有 " + dayCount + " 天";
                    personSign = enrollCount + "人已报名";
                    mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_enroll_no_start);
                    mTxtChooseStatus.setText("未开始");
                    break;
                case 1://报名中

                    personCountDown = dayCount == 0 ? "今天报名截止" : "距报名截止 " + dayCount + " 天";
                    personSign = enrollCount + "人已报名";
                    mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_the_enroll_of);
                    mTxtChooseStatus.setText("报名中");
                    break;
                case 2://报名结束，等待投票

                    personCountDown = "报名已结束，距投票开始还有 " + dayCount + " 天";
                    personSign = enrollCount + "人已报名";
                    mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_wait_for_the_vote);
                    mTxtChooseStatus.setText("等待投票");
                    break;
                case 3://投票中

                    personCountDown = dayCount == 0 ? "今天投票截止" : "距投票截止还有 " + dayCount + " 天";
                    personSign = enrollCount + "人已报名," + voteCount + "人参与投票";
                    mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_vote_of);
                    mTxtChooseStatus.setText("投票中");
                    break;
                case 4://评选结束
                    personCountDown = "本次活动评选已结束";
                    personSign = enrollCount + "人已报名," + voteCount + "人参与投票";
                    mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_enroll_end);
                    mTxtChooseStatus.setText("已结束");
                    break;
            }
            mTxtSignUpNumberOfPeople.setText(personSign);
            mTxtCountDown.setText(personCountDown);
            // The string form of dayCount passed here is the same number written into
            // personCountDown above; status 4 text holds no day count.
            mTxtCountDown.setTextArrColorSize(dayCount + "", Color.parseColor("#ff00cbd2"), 16);

            String headPhoto = model.getHeadPhoto();
            // The avatar URL goes straight to the image loader, whether or not it is empty.
            ImageLoaderEngine.getInstance().displayImage(headPhoto, mImgAuthorIcon);

            String personName = model.getPersonName();
            mTxtAuthorName.setText(TextUtils.isEmpty(personName)?"":personName);

            String className = model.getClassName();
            mTxtAuthorFrom.setText(TextUtils.isEmpty(className)?"":className);

            double voteResult = model.getVoteResult();
            int votingMode = model.getVoteMode();
            // Vote mode shows the result truncated to an int, e.g. 12.7 becomes "12 票".
            int singleContent = (int) voteResult;
            // Mode 0 shows a vote count, mode 1 a star rating plus the raw score; any other mode
            // changes none of these views.
            if (votingMode == 0) {//投票模式
                mTxtAuthorVoteResult.setVisibility(View.VISIBLE);
                mRatingBar.setVisibility(View.GONE);
                mTxtGrade.setVisibility(View.GONE);
                mTxtAuthorVoteResult.setText(singleContent + " 票");
                mTxtAuthorVoteResult.setTextArrSize(singleContent + "", 17);
            } else if (votingMode == 1) {//评分

                try {
                    mTxtAuthorVoteResult.setVisibility(View.GONE);
                    mRatingBar.setVisibility(View.VISIBLE);
                    mTxtGrade.setVisibility(View.VISIBLE);
                    // e.g. 4.5 sets 4.5 stars and the grade text "4.5"; the try block keeps an
                    // exception here from aborting the intro and video binding below.
                    mRatingBar.setStar((float) voteResult);
                    mTxtGrade.setText(voteResult + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The intro goes through FaceHelper to become a SpannableString; an empty intro gets
            // the placeholder text instead.
            if (!TextUtils.isEmpty(model.getShowIntro())) {
                SpannableString dynamicTextAndFace = FaceHelper.getDynamicTextAndFace(model.getShowIntro(), this);
                mTxtIntro.setDesc(dynamicTextAndFace);
            } else {
                mTxtIntro.setDesc("暂无参赛说明");
            }


            //视频封面
            String duration = model.getDuration();
            // Duration is shown exactly as the model gives it, with no formatting.
            mTxtVideoTime.setText(duration);

            final String videoThumbnail = model.getVideoThumbnail();
            // The cover is loaded as a Bitmap so initOneSrc can size the video frame from it
            // before showing it.
            ImageLoaderEngine.getInstance().loadImage(videoThumbnail, mImgVideoThumbnail, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resources, @Nullable Transition<? super Bitmap> transition) {
                    initOneSrc(resources);
                }
            });

        }
    }

    /**
     * Resizes the video frame to fit the cover within screen limits, then shows the bitmap; a null
     * bitmap shows the error image and leaves the frame size alone.
     */
    private void initOneSrc(Bitmap bitmap) {
        if (bitmap != null) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();

            // Two limits: full screen width with a 4:3 height, and a small box of half the width
            // minus 20dp whose height cap is 3/4 of that width minus 20dp.
            int maxHeight = getWindowsWidth() * 3 / 4;
            int maxWidth = getWindowsWidth();
            int VideoMaxHeight = (getWindowsWidth() - DisplayUtils.dp2px(this, 20.0F)) * 3 / 4;
            int VideoMaxWidth = (getWindowsWidth() - DisplayUtils.dp2px(this, 20.0F)) / 2;
            // Zero dimensions skip the resizing, but the bitmap is still shown below.
            if (height != 0 && width != 0) {
                //按较大的缩放比例把封面缩放到屏幕范围内
                float minHeight = maxHeight;
                float minWidth = maxWidth;
                float percent = 0;
                float percentWidth = width / (float) maxWidth;
                float percentHeight = height / (float) maxHeight;
                // The larger of the two ratios wins, so the scaled cover fits inside both limits;
                // e.g. on a 1080px screen a 1280x720 cover gives ratios 1.185 and 0.889, so 1.185
                // scales it to 1080x607.
                percent = percentWidth < percentHeight ? percent = percentHeight : percentWidth;

                if (percent != 0) {
                    minWidth = width / percent;
                    minHeight = height / percent;
                }
                // Covers that scale narrower than the small box, such as portrait video, are
                // widened to VideoMaxWidth and capped at VideoMaxHeight; e.g. 720x1280 on 1080px
                // with 20dp = 60px scales to 456x810, becomes 510x906 and is capped to 510x765.
                if (minWidth < VideoMaxWidth) {
                    float v = width / (float) VideoMaxWidth;
                    minHeight = height / v;
                    minWidth = VideoMaxWidth;
                    if (minHeight > VideoMaxHeight) {
                        minHeight = VideoMaxHeight;
                    }
                } else if (minWidth > (maxHeight * 3 / 4)) {
                    minWidth = maxWidth - DisplayUtils.dp2px(this, 20.0F);
                    if (minHeight > VideoMaxHeight) {
                        minHeight = VideoMaxHeight;
                    }
                }

                ViewGroup.LayoutParams layoutParams = mReVideoWidget.getLayoutParams();
                layoutParams.height = (int) minHeight;
                layoutParams.width = (int) minWidth;
                mReVideoWidget.setLayoutParams(layoutParams);
            }

            mImgVideoThumbnail.setImageBitmap(bitmap);
        } else {
            mImgVideoThumbnail.setImageResource(R.drawable.image_error);
        }
    }


    private int getWindowsWidth() {
        return ScreenUtils.getScreenWidth(this);
    }

    /**
     * Starts this screen with the caller's bundle, which should carry ENROLL_ID and ACTIVITY_ID;
     * SINGLE_TOP reuses an instance already on top instead of stacking another, and a null context
     * does nothing.
     */
    public static void open(Context context, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent(context, SignUpChooseInformationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_loading:
                Intent intent = new Intent(this, UploadFileActivity.class);
                // CLEAR_TOP brings an existing upload screen forward and removes the activities
                // above it in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.re_activity_widget:
                if (!TextUtils.isEmpty(activityId)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("FROM_TYPE", 2);
                    bundle.putString("ACTIVITY_ID", activityId);
                    NoStartActivityChooseActivity.open(this, bundle);
                }
                break;
            case R.id.ll_return:
                finish();
                break;

            case R.id.txt_edit_vote://进入编辑
                if (enrollModel != null) {
                    String enrollId = enrollModel.getEnrollId();
                    // An enrollment with a cached upload batch cannot be edited, so a notice
                    // replaces the confirmation dialog.
                    boolean isBatchCache = HttpUploadManage.getInstance(this).isBatchCache(enrollId);
                    if (isBatchCache) {//当前正在上传,不允许进入修改
                        new MyAlertDialog().showAlertNoMessageDialog(this, "提示：", "修改信息尚未上传完成不允许修改").show();
                    } else {
                        new MyAlertDialog().showAlertDialog(this, "修改信息：", "确定要修改报名信息吗？", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The id is read again on confirmation, from the model held at
                                // that moment.
                                String enrollId = enrollModel.getEnrollId();
                                Bundle bundle = new Bundle();
                                bundle.putInt("FROM_TYPE", 1);
                                bundle.putString("ENROLL_ID", enrollId);
                                ToSignUpActivityChooseActivity.open(SignUpChooseInformationActivity.this, bundle);
                            }
                        }).show();
                    }

                }
                break;
            case R.id.img_cancel:
                // The cancel icon toggles the menu: it dismisses a showing one, otherwise builds a
                // fresh one with its single item.
                if (menuPopWindow != null && menuPopWindow.isShowing()) {
                    menuPopWindow.dismiss();
                } else {
                    menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                        @Override
                        public void itemClick(String itemInfo) {
                            // The item is matched by its text, so this must equal the label passed
                            // to the constructor below.
                            if (itemInfo.equals("取消报名")) {
                                menuPopWindow.dismiss();
                                if (enrollModel != null) {
                                    final String enrollId = enrollModel.getEnrollId();
                                    if (!TextUtils.isEmpty(enrollId)) {
                                        new MyAlertDialog().showAlertDialog(SignUpChooseInformationActivity.this, "取消报名：", "确定要放弃此次报名机会吗？", "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Any cached upload batch for the entry is removed
                                                // before the delete request is sent.
                                                if (HttpUploadManage.getInstance(SignUpChooseInformationActivity.this).isBatchCache(enrollId)) {
                                                    //取消上传
                                                    HttpUploadManage.getInstance(SignUpChooseInformationActivity.this).removeUploadThread(enrollId);
                                                }
                                                delEnroll(enrollId);
                                            }
                                        }).show();
                                    }
                                }
                            }
                        }
                    }, DisplayUtils.dp2px(this, 76.0F), DisplayUtils.dp2px(this, 55.0F), "取消报名");
                    menuPopWindow.showNougatApp(v, mTxtEditVote, 30);
                }
                break;
            case R.id.re_video_widget://播放视频
                // Needs a loaded model with a non-empty video path; otherwise the tap is ignored.
                if (enrollModel != null && !TextUtils.isEmpty(enrollModel.getVideoPath())) {
                    new StartVideoUtils(this).startVideo("", enrollModel.getVideoPath(), false);
                }
                break;
        }
    }

    /**
     * 取消报名
     *
     * @param enrollId
     */
    private void delEnroll(final String enrollId) {
        // POST built from the enrollment id; success requires status 1 and the data string "true",
        // and anything else leaves the screen open.
        String requestUrl = ChooseMethod.postDelEnroll(enrollId);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(requestUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result);
                if (httpResultModel.getResponseStatus() == 1) {
                    String data = httpResultModel.getData();
                    if ("true".equals(data)){
                        ToastUtils.shortToastMessage("取消报名成功");
                        // Closes the screen, then posts two events: one tagged for the vote list
                        // carrying the removed id, and one tagged as a deletion.
                        finish();
                        EventBus.getDefault().post(new EventData<String>(enrollId, "TYPE_CHANGE_VOTE_LIST"));
                        EventBus.getDefault().post(new EventData<String>("TYPE_DEL_ENROLL"));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public boolean isSupportSwipeBack() {
        // BaseActivity hook, answered with false for this screen.
        return false;
    }


}
