/*
 * A form that creates a class album or edits an existing one, with a name and a description field.
 * The confirm button goes through onClick to updateAlbum or addAlbum, which build an
 * UpdateAlbumModel or AddAlbumModel and hand it to the presenter. The presenter answers through
 * postUpdateAlbum or postAddAlbum with a status string: "1" for success, "2" when the album
 * already exists, and anything else for failure. On success the class posts EventBus events and
 * closes. Before adding, addAlbum checks the name against the album list passed in the extras.
 */
package melvelor.teacher.album.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.txt.EmojiFilter;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.AddAlbumModel;
import melvelor.teacher.album.mvp.model.UpdateAlbumModel;
import melvelor.teacher.album.mvp.presenter.EditAlbumPresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.model.AlbumModel;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 班级相册新增/编辑界面
 */
public class EditAlbumActivity extends MVPBaseActivity<IAlbumContract.IEditAlbumView, EditAlbumPresenter> implements View.OnClickListener, IAlbumContract.IEditAlbumView {
    //来自编辑/新增（编辑：1,新增：其他）
    public static final String FROM_TYPE = "FROM_TYPE";

    //编辑相册
    public static final String FLAG_ALBUM_MODEL = "FLAG_ALBUM_MODEL";
    //班级ID
    public static final String FLAG_CLASS_ID = "FLAG_CLASS_ID";
    //相册列表
    public static final String ALBUM_LIST = "ALBUM_LIST";

    /**
     * Result of addAlbum's scan of albumList; the field keeps its value between taps.
     */
    private AlbumType albumType;

    //来自编辑/新增（编辑：1,新增：其他）
    private int fromType;
    private String classId;

