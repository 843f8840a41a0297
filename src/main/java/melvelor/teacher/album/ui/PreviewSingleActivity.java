/*
 * Shows one album file's thumbnail full-screen in a zoomable PhotoView and lets the user pick it
 * as the album cover. onCreate inflates the layout, binds the views and click listeners in
 * initView, and then initData reads the file model and album id from the launching intent and
 * loads the image. Confirming wraps the album id and the chosen image in an
 * UpdateAlbumCoverImgModel and returns it with RESULT_OK under the key
 * "UPDATE_ALBUM_COVER_IMG_MODEL". The return row, the close button and the back key all finish
 * without setting a result.
 */
package melvelor.teacher.album.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.medialibrary.preview.photoview.PhotoView;

import melvelor.teacher.R;
import melvelor.teacher.album.mvp.model.UpdateAlbumCoverImgModel;
import melvelor.teacher.model.AlbumFileModel;

/**
 * 功能描述：单张预览
 */
public class PreviewSingleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys the launching intent must use: a parcelable AlbumFileModel under ALBUM_FILE_MODEL
     * and the album id string under ALBUM_ID.
     */
    public static final String ALBUM_FILE_MODEL = "album_file_model";
    public static final String ALBUM_ID = "album_id";

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private PhotoView imageView;
    private ConstraintLayout mCWidget;
    /**
     * 确定按钮
     */
    private ImageView mImgOk;
    /**
     * 关闭按钮
     */
    private ImageView mImgClose;
    /**
     * 底部控件
     */
    private ConstraintLayout mCBottomBar;

    private AlbumFileModel albumFileModel;
    private String albumId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_single_image);
        // initView must run first, because initData hands imageView to the loader and the load
        // callback writes the bitmap into it.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            albumFileModel = bundle.getParcelable(ALBUM_FILE_MODEL);
            albumId = bundle.getString(ALBUM_ID);
        }
        //展示图片
        ImageLoaderEngine.getInstance().loadImage(albumFileModel.getThumbnail(), imageView, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }
        });
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("封面预览");
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
        mImgOk = (ImageView) findViewById(R.id.img_ok);
        mImgOk.setOnClickListener(this);
        mCBottomBar = (ConstraintLayout) findViewById(R.id.c_bottom_bar);
        mCWidget = (ConstraintLayout) findViewById(R.id.c_widget);
        imageView = (PhotoView) findViewById(R.id.bg_a_img_view);
    }

    @Override
    public void onClick(View v) {
        // The return row comes from the ejhttpupload module's R class, while the close button
        // comes from this app's R; both lead to the same exit.
        if (v.getId() == com.ejhttpupload.R.id.re_return || v.getId() == R.id.img_close) {
            // finishAfterTransition exists only from API 21, so older devices fall back to a plain
            // finish.
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.img_ok) {
            // With no model from the intent the tap does nothing, and the screen stays open.
            if (albumFileModel != null) {
                UpdateAlbumCoverImgModel model = new UpdateAlbumCoverImgModel();
                model.setAlbumId(albumId);
                // A fileType of 1 makes the thumbnail the cover image. Any other type uses the
                // file path.
                model.setCoverImg(albumFileModel.getFileType() == 1 ? albumFileModel.getThumbnail() : albumFileModel.getFilePath());

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("UPDATE_ALBUM_COVER_IMG_MODEL", model);
                intent.putExtras(bundle);
                // setResult must come before finish so the caller's onActivityResult receives the
                // cover model.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not finish the
        // activity a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getStatusBarColor() {
        return Color.BLACK;
    }
}
