/*
 * Collects text, a target album, a share-to-parents flag and a grid of files, then publishes them
 * as a new class-album entry or as changes to an existing one. onCreate reads the intent, fetches
 * the album list when none was passed, and in edit mode asks the presenter for the stored entry,
 * whose answer refills the form. publish turns the grid into photo and video records, giving files
 * not yet on the server upload jobs with fresh ids and server paths. With no uploads the presenter
 * sends the record; otherwise it is stored locally and the uploads are queued.
 */
package melvelor.teacher.album.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.melvelor.common.UploadFileModel;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.SelAlbumFragmentAdapter;
import melvelor.teacher.album.adapter.SelFileAdapter;
import melvelor.teacher.album.mvp.AlbumSqlLiteDal;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.CAAddMoodModel;
import melvelor.teacher.album.mvp.model.CAAddMoodPhotoModel;
import melvelor.teacher.album.mvp.model.CAAddMoodVideoModel;
import melvelor.teacher.album.mvp.model.CAUpdateMoodModel;
import melvelor.teacher.album.mvp.presenter.AddClassAlbumFilePresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.upload.UploadFileServerPath;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 班级相册发布/编辑：把选好的照片或视频（SEL_FILE_MODEL）连同文字发布到所选相册（ALBUM_MODEL_LIST / FLAG_ALBUM_ID）。
 * FROM_TYPE 0：照片，1：视频，2：编辑已有动态（FLAG_MOOD_ID）。本地文件先经 HttpUploadManage 上传，
 * 全部上传完后由它提交动态；没有本地文件时直接提交。
 */
