/*
 * Shows one course record, loaded by the id passed in the launching intent. onCreate binds the
 * views, then initData starts an asynchronous request through HttpUtil. The request's callback
 * parses the JSON data into a CourseRecordDetailModel and hands it to initUI. initUI fills the
 * fixed header views and rebuilds the mLlCourseResources container with up to four generated
 * sections: course files, doodles, classroom performance, and in-class photos and videos. Grid
 * sections report taps back through itemClick, which starts a video, plays audio in the music
 * panel or opens a photo preview, depending on the tap type and the model class. The lists kept
 * while building sections (reArrayList, mCourseDraws, mRecordPhotos) are what itemClick reads
 * later, so they are filled only after a successful response.
 */
package melvelor.teacher.home.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.CourseSrcBehaveRecylcerview;
import melvelor.teacher.adapter.CourseSrcTypeRecyclerview;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.CollapsibleTextView;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.MusicPlayer;
import melvelor.teacher.common.recyclerview.RecycleViewItemData;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.method.CourseRecordMethod;
import melvelor.teacher.model.CourseAppraiseModel;
import melvelor.teacher.model.CourseRecordDetailModel;
import melvelor.teacher.model.CoursewareFileModel;
import melvelor.teacher.model.CoursewarePageModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhotoModel;
import melvelor.teacher.model.VideoModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;

