/*
 * Draws white text centred on a black bitmap the size of the display, at least 320 by 240, and
 * encodes it as JPEG at the configured quality. addDefaultScreen queues such a frame in AppData.
 * getClientNotifyImage returns one for HttpServer.stop to send as a last frame.
 */
package melvelor.teacher.castscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import melvelor.teacher.base.BaseApplication;

import java.io.ByteArrayOutputStream;

/**
 * Text frames for the stream clients: the waiting screen before streaming starts, and a notice
 * sent to the clients when the server restarts or the PIN changes.
 */
public class NotifyImageGenerator {
    private final Context mContext;

    public NotifyImageGenerator(Context context) {
        mContext = context;
    }

    /** Queues the waiting screen. */
    public void addDefaultScreen() {
        BaseApplication.getAppData().addImage(textImage("等待屏幕同步…"));
    }

    public byte[] getClientNotifyImage(String reason) {
        // Only the PIN update reason gets its own text; any other reason, null included, gets the
        // restart notice.
        if ("MESSAGE_ACTION_PIN_UPDATE".equals(reason)) return textImage("PIN已更新，请重新打开页面");
        return textImage("服务已重启，请刷新页面");
    }

    private byte[] textImage(String text) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int w = Math.max(dm.widthPixels, 320), h = Math.max(dm.heightPixels, 240);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size is a sixteenth of the width, so a 1080-pixel width gives 67.5 px.
        paint.setTextSize(w / 16f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The y value is the baseline, so the text sits just above the vertical centre.
        canvas.drawText(text, w / 2f, h / 2f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, BaseApplication.getPreferencesHelper().getJpegQuality(), out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
