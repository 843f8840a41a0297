/*
 * Shows one entry of a voting or scoring activity: a looping video, the author's photo, name,
 * class and intro, and a vote button or star bar that reflects the server's vote state.
 * getInstance packs a VoteListModel into the arguments, onCreate reads it back, and initView binds
 * the views and builds the player. Each time the fragment is shown, lazyLoad fetches the vote
 * detail and starts or resumes playback; stopLoad pauses and clears the per-visit state. The
 * fetched VoteModel drives initVoteModel, which picks the visible controls. Clicks, rating changes
 * and dialog callbacks post add, update or delete requests, then either patch voteModel in place
 * or fetch it again.
 */
package melvelor.teacher.choose;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.eldevio.common.LazyLoadFragment;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.widget.RatingBar;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.choose.model.AddVoteModel;
import melvelor.teacher.choose.model.VoteListModel;
import melvelor.teacher.choose.model.VoteModel;
import melvelor.teacher.common.CollapsibleTextView;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.common.widget.MyAlertDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

public class ChooseVideoFragment extends LazyLoadFragment implements View.OnClickListener, VoteInputDialogFragment.OnVoteInputListener {

    public static final String TAG = "melvelor.teacher.choose.ChooseVideoFragment";

    private View view;

    private FlowVideoPlayer flowVideoPlayer;
    private ImageView mImgVideoPlay;
    private ImageViewPlus mImgAuthorIcon;
    private TextView mTxtAuthorName;
    private TextView mTxtAuthorFrom;
    private CollapsibleTextView mTxtIntro;
    private TextView mTxtShowContent;
    private RatingBar mRatingBar;

    private static final String VOTE_LIST_MODEL = "VOTE_LIST_MODEL";

    private VoteListModel voteListModel;

    private boolean isPlay;

    private String videoThumbnail;
    private ImageView mImgVideoThumbnail;
    private ImageView mImgStarFull;
    private RelativeLayout mReVoteStarBar;

    /**
     * Last rating value taken from the star bar, used to drop repeated callbacks with the same
     * value; stopLoad resets it to 0, so after returning to the page the same score can be
     * submitted again.
     */
    private float scoreCount;//分数统计
    /**
     * Dialog most recently created by showVoteInputDialog; the add, update and delete requests
     * dismiss it before sending, and it stays null until the first dialog is opened.
     */
    private VoteInputDialogFragment voteInputDialogFragment;

    /**
     * Taken from the arguments; when empty, loadingData fetches nothing and no network success
     * handler re-renders or refetches.
     */
    private String enrollId; //活动主键
    /**
     * Server vote state for this entry; null until getEnrollVoteDetail succeeds and cleared again
     * by stopLoad, so clicks on the vote controls do nothing while it is null.
     */
    private VoteModel voteModel;
    private Handler mHandler = new MyHandler(this);
    /**
     * Has no message handling and is only used for postDelayed; the weak reference does not keep
     * the fragment reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Fragment> weakReference;
        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<Fragment>(fragment);
        }

    }
    private RelativeLayout mReVoteBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            //数据
            voteListModel = args.getParcelable(VOTE_LIST_MODEL);

            if(voteListModel != null){
                enrollId = voteListModel.getEnrollId();
                videoThumbnail = voteListModel.getVideoThumbnail();
            }
        }
    }

    /**
     * 懒加载，在所在的 Fragment 显示时
     */
    @Override
    protected void lazyLoad() {
        // Without a model there is nothing to load or play, so both the fetch and the playback
        // step are skipped.
        if(voteListModel != null) {
            loadingData();
            if(flowVideoPlayer != null && flowVideoPlayer.getCurrentPlayer() != null) {
                //5 为暂停状态
                if(flowVideoPlayer.getCurrentState() != 5) {
                    flowVideoPlayer.getCurrentPlayer().startPlayLogic();
                } else {
                    flowVideoPlayer.getCurrentPlayer().onVideoResume();
                }
            }
        }
    }

