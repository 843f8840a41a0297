/*
 * Lets a teacher compose and publish a class notice, either as a link (title, URL, text) or as
 * ordinary text with optional photos or one video, choosing the layout from the ISNOTICE intent
 * extra. Picker results arrive in onActivityResult and fill selectImage, which feeds a grid
 * adapter that is always given a blank trailing cell; EventBus events remove items from it.
 * Publishing builds an AddClassNoticeModel on a new thread. Link and text-only notices are posted
 * as JSON by addClassNotice, while media notices are written to local SQLite and handed to the
 * upload layer by addNoitcePicOrVideo. The handler shows and dismisses the progress dialog around
 * each publish and, after a media publish, broadcasts to the upload receiver and closes the
 * screen.
 */
package melvelor.teacher.more;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.melvelor.common.UploadFileModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.SelectImageAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddClassNoticeModel;
import melvelor.teacher.model.AddNoticeFileModel;
import melvelor.teacher.model.FaceModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.upload.UploadFileServerPath;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

@ContentView(R.layout.activity_notice)
public class AddNoticeActivity extends BaseActivity
{
    /**
     * Intent extra key read in initDate. True shows the link layout and sends publishing down the
     * link branch; false or a missing key shows the ordinary layout.
     */
    public static final String ISNOTICE = "isnotice";
    @ViewInject(R.id.include_link)
    private LinearLayout llNoticeLink;
    @ViewInject(R.id.include_ordinary)
    private RelativeLayout reNoticeOrdinary;
    @ViewInject(R.id.edit_notice_title)
    private EditText editNoticeTitleLink;
    @ViewInject(R.id.edit_notice_link)
    private EditText editNoticeLink;
    @ViewInject(R.id.edit_notice_content)
    private EditText editNoticeContentLink;
    @ViewInject(R.id.edit_notice_ordinary)
    private EditText editNoticeOrdinary;
    @ViewInject(R.id.photo_add_gvPhoto)
    private GridView gridView;
    @ViewInject(R.id.img_mood)
    private ImageView imgNoticeFace;
    @ViewInject(R.id.img_notice_photo)
    private ImageView imgNoticePhoto;
    @ViewInject(R.id.img_notice_video)
    private ImageView imgNoticeVideo;
    @ViewInject(R.id.ll_add_photo_emoji)
    private LinearLayout llEmoji;
    @ViewInject(R.id.add_photo_face_viewpager)
    private ViewPager vPager;//表情
    @ViewInject(R.id.add_photo_face_dots)
    private LinearLayout llAddLine;
    /**
     * These two buttons are looked up by initView rather than injected, so they stay null until
     * initView has run.
     */
    private LinearLayout llReturn;
    private LinearLayout llPublication;

    /**
     * Shared by startAnimation, stopAnimation and the handler. stopAnimation sets it back to null
     * so the next show builds a new dialog, while handler message 1 only dismisses it and keeps
     * the instance.
     */
    private ProgressDialog dialog = null;
    private String teacherId;
    private String classId;
    /**
     * Also read by handler message 1, which broadcasts and finishes only for non-link notices.
     */
    private boolean isNotice;//是否是公告连接
    private SelectImageAdapter selectAdapter;
    /**
     * True means the emoji panel is hidden, so the next tap on the face icon shows it; the photo,
     * video and text-field handlers reset it to true when they hide the panel.
     */
    private boolean isEmoji = true;//是否显示表情
    /**
     * Holds the picked media without the adapter's blank trailing cell. The photo result clears
     * and refills this same list, while the video result replaces the reference.
     */
    ArrayList<PhoneImageModel> selectImage;//选择照片
    private boolean isPhoto = true;//是否是能选择照片
    /**
     * Set true by the photo button and false by the video button. Publishing derives fileType from
     * it and then overwrites it, so afterwards true means the upload is a video.
     */
    private boolean isVideo = true;//是否能选择视频
    /**
     * Request codes passed to the picker and matched again in onActivityResult.
     */
    final int SELECT_VIDEO = 302;//选择视频
    final int SELECT_IMAGE = 300;//选择图片
    /**
     * The adapter's list size, captured at the start of each photo or video button tap.
     */
    private int listSize;

