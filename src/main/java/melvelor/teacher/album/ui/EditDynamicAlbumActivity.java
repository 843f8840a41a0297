/*
 * Lets a user create or edit a photo album. Depending on the case, it loads either the files
 * picked beforehand (new album) or an existing album's photos into a three-column grid whose first
 * entry is an add button. The user can reorder, preview and add photos, then submit the title,
 * intro and ordered photo list. The fromType extra, read in initData, decides both what is loaded
 * and whether postAddDynamic or postUpdateDynamic runs on the finish tap. When some photos are
 * local, the album is saved locally and their uploads are queued on the HttpUploadManage
 * singleton; progress comes through its update listener and the outcome comes as EventBus events,
 * while with no local photos the presenter submits directly and answers through the view
 * callbacks.
 */
package melvelor.teacher.album.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.common.UploadFileModel;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.recyclerview.SimpleItemTouchHelperCallback;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.medialibrary.shoot.MediaCameraRecordingShootBundle;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.album.adapter.SelFileAdapter;
import melvelor.teacher.album.mvp.AlbumSqlLiteDal;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.AddDAPhotoModel;
import melvelor.teacher.album.mvp.model.AddDynamicAlbumModel;
import melvelor.teacher.album.mvp.presenter.DynamicAlbumEditPresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.UploadLoadingDialog;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.httpupload.BatchUploadFileModel;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.upload.UploadFileServerPath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as its own MVP view, grid click listener and action-sheet listener, so presenter answers,
 * grid taps and menu choices all land on this one instance.
 */