        /**
     * 当所在的 Fragment 被滑走
     */
    @Override
    protected void stopLoad() {
        // Clearing scoreCount and voteModel makes the next lazyLoad start from fresh server data,
        // and it stops old rating callbacks from looking like duplicates.
        scoreCount = 0;

        if(flowVideoPlayer != null && flowVideoPlayer.getCurrentPlayer() != null
                && flowVideoPlayer.isInPlayingState()) {
            flowVideoPlayer.getCurrentPlayer().onVideoPause();
        }

        voteModel = null;

    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Configures the player once per view: it loops, starts as soon as it is prepared, asks
        // before playing off Wi-Fi and does not cache while playing.
        if(voteListModel != null){
            String videoPath = voteListModel.getVideoPath();

            GSYVideoHelper.GSYVideoHelperBuilder gsyVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();

            gsyVideoHelperBuilder.setUrl(videoPath)
                    .setNeedShowWifiTip(true)
                    .setNeedLockFull(true)
                    .setCacheWithPlay(false)
                    .setShowPauseCover(true) //设置暂停时是否显示为封面
                    .setStartAfterPrepared(true)  //设置是否准备完毕后开始播放
                    .setPlayPosition(UUID.randomUUID().hashCode())
                    .setLooping(true)
                    .setSeekOnStart(1 * 1000L)//从1秒处开始播放（毫秒）
                    .setLockLand(true) // 设置全屏播放旋转
                    .setVideoAllCallBack(new GSYSampleCallBack() { // 监听
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            // isPlay marks that a source was prepared, and onDestroy releases the
                            // player only in that case.
                            isPlay = true;
                        }
                    })
                    .setLockClickListener(new LockClickListener() {//按键回调
                        @Override
                        public void onClick(View view, boolean lock) {

                        }
                    })
                    .build(flowVideoPlayer);

            //头像
            String headPhoto = voteListModel.getHeadPhoto();
            ImageLoaderEngine.getInstance().displayImage(headPhoto, mImgAuthorIcon);
            //姓名
            String personName = voteListModel.getPersonName();
            mTxtAuthorName.setText(personName);
            //班级
            String className = voteListModel.getClassName();
            mTxtAuthorFrom.setText(className);
            //介绍
            String showIntro = voteListModel.getShowIntro();
            // An empty or null intro hides the collapsible text view, so no blank block is shown.
            if(!TextUtils.isEmpty(showIntro)){
                mTxtIntro.setVisibility(View.VISIBLE);
                mTxtIntro.setDesc(showIntro, 2);
            }else {
                mTxtIntro.setVisibility(View.GONE);
            }

        }
    }

    //切换数据

    private void loadingData() {
        // Opening the page passes true, so the refresh only updates the controls and does not pop
        // up the vote dialog.
        if(!TextUtils.isEmpty(enrollId)){
            getEnrollVoteDetail(true);
        }
    }

    /**
     * 获取投票详情接口
     */
    private void getEnrollVoteDetail(final boolean isShowVote) {
        //封装请求参数
        String getUrl = ChooseMethod.getVotePage(enrollId, GlobalVariable.getGlobalVariable().getTeacherId());
        // Sends an authenticated GET for this entry and this teacher; the isShowVote flag is
        // passed through unchanged to initVoteModel, where false opens the dialog after rendering.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(getUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                // Only status 1 is parsed into a VoteModel; other statuses and network failures
                // leave the current controls as they are.
                if (httpResultModel.getResponseStatus() == 1){

                    //解析data数据
                    VoteModel voteModel1 = new Gson().fromJson(httpResultModel.getData(), VoteModel.class);

                    initVoteModel(voteModel1, isShowVote);

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    private void initVoteModel(VoteModel param, boolean isShowVote) {

        // Each render with a non-null model first posts the vote-change event and replaces
        // voteModel, then picks the controls from isEnd, isVote and voteMode.
        if(param != null) {
            EventBus.getDefault().post(new EventData<>("TYPE_VOTE_UPLOAD_CHANGE"));
            voteModel = param;

            int isVote = param.getIsVote();//活动是否已经投票 0.未投票1.已投票
            int isEnd = param.getIsEnd();//活动是否结束 0.未结束 1.已结束
            int voteMode = param.getVoteMode();//活动打分模式（0.投票 1.分数打分 ）

            // For example isEnd 0, isVote 1, voteMode 0 shows the vote bar with the full-star icon
            // and grey text, while isEnd 0, isVote 0, voteMode 0 hides the icon and uses cyan
            // text, unless the text says the votes are used up.
            if (isEnd == 0){//0.未结束
                ///投票或打分
                if(isVote == 0){//0.未投票
                    String buttonShowContent = param.getButtonShowContent();

                    if (voteMode == 0){  //投票
                        mReVoteBar.setVisibility(View.VISIBLE);
                        mReVoteStarBar.setVisibility(View.GONE);
                        mImgStarFull.setVisibility(View.GONE);
                        mTxtShowContent.setText(buttonShowContent);
                        // The grey colour is chosen by matching text inside the server's button
                        // label.
                        if(buttonShowContent.contains("票数已用完")){
                            mTxtShowContent.setTextColor(Color.parseColor("#ffcbcbcb"));
                        }else {
                            mTxtShowContent.setTextColor(Color.parseColor("#ff1cf7ff"));
                        }

                    } else if (voteMode == 1){//打分
                        // The visibility changes come before the parse, so a label that is not a
                        // number still shows the star bar but leaves its stars unchanged; a label
                        // of "4" sets four stars.
                        try {
                            mReVoteBar.setVisibility(View.GONE);
                            mReVoteStarBar.setVisibility(View.VISIBLE);
                            //按钮内容为分数
                            int i = Integer.parseInt(buttonShowContent);
                            mRatingBar.setStar(i);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (isVote == 1){// 1.已投票
                    String buttonShowContent = param.getButtonShowContent();
                    if (voteMode == 0){ //投票
                        mReVoteBar.setVisibility(View.VISIBLE);
                        mReVoteStarBar.setVisibility(View.GONE);
                        mImgStarFull.setVisibility(View.VISIBLE);
                        mTxtShowContent.setText(buttonShowContent);
                        mTxtShowContent.setTextColor(Color.parseColor("#ffcbcbcb"));
                    } else if (voteMode == 1){//打分
                        try {
                            mReVoteBar.setVisibility(View.GONE); //隐藏
                            mReVoteStarBar.setVisibility(View.VISIBLE);//显示
                            int i1 = Integer.parseInt(buttonShowContent);
                            mRatingBar.setStar(i1);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }



            } else if (isEnd == 1){ //活动结束

                // A finished activity shows the vote bar with the server's label in grey in both
                // modes; the star bar's visibility is not touched here.
                mReVoteBar.setVisibility(View.VISIBLE);
                mImgStarFull.setVisibility(View.GONE);
                String buttonShowContent = param.getButtonShowContent();
                mTxtShowContent.setText(buttonShowContent);
                mTxtShowContent.setTextColor(Color.parseColor("#ffcbcbcb"));


            }

        }

        // Callers pass false after a successful add, or from a delayed refetch after an add, so
        // the dialog opens on the freshly rendered state.
        if(!isShowVote){
            showVoteInputDialog();
        }
    }

    /**
     * Factory that stores the model under VOTE_LIST_MODEL, the same key onCreate reads, so the
     * entry comes back when the fragment is recreated from its arguments.
     */
    public static ChooseVideoFragment getInstance(VoteListModel param) {
        ChooseVideoFragment fragment = new ChooseVideoFragment();

        //添加数据
        Bundle args = new Bundle();
        args.putParcelable(VOTE_LIST_MODEL, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initData runs last because it fills the views looked up above; calling it earlier would
     * dereference null fields.
     */
    @Override
    protected void initView(View mView) {
        flowVideoPlayer = (FlowVideoPlayer) mView.findViewById(R.id.video_player);
        mImgVideoPlay = (ImageView) mView.findViewById(R.id.img_video_play);
        mImgVideoPlay.setOnClickListener(this);

        mImgAuthorIcon = (ImageViewPlus) mView.findViewById(R.id.img_author_icon);
        mTxtAuthorName = (TextView) mView.findViewById(R.id.txt_author_name);
        mTxtAuthorFrom = (TextView) mView.findViewById(R.id.txt_author_from);
        mTxtIntro = (CollapsibleTextView) mView.findViewById(R.id.txt_intro);
        mTxtShowContent = (TextView) mView.findViewById(R.id.txt_show_content);

        mReVoteBar = (RelativeLayout) mView.findViewById(R.id.re_vote_bar);
        mReVoteBar.setOnClickListener(this);

        mImgVideoThumbnail = (ImageView) mView.findViewById(R.id.img_video_thumbnail);


        mRatingBar = (RatingBar) mView.findViewById(R.id.rating_bar);
        mReVoteStarBar = (RelativeLayout) mView.findViewById(R.id.re_vote_star_bar);
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Repeated callbacks with the same value are ignored; rating 3 and then 3 again
                // sends one request, and 3 then 5 sends two.
                if (scoreCount == RatingCount) {
                    return;
                }
                scoreCount = RatingCount;
                // A positive score is sent as a new vote with an empty comment through the add
                // endpoint, not the update endpoint.
                if (scoreCount > 0) {
                    initScoreVote("", (int) scoreCount, false);
                }
            }
        });
        mRatingBar.setOnClickListener(this);
        mImgStarFull = (ImageView) mView.findViewById(R.id.img_star_full);

        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_video_play:
                break;
            case R.id.re_vote_bar:
            case R.id.rating_bar:
                // The goPage codes are read from the last fetched or locally patched model, so
                // after a successful add the code moves to 2 in vote mode or 3 in score mode.
                if (voteModel != null) {
                    /** 是否可以跳转：0=可跳转（活动未开始），1=投票可弹窗，2=投票不可弹框，3=打分可弹框，4=打分不可弹窗，5=不可跳转（活动已结束）  */
                    int goPage = voteModel.getGoPage();
                    switch (goPage) {
                        case 0: //= 0 可直接跳转场次

                            break;
                        case 1: //= 1 投票弹框--再投一票
                            // Codes 1 and 3 both submit through initMoreVote with an empty comment
                            // and a score of 0, going to the add endpoint.
                            initMoreVote("", false);
                            break;
                        case 2: //= 2 投票禁止弹框--已投过
                            // Codes 2 and 4 open the dialog holding the current comment and score,
                            // where the user can edit or delete the vote.
                            showVoteInputDialog();
                            break;
                        case 3: //= 3 打分弹框--再打一次
                            initMoreVote("", false);
                            break;
                        case 4: //打分不可弹窗--显示已打分
                            showVoteInputDialog();
                            break;
                        case 5: //= 5 不可跳转（活动已终止）  弹框提示活动已结束
                            MyAlertDialog dialog = new MyAlertDialog();
                            dialog.showAlertNoMessageDialog(getActivity(), "提示：", "活动已结束").show();
                            break;
                    }
                }
                break;
        }
    }

    private void showVoteInputDialog() {
        try {
            // Network callbacks can arrive after the fragment is detached; without this check,
            // showing the dialog on the child fragment manager would fail.
            if(!isAdded())
                return;

            //弹出窗口，创建窗口
            voteInputDialogFragment = new VoteInputDialogFragment();
            voteInputDialogFragment.setIsVote(voteModel.getIsVote());
            int voteScore = 0;
            if (voteModel.getVoteMode() == 0) {

            } else if (voteModel.getVoteMode() == 1) {
                // In score mode the button label holds the score; a label that is not a number
                // throws before show, so the exception is caught and no dialog appears.
                voteScore = Integer.parseInt(voteModel.getButtonShowContent());
            }
            voteInputDialogFragment.setScore(voteScore);
            voteInputDialogFragment.setVoteId(voteModel.getVoteId());
            voteInputDialogFragment.setOnVoteInputListener(this);
            voteInputDialogFragment.setVoteComment(voteModel.getVoteComment());
            voteInputDialogFragment.setVoteModel(voteModel.getVoteMode());
            voteInputDialogFragment.show(getChildFragmentManager(), "voteInputDialogFragment");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released only if onPrepared has fired; before that no source was prepared.
        if(isPlay){
            flowVideoPlayer.getCurrentPlayer().release();
        }
    }

    @Override
    public void moreVote(String voteComment) {
        // Dialog callback; true sends the comment to the update endpoint because the vote already
        // exists.
        initMoreVote(voteComment, true);
    }

    /**
     * 再投一票，编辑投票
     *
     * @param voteComment
     * @param isUpdate
     */
    private void initMoreVote(String voteComment, boolean isUpdate) {
        if (voteModel != null) {
            AddVoteModel addVoteModel = new AddVoteModel();
            addVoteModel.setVoteId(voteModel.getVoteId());
            addVoteModel.setVoteMode(voteModel.getVoteMode());
            addVoteModel.setVoteComment(voteComment);
            // The score is always 0 here; scored submissions go through initScoreVote instead.
            addVoteModel.setVoteScore(0);
            if (isUpdate) {
                postUpdateVote(addVoteModel);
            } else {
                postAddVote(addVoteModel);
            }
        }
    }

    /* 新增投票 */
    private void postAddVote(final AddVoteModel addVoteModel) {
        // The dialog is dismissed before the request is sent, so it closes even if the request
        // later fails.
        if (voteInputDialogFragment != null) {
            voteInputDialogFragment.dismiss();
        }
        HttpUtil httpUtil = new HttpUtil();
        String urlStr = ChooseMethod.postAddVote();
        RequestParams params = new RequestParams();
        String jsonStr = new Gson().toJson(addVoteModel);
        try {
            // The model is sent as a UTF-8 JSON body; the encoding exception is only caught and
            // printed, and no request is sent in that case.
            StringEntity entity = new StringEntity(jsonStr, "UTF-8");
            params.setBodyEntity(entity);
            httpUtil.sendToKenPostAsyncRequest(urlStr, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                    // Success requires status 1 and the data string "true"; anything else changes
                    // no state.
                    if (httpResultModel.getResponseStatus() == 1 && "true".equals(httpResultModel.getData())) {
                        if (!TextUtils.isEmpty(enrollId)) {
                            if (voteModel != null) {
                                // Patches the model locally instead of fetching it again: vote
                                // mode gets goPage 2 and the label "已投票", and score mode gets
                                // goPage 3 and the score as its label, so a score of 4 renders as
                                // four stars.
                                voteModel.setIsVote(1);
                                if (voteModel.getVoteMode() == 0) {
                                    voteModel.setVoteComment(addVoteModel.getVoteComment());
                                    voteModel.setGoPage(2);
                                    voteModel.setButtonShowContent("已投票");
                                } else if (voteModel.getVoteMode() == 1) {
                                    voteModel.setGoPage(3);
                                    voteModel.setVoteComment(addVoteModel.getVoteComment());
                                    voteModel.setButtonShowContent(addVoteModel.getVoteScore() + "");
                                }

                                // false makes initVoteModel open the dialog after redrawing, so
                                // the user sees the saved vote right away.
                                initVoteModel(voteModel, false);
                            }
                            else {
                                if (mHandler != null) {

                                    // With no local model the detail is fetched again after 150
                                    // ms, again with false so the dialog opens once the data
                                    // arrives.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //需要从新获取投票详情
                                            getEnrollVoteDetail(false);
                                            //班级动态投票
                                            EventBus.getDefault().post(new EventData<>("TYPE_VOTE_UPLOAD_CHANGE"));
                                        }
                                    }, 150);

                                } else {
                                    //需要从新获取投票详情
                                    getEnrollVoteDetail(false);
                                    //班级动态投票
                                    EventBus.getDefault().post(new EventData<>("TYPE_VOTE_UPLOAD_CHANGE"));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /* 编辑投票 */
    private void postUpdateVote(final AddVoteModel addVoteModel) {
        if (voteInputDialogFragment != null) {
            voteInputDialogFragment.dismiss();
        }
        HttpUtil httpUtil = new HttpUtil();
        String urlStr = ChooseMethod.postUpdateVote();
        RequestParams params = new RequestParams();
        String jsonStr = new Gson().toJson(addVoteModel);
        try {
            StringEntity entity = new StringEntity(jsonStr, "UTF-8");
            params.setBodyEntity(entity);
            httpUtil.sendToKenPostAsyncRequest(urlStr, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                    if (httpResultModel.getResponseStatus() == 1 && "true".equals(httpResultModel.getData())) {
                        if (!TextUtils.isEmpty(enrollId)) {
                            if (mHandler != null) {
                                if (voteModel != null) {
                                    voteModel.setIsVote(1);
                                    if (voteModel.getVoteMode() == 0) {
                                        voteModel.setVoteComment(addVoteModel.getVoteComment());
                                        voteModel.setGoPage(2);
                                    } else if (voteModel.getVoteMode() == 1) {
                                        voteModel.setGoPage(3);
                                        voteModel.setVoteComment(addVoteModel.getVoteComment());
                                        voteModel.setButtonShowContent(addVoteModel.getVoteScore() + "");
                                    }

                                    // true redraws the controls without opening the dialog again,
                                    // since the edit came from that dialog.
                                    initVoteModel(voteModel,true);
                                }
                                else {
                                    // Without a local model the detail is fetched again after 150
                                    // ms with true, and the vote-change event is posted.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //需要从新获取投票详情
                                            getEnrollVoteDetail(true);
                                            //班级动态投票
                                            EventBus.getDefault().post(new EventData<>("TYPE_VOTE_UPLOAD_CHANGE"));
                                        }
                                    }, 150);
                                }
                            } else {
                                //需要从新获取投票详情
                                getEnrollVoteDetail(true);
                                //班级动态投票
                                EventBus.getDefault().post(new EventData<>("TYPE_VOTE_UPLOAD_CHANGE"));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void scoreVote(String voteComment, int score) {
        // Dialog callback for score mode; true sends the comment and score to the update endpoint.
        initScoreVote(voteComment, score, true);
    }

    /**
     * 打分，编辑分数
     *
     * @param voteComment
     * @param score
     * @param isUpdate
     */
    private void initScoreVote(String voteComment, int score, boolean isUpdate) {
        if (voteModel != null) {
            // The condition is always true, so a score of 0 returns before any request is built.
            if (TextUtils.isEmpty("")) {
                if (score == 0) {
                    return;
                }
            }
            // For example score 4 with comment "good" builds an AddVoteModel with the current
            // voteId and mode, a score of 4 and that comment.
            AddVoteModel addVoteModel = new AddVoteModel();
            addVoteModel.setVoteId(voteModel.getVoteId());
            addVoteModel.setVoteMode(voteModel.getVoteMode());
            addVoteModel.setVoteComment(voteComment);
            addVoteModel.setVoteScore(score);
            if (isUpdate) {
                postUpdateVote(addVoteModel);
            } else {
                postAddVote(addVoteModel);
            }
        }
    }

    @Override
    public void delVote(String voteId) {
        // An empty id sends nothing and leaves the dialog open.
        if (!TextUtils.isEmpty(voteId)) {
            if (voteInputDialogFragment != null) {
                voteInputDialogFragment.dismiss();
            }
            HttpUtil httpUtil = new HttpUtil();
            String urlStr = ChooseMethod.postDelVote(voteId);
            httpUtil.sendToKenPostAsyncRequest(urlStr, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                    // After a delete the model is fetched again rather than patched, with true so
                    // the dialog does not reopen, and the vote-change event is posted.
                    if (httpResultModel.getResponseStatus() == 1 && "true".equals(httpResultModel.getData())) {
                        if (!TextUtils.isEmpty(enrollId)) {
                            //需要从新获取投票详情
                            getEnrollVoteDetail(true);
                            //班级动态投票
                            EventBus.getDefault().post(new EventData<>("TYPE_VOTE_UPLOAD_CHANGE"));
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }


    @Override
    protected int setContentView() {
        // Layout resource for this fragment; initView then looks up its views by id.
        return R.layout.fragment_choose_video;
    }
}
