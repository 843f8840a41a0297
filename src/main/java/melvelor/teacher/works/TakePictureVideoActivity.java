package melvelor.teacher.works;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import melvelor.teacher.common.phonelocal.camera.CameraActivity1;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.PhoneImageModel;

/**
 * 拍照或拍摄小视频 for a work: opens the camera (photo or short video) and hands the one file shot to the screen that
 * started it as a MyEventModel of task type 21 (file path without "file://", and whether it is a video).
 */
public class TakePictureVideoActivity extends AppCompatActivity {
    private static final int REQUEST_SHOOT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, CameraActivity1.class), REQUEST_SHOOT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHOOT && resultCode == Activity.RESULT_OK && data != null) {
            boolean isVideo = data.getBooleanExtra("isVideo", false);
            String path = isVideo ? data.getStringExtra("localFileUrl") : null;
            if (!isVideo) {
                ArrayList<PhoneImageModel> photos = (ArrayList<PhoneImageModel>) data.getSerializableExtra("photo_list");
                if (photos != null && photos.size() > 0 && photos.get(0) != null) path = photos.get(0).getPhotoPath();
            }
            if (path != null && path.length() > 0) {
                MyEventModel event = new MyEventModel();
                event.setTaskType(21);
                event.setFilePath(path.replace("file://", ""));
                event.setVideo(isVideo);
                EventBus.getDefault().post(event);
            }
        }
        finish();
    }
}
