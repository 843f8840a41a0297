/*
 * Measures network images so list items can be laid out before display, and reports back through
 * Android Handler messages. The public entry points look at each dynamic, exam or notice item.
 * Items holding a single photo, and for dynamics and notices a single video, are queued on one
 * background thread. That thread reads only the thumbnail's header to get its pixel size, fits it
 * into a box based on the screen width and writes the result onto the model, while other items are
 * reported at once. Messages use what 1 per list item with arg1 set to the list size, what 2 for
 * an empty list, what 3 for a single dynamic and what 10 for a finished yearbook batch. Yearbook
 * photos are checked instead for whether their real orientation matches a stored width-height
 * scale, and two counters kept on the worker thread decide when the batch is done.
 */
package melvelor.teacher.common.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;

import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.ExamShareListModel;
import melvelor.teacher.model.NoticeModel;
import melvelor.teacher.model.PhotoModel;
import melvelor.teacher.model.WidthHeightModel;
import melvelor.teacher.model.YearBookClassPhotoModel;
import melvelor.teacher.model.YearbookFileModel;
import melvelor.teacher.model.YearbookIndexModel;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An instance keeps per-call counters and handlers in fields, so a new list call on the same
 * instance changes the count carried by messages still to be sent for an earlier call.
 */
public class CommonUtils {
    /**
     * Used to read the screen width and to convert the 30 dp side margin to pixels inside the
     * measuring tasks.
     */
    private Context mContext;
    /**
     * Receives the dynamic-list messages (what 1 and 2) and the yearbook result (what 10); only
     * the two-argument constructor sets it, so those calls need that constructor.
     */
    private Handler photoHandler;
    /**
     * Set by each exam call and read later by the worker when it reports; when null, exam messages
     * are skipped rather than sent.
     */
    private Handler examHandler;
    /**
     * Set by each notice call and used directly when sending, so notice calls must pass a non-null
     * handler.
     */
    private Handler notificationHandler;
    /**
     * A single worker runs every measuring task one at a time in submission order; that ordering
     * is what lets the yearbook counters work without locks.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor(); // 创建一个线程池
    /**
     * Size of the last dynamic list, sent as arg1 so the receiver can tell how many what-1
     * messages to expect; it is read when each message is sent, not when the task is queued.
     */
    private int countPhoto = 0;
    /**
     * Same role as countPhoto, for exam lists.
     */
    private int examCountPhoto = 0;
    /**
     * Same role as countPhoto, for notice lists.
     */
    private int notificationCountPhoto = 0;
    /**
     * Number of yearbook photos queued in the current batch; raised by the add task and reset to
     * zero when the batch completes.
     */
    private int yearBookCount;
    /**
     * Number of yearbook checking tasks finished in the current batch; when it reaches
     * yearBookCount the batch is reported.
     */
    private int indexYearBook;

    /**
     * Time of the last click accepted by isFastDoubleClick; static, so shared by every caller in
     * the process.
     */
    private static long lastClickTime;

    /**
     * Without a handler, only the calls that take their own handler (single dynamic, exam and
     * notice) can report.
     */
    public CommonUtils(Context context) {
        this.mContext = context;
    }

    public CommonUtils(Context context, Handler photoHandler) {
        this.mContext = context;
        this.photoHandler = photoHandler;
    }

