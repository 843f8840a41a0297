/*
 * Full-screen pager for browsing a list of photo and video items passed in the launching intent,
 * with a page counter, a crop action and a pop-up menu for download and delete. initData reads the
 * list and flags from the extras, and the page listener keeps currentIndex and myPhotoModel
 * pointing at the visible item; the crop, download and delete actions all act on that item.
 * Deletion posts to the server and, on success, removes the item from the list the adapter shares
 * and announces the removal over EventBus. Cropping runs uCrop, copies the result into the crop
 * folder and passes the path through myHandler to a media scan, then posts the scanned file over
 * EventBus; a later refresh event writes the new paths back into the adapter.
 */
package melvelor.teacher.yearbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.ViewPagerDisable;
import melvelor.teacher.castscreen.FileUtil;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.phonelocal.photoview.PhotoView;
import melvelor.teacher.common.phonelocal.photoview.PhotoViewAttacher;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.common.widget.DefaultPopupWindow;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.download.DownloadFileDal;
import melvelor.teacher.method.YearBookMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhoneImageModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 图片详情列表
 */

public class YearBookPhotoView extends FragmentActivity implements View.OnClickListener
{
    ViewPagerDisable pager;
    int currentIndex; //当前页面索引位置
    TextView tvCount;
    public static final String PHOTO_IS_SHOW_DEL = "photo_is_show_del";
    public static final String IMAGE_POSITION = "ImagePosition";
    boolean isShowDel;
    FrameLayout llActionTitle;
    LinearLayout llReturn;
    /**
     * Item list from the intent extras; ImagePagerAdapter holds this same list object, so removals
     * here change the adapter's page count directly.
     */
    ArrayList<MyPhotoModel> mPhotoModels;
    public  static final String PHOTO_LIST_MODEL="photo_list_model";
    public static final String PHOTO_IS_SHOW_MORE = "photo_is_show_more";
    public static final String IS_SHOW_DOWN = "is_show_down";
    public static final String IS_CLASS_PHOTO = "is_class_photo";
    public static final String IS_SHOW_CUT = "is_show_cut";
    public static final String DYNAMIC_ID = "dynamic_id";
    public static final String IS_END= "is_end";
    private boolean isShowDown; //判断是否显示下载
    private boolean isClassPhoto; //是否是班级风采
    private ProgressDialog uploadDialog;

    private TextView tvCut,tvProportion;   //裁剪

