/*
 * Shows one class album's photos and videos in two tabbed grids, pages through them and deletes
 * selected items. onCreate fills both grids from the SQLite cache, then asks TeacherService for
 * the first 60 of each; each later page is requested when a grid comes to rest on its last item,
 * using the addDate of the last loaded item as the cursor. Every service callback lands in
 * eventHandler, which routes results by method name to replace or append a page, rewrite the
 * cache, or apply a deletion. Selections live in static maps keyed by item id, so the static
 * selection methods work only after onCreate has created them, and deletion counts go to the
 * static handler passed in through SetHandler.
 */
package melvelor.teacher.album;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.AlbumPhotoAdapter;
import melvelor.teacher.adapter.AlbumVideoAdapter;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.common.ScreenUtils;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.sqlitedal.AlbumSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.PhotoModel;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorPhotoModel;
import melvelor.teacher.teacherService.VectorVideoModel;
import melvelor.teacher.teacherService.VideoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * 班级相册照片&视频查看界面
 */

public class AlbumPhotoActivity extends BaseActivity {
    GridView photoGridView;
    GridView videoGridView;
    /**
     * Receives deletion reports: what 1 with the number of photos removed (or 1, forwarded from
     * mHandler), what 2 with the number of videos removed. It is used without a null check, so
     * SetHandler must have been called before a delete succeeds or PhotoView sends message 3.
     */
    static Handler handler;
    LinearLayout llReturn;
    TextView tvEdit;
    RelativeLayout rtBottomDel;
    TextView tvPhoto;
    TextView tvVideo;
    LinearLayout llPhotoLoading;
    LinearLayout llVideoLoading;
    RelativeLayout rtPhotoView;
    RelativeLayout rtVidioview;
    TextView tvNullPhotoText;
    TextView tvNullVideoText;
    /**
     * Static so the static ChangePhotoSelected and ChangeVideoSelected can update the counter and
     * the delete button; both point at the views of the most recent onCreate.
     */
    static TextView tvChooseNum;
    static Button btnDel;

    /**
     * Kept per tab so switching tabs can restore the button label; cleared by leaving edit mode,
     * by a successful delete, or when that tab's selection becomes empty.
     */
    static boolean isPhotoDel = false;    //判断要删除的为照片还是视频
    static boolean isVideoDel = false;

    int screenWidth;    //屏幕分辨率

    /**
     * Set once a page comes back with fewer than 60 items; after that, reaching the bottom only
     * shows a toast instead of requesting another page.
     */
    boolean isPhotoOver = false;    //判断照片是否滑动到最后一屏了
    /**
     * Blocks a second page request while one is pending; set in InitPhotoAsync and cleared by the
     * page result, a delete result or an error.
     */
    boolean isPhotoLoading = false; //判断照片接口是否正在加载中

    boolean isVideoOver = false;    //判断视频是否滑动到最后一屏了
    boolean isVideoLoading = false; //判断视频接口是否正在加载中

    /**
     * Exactly one of these two is true at a time; they choose which tab the edit and delete
     * buttons act on.
     */
    boolean isPhotoPage = true;     //判断当前是否在照片界面
    boolean isVideoPage = false;    //判断当前是否在视频界面

    boolean isLoadWait = true;

    /**
     * Mirrors whether tvEdit reads 取消; when true, grid taps toggle checkboxes instead of opening
     * the viewer or player.
     */
    boolean isEdit = false;

    /**
     * Keyed by model id, so checking an item twice stores it once. Recreated in every onCreate,
     * which also drops any selection left by an earlier instance.
     */
    public static HashMap<String, PhotoModel> hashMapSelectedPhotos;
    public static HashMap<String, VideoModel> hashMapSelectedVideos;

    public static String ALBUMID = "albumId";

    TeacherService ts;
    VectorPhotoModel photoList;
    VectorVideoModel videoList;
    AlbumSqliteDal albumSqliteDal;

    AlbumPhotoAdapter photoAdapter;
    AlbumVideoAdapter videoAdapter;

    /**
     * Read from the intent extra named by ALBUMID; used for every service request and as the cache
     * key in AlbumSqliteDal.
     */
    String albumId;

    /**
     * True until the first network page arrives, or until an offline request ends with cached rows
     * present; while true, page requests send an empty date so the server starts from the
     * beginning.
     */
    boolean isPhotoFirst = true;
    boolean isVideoFirst = true;

