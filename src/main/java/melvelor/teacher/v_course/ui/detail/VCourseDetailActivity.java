/*
 * Shows one lesson's details and plays its course videos, replays or live stream, while counting
 * how long the user watches. initData reads the lesson id and asks the presenter for details, and
 * the presenter answers through getLessonDetail, which fills the header and tabs, builds one of
 * two horizontal video lists, picks the current video and loads it into the player. While an
 * unfinished course video plays, MyHandler adds one to studyTime each second and saves a local
 * record through VCourseSqLiteDAL every ten seconds. The record is sent to the presenter when
 * progress reaches 99 or the video changes, and it is posted on EventBus when the user leaves.
 * EventBus events drive casting through LelinkSourceSDK, live start and end, and reloads, and a
 * manage menu lets managers edit or delete the live lesson.
 */
package melvelor.teacher.v_course.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.tencent.liteav.liveroom.EventTcLiveData;
import com.tencent.liteav.liveroom.model.AddLivingRecordModel;
import com.tencent.liteav.liveroom.model.TenCentConfigModel;
import com.tencent.liteav.liveroom.ui.anchor.TCCameraAnchorActivity;
import com.tencent.liteav.liveroom.ui.audience.TCAudienceActivity;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.v_course.EventLiveData;
import melvelor.teacher.v_course.EventOnLineData;
import melvelor.teacher.v_course.VCourseSqLiteDAL;
import melvelor.teacher.v_course.VCourseVideoPlayer;
import melvelor.teacher.v_course.mvp.adapter.VCourseDPlayBackVideoSetAdapter;
import melvelor.teacher.v_course.mvp.adapter.VCourseDetailVideoSetAdapter;
import melvelor.teacher.v_course.mvp.model.AddAirPlayModel;
import melvelor.teacher.v_course.mvp.model.AddLessonViewModel;
import melvelor.teacher.v_course.mvp.model.AddLivingModel;
import melvelor.teacher.v_course.mvp.model.LessonInfoModel;
import melvelor.teacher.v_course.mvp.model.LessonVideoModel;
import melvelor.teacher.v_course.mvp.model.LivingInfoModel;
import melvelor.teacher.v_course.mvp.presenter.IVCourseContract;
import melvelor.teacher.v_course.mvp.presenter.VCourseDetailPresenter;
import melvelor.teacher.v_course.ui.AddClassLiveActivity;
import melvelor.teacher.v_course.ui.record.LiveWatchRecordActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the presenter's view and as listener for player progress, both video-list adapters,
 * the player's live entry and cast callbacks; mVCourseVideoPlayer, mOrientationUtils, mPresenter
 * and initVideoPager are used here without being declared, so they come from the base class.
 */
