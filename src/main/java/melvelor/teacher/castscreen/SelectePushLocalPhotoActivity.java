/*
 * Lets the user pick one local photo or video and upload it to the connected PC through the socket
 * client. On create, two background threads query the phone's media. One builds the sorted
 * photo-and-video list and the other the album list, and both hand their results to the main
 * thread through MyHendler, which fills the grid and album recycler views. Tapping the title
 * toggles the album panel, and choosing an album swaps the grid contents. Choosing a grid item
 * records filePath and mFileType, the upload button submits the file to SocketSendMessagePool, and
 * the outcome arrives as EventBus messages posted by SocketConnectionServices.
 */
package melvelor.teacher.castscreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.common.LGImgCompressor;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.beautifularticle.adapter.LocalAlbumAdpater;
import melvelor.teacher.common.SortClass;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.recyclerview.MyItemDecoration;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.model.PhototAlbumModel;
import melvelor.teacher.theme.ToolBarBaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

public class SelectePushLocalPhotoActivity extends ToolBarBaseActivity implements View.OnClickListener, LocalAlbumAdpater.CallBackItemLisnterner,LocalPhotoInformationAdapter.AlbumInforCallBackLinstencer{

    private static final String TAG = SelectePushLocalPhotoActivity.class.getName() ;

    private TextView mTxtSel;                 // 导航右侧按钮，确认选择

    private RecyclerView mRecyclerAlbumInforView;
    private LocalPhotoInformationAdapter mInforAdapter;

    private RecyclerView mRecyclerAlbumView;
    private LocalAlbumAdpater mLocalAlbumAdpater;

    private LinearLayout mLlAlbum;
    private RelativeLayout mReBellow;

    private TextView mTxtAlbumName;                             //相册显示标题，点击控制相册相关内容的显示
    private TextView mTxtAlbumSelRes;                           // 提示已经选取照片视频的数量

    private boolean isShowAlbum;
    private int SelNum = 0;                                     // 选取的资源数量

    /**
     * Kept so onDestroy can interrupt them; AddLocalAlbum also joins whatever mAlbumInfoThread
     * holds when it runs.
     */
    private Thread mAlbumThread;
    private Thread mAlbumInfoThread;
    /**
     * Created by AddLocalPhotoInfo on its worker thread and reused later on the main thread when a
     * specific album is chosen.
     */
    private PhoneImageDAL mDal;
    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread; field
     * initializers run while the activity is built on the main thread, so handleMessage runs there
     * and may touch views.
     */
    private Handler mHandler = new MyHendler(this);

    private ArrayList<PhoneImageModel> itemDatas;                 // 选中相册中照片视频信息的集合

    private String filePath;                                    // 上传文件路径，file://file/Xn.jpg,file://file/Xn.MP4

    private int mFileType;                                      // 资源类型，0照片，1视频