    final int ONE_PAGE_NUM = 60;
    /**
     * Built when a delete is confirmed and split again when the result arrives to delete the same
     * ids from the cache, so it must not change between the request and its result.
     */
    String photoIds = "";
    String videoIds = "";
    /**
     * Snapshot of the models sent for deletion; on success they are removed from the visible list
     * with removeAll.
     */
    ArrayList<PhotoModel> selectedPhotos;
    ArrayList<VideoModel> selectedVideos;

    private int getLastVisiblePosition = 0,lastVisiblePositionY = 0;//判断滚动中的触底
    /**
     * Set by the touch listener on finger-up: true when the finger ended at the same or a larger y
     * than where it went down.
     */
    private boolean isPhotoUpSlide; //判断是否为上滑
    private boolean isVideoUpSlide;
    /**
     * True when every item fits on one screen; updated only while the first network page is the
     * latest one loaded.
     */
    private boolean isPhotoLastRow = false;//照片是否为显示的最后一行
    private boolean isVideoLastRow = false;//视频是否为显示的最后一行
    /**
     * True right after the first network page and false after any later page; onScroll reads it to
     * decide whether to update the last-row flag.
     */
    private boolean isPhotoFirstLoad = false;//判断照片是否是首次加载
    private boolean isVideoFirstLoad = false;//判断视频是否是首次加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_photo);
        photoGridView = (GridView) findViewById(R.id.album_photo_gridView);//相册照片GridView
        videoGridView = (GridView) findViewById(R.id.album_video_gridView);//相册视频GridView
        llReturn = (LinearLayout) findViewById(R.id.ll_album_photo_return);//返回按钮
        tvEdit = (TextView) findViewById(R.id.album_photo_edit);      //相册列表编辑
        rtBottomDel = (RelativeLayout) findViewById(R.id.bottom_delete);//底部删除栏
        tvPhoto = (TextView) findViewById(R.id.switch_photo_true);    //照片界面
        tvVideo = (TextView) findViewById(R.id.switch_video_false);   //视频界面
        llPhotoLoading = (LinearLayout) findViewById(R.id.ll_album_photo_Loading);//下拉刷新 照片进度条界面
        llVideoLoading = (LinearLayout) findViewById(R.id.ll_album_video_Loading);//下拉刷新 视频进度条界面
        rtPhotoView = (RelativeLayout) findViewById(R.id.rt_photo_view);
        rtVidioview = (RelativeLayout) findViewById(R.id.rt_video_view);
        tvNullPhotoText = (TextView) findViewById(R.id.album_photo_tvNullAlert);
        tvNullVideoText = (TextView) findViewById(R.id.album_video_tvNullAlert);
        tvChooseNum = (TextView) findViewById(R.id.id_choose_dir);//已选择
        btnDel = (Button) findViewById(R.id.class_album_delete);//删除

        // Passed to both adapters so they can size their cells from the screen width.
        screenWidth = ScreenUtils.getScreenWidth(this);//获取屏幕分辨率

        hashMapSelectedPhotos = new HashMap<>();
        hashMapSelectedVideos = new HashMap<>();

        selectedPhotos = new ArrayList<>();
        selectedVideos = new ArrayList<>();

        albumId = getIntent().getStringExtra(ALBUMID);

        // Every request start, result, error and end from this service is reported to
        // eventHandler, which is a field initializer and so already exists here.
        ts = new TeacherService(eventHandler);

        photoList = new VectorPhotoModel();
        videoList = new VectorVideoModel();

        albumSqliteDal = new AlbumSqliteDal(BaseApplication.getContext());
        photoAdapter = new AlbumPhotoAdapter(this, screenWidth);
        videoAdapter = new AlbumVideoAdapter(this, screenWidth);
        photoGridView.setAdapter(photoAdapter);
        videoGridView.setAdapter(videoAdapter);

        // The cache is shown first so the grids are filled while the network requests run. Both
        // requests start at once; isLoadWait starts true, so only the first of them opens the
        // progress dialog.
        localData();//加载本地（离线）数据
        InitPhotoAsync();//请求网络数据 照片
        InitVideoAsync();//请求网络数据 视频

