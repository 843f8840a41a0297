/*
 * Shows the class-album add menu as a popup and turns a tap on one of its six entries into a
 * screen launch. getAdapter fills an AddPopAdapter with the entries from getAddPopModel and
 * registers this object as its item listener, so a tap comes back to itemClickCallBack carrying
 * the entry's label text. That method picks the action by comparing the label, starts the matching
 * picker, camera or editor from the host activity, then hides the popup. Hiding notifies the
 * optional OnPopWindowHideListener.
 */
package melvelor.teacher.album.consign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.ClickUtils;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.medialibrary.shoot.MediaCameraRecordingShootBundle;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.album.ui.EditAlbumActivity;
import melvelor.teacher.common.consign.BasePopWindowConsign;
import melvelor.teacher.home.consign.AddPopAdapter;
import melvelor.teacher.home.consign.AddPopModel;
import melvelor.teacher.model.AlbumModel;

import java.util.ArrayList;

/**
 * 班级相册类添加弹框
 */
public class AddPopWindowConsign extends BasePopWindowConsign implements AddPopAdapter.OnItemListener {


    /**
     * Request code for the camera screen; the result goes to the host activity's onActivityResult,
     * which can tell it apart from 102, 103 and 104.
     */
    public static final int SELECT_CAMERA = 100;//打开拍摄
    /**
     * Optional; while null, hiding the popup skips the callback.
     */
    private OnPopWindowHideListener popWindowHideListener;
    /***
     * 动态相册选择的文件
     */
    public static final int FLAG_DYNAMIC_ALBUM_SEL_FILE = 102;
    /***
     * 班级相册添加文件-选择本地照片
     */
    public static final int FLAG_CLASS_ALBUM_ADD_FILE_SEL_LOCAL_PHOTO = 103;
    /***
     * 班级相册添加文件-选择本地视频
     */
    public static final int FLAG_CLASS_ALBUM_ADD_FILE_SEL_LOCAL_VIDEO = 104;


