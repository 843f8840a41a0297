/*
 * Captures screenshots of an activity's window, either as a bitmap of the whole window or as the
 * region under a given view written out as a JPEG file. One lazily created shared instance serves
 * all calls. The crop path grabs the decor view's drawing cache, cuts out the view's rectangle,
 * compresses it and saves it under growing/screenshots, on external storage or in the app's files
 * directory.
 */
package melvelor.teacher.common.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import melvelor.teacher.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/********************
 *  获取UI的截图
 ********************/
public class ScreenshotsUiUtils {

    private static ScreenshotsUiUtils screenshotsUiUtils;

    private ScreenshotsUiUtils() {
    }

    /**
     * The instance is created on the first call and returned on every later one.
     */
    public static ScreenshotsUiUtils getIntence() {
        if (screenshotsUiUtils == null) {
            screenshotsUiUtils = new ScreenshotsUiUtils();
        }
        return screenshotsUiUtils;
    }

    /**
     * 截取某个activity全部屏幕
     *
     * @param activity
     * @return Bitmap
     */
    public Bitmap screenshotsWindow(Activity activity) {
        if (null == activity)
            throw new NullPointerException("activity对象为空！");
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        // Measuring at the decor view's current size and laying out at the origin keeps the
        // shown window's layout while the cache covers the window.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        // The result is the decor view's drawing cache, so it shows the window as drawn at this
        // call.
        return view.getDrawingCache();
    }

    /**
     * 截取某个子View布局
     *
     * @param activity
     * @param view
     * @return 截图保存路径
     */
    public String screenshotsChildWindow(Activity activity, View view, RelativeLayout parent_layout) {
        if (null == activity || null == view) {
            throw new NullPointerException("参数有误请检查");
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bitmap = decorView.getDrawingCache();
        if (null != bitmap) {
            int width = view.getWidth();
            int height = view.getHeight();
            int[] location = new int[2];
            // Screen coordinates are used as offsets into the decor cache. For a 1080 by 300 view
            // at (0, 200), rows 200 to 499 are copied. A rectangle that runs past the cache's
            // edges makes createBitmap throw IllegalArgumentException.
            view.getLocationOnScreen(location);
            Bitmap finalBitmap = Bitmap.createBitmap(bitmap, location[0], location[1], width, height);//创建 Bitmap
            //保存图片的名称
            String fileName = UUID.randomUUID().toString() + ".jpg";
            return screenshotsPath(finalBitmap, fileName);
        }
        // An empty string means no cache bitmap was available, while a null return from
        // screenshotsPath means saving failed.
        return "";
    }


    /**
     * 截屏保存指定文件
     *
     * @param bitmap
     */
    private String screenshotsPath(Bitmap bitmap, String fileName) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole encoded image is held in memory
        // before it is written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        String path = null;
        try {
            path = saveMyBitmap(fileName, bytes);
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    /**
     * 保存文件
     *
     * @param fileName
     * @param buff
     * @return
     */
    public String saveMyBitmap(String fileName, byte[] buff) {
        File sdCardDir;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdCardDir = Environment.getExternalStorageDirectory();// 获取跟目录
        } else {
            sdCardDir = BaseApplication.getContext().getFilesDir();
        }
        // Files go into growing/screenshots under the chosen root; an earlier file with the same
        // name is deleted and then written again.
        File pic_dir = new File(sdCardDir + "/growing/screenshots");
        File f = new File(pic_dir + "/" + fileName);
        String path = null;
        // mkdirs creates every missing directory level. If creation fails, createNewFile then
        // throws, which gives a null path.
        if (!pic_dir.exists()) {
            pic_dir.mkdirs();
        }
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
            path = f.getAbsolutePath();
            FileOutputStream fOut = new FileOutputStream(f);
            try {
                fOut.write(buff);
                fOut.flush();
            } finally {
                fOut.close();
            }
        } catch (IOException e) {
            // Any write failure gives a null path, even if the file was already created.
            path = null;
            e.printStackTrace();
        }
        return path;
    }
}