    /**
     * Record which picker filled the current selection, so a later tap on the other button shows a
     * toast instead of mixing photos and video.
     */
    private boolean onClikPhoto = false;//是否点击了图片
    private boolean onClickVideo = false;//是否点击了视频

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters here. Injection must come first because initView and initDate use injected
        // views. initView must run before setEvent, which attaches listeners to llReturn and
        // llPublication. initDate creates selectAdapter and selectImage, which the listeners read.
        // Registering with EventBus enables onEventMainThread; onDestroy undoes it.
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        // Both ids are captured once here and copied into every notice model built by the publish
        // button.
        teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        initView();
        initDate();
        setEvent();
    }

    /**
     * 初始化数据
     */
    private void initDate()
    {
        // With no extras at all, neither layout is made visible. With extras that lack the
        // ISNOTICE key, getBoolean returns false and the ordinary layout is shown.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            isNotice = bundle.getBoolean(ISNOTICE);
            if (isNotice){
                llNoticeLink.setVisibility(View.VISIBLE);
            }else {
                reNoticeOrdinary.setVisibility(View.VISIBLE);
            }
        }
        // FaceHelper receives only the ordinary-notice field editNoticeOrdinary, along with the
        // pager and the dot container llAddLine; none of the link layout's fields are passed to
        // it.
        ArrayList<FaceModel> facesModels = FaceHelper.getFaceMap(this);
        FaceHelper faceHelper = new FaceHelper(this, llAddLine, editNoticeOrdinary, facesModels, vPager);
        faceHelper.InitViewPager();
        vPager.setOnPageChangeListener(faceHelper.new PageChange());
        // The adapter starts with one blank PhoneImageModel and selectImage starts empty. The grid
        // listeners treat that blank cell, at position count - 1, as the one whose tap reopens the
        // picker.
        selectAdapter = new SelectImageAdapter(this);
        selectAdapter.addModel(new PhoneImageModel());
        selectImage = new ArrayList<>();
        gridView.setAdapter(selectAdapter);
    }


    /**
     * Attaches every click listener. The listeners run on the main thread, and publishing moves
     * the network and database work onto a new thread.
     */
    private void setEvent()
    {
        llReturn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AddNoticeActivity.this.finish();
            }
        });

        //发布
        llPublication.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Any exception while building the request is printed and swallowed, so nothing is
                // published and no message is shown.
                try
                {
                    //添加公告
                    if (isNotice)
                    {
                        final String title1 = editNoticeTitleLink.getText().toString().trim();
                        final String link = editNoticeLink.getText().toString().trim();

                        // Only the link is required; an empty title or empty content is still
                        // sent.
                        if (link.isEmpty())
                        {
                            ToastUtils.shortToastMessage("公告连接不能为空!");
                        }
                        else
                        {
                            // In this branch the dialog is shown here and again by handler message
                            // 0; both act on the same instance because dialog is already non-null
                            // by then.
                            startAnimation();
                            final AddNoticeFileModel model = new AddNoticeFileModel();
                            // A link notice carries exactly one file entry of type 2 whose path is
                            // the URL itself; the ordinary branch uses fileType 0 or 1 instead.
                            model.setFileType(2);
                            model.setFilePath(link);
                            model.setId(UUID.randomUUID().toString());
                            // The same noticeId is set on the file entry and on the notice, tying
                            // the two together.
                            String noticeId = UUID.randomUUID().toString();
                            model.setNoticeId(noticeId);

                            final ArrayList<AddNoticeFileModel> fileList1 = new ArrayList<>();
                            fileList1.add(model);
                            final AddClassNoticeModel models = new AddClassNoticeModel();
                            models.setTitle(title1);
                            models.setFileList(fileList1);
                            models.setClassId(classId);
                            models.setContent(editNoticeContentLink.getText().toString());
                            models.setNoticeId(noticeId);
                            models.setTeacherId(teacherId);
                            models.setIsComment(1);

                            // Disabled before the thread starts so a second tap cannot publish
                            // twice; addClassNotice's success and failure callbacks re-enable it.
                            llPublication.setEnabled(false);
                            new Thread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        // Message 0 shows the progress dialog on the main thread.
                                        // Message 1 fires after a 600 ms pause: it dismisses the
                                        // dialog. Only for media uploads does it also trigger the
                                        // upload receiver and finish the activity.
                                        handler.sendEmptyMessage(0);
                                        // For link and text-only notices, message 1 only dismisses
                                        // the dialog; the screen is closed by addClassNotice's
                                        // onSuccess when the server reports success.
                                        addClassNotice(MoreMethod.addClassNotice(), models);
                                        Thread.sleep(600);
                                        handler.sendEmptyMessage(1);
                                    }
                                    catch (InterruptedException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        }
                    }
                    else //添加普通通知
                    {
                        final String content = editNoticeOrdinary.getText().toString().trim();
                        boolean isPhoto1 = isPhoto;

                        // Worked example: after the photo button, isVideo is true, so fileType = 0
                        // (photos); after the video button, isVideo is false, so fileType = 1
                        // (video).
                        int fileType = isVideo ? 0 : 1; //1 是视频  0 不是

                        String noticeId = UUID.randomUUID().toString();
                        final AddClassNoticeModel models = new AddClassNoticeModel();
                        final ArrayList<AddNoticeFileModel> fileList = new ArrayList<>();

                        if (selectImage.size() > 0)
                        {
                            //如果选择了图片
                            final ArrayList<UploadFileModel> uploadFile = new ArrayList<>();
                            // Reassigns the field from fileType and flips its sense. With photos,
                            // fileType 0 sets isVideo to false; with video, fileType 1 sets it to
                            // true. This value then selects the upload type and is stamped on each
                            // UploadFileModel.
                            if (fileType == 0)
                            {
                                isVideo = false;
                            }
                            else
                            {
                                isVideo = true;
                            }

                            for (int n = 0; n < selectImage.size(); n++)
                            {
                                PhoneImageModel selecImage = selectImage.get(n);
                                UploadFileModel uploadFileModel = new UploadFileModel(selecImage.getPhotoPath().replace("file://", ""));
                                uploadFileModel.setServerId(UUID.randomUUID().toString());
                                uploadFileModel.setServerName(uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());

                                uploadFileModel.setServerSavePath(UploadFileServerPath.pathNotice + uploadFileModel.getServerName());
                                uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());

                                uploadFileModel.setIsVideo(isVideo);

                                uploadFileModel.setLatitude(selecImage.getLatitude());
                                uploadFileModel.setLongitude(selecImage.getLongitude());
                                uploadFileModel.setShootDate(selecImage.getShootDate());

                                // Each notice file entry reuses the upload's server id and save
                                // path, so the notice refers to the place the upload will write
                                // the file.
                                final AddNoticeFileModel model = new AddNoticeFileModel();
                                model.setFileType(fileType);//是否是视频 1 是 0 不是
                                model.setFilePath(uploadFileModel.getServerSavePath());//文件地址
                                model.setId(uploadFileModel.getServerId());//文件id
                                model.setNoticeId(noticeId);
                                uploadFile.add(uploadFileModel);
                                fileList.add(model);
                            }

                            // Content may be empty here; selected media alone is enough to
                            // publish.
                            models.setFileList(fileList);
                            models.setClassId(classId);
                            models.setContent(content);
                            models.setNoticeId(noticeId);
                            models.setTeacherId(teacherId);
                            models.setIsComment(1);

                            // Always true in this branch, because one upload model is added for
                            // every selected item.
                            if (uploadFile.size() > 0)
                            {
                                llPublication.setEnabled(false);
                                new Thread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        try
                                        {
                                            handler.sendEmptyMessage(0);
                                            // Passes the field isVideo as reassigned above. The
                                            // database writes and the upload hand-off run on this
                                            // worker thread.
                                            addNoitcePicOrVideo(isVideo, uploadFile, models);
                                            Thread.sleep(600);
                                            // Because isNotice is false and selectImage is not
                                            // empty, message 1 dismisses the dialog, broadcasts to
                                            // the upload receiver and finishes without waiting for
                                            // the server.
                                            handler.sendEmptyMessage(1);
                                        }
                                        catch (InterruptedException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }

                        } // 没有选择图片
                        else if (!content.isEmpty())
                        {
                            //添加普通类型通知
                            models.setFileList(fileList);
                            // Text-only notice: fileList is empty but is still set on the model.
                            models.setClassId(classId);
                            models.setNoticeId(noticeId);
                            models.setContent(content);
                            models.setTeacherId(teacherId);
                            models.setIsComment(1);
                            llPublication.setEnabled(false);
                            new Thread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        handler.sendEmptyMessage(0);
                                        addClassNotice(MoreMethod.addClassNotice(), models);
                                        Thread.sleep(600);
                                        handler.sendEmptyMessage(1);
                                    }
                                    catch (InterruptedException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                        else
                        {
                            // Reached when no media is selected and the trimmed text is empty.
                            ToastUtils.shortToastMessage("内容不能为空");
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        //表情
        imgNoticeFace.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hides the soft keyboard before toggling the emoji panel.
                InputMethodManager mInputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputMethodManager != null)
                {
                    mInputMethodManager.hideSoftInputFromWindow(imgNoticeFace.getWindowToken(), 0);
                }

                if (isEmoji)
                {
                    llEmoji.setVisibility(View.VISIBLE);
                    isEmoji = false;
                }
                else
                {
                    llEmoji.setVisibility(View.GONE);
                    isEmoji = true;
                }
            }
        });

        //照片
        imgNoticePhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A size of 1 matches the state after initDate, when the adapter holds only the
                // blank trailing cell. This is treated as a first pick, so either media type may
                // be chosen.
                listSize = selectAdapter.getListSize();
                if (listSize == 1)
                {
                    isEmoji = true;
                    isVideo = true;
                    isPhoto = false;//选择照片，则其他布局关闭
                    onClikPhoto = true;
                    onClickVideo = false;

                    llEmoji.setVisibility(View.GONE);

                    Log.i("selecteImageSize", selectImage.size() + "");
                    int selecteImageSize = selectImage.size();
                    ArrayList<FileModel> fileModels = new ArrayList<>();
                    // Copies the selectImage entries, except the last, into FileModel objects that
                    // are handed to the picker as preselected files.
                    for (int i = 0; i < selectImage.size() - 1; i++)
                    {
                        PhoneImageModel image = selectImage.get(i);
                        FileModel fileModel = new FileModel();
                        fileModel.setFileId(image.getId());
                        fileModel.setFilePath(image.getPhotoPath());
                        fileModel.setFileName(image.getName());
                        fileModel.setFileType(image.getFileType());
                        fileModel.setThumbnail(image.getThumbnail());
                        fileModels.add(fileModel);
                    }

                    LocalFileBundle selFileBundle = new LocalFileBundle
                            .LocalFileBundleBuilder()
                            .setActivity(AddNoticeActivity.this)
                            .setLoaderType(1)//1：选择图片 2：视频
                            .setSelFileNum(9)
                            .setFileModels(fileModels)//若传入已选择文件列表则会默认选中列表中文件
                            .setRequestCode(SELECT_IMAGE)
                            .build();
                    selFileBundle.startActivityForResult();
                    // Installed on every first-pick tap, replacing any earlier grid listener, so
                    // the most recent media button decides the behaviour. A tap on the last cell,
                    // the blank one, reopens the image picker with every current selection
                    // preselected.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            int childCount1 = gridView.getAdapter().getCount() - 1;
                            if (childCount1 == position)
                            {
                                Log.i("selecteImageSize", selectImage.size() + "");
                                ArrayList<FileModel> fileModels = new ArrayList<>();
                                for (int i = 0; i < selectImage.size(); i++)
                                {
                                    PhoneImageModel image = selectImage.get(i);
                                    FileModel fileModel = new FileModel();
                                    fileModel.setFileId(image.getId());
                                    fileModel.setFilePath(image.getPhotoPath());
                                    fileModel.setFileName(image.getName());
                                    fileModel.setFileType(image.getFileType());
                                    fileModel.setThumbnail(image.getThumbnail());
                                    fileModels.add(fileModel);
                                }

                                LocalFileBundle selFileBundle = new LocalFileBundle
                                        .LocalFileBundleBuilder()
                                        .setActivity(AddNoticeActivity.this)
                                        .setLoaderType(1)//1：选择图片 2：视频
                                        .setSelFileNum(9)
                                        .setFileModels(fileModels)//若传入已选择文件列表则会默认选中列表中文件
                                        .setRequestCode(SELECT_IMAGE)
                                        .build();
                                selFileBundle.startActivityForResult();
                            }
                        }
                    });
                }
                else {
                    // With items already present, the photo picker reopens only if photos were
                    // picked last; otherwise a toast refuses to mix media types.
                    if (onClikPhoto){
                        isEmoji = true;
                        isVideo = true;
                        isPhoto = false;//选择照片，则其他布局关闭
                        llEmoji.setVisibility(View.GONE);
                        ArrayList<FileModel> fileModels = new ArrayList<>();
                        for (int i = 0; i < selectImage.size(); i++)
                        {
                            PhoneImageModel image = selectImage.get(i);
                            FileModel fileModel = new FileModel();
                            fileModel.setFileId(image.getId());
                            fileModel.setFilePath(image.getPhotoPath());
                            fileModel.setFileName(image.getName());
                            fileModel.setFileType(image.getFileType());
                            fileModel.setThumbnail(image.getThumbnail());
                            fileModels.add(fileModel);
                        }

                        LocalFileBundle selFileBundle = new LocalFileBundle
                                .LocalFileBundleBuilder()
                                .setActivity(AddNoticeActivity.this)
                                .setLoaderType(1)//1：选择图片 2：视频
                                .setSelFileNum(9)
                                .setFileModels(fileModels)//若传入已选择文件列表则会默认选中列表中文件
                                .setRequestCode(SELECT_IMAGE)
                                .build();
                        selFileBundle.startActivityForResult();
                    }
                    else {
                        ToastUtils.shortToastMessage("不能同时选择图片和视频!");
                        return;
                    }
                }
            }
        });

        //视频
        imgNoticeVideo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Follows the same scheme as the photo button, but uses loader type 2 and
                // SELECT_VIDEO, and sets isVideo to false so that publishing treats the files as
                // video.
                listSize = selectAdapter.getListSize();
                if (listSize == 1){
                    isEmoji = true;
                    isPhoto = true;
                    isVideo = false;//选择视频，则其他布局关闭
                    onClickVideo = true;
                    onClikPhoto = false;
                    llEmoji.setVisibility(View.GONE);
                    ArrayList<FileModel> fileModels = new ArrayList<>();
                    for (int i = 0; i < selectImage.size() - 1; i++)
                    {
                        PhoneImageModel image = selectImage.get(i);
                        FileModel fileModel = new FileModel();
                        fileModel.setFileId(image.getId());
                        fileModel.setFilePath(image.getPhotoPath());
                        fileModel.setFileName(image.getName());
                        fileModel.setFileType(image.getFileType());
                        fileModel.setThumbnail(image.getThumbnail());
                        fileModels.add(fileModel);
                    }

                    LocalFileBundle selFileBundle = new LocalFileBundle
                            .LocalFileBundleBuilder()
                            .setActivity(AddNoticeActivity.this)
                            .setLoaderType(2)//1：选择图片 2：视频
                            .setSelFileNum(1)
                            .setFileModels(fileModels)//若传入已选择文件列表则会默认选中列表中文件
                            .setRequestCode(SELECT_VIDEO)
                            .build();
                    selFileBundle.startActivityForResult();
                    // Unlike the photo grid listener, the preselection built here leaves out the
                    // last entry of selectImage.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            int childCount1 = gridView.getAdapter().getCount() - 1;
                            if (childCount1 == position)
                            {
                                ArrayList<FileModel> fileModels = new ArrayList<FileModel>();
                                for (int i = 0; i < selectImage.size() - 1; i++)
                                {
                                    PhoneImageModel image = selectImage.get(i);
                                    FileModel fileModel = new FileModel();
                                    fileModel.setFileId(image.getId());
                                    fileModel.setFilePath(image.getPhotoPath());
                                    fileModel.setFileName(image.getName());
                                    fileModel.setFileType(image.getFileType());
                                    fileModel.setThumbnail(image.getThumbnail());
                                    fileModels.add(fileModel);
                                }

                                LocalFileBundle selFileBundle = new LocalFileBundle
                                        .LocalFileBundleBuilder()
                                        .setActivity(AddNoticeActivity.this)
                                        .setLoaderType(2)//1：选择图片 2：视频
                                        .setSelFileNum(1)
                                        .setFileModels(fileModels)//若传入已选择文件列表则会默认选中列表中文件
                                        .setRequestCode(SELECT_VIDEO)
                                        .build();
                                selFileBundle.startActivityForResult();
                            }
                        }
                    });
                }
                else {
                    // Reopens the video picker only if video was picked last; a selection made
                    // with the photo button gets the toast instead.
                    if (onClickVideo){
                        isEmoji = true;
                        isPhoto = true;
                        isVideo = false;//选择视频，则其他布局关闭
                        llEmoji.setVisibility(View.GONE);
                        ArrayList<FileModel> fileModels = new ArrayList<>();
                        for (int i = 0; i < selectImage.size() - 1; i++)
                        {
                            PhoneImageModel image = selectImage.get(i);
                            FileModel fileModel = new FileModel();
                            fileModel.setFileId(image.getId());
                            fileModel.setFilePath(image.getPhotoPath());
                            fileModel.setFileName(image.getName());
                            fileModel.setFileType(image.getFileType());
                            fileModel.setThumbnail(image.getThumbnail());
                            fileModels.add(fileModel);
                        }

                        LocalFileBundle selFileBundle = new LocalFileBundle
                                .LocalFileBundleBuilder()
                                .setActivity(AddNoticeActivity.this)
                                .setLoaderType(2)//1：选择图片 2：视频
                                .setSelFileNum(1)
                                .setFileModels(fileModels)//若传入已选择文件列表则会默认选中列表中文件
                                .setRequestCode(SELECT_VIDEO)
                                .build();
                        selFileBundle.startActivityForResult();
                    }
                    else {
                        ToastUtils.shortToastMessage("不能同时选择图片和视频!");
                        return;
                    }
                }
            }
        });

        // Tapping the text field hides the emoji panel and resets the toggle, so the next face tap
        // shows the panel again.
        editNoticeOrdinary.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                llEmoji.setVisibility(View.GONE);
                isEmoji = true;
            }
        });
    }

    /**
     * @param isVideo 是否是图片或者视频
     * @param files   上传的文件集合
     */
    protected void addNoitcePicOrVideo(boolean isVideo, ArrayList<UploadFileModel> files, AddClassNoticeModel models)
    {
        // One dataId links the upload-content row, the stored notice and the upload call. The
        // caller sends message 1 only after this method returns on the same thread, so the upload
        // receiver is woken after these rows are written.
        String dataId = UUID.randomUUID().toString();
        String uploadLoginSharedPreferences = getResources().getString(R.string.Shared_preferences_login_info);
        // Reads the class and teacher ids again from the shared GlobalVariable instance; these
        // locals shadow the fields of the same names.
        String classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        UploadResourcesType type;
        int fileType;
        if (isVideo)
        {
            type = UploadResourcesType.班级公告视频;
            fileType = 11; //上传类型
        }
        else
        {
            type = UploadResourcesType.班级公告图片;
            fileType = 10; //11:上传班级公告视频, 10:上传班级公告照片
        }


        // Order of steps: the upload-content row is written first, then the notice model under the
        // same dataId with the type's ordinal, and only then is the upload started.
        FileUploadSqliteDal dal = new FileUploadSqliteDal(AddNoticeActivity.this);
        dal.addUploadContent(UUID.randomUUID().toString(), "", BaseApplication.getDate(System.currentTimeMillis()),
                fileType, classId, "", dataId, teacherId, 0);

        dal.addUploadNotice(models, dataId, type.ordinal());
        HttpUploadDAL.uploadNoticeResuce(this, files, dataId, isVideo, type);
    }

    private void initView()
    {
        // Sets the toolbar as the action bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        llReturn = (LinearLayout) findViewById(R.id.ll_notice_return);
        llPublication = (LinearLayout) findViewById(R.id.ll_notice_publish);
    }

    //启动动画
    private void startAnimation()
    {
        // Reuses an existing dialog, which may have been created by the handler with a different
        // message.
        if (dialog == null)
        {
            dialog = new ProgressDialog(AddNoticeActivity.this);
            dialog.setMessage("正在加载……");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    // 停止加载进度条
    private void stopAnimation()
    {
        // Setting the field to null makes the next startAnimation or handler message 0 build a
        // fresh dialog.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Serializes the notice with Gson and posts it as a UTF-8 JSON body to url. The callbacks
     * close the dialog, re-enable publishing, and finish the screen only on a confirmed success.
     */
    protected void addClassNotice(String url, final AddClassNoticeModel obj)
    {
        HttpUtil httUtil = new HttpUtil();
        RequestParams requestParams = new RequestParams();

        GsonBuilder gb = new GsonBuilder();
        // The null-handling adapter is registered for every String field of the serialized model.
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        final Gson mGson = gb.create();
        String moodString = mGson.toJson(obj);
        try
        {
            // Java always supports UTF-8, so the empty catch below never runs in practice.
            StringEntity requestBean = new StringEntity(moodString, "UTF-8");
            requestParams.setBodyEntity(requestBean);
        }
        catch (UnsupportedEncodingException e)
        {
        }


        httUtil.sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                // Any response re-enables publishing. Only status 1 with data "true" finishes the
                // screen; status 1 with other data shows the failure toast, and any other status
                // shows nothing.
                stopAnimation();
                llPublication.setEnabled(true);
                String result = responseInfo.result.trim();
                HttpResultModel model = new HttpResultModel(result);
                if (model.getResponseStatus() == 1)
                {
                    boolean isSuccess = model.getData().equals("true");
                    if (isSuccess)
                    {
                        ToastUtils.shortToastMessage("添加公告成功");

                        AddNoticeActivity.this.finish();
                    }
                    else
                    {
                        ToastUtils.shortToastMessage("添加公告失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                // On a network failure the screen stays open with the text intact, so the teacher
                // can tap publish again.
                ToastUtils.showErrorToast();
                stopAnimation();
                llPublication.setEnabled(true);
            }
        });
    }


    /**
     * Ignores results that are not RESULT_OK. A picker result is read first from the serializable
     * "isSelecteImage" list; if that is missing or empty, it is read from the parcelable
     * "SEL_FILE_MODEL" FileModels, converted to PhoneImageModel with file type 1 kept as 1 and
     * every other type mapped to 0. Both cases reload the adapter and append a blank trailing
     * cell.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case SELECT_IMAGE:
                if (resultCode == RESULT_OK)
                {
                    gridView.setVisibility(View.VISIBLE);
                    Bundle b = data.getExtras();
                    if (b != null){
                        ArrayList<PhoneImageModel> selected = (ArrayList<PhoneImageModel>) b.getSerializable("isSelecteImage");
                        if (selected != null && selected.size() > 0){
                            // clear plus addAll keeps the same list object that the rest of the
                            // activity holds.
                            selectImage.clear();
                            selectImage.addAll(selected);
                            selectAdapter.loadList(selectImage);
                            selectAdapter.addModel(new PhoneImageModel());
                            selectAdapter.notifyDataSetChanged();
                        }else {
                            ArrayList<FileModel> fileModels = b.getParcelableArrayList("SEL_FILE_MODEL");
                            ArrayList<PhoneImageModel> image = new ArrayList<>();
                            if (fileModels != null && fileModels.size()>0){
                                for(FileModel fileModel:fileModels){
                                    PhoneImageModel imageModel = new PhoneImageModel();
                                    imageModel.setId(fileModel.getFileId());
                                    imageModel.setName(fileModel.getFileName());
                                    imageModel.setPhotoPath(fileModel.getFilePath());
                                    imageModel.setThumbnail(fileModel.getThumbnail());
                                    imageModel.setFileSize(fileModel.getFileLength());
                                    int type = 0;
                                    if (fileModel.getFileType() == 1){
                                        type = 1;
                                    }
                                    imageModel.setFileType(type);
                                    image.add(imageModel);
                                }
                            }
                            // An empty or missing fallback list clears the selection, leaving only
                            // the blank cell.
                            selectImage.clear();
                            selectImage.addAll(image);
                            selectAdapter.loadList(selectImage);
                            selectAdapter.addModel(new PhoneImageModel());
                            selectAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

            case SELECT_VIDEO:
                if (resultCode == RESULT_OK)
                {
                    gridView.setVisibility(View.VISIBLE);
                    Bundle b = data.getExtras();
                    if (b != null) {
                        // Replaces the selectImage reference, unlike the image case. If the extra
                        // is missing, the field is briefly null until the else branch assigns a
                        // new list.
                        selectImage = (ArrayList<PhoneImageModel>) b.getSerializable("isSelecteImage");
                        if (selectImage != null && selectImage.size()>0){
                            selectAdapter.loadList(selectImage);
                            selectAdapter.addModel(new PhoneImageModel());
                            selectAdapter.notifyDataSetChanged();
                        }else {
                            ArrayList<FileModel> fileModels = b.getParcelableArrayList("SEL_FILE_MODEL");
                            selectImage = new ArrayList<>();
                            if (fileModels != null && fileModels.size()>0){
                                for(FileModel fileModel:fileModels){
                                    PhoneImageModel image = new PhoneImageModel();
                                    image.setId(fileModel.getFileId());
                                    image.setName(fileModel.getFileName());
                                    image.setPhotoPath(fileModel.getFilePath());
                                    image.setThumbnail(fileModel.getThumbnail());
                                    image.setFileSize(fileModel.getFileLength());
                                    int type = 0;
                                    if (fileModel.getFileType() == 1){
                                        type = 1;
                                    }
                                    image.setFileType(type);
                                    selectImage.add(image);
                                }
                            }
                            selectAdapter.loadList(selectImage);
                            selectAdapter.addModel(new PhoneImageModel());
                            selectAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismisses any dialog before the window is torn down and stops EventBus delivery to this
        // activity.
        stopAnimation();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created during activity construction on the main thread, so its messages are handled there
     * even when they are sent from the publish threads.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Message 0 creates the dialog with its own text when none exists yet, so
                // publishing can show progress without calling startAnimation.
                case 0:
                    if (dialog == null)
                    {
                        dialog = new ProgressDialog(AddNoticeActivity.this);
                        dialog.setMessage("正在处理");
                        dialog.setCanceledOnTouchOutside(false);
                    }
                    dialog.show();
                    break;
                case 1:
                    // Dismisses without clearing the field, so a later message 0 or startAnimation
                    // shows the same instance again.
                    if (dialog != null)
                    {
                        dialog.dismiss();
                    }
                    // Sends a broadcast with the upload receiver's action name so the receiver
                    // starts uploading the rows stored by addNoitcePicOrVideo.
                    if (!isNotice && selectImage != null && selectImage.size() > 0)
                    {
                        //通知上传广播接收器，激活上传功能
                        Intent intent = new Intent();
                        intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
                        BaseApplication.getContext().sendBroadcast(intent);

                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * EventBus calls this on the main thread for each posted PhoneImageModel. The model is removed
     * from selectImage by equality, and the adapter is reloaded with a fresh blank trailing cell.
     * A null model or an empty selection is ignored.
     */
    public void onEventMainThread(PhoneImageModel model)
    {
        if(selectImage.size() > 0)
        {
            if(model != null)
            {
                selectImage.remove(model);
                selectAdapter.loadList(selectImage);
                selectAdapter.addModel(new PhoneImageModel());
                selectAdapter.notifyDataSetChanged();
            }
        }
    }
}
