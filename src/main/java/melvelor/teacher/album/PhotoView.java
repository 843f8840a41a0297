/*
 * Shows a full-screen, swipeable gallery of photos from a static shared list, with a page counter
 * and a title bar that reappear on touch and hide again after three seconds. The caller must set
 * mPhotoModels, and may register a handler through photoHandler, before starting the activity;
 * intent extras choose the starting page and the source type. A pager adapter inflates one
 * zoomable page per photo and loads it through the image loader, and paging is turned off while
 * the current image is zoomed. An action sheet offers delete or download. Delete calls the web
 * service asynchronously, and its completion callback removes the photo from the shared list,
 * notifies the registered handler, rebuilds the pages and closes the screen once no photo is left.
 */
package melvelor.teacher.album;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.polites.android.GestureImageView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.common.MyActionSheet;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.dal.MenuDAL;
import melvelor.teacher.download.DownloadFileDal;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.PhotoModel;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorPhotoModel;
import melvelor.teacher.teacherService.WS_Enums;

import java.util.ArrayList;

/**
 * 图片预览界面
 *
 */
public class PhotoView extends FragmentActivity implements
        MyActionSheet.ActionSheetListener {
    public static final String IMAGE_POSITION = "ImagePosition";
    public static final String DYMAIC_FLAG = "dymaic_flag";
    public static final String DYMAIC_POSITION = "dymaic_position";
    /**
     * Shared with the screen that opens this one. onCreate indexes it without a null check, so it
     * must be non-null and hold currentIndex. Deletions remove from this same object, so the
     * caller sees them.
     */
    public static VectorPhotoModel mPhotoModels = null;
    ViewPagerDisable pager;
    DisplayImageOptions options;
    TextView tvCount;
    TextView title;
    FrameLayout llActionTitle;
    LinearLayout llReturn;
    LinearLayout llBtnMore;
    Boolean isShow = false;
    boolean isLoadWait = true; // 首次请求时显示“正在读取中...”的等待对话框
    TeacherService ts;
    /**
     * Index of the page on screen. The page listener keeps it current, and delete, download and
     * the action sheet all read it to pick the photo.
     */
    int currentIndex;
    PhotoModel delPhoto; // 正在删除的照片
    /**
     * Static so it can be set before launch. After each successful delete it receives a message
     * with what = 3, and onDestroy clears it.
     */
    static Handler mhandler;
    WS_Enums.E_Dynamic_Type dynamic_Type;
    /**
     * Read from the extras with a default of 0 and sent back unchanged as arg1 in the delete
     * message.
     */
    int dynamicPosition;

    ImagePagerAdapter imagePagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.photo_view);

        // Memory caching is off and disk caching is on, so a rebuilt page reloads its bitmap from
        // the disk cache instead of holding it in memory.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_empty)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.image_error)
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new FadeInBitmapDisplayer(300)) // 淡入
                .build(); // 构建完成

        // Without extras, currentIndex stays 0 and dynamic_Type stays null, so the photo's
        // isManage flag decides the more button.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentIndex = bundle.getInt(IMAGE_POSITION);
            dynamicPosition = bundle.getInt(DYMAIC_POSITION , 0);
            dynamic_Type = (WS_Enums.E_Dynamic_Type) bundle
                    .getSerializable(DYMAIC_FLAG);
        }

        pager = (ViewPagerDisable) findViewById(R.id.pager_photo);
        // ViewPager raises any limit below 1 to 1, so one neighbour on each side is still kept.
        pager.setOffscreenPageLimit(0);//表示其左侧和右侧的Item(View)数量
        tvCount = (TextView) findViewById(R.id.album_photoview_tvCount);
        llActionTitle = (FrameLayout) findViewById(R.id.photo_view_action_title);
        llReturn = (LinearLayout) findViewById(R.id.ll_photo_view_return);
        title = (TextView) findViewById(R.id.photo_title);
        llBtnMore = (LinearLayout) findViewById(R.id.ll_photo_more);
        // With a type given, only the evaluation type hides the button and any other type keeps
        // the layout's visibility. With no type, isManage == 1 shows the button and any other
        // value hides it.
        if (dynamic_Type != null) {
            if (dynamic_Type == WS_Enums.E_Dynamic_Type.评价) {// 说明是评价过来的，就将右上角去掉
                llBtnMore.setVisibility(View.GONE);
            }
        } else {
            if (mPhotoModels.get(currentIndex).isManage == 1) {
                llBtnMore.setVisibility(View.VISIBLE);
            } else {
                llBtnMore.setVisibility(View.GONE);
            }
        }

        // Every asynchronous service call reports back through eventHandler below.
        ts = new TeacherService(eventHandler);
        // Shows the counter at start and schedules it to hide after three seconds.
        hideText();
        imagePagerAdapter = new ImagePagerAdapter(mPhotoModels);
        pager.setAdapter(imagePagerAdapter);
        // Set after the adapter so the index falls inside the adapter's count.
        pager.setCurrentItem(currentIndex);
        // The counter is one-based: index 2 of 5 photos shows "3/5".
        tvCount.setText((currentIndex + 1) + "/" + mPhotoModels.size());
        title.setText(mPhotoModels.get(currentIndex).photoName);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The menu actions read currentIndex, so it has to follow every swipe.
                currentIndex = position;
                title.setText(mPhotoModels.get(position).photoName);
                tvCount.setText((position + 1) + "/" + mPhotoModels.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.d("PageSelect11", "position:" + arg0 + "   positionOffset:"
                        + arg1 + "     positionOffsetPixels:" + arg2);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        llReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llBtnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showActionSheet();
            }
        });
    }

    /**
     * Pages are inflated anew on each instantiateItem. getItemPosition returns POSITION_NONE, so
     * notifyDataSetChanged drops and rebuilds every page, and that is how a deletion shows up.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        VectorPhotoModel photoModels = new VectorPhotoModel();

        ImagePagerAdapter(VectorPhotoModel iPhotoModels) {
            // Holds the same list object as mPhotoModels, so removals there change getCount
            // without a new adapter.
            photoModels = iPhotoModels;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.d("PageSelect", "destroyItem");
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            Log.d("PageSelect", "getCount");
            return photoModels.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // 使notifyDataSetChanged时页面重新创建
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // position runs from 0 to getCount() - 1.
            PhotoModel model = photoModels.get(position);

            View imageLayout = getLayoutInflater().inflate(
                    R.layout.album_photoview_page, container, false);
            ImageView imageView = (ImageView) imageLayout
                    .findViewById(R.id.album_photoview_image);
            final ProgressBar spinner = (ProgressBar) imageLayout
                    .findViewById(R.id.album_photoview_loading);

            // The cast in onTouch needs the layout's image view to be a GestureImageView. Paging
            // is off while the image is zoomed, so a drag pans the image instead of turning the
            // page. Returning false leaves the gesture to the view itself.
            imageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d("Scale", "onTouch:" + ((GestureImageView) v).isZoomed());
                    pager.setPagingEnabled(!((GestureImageView) v).isZoomed());
                    // Only a move refreshes the counter. A tap reaches the click listener, which
                    // also brings back the title bar.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        hideText();
                    }
                    Log.d("MotionEvent", "MotionEvent==" + event.getAction()
                            + "||" + event.getActionMasked());
                    return false;
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideText();
                    hideTitle();
                }
            });
            Log.d("ImagePath", "" + model.photoPath);
            // The spinner shows while loading and hides on success or failure. Empty or failing
            // URIs show the placeholder drawables set in options.
            ImageLoader.getInstance().displayImage(model.photoPath, imageView,
                    options, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            // Every failure type goes to default, so any failure only hides the
                            // spinner.
                            switch (failReason.getType()) {
                                default:
                                    spinner.setVisibility(View.GONE);
                                    return;
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                        }
                    });

            ((ViewPager) container).addView(imageLayout, 0);
            // The returned page is the key object that isViewFromObject compares.
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Uses equals on the inflated page view and the key object, so the key must be the
            // page itself.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means no adapter state is saved for the pager.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }

    private Handler handler = new Handler();

    /**
     * Removing the pending runnable first restarts the timer, so the counter hides three seconds
     * after the last call and not the first.
     */
    private void hideText() {
        handler.removeCallbacks(runnable);
        tvCount.setVisibility(View.VISIBLE);
        handler.postDelayed(runnable, 3 * 1000);
    }

    private Handler handlerTitle = new Handler();

    /**
     * Same restart pattern as hideText, for the title bar.
     */
    private void hideTitle() {
        handlerTitle.removeCallbacks(runnableTitle);
        llActionTitle.setVisibility(View.VISIBLE);
        handlerTitle.postDelayed(runnableTitle, 3 * 1000);
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            tvCount.setVisibility(View.GONE);
            handler.removeCallbacks(runnable);
        }
    };
    private Runnable runnableTitle = new Runnable() {

        @Override
        public void run() {
            llActionTitle.setVisibility(View.GONE);
            handler.removeCallbacks(runnableTitle);
        }
    };

    /**
     * Callbacks for TeacherService requests. isError and waitDialog belong to this one object and
     * carry over from one request to the next.
     */
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {

        Boolean isError = false;
        ProgressDialog waitDialog;

        @Override
        public void Wsdl2CodeStartedRequest() {
            // isLoadWait is cleared after the first request, so only that request shows the
            // waiting dialog.
            if (isLoadWait) {
                waitDialog = new ProgressDialog(PhotoView.this);
                waitDialog.setMessage("正在读取中...");
                waitDialog.show();
                isLoadWait = false;
            }
        }

        /**
         * Occurs when the request finished with an exception
         */
        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            // Only records the failure; Wsdl2CodeEndedRequest decides whether to report it.
            isError = true;
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            // A result of "1" removes the photo and updates the screen, "0" shows a failure toast,
            // and any other value does nothing.
            if (methodName.equals("DelPhoto") && Data != "") {
                if (Data.toString().equals("1")) {
                    mPhotoModels.remove(delPhoto);
                    Log.d("photoview", "" + mPhotoModels.size());
                    if (mhandler != null) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = dynamicPosition;
                        mhandler.sendMessage(msg);
                    }
                    // finish() only schedules closing, so the lines below still run once on the
                    // empty list.
                    if (mPhotoModels.size() == 0) {//删除了，并且没有图片了，则返回上一个页面
                        finish();
                    }
                    imagePagerAdapter.notifyDataSetChanged();
                    // After deleting the last photo, currentIndex equals the new size. For
                    // example, deleting index 4 of 5 leaves a size of 4, so the title is not
                    // updated.
                    if (currentIndex < mPhotoModels.size()) {
                        title.setText(mPhotoModels.get(currentIndex).photoName);
                    }
                    tvCount.setText((currentIndex + 1) + "/" + mPhotoModels.size());
                } else if (Data.toString().equals("0")) {
                    BaseApplication.showMsgToast("删除失败");
                }
            }
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            // Being online clears the flag, so the error toast appears only when the device is
            // offline at the end of a request and an exception was flagged.
            if (NetConnectUtils.isConnected(PhotoView.this)) {
                isError = false;
            }
            if (isError) {
                BaseApplication.showErrorToast();
            }
            // waitDialog stays null until the first request creates it.
            if (waitDialog != null)
                waitDialog.dismiss();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // BaiduStat
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // BaiduStat
        StatService.onPause(this);
    }

    /**
     * 显示更多的操作列表
     */
    public void showActionSheet() {
        // The menu items depend on the current photo's isManage value.
        ArrayList<MenuModel> menus = MenuDAL.getImageMore(mPhotoModels.get(currentIndex).isManage);
        MyActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menus)
                .setCancelableOnTouchOutside(true).setListener(this).show();
        super.setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onDismiss(MyActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MyActionSheet actionSheet, MenuModel model) {
        // MenuIcon 0 deletes, 1 downloads, and any other value is ignored.
        switch (model.MenuIcon) {
            case 0: // 处理删除事件
                try {
                    Log.d("photoview", "相片数量:" + mPhotoModels.size());
                    Log.d("photoview", "删除相片id:" + mPhotoModels.get(currentIndex).id);
                    // Stored before the asynchronous call so the callback removes this exact
                    // object, even if the user swipes away meanwhile.
                    delPhoto = mPhotoModels.get(currentIndex);
                    ts.DelPhotoAsync(delPhoto.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: // 处理下载事件
                PhotoModel p = mPhotoModels.get(currentIndex);
                // Downloads the current photo's path, saving it under the photo's name.
                new DownloadFileDal(PhotoView.this).DownlodFile(p.photoPath, p.photoName, 101);
                break;
            default:
                break;
        }

    }

    /**
     * Static so the opening screen can register its handler before starting this activity.
     */
    public static void photoHandler(Handler iHandler) {
        PhotoView.mhandler = iHandler;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing it means a handler registered for one session is not reused by the next unless
        // photoHandler is called again.
        mhandler = null;
    }

}