public class EditDynamicAlbumActivity extends MVPBaseActivity<IAlbumContract.IDynamicAlbumEditView, DynamicAlbumEditPresenter>
        implements View.OnClickListener, IAlbumContract.IDynamicAlbumEditView, SelFileAdapter.onItemClickListener
                ,MySetColorActionSheet.ActionSheetListener{
    /**
     * Intent extra keys. FLAG_CLASS_ID, FLAG_SEL_DYNAMIC_ALBUM_STYLE_ID and
     * FLAG_IMPORT_DYNAMIC_NAME are read only when FROM_TYPE is 0 or 1, and ADD_DYNAMIC_MODEL only
     * when it is 2.
     */
    public final static String FLAG_CLASS_ID = "FLAG_CLASS_ID";//班级id
    public final static String FLAG_SEL_DYNAMIC_ALBUM_STYLE_ID = "FLAG_SEL_DYNAMIC_ALBUM_STYLE_ID";
    public final static String FLAG_IMPORT_DYNAMIC_NAME = "FLAG_IMPORT_DYNAMIC_NAME";//导入动感影集名称
    public final static String ADD_DYNAMIC_MODEL = "ADD_DYNAMIC_MODEL";//待编辑的影集数据
    public final static String FROM_TYPE = "FROM_TYPE";//页面来源：0、1：新建影集；2：编辑影集
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RecyclerView mRecyclerDynamicAlbumView;
    private EditText mEtDynamicAlbumTitle;
    private EditText mEditDynamicIntro;
    private UploadLoadingDialog uploadLoadingDialog;
    private RelativeLayout mReEdit;

    /**
     * 班级ID
     */
    private String classId;
    /**
     * 动感影集模板id
     */
    private String templateId;
    /**
     * 影集名称
     */
    private String importDynamicName;
    /**
     * 从选择页取得媒体文件
     */
    private ArrayList<FileModel> fileModels;
    private SelFileAdapter selFileAdapter;
    /**
     * Request codes handed to the picker and camera builders; onActivityResult tells the two
     * results apart by them.
     */
    private final static int FLAG_SEL_PHOTO_FILE_MODEL = 101;//选择照片
    private final static int FLAG_SHOOT_PHOTO_FILE_MODEL = 102;//拍摄照片

    /**
     * Created lazily, on the first submit that has local files to upload.
     */
    private AlbumSqlLiteDal albumSqlLiteDal;//影集本地存储工具
    /*
     * 记录跳转当前页面来源
     *
     * 0、1：新建影集
     * 2：编辑影集
     */
    private int fromType;

    /**
     * 待编辑的影集
     */
    public AddDynamicAlbumModel addDynamicAlbumModel;

    /**
     * 修改影集的Id
     */
    private String dynamicAlbumModelId;

    /**
     * No-op listener installed in onDestroy. Being static, it holds no reference to any activity,
     * unlike the anonymous listener set in initView, which keeps this instance reachable from the
     * singleton.
     */
    private static final HttpUploadManage.IUpdateUI IDLE_UPDATE_UI = new HttpUploadManage.IUpdateUI() {
        @Override
        public void updateUi(String foreignKey, UploadFileModel uploadParameterModel) {
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; while registered, upload results reach
        // onEventMainThread even if another screen is on top.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_edit_dynamic_album);
        // initView must run first: it creates the adapter with its add-button entry and the text
        // fields that initData fills.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Swapping the listener stops the singleton from holding this destroyed activity or
        // calling lintFileUpload on it.
        HttpUploadManage.getInstance(this).setUpdateListener(IDLE_UPDATE_UI);
    }

    /**
     * 上传结果的回调
     * @param eventAlbumData
     */
    public void onEventMainThread(EventAlbumData eventAlbumData) {
        if (eventAlbumData == null) {
            return;
        }
        // The event name picks the outcome, and any other name is ignored. Both success cases
        // expect getT() to be a String array with the face URL at index 0 and the album id at
        // index 1.
        switch (eventAlbumData.getStrNet()){
            case "EDIT_DYNAMIC_ALBUM_UPDATE_UPLOAD_SUCCESS":
                closeUploadLoadingDialog();
                try {
                    ToastUtils.shortToastMessage(this, "上传成功");
                    // A payload of another type or a shorter array throws here; the catch only
                    // logs it, so the screen stays open with the dialog already closed.
                    String[] resultData = (String[]) eventAlbumData.getT();
                    // Unlike the plain success case below, this one also passes FROM_TYPE 1 and
                    // the template id on to the style list.
                    startActivity(new Intent(this,DynamicAlbumStyleListActivity.class)
                        .putExtra("FLAG_DYNAMIC_ALBUM_ID",resultData[1])
                        .putExtra("FLAG_DYNAMIC_ALBUM_URL",resultData[0])
                            .putExtra(EditDynamicAlbumActivity.FROM_TYPE,1)
                            .putExtra("FLAG_DYNAMIC_ALBUM_TEMPLATE_ID",templateId)
                    );
                    finish();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            case "EDIT_DYNAMIC_ALBUM_UPLOAD_FAILURE":
                closeUploadLoadingDialog();
                ToastUtils.shortToastMessage(this,"上传失败");
                break;
            case "EDIT_DYNAMIC_ALBUM_UPLOAD_SUCCESS":
                closeUploadLoadingDialog();
                try {
                    ToastUtils.shortToastMessage(this, "上传成功");
                    String[] resultData = (String[]) eventAlbumData.getT();
                    startActivity(new Intent(this,DynamicAlbumStyleListActivity.class)
                            .putExtra("FLAG_DYNAMIC_ALBUM_ID",resultData[1])
                            .putExtra("FLAG_DYNAMIC_ALBUM_URL",resultData[0])
                    );
                    finish();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;

        }
    }

    @Override
    protected DynamicAlbumEditPresenter createPresenter() {
        DynamicAlbumEditPresenter presenter = new DynamicAlbumEditPresenter(this);
        // Attaching here lets mPresenter call back the IDynamicAlbumEditView methods further down.
        presenter.attachView(this);
        return presenter;
    }

    private void initData(){
        // With no extras nothing is loaded and fromType stays 0, so the finish tap takes the
        // create path with null class and template ids.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            fromType = bundle.getInt(FROM_TYPE,0);
            // Values other than 0, 1 and 2 load nothing, and onClick then submits nothing.
            switch (fromType){
                case 0:
                case 1://新建影集
                    classId = bundle.getString(FLAG_CLASS_ID,"");
                    // Files picked before this screen opened, stored under the same SEL_FILE_MODEL
                    // key that the picker result uses in onActivityResult.
                    fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                    templateId = bundle.getString(FLAG_SEL_DYNAMIC_ALBUM_STYLE_ID);
                    importDynamicName = bundle.getString(FLAG_IMPORT_DYNAMIC_NAME,"");
                    // An absent or empty imported name leaves the title field blank.
                    mEtDynamicAlbumTitle.setText(TextUtils.isEmpty(importDynamicName) ? "" : importDynamicName);
                    if(fileModels != null && fileModels.size() > 0){
                        initFileModels();
                    }
                    break;
                case 2://编辑影集进入
                    // Id, class and template come from the existing album so postUpdateDynamic can
                    // send them back unchanged. A null model leaves the screen empty, and
                    // postUpdateDynamic then returns without saving.
                    addDynamicAlbumModel = bundle.getParcelable(ADD_DYNAMIC_MODEL);
                    if(addDynamicAlbumModel!=null){
                        dynamicAlbumModelId = addDynamicAlbumModel.getId();
                        classId = addDynamicAlbumModel.getClassId();
                        templateId = addDynamicAlbumModel.getTemplateId();
                        String albumTitle = addDynamicAlbumModel.getTitle();
                        mEtDynamicAlbumTitle.setText(TextUtils.isEmpty(albumTitle) ? "" : albumTitle);
                        mEditDynamicIntro.setText(TextUtils.isEmpty(addDynamicAlbumModel.getAlbumInfo())
                                ? "" : addDynamicAlbumModel.getAlbumInfo());
                        List<AddDAPhotoModel> photoModels = addDynamicAlbumModel.getPhotoList();
                        if(photoModels!=null && photoModels.size()>0){
                            lintPhotoList(photoModels);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 把影集里的照片加入列表
     * @param photoModels
     */
    private void lintPhotoList(@NonNull List<AddDAPhotoModel> photoModels) {
        // Each entry is marked server-sourced so the submit methods keep its id and path instead
        // of uploading it again; the server thumbnail is carried over as well.
        ArrayList<FileModel> fileModels = new ArrayList<>();
        for (AddDAPhotoModel addDAPhotoModel :photoModels) {
            FileModel fileModel = new FileModel();
            fileModel.setFileId(addDAPhotoModel.getId());
            fileModel.setFilePath(addDAPhotoModel.getPhotoPath());
            fileModel.setThumbnail(addDAPhotoModel.getThumbnail());
            fileModel.setServerSource(true);
            fileModels.add(fileModel);
        }
        if(selFileAdapter != null){
            selFileAdapter.addDataModel(fileModels);
        }
    }

    private void initFileModels(){
        if(selFileAdapter != null){
            selFileAdapter.addDataModel(fileModels);
        }
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("编辑影集");
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mTvEdit.setText("完成");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        //修改按钮
        mReEdit = (RelativeLayout)findViewById(R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);
        mEtDynamicAlbumTitle = (EditText) findViewById(R.id.et_dynamic_album_title);
        mRecyclerDynamicAlbumView = (RecyclerView) findViewById(R.id.recycler_dynamic_album_view);
        mEditDynamicIntro = (EditText) findViewById(R.id.edit_dynamic_intro);
        mRecyclerDynamicAlbumView.setLayoutManager(new GridLayoutManager(this, 3));

        // Each cell is a square one third of the screen width after 30dp of margin: on a 1080px
        // screen at density 3, (1080 - 90) / 3 = 330px.
        int width = ScreenUtils.getScreenWidth(this);
        selFileAdapter = new SelFileAdapter(this,(width - DisplayUtils.dp2px(this, 30))/3,
                (width - DisplayUtils.dp2px(this, 30))/3);
        // The add-button entry (fileType 2) goes in first. Both submit methods drop index 0, and
        // itemClickCallBack shifts positions by one, on that basis.
        FileModel fileModel = new FileModel();
        fileModel.setFileType(2);//添加图片按钮
        selFileAdapter.initMData(fileModel);
        selFileAdapter.setItemClickListener(this);
        mRecyclerDynamicAlbumView.setAdapter(selFileAdapter);

        // The touch helper moves entries within the adapter; whatever order getMds returns at
        // submit time becomes each photo's orderNum.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(selFileAdapter));
        itemTouchHelper.attachToRecyclerView(mRecyclerDynamicAlbumView);

        // This anonymous listener replaces any earlier one on the shared singleton and holds this
        // activity until onDestroy swaps it out.
        HttpUploadManage
                .getInstance(this)
                .setUpdateListener(new HttpUploadManage.IUpdateUI() {
                    @Override
                    public void updateUi(String foreignKey, UploadFileModel uploadParameterModel) {
                        //获取上传文件数量及进度
                        lintFileUpload(foreignKey);
                    }
                });
    }

    /**
     * 处理上传文件数量和进度
     * @param foreignKey
     */
    private void lintFileUpload(String foreignKey) {
        // Looks up the batch the manager reports on; an unknown key leaves the dialog text
        // unchanged.
        BatchUploadFileModel  batchUploadFileModel = HttpUploadManage
                .getInstance(this)
                .uploadList
                .get(foreignKey);
        if(batchUploadFileModel!=null){
            int maxCount = batchUploadFileModel.getUploadCount();//上传总数量
            // The subtraction treats getCurrentUploadCount as the files still pending: 5 in total
            // with 3 pending shows 正在上传2/5.
            int upIndex = maxCount - batchUploadFileModel.getCurrentUploadCount();//当前已上传数量
            String uploadInfo = "正在上传"+upIndex+"/"+maxCount;
            // Progress that arrives before the dialog is shown, or after it is closed, is dropped.
            if((uploadLoadingDialog != null)&&(uploadLoadingDialog.isShowing())){
                uploadLoadingDialog.setLoadingInfo(uploadInfo);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_return:
                finish();
                break;
            //完成修改
            case R.id.re_edit:
                // Taps that ClickUtils judges a fast double click are ignored, so one finish tap
                // cannot queue the same album twice.
                if(!ClickUtils.isFastDoubleClick(v.getId())){
                    switch (fromType){
                        case 0:
                        case 1://新建影集
                            postAddDynamic();
                            break;
                        case 2://编辑影集进入
                            postUpdateDynamic();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 保存编辑的影集
     */
    private void postUpdateDynamic() {
        // Only the title is required; an empty intro is sent as an empty string.
        String albumTitle = mEtDynamicAlbumTitle.getText().toString();
        if (TextUtils.isEmpty(albumTitle)) {
            MyAlertDialog.showAlertConfirmDialog(this, "提示", "请输入标题", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();

            return;
        }
        // Without the album read in initData there is no teacher id or original id to update, so
        // nothing is sent.
        if(addDynamicAlbumModel == null){
            return;
        }

        String albumInfo = mEditDynamicIntro.getText().toString();

        // A fresh model rather than the one received: it keeps the original id and teacher, is
        // marked as an update, and gets its photo list rebuilt from the grid.
        AddDynamicAlbumModel dynamicAlbumModel = new AddDynamicAlbumModel();
        dynamicAlbumModel.setAlbumInfo(albumInfo);
        dynamicAlbumModel.setClassId(classId);
        dynamicAlbumModel.setTeacherId(addDynamicAlbumModel.getTeacherId());
        dynamicAlbumModel.setTemplateId(templateId);
        dynamicAlbumModel.setTitle(albumTitle);
        dynamicAlbumModel.setIsUpdate(1);
        dynamicAlbumModel.setId(dynamicAlbumModelId);

        if(selFileAdapter != null){
            List<AddDAPhotoModel> photoModels;
            ArrayList<UploadFileModel> uploadFileModels;
            ArrayList<FileModel> fileModels = selFileAdapter.getMds();
            // An empty adapter sends nothing; a list holding only the add-button entry is
            // submitted directly with an empty photo list.
            if(fileModels != null&&fileModels.size()>0){
                photoModels = new ArrayList<>();
                uploadFileModels = new ArrayList<>();
                // Works on a copy, so removing index 0 (the add-button entry) leaves the adapter's
                // own list untouched.
                List<FileModel> fileModels_cp = new ArrayList<>();
                fileModels_cp.addAll(fileModels);
                fileModels_cp.remove(0);
                for (int i = 0; i < fileModels_cp.size(); ++i){
                    FileModel fileModel_i = fileModels_cp.get(i);
                    AddDAPhotoModel addDAPhotoModel = new AddDAPhotoModel();
                    addDAPhotoModel.setId(fileModel_i.getFileId());
                    // orderNum follows the grid order after the add-button entry is dropped, so
                    // the first photo gets 0.
                    addDAPhotoModel.setOrderNum(i);
                    // Server photos keep their id and path and reuse the path as thumbnail. Local
                    // photos get a new random server id and the save path pathAlbumPhoto + id +
                    // "." + extension; for example, id abc and a jpg file give pathAlbumPhoto +
                    // "abc.jpg". The record takes that path and id before the file is even
                    // uploaded.
                    if (fileModel_i.isServerSource()) {
                        addDAPhotoModel.setPhotoPath(fileModel_i.getFilePath());
                        addDAPhotoModel.setThumbnail(addDAPhotoModel.getPhotoPath());
                    }else{
                        UploadFileModel uploadFileModel = new UploadFileModel(fileModel_i.getFilePath().replace("file://", ""));
                        uploadFileModel.setServerId(UUID.randomUUID().toString());
                        uploadFileModel.setServerSavePath(UploadFileServerPath.pathAlbumPhoto + uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
                        uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                        uploadFileModel.setIsVideo(false);
                        uploadFileModel.setWaitWifi("0");
                        uploadFileModels.add(uploadFileModel);
                        addDAPhotoModel.setPhotoPath(uploadFileModel.getServerSavePath());
                        addDAPhotoModel.setId(uploadFileModel.getServerId());
                    }
                    photoModels.add(addDAPhotoModel);
                }
                dynamicAlbumModel.setPhotoList(photoModels);
                //有文件上传
                if(uploadFileModels.size()>0){
                    if(albumSqlLiteDal == null){
                        albumSqlLiteDal = new AlbumSqlLiteDal(this);
                    }
                    // The album, already pointing at the future server paths, is stored locally
                    // before its uploads are queued under its id. No presenter call is made on
                    // this path, so the outcome reaches this screen only as EventAlbumData events.
                    albumSqlLiteDal.editDynamicAlbumModel(dynamicAlbumModel);//存入本地

                    HttpUploadManage
                            .getInstance(this)
                            .addUploadThread(uploadFileModels,dynamicAlbumModel.getId(), UploadResourcesType.动感影集);
                    // Opens after queueing; lintFileUpload then rewrites its text as progress
                    // arrives.
                    showUploadLoadingDialog();//弹出框
                }else {
                    //直接提交数据
                    mPresenter.postUpdateDynamicAlbum(dynamicAlbumModel);
                }
            }
        }
    }

    /**
     * 新增动感影集
     */
    private void postAddDynamic() {
        // Same flow as postUpdateDynamic, except that the album gets a new random id and the
        // current teacher id from GlobalVariable, and isUpdate is never set.
        String albumTitle = mEtDynamicAlbumTitle.getText().toString();
        if (TextUtils.isEmpty(albumTitle)) {
            MyAlertDialog.showAlertConfirmDialog(this, "提示", "请输入标题", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();

            return;
        }
        String albumInfo = mEditDynamicIntro.getText().toString();

        AddDynamicAlbumModel dynamicAlbumModel = new AddDynamicAlbumModel();
        dynamicAlbumModel.setAlbumInfo(albumInfo);
        dynamicAlbumModel.setClassId(classId);
        dynamicAlbumModel.setId(UUID.randomUUID().toString());
        dynamicAlbumModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        dynamicAlbumModel.setTemplateId(templateId);
        dynamicAlbumModel.setTitle(albumTitle);

        if(selFileAdapter != null){
            List<AddDAPhotoModel> photoModels;
            ArrayList<UploadFileModel> uploadFileModels;
            ArrayList<FileModel> fileModels = selFileAdapter.getMds();
            if(fileModels != null&&fileModels.size()>0){
                photoModels = new ArrayList<>();
                uploadFileModels = new ArrayList<>();
                List<FileModel> fileModels_cp = new ArrayList<>();
                fileModels_cp.addAll(fileModels);
                fileModels_cp.remove(0);
                for (int i = 0;i < fileModels_cp.size(); ++i){
                    FileModel fileModel_i = fileModels_cp.get(i);
                    AddDAPhotoModel addDAPhotoModel = new AddDAPhotoModel();
                    addDAPhotoModel.setId(fileModel_i.getFileId());
                    addDAPhotoModel.setOrderNum(i);
                    if (fileModel_i.isServerSource()) {
                        addDAPhotoModel.setPhotoPath(fileModel_i.getFilePath());
                        addDAPhotoModel.setThumbnail(addDAPhotoModel.getPhotoPath());
                    }else{
                        UploadFileModel uploadFileModel = new UploadFileModel(fileModel_i.getFilePath().replace("file://", ""));
                        uploadFileModel.setServerId(UUID.randomUUID().toString());
                        uploadFileModel.setServerSavePath(UploadFileServerPath.pathAlbumPhoto + uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
                        uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                        uploadFileModel.setIsVideo(false);
                        uploadFileModel.setWaitWifi("0");
                        uploadFileModels.add(uploadFileModel);
                        addDAPhotoModel.setPhotoPath(uploadFileModel.getServerSavePath());
                        addDAPhotoModel.setId(uploadFileModel.getServerId());
                    }
                    photoModels.add(addDAPhotoModel);
                }
                dynamicAlbumModel.setPhotoList(photoModels);
                //有文件上传
                if(uploadFileModels.size()>0){
                    if(albumSqlLiteDal == null){
                        albumSqlLiteDal = new AlbumSqlLiteDal(this);
                    }
                    // Saved locally and queued under the new random id; the presenter is called
                    // only when there is nothing to upload.
                    albumSqlLiteDal.editDynamicAlbumModel(dynamicAlbumModel);//存入本地

                    HttpUploadManage
                            .getInstance(this)
                            .addUploadThread(uploadFileModels,dynamicAlbumModel.getId(), UploadResourcesType.动感影集);
                    showUploadLoadingDialog();//弹出框
                }else {
                    //直接提交数据
                    mPresenter.postAddDynamicAlbum(dynamicAlbumModel);
                }
            }
        }
    }

    /**
     * 显示上传文件弹出框
     */
    private void showUploadLoadingDialog(){
        // Creates a new dialog on every call. Touching outside does not close it, so it stays
        // until closeUploadLoadingDialog runs on a result.
        uploadLoadingDialog = new UploadLoadingDialog(this, R.style.dialogP);
        uploadLoadingDialog.show();
        uploadLoadingDialog.setCanceledOnTouchOutside(false);
        uploadLoadingDialog.setLoadingInfo("正在准备上传");
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String err) {

    }

    @Override
    public void postUpdateDynamicAlbum(String faceUrl) {
        // An empty faceUrl means failure: the toast shows and the screen stays open so the user
        // can tap finish again. On success, REFRESH_DYNAMIC_ALBUM is broadcast for any subscriber
        // to reload, then the screen closes.
        closeUploadLoadingDialog();
        if(!TextUtils.isEmpty(faceUrl)){
            ToastUtils.shortToastMessage(this,"上传成功");
            EventBus.getDefault().post(new EventAlbumData("REFRESH_DYNAMIC_ALBUM"));
            finish();
        }else {
            ToastUtils.shortToastMessage(this,"上传失败");
        }
    }

    @Override
    public void postAddDynamicAlbum(String faceUrl, String albumId) {
        // On success, opens the style list for the new album with its id and face URL, the same
        // extras the upload success event passes.
        closeUploadLoadingDialog();
        if(!TextUtils.isEmpty(faceUrl)){
            ToastUtils.shortToastMessage(this,"上传成功");
            startActivity(new Intent(this,DynamicAlbumStyleListActivity.class)
                    .putExtra("FLAG_DYNAMIC_ALBUM_ID",albumId)
                    .putExtra("FLAG_DYNAMIC_ALBUM_URL",faceUrl));
            finish();
        }else {
            ToastUtils.shortToastMessage(this,"上传失败");
        }
    }

    private void closeUploadLoadingDialog(){
        // The field is cleared only when the dialog was showing; a dialog that was created but
        // already hidden keeps its reference.
        if((uploadLoadingDialog != null)&&(uploadLoadingDialog.isShowing())){
            uploadLoadingDialog.dismiss();
            uploadLoadingDialog = null;
        }
    }

    @Override
    public void itemClickCallBack(FileModel fileModel, int position) {
        // Any entry but the add button opens a preview of every photo in the grid; the add button
        // opens the shoot-or-pick menu instead.
        if(fileModel.getFileType() != 2){
            ArrayList<FileModel> fileModels = selFileAdapter.getMds();
            if(fileModels == null){
                return;
            }
            Intent intent = new Intent(this,PreviewViewActivity.class);
            List<MyPhotoModel> photoModels = new ArrayList<>();
            for (FileModel fileModel_i :fileModels){
                if(fileModel_i.getFileType() != 2){
                    MyPhotoModel myPhotoModel = new MyPhotoModel();
                    myPhotoModel.id = fileModel_i.getFileId();
                    // Entries of fileType 1 are flagged as video for the preview.
                    myPhotoModel.isVideo = fileModel_i.getFileType() == 1;
                    myPhotoModel.photoPath = fileModel_i.getFilePath();
                    myPhotoModel.thumbnail = fileModel_i.getThumbnail();
                    photoModels.add(myPhotoModel);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", (Serializable) photoModels);
            // photoModels leaves out the placeholder, so the adapter position is shifted down by
            // one.
            bundle.putInt("ImagePosition",position - 1);
            bundle.putBoolean("photo_is_show_del",false);
            bundle.putBoolean("PHOTO_IS_SHOW_DOWNLOAD",false);
            bundle.putBoolean("PHOTO_IS_SHOW_SHARE",false);
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }

        String[] strings = {
                "拍摄照片",
                "本地照片"
        };

        // The menu items are built from the two labels plus fromType as a string;
        // onOtherButtonClick later dispatches on each item's MenuIcon.
        ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(this, String.valueOf(fromType),strings);
        MySetColorActionSheet
                .createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menuModels)
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();

        setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menuModel) {
        // MenuIcon 0 opens the camera and 1 the local picker, both limited to 50 photos and
        // returning under the request codes above; other values do nothing.
        switch (menuModel.MenuIcon){
            case 0://拍摄
                //调取拍摄功能
                MediaCameraRecordingShootBundle mediaCameraRecordingShootBundle = new MediaCameraRecordingShootBundle
                        .CameraRecordingShootBundleBuilder()
                        .setActivity(this)
                        .setMaxShootNum(50)//最多允许50
                        .setShootType(1)//只允许拍摄照片
                        .setRequestCode(FLAG_SHOOT_PHOTO_FILE_MODEL)
                        .build();
                mediaCameraRecordingShootBundle.startActivityForResult();
                break;
            case 1://选择本地照片
                //选择照片文件
                LocalFileBundle localFileBundle = new LocalFileBundle
                        .LocalFileBundleBuilder()
                        .setActivity(this)
                        .setContext(this)
                        .setLoaderType(1)//只允许图片
                        .setFileModels(getOldSelFileModel())//原来已选过的媒体文件Model,排除服务器
                        .setSelFileNum(50)//预设可支持多少选择文件
                        .setRequestCode(FLAG_SEL_PHOTO_FILE_MODEL)
                        .build();
                localFileBundle.startActivityForResult();
        }
    }

    /**
     * 获取之前选取过还存在的本地媒体文件
     * 目的是，后面的选取功能能排除之前已选过的本地文件
     * @return
     */
    private ArrayList<FileModel> getOldSelFileModel(){
        // Keeps only entries whose fileType is 0, which leaves out the add-button entry (type 2).
        ArrayList<FileModel> fileModels = new ArrayList<>();
        if(selFileAdapter != null) {
            for (FileModel fileModel_i : selFileAdapter.getMds()){
                if(fileModel_i.getFileType() == 0){//服务器来源的不用记录
                    fileModels.add(fileModel_i);
                }
            }
        }
        return fileModels;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and empty lists change nothing, so backing out of the picker or camera
        // keeps the grid as it was.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == FLAG_SEL_PHOTO_FILE_MODEL){
                if(data != null){
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                        if(selFileAdapter != null){
                            if(fileModels != null){
                                if(fileModels.size()>0){
                                    // The picker result rebuilds the grid. The entries are
                                    // cleared, the add-button entry goes back in first so index 0
                                    // stays the placeholder the submit methods drop, and the
                                    // picked files follow.
                                    selFileAdapter.deleteMDatas();
                                    FileModel fileModel = new FileModel();
                                    fileModel.setFileType(2);//添加图片按钮
                                    selFileAdapter.addDataModelOne(fileModel);
                                    selFileAdapter.addDataModel(fileModels);
                                }
                            }
                        }
                    }
                }
            }else if(requestCode == FLAG_SHOOT_PHOTO_FILE_MODEL){
                if(data != null){
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                        if(selFileAdapter != null){
                            if(fileModels != null){
                                if(fileModels.size()>0){
                                    // Camera results are appended after the existing entries,
                                    // which leaves the add-button entry at index 0.
                                    selFileAdapter.addDataModel(fileModels);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