    /**
     * 快速点击
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        // A click within 800 ms after the last accepted one counts as fast and is not recorded, so
        // the window is measured from the last accepted click: taps at 0, 500 and 1000 ms return
        // false, true, false.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A zero or negative gap (same millisecond, or the clock moved back) is treated as a new
        // click and resets the reference time.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 将dp转化为像素
     *
     * @param context
     * @param dip
     * @return
     */
    public static int pixelsToDip(Context context, int dip) {
        // applyDimension multiplies by the display density and the cast truncates: 10 dp at
        // density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取图片的宽高，并设置
     * 只有一张照片、视频拉伸的时候使用
     *
     * @param arrayList
     */
    public void setOnePhotoOrVideoSize(ArrayList<DynamicModel> arrayList) {
        // Every branch below sends or queues one what-1 message for its item: multi-photo and
        // media-free items are reported at once on the calling thread, single-media items after
        // their measuring task, so messages arrive out of list order.
        if (arrayList != null && arrayList.size() > 0) {
            // Set before any task is queued so the early messages also carry the full list size in
            // arg1.
            countPhoto = arrayList.size();
            for (int i = 0; i < arrayList.size(); i++) {
                DynamicModel model = arrayList.get(i);
                // Images are checked before videos, so an item with both is sized by its image
                // only; only an image list of exactly one entry is measured.
                if (model != null && model.getImageList() != null && model.getImageList().size() > 0) {//图片
                    if (model.getImageList().size() == 1) {
                        photoSize(model.getImageList().get(0), arrayList);
                    } else {
                        sendHandler(arrayList);
                    }
                } else if (model != null && model.getVideoList() != null && model.getVideoList().size() > 0) {//视频
                    if (model.getVideoList().size() == 1) {
                        videoPhotoSize(model.getVideoList().get(0), arrayList);
                    } else {
                        sendHandler(arrayList);
                    }
                } else {
                    sendHandler(arrayList);
                }
            }
        } else {
            // A null or empty list is answered with a single what-2 message; arg1 then holds
            // whatever countPhoto was left from an earlier call, zero on a fresh instance.
            Message msg = new Message();
            msg.obj = arrayList;
            msg.what = 2;
            msg.arg1 = countPhoto;
            photoHandler.sendMessage(msg);
        }
    }

    /**
     * 针对单个动态处理拉伸
     *
     * @param model
     * @param handler
     */
    public void setOnePhotoOrVideo(DynamicModel model, Handler handler) {
        // The caller gets one what-3 message carrying the model, sent at once or from the worker;
        // a null model still produces it, with a null obj.
        if (model != null) {
            if (model != null && model.getImageList() != null && model.getImageList().size() > 0) {//图片
                if (model.getImageList().size() == 1) {
                    photoSize(model.getImageList().get(0), model, handler);
                } else {
                    sendOneHandler(model, handler);
                }
            } else if (model != null && model.getVideoList() != null && model.getVideoList().size() > 0) {//视频
                if (model.getVideoList().size() == 1) {
                    videoSize(model.getVideoList().get(0), model, handler);
                } else {
                    sendOneHandler(model, handler);
                }
            } else {
                sendOneHandler(model, handler);
            }
        } else {
            sendOneHandler(model, handler);
        }
    }

    /**
     * 获取图片的宽高，并设置  考试
     * 只有一张照片、视频拉伸的时候使用
     *
     * @param arrayList
     */
    public void setExamOnePhotoOrVideoSize(ArrayList<ExamShareListModel> arrayList, Handler handler) {

        // Stored in a field because the worker reads it when reporting; a later exam call replaces
        // it for tasks still queued.
        examHandler = handler;
        if (arrayList != null && arrayList.size() > 0) {
            examCountPhoto = arrayList.size();
            for (int i = 0; i < arrayList.size(); i++) {
                ExamShareListModel model = arrayList.get(i);
                // Only photos are measured here; items without photos, whatever else they hold,
                // are reported at once.
                if (model != null && model.getPhotoList() != null && model.getPhotoList().size() > 0) {//图片
                    if (model.getPhotoList().size() == 1) {
                        photoExamSize(model.getPhotoList().get(0), arrayList);
                    } else {
                        sendExamHanddler(arrayList);
                    }
                } else {
                    sendExamHanddler(arrayList);
                }
            }
        } else {
            // With no handler the empty-list reply is dropped, as are all per-item messages.
            if (isHandleNoObj(examHandler)) {
                Message msg = new Message();
                msg.obj = arrayList;
                msg.what = 2;
                msg.arg1 = examCountPhoto;
                examHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 获取图片的宽高，并设置  通知
     * 只有一张照片、视频拉伸的时候使用
     *
     * @param arrayList
     */
    public void setNotificationOnePhotoOrVideoSize(ArrayList<NoticeModel> arrayList, Handler handler) {
        // Stored for the worker's later reports; a later notice call replaces it for tasks still
        // queued.
        notificationHandler = handler;
        if (arrayList != null && arrayList.size() > 0) {
            notificationCountPhoto = arrayList.size();
            for (int i = 0; i < arrayList.size(); i++) {
                NoticeModel model = arrayList.get(i);
                if (model != null && model.getPhotoList() != null && model.getPhotoList().size() > 0) {//图片
                    if (model.getPhotoList().size() == 1) {
                        photoNotificationSize(model.getPhotoList().get(0), arrayList);
                    } else {
                        sendNotificationHanddler(arrayList);
                    }
                } else if (model != null && model.getVideo() != null) {//视频
                    videoNotificationPhotoSize(model.getVideo(), arrayList);
                } else {
                    sendNotificationHanddler(arrayList);
                }
            }
        } else {
            // Same empty-list reply as for dynamics, here with the notice counter in arg1.
            Message msg = new Message();
            msg.obj = arrayList;
            msg.what = 2;
            msg.arg1 = notificationCountPhoto;
            notificationHandler.sendMessage(msg);
        }
    }

    /**
     * Queues a task that sizes one dynamic photo from its thumbnail, then reports the whole list
     * with a what-1 message whether or not sizing succeeded.
     */
    private void photoSize(final PhotoModel photoModel, final ArrayList<DynamicModel> arrayList) {
        Runnable task = new Runnable() {
            @Override
            public void run() {

                WidthHeightModel ratioModel = new WidthHeightModel();
                String imgUrl = photoModel.getThumbnail();
                // A null or empty thumbnail skips the download but still reports, so the
                // receiver's count of messages stays complete.
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    HttpURLConnection connection = null;
                    InputStream is = null;
                    try {
                        URL url = new URL(imgUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        is = connection.getInputStream();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // Bounds-only decoding reads just the image header to fill outWidth and
                        // outHeight, without allocating a bitmap.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, opts);
                        int height = opts.outHeight;
                        int width = opts.outWidth;
                        // Zero sizes leave the model untouched; an exception from the URL,
                        // connection or decode is logged and likewise leaves earlier sizes in
                        // place.
                        if (height != 0 && width != 0) {
                            // The box is W*3/4 high, computed in int before widening to float, and
                            // W minus DisplayUtils.dp2px of 30 wide, where W is the screen width.
                            float maxHeight = getWindowsWidth() * 3 / 4;//最大高度
                            float maxWidth = getWindowsWidth() - DisplayUtils.dp2px(mContext, 30);//最大宽度
                            float widthRatio = (float) width / maxWidth;
                            float heightRatio = (float) height / maxHeight;
                            // Dividing by the larger ratio fits the image inside the box while
                            // keeping its aspect ratio, scaling up or down. Example with W 1080
                            // and a 90 px margin: box 990x810; a 400x300 image gives ratios 0.404
                            // and 0.370, so it becomes 990x742.5.
                            float metrics = widthRatio >= heightRatio ? widthRatio : heightRatio;
                            if (metrics != 0) {
                                maxWidth = width / metrics;
                                maxHeight = height / metrics;
                            }
                            // Narrow results are widened to half the screen less 20 px, the height
                            // is recomputed from the aspect ratio, then capped at the box height,
                            // so very tall images no longer keep their ratio. Example: 300x1200
                            // fits as 202.5x810, is widened to 520, giving height 2080, capped to
                            // 810.
                            if (maxWidth < getWindowsWidth() / 2 - 20) {//小于屏幕的一半  取一般的宽
                                maxWidth = getWindowsWidth() / 2 - 20;
                                maxHeight = height / ((float) width / maxWidth);
                                if (maxHeight > getWindowsWidth() * 3 / 4) {
                                    maxHeight = getWindowsWidth() * 3 / 4;
                                }
                            }
                            photoModel.setPhotoWidth(maxWidth);
                            photoModel.setPhotoHeight(maxHeight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success or failure, freeing the stream and connection before
                        // the report is sent.
                        closeConnection(is, connection);
                    }
                }
                // Sent from the worker thread; the Handler delivers it on its own looper's thread.
                sendHandler(arrayList);
            }
        };
        // Queued behind earlier tasks; the call returns at once.
        mExecutorService.execute(task);
    }

    /**
     * Same sizing as the list version, but for one dynamic, reported with a what-3 message to the
     * given handler.
     */
    private void photoSize(final PhotoModel photoModel, final DynamicModel model, Handler handler) {
        Runnable task = new Runnable() {
            @Override
            public void run() {

                WidthHeightModel ratioModel = new WidthHeightModel();
                String imgUrl = photoModel.getThumbnail();
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    HttpURLConnection connection = null;
                    InputStream is = null;
                    try {
                        URL url = new URL(imgUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        is = connection.getInputStream();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, opts);
                        int height = opts.outHeight;
                        int width = opts.outWidth;
                        if (height != 0 && width != 0) {
                            float maxHeight = getWindowsWidth() * 3 / 4;//最大高度
                            float maxWidth = getWindowsWidth() - DisplayUtils.dp2px(mContext, 30);//最大宽度
                            float widthRatio = (float) width / maxWidth;
                            float heightRatio = (float) height / maxHeight;
                            float metrics = widthRatio >= heightRatio ? widthRatio : heightRatio;
                            if (metrics != 0) {
                                maxWidth = width / metrics;
                                maxHeight = height / metrics;
                            }
                            if (maxWidth < getWindowsWidth() / 2 - 20) {//小于屏幕的一半  取一般的宽
                                maxWidth = getWindowsWidth() / 2 - 20;
                                maxHeight = height / ((float) width / maxWidth);
                                if (maxHeight > getWindowsWidth() * 3 / 4) {
                                    maxHeight = getWindowsWidth() * 3 / 4;
                                }
                            }
                            photoModel.setPhotoWidth(maxWidth);
                            photoModel.setPhotoHeight(maxHeight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeConnection(is, connection);
                    }
                }
                sendOneHandler(model, handler);
            }
        };
        mExecutorService.execute(task);
    }

    /**
     * Sizes a single dynamic video from its thumbnail image with the same box rules, storing the
     * result on the video model, and reports with what 3.
     */
    private void videoSize(final DynamicVideoModel videoModel, final DynamicModel model, Handler handler) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String imgUrl = videoModel.getThumbnail();
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    HttpURLConnection connection = null;
                    InputStream is = null;
                    try {
                        URL url = new URL(imgUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        is = connection.getInputStream();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, opts);
                        int height = opts.outHeight;
                        int width = opts.outWidth;
                        if (height != 0 && width != 0) {
                            float maxHeight = getWindowsWidth() * 3 / 4;//最大高度
                            float maxWidth = getWindowsWidth() - DisplayUtils.dp2px(mContext, 30);//最大宽度
                            float widthRatio = (float) width / maxWidth;
                            float heightRatio = (float) height / maxHeight;
                            float metrics = widthRatio >= heightRatio ? widthRatio : heightRatio;
                            if (metrics != 0) {
                                maxWidth = width / metrics;
                                maxHeight = height / metrics;
                            }
                            if (maxWidth < getWindowsWidth() / 2 - 20) {//小于屏幕的一半  取一般的宽
                                maxWidth = getWindowsWidth() / 2 - 20;
                                maxHeight = height / ((float) width / maxWidth);
                                if (maxHeight > getWindowsWidth() * 3 / 4) {
                                    maxHeight = getWindowsWidth() * 3 / 4;
                                }
                            }
                            videoModel.setPhotoWidth(maxWidth);
                            videoModel.setPhotoHeight(maxHeight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeConnection(is, connection);
                    }
                }
                sendOneHandler(model, handler);
            }
        };
        mExecutorService.execute(task);
    }

    /**
     * Exam version of the photo sizing: same rules, but the report goes through sendExamHanddler
     * and is dropped if no exam handler is set.
     */
    private void photoExamSize(final PhotoModel photoModel, final ArrayList<ExamShareListModel> arrayList) {
        Runnable task = new Runnable() {
            @Override
            public void run() {

                WidthHeightModel ratioModel = new WidthHeightModel();
                String imgUrl = photoModel.getThumbnail();
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    HttpURLConnection connection = null;
                    InputStream is = null;
                    try {
                        URL url = new URL(imgUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        is = connection.getInputStream();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, opts);
                        int height = opts.outHeight;
                        int width = opts.outWidth;
                        if (height != 0 && width != 0) {
                            float maxHeight = getWindowsWidth() * 3 / 4;//最大高度
                            float maxWidth = getWindowsWidth() - DisplayUtils.dp2px(mContext, 30);//最大宽度
                            float widthRatio = (float) width / maxWidth;
                            float heightRatio = (float) height / maxHeight;
                            float metrics = widthRatio >= heightRatio ? widthRatio : heightRatio;
                            if (metrics != 0) {
                                maxWidth = width / metrics;
                                maxHeight = height / metrics;
                            }
                            if (maxWidth < getWindowsWidth() / 2 - 20) {//小于屏幕的一半  取一般的宽
                                maxWidth = getWindowsWidth() / 2 - 20;
                                maxHeight = height / ((float) width / maxWidth);
                                if (maxHeight > getWindowsWidth() * 3 / 4) {
                                    maxHeight = getWindowsWidth() * 3 / 4;
                                }
                            }
                            photoModel.setPhotoWidth(maxWidth);
                            photoModel.setPhotoHeight(maxHeight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeConnection(is, connection);
                    }
                }
                sendExamHanddler(arrayList);
            }
        };
        mExecutorService.execute(task);
    }

    /**
     * Notice version of the photo sizing, reporting through the notice handler with the notice
     * count in arg1.
     */
    private void photoNotificationSize(final PhotoModel photoModel, final ArrayList<NoticeModel> arrayList) {
        Runnable task = new Runnable() {
            @Override
            public void run() {

                WidthHeightModel ratioModel = new WidthHeightModel();
                String imgUrl = photoModel.getThumbnail();
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    HttpURLConnection connection = null;
                    InputStream is = null;
                    try {
                        URL url = new URL(imgUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        is = connection.getInputStream();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, opts);
                        int height = opts.outHeight;
                        int width = opts.outWidth;
                        if (height != 0 && width != 0) {
                            float maxHeight = getWindowsWidth() * 3 / 4;//最大高度
                            float maxWidth = getWindowsWidth() - DisplayUtils.dp2px(mContext, 30);//最大宽度
                            float widthRatio = (float) width / maxWidth;
                            float heightRatio = (float) height / maxHeight;
                            float metrics = widthRatio >= heightRatio ? widthRatio : heightRatio;
                            if (metrics != 0) {
                                maxWidth = width / metrics;
                                maxHeight = height / metrics;
                            }
                            if (maxWidth < getWindowsWidth() / 2 - 20) {//小于屏幕的一半  取一般的宽
                                maxWidth = getWindowsWidth() / 2 - 20;
                                maxHeight = height / ((float) width / maxWidth);
                                if (maxHeight > getWindowsWidth() * 3 / 4) {
                                    maxHeight = getWindowsWidth() * 3 / 4;
                                }
                            }
                            photoModel.setPhotoWidth(maxWidth);
                            photoModel.setPhotoHeight(maxHeight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeConnection(is, connection);
                    }
                }
                sendNotificationHanddler(arrayList);
            }
        };
        mExecutorService.execute(task);
    }

    /**
     * Sizes a dynamic video's thumbnail for the list case and reports the whole list with what 1.
     */
    private void videoPhotoSize(final DynamicVideoModel videoModel, final ArrayList<DynamicModel> arrayList) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String imgUrl = videoModel.getThumbnail();
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    HttpURLConnection connection = null;
                    InputStream is = null;
                    try {
                        URL url = new URL(imgUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        is = connection.getInputStream();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, opts);
                        int height = opts.outHeight;
                        int width = opts.outWidth;
                        if (height != 0 && width != 0) {
                            float maxHeight = getWindowsWidth() * 3 / 4;//最大高度
                            float maxWidth = getWindowsWidth() - DisplayUtils.dp2px(mContext, 30);//最大宽度
                            float widthRatio = (float) width / maxWidth;
                            float heightRatio = (float) height / maxHeight;
                            float metrics = widthRatio >= heightRatio ? widthRatio : heightRatio;
                            if (metrics != 0) {
                                maxWidth = width / metrics;
                                maxHeight = height / metrics;
                            }
                            if (maxWidth < getWindowsWidth() / 2 - 20) {//小于屏幕的一半  取一般的宽
                                maxWidth = getWindowsWidth() / 2 - 20;
                                maxHeight = height / ((float) width / maxWidth);
                                if (maxHeight > getWindowsWidth() * 3 / 4) {
                                    maxHeight = getWindowsWidth() * 3 / 4;
                                }
                            }
                            videoModel.setPhotoWidth(maxWidth);
                            videoModel.setPhotoHeight(maxHeight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeConnection(is, connection);
                    }
                }
                sendHandler(arrayList);
            }
        };
        mExecutorService.execute(task);
    }

    /**
     * Sizes a notice's video thumbnail and reports the notice list with what 1.
     */
    private void videoNotificationPhotoSize(final DynamicVideoModel videoModel, final ArrayList<NoticeModel> arrayList) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String imgUrl = videoModel.getThumbnail();
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    HttpURLConnection connection = null;
                    InputStream is = null;
                    try {
                        URL url = new URL(imgUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        is = connection.getInputStream();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, opts);
                        int height = opts.outHeight;
                        int width = opts.outWidth;
                        if (height != 0 && width != 0) {
                            float maxHeight = getWindowsWidth() * 3 / 4;//最大高度
                            float maxWidth = getWindowsWidth() - DisplayUtils.dp2px(mContext, 30);//最大宽度
                            float widthRatio = (float) width / maxWidth;
                            float heightRatio = (float) height / maxHeight;
                            float metrics = widthRatio >= heightRatio ? widthRatio : heightRatio;
                            if (metrics != 0) {
                                maxWidth = width / metrics;
                                maxHeight = height / metrics;
                            }
                            if (maxWidth < getWindowsWidth() / 2 - 20) {//小于屏幕的一半  取一般的宽
                                maxWidth = getWindowsWidth() / 2 - 20;
                                maxHeight = height / ((float) width / maxWidth);
                                if (maxHeight > getWindowsWidth() * 3 / 4) {
                                    maxHeight = getWindowsWidth() * 3 / 4;
                                }
                            }
                            videoModel.setPhotoWidth(maxWidth);
                            videoModel.setPhotoHeight(maxHeight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeConnection(is, connection);
                    }
                }
                sendNotificationHanddler(arrayList);
            }
        };
        mExecutorService.execute(task);
    }

    /**
     * The receiver gets the whole list each time; arg1 carries the list size read now, so it
     * reflects the latest dynamic-list call on this instance.
     */
    private void sendHandler(ArrayList<DynamicModel> arrayList) {
        Message msg = new Message();
        msg.obj = arrayList;
        msg.what = 1;
        msg.arg1 = countPhoto;
        photoHandler.sendMessage(msg);
    }

    /**
     * No count is attached since one model yields one message; the handler must be non-null.
     */
    private void sendOneHandler(DynamicModel model, Handler handler) {
        Message msg = new Message();
        msg.obj = model;
        msg.what = 3;
        handler.sendMessage(msg);
    }

    /**
     * Exam calls without a handler still run their measuring tasks but report nothing.
     */
    private void sendExamHanddler(ArrayList<ExamShareListModel> arrayList) {
        if (isHandleNoObj(examHandler)) {

            Message msg = new Message();
            msg.obj = arrayList;
            msg.what = 1;
            msg.arg1 = examCountPhoto;
            examHandler.sendMessage(msg);
        }
    }

    /**
     * Notice results carry notificationCountPhoto in arg1, like the exam and dynamic senders.
     */
    private void sendNotificationHanddler(ArrayList<NoticeModel> arrayList) {
        Message msg = new Message();
        msg.obj = arrayList;
        msg.what = 1;
        msg.arg1 = notificationCountPhoto;
        notificationHandler.sendMessage(msg);
    }

    //获取windows的宽度
    private int getWindowsWidth() {
        // W in the sizing formulas; queried afresh on every use, so one sizing task reads it
        // several times.
        return ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * Either argument may be null when the failure happened before it was created; a failed close
     * is logged and does not stop the disconnect.
     */
    private void closeConnection(InputStream is, HttpURLConnection connection) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }


    /**
     * 处理照片的宽高比例
     *
     * @param yearbookIndexModel
     */
    public void setWidthHeightRatio(final YearbookIndexModel yearbookIndexModel) {
        // A null model produces no message at all.
        if (yearbookIndexModel != null) {
            // This local count, separate from the field of the same name, only tells whether any
            // checking task was queued.
            int countPhoto = 0;
            // The photos are counted in a first pass, before any task is queued. The total is
            // added to yearBookCount by a task queued ahead of the checking tasks, so the counters
            // are only touched on the worker thread and the first task cannot report completion
            // early. A second call forms its own batch and gets its own message with what 10.
            int batchCount = 0;
            // Must use the same tests as the queuing pass below: if the counts differed,
            // indexYearBook would never meet yearBookCount, or would meet it before all photos
            // were checked.
            if (yearbookIndexModel.getClassPhoto() != null && !TextUtils.isEmpty(yearbookIndexModel.getClassPhoto().getThumbnail())) {
                batchCount++;
            }
            if (yearbookIndexModel.getTeacherFileList() != null && yearbookIndexModel.getTeacherFileList().size() > 0) {
                for (YearbookFileModel model : yearbookIndexModel.getTeacherFileList()) {
                    if (!TextUtils.isEmpty(model.getThumbnail())) {
                        batchCount++;
                    }
                }
            }
            final int addCount = batchCount;
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    yearBookCount += addCount;
                }
            });
            // Class photo first, then teacher files, so the tasks run in that order on the worker.
            if (yearbookIndexModel.getClassPhoto() != null && !TextUtils.isEmpty(yearbookIndexModel.getClassPhoto().getThumbnail())) {//封面照片
                countPhoto++;
                judgePhotoSize(yearbookIndexModel.getClassPhoto(), null, true, yearbookIndexModel);
            }
            if (yearbookIndexModel.getTeacherFileList() != null && yearbookIndexModel.getTeacherFileList().size() > 0) {
                for (YearbookFileModel model : yearbookIndexModel.getTeacherFileList()) {//老师照片
                    if (!TextUtils.isEmpty(model.getThumbnail())) {
                        countPhoto++;
                        judgePhotoSize(null, model, false, yearbookIndexModel);
                    }
                }
            }
            // With nothing to check, the what-10 reply is sent at once from the calling thread;
            // the add task still runs, adding zero.
            if (countPhoto == 0) {
                sendWidhtHeightHandler(yearbookIndexModel);
            }
        }
    }

