/*
 * Bridge object whose @JavascriptInterface methods JavaScript in a WebView can call. A video tap
 * opens the video player with the given path, and an image tap opens the photo preview on the
 * tapped image. The other interface methods do nothing.
 */
package melvelor.teacher.teaching.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldevio.common.widget.web.AndroidJavaScriptListen;

import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.model.MyPhotoModel;

import java.util.ArrayList;

public class AndroidJavaScriptView implements AndroidJavaScriptListen {

    private Context context;

    public AndroidJavaScriptView(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    @Override
    public void openMenu(String Data) {

    }

    @JavascriptInterface
    @Override
    public void videoPlayClick(String path) {
        // Starts the player with a fixed title and the path from the page; SINGLE_TOP reuses the
        // player if it is already on top.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("EXTRA_VIDEO_NAME", "视频");
        intent.putExtra("EXTRA_VIDEO_PATH", path);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void getPictureList(String data) {

    }

    @JavascriptInterface
    @Override
    public void drawBookClick(String data) {

    }

    @JavascriptInterface
    @Override
    public void imgGalleryClick(String imgUrls, String currentIndex) {
        // Splits the comma list and skips empty entries, so "a.jpg,,b.jpg" yields two photos.
        String[] urls = imgUrls.split(",");
        ArrayList<MyPhotoModel> list = new ArrayList<>();
        for(String string : urls){
            if(string.length() > 0){
                MyPhotoModel myPhotoModel = new MyPhotoModel();
                myPhotoModel.photoPath = string;
                list.add(myPhotoModel);
            }
        }
        Intent intent  = new Intent(context, PreviewViewActivity.class);
        Bundle bundle  = new Bundle();
        bundle.putSerializable("photo_list_model", list);
        // currentIndex is passed as the start position unchanged; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        bundle.putInt("ImagePosition", Integer.valueOf(currentIndex));
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
