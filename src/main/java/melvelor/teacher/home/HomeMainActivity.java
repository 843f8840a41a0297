/*
 * Drives the teacher home tab. The fragment first fills its header and feed from the HomeSqliteDal
 * cache and stored preferences, then asks TeacherService for class statistics, the first page of
 * class dynamics and the lead article. Every service reply arrives in eventHandler, which branches
 * on the method name, updates the list header or the adapter, and writes fresh results back to the
 * cache. The flags isFirst, isOver and isLoading, together with the last loaded item's addDate,
 * decide whether a GetDynamic reply replaces the list or appends a further page. When no class is
 * known yet, the class list is fetched first and a class is stored from it before the other
 * requests are sent. The fragment also hosts a publish menu popup, a camera capture flow, and
 * upload and download receivers that keep the badges current.
 */
package melvelor.teacher.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;

import melvelor.esft.android.ClientTransmission;
import melvelor.teacher.BaseApplication;
import melvelor.teacher.MainActivity;
import melvelor.teacher.R;
import melvelor.teacher.activity.BuildActivity;
import melvelor.teacher.adapter.HomeDynamicAdapter;
import melvelor.teacher.album.AddPhotoActivity;
import melvelor.teacher.comment.CommentMainActivity;
import melvelor.teacher.common.BadgeView;
import melvelor.teacher.common.BaseFragment;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.common.SPUtils;
import melvelor.teacher.common.ScreenUtils;
import melvelor.teacher.communication.ChatActivity;
import melvelor.teacher.download.DownloadActivity;
import melvelor.teacher.download.DownloadBroadcastReceiver;
import melvelor.teacher.download.DownloadManager;
import melvelor.teacher.download.DownloadService;
import melvelor.teacher.notice.NoticeActivity;
import melvelor.teacher.sqlitedal.HomeSqliteDal;
import melvelor.teacher.teacherService.ArticleListModel;
import melvelor.teacher.teacherService.ClassStatisticsModel;
import melvelor.teacher.teacherService.DynamicModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherClassModel;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorArticleListModel;
import melvelor.teacher.teacherService.VectorDynamicModel;
import melvelor.teacher.teacherService.VectorTeacherClassModel;
import melvelor.teacher.teacherService.WS_Enums;
import melvelor.teacher.upload.UploadBroadCastReceiver;
import melvelor.teacher.upload.UploadFileActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class HomeMainActivity extends BaseFragment {

    /**
     * The inflated layout is kept across onCreateView calls, so views and listeners are built only
     * once per fragment instance.
     */
    View view;
    TeacherService ts;
    /**
     * Static, so one adapter is shared by every instance of this fragment class; mHandler rebuilds
     * it when it is null before applying an upload result.
     */
    static HomeDynamicAdapter adapter;
    private LinearLayout llImgUpload, llImgAdd, llSwitch, llLoading;
    MyHomePullListView listView;
    private TextView tvClass;
    String shareInfo;
    String articleId;
    ProgressDialog waitDialog;

    /**
     * Backing list handed to the adapter. Its last element's addDate is the cursor sent to
     * GetDynamicAsync for the next page.
     */
    private VectorDynamicModel dynamicModels;


    public volatile boolean timeCondition = true;

    private final int SELECT_CAMERA = 100;

    /**
     * Page size for GetDynamic. A reply shorter than this marks the feed as fully loaded: 20 items
     * keeps paging open, while 7 items sets isOver.
     */
    private int ONE_NUM = 20;

    /**
     * Time of the last finished pull, used to build the "last updated" label.
     */
    private Long lastUpdateTime = System.currentTimeMillis();

    /**
     * isOver stops further paging, isLoading blocks overlapping page requests, and isFirst makes
     * the next GetDynamic reply replace the list instead of appending to it.
     */
    private boolean isOver = false, isLoading = false, isFirst = true;


    /**
     * Request codes for startActivityForResult. Only SELECT_CLASS and SELECT_CAMERA have cases in
     * onActivityResult; the others end in its default branch.
     */
    private final int ADD_PHOTO = 301,
            ADD_VIDEO = 302,
            ADD_ACTIVITY = 303,
            ADD_NOTICE = 304,
            ADD_CAMERA_PHOTO = 305,
            SELECT_CLASS = 306;

    public PopupWindow popupWindow;
    private LinearLayout llUploadPhoto, llUploadVideo, llCamera, llNotice,llBuildActivity;
    /**
     * Path of the file created for the camera to write into. It is kept for onActivityResult,
     * which uses it when the camera returns no data Uri.
     */
    private String cameraFilePath;
    private BadgeView uploadBadgeView;
    UploadBroadCastReceiver receiver;
    DownloadBroadcastReceiver downloadReceiver;

    /**
     * Set by a class switch so that request starts show a blocking progress dialog. The GetDynamic
     * reply clears it.
     */
    private boolean isSwitchClass = false;
    private LinearLayout LlDownload;
    private BadgeView downloadBadgeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and wiring happen only the first time; later calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_home_main, null);
            initParentViews();
        }
        // A reused view may still be attached to the container from an earlier call, and a view
        // can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @SuppressLint("NewApi")
    private void initParentViews() {
        listView = (MyHomePullListView) view.findViewById(R.id.class_home_listview);
        // The service reports every result through eventHandler, so replies to all requests made
        // with ts come back to that single callback object.
        ts = new TeacherService(eventHandler);

        llImgAdd = (LinearLayout) view.findViewById(R.id.ll_home_add);
        uploadBadgeView = (BadgeView) view.findViewById(R.id.menu_upload_BadgeView);
        llImgUpload = (LinearLayout) view.findViewById(R.id.ll_home_upload);
        llLoading = (LinearLayout) view.findViewById(R.id.ll_home_Loading);

        llSwitch = (LinearLayout) view.findViewById(R.id.ll_home_switch);
        tvClass = (TextView) view.findViewById(R.id.tv_home_class);

        //历史下载
        downloadBadgeView = (BadgeView) view.findViewById(R.id.ll_home_download_count_bv);
        LlDownload = (LinearLayout) view.findViewById(R.id.ll_home_download_ll);

        shareInfo = getResources().getString(
                R.string.Shared_preferences_login_info);

        dynamicModels = new VectorDynamicModel();

        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        //加载本地缓存
        adapter = new HomeDynamicAdapter(getActivity(), screenWidth);
        listView.setAdapter(adapter);

        // Cached data is shown before any network call so the screen is filled while the requests
        // run. localData needs listView, adapter and dynamicModels to exist, which is why it comes
        // after them.
        localData();

        //初始化数据
        try {
            // With no stored class, the class list is requested first and its reply calls
            // initAsync. Otherwise the three home requests start directly.
            if (BaseApplication.ClassId.equals("")) {

                ts.GetClassListByTeacherAsync(BaseApplication.TeacherId);

            } else {
                initAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //切换至SelectClassActivity
        llSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chosen class is handled in onActivityResult under SELECT_CLASS.
                Intent intent = new Intent(getActivity(), SelectClassActivity.class);
                startActivityForResult(intent, SELECT_CLASS);
            }
        });


        //获取下拉刷新时间
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The label shows the span between now and the last reset. When the pull returns
                // to RESET, the timestamp moves to now, so the next pull measures from that point.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        BaseApplication.getLastUpdateTime(System.currentTimeMillis(),
                                lastUpdateTime));
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });

        //listview下拉刷新监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {


            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // Resetting the flags makes the next GetDynamic reply replace the list and
                    // reopens paging.
                    isOver = false;
                    isLoading = false;
                    isFirst = true;
                    initAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        //监听listview到达底部加载更多数据
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // This only shows a notice; the page request below is guarded by isOver
                // separately.
                if (isOver) {
                    llLoading.setVisibility(View.GONE);
                    BaseApplication.showMsgToast("信息已经全部加载");
                }

                // If the shared class id has been emptied, it is restored from preferences so the
                // page request is not sent without a class.
                if (BaseApplication.ClassId.isEmpty()) {
                    BaseApplication.ClassId = (String) SPUtils.get(BaseApplication.getContext(), shareInfo, "classID", "");
                }

                // A next page is requested only when paging is open, no request is in flight, and
                // there is an item to take the cursor from. For example, with 20 items loaded, the
                // request passes the addDate at index 19 and asks for 20 more.
                if (!isOver && !isLoading && dynamicModels.size() > 0) {
                    try {
                        isFirst = false;
                        ts.GetDynamicAsync(BaseApplication.ClassId, BaseApplication.TeacherId, dynamicModels.get(dynamicModels.size() - 1).addDate, ONE_NUM, true);
                        llLoading.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });


        //新建发布
        llImgAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopuWindow(v);

            }
        });

        llImgUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UploadFileActivity.class);
                startActivity(intent);

            }
        });

        //向主界面发送消息
        listView.llPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The photo and video tiles both post a message with what == 1 to the handler that
                // MainActivity exposes; the reaction to it is left to that activity.
                Handler handler = MainActivity.getHandler();
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });


        listView.llVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Handler handler = MainActivity.getHandler();
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });


        //签到
        listView.llSign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignListActivity.class);
                startActivity(intent);
            }
        });

        //点赞
        listView.llGood.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodListActivity.class);
                startActivity(intent);
            }
        });

        //大图片跳转到文章页面
        listView.rtBigArticle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // articleId comes from the cached article in localData or from the latest
                // GetArticleList reply, so the article opened is whichever one the banner shows at
                // that moment.
                Intent intent = new Intent(getActivity(), ArticelInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("article_id", articleId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //下载历史记录
        LlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DownloadActivity.class);
                startActivity(intent);
            }
        });

        // Warns during setup when a class is stored but classActive, as restored by localData,
        // marks it inactive.
        String classID = SPUtils.get(getActivity(), shareInfo, "classID", "").toString();

        if (BaseApplication.classActive == 0 && classID.length() > 0) {
            BaseApplication.showMsgToast("该学期无法上传图片和视频");
        }


    }


    //这里的Data的类型就是方法的返回类型，直接转成对应的Vector即可，ksoap已经帮我们实现了自动转换
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {

        // Created on the first class-switch request and reused afterwards.
        ProgressDialog dialog;
        // Set by a failed request and consumed by Wsdl2CodeEndedRequest, which then clears the
        // loading state.
        boolean isError = false;

        @Override
        public void Wsdl2CodeStartedRequest() {

            // Every request start sets isLoading, including statistics and article requests. It is
            // cleared only by a GetDynamic reply or at the end of a failed request.
            isLoading = true;
            if (isSwitchClass) {
                if (dialog == null) {
                    dialog = new ProgressDialog(getActivity());
                    dialog.setMessage("正在加载......");
                    dialog.setCanceledOnTouchOutside(false);
                }
                dialog.show();
            }

        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {

            // A new cache accessor is made for each reply. Statistics, the first dynamics page and
            // the lead article are written back through it.
            HomeSqliteDal homeSqliteDal = new HomeSqliteDal(BaseApplication.getContext());

            if (methodName.equals("GetClassListByTeacher")) {
                //返回老师班级列表

                if (Data != null) {
                    VectorTeacherClassModel list = (VectorTeacherClassModel) Data;
                    if (list.size() > 0) {
                        // Every active class in the list is stored in turn, so with several active
                        // classes the last one wins. For example, A active, B inactive and C
                        // active leave C stored and shown.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isActive == 1) {

                                SPUtils.put(getActivity(), shareInfo, "classID", list.get(i).classIdField);
                                SPUtils.put(getActivity(), shareInfo, "className", list.get(i).classNameField);
                                SPUtils.put(getActivity(), shareInfo, "pref_item_class_isactive", list.get(i).isActive);

                                tvClass.setText(list.get(i).classNameField);


                                BaseApplication.ClassId = list.get(i).classIdField;
                                BaseApplication.className = list.get(i).classNameField;
                                BaseApplication.classActive = list.get(i).isActive;


                                if (BaseApplication.classActive == 0) {
                                    BaseApplication.showMsgToast("该学期无法上传图片和视频");
                                    llImgAdd.setVisibility(View.GONE);
                                } else {
                                    llImgAdd.setVisibility(View.VISIBLE);
                                }
                            }

                            // After the last entry, if preferences still hold no class id (no
                            // active class was found), the first class is taken instead and the
                            // add button is hidden.
                            if (i == list.size() - 1) {

                                String classId = (String) SPUtils.get(getActivity(), shareInfo, "classID", "");

                                if (classId.isEmpty()) {

                                    SPUtils.put(getActivity(), shareInfo, "classID", list.get(0).classIdField);
                                    SPUtils.put(getActivity(), shareInfo, "className", list.get(0).classNameField);
                                    SPUtils.put(getActivity(), shareInfo, "pref_item_class_isactive", list.get(0).isActive);

                                    tvClass.setText(list.get(0).classNameField);

                                    BaseApplication.ClassId = list.get(0).classIdField;
                                    BaseApplication.className = list.get(0).classNameField;
                                    BaseApplication.classActive = list.get(0).isActive;

                                    llImgAdd.setVisibility(View.GONE);
                                }

                            }

                        }
                    }

                    Log.d("homeman111", "isNotification==" + BaseApplication.isNotification + "NotificationType==" + BaseApplication.NotificationType);
                    // When the app was opened from a notification, NotificationType is compared
                    // with the enum names. 交流 opens ChatActivity with the key id as student id;
                    // 班级动态 and 班级活动 open CommentMainActivity with the type and key id.
                    if (BaseApplication.isNotification) {
                        Log.d("Notification11","NotificationKeyId=" + BaseApplication.NotificationKeyId + "NotificationType=" + BaseApplication.NotificationType);
                        if (BaseApplication.NotificationType.equals(WS_Enums.E_Dynamic_Type.交流.toString())) {
                            Intent intent = new Intent(BaseApplication.getContext(), ChatActivity.class);
                            intent.putExtra("student_id", BaseApplication.NotificationKeyId);
                            getActivity().startActivity(intent);

                        } else if (BaseApplication.NotificationType.equals(WS_Enums.E_Dynamic_Type.班级动态.toString())) {
                            Intent intent = new Intent(BaseApplication.getContext(), CommentMainActivity.class);
                            intent.putExtra(CommentMainActivity.NOTIFICATION_TYPE,WS_Enums.E_Dynamic_Type.班级动态);
                            intent.putExtra(CommentMainActivity.NOTIFICATION_ID,BaseApplication.NotificationKeyId);
                            getActivity().startActivity(intent);

                        } else if (BaseApplication.NotificationType.equals(WS_Enums.E_Dynamic_Type.班级活动.toString())) {
                            Intent intent = new Intent(BaseApplication.getContext(), CommentMainActivity.class);
                            intent.putExtra(CommentMainActivity.NOTIFICATION_TYPE,WS_Enums.E_Dynamic_Type.班级活动);
                            intent.putExtra(CommentMainActivity.NOTIFICATION_ID,BaseApplication.NotificationKeyId);
                            getActivity().startActivity(intent);

                        }
                    }
                    // The home requests are sent once the class list has been handled, even when
                    // it was empty.
                    initAsync();
                }

            } else if (methodName.equals("GetClassStatistics")) {
                //返回获取班级统计


                if (Data != null) {
                    // The header counters are filled and the same model is cached, so the next
                    // start shows these numbers before any reply arrives.
                    ClassStatisticsModel model = (ClassStatisticsModel) Data;

                    listView.tvTodaySign.setText(String.valueOf(model.studentAttendNum));
                    listView.tvTotalSign.setText(String.valueOf(model.studentTotalNum));
                    listView.tvTodayGood.setText(String.valueOf(model.goodTodayNum));
                    listView.tvTodayImage.setText(String.valueOf(model.photoTodayNum));
                    listView.tvTodayVideo.setText(String.valueOf(model.videoTodayNum));
                    listView.tvTotalGood.setText(String.valueOf(model.goodTotalNum));
                    listView.tvTotalImage.setText(String.valueOf(model.photoTotalNum));
                    listView.tvTotalVideo.setText(String.valueOf(model.videoTotalNum));

                    homeSqliteDal.addStatistics(model);
                }


            } else if (methodName.equals("GetDynamic")) {
                // The first GetDynamic reply ends a class switch, so later request starts no
                // longer show the dialog.
                isSwitchClass = false;
                BaseApplication.isHomeSwitch = false;


                //返回获取班级动态


                if (Data != null) {
                    VectorDynamicModel list = (VectorDynamicModel) Data;

                    // The first page replaces the list and is cached, while an empty first page
                    // clears the list and shows the empty hint. Later pages are only appended in
                    // memory and are not cached.
                    if (isFirst) {
                        isFirst = false;
                        if (list.size() > 0) {
                            listView.tvEmpty.setVisibility(View.GONE);
                            dynamicModels.clear();
                            dynamicModels.addAll(list);
                            adapter.loadList(dynamicModels);
                            homeSqliteDal.addHomeDynamic(list);
                        } else {
                            dynamicModels.clear();
                            listView.tvEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        dynamicModels.addAll(list);
                        adapter.loadList(dynamicModels);
                    }

                    // A short page ends paging. With ONE_NUM at 20, a reply of 12 sets isOver, so
                    // onLastItemVisible stops requesting pages.
                    if (list != null && list.size() < ONE_NUM) {
                        isOver = true;
                    }

                    adapter.notifyDataSetChanged();
                }
                // Runs for every GetDynamic reply, including a null one, so the footer is hidden
                // and paging can resume.
                isLoading = false;
                llLoading.setVisibility(View.GONE);


            } else if (methodName.equals("GetArticleList")) {


                if (Data != null) {
                    VectorArticleListModel listModel = (VectorArticleListModel) Data;


                    if (listModel.size() > 0) {
                        // Only the first article is used. A missing banner URL shows the default
                        // image instead.
                        ArticleListModel model = listModel.get(0);

                        if (model.banner == null) {
                            listView.imgParentingCover.setImageDrawable(getResources().getDrawable(R.drawable.load_default));
                        } else {
                            ImageLoader.getInstance().displayImage(model.banner, listView.imgParentingCover);
                        }

                        listView.tvBigTitle.setText(model.title);
                        articleId = model.articleId;

                        homeSqliteDal.addAtricleModel(model);
                    }
                }


            }
        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            // An error leaves the first-page state as it is, so a later GetDynamic result still
            // replaces the list.
            isError = true;

            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            // The connection is checked at the end of every request, so a disconnected device sees
            // the error toast once for each request that ends.
            if (!(NetConnectUtils.isConnected(BaseApplication.getContext()))) {
                BaseApplication.showErrorToast();
            }

            if (dialog != null) {
                dialog.dismiss();
            }

            // Only failures clear the loading state here; a successful GetDynamic reply clears it
            // itself.
            if (isError) {
                isError = false;
                isLoading = false;
                llLoading.setVisibility(View.GONE);
            }

            // Ends the pull-to-refresh indicator after each request, whether or not a pull started
            // it.
            if (listView != null) {
                listView.onRefreshComplete();
            }
        }
    };


    /**
     * Sends three requests for BaseApplication.ClassId: statistics, the first dynamics page (empty
     * date cursor, ONE_NUM items), and the article list whose first entry fills the banner. Their
     * results come back through eventHandler.
     */
    private void initAsync() {

        try {

            ts.GetClassStatisticsAsync(BaseApplication.ClassId, BaseApplication.TeacherId);

            ts.GetDynamicAsync(BaseApplication.ClassId, BaseApplication.TeacherId, "", ONE_NUM, true);

            ts.GetArticleListAsync("", BaseApplication.TeacherId, 1, true, 1, true);
            Log.d("homemain", "1111");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies class id, name and active flag from preferences into BaseApplication, then fills the
     * banner, counters and feed from the cache so all of them appear before any reply.
     */
    private void localData() {
        HomeSqliteDal homeSqliteDal = new HomeSqliteDal(BaseApplication.getContext());

        BaseApplication.ClassId = (String) SPUtils.get(getActivity(), shareInfo, "classID", "");
        BaseApplication.className = (String) SPUtils.get(getActivity(), shareInfo, "className", "");

        // The active flag is read back as a String. An empty value leaves classActive as it was.
        String isActivity = (String) SPUtils.get(getActivity(), shareInfo, "pref_item_class_isactive", "");

        if (!isActivity.equals("")) {
            BaseApplication.classActive = Integer.parseInt(isActivity);
        }

        if (BaseApplication.classActive == 0) {
            llImgAdd.setVisibility(View.GONE);
        } else {
            llImgAdd.setVisibility(View.VISIBLE);
        }

        tvClass.setText(BaseApplication.className);

        //获取本地文章
        ArticleListModel articleModel = homeSqliteDal.getAticleModel();

        int mScreenWidth = ScreenUtils.getScreenWidth(getActivity());

        //动态设置ImageView的高度
        ViewGroup.LayoutParams params = listView.imgParentingCover.getLayoutParams();
        // The cover keeps a 2.4:1 width-to-height ratio. For example, a 1080 px wide screen gives
        // 1080 / 2.4 = 450 px.
        params.height = (int) (mScreenWidth / 2.4);

        if (articleModel.banner == null) {
            listView.imgParentingCover.setImageDrawable(getResources().getDrawable(R.drawable.load_default));
        } else {
            ImageLoader.getInstance().displayImage(articleModel.banner, listView.imgParentingCover);
        }

        listView.tvBigTitle.setText(articleModel.title);
        articleId = articleModel.articleId;

        //获取班级数据统计
        ClassStatisticsModel model = homeSqliteDal.getStatistics();

        listView.tvTodaySign.setText(String.valueOf(model.studentAttendNum));
        listView.tvTotalSign.setText(String.valueOf(model.studentTotalNum));
        listView.tvTodayGood.setText(String.valueOf(model.goodTodayNum));
        listView.tvTodayImage.setText(String.valueOf(model.photoTodayNum));
        listView.tvTodayVideo.setText(String.valueOf(model.videoTodayNum));
        listView.tvTotalGood.setText(String.valueOf(model.goodTotalNum));
        listView.tvTotalImage.setText(String.valueOf(model.photoTotalNum));
        listView.tvTotalVideo.setText(String.valueOf(model.videoTotalNum));


        VectorDynamicModel dynamicModel = homeSqliteDal.getHomeDynamic();
        // The cache replaces the in-memory list instead of being added to it, so the feed starts
        // from the cached first page.
        dynamicModels.clear();
        dynamicModels.addAll(dynamicModel);
        adapter.loadList(dynamicModels);
    }



    /**
     * 显示PopupWindow
     * @param v
     */
    private void showPopuWindow(View v) {
        // A second tap on the add button closes an open menu instead of building another one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            initmPopupWindowView();
            popupWindow.showAsDropDown(v, 0, 0);
        }
    }

    /**
     * Dropping the reference makes the next showPopuWindow build a fresh view with fresh
     * listeners.
     */
    private void showAndHidePopuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    /**
     * Builds a new full-screen popup from popview_item each time it is shown. Each row starts its
     * screen and then closes the popup.
     */
    public void initmPopupWindowView() {

        // 获取自定义布局文件的视图
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        View customView = getActivity().getLayoutInflater().inflate(R.layout.popview_item, null, false);

        llUploadPhoto = (LinearLayout) customView.findViewById(R.id.ll_upload_photo);

        llUploadVideo = (LinearLayout) customView.findViewById(R.id.ll_upload_video);

        llCamera = (LinearLayout) customView.findViewById(R.id.ll_camera);

        llNotice = (LinearLayout) customView.findViewById(R.id.ll_notice);

        llBuildActivity = (LinearLayout) customView.findViewById(R.id.ll_building_activity);

        llUploadPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddPhotoActivity.class);
                intent.putExtra(AddPhotoActivity.TAG_UPLOAD_PICTURE_OR_VIDEO, "上传图片");
                // ADD_PHOTO has no case in onActivityResult, so its result ends in the default
                // branch.
                startActivityForResult(intent, ADD_PHOTO);
                showAndHidePopuWindow();
            }
        });


        llUploadVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddPhotoActivity.class);
                intent.putExtra(AddPhotoActivity.TAG_UPLOAD_PICTURE_OR_VIDEO, "上传视频");
                startActivityForResult(intent, ADD_VIDEO);
                showAndHidePopuWindow();
            }
        });

        llCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // showCamera stores the target file path before the capture starts, and the popup
                // closes afterwards.
                showCamera(SELECT_CAMERA);
                showAndHidePopuWindow();
            }
        });

        llNotice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoticeActivity.class);
                startActivity(intent);
                showAndHidePopuWindow();
            }
        });


        llBuildActivity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), BuildActivity.class);
                startActivity(intent);
                showAndHidePopuWindow();
            }
        });

        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The background drawable, together with outside touch and focus, lets a tap outside the
        // popup or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        customView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the popup's root view closes it and drops the reference.
                // Returning false leaves the event unconsumed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }


        });

    }


    @Override
    public void onStart() {
        super.onStart();
        // The receivers of an earlier start are released before new ones are registered.
        unregisteredBroadCast();
        registeredBroadCast();

        Log.d("homemaina","onStart");

        // Pending downloads resume only when the Wi-Fi flag is set. The broadcast is sent first so
        // the download receiver can refresh its count.
        if (BaseApplication.S_IsWifiConnection){
            Context mAppContext  = this.getActivity().getApplicationContext();
            DownloadManager downloadManager = DownloadService.getDownloadManager(mAppContext);
            int downloadCount = downloadManager.getDownloadInfoListCount();
            if (downloadCount>0){
                //开启广播,显示任务数
                Intent intent = new Intent();
                intent.setAction("melvelor.teacher.download.DownloadBroadcastReceiver");
                mAppContext.sendBroadcast(intent);
                //启动任务
                for (int i = 0;i<downloadCount;i++){
                    try {
                        // A DbException for one task is logged, and the loop goes on with the next
                        // index.
                        downloadManager.resumeDownload(downloadManager.getDownloadInfo(i),null);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receivers registered in onStart are released when the fragment is destroyed.
        unregisteredBroadCast();

        Log.d("homemaina","onDestroy");
    }

    public void registeredBroadCast() {

        // The receiver updates the upload badge and upload button it is given.
        receiver = new UploadBroadCastReceiver(uploadBadgeView,llImgUpload);
        IntentFilter filter = new IntentFilter("melvelor.teacher.upload.UploadBroadCastReceiver");
        getActivity().registerReceiver(receiver, filter);

        //初始化进度
        if (ClientTransmission.getInstance().keys.size() > 0) {
            Intent intent1 = new Intent();
            intent1.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
            BaseApplication.getContext().sendBroadcast(intent1);
        }

        downloadReceiver = new DownloadBroadcastReceiver(downloadBadgeView,LlDownload);
        if (downloadReceiver!=null){
            IntentFilter filterD = new IntentFilter("melvelor.teacher.download.DownloadBroadcastReceiver");
            getActivity().registerReceiver(downloadReceiver,filterD);
        }
    }

    public void unregisteredBroadCast() {

        // Each receiver is unregistered only while a reference is held and then nulled, so the
        // calls from onStart and onDestroy never unregister the same receiver twice.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        if (downloadReceiver!=null){
            getActivity().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }


    /**
     * 照相
     */
    private void showCamera(int cameraType) {
        // Capture needs mounted external storage; otherwise a toast is shown and no capture
        // starts.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(getActivity(), "未检测到SDCard，拍照功能暂时停用", Toast.LENGTH_LONG).show();
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(getActivity(), "未检测到SDCard，拍照功能暂时停用", Toast.LENGTH_LONG).show();
            return;
        }
        Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        long time = System.currentTimeMillis();
        // The file is named after the capture time in yyyyMMdd_HHmmss form, so two captures in the
        // same second share one file name.
        String imgName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(time);
        String path = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last path segment, so the DCIM directory must already exist
            // for this to succeed.
            file.mkdir();
        }
        cameraFilePath = path + imgName + ".jpg";
        File out = new File(cameraFilePath);
        if (!out.exists()) {
            try {
                // The empty file is created in advance so the camera gets a file Uri to write to.
                // An IOException is rethrown as an unchecked exception.
                out.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);

            }
        }
        Uri uri = Uri.fromFile(out);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Asks the media scanner to index the path so the picture can show up in media listings.
        MediaScannerConnection.scanFile(getActivity(), new String[]{cameraFilePath}, null, null);
        startActivityForResult(imageCaptureIntent, cameraType);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled; any other result goes straight to super.
        if (resultCode == Activity.RESULT_OK){

            switch (requestCode){
                case SELECT_CAMERA:
                    Intent intent = new Intent(getActivity(), AddPhotoActivity.class);
                    String cameraPath;

                    // If the camera returns a data Uri, it is used with DATA_IS_NULL "0".
                    // Otherwise the file passed in EXTRA_OUTPUT is used with "1".
                    if (data != null && data.getData() != null) {
                        cameraPath = data.getData().toString();
                        intent.putExtra(AddPhotoActivity.DATA_IS_NULL, "0");

                    } else {
                        cameraPath = cameraFilePath;
                        intent.putExtra(AddPhotoActivity.DATA_IS_NULL, "1");
                    }

                    intent.putExtra(AddPhotoActivity.CAMERA_FILE_PATH, cameraPath);
                    startActivityForResult(intent, ADD_CAMERA_PHOTO);
                    break;
                //班级切换返回
                case SELECT_CLASS:
                    Log.d("select_class",
                            "classId==" + BaseApplication.ClassId + "teacherid==" + BaseApplication.TeacherId);

                    // The class shown here is read from BaseApplication, not from the returned
                    // Intent.
                    tvClass.setText(BaseApplication.className);

                    if (BaseApplication.classActive == 0) {
                        llImgAdd.setVisibility(View.GONE);
                    } else {
                        llImgAdd.setVisibility(View.VISIBLE);
                    }

                    // Resetting paging makes the next GetDynamic reply replace the previous
                    // class's list. isSwitchClass makes the request starts show the dialog.
                    isFirst = true;
                    isOver = false;
                    isSwitchClass = true;

                    // Raises the switch flags for the album, communication, education and home
                    // sections. The GetDynamic reply lowers the home flag again.
                    BaseApplication.isAlbumSwitch = true;
                    BaseApplication.isCommunicationSwitch = true;
                    BaseApplication.isEducationSwitch = true;
                    BaseApplication.isHomeSwitch = true;

                    if (BaseApplication.classActive == 0) {
                        BaseApplication.showMsgToast("该学期无法上传图片和视频");
                    }
                    initAsync();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /*
      上传进度返回的Handler
     */

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("select_camera", "handler");
            // Message 102 carries a DynamicModel. Because the adapter is static and may not exist
            // yet, it is built first when null, then the model is removed and added back before
            // the list is redrawn.
            if (msg.what == 102) {

                //用返回的动态替换列表中的同一条
                DynamicModel model = (DynamicModel) msg.obj;

                if (adapter == null) {
                    int screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getContext());
                    adapter = new HomeDynamicAdapter(getActivity(), screenWidth);
                }
                adapter.removeModel(model);
                adapter.addModel(model);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Exposes mHandler so callers can post message 102 with a DynamicModel to this fragment.
     */
    public Handler HomeUploadHandler() {
        return mHandler;
    }


    @Override
    public void onResume() {
        super.onResume();
        // StatService records page visits; each onResume call here is paired with the onPause call
        // below.
        StatService.onResume(this);

        Log.d("homemain","onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