public class CourseDetailsActivity extends ToolBarDefaultActivity implements CourseSrcTypeRecyclerview.ItemClickInterface {
    /**
     * Intent extra key for the course id; initData reads it with getString, so the caller must
     * store it as a String.
     */
    public  final  static  String  COURSE_ID="courseId";
    private TextView    mTxtCourseName;//课程名字
    private TextView    mTxtAddTime;//设置发文时间
    private TextView    mTxtNum;//文件个数
    private ImageView   mImgOpen;
    private RelativeLayout  mReCourseSrc;//课程资源
    private ImageView   mImgPageItem;//课程第一张图片
    private RelativeLayout mReCoursePlayMusic;
    /**
     * Its listFile is rebuilt from the course's type-3 files before each play. It is reset
     * whenever the panel is closed, a video is started or the screen is destroyed.
     */
    private MusicPlayer mCourseMusic;//音乐控件
    private ImageView mImgDel;
    /**
     * Set in initData to a quarter of the screen width after subtracting 60 pixels, e.g. a 1080 px
     * screen gives (1080-60)/4 = 255.
     */
    private int width;
    private TextView mTxtClassType;
    private LinearLayout mLlCourseResources;
    private LinearLayout  mLlCourseInfor;
    private CollapsibleTextView mTxtCourseInto;
    private  String   courseId;
    private  ProgressDialog dialog;
    /**
     * Last successfully parsed detail response, null until the first one arrives and replaced by
     * each later success.
     */
    private CourseRecordDetailModel coDetailModels;
    private ArrayList<CoursewareFileModel>  resListModels;
    /**
     * Views are looked up before initData starts the request, so the callback that fills them
     * finds them already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details_ui);
        initView();
        initData();
        setClick();
    }

    private void setClick() {
        mImgDel.setOnClickListener(onClickListener);
    }


    private void initData() {
        // With no extras, no request is sent and the layout defaults stay on screen. If the key is
        // missing, courseId is null and is passed on to the request as it is.
        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            courseId= extras.getString(COURSE_ID);
            getCourseInfor(courseId);
        }
        // Example: a 1080 px wide screen gives (1080-60)/4 = 255.
        int  screenWidth= ScreenUtils.getScreenWidth(this);
        width=(screenWidth-60)/4;
    }
    /**
     * 获取详细的课程信息
     * */
    private  void  getCourseInfor(String  courseId){
        // The URL is built from the course id. The callbacks show the progress dialog when the
        // request starts and close it on both success and failure.
        String  url= CourseRecordMethod.getSingleRecord(courseId);
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeDialog();
                // A null response and any status other than 1 are both dropped silently: the
                // screen keeps its current content and no toast is shown, unlike onFailure.
                if(responseInfo!=null){
                    HttpResultModel httpResult = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                    if (httpResult.getResponseStatus() == 1) {
                        // Every String field of the payload is read through StringNullAdapter
                        // instead of Gson's default String handling.
                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gb.create();
                        // The parsed model is kept in coDetailModels and passed straight to initUI
                        // on the same callback.
                        coDetailModels = gson.fromJson(httpResult.getData(),new TypeToken<CourseRecordDetailModel>(){}.getType());
                        initUI(coDetailModels);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                closeDialog();
                ToastUtils.shortToastMessage("请求网络数据失败");
            }
        });
    }
    /**
     * 赋值操作
     * */
    private void initUI(CourseRecordDetailModel courseRecordDetailModel) {
        // A null model leaves every view unchanged.
        if(courseRecordDetailModel==null){return;}
        String  courseName=courseRecordDetailModel.getCourseName();
        String  courseRecordDate=courseRecordDetailModel.getCourseRecordDate();
        String  subjectName=courseRecordDetailModel.getSubjectName();
        String  gradeName=courseRecordDetailModel.getGradeName();
        courseRecordDetailModel.getThemePath();
        String  inforCourse=courseRecordDetailModel.getCourseSummary();//课程相关
        ArrayList<CoursewarePageModel>  resList=courseRecordDetailModel.getPageList();//课程资源


        mTxtCourseName.setText(courseName==null?"":courseName);
        // Any 'T' separator in the record date is replaced by a space. The result is parsed with
        // the day-only pattern and formatted back with the same pattern, so only the
        // year-month-day part remains. The weekday name from DateUtil.getWeek is then appended
        // after one space.
        String date=DateUtil.dateToString(DateUtil.stringtoDate(courseRecordDate.replace("T"," "),"yyyy-MM-dd"),"yyyy-MM-dd");
        String  dateStr=date+" "+DateUtil.getWeek(DateUtil.stringtoDate(date,"yyyy-MM-dd"));
        mTxtAddTime.setText(dateStr==null?"":dateStr);
        // A null summary hides the collapsible text. Otherwise FaceHelper converts the summary
        // into a SpannableString, which is then set as the description.
        if(inforCourse!=null){
            mTxtCourseInto.setVisibility(View.VISIBLE);
            SpannableString spannableString = FaceHelper.getDynamicTextAndFace(inforCourse, this);
            mTxtCourseInto.setDesc(spannableString);
        }else{
            mTxtCourseInto.setVisibility(View.GONE);
        }

        // Grade and subject are joined by two spaces, e.g. grade G and subject S give "G  S". With
        // no grade, the subject is appended to whatever text the view already holds from the
        // layout.
        if(gradeName!=null){
            mTxtClassType.setText(gradeName+"  ");
        }

        if(subjectName!=null){
            mTxtClassType.setText(mTxtClassType.getText()+subjectName);
        }

        // Only the first page is previewed: its cover thumbnail is loaded, while the label gives
        // the full count, e.g. five pages give 共5张图片. A tap passes the whole page list to
        // CourseResourcesInformationActivity as a Serializable extra under RES_COURSE.
        if(resList!=null&&resList.size()>0){
            int size=resList.size();
            CoursewarePageModel  coursewareRes=resList.get(0);
            mReCourseSrc.setVisibility(View.VISIBLE);
            String coverThumbnail = coursewareRes.getCoverThumbnail();
            ImageLoaderEngine.getInstance().displayImage(coverThumbnail,mImgPageItem);
            mTxtNum.setText("共"+size+"张图片");
            mReCourseSrc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent   intent=new Intent(CourseDetailsActivity.this,CourseResourcesInformationActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable(CourseResourcesInformationActivity.RES_COURSE,resList);
                    // REORDER_TO_FRONT brings an already running instance of that activity to the
                    // front of the task instead of starting another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        // The container is emptied first, so a later successful load replaces the generated
        // sections instead of appending duplicates. Sections are then appended in a fixed order:
        // course files, doodles, performance, then in-class media. Each section is skipped when
        // its list is null or empty.
        mLlCourseResources.removeAllViews();
        mLlCourseResources.setVisibility(View.VISIBLE);
        if(courseRecordDetailModel.getResList()!=null&&courseRecordDetailModel.getResList().size()>0){
            addCourseChildUi(courseRecordDetailModel.getResList());

        }

        if(courseRecordDetailModel.getDrawboardList()!=null&&courseRecordDetailModel.getDrawboardList().size()>0){//课堂涂鸦
            addDrawboardList(courseRecordDetailModel.getDrawboardList());
        }

        if(courseRecordDetailModel.getAppraiseList()!=null&&courseRecordDetailModel.getAppraiseList().size()>0){//课堂表现
           addAppraiseList(courseRecordDetailModel.getAppraiseList());
        }

        // Photos and videos share one grid: photos go in first, tagged 0, then videos, tagged 1.
        // Because photos come first, a photo's place in this grid matches its index in
        // mRecordPhotos, the list that itemClick hands to the preview along with that position.
        ArrayList<RecycleViewItemData>  itemDatas=new ArrayList<>();
        if(courseRecordDetailModel.getRecordPhotoList()!=null&&courseRecordDetailModel.getRecordPhotoList().size()>0){//我们在上课
           mRecordPhotos=courseRecordDetailModel.getRecordPhotoList();
           for(PhotoModel  photoModel: courseRecordDetailModel.getRecordPhotoList()){
                itemDatas.add(new RecycleViewItemData(photoModel,0));
            }

        }


        if(courseRecordDetailModel.getRecordVideoList()!=null&&courseRecordDetailModel.getRecordVideoList().size()>0){
            for(VideoModel  photoModel: courseRecordDetailModel.getRecordVideoList()){
                itemDatas.add(new RecycleViewItemData(photoModel,1));
            }
        }

        // The in-class section is added only when there is at least one photo or video.
        if(itemDatas.size()>0){
            addCourseClassNow(itemDatas);
        }


    }

    /**
     * 添加我们在上课
     * */
    private  void  addCourseClassNow(  ArrayList<RecycleViewItemData>  itemDatas ){
        // Adds a header row, then a three-column grid whose adapter gets two sizes, 80dp and 55dp
        // converted to pixels. Taps come back to this activity through setInterface. Unlike the
        // other sections, no divider follows, since this section is always appended last.
        LinearLayout  linearLayout= createCourseType("我们在上课");
        mLlCourseResources.addView(linearLayout);
        LinearLayout.LayoutParams  lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 20dp top margin separates the grid from the header row above it.
        lParams.setMargins(0, DisplayUtils.dp2px(this,20),0,0);
        RecyclerView  recyclerView=new RecyclerView(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        CourseSrcTypeRecyclerview<RecycleViewItemData>  courseSrcTypeRecyclerview=  new CourseSrcTypeRecyclerview<>(DisplayUtils.dp2px(this,80),DisplayUtils.dp2px(this,55),itemDatas);
        courseSrcTypeRecyclerview.setInterface(this);
        recyclerView.setAdapter(courseSrcTypeRecyclerview);
        mLlCourseResources.addView(recyclerView,lParams);
    }
    /**
     * 创建课堂表现
     * */
    private  void   addAppraiseList(ArrayList<CourseAppraiseModel>  appraiseModel){
        // Performance entries use a vertical list backed by CourseSrcBehaveRecylcerview. No click
        // interface is set on it here.
        LinearLayout  linearLayout= createCourseType("课堂表现");
        mLlCourseResources.addView(linearLayout);
        LinearLayout.LayoutParams  lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, DisplayUtils.dp2px(this,20),0,0);
        RecyclerView  recyclerView=new RecyclerView(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CourseSrcBehaveRecylcerview<>(appraiseModel));
        mLlCourseResources.addView(recyclerView,lParams);

        //添加一条线在下面

        LinearLayout.LayoutParams  linePar=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this,1));
        linePar.setMargins(0, DisplayUtils.dp2px(this,15),0,0);
        // The divider is a TextView with no text and a grey background: 1dp high, full width, 15dp
        // below the list.
        TextView  lineText=new TextView(this);
        lineText.setBackgroundColor(Color.parseColor("#d7d7d7"));
        mLlCourseResources.addView(lineText,linePar);
    }
    /**
     * Doodle list kept for itemClick. When a doodle is tapped, the whole list is converted to
     * MyPhotoModel entries for the preview.
     */
    private  ArrayList<PhotoModel>  mCourseDraws;
    private  void  addDrawboardList(ArrayList<PhotoModel>  drawboardList){
        this.mCourseDraws=drawboardList;
        LinearLayout  linearLayout= createCourseType("课堂涂鸦");
        mLlCourseResources.addView(linearLayout);
        LinearLayout.LayoutParams  lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, DisplayUtils.dp2px(this,20),0,0);
        RecyclerView  recyclerView=new RecyclerView(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // Same 80dp by 55dp sizes and three-column grid as the in-class section; taps are reported
        // to itemClick.
        CourseSrcTypeRecyclerview<PhotoModel>  courseSrcTypeRecyclerview=  new CourseSrcTypeRecyclerview<>(DisplayUtils.dp2px(this,80),DisplayUtils.dp2px(this,55),drawboardList);
        courseSrcTypeRecyclerview.setInterface(this);
        recyclerView.setAdapter(courseSrcTypeRecyclerview);
        mLlCourseResources.addView(recyclerView,lParams);

        //添加一条线在下面

        LinearLayout.LayoutParams  linePar=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this,1));
        linePar.setMargins(0, DisplayUtils.dp2px(this,15),0,0);
        TextView  lineText=new TextView(this);
        lineText.setBackgroundColor(Color.parseColor("#d7d7d7"));
        mLlCourseResources.addView(lineText,linePar);
    }

    /**
     * Course file list kept for itemClick, which scans it for type-3 files to build the music
     * player's playlist.
     */
    private ArrayList<CoursewareFileModel>  reArrayList;
    private void addCourseChildUi(ArrayList<CoursewareFileModel>  resList){
        this.reArrayList=resList;
        LinearLayout  linearLayout= createCourseType("课程资源");
        mLlCourseResources.addView(linearLayout);
        LinearLayout.LayoutParams  lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(0, DisplayUtils.dp2px(this,20),0,0);
        RecyclerView  recyclerView=new RecyclerView(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        // Four columns, with WRAP_CONTENT passed as both sizes instead of fixed dp values.
        CourseSrcTypeRecyclerview<CoursewareFileModel>  courseSrcTypeRecyclerview=  new CourseSrcTypeRecyclerview<>(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,resList);
        courseSrcTypeRecyclerview.setInterface(this);
        recyclerView.setAdapter(courseSrcTypeRecyclerview);
        mLlCourseResources.addView(recyclerView,lParams);

        //添加一条线在下面
        LinearLayout.LayoutParams  linePar=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this,1));
        linePar.setMargins(0, DisplayUtils.dp2px(this,15),0,0);
        TextView  lineText=new TextView(this);
        lineText.setBackgroundColor(Color.parseColor("#d7d7d7"));
        mLlCourseResources.addView(lineText,linePar);
    }


    /**
     * Builds a header row: a 2dp by 14dp green bar, then the 15sp dark title 10dp to its right,
     * both centred in the row. The row sits 15dp below the previous view. Each caller adds the
     * returned row to mLlCourseResources itself.
     */
    private LinearLayout createCourseType(String title) {
        LinearLayout.LayoutParams lParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParent.setMargins(0,DisplayUtils.dp2px(this,15),0,0);
        LinearLayout  parentLn=new LinearLayout(this);
        parentLn.setOrientation(LinearLayout.HORIZONTAL);
        parentLn.setLayoutParams(lParent);
        LinearLayout.LayoutParams lprams=new LinearLayout.LayoutParams(DisplayUtils.dp2px(this,2),DisplayUtils.dp2px(this,14));
        lprams.gravity= Gravity.CENTER;
        TextView textView=new TextView(this);
        textView.setBackgroundColor(Color.parseColor("#5ac56c"));
        textView.setLayoutParams(lprams);
        parentLn.addView(textView,lprams);
        LinearLayout.LayoutParams  l1Params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        l1Params.setMargins(DisplayUtils.dp2px(this,10),0,0,0);
        l1Params.gravity=Gravity.CENTER;
        TextView  text=new TextView(this);
        text.setTextSize(15);
        text.setTextColor(Color.parseColor("#333333"));
        text.setText(title);
        parentLn.addView(text,l1Params);
        return  parentLn;
    }


    private void initView() {
        mTxtTitle.setTextSize(16);
        mTxtTitle.setText("课程详情");
        mTxtCourseName=(TextView)findViewById(R.id.txt_course_name);
        mTxtAddTime=(TextView)findViewById(R.id.txt_add_time);
        mTxtNum=(TextView)findViewById(R.id.txt_num);
        mImgOpen=(ImageView)findViewById(R.id.img_open);
        mReCourseSrc=(RelativeLayout)findViewById(R.id.re_course_src);
        mLlCourseResources=(LinearLayout)findViewById(R.id.ll_course_resources);//存放
        mLlCourseInfor=(LinearLayout)findViewById(R.id.ll_course_infor);//存放
        // The player, its panel and the delete icon work together: itemClick, the delete listener
        // and onDestroy all hide the panel and reset the player.
        mCourseMusic=(MusicPlayer)findViewById(R.id.course_info_activity_music_mp);
        mImgDel=(ImageView)findViewById(R.id.course_info_activity_item_music_del);
        mImgDel.setOnClickListener(onClickListener);
        mReCoursePlayMusic=(RelativeLayout)findViewById(R.id.course_info_activity_music_rl);
        mTxtClassType=(TextView)findViewById(R.id.txt_class_type);
        mTxtCourseInto=(CollapsibleTextView)findViewById(R.id.txt_course_into);
        mImgPageItem=(ImageView) findViewById(R.id.img_page_item);
    }
    private   StartVideoUtils mStartVideoUtils;
    private ArrayList<PhotoModel>  mRecordPhotos;
    /**
     * Dispatches first on the type reported by the adapter, then on the model class. A null
     * object, or any type or class not matched below, is ignored. Type 0 handles course files,
     * type 1 doodle photos, and type 2 in-class photos or a video.
     */
    @Override
    public void itemClick(View view, Object object,int type,int postion) {
        if(object!=null){
            switch (type){
                case  0:
                    if(object instanceof  CoursewareFileModel){
                        final CoursewareFileModel  fileModel=(CoursewareFileModel)object;
                        String name=fileModel.getFileName();
                        int   fileType=fileModel.getFileType();
                        String filePath=fileModel.getFilePath();
                        String id=fileModel.getId();
                        // File type 1 starts a video and type 3 plays audio in the panel; any
                        // other file type does nothing.
                        switch (fileType){
                            case 1:
                                // An open music panel is hidden and its player reset before the
                                // video is launched.
                                if(mReCoursePlayMusic.getVisibility()==View.VISIBLE){
                                    mReCoursePlayMusic.setVisibility(View.INVISIBLE);
                                    mCourseMusic.reset();
                                }
                                // A null or empty path returns here, after the panel has already
                                // been closed.
                                if(filePath==null||filePath.isEmpty()){return;}
                                DynamicVideoModel dynamicVideoModel=new DynamicVideoModel();
                                dynamicVideoModel.setMp4Url(filePath);
                                dynamicVideoModel.setVideoName(name);
                                dynamicVideoModel.setId(id);
                                // StartVideoUtils is created on first use and reused for every
                                // later video tap.
                                if(mStartVideoUtils==null){
                                    mStartVideoUtils=new StartVideoUtils(this);
                                }
                                mStartVideoUtils.startVideoIsShowDownd(dynamicVideoModel,false);
                                break;
                            case 3:
                                mReCoursePlayMusic.setVisibility(View.VISIBLE);
                                // The playlist is rebuilt on each tap. Each type-3 file in
                                // reArrayList becomes a VideoModel with its id, path and name, in
                                // list order.
                                mCourseMusic.listFile.clear();
                                if(reArrayList!=null&&reArrayList.size()>0){
                                    for( CoursewareFileModel coursewareFileModel:reArrayList){
                                        if(coursewareFileModel.getFileType()==3){
                                            VideoModel  videoModel=new VideoModel();
                                            videoModel.setId(coursewareFileModel.getId());
                                            videoModel.setMp4Url(coursewareFileModel.getFilePath());
                                            System.out.println("...................."+coursewareFileModel.getFilePath());
                                            videoModel.setVideoName(coursewareFileModel.getFileName());
                                            mCourseMusic.listFile.add(videoModel);
                                        }
                                    }
                                }
                                mCourseMusic.setVisibility(View.VISIBLE);
                                // playUrl runs with the tapped file on a new thread; nothing here
                                // waits for it or reads a result.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCourseMusic.playUrl(fileModel);
                                    }
                                }).start();
                            break;
                        }
                    }
                    break;
                case  1:
                    if(object instanceof  PhotoModel) {
                        // Each doodle is copied into a MyPhotoModel with its id, name, path and
                        // thumbnail. The tapped position is sent under both ImagePosition and
                        // DYNAMIC_POSITION, with photo_is_show_more set to false. A null or empty
                        // doodle list opens nothing.
                        if(mCourseDraws!=null&&mCourseDraws.size()>0){
                            Intent  intent=new Intent(this, PreviewViewActivity.class);
                            ArrayList<MyPhotoModel>  select=new ArrayList<>();
                            for(PhotoModel photoModel:mCourseDraws){
                                MyPhotoModel  myPhotoModel=new MyPhotoModel();
                                myPhotoModel.id=photoModel.getId();
                                myPhotoModel.photoName=photoModel.getPhotoName();
                                myPhotoModel.photoPath=photoModel.getPhotoPath();
                                myPhotoModel.thumbnail=photoModel.getThumbnail();
                                select.add(myPhotoModel);
                            }
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("photo_list_model",select);
                            bundle.putInt("ImagePosition",postion);
                            bundle.putInt("DYNAMIC_POSITION",postion);
                            bundle.putBoolean("photo_is_show_more",false);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                    break;
                case  2:
                    if(object instanceof  PhotoModel){
                        // Same preview hand-off as for doodles, but built from mRecordPhotos.
                        if(mRecordPhotos!=null&&mRecordPhotos.size()>0){
                            Intent  intent=new Intent(this,PreviewViewActivity.class);
                            ArrayList<MyPhotoModel>  select=new ArrayList<>();
                            for(PhotoModel photoModel:mRecordPhotos){
                                MyPhotoModel  myPhotoModel=new MyPhotoModel();
                                myPhotoModel.id=photoModel.getId();
                                myPhotoModel.photoName=photoModel.getPhotoName();
                                myPhotoModel.photoPath=photoModel.getPhotoPath();
                                myPhotoModel.thumbnail=photoModel.getThumbnail();
                                select.add(myPhotoModel);
                            }

                            Bundle bundle=new Bundle();
                            bundle.putSerializable("photo_list_model",select);
                            bundle.putInt("ImagePosition",postion);
                            bundle.putInt("DYNAMIC_POSITION",postion);
                            bundle.putBoolean("photo_is_show_more",false);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }else if(object instanceof  VideoModel){//打开视频
                       VideoModel  videoModel=(VideoModel)object;
                        // The URL defaults to an empty string and is passed with an empty first
                        // argument. In both branches the StartVideoUtils instance is kept for
                        // later taps.
                        String  url="";
                       if(videoModel!=null){
                           url=videoModel.getMp4Url();
                       }
                        if(mStartVideoUtils!=null){
                            mStartVideoUtils.startVideoIsShowDownd("",url,false);
                        }else{
                            mStartVideoUtils=new StartVideoUtils(this);
                            mStartVideoUtils.startVideoIsShowDownd("",url,false);
                        }
                    }
                    break;

            }
        }
    }
    /**
     * Shared click listener; only the music delete icon is handled, hiding the panel and resetting
     * the player.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.course_info_activity_item_music_del:
                   mReCoursePlayMusic.setVisibility(View.INVISIBLE);
                    mCourseMusic.reset();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The player is reset when the screen is destroyed, the same way as when the delete icon
        // is tapped.
        super.onDestroy();
        mReCoursePlayMusic.setVisibility(View.INVISIBLE);
        mCourseMusic.reset();
    }
    /**
     * The dialog is created once and reused on later loads. Nothing is shown while the activity is
     * finishing.
     */
    private void showDialog() {
        if (!CourseDetailsActivity.this.isFinishing()) {
            if(dialog==null)
                dialog = new ProgressDialog(CourseDetailsActivity.this);
            dialog.setMessage("正在加载请稍后...");
            dialog.show();
        }
    }
    /**
     * Dismisses the dialog only if it exists and is showing, and only while the activity is not
     * finishing.
     */
    private void closeDialog() {
        if (!CourseDetailsActivity.this.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