public class AddClassAlbumFileActivity extends MVPBaseActivity<IAlbumContract.IAddClassAlbumFileView, AddClassAlbumFilePresenter>
        implements View.OnClickListener, IAlbumContract.IAddClassAlbumFileView {
    private EditText mEtContent;
    private TextView mTvAlbumName;
    private CheckBox mCbShareParent;
    private SelFileAdapter selFileAdapter;

    /**
     * Read from FROM_TYPE; only the value 2 changes anything in this class, selecting the edit
     * title, the load of the stored entry and the update path.
     */
    private int fromType;
    private String classId;
    /**
     * Set only in edit mode, where it is both the entry to update and the key the uploads are
     * queued under.
     */
    private String moodId;
    /**
     * The chosen album; null or empty blocks publish.
     */
    private String albumId;
    private ArrayList<AlbumModel> albumModels;
    /**
     * Kept as a field so the dialog's listeners can dismiss it.
     */
    private SelAlbumDialogFragment selAlbumDialogFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any presenter call below, so results they post can reach
        // onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_class_album_file);
        RelativeLayout reReturn = findViewById(R.id.re_return);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvEdit = findViewById(R.id.tv_edit);
        mEtContent = findViewById(R.id.et_content);
        mTvAlbumName = findViewById(R.id.tv_album_name);
        mCbShareParent = findViewById(R.id.cb_share_parent);
        RecyclerView recyclerView = findViewById(R.id.recycler_file_view);
        reReturn.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        mTvAlbumName.setOnClickListener(this);
        // A quarter of the screen width per cell matches the four-column grid; e.g. 1080 pixels
        // gives 270-pixel cells.
        int width = getResources().getDisplayMetrics().widthPixels / 4;
        selFileAdapter = new SelFileAdapter(this, width, width);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(selFileAdapter);

        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle is treated as empty, so every value falls back to its default or
        // null.
        if (bundle == null) bundle = new Bundle();
        fromType = bundle.getInt("FROM_TYPE", 0);
        classId = bundle.getString("SEL_CLASS_ID");
        albumId = bundle.getString("FLAG_ALBUM_ID");
        albumModels = bundle.getParcelableArrayList("ALBUM_MODEL_LIST");
        ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
        if (fileModels != null) selFileAdapter.initMDatas(fileModels);
        tvTitle.setText(fromType == 2 ? "编辑" : "发布到班级相册");
        // With no album list passed in, the list starts empty and the presenter is asked for it;
        // getClassAlbumList later shows the name.
        if (albumModels == null) {
            albumModels = new ArrayList<>();
            mPresenter.getClassAlbumList(classId, GlobalVariable.getGlobalVariable().getTeacherId());
        } else {
            showAlbumName();
        }
        if (fromType == 2) {
            moodId = bundle.getString("FLAG_MOOD_ID");
            // The stored entry comes back through getMoodForUpdate, which replaces the album id,
            // text and share flag and passes the entry's files to the grid.
            mPresenter.getMoodForUpdate(moodId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected AddClassAlbumFilePresenter createPresenter() {
        AddClassAlbumFilePresenter presenter = new AddClassAlbumFilePresenter(this);
        presenter.attachView(this);
        return presenter;
    }

    /** 发布结果（由 AddClassAlbumFilePresenter 经 EventBus 发出） */
    public void onEventMainThread(EventAlbumData eventAlbumData) {
        // Events without a type string are ignored, as are types other than the four below.
        if (eventAlbumData == null || eventAlbumData.getStrNet() == null) return;
        switch (eventAlbumData.getStrNet()) {
            case "EDIT_CLASS_ALBUM_FILE_UPLOAD_SUCCESS":
            case "EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS":
                ToastUtils.shortToastMessage(this, "发布成功");
                // Success closes the screen; failure only shows the toast and leaves the form for
                // another try.
                finish();
                break;
            case "EDIT_CLASS_ALBUM_FILE_UPLOAD_FAILURE":
            case "EDIT_CLASS_ALBUM_FILE_UPDATE_FAILURE":
                ToastUtils.shortToastMessage(this, "发布失败");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.re_return) {
            finish();
        } else if (id == R.id.tv_album_name) {
            selAlbum();
        } else if (id == R.id.tv_edit) {
            publish();
        }
    }

    private void showAlbumName() {
        for (AlbumModel albumModel : albumModels) {
            // The first album whose id equals albumId wins; a null albumId or no match leaves the
            // prompt text.
            if (albumModel.getAlbumId() != null && albumModel.getAlbumId().equals(albumId)) {
                mTvAlbumName.setText(albumModel.getAlbumName());
                return;
            }
        }
        mTvAlbumName.setText("请选择相册");
    }

    private void selAlbum() {
        // A fresh dialog each time, given the current list; picking an album only stores its id
        // and refreshes the label.
        selAlbumDialogFragment = new SelAlbumDialogFragment();
        selAlbumDialogFragment.setStrTitle("选择相册");
        selAlbumDialogFragment.setAlbumModels(albumModels);
        selAlbumDialogFragment.setSelAlbumItemListener(new SelAlbumFragmentAdapter.OnSelAlbumItemListener() {
            @Override
            public void selAlbumItem(AlbumModel albumModel) {
                selAlbumDialogFragment.dismiss();
                albumId = albumModel.getAlbumId();
                showAlbumName();
            }
        });
        selAlbumDialogFragment.setSelAlbumDialogListener(new SelAlbumDialogFragment.OnSelAlbumDialogListener() {
            @Override
            public void albumAddEvent() {
                // The add-album action only closes the dialog here.
                selAlbumDialogFragment.dismiss();
            }
        });
        selAlbumDialogFragment.show(getSupportFragmentManager(), "selAlbumDialogFragment");
    }

    private void publish() {
        String content = mEtContent.getText().toString();
        ArrayList<FileModel> files = selFileAdapter.getMds();
        // An album is required first; then at least text or one file.
        if (TextUtils.isEmpty(albumId)) {
            ToastUtils.shortToastMessage(this, "请选择相册");
            return;
        }
        if (TextUtils.isEmpty(content) && (files == null || files.isEmpty())) {
            ToastUtils.shortToastMessage(this, "请输入内容或选择照片");
            return;
        }
        // New entries get a random id that is both the record's id and the key its uploads are
        // queued under; edits reuse moodId.
        String id = fromType == 2 ? moodId : UUID.randomUUID().toString();
        ArrayList<CAAddMoodPhotoModel> photos = new ArrayList<>();
        ArrayList<CAAddMoodVideoModel> videos = new ArrayList<>();
        ArrayList<UploadFileModel> uploads = new ArrayList<>();
        for (int i = 0; files != null && i < files.size(); i++) {
            FileModel file = files.get(i);
            // Files of type 2 are skipped and get no record; orderNum still uses the index in the
            // full list, so after a skipped file at index 1 the next file gets 2.
            if (file.getFileType() == 2) continue;
            boolean isVideo = file.getFileType() == 1;
            String fileId = file.getFileId(), path = file.getFilePath(), thumb = file.getThumbnail();
            // Only files not yet on the server are uploaded; server files keep their own id, path
            // and thumbnail.
            if (!file.isServerSource()) {
                UploadFileModel upload = new UploadFileModel(path.replace("file://", ""));
                upload.setServerId(UUID.randomUUID().toString());
                // The server path is the album photo or video folder, then the new id and the
                // file's extension, e.g. id "x" with extension "jpg" gives the folder followed by
                // "x.jpg".
                upload.setServerSavePath((isVideo ? UploadFileServerPath.pathAlbumVideo : UploadFileServerPath.pathAlbumPhoto)
                        + upload.getServerId() + "." + upload.getExtensionFile());
                upload.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                upload.setIsVideo(isVideo);
                upload.setFileType(isVideo ? 1 : 0);
                upload.setWaitWifi("0");
                uploads.add(upload);
                fileId = upload.getServerId();
                path = upload.getServerSavePath();
                // The record points at where the upload will be stored, and uses that same path as
                // its thumbnail.
                thumb = path;
            }
            if (isVideo) {
                CAAddMoodVideoModel video = new CAAddMoodVideoModel();
                video.setVideoId(fileId);
                video.setVideoName(file.getFileName());
                video.setVideoPath(path);
                video.setThumbnailPath(thumb);
                video.setOrderNum(i);
                video.setWidth(file.getWidth());
                video.setHeight(file.getHeight());
                videos.add(video);
            } else {
                CAAddMoodPhotoModel photo = new CAAddMoodPhotoModel();
                photo.setPhotoId(fileId);
                photo.setPhotoName(file.getFileName());
                photo.setPhotoPath(path);
                photo.setThumbnailPath(thumb);
                photo.setOrderNum(i);
                photo.setWidth(file.getWidth());
                photo.setHeight(file.getHeight());
                photos.add(photo);
            }
        }
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        int share = mCbShareParent.isChecked() ? 1 : 0;
        AlbumSqlLiteDal albumSqlLiteDal = new AlbumSqlLiteDal(this);
        if (fromType == 2) {
            CAUpdateMoodModel model = new CAUpdateMoodModel();
            model.setMoodId(id);
            model.setContent(content);
            model.setAlbumId(albumId);
            model.setTeacherId(teacherId);
            model.setClassId(classId);
            model.setIsShareToParent(share);
            model.setPhotoList(photos);
            model.setVideoList(videos);
            // Nothing to upload: the presenter sends the record directly and the screen waits for
            // its result event.
            if (uploads.isEmpty()) {
                mPresenter.postUpdateMood(model);
                return;
            }
            albumSqlLiteDal.editCAUpdateMoodModel(model);
            HttpUploadManage.getInstance(this).addUploadThread(uploads, id, UploadResourcesType.班级相册修改资源);
        } else {
            CAAddMoodModel model = new CAAddMoodModel();
            model.setMoodId(id);
            model.setContent(content);
            model.setAlbumId(albumId);
            model.setTeacherId(teacherId);
            model.setClassId(classId);
            model.setIsShareToParent(share);
            model.setPhotoList(photos);
            model.setVideoList(videos);
            if (uploads.isEmpty()) {
                mPresenter.postFileAddMood(model);
                return;
            }
            // 先存入本地，上传完成后由 HttpUploadManage 取出提交
            albumSqlLiteDal.editCAAddMoodModel(model);
            HttpUploadManage.getInstance(this).addUploadThread(uploads, id, UploadResourcesType.班级相册上传资源);
        }
        // Reached only when uploads were queued; the screen closes without waiting for them.
        ToastUtils.shortToastMessage(this, "正在后台上传");
        finish();
    }

    @Override
    public void getMoodForUpdate(CAAddMoodModel model) {
        // A null answer leaves the form as it was.
        if (model == null) return;
        mEtContent.setText(model.getContent());
        mCbShareParent.setChecked(model.getIsShareToParent() == 1);
        albumId = model.getAlbumId();
        showAlbumName();
        ArrayList<FileModel> files = new ArrayList<>();
        // Photos go in before videos, so the grid lists all photos first and then all videos.
        if (model.getPhotoList() != null) for (CAAddMoodPhotoModel photo : model.getPhotoList())
            files.add(serverFile(photo.getPhotoId(), photo.getPhotoName(), photo.getPhotoPath(), photo.getThumbnailPath(), 0));
        if (model.getVideoList() != null) for (CAAddMoodVideoModel video : model.getVideoList())
            files.add(serverFile(video.getVideoId(), video.getVideoName(), video.getVideoPath(), video.getThumbnailPath(), 1));
        selFileAdapter.initMDatas(files);
    }

    private FileModel serverFile(String id, String name, String path, String thumbnail, int type) {
        FileModel file = new FileModel();
        file.setFileId(id);
        file.setFileName(name);
        file.setFilePath(path);
        file.setThumbnail(thumbnail);
        file.setFileType(type);
        // The server flag is what makes publish reuse this file's id and path instead of uploading
        // it.
        file.setServerSource(true);
        return file;
    }

    @Override
    public void postUpdateMood(DynamicModel model) {
        EventBus.getDefault().post(new EventAlbumData<>(model, "EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS")); // its screens re-render it; this one says 发布成功 and closes
    }

    @Override
    public void getClassAlbumList(ArrayList<AlbumModel> albums) {
        // A null list keeps the current one, and the label is refreshed either way, showing the
        // prompt if no album matches.
        if (albums != null) albumModels = albums;
        showAlbumName();
    }

    /**
     * This screen shows no progress indicator; the loading callbacks do nothing.
     */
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
    public void onError(String e) {
        // Errors are shown as a toast with the message as given.
        ToastUtils.shortToastMessage(this, e);
    }
}