    private EditText etName;
    private String albumName;
    private String albumPhotoStroy;
    private EditText etContent;
    /**
     * Existing albums from the extras, used only for the local duplicate-name check; may be null.
     */
    private ArrayList<AlbumModel> albumList;
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private ImageView mImgEdt;
    private View view;
    /**
     * The album being edited, read from the extras only when fromType is 1; updateAlbum sends
     * nothing while it is null.
     */
    private AlbumModel albumModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_class_album);
        initView();
        initData();
    }

    @Override
    public void postUpdateAlbum(String msg, UpdateAlbumModel albumModel) {
        // "1" means saved, "2" means the name already exists, and any other value counts as
        // failure.
        if (msg.equals("1")) {
            ToastUtils.shortToastMessage(this,"编辑成功");
            // The event carries the updated model, so listeners can refresh that album in place.
            EventBus.getDefault().post(new EventAlbumData<UpdateAlbumModel>(albumModel, "EDIT_UPDATE_CLASS_ALBUM_SUCCESS"));
            finish();
        } else if(msg.equals("2")){
            ToastUtils.shortToastMessage(this,"相册已存在");
        }else {
            ToastUtils.shortToastMessage(this,"编辑失败");
        }
    }

    @Override
    public void postAddAlbum(String msg, AddAlbumModel albumModel) {
        if (msg.equals("1")) {
            ToastUtils.shortToastMessage(this, "新建成功");
            //添加成功刷新相册列表
            EventBus.getDefault().post(new EventAlbumData<String>("EDIT_ADD_CLASS_ALBUM_SUCCESS"));
            if (fromType == 2) {
                EventBus.getDefault().post(new EventAlbumData<AddAlbumModel>(albumModel, "SEL_EDIT_ADD_CLASS_ALBUM_SUCCESS"));
            }
            finish();
        } else if(msg.equals("2")){
            ToastUtils.shortToastMessage(this,"相册已存在");
        }else {
            ToastUtils.shortToastMessage(this, "上传失败");
        }
    }

    @Override
    protected EditAlbumPresenter createPresenter() {
        EditAlbumPresenter createClassAlbumPresenter = new EditAlbumPresenter(this);
        createClassAlbumPresenter.attachView(this);
        return createClassAlbumPresenter;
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
    public void onError(String msg) {

    }

    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromType = bundle.getInt(FROM_TYPE, 0);
            // Overrides the default title set in initView, which is why initView must run first.
            mTvTitle.setText(fromType == 1 ? "编辑相册" : "新增相册");
            if (fromType == 1) {
                // Pre-fills the form from the album passed in for editing.
                albumModel = bundle.getParcelable(FLAG_ALBUM_MODEL);
                lintAlbumModel();
            }
            // The class id is read in both modes and ends up in every request model.
            classId = bundle.getString(FLAG_CLASS_ID, "");
            albumList = bundle.getParcelableArrayList(ALBUM_LIST);
        }
    }

    private void lintAlbumModel() {
        // Without an album to edit, the fields stay empty.
        if (albumModel == null){
            return;
        }
        etName.setText(!TextUtils.isEmpty(albumModel.getAlbumName()) ? albumModel.getAlbumName() : "");
        etContent.setText(!TextUtils.isEmpty(albumModel.getDes()) ? albumModel.getDes() : "");
    }

    protected void initView() {
        etContent = (EditText) findViewById(R.id.create_album_activity_desc_et);
        etName = (EditText) findViewById(R.id.create_album_activity_name_et);
        // The header views come from the com.ejhttpupload resource class, not from this module's
        // R.
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("新增相册");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("确定");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        mImgEdt = (ImageView) findViewById(R.id.img_edt);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);

        //限制输入字数
        etContent.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(100)});
        etName.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(20)});
        //输入框监听是否失去焦点
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when the name field loses focus; it only warns and does not block saving.
                if (!hasFocus) {
                    if ("".equals(etName.getText().toString())) {
                        ToastUtils.shortToastMessage("相册名称不能为空");
                    } else if (etName.getText().toString().length() > 20) {
                        ToastUtils.shortToastMessage("相册名称过长,请重新输入");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.re_edit) {
            // Rapid repeat taps are ignored, then fromType picks the path: 1 edits, any other
            // value adds.
            if (!ClickUtils.isFastDoubleClick(view.getId())) {
                if (fromType == 1) {
                    updateAlbum();
                } else {
                    addAlbum();
                }
            }
        }
    }

    private void updateAlbum(){
        if (albumModel == null){
            return;
        }
        // Only an empty name is rejected here; the text is sent as typed.
        if (!"".equals(etName.getText().toString())) {
            albumName = etName.getText().toString();
            albumPhotoStroy = etContent.getText().toString();

            UpdateAlbumModel model = new UpdateAlbumModel();
            model.setAlbumName(albumName);
            // Reuses the existing album id, so the request targets that album rather than a new
            // one.
            model.setAlbumId(albumModel.getAlbumId());
            model.setDes(albumPhotoStroy);
            model.setClassId(classId);
            mPresenter.postUpdateAlbum(model);
        } else {
            ToastUtils.shortToastMessage("相册名称不能为空");
        }
    }

    private void addAlbum() {
        if (!"".equals(etName.getText().toString())) {
            // Compares the trimmed input with each album name exactly, so " Trip " matches "Trip".
            // The first match sets EXISTENCE and stops the loop, and every earlier non-match sets
            // NO_EXISTENT.
            if (albumList != null && albumList.size() > 0) {
                for (AlbumModel album : albumList) {
                    if (etName.getText().toString().trim().equals(album.getAlbumName())) {
                        ToastUtils.shortToastMessage("此相册已存在");
                        albumType = AlbumType.EXISTENCE;
                        break;
                    } else {
                        albumType = AlbumType.NO_EXISTENT;
                    }
                }
                // The request is sent only when the scan ended without a match; a match leaves
                // just the toast.
                if (albumType == AlbumType.NO_EXISTENT) {
                    albumName = etName.getText().toString();
                    albumPhotoStroy = etContent.getText().toString();

                    AddAlbumModel model = new AddAlbumModel();
                    model.setAlbumName(albumName);
                    // A new album gets a random UUID as its id here, before it is sent.
                    model.setAlbumId(UUID.randomUUID().toString());
                    model.setDes(albumPhotoStroy);
                    model.setClassId(classId);
                    model.setTeacherId(new GlobalVariable(BaseApplication.getContext()).getTeacherId());
                    mPresenter.postAddAlbum(model);
                }
            } else {
                // With no list to check against, the album is sent directly; a server reply of "2"
                // is still reported in postAddAlbum.
                albumName = etName.getText().toString();
                albumPhotoStroy = etContent.getText().toString();

                AddAlbumModel model = new AddAlbumModel();
                model.setAlbumName(albumName);
                model.setAlbumId(UUID.randomUUID().toString());
                model.setDes(albumPhotoStroy);
                model.setClassId(classId);
                model.setTeacherId(new GlobalVariable(BaseApplication.getContext()).getTeacherId());
                mPresenter.postAddAlbum(model);
            }
        } else {
            ToastUtils.shortToastMessage("相册名称不能为空");
        }


    }

    /**
     * The two outcomes of the duplicate-name scan in addAlbum.
     */
    enum AlbumType {
        EXISTENCE, NO_EXISTENT
    }
}
