/*
 * Shows one courseware item. It reads the COURSE_ID extra, asks the presenter for the detail, and
 * fills two lists from the reply: attachments in a three-column grid and pages in a vertical list.
 * Tapping a page opens every page cover in an image preview at that index. Tapping an image or
 * video attachment (file types 0 and 1) opens a viewer over just those attachments, while any
 * other type is downloaded and opened by file name. When extras are present but the id is empty,
 * an error toast shows and the screen closes.
 */
package melvelor.teacher.teaching.course_center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ToastUtils;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.teaching.adapter.TeacherCourseWareAccessoryAdapter;
import melvelor.teacher.teaching.adapter.TeacherCourseWarePageAdapter;
import melvelor.teacher.teaching.mvp.model.CoursewareDetailModel;
import melvelor.teacher.teaching.mvp.model.CoursewareFileModel;
import melvelor.teacher.teaching.mvp.model.CoursewarePageModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherCourseCenterContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherCourseCenterPresenter;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：课件详情界面
 */
public class TeacherCourseWareDetailActivity extends BaseActivity implements View.OnClickListener,
        ITeacherCourseCenterContract.ITeacherCourseWareDetailView,
        TeacherCourseWarePageAdapter.OnCourseWarePageListener,
        TeacherCourseWareAccessoryAdapter.onItemClickListener {

    private RelativeLayout mReReturn; //返回按钮
    private RelativeLayout mReEdit; //编辑按钮
    private TextView mTvTitle; //标题
    private TextView mTvEdit; //编辑
    private RecyclerView mRecyclerViewAccessoryFile;//附件文件列表
    private RecyclerView mRecyclerViewPage;//课件页列表

    private Intent intent;
    private TeacherCourseWareAccessoryAdapter courseWareAccessoryAdapter;//附件文件列表适配器
    private TeacherCourseWarePageAdapter courseWarePageAdapter;//课件页面列表适配器

    private TeacherCourseCenterPresenter teacherCourseCenterPresenter;
    //课件id
    private String courseId;

    /**
     * Extra key holding the courseware id that is requested from the presenter.
     */
    public static final String COURSE_ID = "COURSE_ID";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_ware_detail);
        // initView and initApiCallBack must run before initData, which uses the presenter and
        // whose reply fills the adapters created in initView.
        initView();
        initApiCallBack();
        initData();
    }

    private void initData()
    {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle)
        {
            // A missing key yields an empty string, so a missing id and an empty id both take the
            // toast-and-finish path. With no extras at all, nothing is requested.
            courseId = bundle.getString(COURSE_ID, "");
            if (TextUtils.isEmpty(courseId))
            {
                ToastUtils.longToastMessage(this, "参数有误");
                finish();
            }
            else
            {
                if (teacherCourseCenterPresenter != null)
                {
                    teacherCourseCenterPresenter.getCoursewareDetail(courseId);
                }
            }
        }
    }

    private void initApiCallBack()
    {
        teacherCourseCenterPresenter = new TeacherCourseCenterPresenter(this, this);
    }

    private void initView()
    {
        // Header views come from another module's resource ids. Only the back button gets a click
        // handler.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("课件详情");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mRecyclerViewAccessoryFile = findViewById(R.id.recycler_view_accessory_file);
        mRecyclerViewPage = findViewById(R.id.recycler_view_page);

        mRecyclerViewAccessoryFile.setHasFixedSize(true);
        // Attachments are laid out three per row.
        mRecyclerViewAccessoryFile.setLayoutManager(new GridLayoutManager(this, 3));
        courseWareAccessoryAdapter = new TeacherCourseWareAccessoryAdapter(this);
        courseWareAccessoryAdapter.setItemClickListener(this);
        mRecyclerViewAccessoryFile.setAdapter(courseWareAccessoryAdapter);


        mRecyclerViewPage.setHasFixedSize(true);
        mRecyclerViewPage.setLayoutManager(new LinearLayoutManager(this));
        courseWarePageAdapter = new TeacherCourseWarePageAdapter(this);
        courseWarePageAdapter.setCourseWarePageListener(this);
        mRecyclerViewPage.setAdapter(courseWarePageAdapter);

    }

    @Override
    public void onClick(View v)
    {
        // The back button is the only view handled here.
        if (v.getId() == com.ejhttpupload.R.id.re_return)
        {
            finish();
        }
    }

    @Override
    public void onError(String error)
    {
    }

    @Override
    public void showLoadingProgressDialog(){

    }

    @Override
    public void showLoadingProgressDialog(String loadingValue){

    }

    @Override
    public void hindLoadingProgressDialog()
    {
    }

    @Override
    public void getCoursewareDetail(CoursewareDetailModel coursewareDetailModel)
    {
        // Both lists are cast to ArrayList because the adapters take ArrayList. The resource list
        // feeds the grid and the page list feeds the vertical list.
        List<CoursewarePageModel> coursewPageModels = coursewareDetailModel.getPageList();
        List<CoursewareFileModel> coursewareFileModels = coursewareDetailModel.getResList();
        if (courseWareAccessoryAdapter != null)
        {
            courseWareAccessoryAdapter.initMDatas((ArrayList<CoursewareFileModel>) coursewareFileModels);
        }
        if (courseWarePageAdapter != null)
        {
            courseWarePageAdapter.initMDatas((ArrayList<CoursewarePageModel>) coursewPageModels);
        }
    }

    @Override
    public void courseWarePageClick(ArrayList<CoursewarePageModel> coursewPageModels, int position)
    {
        Intent intent = new Intent(this, PreviewViewActivity.class);

        ArrayList<MyPhotoModel> imgUrls = new ArrayList<MyPhotoModel>();
        // Every page becomes a preview item with its cover image and thumbnail. Page order is
        // kept, so position still points at the tapped page.
        for (CoursewarePageModel coursewarePageModel : coursewPageModels)
        {
            MyPhotoModel myPhotoModel = new MyPhotoModel();
            myPhotoModel.id = coursewarePageModel.getId();
            myPhotoModel.photoPath = coursewarePageModel.getCoverImage();
            myPhotoModel.thumbnail = coursewarePageModel.getCoverThumbnail();
            imgUrls.add(myPhotoModel);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", imgUrls);
        //开始的图片下标
        bundle.putInt("ImagePosition", position);
        // Turns off the delete control in the preview.
        bundle.putBoolean("photo_is_show_del", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public int getStatusBarColor()
    {
        return Color.WHITE;
    }

    /***
     * 附件文件点击事件
     * @param resourceFileModels
     * @param position
     * @param resourceFileModel
     */
    @Override
    public void itemClickCallBack(ArrayList<CoursewareFileModel> resourceFileModels, int position, CoursewareFileModel resourceFileModel)
    {
        if (null == resourceFileModels || resourceFileModels.size() == 0)
        {
            return;
        }
        if (null == resourceFileModel)
        {
            return;
        }
        int fileType = resourceFileModel.getFileType();
        // Types 0 and 1 are viewed in the app, with type 1 flagged as video. Every other type is
        // downloaded.
        if (fileType == 1 || fileType == 0)
        {
            //相册浏览文件
            Intent intent = new Intent(this, YearBookPhotoView.class);
            ArrayList<MyPhotoModel> imgUrls = new ArrayList<MyPhotoModel>();
            //点击项在图片/视频列表中的下标
            int startPosition = position;
            // The viewer list holds only image and video attachments, so the tapped item's index
            // is recomputed. For example, in [document, image, video] a tap on the video at
            // position 2 starts at index 1, the number of media items added before it. The match
            // is by reference, so if the tapped model is not in the list, the original position is
            // kept.
            for (CoursewareFileModel resourceFile : resourceFileModels)
            {
                if (resourceFile.getFileType() == 0 || resourceFile.getFileType() == 1)
                {
                    if (resourceFile == resourceFileModel)
                    {
                        startPosition = imgUrls.size();
                    }
                    MyPhotoModel myPhotoModel = new MyPhotoModel();
                    myPhotoModel.id = resourceFile.getId();
                    myPhotoModel.photoPath = resourceFile.getFilePath();
                    myPhotoModel.thumbnail = resourceFile.getThumbnail();
                    myPhotoModel.isVideo = resourceFile.getFileType() == 1;
                    imgUrls.add(myPhotoModel);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", imgUrls);
            //开始的图片下标
            bundle.putInt("ImagePosition", startPosition);
            bundle.putBoolean("photo_is_show_del", false);
            // Opens the viewer without delete or cut controls.
            bundle.putBoolean("is_show_cut", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else
        {
            //下载并打开附件文件
            String fileUrl = resourceFileModel.getFilePath();

            // An attachment without a path does nothing.
            if (TextUtils.isEmpty(fileUrl))
            {
                return;
            }
            String fileName = resourceFileModel.getFileName();
            // The download target name is derived from the attachment's file name and passed along
            // with the URL and that name.
            String outputFileName = OpenFileUtils.getOutputFileName(fileName);
            OpenFileUtils.downloadAccessoryFile(this, fileUrl, fileName, "", outputFileName);
        }
    }
}