    public static final String TYPE_NUM = "TYPE_NUM";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_push_local_photo);

        initViews();
        initData();

        EventBus.getDefault().register(SelectePushLocalPhotoActivity.this);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        showLoadingDialog("正在检索资源请稍后~");
        // Both loaders run in parallel and post to mHandler, which builds each list on the main
        // thread; the album list is posted after the photo and video list. Only initAlbumInfor
        // closes the loading dialog.
        mAlbumThread = new Thread(new AddLocalAlbum());
        // Assigned before either thread starts, so the join in AddLocalAlbum always waits on this
        // loader.
        mAlbumInfoThread = new Thread(new AddLocalPhotoInfo());
        mAlbumThread.start();
        mAlbumInfoThread.start();
    }

    /**
     * 相册Item点击回调方法，对应bean参数，对应position,切换相应显示列表
     * @param model
     * @param pos
     */
    @Override
    public void BacckItemModel(PhototAlbumModel model, int pos) {

        // A null click leaves the adapter, panel and title unchanged.
        if (model == null){
            return;
        }

        // Reset together with hiding the panel so the flag matches what is on screen and the next
        // title tap opens the panel.
        isShowAlbum = false;
        model.setSel(!model.isSel());
        mLocalAlbumAdpater.changeModels(model, pos);

        // 收起选择相册界面
        mLlAlbum.setVisibility(View.GONE);

        String albumName = model.getAlbumName();
        mTxtAlbumName.setText(null == albumName ? "   " : albumName);

        // Position 0 is the combined entry that initAlbum inserts at the head when any media was
        // found; it reloads the full list in the background, and the result arrives as message 0,
        // which rebuilds the grid through initAlbumInfor.
        if (0 == pos){// 全部
            showLoadingDialog("正在检索资源请稍后~");
            mAlbumInfoThread = new Thread(new AddLocalPhotoInfo());
            mAlbumInfoThread.start();

        }else { // 具体相册

            String albumId = model.getAlbumId();
            // Other albums are queried synchronously on the main thread by album id and sorted
            // before they replace the grid contents; mDal was set by the earlier AddLocalPhotoInfo
            // run.
            ArrayList<PhoneImageModel> localImageByAlbum = mDal.getLocalImageByAlbum(albumId, this);
            mInforAdapter.changeModels(initScorderData(localImageByAlbum));
        }
    }

    @Override
    public void recylcerViewDate(PhoneImageModel model) {

        // A null model clears the selection: the empty filePath makes the upload button refuse
        // with a toast, while mFileType keeps its last value.
        if (null != model){
            filePath = model.getPhotoPath();
            mFileType = model.getFileType();
        }else{

            filePath = "";
        }
    }

    /**
     * Runs on a worker thread: images are fetched first and videos appended, then the combined
     * list is sorted by SortClass and posted as message 0.
     */
    private class AddLocalPhotoInfo implements Runnable{

        @Override
        public void run() {

            mDal = new PhoneImageDAL();
            ArrayList<PhoneImageModel> localImageInfoList = mDal.getLocalPImageList(SelectePushLocalPhotoActivity.this);
            localImageInfoList.addAll(mDal.getLocalPVideoList( SelectePushLocalPhotoActivity.this));

            ArrayList<PhoneImageModel> scorderList = initScorderData(localImageInfoList);

            Message msg = new Message();
            msg.what = 0;
            msg.obj = scorderList;
            mHandler.sendMessage(msg);

        }
    }

    private class AddLocalAlbum implements Runnable{

        @Override
        public void run() {

            PhoneImageDAL phoneImageDAL = new PhoneImageDAL();
            Vector<PhototAlbumModel> localAlbum = phoneImageDAL.getLocalAlbum( BaseApplication.getContext());
            // The photo and video list is posted first, so initAlbum finds itemDatas to build the
            // combined entry from.
            try {
                // If onDestroy interrupts this thread while it waits, it returns without posting,
                // so no album message reaches a closing activity.
                mAlbumInfoThread.join();
            } catch (InterruptedException e) {
                return;
            }

            Message msg = new Message();
            msg.what = 1;
            msg.obj = localAlbum;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Static nested class that holds the activity only through a WeakReference, so queued messages
     * do not keep a finished activity from being collected.
     */
    private static class MyHendler extends Handler{

        private WeakReference<Context> mReference;

        public MyHendler( Context content) {
            mReference = new WeakReference<Context>(content);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectePushLocalPhotoActivity act = (SelectePushLocalPhotoActivity) mReference.get();
            // 界面已被回收时不再处理
            if (act == null) {
                return;
            }
            // Message 0 carries the sorted media list and message 1 the album vector; any other
            // code is ignored.
            switch (msg.what){
                case 0:
                    act.initAlbumInfor((ArrayList<PhoneImageModel>) msg.obj);
                    break;
                case 1:
                    act.initAlbum((Vector<PhototAlbumModel>) msg.obj);
                    break;
            }
        }
    }

    /**
     * Called for message 1, after initAlbumInfor has stored itemDatas, so the combined 图片视频 entry
     * can be computed from that list.
     */
    private void initAlbum(Vector<PhototAlbumModel> albumModelList) {

        mLocalAlbumAdpater = new LocalAlbumAdpater(SelectePushLocalPhotoActivity.this);
        mLocalAlbumAdpater.setLisnterner(this);
        mRecyclerAlbumView.setHasFixedSize(true);
        mRecyclerAlbumView.setLayoutManager(new LinearLayoutManager(SelectePushLocalPhotoActivity.this));
        mRecyclerAlbumView.addItemDecoration(new MyItemDecoration(0,2));
        mRecyclerAlbumView.setAdapter(mLocalAlbumAdpater);

        if (null != albumModelList){

            if (null != itemDatas && itemDatas.size() > 0){
                // 本地相册未集合信息填充最前
                String photoPath = itemDatas.get(0).getPhotoPath();
                int video = 0;
                int photoNum = 0;
                // The combined entry counts type 1 as video and type 0 as photo, and leaves any
                // other type out of both counts; for example, 3 photos and 2 videos give photo
                // count 3 and video count 2, with the first sorted item's path as cover.
                for (PhoneImageModel pmodel:itemDatas) {

                    int fileType = pmodel.getFileType();
                    if (fileType == 1){

                        video = video + 1;
                    }else if (fileType == 0){

                        photoNum = photoNum + 1;
                    }
                }
                PhototAlbumModel albumModel = new PhototAlbumModel();
                albumModel.setAlbumCover(photoPath);
                albumModel.setVideoNum(video);
                albumModel.setPhotoCount(photoNum);
                albumModel.setAlbumName("图片视频");
                // Inserted at index 0, the position BacckItemModel treats as reload-all.
                albumModelList.add(0,albumModel);
            }

            mLocalAlbumAdpater.initModels(albumModelList);

            // With more than five albums the list height is capped; the integer math multiplies
            // first, so a 1920-pixel screen gives 1920*39 = 74880, /10 = 7488, /6 = 1248 pixels.
            // Five or fewer keep the layout's own height.
            if (albumModelList.size() > 5){
                int screenHeight = ScreenUtils.getScreenHeight(SelectePushLocalPhotoActivity.this);
                ViewGroup.LayoutParams layoutParams = mRecyclerAlbumView.getLayoutParams();
                int height = screenHeight * 39/10 / 6;
                layoutParams.height = height;
                mRecyclerAlbumView.setLayoutParams(layoutParams);
            }
        }else {

            // When the album query returns null, the panel still shows the combined entry, or
            // nothing if no media was found either.
            Vector<PhototAlbumModel> albumModels = new Vector<PhototAlbumModel>();

            if (null != itemDatas && itemDatas.size() > 0){
                // 本地相册未集合信息填充最前
                String photoPath = itemDatas.get(0).getPhotoPath();
                int video = 0;
                int photoNum = 0;
                for (PhoneImageModel pmodel:itemDatas) {

                    int fileType = pmodel.getFileType();
                    if (fileType == 1){

                        video = video + 1;
                    }else if (fileType == 0){

                        photoNum = photoNum + 1;
                    }
                }
                PhototAlbumModel albumModel = new PhototAlbumModel();
                albumModel.setAlbumCover(photoPath);
                albumModel.setVideoNum(video);
                albumModel.setPhotoCount(photoNum);
                albumModel.setAlbumName("图片视频");
                albumModels.add(0, albumModel);
            }

            mLocalAlbumAdpater.initModels(albumModels);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {


        // 初始化导航
        if (null != mTxtTitle){
            // mTxtTitle and mLlEdit are inherited toolbar views, and each block runs only when its
            // view exists.
            mTxtTitle.setTextSize(18);
            // Falls back to 文件上传 when the activity has no title.
            mTxtTitle.setText(null != getTitle() ? getTitle() : "文件上传");
        }

        if (null != mLlEdit){

            // The toolbar's right area is cleared and replaced by a single 上传 label; the
            // container, not the label, receives the clicks.
            mLlEdit.removeAllViews();
            mTxtSel = new TextView(SelectePushLocalPhotoActivity.this);
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mTxtSel.setTextColor(Color.parseColor("#333333"));
            mTxtSel.setTextSize(16);
            mTxtSel.setGravity(Gravity.CENTER);
            mTxtSel.setText("上传");

            mLlEdit.addView(mTxtSel,para);
            mLlEdit.setGravity(Gravity.CENTER);
            mLlEdit.setOnClickListener(SelectePushLocalPhotoActivity.this);
        }

        mRecyclerAlbumInforView = findViewById(R.id.recycler_album_information);
        mRecyclerAlbumView = findViewById(R.id.recycler_album);
        mLlAlbum = findViewById(R.id.ll_album);
        mTxtAlbumName = findViewById(R.id.txt_album_name);
        // Only the album title gets a click listener here; grid and album item clicks come back
        // through the adapter callbacks.
        mTxtAlbumName.setOnClickListener(SelectePushLocalPhotoActivity.this);
        mTxtAlbumSelRes = findViewById(R.id.txt_sel_photo_video);
        mReBellow = findViewById(R.id.re_bellow);
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.ll_Edit) {

            // Both checks run on the main thread before any dialog opens, so a missing selection
            // or connection only shows a toast.
            if (null == filePath || filePath.isEmpty()) {
                ToastUtils.shortToastMessage("请选择上传的资源！");
                return;
            }
            if (null == SocketConnectionServices.getmLClient()) {
                ToastUtils.shortToastMessage("请先连接电脑");
                return;
            }

            // 开启线程后进行文件上传
            showProgressDialog("正在上传请稍后~");
            // The send runs on a pool thread, and the progress dialog is closed later by
            // onEventMainThread when the service reports success, error or disconnect.
            SocketSendMessagePool.post(new Runnable() {
                @Override
                public void run() {
                    // The client is fetched again because the connection may have ended between
                    // the click and the task running.
                    LClient mLClient = SocketConnectionServices.getmLClient();
                    if (null != mLClient) {
                        String sendFilePath = "";
                        if (mFileType == 0) {
                            sendFilePath = LGImgCompressor.getInstance(SelectePushLocalPhotoActivity.this).compressImage(filePath.replace("file://", ""), 2000, 2000, 1024);
                            mLClient.sendFileByteList((null == sendFilePath ? filePath.replace("file://", "") : sendFilePath), mFileType);
                        } else {

                            mLClient.sendFileByteList(filePath.replace("file://", ""), mFileType);
                        }

                    }
                }
            });

        }else if (i == R.id.txt_album_name){// 主显示区域标题点击控制相册显示

            // Flips the panel between shown and hidden, and isShowAlbum tracks which state it is
            // in.
            if (!isShowAlbum){

                mLlAlbum.setVisibility(View.VISIBLE);
            }else {

                mLlAlbum.setVisibility(View.GONE);
            }

            isShowAlbum = !isShowAlbum;
        }
    }

    private void initAlbumInfor(ArrayList<PhoneImageModel> localImageInfoList) {

        // Closes the loading dialog shown by initData or by reloading the 全部 entry.
        closeLoadingDialog();

        // Stored so that initAlbum can build the combined entry; the same list is also handed to
        // the grid adapter.
        itemDatas = localImageInfoList;
        mInforAdapter = new LocalPhotoInformationAdapter(SelectePushLocalPhotoActivity.this, localImageInfoList);
        mInforAdapter.setLinstencer(this);
        mRecyclerAlbumInforView.setHasFixedSize(true);
        mRecyclerAlbumInforView.setLayoutManager(new GridLayoutManager(SelectePushLocalPhotoActivity.this,3));
        mRecyclerAlbumInforView.addItemDecoration(new MyItemDecoration(1,3));
        mRecyclerAlbumInforView.setAdapter(mInforAdapter);
    }

    /**
     * 使用SortClass对照片视频列表排序
     * @param localImageInfoList
     * @return
     */
    private ArrayList<PhoneImageModel> initScorderData(ArrayList<PhoneImageModel> localImageInfoList) {

        // Sorts in place and returns the same list; the list must not be null because size() is
        // called on it, and an empty list is returned untouched.
        if(localImageInfoList.size() > 0){

            Collections.sort(localImageInfoList,new SortClass());
        }

        return  localImageInfoList;
    }

    /**
     * EventBus calls this on the main thread for each posted BusMessages while the activity is
     * registered. The case strings must match those posted by SocketConnectionServices character
     * for character, including MESSGE_SEND_ERROR. Each handled case closes the upload progress
     * dialog and clears filePath, so a file must be picked again before the next upload; other
     * messages fall through to default.
     */
    public void onEventMainThread(BusMessages busMessages){

        String message = busMessages.getMessage();

        switch (message){
            case "MESSGE_SEND_ERROR":
                Log.i(TAG, "onEventMainThread: MESSAGE_SEND_ERROR~文件上传发生错误~请重试");
                closeProgressDialog();
                filePath = null;
                break;
            case "MESSAGE_SEND_SUCCESS":
                Log.i(TAG, "onEventMainThread: MESSAGE_SEND_SUCCESS~文件上传完成");
                closeProgressDialog();
                ToastUtils.shortToastMessage("上传完成");
                // Only on success is the grid adapter told to update its items.
                mInforAdapter.changeItemModel();
                filePath = null;
                break;
            case "MESSAGE_SOCKET_CONNECTION_DISCONNECT":
                Log.i(TAG, "onEventMainThread: MESSAGE_SOCKET_CONNECTION_DISCONNECT~socket连接已断开");
                closeProgressDialog();
                filePath = null;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the destroyed activity.
        EventBus.getDefault().unregister(SelectePushLocalPhotoActivity.this);
        // 中断数据检索线程
        if (null != mAlbumThread && mAlbumThread.isAlive()){
            mAlbumThread.interrupt();
        }
        if (null != mAlbumInfoThread && mAlbumInfoThread.isAlive()){
            mAlbumInfoThread.interrupt();
        }
    }

}
