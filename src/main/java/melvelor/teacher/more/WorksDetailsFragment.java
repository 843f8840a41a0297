/*
 * Builds one page of a work-collection viewer as a Fragment. The page is either a content page, or
 * a cover, title page or end page picked by WorksDetialsType. A content page shows up to three
 * uploaded photo or video tiles, an intro, a teacher comment and an optional voice comment.
 * getInstance packs the models and type into the arguments Bundle and stores the callback in a
 * static field; onCreateView reads them back, inflates the matching layout, binds views through
 * the init methods and fills them. Tapped tiles carry string tags that onClick maps back to an
 * index in mFileList, opening the photo preview activity or a video player.
 */
package melvelor.teacher.more;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.base.BaseFragment;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.PlayerUtils;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.WorkbookCommentModel;
import melvelor.teacher.model.WorkbookFileModel;
import melvelor.teacher.model.WorkbookListModel;
import melvelor.teacher.model.WorkbookPageListModel;

import java.util.ArrayList;

/**
 * Serves as its own click listener for the upload tiles and the no-upload layout; the page root
 * and comment area get anonymous listeners that forward to the callback instead.
 */
public class WorksDetailsFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "collectionFragmentInfor"; // 作品集详情使用
    /**
     * Argument keys written by getInstance and read by onCreateView; a key is absent when
     * getInstance got null for it, so getSerializable returns null and that null steers which page
     * gets built.
     */
    private static final String BUNDLE_MDOEL = "bundleModel";
    private static final String BUNDLE_TYPE = "bundleType";
    private static final String BUNDLE_WORK_COLLECTION_LIST_MODEL = "bundleWorksCollectionListModel";
    /**
     * Tile tags set in initUploadView and matched in onClick: the suffix gives the index 0, 1 or 2
     * into mFileList, and the photo or video prefix chooses the photo preview or the video player.
     */
    private static final String PHOTO_TYPE_ONE = "图片_1"; // 上传框图片
    private static final String PHOTO_TYPE_TWO = "图片_2"; // 上传框图片
    private static final String PHOTO_TYPE_THREE = "图片_3"; // 上传框图片
    private static final String VOIDEO_TYPE_ONE = "视频_1"; // 上传框 视频
    private static final String VOIDEO_TYPE_TWO = "视频_2"; // 上传框 视频
    private static final String VOIDEO_TYPE_THREE = "视频_3"; // 上传框 视频

    /**
     * Root of whichever layout onCreateView inflated; it stays null when the arguments match none
     * of the page kinds.
     */
    private View mView;
    private RelativeLayout mReNoUpload;  // 未上传
    private LinearLayout mLlNoUpload; // 未上传布局
    private TextView mTxtUploadHelp;   // 未上传提示
    private TextView mTxtCollectionComment;   // 评论
    private TextView mIntro;   // 作品介绍
    private LinearLayout mLlComment;  // 评论控件
    private TextView mTxtTeacherName; // 老师名称
    private ImageView mImgVoiceAnimation; // 语音动画
    private RelativeLayout mReVoice;
    private TextView mTxtVoiceTime;
    private LinearLayout mLlVoice;
    /**
     * The one-, two- and three-tile containers; for one to three files initUploadView shows one of
     * them and hides the other two.
     */
    private RelativeLayout mReUpload;  // 上传一个文件的布局
    private ImageView mImgUploadOne;     // 上传一张
    private ImageView mImgStartOne;
    private FrameLayout mFeUploadTwo;  // 两个
    private ImageView mImgFeTwoIsOne;
    private ImageView mImgFeTwoIsTwo;
    private ImageView mImgStartFeOne;
    private ImageView mImgStartFeTwo;
    private LinearLayout mLlUploadThree; // 三个
    private ImageView mImgUploadllOne;
    private ImageView mImgUploadllTwo;
    private ImageView mImgUploadllThree;
    private ImageView mImgStartLiOne;
    private ImageView mImgStartLiTwo;
    private ImageView mImgStartLiThree;

    private TextView mTxtColleactionName; // 作品集封面（名称）
    private ImageView mImgCollectionCover; // 封面图片
    private FrameLayout mFeCover; // 封面
    private RelativeLayout mReCollectionNo; // 无封面
    private TextView mTxtCollectionIntro; // 封面文字描述

    private TextView mTxtPageCollctionName; // 扉页 作品名称
    private TextView mTxtPageAddInfor; // 扉页 添加描述
    private TextView mTxtCreateMan; // 扉页 创建者
    private TextView mTxtCreateTime; // 扉页 创建时间
    private TextView mTxtPageCollectionIntro; // 扉页作品集描述

    private WorkbookPageListModel mWorkbookPageListModel; // 作品页 model
    /**
     * Static, so one callback is shared by every instance: each getInstance call replaces it for
     * all of them, and onDestroy of any instance clears it for all.
     */
    private static CallBack mCallBack; // 点击回调
    /**
     * @return 作品集 item model
     */
    public WorkbookPageListModel getWorkbookPageListModel() {
        // Null for cover, title and end pages, since those are built only when no page model was
        // passed.
        return mWorkbookPageListModel;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mWorkbookPageListModel = (WorkbookPageListModel) arguments.getSerializable(BUNDLE_MDOEL); // 获取作品集
            WorksDetialsType type = (WorksDetialsType)arguments.getSerializable(BUNDLE_TYPE);  // 作品集类型
            WorkbookListModel collectionListModel = (WorkbookListModel) arguments.getSerializable(BUNDLE_WORK_COLLECTION_LIST_MODEL); // 作品集
            mView = null;
            // A page model with no type builds a content page; a type plus a collection model with
            // no page model builds a special page; any other mix inflates nothing.
            if (mWorkbookPageListModel != null && type == null) {
                // 加载   作品集 item 布局 （作品图片介绍 ）
                mView = View.inflate(getActivity(), R.layout.works_collection_default_page_item, null);
                // Must run first, because every view field used below is bound here and would
                // still be null otherwise.
                initView(mView); // 初始化控件 (内容 控件 根据上传的作品数定义相应的控件高)

                // Kept in a field so onClick can later resolve a tile tag such as the second photo
                // tag to mFileList.get(1).
                mFileList = mWorkbookPageListModel.getFileList(); // 上传文件集合
                if (mFileList != null && mFileList.size() > 0) {  // 有上传文件
                    if (mReUpload != null) {
                        mReUpload.setVisibility(View.VISIBLE);
                    }

                    if (mFileList.size() == 0) { // 不存在文件
                        initUploadView(mFileList, 0);
                    }
                    else if (mFileList.size() == 1) { // 上传文件有一个
                        initUploadView(mFileList, 1);
                    }
                    else if (mFileList.size() == 2) { // 上传文件有两个
                        initUploadView(mFileList, 2);
                    }
                    else if (mFileList.size() >= 3) { // 上传文件大于三个显示前三个
                        initUploadView(mFileList, 3);
                    }
                    WorkbookCommentModel comment = mWorkbookPageListModel.getComment(); // 文章评论实体
                    String intro = mWorkbookPageListModel.getIntro(); // 文章介绍
                    if (mLlComment != null) {
                        // The comment area is shown when either an intro or a comment exists; when
                        // both are missing its visibility is left as the layout sets it.
                        if ((intro != null && !intro.isEmpty()) || comment != null) {  // 显示文章评论或文章介绍
                            mLlComment.setVisibility(View.VISIBLE);
                        }

                        if (intro != null && !intro.isEmpty()) { // 有文章介绍
                            String introStr = "作品描述：\r\n\r\n" + intro; // 作品描述
                            // FaceHelper may return null, in which case the plain string is shown
                            // so the text is never lost.
                            SpannableString spannableString = FaceHelper.getTextAndFace(introStr, getActivity());
                            mIntro.setText( spannableString != null ? spannableString : introStr);
                        }

                        if (comment != null) {  // 文章评论实体不为null
                            String content = comment.getContent(); // 评论内容
                            String teacherName = comment.getTeacherName(); // 老师名称
                            // Three outcomes: with both name and content the comment's own name is
                            // used; with content but no name the global teacher name is used;
                            // without content no comment text is set.
                            if (content != null && teacherName != null) {
                                String commentStr = "教师评语： \r\n\r\n" + teacherName + ": " + content; // 作品评语 txt
                                SpannableString spannableString = FaceHelper.getTextAndFace(commentStr, getActivity());
                                mTxtCollectionComment.setText(spannableString != null ? spannableString : commentStr);
                            }
                            else if (teacherName == null) { // 评论中无老师名称时使用当前老师名称
                                if (content != null) {
                                    // Reassigning teacherName here also makes the voice header
                                    // below show the global name rather than leaving it blank.
                                    teacherName = GlobalVariable.getGlobalVariable().getTeacherName();
                                    String commentStr;
                                    if (teacherName != null) {
                                        commentStr = "教师评语： \r\n\r\n" + teacherName + ": " + content; // 作品评语 txt
                                    }
                                    else {
                                        // When no teacher name is known anywhere, the comment line
                                        // starts with a bare ": " before the content.
                                        commentStr = "教师评语： \r\n\r\n" + ": " + content;
                                    }
                                    SpannableString spannableString = FaceHelper.getTextAndFace(commentStr, getActivity());
                                    mTxtCollectionComment.setText(spannableString != null ? spannableString : commentStr);
                                }
                            }

                            String voicePath = comment.getVoicePath();
                            final int voiceSecond = comment.getVoiceSecond();

                            // The voice row appears only with a path and a positive length; a path
                            // with 0 seconds keeps it hidden.
                            if (voicePath != null && voiceSecond > 0) {
                                if (mLlVoice != null) {
                                    mLlVoice.setVisibility(View.VISIBLE); // 显示语音布局
                                    if (teacherName != null) {
                                        mTxtTeacherName.setText(teacherName + "教师评语："); // 老师名称
                                    }
                                    else {
                                        mTxtTeacherName.setText("教师评语：");
                                    }
                                    // The length is shown as a bare number, so 12 seconds becomes
                                    // "12".
                                    mTxtVoiceTime.setText(voiceSecond + ""); // 赋值语音时间

                                    // One player per fragment, reused by every tap on the bubble;
                                    // onDestroy drops it and a later onCreateView makes a new one.
                                    if (mUtils == null) {
                                        mUtils = new PlayerUtils();
                                    }
                                    // Copied to a final local so the anonymous listener below can
                                    // capture it.
                                    final String playPath = voicePath;

                                    mReVoice.setOnClickListener( new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) { // 语音点击播放事件
                                            // The animated drawable is set before getDrawable so
                                            // the cast to AnimationDrawable holds; the field keeps
                                            // it so playerend stops the same animation that was
                                            // started.
                                            mImgVoiceAnimation.setImageResource(R.drawable.voice_from_icon);
                                            mVoiceAnimation = (AnimationDrawable) mImgVoiceAnimation.getDrawable();
                                            mVoiceAnimation.start();
                                            mUtils.playUrl(playPath); // 播放url api
                                        }
                                    });

                                    // playerend stops the animation and restores the static voice
                                    // icon; the animation field is set by the bubble tap that
                                    // starts playback.
                                    mUtils.setPlayerCallBack(new PlayerUtils.PlayerCallBack() {
                                        @Override
                                        public void playerend() {
                                            mVoiceAnimation.stop();
                                            mImgVoiceAnimation.setImageResource(R.drawable.ease_chatfrom_voice_playing);
                                        }

                                        @Override
                                        public void errorCallback() { }
                                    });
                                }

                                Log.i(TAG, "onCreateView: voicePath" + (voicePath == null ? "null" : voicePath));
                                Log.i(TAG, "onCreateView: sencond" + voiceSecond);

                            }
                        }
                    }
                }
                else { // 无上传文件
                    // With no files the no-upload layout is shown and the comment area is hidden,
                    // even when an intro or comment exists.
                    if (mReNoUpload != null) {
                        mReNoUpload.setVisibility(View.VISIBLE);
                    }
                    if (mLlComment != null) {
                        mLlComment.setVisibility(View.GONE);
                    }
                    String studentName = mWorkbookPageListModel.getStudentName();
                    if (studentName != null) {
                        if (mTxtUploadHelp != null) {
                            mTxtUploadHelp.setText(studentName + "小朋友暂未上传任何作品\r\n请协助上传"); // 未上传提示
                        }
                    }
                }
            }
            else if (mWorkbookPageListModel == null && type != null && collectionListModel != null) {
                 // Each case inflates its own layout and binds only the views that layout needs.
                 switch (type) {
                     case 封面: // 作品集封面

                         // 加载封面布局
                         mView = View.inflate(getActivity(), R.layout.works_collection_cover, null); // 加载封面布局
                         initCoverView(mView);
                         String bookName = collectionListModel.getBookName(); // 作品集名称
                         mTxtColleactionName.setText(bookName == null ? "" : bookName); // 作品集封面名称

                         String coverImg = collectionListModel.getCoverImg(); // 图片封面 url
                         // 加载封面图片
                         ImageLoaderEngine.getInstance().displayImage(coverImg != null ? coverImg : "", mImgCollectionCover);
                         // An empty URL counts as missing, so the placeholder is shown instead of
                         // an empty image frame.
                         if (coverImg != null && !coverImg.isEmpty()) { // 封面 url 不为null
                             mFeCover.setVisibility(View.VISIBLE);
                             mReCollectionNo.setVisibility(View.GONE);
                         }
                         else { // 无作品集封面
                             mFeCover.setVisibility(View.GONE);
                             mReCollectionNo.setVisibility(View.VISIBLE);
                         }

                         break;
                     case 扉页:  // 扉页

                         // 加载 扉页布局
                         mView = View.inflate(getActivity(), R.layout.works_collection_title_page, null); // 加载扉页

                         // Only the collection name is filled below; the other title-page views
                         // are bound but not written in this method.
                         initTitlePageView(mView);

                         String bookName1 = collectionListModel.getBookName(); // 作品集名称
                         mTxtPageCollctionName.setText(bookName1 == null ? "" : bookName1); // 作品集扉页名称
                         break;
                     case 结束页:
                         // The end page is a fixed layout, so no views are bound for it.
                         mView = View.inflate(getActivity(), R.layout.works_collection_cover_end, null); // 加载结束页布局
                         break;
                     default:
                         break;
                 }
            }
        }
        // Copied to a local so the listeners keep the callback captured at creation even after
        // onDestroy nulls the static field.
        final CallBack callBack = mCallBack;
        if (mView != null && callBack != null) {

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    callBack.click(view);
                }
            });
        }

        // mLlComment is bound only by initView, so this listener is attached for content pages.
        if (mLlComment != null && callBack != null) {
            mLlComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    callBack.click(view);
                }
            });
        }

        // Detaches the root from any parent it has, since a view returned from onCreateView must
        // not already be attached.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        return mView;
    }

    /**
     * 扉页 views
     * @param view 扉页布局
     */
    private void initTitlePageView(View view) {
        // These ids are looked up in the title-page layout; txt_works_collection_name is also used
        // by the cover layout, and each lookup resolves within the view passed in.
        mTxtPageCollctionName = (TextView) view.findViewById(R.id.txt_works_collection_name);
        mTxtPageAddInfor = (TextView) view.findViewById(R.id.txt_page_add_information);
        mTxtCreateMan = (TextView) view.findViewById(R.id.txt_page_create_user);
        mTxtCreateTime = (TextView) view.findViewById(R.id.txt_page_time);
        mTxtPageCollectionIntro = (TextView) view.findViewById(R.id.txt_works_collection_description);
    }

    /**
     * 作品上传布局 (View.VISIBLE, View.GONE)
     * @param listFile 作品上传集合
     * @param size 上传集合大小
     */
    private void initUploadView(ArrayList<WorkbookFileModel> listFile, int size) { // size 0 1 2 3

        // size is the tile count chosen by onCreateView; the list must hold at least that many
        // entries because indices up to size minus 1 are read.
        switch (size) {
            case 0: // 无上传的视频或图片
                if (mReNoUpload != null) { // 无上传图片或视频提示
                    mReNoUpload.setVisibility(View.VISIBLE);  // 显示布局
                }
                break;
            case 1: // 上传一个图片或视频
                if (mReUpload != null) { // 上传显示一个
                    mReUpload.setVisibility(View.VISIBLE); // 显示布局
                    mFeUploadTwo.setVisibility(View.GONE); // 上传两个隐藏
                    mLlUploadThree.setVisibility(View.GONE); // 上传三个隐藏
                }
                // File type 0 loads the photo from its path, type 1 loads the video thumbnail and
                // shows the play icon; any other type loads nothing and leaves the tile untagged,
                // so onClick returns early for it.
                if (listFile.get(0).getFileType() == 0) { // type == 0 图片集
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(0).getFilePath(), mImgUploadOne);
                    mImgUploadOne.setTag(PHOTO_TYPE_ONE); // 为图片赋予标记
                }
                else if (listFile.get(0).getFileType() == 1) {
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(0).getThumbnail(), mImgUploadOne);
                    mImgStartOne.setVisibility(View.VISIBLE); // 显示开始视频键
                    mImgUploadOne.setTag(VOIDEO_TYPE_ONE); // 为图片赋予标记
                }
                // Routes the tap to this fragment's onClick, which reads the tag set above.
                mImgUploadOne.setOnClickListener(this);
                break;
            case 2:  // 上传两图片或视频
                if (mFeUploadTwo != null) { // 上传显示两个
                    mFeUploadTwo.setVisibility(View.VISIBLE); // 显示布局
                    mReUpload.setVisibility(View.GONE); // 上传一个隐藏
                    mLlUploadThree.setVisibility(View.GONE); // 上传三个隐藏
                }

                // 文件下标0
                if (listFile.get(0).getFileType() == 0) { // 图片集
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(0).getFilePath(), mImgFeTwoIsOne);
                    mImgFeTwoIsOne.setTag(PHOTO_TYPE_ONE); // 为图片赋予标记
                }
                else if (listFile.get(0).getFileType() == 1) {  // 视频集
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(0).getThumbnail(), mImgFeTwoIsOne);
                    mImgFeTwoIsOne.setTag(VOIDEO_TYPE_ONE);
                    mImgStartFeOne.setVisibility(View.VISIBLE); // 显示播放键
                }
                // Each tile's listener is attached whatever its type, relying on onClick to ignore
                // an untagged tile.
                mImgFeTwoIsOne.setOnClickListener(this);

                // 文件下标1
                if (listFile.get(1).getFileType() == 0) { // 图片集
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(1).getFilePath(), mImgFeTwoIsTwo);
                    mImgFeTwoIsTwo.setTag(PHOTO_TYPE_TWO);
                }
                else if (listFile.get(1).getFileType() == 1) { // 视频集
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(1).getThumbnail(), mImgFeTwoIsTwo);
                    mImgFeTwoIsTwo.setTag(VOIDEO_TYPE_TWO);
                    mImgStartFeTwo.setVisibility(View.VISIBLE);
                }
                mImgFeTwoIsTwo.setOnClickListener(this);
                break;
            case 3:  // 上传3个图片或视频
                if (mLlUploadThree != null) { // 上传显示三个
                    mLlUploadThree.setVisibility(View.VISIBLE); // 显示布局
                    mReUpload.setVisibility(View.GONE); // 上传一个隐藏
                    mFeUploadTwo.setVisibility(View.GONE); // 上传两个隐藏
                }
                // 文件下标0
                if (listFile.get(0).getFileType() == 0) { // 图片集
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(0).getFilePath(), mImgUploadllOne);
                    mImgUploadllOne.setTag(PHOTO_TYPE_ONE); // 为图片赋予标记
                }
                else if (listFile.get(0).getFileType() == 1) {
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(0).getThumbnail(), mImgUploadllOne);
                    mImgUploadllOne.setTag(VOIDEO_TYPE_ONE);
                    mImgStartLiOne.setVisibility(View.VISIBLE);
                }
                mImgUploadllOne.setOnClickListener(this); // 文件点击

                // 文件下标1
                if (listFile.get(1).getFileType() == 0) { // 图片集
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(1).getFilePath(), mImgUploadllTwo);
                    mImgUploadllTwo.setTag(PHOTO_TYPE_TWO); // 为图片赋予标记
                }
                else if (listFile.get(1).getFileType() == 1) { // 视频集
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(1).getThumbnail(), mImgUploadllTwo);
                    mImgUploadllTwo.setTag(VOIDEO_TYPE_TWO);
                    mImgStartLiTwo.setVisibility(View.VISIBLE);
                }
                mImgUploadllTwo.setOnClickListener(this); // 文件点击

                // 文件下标2
                if (listFile.get(2).getFileType() == 0) { // 图片集
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(2).getFilePath(), mImgUploadllThree);
                    mImgUploadllThree.setTag(PHOTO_TYPE_THREE); // 为图片赋予标记
                }
                else if (listFile.get(2).getFileType() == 1) { // 视频集
                    ImageLoaderEngine.getInstance().displayImage(listFile.get(2).getThumbnail(), mImgUploadllThree);
                    mImgUploadllThree.setTag(VOIDEO_TYPE_THREE);
                    mImgStartLiThree.setVisibility(View.VISIBLE);
                }
                mImgUploadllThree.setOnClickListener(this); // 文件点击
                break;
            default:
                break;
        }

    }

    /**
     * Set in onCreateView from the page model and read by onClick; it is null on cover, title and
     * end pages, where no tiles exist.
     */
    private ArrayList<WorkbookFileModel> mFileList;

    /**
     * 初始化上传控件
     * @param view 作品页布局
     */
    private void initView(View view) {
        mReNoUpload = (RelativeLayout) view.findViewById(R.id.re_no_upload); // 未上传布局
        mLlNoUpload = (LinearLayout) view.findViewById(R.id.ll_no_upload); // 未上传布局
        // The empty tag marks this layout for onClick's first branch, apart from the tile tags.
        mLlNoUpload.setTag("");
        mLlNoUpload.setOnClickListener(this); // 上传布局点击
        mTxtUploadHelp = (TextView) view.findViewById(R.id.txt_upload_help); // 您的小朋友暂未上传任何作品请协助上传
        mTxtCollectionComment = (TextView) view.findViewById(R.id.txt_collection_comment); // 评论
        mIntro = (TextView) view.findViewById(R.id.txt_collection_intro); // 作品介绍
        mLlComment = (LinearLayout) view.findViewById(R.id.ll_comment); // 评论布局
        mTxtTeacherName = (TextView) view.findViewById(R.id.txt_teacher_name); // 老师名称显示
        mLlVoice = (LinearLayout) view.findViewById(R.id.ll_voice); // 语音布局
        // The bubble is the tap target that starts voice playback.
        mReVoice = (RelativeLayout) view.findViewById(R.id.bubble);
        mImgVoiceAnimation = (ImageView) view.findViewById(R.id.iv_voice);  // 语音显示动画
        mTxtVoiceTime = (TextView) view.findViewById(R.id.tv_length);
        mReUpload = (RelativeLayout) view.findViewById(R.id.re_upload);
        mImgUploadOne = (ImageView) view.findViewById(R.id.img_upload_one);
        mImgStartOne = (ImageView) view.findViewById(R.id.img_one_start);
        mFeUploadTwo = (FrameLayout) view.findViewById(R.id.fe_upload_two);
        mImgFeTwoIsOne = (ImageView) view.findViewById(R.id.img_fe_two_one);
        mImgFeTwoIsTwo = (ImageView) view.findViewById(R.id.img_fe_two_two);
        mImgStartFeOne = (ImageView) view.findViewById(R.id.img_f_t_start_one);
        mImgStartFeTwo = (ImageView) view.findViewById(R.id.img_f_t_start_two);
        mLlUploadThree = (LinearLayout) view.findViewById(R.id.ll_upload_three);
        mImgUploadllOne = (ImageView) view.findViewById(R.id.img_ll_three_one);
        mImgUploadllTwo = (ImageView) view.findViewById(R.id.img_ll_three_two);
        mImgUploadllThree = (ImageView) view.findViewById(R.id.img_ll_three_three);
        mImgStartLiOne = (ImageView) view.findViewById(R.id.img_three_start_one);
        mImgStartLiTwo = (ImageView) view.findViewById(R.id.img_three_start_two);
        mImgStartLiThree = (ImageView) view.findViewById(R.id.img_three_start_three);
    }

    /**
     * @param view 初始化
     */
    private void initCoverView(View view) {
        mTxtColleactionName = (TextView) view.findViewById(R.id.txt_works_collection_name);
        mImgCollectionCover = (ImageView) view.findViewById(R.id.img_collection_cover);
        mFeCover = (FrameLayout) view.findViewById(R.id.fe_collection_cover);
        mReCollectionNo = (RelativeLayout) view.findViewById(R.id.re_collection_no_cover);
        mTxtCollectionIntro = (TextView) view.findViewById(R.id.txt_collection_intro);
    }

    private PlayerUtils mUtils;
    /**
     * Holds the animation started by the last bubble tap so the player callback can stop it.
     */
    private AnimationDrawable mVoiceAnimation;


    /**
     * 封面获取
     * @param bookModel 作品集 item
     * @param type 作品集布局类型
     * @param callBack 回调
     * @param collectionModel 作品集 model
     */
    public static WorksDetailsFragment getInstance(WorkbookPageListModel bookModel, WorksDetialsType type, CallBack callBack, WorkbookListModel collectionModel) {
        // Set before the instance exists; a later getInstance call changes the callback seen by
        // earlier instances too.
        mCallBack = callBack;
        Bundle bundle = new Bundle();
        // Null arguments are left out of the Bundle, so getInstance(null, 封面, cb, collection)
        // makes onCreateView build the cover page.
        if (bookModel != null) {

            bundle.putSerializable(BUNDLE_MDOEL, bookModel);
        }
        if (collectionModel != null) {
            bundle.putSerializable(BUNDLE_WORK_COLLECTION_LIST_MODEL, collectionModel);
        }
        if (type != null) {
            bundle.putSerializable(BUNDLE_TYPE, type);
        }
        WorksDetailsFragment worksDetailsFragment = new WorksDetailsFragment();
        worksDetailsFragment.setArguments(bundle);
        return worksDetailsFragment;
    }

    /**
     * Names the three special pages onCreateView can build; each constant carries a numeric code
     * passed to its constructor.
     */
    public enum WorksDetialsType {

        封面(0),
        扉页(1),
        结束页(2);

        private int code;

        WorksDetialsType(int code) {
            this.code = code;
        }

        /**
         * 根据类型获取枚举
         * @param type 类型名称
         * @return 对应枚举，无匹配时为 null
         */
        public static WorksDetialsType fromString(String type) {

            // Matches on the exact constant name, so type must be non-null; a string that matches
            // no constant returns null.
            if (type.equals(WorksDetialsType.封面.name())) {
                return WorksDetialsType.封面;
            }
            else if (type.equals(WorksDetialsType.扉页.name())) {
                return WorksDetialsType.扉页;
            }
            else if (type.equals(WorksDetialsType.结束页.name())) {
                return WorksDetialsType.结束页;
            }

            return null;
        }


    }

    @Override
    public void onClick(View view) {

        // The no-upload layout is the only view tagged "" here; a tile tag, when set, is one of
        // the six PHOTO or VOIDEO constants.
        if (view.getTag() == null) {
            return;
        }
        if (view.getTag().toString() == "") {  // 该tag == "" 表示是未上传 layout 控件
            // Only the no-upload layout is handled here, forwarded to noUploadCollection when a
            // callback is set.
            switch (view.getId()) {
                case R.id.ll_no_upload: // 未上传图片或视频
                    if (mCallBack != null) {
                        mCallBack.noUploadCollection(view);
                    }
                    break;
                default:
                    break;
            }
        }
        else { // 已经上传图片或视频，则点击看具体图片或视频的默认监听事件


            // Any tag other than the six tile tags matches no case and the tap does nothing.
            switch (view.getTag().toString()) { // 图片类型标记

                case PHOTO_TYPE_ONE:
                    goToPhoto(mFileList, 0); // 查看大图第一张
                    break;

                case VOIDEO_TYPE_ONE: // 播放该视频 第一个
                    goToVideo(mFileList, 0);
                    break;

                case PHOTO_TYPE_TWO: // 查看改图片 第二张
                    goToPhoto(mFileList, 1);
                    break;

                case VOIDEO_TYPE_TWO: // 播放改视频 第二个
                    goToVideo(mFileList, 1);
                    break;

                case PHOTO_TYPE_THREE: // 查看该图片 第三张
                    goToPhoto(mFileList, 2);
                    break;

                case VOIDEO_TYPE_THREE:  // 查看改视频 第三个
                    goToVideo(mFileList, 2);
                    break;
            }

        }
    }

    /**
     * 主页面点击
     */
    public interface CallBack {
        /**
         * 无作品集回调
         * @param view 被点击的控件
         */
        void noUploadCollection(View view);

        /**
         * 整个item 评论回调
         */
        void click(View view);

        /**
         * @return 获取小朋友上传评语
         */
        String getUploadComment();
    }

    /**
     * 视频跳转查看
     * @param listFile 文件集合
     * @param key 下标
     */
    private void goToVideo(ArrayList<WorkbookFileModel> listFile, int key) {

        // key is a tile index, and a tile at that index exists only when the list is at least key
        // plus 1 long.
        WorkbookFileModel workbookFileModel = listFile.get(key);

        String realPath = workbookFileModel.getFileName();
        String url = workbookFileModel.getFilePath();
        // The file name and path are both needed by the player, so a missing name, a missing path
        // or an empty path makes the tap do nothing.
        if (realPath == null || url == null || url.isEmpty()) {
            return ;
        }
        StartVideoUtils videoUtils = new StartVideoUtils(getActivity());
        videoUtils.startVideo(realPath, url);
    }

    /**
     * 跳转到图片查看
     * @param listFile list 集合
     * @param position 下标
     */
    private void goToPhoto(ArrayList<WorkbookFileModel> listFile, int position) {

        // Builds the preview list from photos only. Example: for [video, photo, photo] and a tap
        // on index 2, photoRealList holds the two photos, indexOf returns 1, and the preview opens
        // on the second image.
        ArrayList<MyPhotoModel> photoList = new ArrayList<>();
        ArrayList<WorkbookFileModel> photoRealList = new ArrayList<>();
        WorkbookFileModel allFileModel = listFile.get(position);
        for (int i = 0; i < listFile.size(); i++) { // 过滤视频文件
            if (listFile.get(i).getFileType() == 0) {
                photoRealList.add(listFile.get(i));
            }
        }
        if (photoRealList.size() > 0) { // 过滤后文件数
            // Looks up the same model object taken from listFile above, so a photo tile is always
            // found in the filtered list.
            int allPosition = photoRealList.indexOf(allFileModel); // 点击的图片下标
            for (int i = 0; i < photoRealList.size(); i++) {
                MyPhotoModel model = new MyPhotoModel();
                model.photoName = photoRealList.get(i).getFileName();
                model.photoPath = photoRealList.get(i).getFilePath();
                model.id = photoRealList.get(i).getFileId();
                model.thumbnail = photoRealList.get(i).getThumbnail();
                photoList.add(model);
            }

            if (photoList.size() > 0) {
                Intent intent = new Intent(getActivity(), PreviewViewActivity.class);
                Bundle bundle = new Bundle();
                // Marks the launch as coming from a work page and asks for the delete control,
                // alongside the photo list.
                bundle.putBoolean("is_form_work", true);
                bundle.putSerializable("photo_list_model", photoList);
                bundle.putBoolean("photo_is_show_del", true); // 显示删除
                // ImagePosition is added only when the tapped file was found among the photos;
                // otherwise it is omitted.
                if (allPosition > -1) {
                    bundle.putInt("ImagePosition", allPosition);
                }

                intent.putExtras(bundle);
                // If the preview activity is already on top it is reused instead of a second copy
                // being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static callback for all instances; listeners built earlier keep their
        // captured copy, while onClick sees the null and skips the call.
        mCallBack = null;
        mUtils = null;
    }
}