        //照片列表点击事件
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode the tap opens PhotoView at the tapped position; PhotoView gets
                // mHandler here, and its list comes from PhotoView.mPhotoModels, which this
                // activity sets in localData and after each page.
                if (!isEdit) {
                    PhotoView.photoHandler(mHandler);
                    Intent intent = new Intent(AlbumPhotoActivity.this, PhotoView.class);
                    intent.putExtra("ImagePosition", position);
                    startActivity(intent);
                } else {
                    // In edit mode the checkbox in the tapped cell is flipped directly, and its
                    // new state then decides whether the model is added to or removed from the
                    // selection map.
                    PhotoModel photoModel = (PhotoModel) parent.getItemAtPosition(position);
                    AlbumPhotoAdapter.ViewHolder holder = (AlbumPhotoAdapter.ViewHolder) view.getTag();
                    holder.cb.setChecked(!holder.cb.isChecked());
                    ChangePhotoSelected(photoModel, holder.cb.isChecked());
                }
            }
        });

        //视频列表点击事件
        videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read before the branch because both the player and the selection need the tapped
                // model.
                VideoModel videoModel = (VideoModel) parent.getItemAtPosition(position);
                if (!isEdit) {
                    showVideo(videoModel);
                } else {
                    AlbumVideoAdapter.ViewVideoHolder holder = (AlbumVideoAdapter.ViewVideoHolder) view.getTag();
                    holder.cb.setChecked(!holder.cb.isChecked());
                    ChangeVideoSelected(videoModel, holder.cb.isChecked());
                }
            }
        });

        //GridView监听，监听GridView下拉到最后一条触底加载（滑屏、手指离开屏幕时有效）
        photoGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,int scrollState) {//onScrollStateChanged:滚动状态改变时触发
                Log.d("onScroll","onScrollStateChanged");
                // Fires only when scrolling stops with the last item visible; for example, with 60
                // items loaded, a last visible position of 59 starts the next page. A pending
                // request makes the gesture do nothing.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!isPhotoLoading) {
                        if (isPhotoOver) {//加载完最后一屏
                            // The end-of-list toast is suppressed when all items already fit on
                            // one screen or when the last gesture set isPhotoUpSlide.
                            if (!isPhotoLastRow) {//不为一屏显示的最后一行
                                if (!isPhotoUpSlide) {//上滑到底
                                    BaseApplication.showMsgToast("所有图片读取完毕！");
                                }
                            }

                        } else {//最后一屏数据小于总数据，表示有更多数据可加载,触底加载
                            // Shows the bottom loading bar, which the page result or an error
                            // hides again.
                            InitPhotoAsync();
                            llPhotoLoading.setVisibility(View.VISIBLE);//显示加载图片界面
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 12 photos all on screen give visibleItemCount 12 and totalItemCount 12,
                // so the last-row flag becomes true and reaching the bottom without scrolling
                // shows no toast.
                if (isPhotoFirstLoad) {//首次加载不判断是否为最后一行
                    if (visibleItemCount == totalItemCount) { //visibleItemCount为当前屏幕可见条目数,totalItemCount为总条目数
                        isPhotoLastRow = true;//一屏显示的最后一行
                    } else {
                        isPhotoLastRow = false;
                    }
                }
            }
        });

        //GridView监听，判断照片上拉或是下拉，true == 上拉，false == 下拉
        photoGridView.setOnTouchListener(new View.OnTouchListener() {
            private float lastPhotoY;   //上次的滑动的位置
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only records the gesture direction; returning false leaves the event to the
                // GridView, so scrolling and item clicks still work.
                switch (event.getAction()) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        lastPhotoY = event.getY();
                        break;
                    //松开
                    case MotionEvent.ACTION_UP:
                        // Example: down at y 800 and up at y 500 give disY -300, so the flag
                        // becomes false and the end-of-list toast is allowed.
                        float disY = event.getY() - lastPhotoY;
                        if (disY >= 0) {//上滑
                            isPhotoUpSlide = true;
                        } else {//下滑
                            isPhotoUpSlide = false;
                        }
                        lastPhotoY = event.getY();
                        Log.d("SlidDirection", disY + "");
                        break;
                }
                return false;
            }
        });

        //GridView监听，判断视频上拉或下拉，true == 上拉，false == 下拉
        videoGridView.setOnTouchListener(new View.OnTouchListener() {
            private float lastVideoY;//上次滑动位置
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same direction tracking as the photo grid, writing isVideoUpSlide.
                switch (event.getAction()) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        lastVideoY = event.getY();
                        break;
                    //松开
                    case MotionEvent.ACTION_UP:
                        float disY = event.getY() - lastVideoY;
                        if (disY >= 0) {//上滑
                            isVideoUpSlide = true;
                        } else {//下滑
                            isVideoUpSlide = false;
                        }
                        lastVideoY = event.getY();
                        Log.d("SlidDirection", disY + "");
                        break;
                }
                return false;
            }
        });

        videoGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,int scrollState) {
                // Same bottom-reached rule as the photo grid, driven by the video flags and
                // InitVideoAsync.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!isVideoLoading) {
                        if (isVideoOver) {
                            if (!isVideoLastRow) {//不为一屏显示的最后一行
                                if (!isVideoUpSlide) {//上滑到底
                                    BaseApplication.showMsgToast("所有视频读取完毕！");
                                }
                            }
                        } else {
                            InitVideoAsync();
                            llVideoLoading.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same rule as the photo grid: only updated while the first video page is the
                // latest one loaded.
                if (isVideoFirstLoad) {//首次加载不判断是否为最后一行
                    if (visibleItemCount == totalItemCount) { //visibleItemCount为当前屏幕可见条目数,totalItemCount为总条目数
                        isVideoLastRow = true;//一屏显示的最后一行
                    } else {
                        isVideoLastRow = false;
                    }
                }
            }


        });

        //相册照片点击事件
        tvPhoto.setSelected(true);
        // The tabs share one edit button and one delete button, so switching tabs restores this
        // tab's button state and edit mode from shared fields.
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPhoto.setSelected(true);
                tvVideo.setSelected(false);
                isPhotoPage = true;
                isVideoPage = false;
                if (isPhotoDel) {               //照片界面处于确定删除状态
                    btnDel.setSelected(true);
                    btnDel.setText("确定删除");
                } else {
                    btnDel.setSelected(false);
                    btnDel.setText("删除");
                }

                // Edit mode is read from the edit button's text because it spans both tabs; if not
                // editing, this tab's selection is cleared.
                if (tvEdit.getText().equals("取消")) {
                    isEdit = true;
                    photoAdapter.setIsEdit(true);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    isEdit = false;
                    photoAdapter.setIsEdit(false);
                    hashMapSelectedPhotos.clear();
                    photoAdapter.notifyDataSetChanged();
                }

                //判断照片屏和视频屏的显示
                if (rtPhotoView.getVisibility() == View.GONE) {
                    rtPhotoView.setVisibility(View.VISIBLE);
                }
                if (rtVidioview.getVisibility() == View.VISIBLE) {
                    rtVidioview.setVisibility(View.GONE);
                }

                // The counter is rewritten only while the delete bar is shown, so it reports this
                // tab's selection count.
                if (rtBottomDel.getVisibility() == View.VISIBLE) {
                    tvChooseNum.setText("已选择" + hashMapSelectedPhotos.size() + "张");
                }
            }
        });


        //相册视频点击事件
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPhoto.setSelected(false);
                tvVideo.setSelected(true);
                isPhotoPage = false;
                isVideoPage = true;
                if (isVideoDel) {               //视频界面处于确定删除状态
                    btnDel.setSelected(true);
                    btnDel.setText("确定删除");
                } else {
                    btnDel.setSelected(false);
                    btnDel.setText("删除");
                }

                // Same rule as the photo tab: editing follows the text of the shared edit button,
                // and when it is off the video selection is cleared.
                if (tvEdit.getText().equals("取消")) {
                    isEdit = true;
                    videoAdapter.setIsEdit(true);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    isEdit = false;
                    videoAdapter.setIsEdit(false);
                    hashMapSelectedVideos.clear();
                    videoAdapter.notifyDataSetChanged();
                }

                //判断照片屏和视频屏的显示
                if (rtPhotoView.getVisibility() == View.VISIBLE) {
                    rtPhotoView.setVisibility(View.GONE);
                }
                if (rtVidioview.getVisibility() == View.GONE) {
                    rtVidioview.setVisibility(View.VISIBLE);
                }

                // The counter unit changes from 张 to 个 for videos.
                if (rtBottomDel.getVisibility() == View.VISIBLE) {
                    tvChooseNum.setText("已选择" + hashMapSelectedVideos.size() + "个");
                }
            }
        });


        //返回按钮事件
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //编辑点击事件
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode switches only the current tab's adapter; the other adapter
                // follows when its tab is clicked, which reads the same edit button text.
                if (tvEdit.getText().equals("编辑")) {
                    isEdit = true;
                    tvEdit.setText("取消");

                    if (isPhotoPage) {
                        photoAdapter.setIsEdit(true);
                        photoAdapter.notifyDataSetChanged();
                        tvChooseNum.setText("已选择" + hashMapSelectedPhotos.size() + "张");
                    } else {
                        videoAdapter.setIsEdit(true);
                        videoAdapter.notifyDataSetChanged();
                        tvChooseNum.setText("已选择" + hashMapSelectedVideos.size() + "个");
                    }

                    // The bar is made visible before the slide-up animation starts so the
                    // animation can be seen.
                    rtBottomDel.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(AlbumPhotoActivity.this, R.anim.from_down_toup);
                    rtBottomDel.startAnimation(animation);

                } else {
                    // Leaving edit mode clears both selections and both confirm flags at once, but
                    // only the current tab's adapter is redrawn here.
                    isEdit = false;
                    //初始化删除按钮
                    btnDel.setSelected(false);
                    btnDel.setText("删除");

                    hashMapSelectedPhotos.clear();
                    hashMapSelectedVideos.clear();

                    tvEdit.setText("编辑");
                    isVideoDel = false;
                    isPhotoDel = false;
                    if (isPhotoPage) {
                        photoAdapter.setIsEdit(false);
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        videoAdapter.setIsEdit(false);
                        videoAdapter.notifyDataSetChanged();

                    }

                    Animation animation = AnimationUtils.loadAnimation(AlbumPhotoActivity.this, R.anim.from_up_todown);
                    rtBottomDel.startAnimation(animation);
                    // Hidden right after the slide-down animation starts.
                    rtBottomDel.setVisibility(View.GONE);
                }
            }
        });

        //删除按钮事件
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除照片
                if (isPhotoPage) {
                    // Deleting takes two presses: with a non-empty selection the first press only
                    // arms the button as 确定删除, and the second sends the request.
                    if (hashMapSelectedPhotos.size() > 0) {
                        if (btnDel.getText().equals("删除")) {
                            btnDel.setSelected(true);
                            btnDel.setText("确定删除");
                            isPhotoDel = true;
                        } else if (btnDel.getText().equals("确定删除")) {
                            // Set so that the start of the delete request opens the progress
                            // dialog.
                            isLoadWait = true;
                            photoIds = "";
                            selectedPhotos.clear();
                            // Joins the selected ids with commas and keeps the models for later
                            // removal; HashMap order is unspecified, so the id order may vary.
                            // Example: ids a and b give "a,b," before the trim.
                            for (Iterator<Map.Entry<String, PhotoModel>> iter = hashMapSelectedPhotos.entrySet().iterator(); iter.hasNext(); ) {
                                Map.Entry<String, PhotoModel> entry = iter.next();
                                String key = entry.getKey();
                                PhotoModel value = entry.getValue();
                                photoIds += key + ",";
                                selectedPhotos.add(value);
                            }
                            // Removes the trailing comma; the size check above ensures at least
                            // one id, so the string is never empty here.
                            photoIds = photoIds.substring(0, photoIds.length() - 1);
                            try {
                                // The outcome arrives later in Wsdl2CodeFinished under the method
                                // name DelPhoto.
                                ts.DelPhotoAsync(photoIds);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        BaseApplication.showMsgToast("请选择要删除的照片");
                    }
                }
                //删除视频
                else {
                    if (hashMapSelectedVideos.size() > 0) {
                        if (btnDel.getText().equals("删除")) {
                            btnDel.setSelected(true);
                            btnDel.setText("确定删除");
                            isVideoDel = true;
                        } else if (btnDel.getText().equals("确定删除")) {
                            isLoadWait = true;
                            videoIds = "";
                            selectedVideos.clear();
                            for (Iterator<Map.Entry<String, VideoModel>> iter = hashMapSelectedVideos.entrySet().iterator(); iter.hasNext(); ) {
                                Map.Entry<String, VideoModel> entry = iter.next();
                                String key = entry.getKey();
                                VideoModel value = entry.getValue();
                                videoIds += key + ",";
                                selectedVideos.add(value);
                            }
                            // Same join and trim as for photos; the result arrives under DelVideo.
                            videoIds = videoIds.substring(0, videoIds.length() - 1);
                            try {
                                ts.DelVideoAsync(videoIds);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        BaseApplication.showMsgToast("请选择要删除的视频");
                    }
                }
            }
        });

    }

    public static void SetHandler(Handler iHandler) {
        // Each call replaces the previous handler; the field is static, so it is shared by every
        // instance of the activity.
        handler = iHandler;
    }

    /**
     * Adds only when absent and removes only when present, so repeated calls with the same state
     * change nothing. isAdd is unboxed, so passing null throws a NullPointerException.
     */
    public static void ChangePhotoSelected(PhotoModel model, Boolean isAdd) {

        if (isAdd) {
            if (!hashMapSelectedPhotos.containsKey(model.id)) {
                hashMapSelectedPhotos.put(model.id, model);
            }
        }

        if (!isAdd) {
            if (hashMapSelectedPhotos.containsKey(model.id)) {
                hashMapSelectedPhotos.remove(model.id);
            }
        }
        tvChooseNum.setText("已选择" + hashMapSelectedPhotos.size() + "张");
        // If the last item is unchecked while the button is armed, the button and isPhotoDel go
        // back to the first-press state.
        if (hashMapSelectedPhotos.size() == 0 && btnDel.getText().equals("确定删除")) {
            btnDel.setSelected(false);
            btnDel.setText("删除");
            isPhotoDel = false;
        }
    }

    /**
     * Same add and remove rules as for photos; the counter shows the video count with 个.
     */
    public static void ChangeVideoSelected(VideoModel model, Boolean isAdd) {

        if (isAdd) {
            if (!hashMapSelectedVideos.containsKey(model.id)) {
                hashMapSelectedVideos.put(model.id, model);
            }
        }

        if (!isAdd) {
            if (hashMapSelectedVideos.containsKey(model.id)) {
                hashMapSelectedVideos.remove(model.id);
            }
        }
        tvChooseNum.setText("已选择" + hashMapSelectedVideos.size() + "个");
        if (hashMapSelectedVideos.size() == 0 && btnDel.getText().equals("确定删除")) {
            btnDel.setSelected(false);
            btnDel.setText("删除");
            isVideoDel = false;
        }
    }

    //拉取网络相册照片数据
    private void InitPhotoAsync() {
        try {
            // Set before the request so a bottom-reach during the call does not send a second one.
            isPhotoLoading = true;
            if (isPhotoFirst) { //首次拉取照片数
                // The first page uses an empty date; later pages send the addDate of the last
                // loaded photo as the cursor, so photoList must hold at least one item here.
                ts.GetPhotoListByAlbumAsync(BaseApplication.TeacherId, albumId,  "", 60, true);
            } else {            //非首次的之后拉取的照片数
                ts.GetPhotoListByAlbumAsync(BaseApplication.TeacherId, albumId, photoList.get(photoList.size() - 1).addDate, 60, true);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //拉取网络相册视频数据
    private void InitVideoAsync() {
        try {
            isVideoLoading = true;
            if (isVideoFirst) { //首次拉取视频数
                // Same cursor rule as the photos, using the addDate of the last loaded video.
                ts.GetVideoListByAlbumAsync(BaseApplication.TeacherId, albumId, "", 60, true);
            } else {            //非首次的之后拉取的视频数
                ts.GetVideoListByAlbumAsync(BaseApplication.TeacherId, albumId, videoList.get(videoList.size() - 1).addDate, 60, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载离线数据
    private void localData() {
        // Cached rows are copied into photoList so the grid can show them before any network
        // result; PhotoView is given the cached list itself until the first page replaces it with
        // photoList.
        VectorPhotoModel photoModel = albumSqliteDal.getPhotoList(albumId);
        PhotoView.mPhotoModels = photoModel;
        photoList.clear();
        photoList.addAll(photoModel);
        photoAdapter.loadList(photoList);

        VectorVideoModel videoModel = albumSqliteDal.getVdieoList(albumId);
        videoList.clear();
        videoList.addAll(videoModel);
        videoAdapter.loadList(videoList);
    }

    /**
     * Passed to PhotoView when a photo is opened. On what 3 it redraws the photo grid and forwards
     * what 1 with a count of 1 to handler, the same message a one-photo delete sends.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    photoAdapter.notifyDataSetChanged();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = 1;
                    handler.sendMessage(message);
                    break;
            }
        }
    };
    /**
     * waitDialog and isError live in this listener and persist across requests, so an error flag
     * raised by one request is reported when that request ends.
     */
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        ProgressDialog waitDialog;
        Boolean isError = false;

        @Override
        public void Wsdl2CodeStartedRequest() {
            Log.d("event11", "Wsdl2CodeStartedRequest");
            // Each tab's loading flag is set when that tab's page request is made. It lasts until
            // that tab's result, a delete result, or an error clears the flags.
            // The progress dialog is shown only for the first request after isLoadWait is set. It
            // starts true and is set again before each delete, so page loads triggered by
            // scrolling show no dialog.
            if (isLoadWait) {
                waitDialog = new ProgressDialog(AlbumPhotoActivity.this);
                waitDialog.setMessage("正在读取中...");
                waitDialog.show();
                isLoadWait = false;
            }
        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            Log.d("event11", "Wsdl2CodeFinishedWithException");
            isError = true;
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            Log.d("event11", "Wsdl2CodeFinished");
            // Results are told apart only by the service method name; a name not listed here is
            // ignored.
            if (methodName.equals("GetPhotoListByAlbum")) {//返回的方法名
                VectorPhotoModel photoModel = (VectorPhotoModel) Data;
                // The first page replaces the cached rows and rewrites the cache for this album;
                // later pages are appended and not cached.
                if (isPhotoFirst) {//显示在线数据并且更新本地数据
                    isPhotoFirstLoad = true;//首次加载不判断是否为最后一行
                    isPhotoFirst = false;
                    photoList.clear();
                    photoList.addAll(photoModel);
                    if (photoList.size() > 0) {
                        photoAdapter.loadList(photoList);
                    } else {
                        tvNullPhotoText.setVisibility(View.VISIBLE);
                    }
                    albumSqliteDal.addPhotoList(photoModel, albumId);
                } else {//首次加载完毕，之后只显示在线数据即可
                    isPhotoFirstLoad = false;
                    photoList.addAll(photoModel);
                    photoAdapter.loadList(photoList);
                }
                PhotoView.mPhotoModels = photoList;
                // A short page marks the end. Example: pages of 60, 60 and 23 items set
                // isPhotoOver on the third, and the next bottom-reach shows the toast.
                if (photoModel.size() < 60) {
                    isPhotoOver = true;
                }
                isPhotoLoading = false;
                llPhotoLoading.setVisibility(View.GONE);
                photoAdapter.notifyDataSetChanged();
            } else if (methodName.equals("GetVideoListByAlbum")) {
                VectorVideoModel videoModel = (VectorVideoModel) Data;
                // Same replace-or-append rule as for photos; the empty notice is shown when the
                // first page has no videos.
                if (isVideoFirst) {
                    isVideoFirstLoad = true;//首次加载不判断是否为最后一行
                    isVideoFirst = false;
                    videoList.clear();
                    videoList.addAll(videoModel);
                    if (videoList.size() > 0) {
                        videoAdapter.loadList(videoList);
                    } else {
                        tvNullVideoText.setVisibility(View.VISIBLE);
                    }
                    albumSqliteDal.addVideoList(videoModel, albumId);
                }else {
                    isVideoFirstLoad = false;
                    videoList.addAll(videoModel);
                    videoAdapter.loadList(videoList);
                }

                if (videoModel.size() < 60) {
                    isVideoOver = true;
                }
                isVideoLoading = false;
                llVideoLoading.setVisibility(View.GONE);
                videoAdapter.notifyDataSetChanged();
            } else if (methodName.equals("DelPhoto")) {
                if (Data != "") {
                    // 1 means success: the selection is emptied, the button disarmed, the models
                    // removed from the grid, each id deleted from the cache, and the count
                    // reported to handler. 0 shows a failure toast; any other value changes
                    // nothing.
                    if (Data.toString().equals("1")) {
                        int selectNum = hashMapSelectedPhotos.size();//删除照片的张数
                        hashMapSelectedPhotos.clear();
                        tvChooseNum.setText("已选择" + hashMapSelectedPhotos.size() + "张");
                        btnDel.setSelected(false);
                        btnDel.setText("删除");
                        photoList.removeAll(selectedPhotos);
                        photoAdapter.notifyDataSetChanged();
                        isPhotoDel = false;
                        String[] photoId = photoIds.split(",");
                        for (int i = 0; i < photoId.length; i++) {
                            albumSqliteDal.delPhoto(photoId[i]);
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = selectNum;
                        handler.sendMessage(msg);
                    } else if (Data.toString().equals("0")) {
                        BaseApplication.showMsgToast("删除失败");
                    }
                    // Both loading flags are cleared after a delete result, whichever tab a page
                    // request was pending on.
                    isPhotoLoading = false;
                    isVideoLoading = false;
                }
            } else if (methodName.equals("DelVideo")) {
                // Same handling as DelPhoto, reporting with what 2.
                if (Data.toString().equals("1")) {
                    int selectNum = hashMapSelectedVideos.size();//删除视频的数量
                    hashMapSelectedVideos.clear();
                    tvChooseNum.setText("已选择" + hashMapSelectedVideos.size() + "个");
                    btnDel.setSelected(false);
                    btnDel.setText("删除");
                    videoList.removeAll(selectedVideos);
                    videoAdapter.notifyDataSetChanged();
                    isVideoDel = false;
                    String[] videoId = videoIds.split(",");
                    for (int i = 0; i < videoId.length; i++) {
                        albumSqliteDal.delVideo(videoId[i]);
                    }
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = selectNum;
                    handler.sendMessage(msg);
                } else if (Data.toString().equals("0")) {
                    BaseApplication.showMsgToast("删除失败");
                }
                isPhotoLoading = false;
                isVideoLoading = false;

            }
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            Log.d("event11", "Wsdl2CodeEndedRequest");
            // isError is checked and cleared below whether or not the device is connected.
            if (!NetConnectUtils.isConnected(AlbumPhotoActivity.this)) {//判断是否离线数据加载完毕
                // When offline, cached rows count as the first page, so the next bottom-reach asks
                // for items after the last cached addDate instead of starting over.
                if (photoList.size() > 0) {
                    isPhotoFirst = false;
                }
                if (videoList.size() > 0) {
                    isVideoFirst = false;
                }
            }

            // Any error clears both loading flags and hides both loading bars, since this listener
            // cannot tell which request failed.
            if (isError) {
                isError = false;
                BaseApplication.showErrorToast();
                isPhotoLoading = false;
                isVideoLoading = false;
                llPhotoLoading.setVisibility(View.GONE);
                llVideoLoading.setVisibility(View.GONE);
            }
            // Dismisses the last dialog created; it stays referenced after the dismissal, so later
            // request ends dismiss it again.
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
        }
    };

    //显示视频信息
    private void showVideo(VideoModel model) {
        // A video without an mp4Url cannot be played, so only a toast is shown; a missing name
        // falls back to 视频播放.
        if (model.mp4Url != null) {
            final Intent intent = new Intent(AlbumPhotoActivity.this, VideoPlayerActivity.class);
            intent.putExtra("EXTRA_VIDEO_NAME", model.videoName == null ? "视频播放" : model.videoName);
            intent.putExtra("EXTRA_VIDEO_PATH", model.mp4Url);
            // When not on Wi-Fi, a data-usage dialog is shown first, and "继续" starts the
            // intent. On Wi-Fi the intent is started directly.
            if (!NetConnectUtils.isWifi(BaseApplication.getContext())) {
                AlertDialog dialog = new AlertDialog.Builder(AlbumPhotoActivity.this).setTitle("流量提醒").setMessage("您未开启wifi连接，2G/3G环境下，视频将耗费大量流量费用，是否继续观看？").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlbumPhotoActivity.this.startActivity(intent);
                    }
                }).setNegativeButton("取消", null).create();
                // Tapping outside or pressing 取消 closes the dialog without starting playback.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else {
                startActivity(intent);
            }
        } else {
            Toast.makeText(AlbumPhotoActivity.this, "视频信息丢失，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();            //百度统计
        // StatService.onResume here and StatService.onPause below are paired so the statistics
        // library can time how long this screen is shown.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