    /**
     * Created in initData on the main thread, so the scan message sent after a crop is handled on
     * the main thread.
     */
    private myHandler mHandler;
    private boolean isShowCut; // 判断是否显示裁剪
    ImagePagerAdapter imagePagerAdapter;
    private LinearLayout llMore;  //更多
    private DefaultPopupWindow popupWindow;  //popupWindow
    boolean isShowMre = true;
    private String dynamicId; //只要查看学生大图，动态标识用于删除后动态刷新数据
    private RelativeLayout llBottom;
    /**
     * Item on the visible page; onPageSelected, delPhoto and initData keep it in step with
     * currentIndex, and cropping, deleting and scanning read it.
     */
    private MyPhotoModel myPhotoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view work so the crop-refresh event can reach onEventMainThread;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.year_book_photo_view);
        initViews();
        initData();
    }

    /**
     * Runs after initViews, because it sets visibility and listeners on the views that initViews
     * looks up.
     */
    private void initData() {
        mHandler = new myHandler(YearBookPhotoView.this);
        Bundle b = this.getIntent().getExtras();
        if (b != null)
        {
            // getInt falls back to 0 when the key is missing, so the first item is shown by
            // default.
            currentIndex = b.getInt(IMAGE_POSITION);
            isShowDel=b.getBoolean(PHOTO_IS_SHOW_DEL, false);
            mPhotoModels = new ArrayList<>();
            mPhotoModels = (ArrayList<MyPhotoModel>) b.getSerializable(PHOTO_LIST_MODEL);

            isShowMre=b.getBoolean(PHOTO_IS_SHOW_MORE, true);
            isShowDown=b.getBoolean(IS_SHOW_DOWN, true);
            isClassPhoto=b.getBoolean(IS_CLASS_PHOTO, false);
            isShowCut=b.getBoolean(IS_SHOW_CUT, true);
            dynamicId = b.getString(DYNAMIC_ID,"");
            // Picks the starting item so the crop label and proportion warning match the first
            // page before any swipe happens.
            myPhotoModel = mPhotoModels.get(currentIndex);
            isRightProportion(myPhotoModel);
        }

        if(isShowMre) llMore.setVisibility(View.VISIBLE);
        else llMore.setVisibility(View.GONE);

        if(isShowCut) llBottom.setVisibility(View.VISIBLE);
        else llBottom.setVisibility(View.GONE);

        // The pager starts at currentIndex and the counter is 1-based: opening the third of five
        // items shows "3/5".
        imagePagerAdapter = new ImagePagerAdapter(mPhotoModels);
        pager.setAdapter(imagePagerAdapter);
        pager.setCurrentItem(currentIndex);
        tvCount.setText((currentIndex + 1) + "/" + mPhotoModels.size());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageSelected(int arg0)
            {
                // Keeps the shared index, the counter and the crop bar in step with the swipe,
                // because the action handlers read currentIndex and myPhotoModel instead of asking
                // the pager.
                currentIndex = arg0;
                tvCount.setText((currentIndex + 1) + "/" + mPhotoModels.size());
                myPhotoModel = mPhotoModels.get(currentIndex);
                isRightProportion(myPhotoModel);
            }
        });

        llReturn.setOnClickListener(this);
        tvCut.setOnClickListener(this);
        llMore.setOnClickListener(this);

    }

    /**
     * Shows the proportion warning only when the item is not flagged as the right proportion, and
     * switches the crop label and warning between the video-cover wording and the photo wording.
     */
    private void isRightProportion(MyPhotoModel myPhotoModel) {
        if(myPhotoModel.isRightProportion) tvProportion.setVisibility(View.GONE);
        else tvProportion.setVisibility(View.VISIBLE);

        if(myPhotoModel.isVideo){
            tvCut.setText("封面裁剪");
            tvProportion.setText("*封面比例不合适，建议裁剪");
        }else{
            tvCut.setText("裁剪");
            tvProportion.setText("*比例不合适，建议裁剪");
        }
    }

    /**
     * Only looks up views and sets the pager's offscreen limit; listeners and data come later, in
     * initData.
     */
    private void initViews() {
        pager = (ViewPagerDisable) findViewById(R.id.pager_photo);
        pager.setOffscreenPageLimit(0);
        tvCount = (TextView) findViewById(R.id.album_photoview_tvCount);
        llActionTitle = (FrameLayout) findViewById(R.id.photo_view_action_title);
        llReturn = (LinearLayout) findViewById(R.id.ll_photo_view_return);
        llActionTitle.setVisibility(View.VISIBLE);
        tvCut = (TextView) findViewById(R.id.tv_cut);
        tvProportion = (TextView) findViewById(R.id.tv_proportion);
        llMore = (LinearLayout) findViewById(R.id.ll_photo_more);
        llBottom = (RelativeLayout) findViewById(R.id.ll_photo_view_bottom_and_line);
    }

    /**
     * Confirmation text for saving to external storage; both buttons only close the dialog.
     */
    private void showDilog(){
        new AlertDialog.Builder(this).setMessage("是否下载本张图片至"+ Environment.getExternalStorageDirectory().getPath()+"/在成长文件夹?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
            }
        }).show();
    }

    /**
     * Handles both the activity's own views and the views in the pop-up menu, since
     * initPopuptWindow registers this activity as their click listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_photo_view_return:
                finish();
                break;
            // The menu is closed right after the delete dialog opens, so the confirmation appears
            // without the menu behind it.
            case R.id.txt_delete:
                delDialog();
                closePopupWindow();
                break;
            case R.id.tv_cut:
                if(myPhotoModel != null){
                    // Videos crop their thumbnail and photos crop the image itself; the aspect
                    // ratio is wHScale to 1, so a wHScale of 1.5 locks the crop box to 3:2.
                    startUCrop(this, Uri.parse(myPhotoModel.isVideo?myPhotoModel.thumbnail:myPhotoModel.photoPath), Float.valueOf(""+myPhotoModel.wHScale), 1);
                }
                break;
            case R.id.ll_bg:
                closePopupWindow();
                break;
            // A fresh pop-up is built on every tap, so its button visibility always follows the
            // current isShowDel and isShowDown flags.
            case R.id.ll_photo_more:
                initPopuptWindow();
                if(popupWindow!=null)  popupWindow.showAsDropDown(view, 0, 0, popupWindow);
                break;
            case R.id.txt_download: //下载
                download();
                closePopupWindow();
                break;


        }

    }

    /**
     * Downloads the item at currentIndex, passing code 102 for videos and 101 for images to
     * DownloadFileDal, then toasts the target folder under external storage.
     */
    private void download() {
        MyPhotoModel photoModel=mPhotoModels.get(currentIndex);
        if(photoModel.isVideo){
            new DownloadFileDal(YearBookPhotoView.this).DownlodFile(photoModel.photoPath,photoModel.photoName,102);
            ToastUtils.shortToastMessage("下载视频至 " + Environment.getExternalStorageDirectory().getPath() + "/在成长/download");
        }else{
            new DownloadFileDal(YearBookPhotoView.this).DownlodFile(photoModel.photoPath,photoModel.photoName,101);
            String content = "下载本张图片至 " + Environment.getExternalStorageDirectory().getPath() + "/在成长/download";
            try {
                 ToastUtils.shortToastMessage(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Confirms before deleting; only the positive button starts the request.
     */
    private void delDialog() {
        new MyAlertDialog().showAlertDialog(this, "", "是否删除该照片/视频？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Class-photo items and yearbook teacher files are deleted through
                        // different endpoints, chosen by the IS_CLASS_PHOTO extra.
                        String requestUrl = "";
                        if (isClassPhoto) {
                            requestUrl = YearBookMethod.delClassGroupPhoto(myPhotoModel.id);
                        } else {
                            requestUrl = YearBookMethod.delYearbookTeacherFile(myPhotoModel.id);
                        }
                        delPhoto(requestUrl);

                    }
                }
        ).show();
    }

    /**
     * StatService.onResume and onPause are called as a pair so page time is tracked per visit.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering refresh events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asynchronous POST; success requires both a response status of 1 and a data value of exactly
     * "true", otherwise a failure toast is shown and the list stays unchanged.
     */
    protected void delPhoto(String requestUrl) {
        HttpUtil util = new HttpUtil();
        util.sendToKenPostAsyncRequest(requestUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> objResult) {
                // The body is trimmed before parsing so surrounding whitespace does not affect
                // HttpResultModel.
                String result = objResult.result.trim();
                HttpResultModel model = new HttpResultModel(result);
                if (model.getResponseStatus() == 1) {
                    if (model.getData().equals("true")) {

                        // The id is read before removal, because after remove the same index holds
                        // the next item.
                        String id = mPhotoModels.get(currentIndex).id;
                        mPhotoModels.remove(currentIndex);
                        //EventBus这里处理删除逻辑
                        EventBusModel eventBusModel = new EventBusModel();
                        eventBusModel.setType(E_Eventbus_Type.预览删除图片.ordinal());
                        eventBusModel.setId(id);
                        eventBusModel.setDynamicId(dynamicId);
                        EventBus.getDefault().post(eventBusModel);

                        // Deleting the last remaining item closes the viewer.
                        if (mPhotoModels.size() == 0)
                        {
                            finish();
                        }
                        // Because getItemPosition returns POSITION_NONE, this rebuilds every page
                        // from the shortened list.
                        imagePagerAdapter.notifyDataSetChanged();
                        // After a removal the same index shows the following item; for example,
                        // deleting index 0 of three leaves index 0 on the former second item and
                        // the counter reads "1/2".
                        if (currentIndex < mPhotoModels.size()) {
                            myPhotoModel = mPhotoModels.get(currentIndex);
                            isRightProportion(myPhotoModel);
                        }
                        tvCount.setText((currentIndex + 1) + "/" + mPhotoModels.size());
                    } else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Starts VideoPlayerActivity with the given URL as EXTRA_VIDEO_PATH and an empty
     * EXTRA_VIDEO_NAME.
     */
    private void showVideo(final String videoUrl)
    {
        final Intent intent = new Intent(YearBookPhotoView.this, VideoPlayerActivity.class);
        intent.putExtra("EXTRA_VIDEO_NAME", "");
        intent.putExtra("EXTRA_VIDEO_PATH", videoUrl);

        // On Wi-Fi the video plays at once; otherwise a data-usage warning must be confirmed
        // first, and its cancel button has no listener, so it only closes the dialog.
        if (NetConnectUtils.isWifi(YearBookPhotoView.this))
        {
            startActivity(intent);
        } else
        {
            AlertDialog dialog = new AlertDialog.Builder(YearBookPhotoView.this)
                    .setTitle("流量提醒")
                    .setMessage("您未开启wifi连接，3G/4G环境下，视频将耗费大量流量费用，是否继续观看？")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Static class holding the activity through a WeakReference, so queued messages do not keep a
     * finished activity alive.
     */
    private static class myHandler extends Handler
    {
        WeakReference<YearBookPhotoView> weakReference;

        public myHandler(Activity activity)
        {
            weakReference = new WeakReference<YearBookPhotoView>((YearBookPhotoView) activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            YearBookPhotoView activity = weakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case 1:
                    // obj is the absolute File of the cropped copy, and toString gives its path
                    // for scanning.
                    String path = msg.obj.toString();
                    activity.scanFile(path);
                    break;
            }
        }
    }


    /**
     * Launches uCrop from the given activity with a fixed wScale:hScale crop box; the result comes
     * back in onActivityResult under UCrop.REQUEST_CROP.
     */
    public void startUCrop(Activity activity, Uri uri, float wScale, float hScale) {
        // A random UUID file name keeps each crop's output in the cache directory from overwriting
        // an earlier one.
        String name = UUID.randomUUID().toString() + ".jpeg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), name)));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ActivityCompat.getColor(activity, R.color.white));
        options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.white));
        options.setToolbarWidgetColor(ActivityCompat.getColor(activity, R.color.color_comment));
        options.setHideBottomControls(true);
        // With free-style cropping off and the bottom controls hidden, the user cannot change the
        // ratio set by withAspectRatio.
        options.setFreeStyleCropEnabled(false);
        // JPEG at quality 100, matching the .jpeg output name.
        options.setCompressionQuality(100);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        uCrop.withOptions(options);
        uCrop.withAspectRatio(wScale, hScale);
        uCrop.start(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful uCrop result is copied; a cancelled crop does nothing.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            // The copy keeps uCrop's UUID file name but goes into the crop-photo directory given
            // by FileUtil.
            String photoDirectory = FileUtil.getCropPhotoPath();
            String photoName = resultUri.getLastPathSegment();

            File outPutFile = new File(photoDirectory, photoName);

            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            FileChannel fcIn = null;
            FileChannel fcOut = null;
            try {
                inputStream = new FileInputStream(new File(resultUri.getPath()));
                outputStream = new FileOutputStream(outPutFile);
                fcIn = inputStream.getChannel();
                fcOut = outputStream.getChannel();
                // FileChannel.transferTo copies the whole cropped file, from offset 0 to its size,
                // into the output file.
                fcIn.transferTo(0, fcIn.size(), fcOut);

                // The scan is posted to myHandler only after the copy has finished, so the scanner
                // sees a complete file.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = outPutFile.getAbsoluteFile();
                mHandler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.shortToastMessage("裁切图片失败");
            } finally {
                // Both channels and streams are closed whether or not the copy succeeded; a
                // failure while closing is only logged.
                try {
                    if (fcOut != null) fcOut.close();
                    if (outputStream != null) outputStream.close();
                    if (fcIn != null) fcIn.close();
                    if (inputStream != null) inputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Checked separately from requestCode, so any result carrying UCrop.RESULT_ERROR shows the
        // crop-failure toast.
        if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.shortToastMessage("裁切图片失败");
        }
    }

    /**
     * Registers the copied file with the media scanner, then posts it as a crop-upload event; an
     * empty path does nothing.
     */
    private void scanFile(final String photoPath)
    {
        if (!TextUtils.isEmpty(photoPath))
        {
            // The MIME type comes from the extension "mp4" when the path ends in mp4, otherwise
            // from "jpg".
            MediaScannerConnection.scanFile(this, new String[]{photoPath}, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(photoPath.endsWith("mp4") ? "mp4" : "jpg")}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // Runs once the scan is done, so PhoneImageDAL can look up the file by its
                    // path and wrap it in a one-item list.
                    PhoneImageModel model = new PhoneImageDAL().getPhoneImage(YearBookPhotoView.this, photoPath);
                    ArrayList<PhoneImageModel> list = new ArrayList<>();
                    list.add(model);
                    EventBusModel eventBusModel = new EventBusModel();
                    eventBusModel.setType(E_Eventbus_Type.裁剪上传.ordinal());
                    eventBusModel.setPhoneModels(list);
                    // Reads myPhotoModel when the scan finishes, so the event carries the id,
                    // order number and video flag of the item shown at that moment.
                    eventBusModel.setId(myPhotoModel.id);
                    eventBusModel.setClassPhoto(isClassPhoto);
                    eventBusModel.setOrderNum(myPhotoModel.orderNum);
                    eventBusModel.setIsUpdateVideo(myPhotoModel.isVideo?1:0);
                    EventBus.getDefault().post(eventBusModel);
                }
            });
        }
    }

    /**
     * The bus delivers on the main thread because of this method name; only the crop-refresh event
     * type is handled.
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel.getType() == E_Eventbus_Type.裁剪上传成功刷新.ordinal()) {
            imagePagerAdapter.changeModel(eventBusModel.getMyPhotoModel());
            closeUploadDialog();
        }
    }

    /**
     * The dialog is created once and reused; it is not shown while the activity is finishing.
     */
    private void showUploadDialog() {
        if (isFinishing()) return;
        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(this);
            uploadDialog.setMessage("正在上传");
            uploadDialog.setCanceledOnTouchOutside(false);
        }
        uploadDialog.show();
    }

    /**
     * Skipped while finishing, so no dismiss is attempted on a closing window.
     */
    private void closeUploadDialog() {
        if (isFinishing()) return;
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Builds one zoomable page per item from the shared list and rebuilds every page on each data
     * change.
     */
    class ImagePagerAdapter extends PagerAdapter {
        /**
         * This initial list is replaced by the constructor argument, so the adapter and the
         * activity hold the same list.
         */
        ArrayList<MyPhotoModel> photoModels = new ArrayList<MyPhotoModel>();

        ImagePagerAdapter(ArrayList<MyPhotoModel> photoModels) {
            this.photoModels = photoModels;
        }

        /**
         * Copies the new photoPath, thumbnail and isRightProportion from an uploaded crop into the
         * matching item, then redraws the pages.
         */
        public void changeModel(MyPhotoModel myPhotoModel) {
            if(photoModels!=null&&photoModels.size()>0) {
                // A class-photo item is always written to index 0.
                if (myPhotoModel.isClassPhoto) {
                    photoModels.get(0).photoPath = myPhotoModel.photoPath;
                    photoModels.get(0).thumbnail = myPhotoModel.thumbnail;
                    photoModels.get(0).isRightProportion = myPhotoModel.isRightProportion;
                } else {
                    // Other items are found by their 1-based orderNum: orderNum 3 updates index 2,
                    // and orderNum 0 or less is clamped to index 0.
                    int position = myPhotoModel.orderNum - 1;
                    if (position<0) position=0;
                    photoModels.get(position).photoPath = myPhotoModel.photoPath;
                    photoModels.get(position).thumbnail = myPhotoModel.thumbnail;
                    photoModels.get(position).isRightProportion = myPhotoModel.isRightProportion;
                }

            }
            // Called even when the list is null or empty, so the pager still refreshes.
            notifyDataSetChanged();
        }
        @Override
        public void destroyItem(ViewGroup collection, int position, Object o) {
            Log.d("PageSelect", "destroyItem");
            collection.removeView((View) o);
        }

        @Override
        public int getCount() {
            Log.d("PageSelect", "getCount");
            return photoModels.size();
        }

        /**
         * Inflates one page for the given position, sets it up as video or photo, loads its image
         * and returns the view as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            final MyPhotoModel model = photoModels.get(position);
            View view = getLayoutInflater().inflate(R.layout.album_photoview_page, container, false);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.album_photoview_image);
            ProgressBar loading = (ProgressBar) view.findViewById(R.id.album_photoview_loading);
            ImageView videoFlag = (ImageView) view.findViewById(R.id.video_flag);

            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                }
            });

            // Video pages show the play flag, turn off zooming, and open the player with photoPath
            // on tap.
            if (model.isVideo) {
                videoFlag.setVisibility(View.VISIBLE);
                String url = model.thumbnail;
                photoView.setZoomable(false);

                photoView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        showVideo(model.photoPath);
                    }
                });
            }else{
                String url = model.photoPath;
                videoFlag.setVisibility(View.GONE);
                photoView.setZoomable(true);
            }
            // When the visible page is rebuilt, for example after changeModel, the crop bar is
            // refreshed from the updated item.
            if(position==currentIndex) isRightProportion(model);
            // Videos load model.thumbnail and photos load model.photoPath into the view.
            ImageLoaderEngine.getInstance().displayNoUrlLintImage(model.isVideo ? model.thumbnail : model.photoPath,photoView);
            ((ViewPager) container).addView(view, 0);
            return view;
        }

        /**
         * Matches instantiateItem, which returns the page view itself as the key.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * Returns null, so no pager state is saved.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View container) {
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged rebuild all pages, which is how deletions
         * and new crop paths reach the screen.
         */
        @Override
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;
        }

    }

    /**
     * 初始化popupwindow
     */
    protected void initPopuptWindow() {
        // 获取popupwindow布局
        View popupwindw_view = View.inflate(this, R.layout.year_book_more_popwindow, null);
        // The menu buttons are found in the inflated pop-up layout, not in the activity layout.
        TextView txt_delete = (TextView) popupwindw_view.findViewById(R.id.txt_delete); //删除
        TextView txt_download = (TextView) popupwindw_view.findViewById(R.id.txt_download); //下载
        View view_line = popupwindw_view.findViewById(R.id.view_line); //分割线
        LinearLayout ll_bg = (LinearLayout) popupwindw_view.findViewById(R.id.ll_bg);

        // Delete, download and the background all route to this activity's onClick, which switches
        // on their ids.
        txt_delete.setOnClickListener(this);

        // The separator is hidden whenever either button is hidden, so it only shows when both are
        // present.
        if (isShowDel){
            txt_delete.setVisibility(View.VISIBLE);
        } else{
            txt_delete.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        if (isShowDown){
            txt_download.setVisibility(View.VISIBLE);
        } else{
            txt_download.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        txt_download.setOnClickListener(this);

        // 创建PopupWindow实例,宽度为MATCH_PARENT,高度自适应内容
        popupWindow = new DefaultPopupWindow(this, popupwindw_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置popupwindow点击外部可取消
        popupWindow.setOutsideTouchable(true);
        // Tapping the pop-up's background closes it through onClick.
        ll_bg.setOnClickListener(this);
    }

    /**
     * 关闭popupwindow
     */
    private void closePopupWindow() {
        // The reference is cleared after dismissing, so the next tap on More builds a new pop-up.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


}