public class VCourseDetailActivity extends BaseVCourseDetailActivity<IVCourseContract.IVCourseDetailView, VCourseDetailPresenter>
        implements IVCourseContract.IVCourseDetailView,
        GSYVideoProgressListener, VCourseDetailVideoSetAdapter.OnLineCourseSetItemClick,
        VCourseVideoPlayer.OnLivePlayListener, VCourseVideoPlayer.OnLinkPlayListener,
        VCourseDPlayBackVideoSetAdapter.OnVCourseDPlayBackListener {
    /**
     * Intent extra key under which callers pass the lesson id that initData reads.
     */
    public static final String LESSON_ID = "lesson_id";
    private TextView mTvLiveName;
    private TextView mTvLiveAuthor;
    private TextView mTvLineP;
    private TextView mTvLineTime;
    private TextView mTvPlayTag;
    private RecyclerView mRecyclerLiveSetView;
    private ConstraintLayout mConstraintLiveSet;
    private ConstraintLayout mConstraintLiveIntro;
    private AppBarLayout mAppbar;
    private SmartRefreshLayout mSmartLayout;
    private ImageView imgLessonManage;
    private Group mGroupLesson;
    private Group mGroupLive;
    private TextView mTvLimit;
    private TextView mTvLiveLineNum;
    /**
     * initVideoSet creates the adapter that matches lessonType, and later code tests these two
     * fields for null to tell whether the list holds course videos or replays.
     */
    private VCourseDetailVideoSetAdapter vCourseDetailVideoSetAdapter;
    private VCourseDPlayBackVideoSetAdapter dPlayBackVideoSetAdapter;
    /**
     * URL of the video now loaded, or the live URL for a running live lesson; casting and the cast
     * record both use it.
     */
    private String videoUrl;
    /**
     * Set true in onPrepared and false when another course video is picked; onDestroy and
     * lintStudyRecordTime only pause the player when it is true.
     */
    private boolean isPlay;
    private boolean isPause;
    /**
     * Id of the selected course video, set only for lessonType 0; it keys the local study record
     * and the list's play-status marker.
     */
    private String videoId;
    private VCourseSqLiteDAL vCourseSqLiteDAL;
    /**
     * One callback instance is shared by every initVideoPager call, so prepare, resume and stop
     * events from any loaded video start and stop the same timers.
     */
    private GsyVideoCallBack gsyVideoCallBack = new GsyVideoCallBack();
    private String lessonId;
    private LessonInfoModel lessonInfoModel;
    /**
     * Message 0 counts watched seconds and message 1 saves the record locally every ten seconds;
     * see MyHandler.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Seconds counted by message 0 since the last successful upload; postAddLessonView resets it
     * to 0 when the activity stays open.
     */
    private int studyTime;
    /**
     * Makes sure the upload at progress 99 runs once per video; it is cleared again after a
     * successful upload that does not finish the screen.
     */
    private boolean isPlayOff;
    /**
     * Copy of the lesson's isComplete; only while it is 0 do the timers run and progress callbacks
     * update lastStudyProcess.
     */
    private int isStudyCourseOff;
    private int lessonType;
    /**
     * Playback position in seconds, first taken from the selected video's lastSecond; it is
     * reported to the base class, used as the cast start position and sent in study records.
     */
    private int lastStudyProcess;
    /**
     * UUID made for each cast request and reported back to the presenter in onLinkVideoStart.
     */
    private String throwScreenId;
    private int livingStatus;
    private MenuPopWindow menuPopWindow;
    /**
     * 1 when the current user manages this lesson; it picks the anchor screen over the audience
     * screen and enables the manage menu.
     */
    private int isManage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v_course_detail;
    }

    @Override
    public int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Leaving the foreground pauses the video, stops both timers so hidden time is not counted,
     * marks the video as stopped in the list and saves the seconds counted so far.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mVCourseVideoPlayer != null)
            mVCourseVideoPlayer.getCurrentPlayer().onVideoPause();

        isPause = true;
        handler.removeMessages(0);
        handler.removeMessages(1);

        changePlayStatus(0);
        localSaveStudyInfo();
    }

    /**
     * Tears down the player and any cast session, then removes the local record for the current
     * video.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isPlay) {
            mVCourseVideoPlayer.getCurrentPlayer().onVideoPause();
        }
        mVCourseVideoPlayer.getCurrentPlayer().release();
        if (mVCourseVideoPlayer.isThrowOnScreen()) {
            mVCourseVideoPlayer.pauseVideoLink();
        }

        if (mVCourseVideoPlayer.isThrowScreenLink()) {
            mVCourseVideoPlayer.disconnectTrowLink();
        }
        if (mOrientationUtils != null) {
            mOrientationUtils.releaseListener();
        }

        // Runs even when studyTime is still above zero, so unsent seconds in the local store for
        // this video are dropped here.
        vCourseSqLiteDAL.delStudyRecord(videoId);
    }

    /**
     * Finds the views and wires the player's buttons, handler and listeners; the pull-to-refresh
     * reloads the lesson from the presenter.
     */
    @Override
    protected void initView() {
        super.initView();

        mTvLiveName = (TextView) findViewById(R.id.tv_live_name);
        mTvLiveAuthor = (TextView) findViewById(R.id.tv_live_author);
        mTvLineP = (TextView) findViewById(R.id.tv_line_p);
        mTvLineTime = (TextView) findViewById(R.id.tv_line_time);
        mTvPlayTag = (TextView) findViewById(R.id.tv_play_tag);
        mRecyclerLiveSetView = (RecyclerView) findViewById(R.id.recycler_live_set_view);
        mConstraintLiveSet = (ConstraintLayout) findViewById(R.id.constraint_live_set);
        mConstraintLiveIntro = (ConstraintLayout) findViewById(R.id.constraint_live_intro);
        mAppbar = (AppBarLayout) findViewById(R.id.app_bar);
        imgLessonManage = (ImageView) findViewById(R.id.img_lesson_manage);

        // The activity's own onClick handles this icon by toggling the edit/delete menu.
        imgLessonManage.setOnClickListener(this);

        mGroupLesson = (Group) findViewById(R.id.group_lesson);
        mGroupLive = (Group) findViewById(R.id.group_live);
        mTvLimit = (TextView) findViewById(R.id.tv_limit);
        mTvLiveLineNum = (TextView) findViewById(R.id.tv_live_line_num);

        mVCourseVideoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
        // The player gets the same handler that counts watched seconds.
        mVCourseVideoPlayer.setHandler(handler);

        mVCourseVideoPlayer.setOnLinkPlayListener(this);

        //直接横屏
        mVCourseVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to landscape fullscreen directly, and resolveByClick lets the orientation
                // helper follow the same tap.
                mVCourseVideoPlayer.startWindowFullscreen(VCourseDetailActivity.this, true, true);
                if (mOrientationUtils != null) {
                    mOrientationUtils.resolveByClick();
                }
            }
        });

        mVCourseVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player's back arrow uses the same exit path as the back key, so counted
                // seconds are posted before the screen closes.
                lintStudyRecordTime();
            }
        });

        mVCourseVideoPlayer.setOnLivePlayListener(this);

        vCourseSqLiteDAL = new VCourseSqLiteDAL(this);

        mSmartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);

        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh indicator at once; the reloaded details come back later
                // through getLessonDetail.
                mSmartLayout.finishRefresh();
                mPresenter.getLessonDetail(lessonId, GlobalVariable.getGlobalVariable().getTeacherId());
            }
        });
    }

    /**
     * Course lessons get a horizontal list whose taps go to courseSetItem; it replaces any adapter
     * the same RecyclerView had before.
     */
    private void initCourseVideoAdapter() {
        mRecyclerLiveSetView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerLiveSetView.setLayoutManager(linearLayoutManager);
        vCourseDetailVideoSetAdapter = new VCourseDetailVideoSetAdapter(this);
        vCourseDetailVideoSetAdapter.setOnLineCourseSetItemClick(this);
        mRecyclerLiveSetView.setAdapter(vCourseDetailVideoSetAdapter);
    }

    /**
     * Live lessons get a horizontal replay list whose tap and delete go to playBackCourseSetItem
     * and playBackDel.
     */
    private void initPlayBackVideoAdapter() {
        mRecyclerLiveSetView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerLiveSetView.setLayoutManager(linearLayoutManager);
        dPlayBackVideoSetAdapter = new VCourseDPlayBackVideoSetAdapter(this);
        dPlayBackVideoSetAdapter.setOnVCourseDPlayBackListener(this);
        mRecyclerLiveSetView.setAdapter(dPlayBackVideoSetAdapter);
    }

    /**
     * Exit path for the back key and back arrow: when seconds were counted, it stops and releases
     * the player and posts the current study record on EventBus for another subscriber, then
     * closes. With studyTime at 0 it only closes.
     */
    private void lintStudyRecordTime() {
        if (studyTime > 0) {
            if (isPlay)
                mVCourseVideoPlayer.getCurrentPlayer().onVideoPause();
            mVCourseVideoPlayer.getCurrentPlayer().release();
            EventBus.getDefault().post(getStudyRecord());
        }

        finish();
    }

    /**
     * If there are no extras, lessonId stays null; if the extra is missing, it becomes an empty
     * string, and either value is passed to the presenter as is.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lessonId = bundle.getString(LESSON_ID, "");
        }

        mPresenter.getLessonDetail(lessonId, GlobalVariable.getGlobalVariable().getTeacherId());
    }

    /**
     * Returns the position in seconds taken from the selected video and updated by the progress
     * callbacks.
     */
    @Override
    protected long getLastStudyProgress() {
        return lastStudyProcess;
    }

    /**
     * The presenter is attached to this view before the base class gets it, so its callbacks can
     * reach the methods below.
     */
    @Override
    protected VCourseDetailPresenter createPresenter() {
        VCourseDetailPresenter vCourseDetailPresenter = new VCourseDetailPresenter(this);
        vCourseDetailPresenter.attachView(this);
        return vCourseDetailPresenter;
    }

    /**
     * Back is always consumed: in fullscreen it does nothing here, otherwise it goes through
     * lintStudyRecordTime so watch time is posted before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVCourseVideoPlayer.isIfCurrentIsFullscreen()) {
                return true;
            } else {
                lintStudyRecordTime();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Presenter callback with the lesson details; a null model is ignored. It stores the flags
     * used elsewhere, sets the header, builds the video list and player, then sets up the intro
     * and comment tabs and the app-bar scrolling.
     */
    @Override
    public void getLessonDetail(LessonInfoModel lessonInfoModel) {
        if (lessonInfoModel == null) return;
        this.lessonInfoModel = lessonInfoModel;

        isManage = lessonInfoModel.getIsManage();
        imgLessonManage.setVisibility(lessonInfoModel.getIsManage() == 1 ? View.VISIBLE : View.GONE);

        // The server's id replaces the one from the intent, so later requests use it.
        lessonId = lessonInfoModel.getId();

        lessonType = lessonInfoModel.getLessonType();

        // lessonType 0 shows the course views and any other type shows the live views.
        mGroupLesson.setVisibility(lessonType == 0 ? View.VISIBLE : View.GONE);
        mGroupLive.setVisibility(lessonType == 0 ? View.GONE : View.VISIBLE);

        livingStatus = lessonInfoModel.getLivingStatus();

        isStudyCourseOff = lessonInfoModel.getIsComplete();

        // Course lessons show a studied label or the study info text, while types 1 and 2 pass the
        // live status, manage flag and start time to the player's live widget.
        if (lessonType == 0) {
            //课程
            mTvLineTime.setText(lessonInfoModel.getIsComplete() == 1 ? "已学习"
                    : TextUtils.isEmpty(lessonInfoModel.getStudyInfo()) ? "" : lessonInfoModel.getStudyInfo());
        } else if (lessonType == 1 || lessonType == 2) {
            //直播入口
            String livingStartTime = lessonInfoModel.getLivingStartTime();
            int livingStatus = lessonInfoModel.getLivingStatus();
            mVCourseVideoPlayer.showLineWidget(livingStatus,
                    lessonInfoModel.getIsManage() == 1 ? 1 : 0,
                    TextUtils.isEmpty(livingStartTime) ? "" : livingStartTime);
        }

        initCourseIntro(lessonInfoModel);

        initVideoSet(lessonInfoModel);

        String introUrl = lessonInfoModel.getIntroUrl();
        String lessonId = lessonInfoModel.getId();
        int isAllowComment = lessonInfoModel.getIsAllowComment();
        // Picks the tabs: intro and comments when comments are allowed and an intro URL exists,
        // comments only when there is no URL, intro only when comments are off, and no tabs at all
        // when neither applies.
        if (isAllowComment == 1) {
            if (!TextUtils.isEmpty(introUrl)) {
                initViewPage(lessonId, lessonInfoModel.getCommentNum(), introUrl, "简介", "评论");
            } else {
                initViewPage(lessonId, lessonInfoModel.getCommentNum(), introUrl, "评论");
            }
        } else if (!TextUtils.isEmpty(introUrl)) {
            initViewPage(lessonId, lessonInfoModel.getCommentNum(), introUrl, "简介");
        }

        // The header may only collapse when some tab exists; for example, isAllowComment 0 with an
        // empty introUrl passes false and pins it.
        banAppBarScroll(!(isAllowComment == 0 && TextUtils.isEmpty(introUrl)));

    }

    /**
     * Sets the scroll flags on the app bar's first child: scroll plus exit-until-collapsed lets
     * the header collapse when content scrolls, and 0 keeps it fixed.
     */
    private void banAppBarScroll(boolean isCanScroll) {
        View mAppbarChildAt = mAppbar.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mAppbarChildAt.getLayoutParams();
        if (isCanScroll) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            mAppbarChildAt.setLayoutParams(params);
        } else {
            params.setScrollFlags(0);
        }
    }

    /**
     * Builds the video list for the lesson type, selects the entry marked current (or the first
     * one), and loads the player depending on lesson type and live status; course lessons then
     * post a view record.
     */
    private void initVideoSet(LessonInfoModel lessonInfoModel) {
        int lessonType = lessonInfoModel.getLessonType();
        if (lessonType == 0) {
            //初始化课程视图
            initCourseVideoAdapter();
        } else {
            //初始化回放视图
            initPlayBackVideoAdapter();
        }

        int livingStatus = lessonInfoModel.getLivingStatus();
        String livingUrl = lessonInfoModel.getLivingUrl();
        List<LessonVideoModel> videoList = lessonInfoModel.getVideoList();
        // With a null or empty list, no video is loaded and only the course view record at the end
        // is posted.
        if (videoList != null && videoList.size() > 0) {
            mConstraintLiveSet.setVisibility(View.VISIBLE);
            LessonVideoModel currentLessonVideoModel = videoList.get(0);
            if (videoList.size() > 0) {
                mTvPlayTag.setText(
                        String.valueOf(lessonType == 0 ?
                                "播放列表(" + videoList.size() + ")"
                                : "回放列表(" + videoList.size() + ")"));
            } else {
                mTvPlayTag.setText(
                        lessonType == 0 ?
                                "播放列表"
                                : "回放列表");
            }

            // The course adapter is checked first; only the replay adapter learns whether the user
            // may manage, which controls its delete action.
            if (vCourseDetailVideoSetAdapter != null) {
                vCourseDetailVideoSetAdapter.initMDatas((ArrayList<LessonVideoModel>) videoList);
            } else if (dPlayBackVideoSetAdapter != null) {
                dPlayBackVideoSetAdapter.initMDatas((ArrayList<LessonVideoModel>) videoList);
                dPlayBackVideoSetAdapter.setManage(lessonInfoModel.getIsManage() == 1);
            }

            // 默认第一个，有标记为当前的则选中它
            int selItem = 0;
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getIsCurrent() == 1) {
                    currentLessonVideoModel = videoList.get(i);
                    selItem = i;
                    break;
                }
            }

            mRecyclerLiveSetView.smoothScrollToPosition(selItem);

            // Live replays leave videoId unchanged, so study records and play-status markers only
            // follow course videos.
            if (lessonInfoModel.getLessonType() == 0) {
                videoId = currentLessonVideoModel.getId();
            }
            videoUrl = currentLessonVideoModel.getVideoPath();
            lastStudyProcess = currentLessonVideoModel.getLastSecond();
            // First load uses start 0, and its last flag is true only for course lessons; the
            // branches below may replace this load.
            initVideoPager(currentLessonVideoModel.getVideoName(),
                    currentLessonVideoModel.getCoverImg(),
                    currentLessonVideoModel.getVideoPath(),
                    0,
                    gsyVideoCallBack, this, lessonType == 0);
            // A type 2 lesson with livingStatus 1 plays the live URL instead of the replay, and
            // returns before the course reload below.
            if (lessonType == 2 && livingStatus == 1) {
                //正在进行的直播
                mVCourseVideoPlayer.hideAllWidget();

                videoUrl = livingUrl;
                initVideoPager("",
                        "",
                        livingUrl,
                        0,
                        gsyVideoCallBack, this, true);
                return;
            } else if (lessonType == 1 && livingStatus == 3) {
                return;
            }

            // Course lessons load again after hiding the player widgets, this time passing the
            // video's totalSecond.
            if (lessonType == 0) {
                mVCourseVideoPlayer.hideAllWidget();
                initVideoPager(currentLessonVideoModel.getVideoName(),
                        currentLessonVideoModel.getCoverImg(),
                        currentLessonVideoModel.getVideoPath(),
                        currentLessonVideoModel.getTotalSecond(),
                        gsyVideoCallBack, this, true);
            }
        }


        // Course lessons report a view as soon as the list is built, using whatever studyTime and
        // lastStudyProcess hold at that moment.
        if (lessonType == 0) {
            mPresenter.postAddLessonView(getStudyRecord());
        }
    }

    /**
     * Presenter callback after the player's live entry is tapped: managers open the anchor screen
     * and everyone else opens the audience screen; both get the SDK config built from global
     * variables.
     */
    @Override
    public void getLivingInfo(LivingInfoModel livingInfoModel) {
        if (isManage == 1) {
            startActivity(new Intent(this, TCCameraAnchorActivity.class)
                    .putExtra("room_id", livingInfoModel.getRoomId())
                    .putExtra("LIVE_ID", livingInfoModel.getLessonId())
                    .putExtra("live_title", livingInfoModel.getTitle())
                    .putExtra("author_name", livingInfoModel.getAuthorName())
                    .putExtra("author_header", livingInfoModel.getAuthorPhoto())
                    .putExtra("ten_cent_config_model", getTenCentConfigModel())
                    .putExtra("author_id", GlobalVariable.getGlobalVariable().getTeacherId())
                    .putExtra("is_allow_ask", livingInfoModel.getIsAllowAsk() == 1)
                    .putExtra("is_allow_chat", livingInfoModel.getIsAllowChat() == 1)
            );
        } else {
            startActivity(new Intent(this, TCAudienceActivity.class)
                    .putExtra("live_id", livingInfoModel.getLessonId())
                    .putExtra("group_id", livingInfoModel.getRoomId())
                    .putExtra("pusher_id", livingInfoModel.getAuthorId())
                    .putExtra("pusher_name", livingInfoModel.getAuthorName())
                    .putExtra("pusher_avatar", livingInfoModel.getAuthorPhoto())
                    .putExtra("mi_group_id", livingInfoModel.getMiGroupId())
                    .putExtra("user_header", GlobalVariable.getGlobalVariable().getTeacherPhoto())
                    .putExtra("user_id", GlobalVariable.getGlobalVariable().getTeacherId())
                    .putExtra("user_name", GlobalVariable.getGlobalVariable().getTeacherName())
                    .putExtra("ten_cent_config_model", getTenCentConfigModel())
                    .putExtra("is_allow_ask", livingInfoModel.getIsAllowAsk() == 1)
                    .putExtra("is_allow_chat", livingInfoModel.getIsAllowChat() == 1)
                    .putExtra("from_type", 1));
        }
    }

    /**
     * On success, it tells subscribers which live lesson was deleted and closes; a failure changes
     * nothing here.
     */
    @Override
    public void postDelLive(boolean isSuccess, String lessonId) {
        if (isSuccess) {
            ToastUtils.shortToastMessage(this, "删除成功");
            EventBus.getDefault().post(new EventLiveData("LIVE_DEL", lessonId));
            finish();
        }
    }

    /**
     * Upload result for a study record. On success the local copy for videoId is deleted; when the
     * upload was meant to finish the screen, the dialog closes and the activity ends, and
     * otherwise the counters reset so the next upload only counts new seconds. On failure, the
     * local record and counters stay as they are.
     */
    @Override
    public void postAddLessonView(boolean isSuccess, boolean isFinish) {
        if (isSuccess) {
            vCourseSqLiteDAL.delStudyRecord(videoId);
            if (isFinish) {
                closeProgressDialog();
                finish();
            } else {
                studyTime = 0;
                lastStudyProcess = 0;
                isPlayOff = false;
            }
        }
    }

    /**
     * Opens the live editor with the model the presenter fetched for the edit menu item; a null
     * model does nothing.
     */
    @Override
    public void getLiveForUpdate(AddLivingModel model) {
        if (model != null) {
            startActivity(new Intent(this, AddClassLiveActivity.class)
                    .putExtra("from_type", 1)
                    .putExtra("add_live_model", model));
        }
    }

    /**
     * After a replay is deleted, it removes it from the list; when the list becomes empty, it
     * hides the list and shows the player's live widget again.
     */
    @Override
    public void postDelLiveVideo(boolean isSuccess, String videoId) {
        if (isSuccess) {
            ToastUtils.shortToastMessage(this, "删除成功");

            if (dPlayBackVideoSetAdapter != null) {
                dPlayBackVideoSetAdapter.delItem(videoId);
                mConstraintLiveSet.setVisibility(dPlayBackVideoSetAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                if (mConstraintLiveSet.getVisibility() == View.GONE && lessonInfoModel != null) {
                    mVCourseVideoPlayer.showLineWidget(lessonInfoModel.getLivingStatus(),
                            lessonInfoModel.getIsManage() == 1 ? 1 : 0,
                            lessonInfoModel.getLivingStartTime());
                }
            }
        }
    }

    /**
     * Built anew from the global variables on every call, so each launched live screen gets the
     * current values.
     */
    private TenCentConfigModel getTenCentConfigModel() {
        TenCentConfigModel tenCentConfigModel = new TenCentConfigModel();
        tenCentConfigModel.setSdkAppId(GlobalVariable.getGlobalVariable().getTcSdkAppId());
        tenCentConfigModel.setAppId(GlobalVariable.getGlobalVariable().getTcAppId());
        tenCentConfigModel.setBizId(GlobalVariable.getGlobalVariable().getTcBizId());
        tenCentConfigModel.setUserSig(GlobalVariable.getGlobalVariable().getTcUserSig());
        return tenCentConfigModel;
    }

    /**
     * Fills the header; null or empty fields show as empty text. For livingStatus 2 or 3 the limit
     * label shows watched or not watched from isComplete, and otherwise it shows the lesson's
     * limit info.
     */
    private void initCourseIntro(@NonNull LessonInfoModel lessonInfoModel) {
        mConstraintLiveIntro.setVisibility(View.VISIBLE);
        mTvLiveName.setText(TextUtils.isEmpty(lessonInfoModel.getTitle()) ? "" : lessonInfoModel.getTitle());
        mTvLiveAuthor.setText(TextUtils.isEmpty(lessonInfoModel.getAuthor()) ? "" : lessonInfoModel.getAuthor());
        mTvLineP.setText(TextUtils.isEmpty(lessonInfoModel.getViewStatistics()) ? "" : lessonInfoModel.getViewStatistics());
        mTvLiveLineNum.setText(TextUtils.isEmpty(lessonInfoModel.getViewStatistics()) ? "" : lessonInfoModel.getViewStatistics());
        mTvLimit.setText(lessonInfoModel.getLivingStatus() == 2 || lessonInfoModel.getLivingStatus() == 3 ?
                (lessonInfoModel.getIsComplete() == 1 ? "已观看" : "未观看") :
                (TextUtils.isEmpty(lessonInfoModel.getLimitInfo()) ? "" : lessonInfoModel.getLimitInfo()));
    }

    /**
     * Player progress callback. For unfinished course lessons it stores the position in seconds,
     * for example 65400 ms gives 65, and when progress reaches 99 it stops both timers and uploads
     * the record once. In every case, the list shows the video as stopped at 99 and as playing
     * otherwise.
     */
    @Override
    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        //点播
        if (isStudyCourseOff == 0) {
            if (lessonType == 0) {
                lastStudyProcess = currentPosition / 1000;

                if (progress == 99 && !isPlayOff) {
                    isPlayOff = true;
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                    if (lessonType == 0) {
                        mPresenter.postAddLessonView(getStudyRecord());
                    }
                }
            }
        }

        if (progress == 99) {
            changePlayStatus(0);
        } else {
            changePlayStatus(1);
        }
    }


    /**
     * Course list tap: it marks the new selection and switches videoId and videoUrl. When a cast
     * device is known, the cast restarts with the new URL; otherwise the local player is reset and
     * the new video loads from 0. Course lessons upload the record in both paths.
     */
    @Override
    public void courseSetItem(LessonVideoModel model) {
        if (vCourseDetailVideoSetAdapter != null && model != null) {
            vCourseDetailVideoSetAdapter.changeCourseSel(model.getId());
            isPlay = false;
            isPause = false;
            // Built before videoId changes, so the upload credits the counted seconds to the video
            // being left.
            AddLessonViewModel studyRecord = getStudyRecord();
            videoId = model.getId();
            videoUrl = model.getVideoPath();
            // A known cast device means the new video goes to the cast device instead of the local
            // player.
            if (mVCourseVideoPlayer.getLelinkServiceInfo() != null) {
                LelinkSourceSDK.getInstance().pause();
                LelinkSourceSDK.getInstance().stopPlay();
                mVCourseVideoPlayer.showThrowScreenWidget();
                LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
                lelinkPlayerInfo.setUrl(videoUrl);
                lelinkPlayerInfo.setType(102);
                lelinkPlayerInfo.setLelinkServiceInfo(mVCourseVideoPlayer.getLelinkServiceInfo());
                // The cast starts at lastStudyProcess as it stands when the tap arrives.
                lelinkPlayerInfo.setStartPosition(lastStudyProcess);
                LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
                mVCourseVideoPlayer.setThrowScreenLink(true);
                // Casting keeps the screen in portrait.
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (lessonType == 0)
                    mPresenter.postAddLessonView(studyRecord);
            } else {
                if (mVCourseVideoPlayer != null && mVCourseVideoPlayer.getCurrentPlayer() != null) {
                    mVCourseVideoPlayer.getCurrentPlayer().onVideoPause();
                    mVCourseVideoPlayer.getCurrentPlayer().onVideoReset();
                }
                if (lessonType == 0)
                    mPresenter.postAddLessonView(studyRecord);
                initVideoPager(model.getVideoName(),
                        model.getCoverImg(),
                        model.getVideoPath(), 0, gsyVideoCallBack, this, lessonType == 0);
            }
        }
    }

    /**
     * The base class handles its clicks first. Tapping the view-statistics text opens the watch
     * record for course lessons only, with a fast double-tap guard, and the manage icon shows or
     * dismisses the menu.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_line_p && lessonType == 0) {
            if (!ClickUtils.isFastDoubleClick(R.id.tv_line_p)) {
                startActivity(new Intent(this, LiveWatchRecordActivity.class).putExtra("living_id", lessonId));
            }
        } else if (view.getId() == R.id.img_lesson_manage) {
            if (menuPopWindow != null && menuPopWindow.isShowing()) {
                menuPopWindow.dismiss();
            } else {
                // A new popup is built on each open, sized 90 by 120 dp, with an edit and a delete
                // entry that go to titleMenuType.
                menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String s) {
                        menuPopWindow.dismiss();
                        titleMenuType(s);
                    }
                }, DisplayUtils.dp2px(this, 90), DisplayUtils.dp2px(this, 120)
                        , new ArrayList<String>(Arrays.asList("编辑", "删除")));
                menuPopWindow.showNougatApp(view, view, 30);
            }
        }
    }

    /**
     * Edit asks the presenter for the live data, which comes back in getLiveForUpdate. Delete
     * first asks for confirmation, and its result comes back in postDelLive. Any other string is
     * ignored.
     */
    private void titleMenuType(@NonNull String s) {
        switch (s) {
            case "编辑":
                mPresenter.getLiveForUpdate(lessonId);
                break;
            case "删除":
                AlertDialog version = MyAlertDialog.showAlertDialog(this,
                        "提示",
                        "确定删除该直播吗？",
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog1, int which) {
                                dialog1.dismiss();
                                mPresenter.postDelLive(lessonId);
                            }
                        });
                version.show();
                MyAlertDialog.lintAlertDialogWindows(this, version);
                break;
        }
    }

    /**
     * The player's live entry asks the presenter for live info, which comes back in getLivingInfo.
     */
    @Override
    public void livePlayCallBackByVideoPlayer() {
        mPresenter.getLivingInfo(lessonId, GlobalVariable.getGlobalVariable().getTeacherId());
    }

    /**
     * Replay tap: a replay loads from 0 only when lessonType is not 2 and livingStatus is not 1,
     * so a replay never replaces a running type 2 live.
     */
    @Override
    public void playBackCourseSetItem(LessonVideoModel model) {
        if (lessonType != 2 && livingStatus != 1) {
            mVCourseVideoPlayer.hideAllWidget();
            initVideoPager(model.getVideoName(),
                    model.getCoverImg(),
                    model.getVideoPath(), 0, gsyVideoCallBack, this, true);
        }
    }

    /**
     * Same check as a replay tap, plus a non-empty id; after confirmation the presenter deletes
     * the replay, and the result comes back in postDelLiveVideo.
     */
    @Override
    public void playBackDel(String videoId) {
        if (lessonType != 2 && livingStatus != 1 && !TextUtils.isEmpty(videoId)) {
            AlertDialog version = MyAlertDialog.showAlertDialog(this,
                    "提示",
                    "确定要删除该直播回放吗？",
                    "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mPresenter.postDelLiveVideo(videoId);
                        }
                    });
            version.show();
            MyAlertDialog.lintAlertDialogWindows(this, version);
        }
    }

    /**
     * Only records the cast request; the video is sent to the device once the LE_LINK_SUCCESS
     * event arrives.
     */
    @Override
    public void clickThrowScreen() {
        mPresenter.postAddAirPlayRecord(getAddAirPlayRecordModel());
    }

    /**
     * Each call makes a new UUID and overwrites throwScreenId, so onLinkVideoStart reports the
     * latest request.
     */
    private AddAirPlayModel getAddAirPlayRecordModel() {
        AddAirPlayModel addAirPlayRecordModel = new AddAirPlayModel();
        throwScreenId = UUID.randomUUID().toString();
        addAirPlayRecordModel.setId(throwScreenId);
        addAirPlayRecordModel.setUserId(GlobalVariable.getGlobalVariable().getTeacherId());
        addAirPlayRecordModel.setVideoPath(videoUrl);
        return addAirPlayRecordModel;
    }

    /**
     * EventBus delivers this on the main thread. On LE_LINK_SUCCESS it takes the first connected
     * device, sends its events to the player's listener and starts the current URL there at
     * lastStudyProcess. With no connected device or another event type, nothing happens.
     */
    public void onEventMainThread(EventOnLineData data) {
        if (data == null) return;
        if (data.getType().equals("LE_LINK_SUCCESS")) {
            List<LelinkServiceInfo> lelinkServiceInfos = LelinkSourceSDK.getInstance().getConnectInfos();
            if (lelinkServiceInfos != null && lelinkServiceInfos.size() > 0) {
                mVCourseVideoPlayer.showThrowScreenWidget();
                LelinkServiceInfo connectInfo = lelinkServiceInfos.get(0);
                mVCourseVideoPlayer.setLelinkServiceInfo(connectInfo);
                LelinkSourceSDK.getInstance().setPlayListener(mVCourseVideoPlayer.getPlayerListener());
                LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
                lelinkPlayerInfo.setUrl(videoUrl);
                lelinkPlayerInfo.setType(102);
                lelinkPlayerInfo.setLelinkServiceInfo(connectInfo);
                lelinkPlayerInfo.setStartPosition(lastStudyProcess);
                LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
                mVCourseVideoPlayer.setThrowScreenLink(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Reloads the lesson when the live screen reports that it closed.
     */
    public void onEventMainThread(EventTcLiveData<String> data) {
        if (data == null) return;
        if (data.getType().equals("live_quit_change_data")) {
            mPresenter.getLessonDetail(lessonId, GlobalVariable.getGlobalVariable().getTeacherId());
        }
    }

    /**
     * Reports the start or end of a live lesson to the presenter: status 0 means start and any
     * other status means end.
     */
    public void onEventMainThread(AddLivingRecordModel addLivingRecordModel) {
        if (addLivingRecordModel == null) return;
        if (addLivingRecordModel.getStatus() == 0) {
            //直播开始
            mPresenter.postStartLive(addLivingRecordModel.getLessonId(), addLivingRecordModel.getMiGroupId());
        } else {
            //直播结束
            mPresenter.postEndLive(addLivingRecordModel.getLessonId());
        }
    }

    /**
     * Reloads on a detail-update event, but only once a lesson id is known.
     */
    public void onEventMainThread(EventLiveData data) {
        if (data == null) return;
        if ("LIVE_DETAIL_UPDATE".equals(data.getType())) {
            if (!TextUtils.isEmpty(lessonId)) {
                mPresenter.getLessonDetail(lessonId, GlobalVariable.getGlobalVariable().getTeacherId());
            }
        }
    }

    /**
     * Presenter errors are not handled on this screen.
     */
    @Override
    public void onError(String error) {

    }

    /**
     * Confirms the cast to the presenter and marks the video as on screen, so onDestroy pauses the
     * link.
     */
    @Override
    public void onLinkVideoStart() {
        mPresenter.postUpdateAirPlaySuccess(throwScreenId);
        mVCourseVideoPlayer.setThrowOnScreen(true);
    }

    @Override
    public void onLinkVideoPause() {

    }

    @Override
    public void onLinkVideoStop() {

    }

    /**
     * Cast progress callback. For unfinished course lessons it stores position as lastStudyProcess
     * without unit conversion, and uses the first argument where onProgress uses progress: at 99
     * it stops the timers, uploads once and marks the video as stopped.
     */
    @Override
    public void onPositionUpdate(int duration, long progress, long position) {

        if (isStudyCourseOff == 0) {
            if (lessonType == 0) {
                lastStudyProcess = (int) position;
                if (duration == 99 && !isPlayOff) {
                    isPlayOff = true;
                    handler.removeMessages(0);
                    handler.removeMessages(1);
                    mPresenter.postAddLessonView(getStudyRecord());
                }
            }
        }

        if (duration == 99) {
            changePlayStatus(0);
        } else {
            changePlayStatus(1);
        }
    }

    /**
     * Links the player's lifecycle to the watch-time timers and the list's play-status marker.
     */
    private class GsyVideoCallBack extends GSYSampleCallBack {
        @Override
        public void onPrepared(String url, Object... objects) {
            // Both messages are removed before being sent again, so preparing twice does not
            // double the counting; message 0 starts at once and message 1 after ten seconds.
            super.onPrepared(url, objects);
            isPause = false;
            mOrientationUtils.setEnable(true);
            isPlay = true;
            if (isStudyCourseOff == 0) {
                handler.removeMessages(0);
                handler.removeMessages(1);
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessageDelayed(1, 1000 * 10);
            }
            changePlayStatus(1);
        }

        @Override
        public void onClickStartIcon(String url, Object... objects) {
            isPause = false;
        }

        /**
         * 恢复播放器播放
         */
        @Override
        public void onClickResume(String url, Object... objects) {
            // Resuming restarts both timers only while the lesson is unfinished; the list shows
            // the video as playing either way.
            if (isStudyCourseOff == 0) {
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessageDelayed(1, 1000 * 10);
            }
            changePlayStatus(1);
        }

        @Override
        public void onClickStop(String url, Object... objects) {
            // Stopping removes both pending messages, which ends their self-repeating loops until
            // playback resumes.
            handler.removeMessages(0);
            handler.removeMessages(1);

            changePlayStatus(0);
        }

        @Override
        public void onClickStopFullscreen(String url, Object... objects) {
            handler.removeMessages(0);
            handler.removeMessages(1);

            changePlayStatus(0);
        }

        @Override
        public void onClickResumeFullscreen(String url, Object... objects) {
            if (isStudyCourseOff == 0) {
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessageDelayed(1, 1000 * 10);
            }
            changePlayStatus(1);
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            super.onQuitFullscreen(url, objects);
            // Leaving fullscreen returns the orientation helper to portrait.
            if (mOrientationUtils != null) {
                mOrientationUtils.backToProtVideo();
            }
        }
    }

    /**
     * Only the course list shows a play status; replay lists are left unchanged.
     */
    private void changePlayStatus(int playStatus) {
        if (vCourseDetailVideoSetAdapter != null) {
            vCourseDetailVideoSetAdapter.changePlayStatus(videoId, playStatus);
        }
    }

    /**
     * Static, with a weak reference, so delayed messages do not hold the activity strongly. Each
     * message schedules itself again (0 every 1000 ms, 1 every 10000 ms) until removeMessages
     * stops it; for example, 25 s of play gives about 26 ticks, counting the first immediate one,
     * and saves at 10 s and 20 s.
     */
    private static class MyHandler extends Handler {
        WeakReference<VCourseDetailActivity> weakReference;

        public MyHandler(VCourseDetailActivity vCourseDetailActivity) {
            this.weakReference = new WeakReference<>(vCourseDetailActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            VCourseDetailActivity vCourseDetailActivity = weakReference.get();
            if (msg.what == 0) {
                vCourseDetailActivity.studyTime++;
                sendEmptyMessageDelayed(0, 1000);
            } else if (msg.what == 1) {
                vCourseDetailActivity.localSaveStudyInfo();
                sendEmptyMessageDelayed(1, 1000 * 10);
            }

        }
    }

    /**
     * Nothing is stored until at least one second has been counted.
     */
    private void localSaveStudyInfo() {
        if (studyTime > 0) {
            vCourseSqLiteDAL.addLessonViewModel(getStudyRecord());
        }
    }

    /**
     * A new snapshot of the lesson, video, user and both counters, taken at call time; callers
     * rely on this when they build it before videoId changes.
     */
    private AddLessonViewModel getStudyRecord() {
        AddLessonViewModel addLessonViewModel = new AddLessonViewModel();
        addLessonViewModel.setLessonId(lessonId);
        addLessonViewModel.setVideoId(videoId);
        addLessonViewModel.setPlaySecond(studyTime);
        addLessonViewModel.setUserId(GlobalVariable.getGlobalVariable().getTeacherId());
        addLessonViewModel.setLastSecond(lastStudyProcess);
        return addLessonViewModel;
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes rotation to the player so it can switch fullscreen with the orientation helper.
        mVCourseVideoPlayer.onConfigurationChanged(this, newConfig, mOrientationUtils, true, true);
    }

    /**
     * Without a message, the loading dialog shows empty text.
     */
    @Override
    public void showLoadingProgressDialog() {
        showLoadingProgressDialog("");
    }

    @Override
    public void showLoadingProgressDialog(String contentText) {
        showProgressDialog(contentText);
    }

    /**
     * Maps the view contract's hide call onto the base class's progress dialog.
     */
    @Override
    public void hindLoadingProgressDialog() {
        closeProgressDialog();
    }


}
