// Stand-in for uCrop (com.yalantis.ucrop): crops the input picture to the centre part of the asked aspect ratio, writes it
// to the output Uri in the asked format and quality, and returns RESULT_OK with the output (RESULT_ERROR on failure).
// It shows no crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri src = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), out = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bmp;
            try (InputStream is = src.getScheme() == null || "file".equals(src.getScheme())
                    ? new FileInputStream(src.getPath()) : getContentResolver().openInputStream(src)) {
                bmp = BitmapFactory.decodeStream(is);
            }
            if (bmp == null) throw new IOException("not a picture: " + src);
            float rx = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), ry = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            int w = bmp.getWidth(), h = bmp.getHeight();
            if (rx > 0 && ry > 0 && !in.getBooleanExtra(UCrop.EXTRA_FREE_STYLE_CROP, false)) {
                float ratio = rx / ry;
                // uCrop lets the user move and size the frame; this stub always keeps the largest
                // centred area of the ratio. A 400×300 picture at 1:1 gives 400/300 > 1, so w =
                // round(300×1) = 300, and the cut starts at x = (400−300)/2 = 50, y = 0.
                if ((float) w / h > ratio) w = Math.max(1, Math.round(h * ratio));
                else h = Math.max(1, Math.round(w / ratio));
                bmp = Bitmap.createBitmap(bmp, (bmp.getWidth() - w) / 2, (bmp.getHeight() - h) / 2, w, h);
            }
            String format = in.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
            try (OutputStream os = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath())
                    : getContentResolver().openOutputStream(out)) {
                bmp.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                        in.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), os);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