    @Override
    public void itemClickCallBack(String viewText) {
        // Dispatch is by the displayed label, so each case string must match a label in
        // getAddPopModel exactly; a label with no case only reaches the hide call.
        switch (viewText) {
            case "拍摄":
                //拍摄
                MediaCameraRecordingShootBundle.CameraRecordingShootBundleBuilder builder = new MediaCameraRecordingShootBundle.CameraRecordingShootBundleBuilder();
                // Up to 50 shots, at most one of them a video, reported under SELECT_CAMERA.
                builder.setActivity(getActivity())
                        .setMaxShootNum(50)
                        .setVideoOnlyOne(true)
                        .setRequestCode(SELECT_CAMERA)
                        .build()
                        .startActivityForResult();
                break;
            case "传照片":
                // Photo picker allowing up to 50 files; the video branch below differs only in its
                // limit of 1, its loader type and its request code.
                new LocalFileBundle.LocalFileBundleBuilder()
                        .setContext(getActivity())
                        .setActivity(getActivity())
                        .setSelFileNum(50)
                        .setLoaderType(1)
                        .setRequestCode(FLAG_CLASS_ALBUM_ADD_FILE_SEL_LOCAL_PHOTO)
                        .build()
                        .startActivityForResult();
                break;
            case "传视频":
                new LocalFileBundle.LocalFileBundleBuilder()
                        .setContext(getActivity())
                        .setActivity(getActivity())
                        .setSelFileNum(1)
                        .setLoaderType(2)
                        .setRequestCode(FLAG_CLASS_ALBUM_ADD_FILE_SEL_LOCAL_VIDEO)
                        .build()
                        .startActivityForResult();
                break;
            case "新建图文":
                // The last three entries ignore a fast repeated tap so a double tap does not open
                // the screen twice; the popup is still hidden either way.
                if(!ClickUtils.isFastDoubleClick()){
                    gotoSelFileActivity();
                }
                break;
            case "新建影集":
                if(!ClickUtils.isFastDoubleClick()){
                    // Same picker setup as the photo upload, but reported under
                    // FLAG_DYNAMIC_ALBUM_SEL_FILE so the host can handle this selection separately
                    // from a plain photo upload.
                    new LocalFileBundle.LocalFileBundleBuilder()
                            .setContext(getActivity())
                            .setActivity(getActivity())
                            .setSelFileNum(50)
                            .setRequestCode(FLAG_DYNAMIC_ALBUM_SEL_FILE)
                            .setLoaderType(1)
                            .build()
                            .startActivityForResult();
                }
                break;
            case "新建相册":
                if (!ClickUtils.isFastDoubleClick()) {
                    Bundle b = new Bundle();
                    try {
                        // Class id and existing albums are only added when the host is a
                        // ClassAlbumActivity; from any other host, or if a getter throws,
                        // EditAlbumActivity still opens with whatever the bundle holds so far,
                        // possibly nothing.
                        if(getActivity() instanceof ClassAlbumActivity){
                            ClassAlbumActivity activity = (ClassAlbumActivity) getActivity();
                            ArrayList<AlbumModel> albumModels = activity.getAlbumModels();
                            b.putString("FLAG_CLASS_ID", activity.getClassId());
                            b.putParcelableArrayList("ALBUM_LIST", albumModels);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getActivity().startActivity(new Intent(getActivity(), EditAlbumActivity.class).putExtras(b));
                }
                break;
        }
        hidePopWindow();
    }

    public void setPopWindowHideListener(OnPopWindowHideListener popWindowHideListener) {
        this.popWindowHideListener = popWindowHideListener;
    }

    public AddPopWindowConsign(Activity activity) {
        super(activity);
    }

    /**
     * Hook called by the base class; forwards to the same listener callback as hidePopWindow.
     */
    @Override
    protected void popHide() {
        if (popWindowHideListener != null) {
            popWindowHideListener.popWindowHideCallBack();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter(Activity activity) {
        // Labels and their order come from getAddPopModel; this object becomes the click target.
        AddPopAdapter addPopAdapter = new AddPopAdapter(activity, getAddPopModel());
        addPopAdapter.setItemListener(this);
        return addPopAdapter;
    }

    /***
     * 获取模型列表
     */
    private ArrayList<AddPopModel> getAddPopModel() {
        // Each entry gets a label, a position index from 0 to 5 and an icon; the label doubles as
        // the key matched in itemClickCallBack.
        ArrayList<AddPopModel> models = new ArrayList<>();
        models.add(new AddPopModel("拍摄", 0, R.drawable.icon_camera));//打开拍摄
        models.add(new AddPopModel("传照片", 1, R.drawable.home_add_photo));//选择本地相册
        models.add(new AddPopModel("传视频", 2, R.drawable.home_add_video));//选择本地视频
        models.add(new AddPopModel("新建图文", 3, R.drawable.icon_class_album_add_graphic));//新建图文（做图文消息）
        models.add(new AddPopModel("新建影集", 4, R.drawable.icon_class_album_add_dynamic_album));//新建影集
        models.add(new AddPopModel("新建相册", 5, R.drawable.icon_class_album_add_album));//新建相册
        return models;
    }


    @Override
    public void hidePopWindow() {
        super.hidePopWindow();
        if (popWindowHideListener != null) {
            popWindowHideListener.popWindowHideCallBack();
        }
    }

    private void gotoSelFileActivity() {
        // Unlike the other pickers this one is started with start(), passes an intent action
        // instead of a request code, and allows up to 30 files.
        new LocalFileBundle.LocalFileBundleBuilder()
                .setContext(getActivity())
                .setSelFileNum(30)
                .setLoaderType(0)
                .setIntentAction("melvelor.teacher.beautifularticle.EditMindActivity")
                .build()
                .start();
    }

    /**
     * Lets the host react whenever the popup closes, for example after any menu tap.
     */
    public interface OnPopWindowHideListener {
        /***
         * 弹窗隐藏回调
         */
        void popWindowHideCallBack();
    }


}