    /**
     * 判断照片实际的横竖方向是否与给定的宽高比一致，全部判断完后发送消息
     */
    private void judgePhotoSize(final YearBookClassPhotoModel photoModel, final YearbookFileModel model, final boolean isClassPhoto, final YearbookIndexModel indexModel) {
        // Runs on the worker, so it shares the two counters only with the add task and other
        // checking tasks.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String imgUrl;
                // isClassPhoto picks which of the two model arguments is read; the other is passed
                // as null.
                if (isClassPhoto) {
                    imgUrl = photoModel.getThumbnail();
                } else {
                    imgUrl = model.getThumbnail();
                }

                if (imgUrl != null && !imgUrl.isEmpty()) {
                    HttpURLConnection connection = null;
                    InputStream is = null;
                    try {
                        URL url = new URL(imgUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        is = connection.getInputStream();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, opts);
                        int height = opts.outHeight;
                        int width = opts.outWidth;
                        if (height != 0 && width != 0) {
                            // Compares orientation only: a match holds when the stored scale and
                            // the real width/height are both at least 1 or both at most 1.
                            // Example: scale 1.5 with a 1200x800 image (1.5) is right, scale 0.75
                            // with it is not, and a square image (1.0) matches any scale.
                            double photoWidthRatio = (double) width / height;
                            if (isClassPhoto) {
                                if ((photoModel.getWHScale() >= (double) 1 && photoWidthRatio >= (double) 1) || (photoModel.getWHScale() <= (double) 1 && photoWidthRatio <= (double) 1)) {
                                    photoModel.setProportionRight(true);
                                } else {
                                    photoModel.setProportionRight(false);
                                }
                            } else {
                                if ((model.getWHScale() >= (double) 1 && photoWidthRatio >= (double) 1) || (model.getWHScale() <= (double) 1 && photoWidthRatio <= (double) 1)) {
                                    model.setProportionRight(true);
                                } else {
                                    model.setProportionRight(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeConnection(is, connection);
                    }
                }
                // Counted even when the URL is empty or the download failed, so a failed photo
                // cannot stall the batch.
                indexYearBook++;
                // Example: a class photo and two teacher files give yearBookCount 3, and the third
                // finished task sends the report.
                if (yearBookCount == indexYearBook) {

                    // Reset before sending so the next batch starts counting from zero.
                    yearBookCount = 0;
                    indexYearBook = 0;

                    sendWidhtHeightHandler(indexModel);
                }
            }
        };
        mExecutorService.execute(task);
    }

    /**
     * Yearbook results go to photoHandler with what 10 and the whole index model, whose photo
     * flags the checks have set.
     */
    private void sendWidhtHeightHandler(YearbookIndexModel yearbookIndexModel) {
        Message msg = new Message();
        msg.obj = yearbookIndexModel;
        msg.what = 10;
        photoHandler.sendMessage(msg);
    }

    /**
     * Returns true when a handler is present, letting the exam senders skip a missing one.
     */
    private boolean isHandleNoObj(Handler handler) {
        if (handler == null) {
            return false;
        }
        return true;
    }
}
