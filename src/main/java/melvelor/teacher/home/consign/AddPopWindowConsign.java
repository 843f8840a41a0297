/*
 * Runs the home add popup. getAdapter builds the entry list, filtered by the selected class and
 * the module permissions, and registers this object as the click listener. itemClickCallBack maps
 * the clicked name to the camera, a local photo or video picker, or an activity to start, and then
 * hides the popup, which also notifies the hide listener. The public request codes let the host
 * match picker and camera results when they come back, and setFragment should be called before any
 * click so the pickers receive the fragment.
 */
package melvelor.teacher.home.consign;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.ClickUtils;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.medialibrary.shoot.MediaCameraRecordingShootBundle;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.consign.BasePopWindowConsign;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.familytasks.AddFamilyTaskActivity;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.notice.AddNoticeDynamicActivity;
import melvelor.teacher.sqlitedal.ClassInformationDal;
import melvelor.teacher.teachermanage.ui.BatchCommentActivity;
import melvelor.teacher.year_book_theme.ui.AddYearBookThemeActivity;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 首页添加 pop 事务
 * </pre>
 */
public class AddPopWindowConsign extends BasePopWindowConsign implements AddPopAdapter.OnItemListener {

    /**
     * The host compares these codes with the request code in its result callback to tell the
     * camera and each picker apart.
     */
    public static final int SELECT_CAMERA = 100;// 调用相机的请求码
    public static final int FLAG_CLASS_ALBUM_ADD_FILE_SEL_LOCAL_PHOTO = 103;// 班级相册添加照片选择照片
    public static final int FLAG_CLASS_ALBUM_ADD_FILE_SEL_LOCAL_VIDEO = 104;// 班级相册添加视频选择视频
    public static final int FLAG_YEAR_BOOK_THEME_ADD_FILE_SEL_LOCAL = 105;// 添加成长大事记多媒体选择

    /**
     * Zero until getAdapter runs, because only getAddPopModel sets it; after that it tells the
     * caller how many entries the popup shows.
     */
    private int itemCount;// 数据个数

    private OnPopWindowHideListener popWindowHideListener;

    public int getItemCount() {
        return itemCount;
    }

    private Fragment fragment;

    public void setPopWindowHideListener(OnPopWindowHideListener popWindowHideListener) {
        this.popWindowHideListener = popWindowHideListener;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public AddPopWindowConsign(Activity context) {
        super(context);
    }

    @Override
    public void itemClickCallBack(String itemName) {
        // Matches the exact display names built in getAddPopModel. A name with no case still falls
        // through to hidePopWindow.
        switch (itemName){
            case "拍摄" :
                // 调用摄像机拍摄
                new MediaCameraRecordingShootBundle.CameraRecordingShootBundleBuilder()
                        .setActivity(getActivity())
                        .setFragment(fragment)// 不一定要传递，根据实际需求而定
                        .setMaxShootNum(50)// 最多 50 个文件
                        .setVideoOnlyOne(true)// 视频仅录制一个
                        .setRequestCode(SELECT_CAMERA)// 请求码
                        .build()
                        .startFragmentForResult();

                break;

            case "传照片" :
                // 增加班级相册图片
                new LocalFileBundle.LocalFileBundleBuilder()
                        .setContext(getActivity())// 上下文 最好是 activity
                        .setFragment(fragment)// 不一定要传递，根据实际需求而定
                        .setSelFileNum(50)// 选择数量为 50
                        .setLoaderType(1)// 加载照片
                        .setRequestCode(FLAG_CLASS_ALBUM_ADD_FILE_SEL_LOCAL_PHOTO)// 请求码
                        .build()
                        .startFragmentActivityForResult();

                break;
            case "传视频" :
                // 增加班级相册视频
                new LocalFileBundle.LocalFileBundleBuilder()
                        .setContext(getActivity())//上下文 最好是 activity
                        .setFragment(fragment)// 不一定要传递，根据实际需求而定
                        .setSelFileNum(1)//要选多少个文件，多选需要增长
                        .setLoaderType(2)//要选什么类型
                        .setVideoMaxTime(10 * 60 * 1000)// 设置视频最长时间
                        .setRequestCode(FLAG_CLASS_ALBUM_ADD_FILE_SEL_LOCAL_VIDEO)//请求码
                        .build()
                        .startFragmentActivityForResult();
                break;
            case "发通知" :
                // Skips the launch when ClickUtils reports a fast double click, so a quick second
                // tap does not open a second screen.
                if (!ClickUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), AddNoticeDynamicActivity.class);
                    getActivity().startActivity(intent);
                }
                break;

            case "新建任务" :
                if (!ClickUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), AddFamilyTaskActivity.class);
                    getActivity().startActivity(intent);
                }
                break;

            case "儿童观察" :
                if (!ClickUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), BatchCommentActivity.class);
                    getActivity().startActivity(intent);
                }
                break;

            case "成长大事记" :
                getActivity().startActivity(new Intent(getActivity(), AddYearBookThemeActivity.class));
                break;
        }

        // Runs after every branch, so the popup closes whatever entry was tapped.
        hidePopWindow();
    }

    @Override
    protected void popHide() {
        if(popWindowHideListener != null){
            popWindowHideListener.popWindowHideCallBack();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter(Activity activity) {
        AddPopAdapter addPopAdapter = new AddPopAdapter(activity, getAddPopModel());
        addPopAdapter.setItemListener(this);
        return addPopAdapter;
    }

    private ArrayList<AddPopModel> getAddPopModel(){
        ArrayList<AddPopModel> addPopModels = new ArrayList<>();

        // Reads the teacher's currently selected class from the local class database; the result
        // may be null.
        SelectLimitModel selectLimitModel = new ClassInformationDal(getActivity()).
                getSelectLimitModelClassCheckNoDefault(GlobalVariable.getGlobalVariable().getTeacherId());
        // 当前选中的是可用班级时才显示拍摄、传照片、传视频
        if(selectLimitModel != null && ServerPermissionsUtils.isSelectLimitActiveClassId(selectLimitModel.getSelectId())){
            addPopModels.add(new AddPopModel("拍摄", 0, R.drawable.icon_camera));
            addPopModels.add(new AddPopModel("传照片", 1, R.drawable.home_add_photo));
            addPopModels.add(new AddPopModel("传视频", 2, R.drawable.home_add_video));
        }

        // Each number is a module id checked by ServerPermissionsUtils, and each check gates one
        // entry.
        if(ServerPermissionsUtils.moduleAddModule(1)){
            addPopModels.add(new AddPopModel("发通知", 3, R.drawable.home_send_notice));
        }

        if(ServerPermissionsUtils.moduleAddModule(7)){
            addPopModels.add(new AddPopModel("新建任务", 4, R.drawable.icon_new_task));
        }

        // 使用判定权限
        if(ServerPermissionsUtils.moduleAddModule(18)) {
            addPopModels.add(new AddPopModel("成长大事记", 5, R.drawable.icon_year_book_theme_add));
        }

        // Example: with an active class and only modules 1 and 18 allowed, the list is the three
        // media entries plus 发通知 and 成长大事记, so itemCount is 5.
        itemCount = addPopModels.size();
        return addPopModels;
    }

    @Override
    public void hidePopWindow() {
        super.hidePopWindow();

        if(popWindowHideListener != null){
            popWindowHideListener.popWindowHideCallBack();
        }
    }

    public interface OnPopWindowHideListener{
        void popWindowHideCallBack();
    }
}
