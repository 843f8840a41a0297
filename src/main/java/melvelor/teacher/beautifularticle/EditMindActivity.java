/*
 * Lets a user compose or edit an article built from text, image and video sections, plus a title
 * and a cover, shown as rows of a RecyclerView driven by EditMindAdapter. Intent extras choose the
 * mode: a new article seeded from files picked on the previous screen, or an existing one taken
 * from a passed BlogDetailModel or fetched by id. Adapter callbacks open pickers under request
 * codes, and onActivityResult writes each result back at the index stored when the picker was
 * opened. Text editing hides the list behind one full-screen EditText, tracked by isEdit,
 * isEditTitle, editPosition and beforeEditContent. Pressing done turns the adapter's items into an
 * AddBlogModel, then queues local files for background upload or posts the model directly; an
 * EventBus event or the HTTP reply ends the screen.
 */
package melvelor.teacher.beautifularticle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.common.UploadFileModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.beautifularticle.adapter.EditMindAdapter;
import melvelor.teacher.beautifularticle.dialog.NewMindDialog;
import melvelor.teacher.common.ClipVideoActivity;
import melvelor.teacher.common.GetResourcesUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MyLengthFilter;
import melvelor.teacher.common.WrapContentLinearLayoutManager;
import melvelor.teacher.common.recyclerview.RecycleViewItemData;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.MindMethod;
import melvelor.teacher.model.AddBlogModel;
import melvelor.teacher.model.AddSectionModel;
import melvelor.teacher.model.BlogDetailModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.model.SectionModel;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.upload.UploadFileServerPath;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

/**
 * Serves as the adapter's callback target and as the click handler for the toolbar and the wait
 * popup, so most user actions arrive through the overridden interface methods below.
 */
public class EditMindActivity extends ToolBarDefaultActivity implements EditMindAdapter.EditMindLinstencer, View.OnClickListener {

    private RecyclerView mRecyclerview;
    private EditMindAdapter mMindAdapter;
    /**
     * Adapter position where picked files are inserted; addImage and addVideo set it and
     * onActivityResult reads it, so it stays -1 until one of those runs.
     */
    private int indexAdd = -1;
    /**
     * Both image and video additions use this one request code, so onActivityResult treats them
     * the same and lets each FileModel's own type decide.
     */
    private static final int TYPE_ADD_FILE = 100; //添加图片 视频
    private static final int TYPE_CLIP_VIDEO = 103; //视频截取
    /**
     * Shared by replaceVideo, clipVideo and changeImgOrVideo, so only one pending replacement is
     * tracked; a second request before the first result returns overwrites the target.
     */
    private int replaceIndex;
    /**
     * Created lazily by showDialog and reused for both the upload wait and the detail load.
     */
    private LoadingDilaog pDialog;
    public static final String BLOG_ID = "blog_id";
    public static final String IS_FORM_EDIT = "is_form_edit";
    /**
     * Shares the replacement branch in onActivityResult with TYPE_Replace_PIC_VIDEO; only the
     * first picked file is used.
     */
    private static final int TYPE_REPLACE_LONG_VIDEO = 102;
    private static final int TYPE_Replace_PIC_VIDEO = 104;
    public static final int TYPE_SEL_COVER = 101; //选择模版封面
    /**
     * Extra key under which a HashMap of id to PhoneImageModel may come back with a cover result;
     * read by getSelMapFiles.
     */
    public static final String TYPE_FILE_DATE = "typeFileDate";


    //编辑文字 包括段落 和标题
    private boolean isEdit = false;
    /**
     * Single editor reused for the title and for every paragraph; its visibility toggles against
     * mRecyclerview.
     */
    private EditText editContent;
    /**
     * Text present when editing started, compared with the trimmed current text to decide whether
     * anything changed.
     */
    private String beforeEditContent = "";
    /**
     * Picks the title branch (20-character MyLengthFilter, must not be empty) or the paragraph
     * branch (5000-character limit) on done.
     */
    private boolean isEditTitle = false;


    //右下角btn 编辑文字时显示的文字 若有需要可换成图片button
    private TextView mTxtSel, tvBackground, tvWait; //编辑框右下角btn 若有需要可换成图片button

    /**
     * Built once by showPopwindow around waitView and reused afterwards.
     */
    private PopupWindow mPopupWindow; //popupwindow


    /**
     * Inflated once in initViews without a parent; it becomes the content of mPopupWindow.
     */
    private View waitView; //popupwindow加载框


    /**
     * Read from extras in initData; the title is applied to the first image of the new-article
     * path through getMindCover.
     */
    private String makeDynamicTitle;//从上个页面传递过来的动态标题
    /**
     * Becomes the content of the leading text item in the new-article path and in fromEditModel
     * when a list lacks one.
     */
    private String makeDynamicIntro;//从上个页面传过来的动态简介
    public static final String MAKE_DYNAMIC_INTRO = "MAKE_DYNAMIC_INTRO"; //传递动态简介
    public static final String MAKE_DYNAMIC_TITLE = "MAKE_DYNAMIC_TITLE";//传递动态标题

    /**
     * Set when uploadPic starts and again when the user chooses to wait; the upload listener
     * compares against it to decide when 10 seconds have passed.
     */
    private long startTime;

    /**
     * Given a fresh UUID only in fromEditModel; saveEditBlog compares it with the current cover id
     * to choose between the blog's stored cover path and the cover's own photo path.
     */
    private String coverImgId;//记录封面的id


    public static final String BLOG_DETAIL_MODEL = "Blog_Detail_Model";

    /**
     * Filled from the extras or from the getBlogDetail reply; saveEditBlog sends nothing while it
     * is null.
     */
    private BlogDetailModel mBlogDetailModel = null; //编辑美文对象

    //记录编辑美文是否来自编辑界面的 标准加号
    private boolean isFromEdit = false;

    /**
     * Adapter position handed to editContent and given back to the adapter when the edit is
     * committed.
     */
    private int editPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs before initData because initData attaches the adapter to the RecyclerView
        // that initViews looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mind);
        // Registration lets onEventMainThread receive upload-completion events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through returnEdit so unsaved text or an unsaved article prompts first;
        // returning true consumes the key so the activity does not close on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras no adapter is built, mMindAdapter stays null and the list stays empty;
        // only the first-run check below still runs.
        if (bundle != null) {
            makeDynamicIntro = bundle.getString(MAKE_DYNAMIC_INTRO, "");
            makeDynamicTitle = bundle.getString(MAKE_DYNAMIC_TITLE, "");
            isFromEdit = bundle.getBoolean(IS_FORM_EDIT, false);
            // Edit mode builds the adapter in fromEditModel, either at once from the serialized
            // model or later when getBlogDetail returns.
            if (isFromEdit) {
                mBlogDetailModel = (BlogDetailModel) bundle.getSerializable(BLOG_DETAIL_MODEL);
                if (mBlogDetailModel != null) //来自编辑界面 显示blogdetailmode，否则请求blogdetail借口
                    fromEditModel(mBlogDetailModel);
                else getBlogDetail(bundle.getString(BLOG_ID));
            } else {
                // New-article path: files chosen on the previous screen are converted to
                // PhoneImageModel in their selection order.
                ArrayList<FileModel> selFile = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                ArrayList<PhoneImageModel> fileList = new ArrayList<>();
                if (selFile != null && selFile.size() > 0) {
                    for (FileModel model : selFile) {
                        PhoneImageModel mind = new PhoneImageModel();
                        mind.setId(model.getFileId());
                        mind.setName(model.getFileName());
                        mind.setPhotoPath(model.getFilePath());
                        mind.setThumbnail(model.getThumbnail());
                        mind.setFileSize(model.getFileLength());
                        // Server-sourced files are marked non-local so the upload step reuses
                        // their paths instead of queueing them.
                        mind.setLocal(model.isServerSource() ? false : true);
                        // File type 1 (video) is kept and any other type becomes 0 (image), so no
                        // picked file can arrive as a text item.
                        mind.setFileType(model.getFileType() == 1 ? 1 : 0);
                        fileList.add(mind);
                    }
                }
                // A leading text item carrying the passed intro is inserted at index 0, then
                // conversionMap pairs every model with a header row; for two files the models
                // [intro, f1, f2] become seven rows H, intro, H, f1, H, f2, H(footer). The cover
                // is the first image, renamed to the title.
                if (fileList.size() > 0) {
                    PhoneImageModel model = new PhoneImageModel();
                    model.setFileType(2);
                    model.setContentStr(makeDynamicIntro);
                    fileList.add(0, model);
                    mMindAdapter = new EditMindAdapter(this, conversionMap(fileList), getMindCover(fileList, makeDynamicTitle), makeDynamicTitle, isFromEdit);

                } else {
                    // With no files the same row shape is built by hand: header, an empty intro
                    // item, footer, three rows in all. The cover is null because getMindCover
                    // finds no image in an empty list.
                    final ArrayList<RecycleViewItemData> viewDataList = new ArrayList<>();
                    viewDataList.add(new RecycleViewItemData(true, false, 0)); //头部标题
                    final PhoneImageModel introModel = new PhoneImageModel(); //简介
                    introModel.setFileType(2);
                    viewDataList.add(new RecycleViewItemData(introModel, 1));
                    viewDataList.add(new RecycleViewItemData(true, false, 0)); //底部增加图片视频布局
                    mMindAdapter = new EditMindAdapter(this, viewDataList, getMindCover(fileList), isFromEdit);
                }
                // The listener is set before the adapter is attached so callbacks from the first
                // bound rows reach this activity.
                mMindAdapter.setLinstencer(this);
                mRecyclerview.setHasFixedSize(true);
                mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
                mRecyclerview.setAdapter(mMindAdapter);
            }
        }
        // First-run check: when the stored value under these resource-string keys is empty, the
        // current teacher id is saved there and the intro dialog is shown; once saved, later
        // openings skip the dialog.
        String deedsUserStr = (String) SPUtils.get(this, GetResourcesUtils.getResourcesString(this, R.string.key_deeds_user),
                GetResourcesUtils.getResourcesString(this, R.string.key_first_deeds_user), "");//第一个用户
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        if (deedsUserStr.isEmpty()) {
            SPUtils.put(this, GetResourcesUtils.getResourcesString(this, R.string.key_deeds_user),
                    GetResourcesUtils.getResourcesString(this, R.string.key_first_deeds_user), teacherId);//第一个用户存为第一个
            showNewMindDialog();
        }
    }

    /**
     * Returns the first model of file type 0 (image), or null for a null list, an empty list or a
     * list holding only videos and text. For [text, video, imgA, imgB] it returns imgA.
     */
    private PhoneImageModel getMindCover(ArrayList<PhoneImageModel> models) {
        if (models != null && models.size() > 0) {
            for (PhoneImageModel model : models) {
                if (model.getFileType() == 0)
                    return model;
            }
        }
        return null;
    }

    /**
     * Same search as above, but it also renames the found item to the title; that item stays in
     * the list, so the adapter gets one object as both cover and section.
     */
    private PhoneImageModel getMindCover(ArrayList<PhoneImageModel> models, String title) {
        if (models != null && models.size() > 0) {
            for (PhoneImageModel model : models) {
                if (model.getFileType() == 0) {
                    model.setName(title);
                    return model;
                }
            }
        }
        return null;
    }

    //编辑美文界面
    private void fromEditModel(BlogDetailModel blogDetailModel) {
        // Each server section becomes a PhoneImageModel carrying its section id and blogId;
        // saveEditBlog later relies on blogId being non-null to tell loaded text apart from text
        // added on this screen.
        ArrayList<PhoneImageModel> fileList = new ArrayList<>();
        java.util.List<SectionModel> sectionModels = blogDetailModel.getSections();
        for (SectionModel model : sectionModels) {
            PhoneImageModel mind = new PhoneImageModel();
            mind.setId(model.getId());
            mind.setBlogId(model.getBlogId());
            // Section type 0 maps to file type 2 (text), 1 to 0 (image) and 2 to 1 (video); any
            // other section type keeps the model's default file type.
            if (model.getSectionType() == 0)
                mind.setFileType(2);
            else if (model.getSectionType() == 1)
                mind.setFileType(0);
            else if (model.getSectionType() == 2)
                mind.setFileType(1);
            mind.setContentStr(model.getContent());
            mind.setPhotoPath(model.getFilePath());
            mind.setThumbnail(model.getThumbnail());
            fileList.add(mind);
        }
        // The cover is a separate model, not a section, with a freshly generated id and the blog's
        // cover path used both as photo and thumbnail; the blog title travels on it as its name.
        PhoneImageModel coverModel = new PhoneImageModel(); //封面
        coverModel.setFileType(0);
        coverImgId = UUID.randomUUID().toString();
        coverModel.setId(UUID.randomUUID().toString());
        coverModel.setPhotoPath(blogDetailModel.getCoverImg());
        coverModel.setThumbnail(blogDetailModel.getCoverImg());
        coverModel.setName(blogDetailModel.getTitle());

        // Keeps a text item at the top of a non-empty list; if the first section is media, an
        // intro item with makeDynamicIntro is inserted before it. An empty section list gets no
        // intro.
        if (fileList.size() > 0) {
            if (fileList.get(0).getFileType() != 2) {
                PhoneImageModel model = new PhoneImageModel();
                model.setFileType(2);
                model.setContentStr(makeDynamicIntro);
                fileList.add(0, model);
            }
        }

        // conversionModels is used here because it always adds the footer row, so even an article
        // with no sections still shows the add-media row.
        mMindAdapter = new EditMindAdapter(this, conversionModels(fileList), coverModel, isFromEdit);
        mMindAdapter.setLinstencer(this);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerview.setAdapter(mMindAdapter);
    }

    /**
     * The pickers are opened with a selection limit of one, so the first entry is the chosen file;
     * a null or empty list yields null.
     */
    private PhoneImageModel getReplacePicOrVideo(ArrayList<PhoneImageModel> models) {
        if (models != null && models.size() > 0)
            return models.get(0);
        return null;
    }


    /**
     * Every model becomes a header row (type 0) followed by a content row (type 1), with one
     * footer row at the end; one model gives three rows. A null or empty input returns an empty
     * list with no footer, so an empty pick inserts nothing.
     */
    private ArrayList<RecycleViewItemData> conversionMap(ArrayList<PhoneImageModel> models) {
        ArrayList<RecycleViewItemData> viewDataList = new ArrayList<>();
        if (models != null && models.size() > 0) {
            for (PhoneImageModel model : models) {
                viewDataList.add(new RecycleViewItemData(true, false, 0)); //头部标题
                viewDataList.add(new RecycleViewItemData(model, 1));
            }
            viewDataList.add(new RecycleViewItemData(true, false, 0)); //底部增加图片视频布局
        }
        return viewDataList;
    }

    /**
     * Same pairing as conversionMap but with no null or empty guard, so the footer row is always
     * present; the list must be non-null.
     */
    private ArrayList<RecycleViewItemData> conversionModels(ArrayList<PhoneImageModel> models) {
        ArrayList<RecycleViewItemData> viewDataList = new ArrayList<>();
        for (PhoneImageModel model : models) {
            viewDataList.add(new RecycleViewItemData(true, false, 0)); //头部标题
            viewDataList.add(new RecycleViewItemData(model, 1));
        }
        viewDataList.add(new RecycleViewItemData(true, false, 0)); //底部增加图片视频布局
        return viewDataList;
    }

    private void initViews() {
        // mTxtTitle, mLlEdit and mLlReturn come from ToolBarDefaultActivity; the title is reset to
        // the same text whenever editing ends.
        if (null != mTxtTitle) {
            mTxtTitle.setTextSize(20);
            mTxtTitle.setText("编辑");
        }
        if (null != mLlEdit) {
            // The toolbar's right area is cleared and refilled with a "完成" label; clicks on the
            // container arrive in onClick under R.id.ll_Edit.
            mLlEdit.removeAllViews();
            mTxtSel = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
            mTxtSel.setTextSize(16);
            mTxtSel.setGravity(Gravity.CENTER);
            mLlEdit.addView(mTxtSel, params);
            mTxtSel.setText("完成");
            mLlEdit.setGravity(Gravity.CENTER);
            mLlEdit.setOnClickListener(this);
        }
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        editContent = (EditText) findViewById(R.id.et_blog_edit);
        // The wait view's two buttons are wired here even though the view is shown only later
        // inside the popup.
        waitView = View.inflate(this, R.layout.upload_blog_wait, null);
        tvWait = (TextView) waitView.findViewById(R.id.tv_upload_blog_wait);
        tvBackground = (TextView) waitView.findViewById(R.id.tv_upload_blog_background);
        tvBackground.setOnClickListener(this);
        tvWait.setOnClickListener(this);
        mLlReturn.setOnClickListener(this);

    }

    /**
     * Confirmation shared by both exit paths: "取消" only dismisses; "放弃" drops the pending text
     * edit when isEdit is set, otherwise finishes the activity and drops the whole article.
     */
    private void showAlertDialog(@NonNull String message) {
        new android.app.AlertDialog.Builder(this).setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isEdit) {
                    isEdit = false;
                    // The editor is hidden and cleared and the list restored, so the next
                    // editContent call starts from a blank field.
                    if (editContent.getVisibility() == View.VISIBLE) {
                        editContent.setVisibility(View.GONE);
                        mRecyclerview.setVisibility(View.VISIBLE);
                        editContent.setText("");
                        mTxtTitle.setText("编辑");
                    }
                    KeyBoardUtils.closeKeybord(editContent, EditMindActivity.this);
                } else finish();
            }
        }).show();
    }

    @Override
    public void addImage(int index) {
        // Opens the local file picker for one file under TYPE_ADD_FILE; the result is inserted at
        // the index recorded below.
        new LocalFileBundle.LocalFileBundleBuilder()
                .setActivity(this)
                .setLoaderType(1)
                .setSelFileNum(1)
                .setRequestCode(TYPE_ADD_FILE).build().startActivityForResult();
        // The index is saved after the picker starts but before any result can arrive, since
        // results come back through onActivityResult later.
        indexAdd = index;
    }

    @Override
    public void addVideo(int index) {
        new LocalFileBundle.LocalFileBundleBuilder()
                .setActivity(this)
                .setLoaderType(2)
                .setSelFileNum(1)
                .setRequestCode(TYPE_ADD_FILE).build().startActivityForResult();
        indexAdd = index;
    }

    @Override
    public void changeCover(ArrayList<RecycleViewItemData> itemDataList, PhoneImageModel model) {
        // With no cover yet the plain picker is opened; with a cover, SetCoverActivity gets the
        // current cover id and the candidate images from getPhoneImg. Both return under
        // TYPE_SEL_COVER.
        if (model == null) {
            new LocalFileBundle.LocalFileBundleBuilder()
                    .setActivity(this)
                    .setLoaderType(1)
                    .setSelFileNum(1)
                    .setRequestCode(TYPE_SEL_COVER).build().startActivityForResult();
        } else {
            Intent intent = new Intent(this, SetCoverActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            String modelId = model.getId();
            ArrayList<PhoneImageModel> models = getPhoneImg(itemDataList, model);
            Bundle data = new Bundle();
            data.putString("cover_model_id", modelId);
            data.putSerializable("cover_models", models);
            intent.putExtras(data);
            startActivityForResult(intent, TYPE_SEL_COVER);
        }
    }

    @Override
    public void replaceVideo(int index) {
        // Picks one file under TYPE_REPLACE_LONG_VIDEO; onActivityResult replaces the row at
        // replaceIndex with it.
        new LocalFileBundle.LocalFileBundleBuilder()
                .setActivity(this)
                .setLoaderType(2)
                .setSelFileNum(1)
                .setRequestCode(TYPE_REPLACE_LONG_VIDEO).build().startActivityForResult();
        replaceIndex = index;
    }

    @Override
    public void clipVideo(PhoneImageModel model, int index) {
        Intent intent = new Intent(this, ClipVideoActivity.class);
        intent.putExtra("Uri", model.getPhotoPath().replace("file:", ""));
        startActivityForResult(intent, TYPE_CLIP_VIDEO);
        replaceIndex = index;
    }

    @Override
    public void changeImgOrVideo(int index) {
        // Picker for replacing one item with either kind of file; the result shares the
        // replacement branch with TYPE_REPLACE_LONG_VIDEO.
        new LocalFileBundle.LocalFileBundleBuilder()
                .setActivity(this)
                .setLoaderType(0)
                .setSelFileNum(1)
                .setRequestCode(TYPE_Replace_PIC_VIDEO).build().startActivityForResult();
        replaceIndex = index;
    }

    @Override
    public void editContent(PhoneImageModel model, int position, boolean isTitle) {
        // Switches to text-edit mode; the editor is revealed and focused only if hidden, so
        // repeated calls just reload its text.
        isEdit = true;
        if (editContent.getVisibility() == View.GONE) {
            editContent.setVisibility(View.VISIBLE);
            editContent.setFocusable(true);
            editContent.setFocusableInTouchMode(true);
            editContent.requestFocus();
            editContent.findFocus();
            mRecyclerview.setVisibility(View.GONE);
            mTxtTitle.setText("编辑文字");
        }
        editPosition = position;
        isEditTitle = isTitle;
        // The title's starting text comes from the adapter rather than the row model, and the
        // 20-character filter replaces any 5000-character filter left from a paragraph edit.
        if (isEditTitle) {
            editContent.setFilters(new InputFilter[]{new MyLengthFilter(20, this)});
            beforeEditContent = mMindAdapter.getMindTitle() != null ? mMindAdapter.getMindTitle() : "";
        } else {
            beforeEditContent = model.getContentStr() != null ? model.getContentStr() : "";
            editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});
        }
        // The cursor is put at the end of the loaded text, so for "abc" the selection index is 3.
        editContent.setText(beforeEditContent);
        editContent.setSelection(beforeEditContent.length());
        KeyBoardUtils.openKeybord(editContent, this);
    }


    /**
     * Builds the cover candidates for SetCoverActivity: image rows whose ids are not yet seen, in
     * list order, with the current cover put first unless its id is already among them. For rows
     * imgA, imgB, imgA and cover C the result is [C, A, B]; with cover A it is [A, B]. A cover
     * with a null id is always added at the front.
     */
    private ArrayList<PhoneImageModel> getPhoneImg(ArrayList<RecycleViewItemData> itemDataList, PhoneImageModel model) {
        ArrayList<PhoneImageModel> models = new ArrayList<>();
        HashMap<String, String> ids = new HashMap<>();
        for (RecycleViewItemData item : itemDataList) {
            if (item.getItemType() == 1) {
                PhoneImageModel m = (PhoneImageModel) item.getT();
                // HashMap accepts a null key, so only the first image with a null id is collected
                // and later null-id images are skipped.
                if (m.getFileType() == 0 && !ids.containsKey(m.getId())) {
                    ids.put(m.getId(), m.getPhotoPath());
                    models.add(m);
                }
            }
        }
        if (models.size() > 0) {
            boolean isSame = true;
            for (PhoneImageModel model1 : models) {
                if (model.getId() != null && model.getId().equals(model1.getId())) {
                    isSame = false;
                    break;
                }
            }
            if (isSame) {
                models.add(0, model);
            }
        } else {
            models.add(0, model);
        }
        return models;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; a cancelled picker leaves indexAdd and replaceIndex
        // as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TYPE_ADD_FILE: //添加文件
                    if (mMindAdapter != null)
                        mMindAdapter.addItems(conversionMap(getSelFiles(data)), indexAdd);
                    break;
                case TYPE_SEL_COVER: //选择封面图
                    if (mMindAdapter != null) {
                        // The cover comes from the file-list extra when it holds an image;
                        // otherwise from the HashMap extra read by getSelMapFiles. The changed
                        // cover goes to the adapter.
                        PhoneImageModel model = getMindCover(getSelFiles(data));
                        mMindAdapter.changeCover(getMindCover(model == null ? getSelMapFiles(data) : getSelFiles(data)));
                    }
                    break;
                case TYPE_CLIP_VIDEO:
                    // A clipped video comes back under the "Uri" extra and becomes a new local
                    // video model with a fresh id, using the same path as its thumbnail, so it
                    // will be uploaded.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String uri = bundle.getString("Uri");
                        PhoneImageModel model = new PhoneImageModel();
                        model.setLocal(true);
                        model.setFileType(1);
                        model.setPhotoPath(uri);
                        model.setThumbnail(uri);
                        model.setId(UUID.randomUUID().toString());
                        if (mMindAdapter != null) {
                            mMindAdapter.replacePicOrVideo(model, replaceIndex);
                        }
                    }
                    break;
                case TYPE_REPLACE_LONG_VIDEO:
                case TYPE_Replace_PIC_VIDEO:
                    if (mMindAdapter != null) {
                        // Both replacement codes swap the row at replaceIndex for the first picked
                        // file.
                        mMindAdapter.replacePicOrVideo(getReplacePicOrVideo(getSelFiles(data)), replaceIndex);
                    }
                    break;
            }

        }
    }

    /**
     * Unlike the conversion in initData, every file here is marked local, so anything picked on
     * this screen is queued for upload. Returns null without extras and an empty list without
     * "SEL_FILE_MODEL".
     */
    private ArrayList<PhoneImageModel> getSelFiles(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle == null)
            return null;
        ArrayList<FileModel> selFile = bundle.getParcelableArrayList("SEL_FILE_MODEL");
        ArrayList<PhoneImageModel> fileList = new ArrayList<>();
        if (selFile != null && selFile.size() > 0) {
            for (FileModel model : selFile) {
                PhoneImageModel mind = new PhoneImageModel();
                mind.setId(model.getFileId());
                mind.setName(model.getFileName());
                mind.setPhotoPath(model.getFilePath());
                mind.setThumbnail(model.getThumbnail());
                mind.setFileSize(model.getFileLength());
                mind.setLocal(true);
                mind.setFileType(model.getFileType() == 1 ? 1 : 0);
                fileList.add(mind);
            }
        }
        return fileList;
    }

    /**
     * HashMap iteration order is unspecified, so when several images come back getMindCover takes
     * whichever image is iterated first.
     */
    private ArrayList<PhoneImageModel> getSelMapFiles(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle == null)
            return null;
        HashMap<String, PhoneImageModel> coverList = (HashMap<String, PhoneImageModel>) bundle.getSerializable(TYPE_FILE_DATE);
        ArrayList<PhoneImageModel> models = new ArrayList<>();
        if (coverList != null && coverList.size() != 0) {
            models.addAll(coverList.values());
        }
        return models;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In edit mode "完成" commits the editor back into the adapter; otherwise it checks the
            // whole article and starts saving.
            case R.id.ll_Edit: //完成
                if (isEdit) {
                    String mEditContent = editContent.getText().toString().trim();
                    if (isEditTitle) {
                        // The title may not be empty after trimming, and the editor stays open so
                        // the user can fix it.
                        if (mEditContent.isEmpty()) {
                            ToastUtils.shortToastMessage("标题不能空");
                            return;
                        }
                        // The saved text is compared untrimmed with the trimmed input, so starting
                        // text "ab " against "ab" counts as a change.
                        if (!beforeEditContent.equals(mEditContent)) {
                            mMindAdapter.changeEditTitle(editPosition, mEditContent);
                        }
                        if (editContent.getVisibility() == View.VISIBLE) {
                            editContent.setVisibility(View.GONE);
                            mRecyclerview.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Paragraph text, unlike the title, may be committed empty.
                        if (!beforeEditContent.equals(mEditContent)) {
                            mMindAdapter.changeEditContent(editPosition, mEditContent);
                        }
                        if (editContent.getVisibility() == View.VISIBLE) {
                            editContent.setVisibility(View.GONE);
                            mRecyclerview.setVisibility(View.VISIBLE);
                        }

                    }
                    mTxtTitle.setText("编辑");
                    isEdit = false;
                    KeyBoardUtils.closeKeybord(editContent, EditMindActivity.this);
                } else {
                    // Saving needs at least one item from the adapter, a non-empty title and no
                    // over-long video; each failure only shows a toast.
                    ArrayList<PhoneImageModel> models = mMindAdapter != null ? mMindAdapter.getFileList() : null;
                    if (models != null && models.size() > 0) {
                        if (mMindAdapter.getMindTitle() == null || mMindAdapter.getMindTitle().isEmpty()) {
                            ToastUtils.shortToastMessage("标题不能为空");
                            return;
                        }
                        if (!mMindAdapter.getIsVideoLong()) //视频过长时需先调整
                            initAddSetionModel(models); //上传美文
                        else ToastUtils.shortToastMessage("所选视频过大，需要调整");
                    } else ToastUtils.shortToastMessage("需要为段落添加内容");
                }
                break;
            case R.id.ll_return:  //返回
                returnEdit();
                break;

            // Leaves without waiting; onDestroy then unregisters from EventBus and clears the
            // upload listener, so completion no longer reaches this activity.
            case R.id.tv_upload_blog_background: //后台
                closePopwindow();
                finish();
                break;
            // Waiting brings back the loading dialog and restarts the 10-second timer, so the
            // popup shows again after another 10 seconds of progress updates.
            case R.id.tv_upload_blog_wait: //等待
                showDialog("");
                closePopwindow();
                startTime = System.currentTimeMillis();
                break;
        }
    }

    private void returnEdit() {
        // Unchanged text leaves edit mode at once; changed text asks through showAlertDialog
        // first.
        if (isEdit) { //编辑状态返回普通状态
            String mEditContent = editContent.getText().toString().trim();
            if (!beforeEditContent.equals(mEditContent)) {
                showAlertDialog("放弃编辑");
            } else {
                if (editContent.getVisibility() == View.VISIBLE) {
                    editContent.setVisibility(View.GONE);
                    mRecyclerview.setVisibility(View.VISIBLE);
                    editContent.setFocusable(true);
                }
                editContent.setText("");
                isEdit = false;
                mTxtTitle.setText("编辑");
                KeyBoardUtils.closeKeybord(editContent, EditMindActivity.this);
            }
        } else {
            // Outside edit mode back always asks before leaving, even when nothing was edited.
            showAlertDialog("当前编辑还未保存,确定放弃编辑吗？");
        }
    }

    //上传美文
    private void initAddSetionModel(ArrayList<PhoneImageModel> models) {
        if (mMindAdapter != null) {
            AddBlogModel addBlogModel = new AddBlogModel();
            ArrayList<PhoneImageModel> replaceModels = new ArrayList<>(); //需要上传的列表
            // Edits of an existing blog go to saveEditBlog with the same empty model and upload
            // list; the branch below handles a new blog.
            if (isFromEdit) { //来自编辑美文
                saveEditBlog(models, addBlogModel, replaceModels);
            } else { //来自添加新美文

                // The blog id is made here, so skipSelectTemplate can later pass it on without
                // reading it from the server.
                String blogId = UUID.randomUUID().toString();
                addBlogModel.setId(blogId);
                String mindTitle = mMindAdapter.getMindTitle();
                // The fallback title only covers null, since onClick already refuses an empty
                // title.
                addBlogModel.setTitle(mindTitle == null ? "班级事记" : mindTitle);
                addBlogModel.setSourceType(1);
                addBlogModel.setTemplateId("");
                addBlogModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                addBlogModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
                PhoneImageModel cover = mMindAdapter.getCoverModel();
                addBlogModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
                addBlogModel.setMusicPath("");
                boolean isSetCover = false;
                boolean isLocalCover = false;
                int orderIndex = 0;
                ArrayList<AddSectionModel> addSectionModels = new ArrayList<>();
                for (PhoneImageModel model : models) {
                    //判断封面图是否为段落中的文件
                    if (cover != null && model.getId() != null && model.getId().equals(cover.getId())) {
                        // Once set, isLocalCover stays true for the rest of the loop, and
                        // isSetCover lets only the first media item from that point on supply the
                        // cover path.
                        isLocalCover = true;
                    }
                    // Every model gets a new id, and local files use it as their server file name:
                    // pathBlog + id + "." + the extension UploadFileModel reports.
                    model.setId(UUID.randomUUID().toString());
                    AddSectionModel addSectionModel = new AddSectionModel();
                    addSectionModel.setId(UUID.randomUUID().toString());
                    addSectionModel.setBlogId(blogId);
                    if (model.getFileType() == 0) { //图片
                        addSectionModel.setSectionType(1);
                        // Only local files go into replaceModels; server files reuse their
                        // existing paths in the section.
                        if (model.isLocal()) //来自本地的资源
                            replaceModels.add(model);

                    } else if (model.getFileType() == 1) { //视频
                        addSectionModel.setSectionType(2);
                        if (model.isLocal()) {
                            replaceModels.add(model);
                        }
                    } else if (model.getFileType() == 2) {
                        addSectionModel.setSectionType(0);
                    }
                    // Null content is sent as an empty string so every section carries a content
                    // value.
                    addSectionModel.setContent(model.getContentStr() != null ? model.getContentStr() : "");
                    if (model.getFileType() == 0 || model.getFileType() == 1) //图片 视频 设置文件路径
                        if (!model.isLocal()) {
                            addSectionModel.setFilePath(model.getPhotoPath());
                            if (isLocalCover && !isSetCover) { //封面图是存在的并且没有设置过封面
                                addBlogModel.setCoverImg(model.getPhotoPath()); //服务器资源不用上传
                                isSetCover = true;
                            }
                        } else {
                            UploadFileModel uploadFileModel = new UploadFileModel(model.getPhotoPath().replace("file://", ""));
                            addSectionModel.setFilePath(UploadFileServerPath.pathBlog + model.getId() + "." + uploadFileModel.getExtensionFile());
                            if (isLocalCover && !isSetCover) {
                                addBlogModel.setCoverImg(UploadFileServerPath.pathBlog + model.getId() + "." + uploadFileModel.getExtensionFile());
                                isSetCover = true;
                            }
                        }
                    // orderNum follows the position in models and counts text items too, so
                    // sections are numbered 0, 1, 2, … with no gaps.
                    addSectionModel.setOrderNum(orderIndex);
                    orderIndex++;
                    addSectionModels.add(addSectionModel);
                }
                // A cover not found among the sections is handled alone: a server cover keeps its
                // path, and a local one gets a new id, is queued for upload and is named like a
                // section file.
                if (cover != null) {  //封面图存在
                    if (!isLocalCover) { //封面图不在段落中 单独设置
                        String coverPath = cover.getPhotoPath();
                        if (!cover.isLocal()) {  //来自于服务器的资源不用上传
                            addBlogModel.setCoverImg(coverPath);

                        } else {  //来自于本地的资源需要上传
                            UploadFileModel uploadFileModel = new UploadFileModel(cover.getPhotoPath().replace("file://", ""));
                            cover.setId(UUID.randomUUID().toString());
                            replaceModels.add(cover);
                            addBlogModel.setCoverImg(UploadFileServerPath.pathBlog + cover.getId() + "." + uploadFileModel.getExtensionFile());
                        }
                    }
                } else {
                    // With no cover at all the blog is saved with an empty cover path.
                    addBlogModel.setCoverImg("");
                }
                addBlogModel.setSections(addSectionModels);
                uploadBlogModel(addBlogModel, replaceModels);
            }
        }
    }

    /**
     * Saves an existing blog: id, template, adder and music path come from the loaded detail
     * model, and getIsEditAdd picks how sections are rebuilt.
     */
    private void saveEditBlog(ArrayList<PhoneImageModel> models, AddBlogModel addBlogModel, ArrayList<PhoneImageModel> replaceModels) {
        PhoneImageModel cover = mMindAdapter.getCoverModel(); //封面图
        ArrayList<AddSectionModel> addSectionModels = new ArrayList<>();
        if (mBlogDetailModel != null) {
            addBlogModel.setId(mBlogDetailModel.getId());
            String mindTitle = mMindAdapter.getMindTitle();
            addBlogModel.setTitle(mindTitle == null ? "班级事记" : mindTitle);
            addBlogModel.setSourceType(1);
            addBlogModel.setTemplateId(mBlogDetailModel.getTemplateId());
            addBlogModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
            addBlogModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
            addBlogModel.setAdderId(mBlogDetailModel.getAdderId());
            addBlogModel.setMusicPath(mBlogDetailModel.getMusicPath());
            //mMindAdapter.getIsEditAdd():（编辑来的人）编辑界面可以对原有列表添加或删除 item

            if (mMindAdapter.getIsEditAdd()) {
                boolean isLocalCover = false;
                boolean isSetCover = false;
                int orderIndex = 0; //默认为零
                for (PhoneImageModel model : models) { //编辑

                    AddSectionModel section = new AddSectionModel();
                    if (model.getFileType() == 0 || model.getFileType() == 1) { //图片视频
                        if (model.getPhotoPath().startsWith("file://")) { //本地视频或图片需要上传
                            // A section can become the cover only when the cover is itself a local
                            // file whose id matches this item's id before that id is replaced.
                            if (cover.getPhotoPath().startsWith("file://")) { //封面图是存在的 判断是否是本地资源 如果来自本地资源 则进行判断id是否一致
                                if (cover != null && model.getId() != null && model.getId().equals(cover.getId())) {
                                    isLocalCover = true;
                                }
                            }
                            model.setId(UUID.randomUUID().toString());
                            section.setId(UUID.randomUUID().toString());
                            section.setBlogId(mBlogDetailModel.getId());
                            if (model.getFileType() == 0) { //图片
                                section.setSectionType(1);
                                replaceModels.add(model);
                            } else if (model.getFileType() == 1) { //视频
                                section.setSectionType(2);
                                replaceModels.add(model);
                            }
                            section.setContent(model.getContentStr() != null ? model.getContentStr() : "");
                            UploadFileModel uploadFileModel = new UploadFileModel(model.getPhotoPath().replace("file://", ""));
                            // The server path is built from the new id set above, so the queued
                            // upload and the saved section name the same file.
                            section.setFilePath(UploadFileServerPath.pathBlog + model.getId() + "." + uploadFileModel.getExtensionFile());
                            if (isLocalCover && !isSetCover) {
                                addBlogModel.setCoverImg(UploadFileServerPath.pathBlog + model.getId() + "." + uploadFileModel.getExtensionFile());
                                isSetCover = true;
                            }
                            section.setOrderNum(orderIndex);
                            orderIndex++;
                            addSectionModels.add(section);
                        } else { //服务器资源无需上传
                            // Server media keep the section id and blogId they were loaded with,
                            // so the update refers to the existing sections.
                            section.setId(model.getId());
                            section.setBlogId(model.getBlogId());
                            if (model.getFileType() == 0) { //图片
                                section.setSectionType(1);
                            } else if (model.getFileType() == 1) { //视频
                                section.setSectionType(2);
                            }
                            section.setContent(model.getContentStr());
                            section.setFilePath(model.getPhotoPath());
                            section.setOrderNum(orderIndex);
                            orderIndex++;
                            addSectionModels.add(section);
                        }
                    } else { //文字 判断blogId 如果为空则是新增的
                        // A null blogId marks text added on this screen, which gets a new id and
                        // this blog's id; loaded text keeps its own ids. Empty text in either case
                        // is dropped.
                        if (model.getBlogId() == null && model.getContentStr() != null && !model.getContentStr().isEmpty()) { //为空则是新增的
                            section.setId(UUID.randomUUID().toString());
                            section.setBlogId(mBlogDetailModel.getId());
                            section.setSectionType(0);
                            section.setContent(model.getContentStr() != null ? model.getContentStr() : "");
                            section.setOrderNum(orderIndex);
                            orderIndex++;
                            addSectionModels.add(section);
                        } else {
                            if (model.getContentStr() != null && !model.getContentStr().isEmpty()) {
                                section.setId(model.getId());
                                section.setBlogId(model.getBlogId());
                                section.setSectionType(0);
                                section.setContent(model.getContentStr() != null ? model.getContentStr() : "");
                                section.setOrderNum(orderIndex);
                                orderIndex++;
                                addSectionModels.add(section);
                            }
                        }
                    }
                }
                // A local cover not already uploaded as a section is queued on its own under a new
                // id; a server cover keeps the stored path when its id equals coverImgId, and
                // otherwise uses its own photo path.
                if (cover.getPhotoPath().startsWith("file://")) {
                    if (cover != null) { //早封面图存在的情况下
                        if (!isLocalCover) { //封面图不在段落中 需要单独上传
                            UploadFileModel uploadFileModel = new UploadFileModel(cover.getPhotoPath().replace("file://", ""));
                            cover.setId(UUID.randomUUID().toString());
                            replaceModels.add(cover);
                            addBlogModel.setCoverImg(UploadFileServerPath.pathBlog + cover.getId() + "." + uploadFileModel.getExtensionFile());
                        }
                    } else {
                        addBlogModel.setCoverImg("");//没有封面图设置为空  点击封面图会设置封面
                    }
                } else {
                    if (coverImgId.equals(cover.getId())) { //没改变
                        addBlogModel.setCoverImg(mBlogDetailModel.getCoverImg());
                    } else { //来自服务器资源
                        String coverPath = cover.getPhotoPath();
                        addBlogModel.setCoverImg(coverPath);
                    }
                }
            } else { //来自新建美文

                // In this branch text follows the same rules as above, while media are copied with
                // their current ids and paths and none of them is queued; only a local cover is
                // uploaded.
                int orderIndex = 0; //默认为零
                for (PhoneImageModel model : models) { //新建美文
                    AddSectionModel section = new AddSectionModel();
                    if (model.getFileType() == 2) { //文字
                        if (model.getBlogId() == null && model.getContentStr() != null && !model.getContentStr().isEmpty()) { //为空则是新增的
                            section.setId(UUID.randomUUID().toString());
                            section.setBlogId(mBlogDetailModel.getId());
                            section.setSectionType(0);
                            section.setContent(model.getContentStr() != null ? model.getContentStr() : "");
                            section.setOrderNum(orderIndex);
                            orderIndex++;
                            addSectionModels.add(section);
                        } else {
                            if (model.getContentStr() != null && !model.getContentStr().isEmpty()) {
                                section.setId(model.getId());
                                section.setBlogId(model.getBlogId());
                                section.setSectionType(0);
                                section.setContent(model.getContentStr() != null ? model.getContentStr() : "");
                                section.setOrderNum(orderIndex);
                                orderIndex++;
                                addSectionModels.add(section);
                            }
                        }
                    } else {
                        section.setId(model.getId());
                        section.setBlogId(model.getBlogId());
                        if (model.getFileType() == 0) { //图片
                            section.setSectionType(1);
                        } else if (model.getFileType() == 1) { //视频
                            section.setSectionType(2);
                        }
                        section.setContent(model.getContentStr() != null ? model.getContentStr() : "");
                        section.setFilePath(model.getPhotoPath());
                        section.setOrderNum(orderIndex);
                        orderIndex++;
                        addSectionModels.add(section);
                    }
                }
                if (cover.getPhotoPath().startsWith("file://")) {
                    if (cover != null) { //早封面图存在的情况下
                        UploadFileModel uploadFileModel = new UploadFileModel(cover.getPhotoPath().replace("file://", ""));
                        cover.setId(UUID.randomUUID().toString());
                        replaceModels.add(cover);
                        addBlogModel.setCoverImg(UploadFileServerPath.pathBlog + cover.getId() + "." + uploadFileModel.getExtensionFile());
                    } else {
                        addBlogModel.setCoverImg("");//没有封面图设置为空  点击封面图会设置封面
                    }
                } else {
                    if (coverImgId.equals(cover.getId())) { //没改变
                        addBlogModel.setCoverImg(mBlogDetailModel.getCoverImg());
                    } else { //来自服务器资源
                        String coverPath = cover.getPhotoPath();
                        addBlogModel.setCoverImg(coverPath);
                    }
                }
            }

            // Both branches end the same way, so the upload step sees the finished section list
            // and any files still to send.
            addBlogModel.setSections(addSectionModels); //设置
            uploadBlogModel(addBlogModel, replaceModels);
        }

    }

    //上传美文
    private void uploadBlogModel(final AddBlogModel addBlogModel, final ArrayList<PhoneImageModel> replaceModels) {
        // Files to send need a connection flag from BaseApplication; mobile data alone asks for
        // confirmation first, and with no connection the user gets an error toast and any wait UI
        // is closed.
        if (replaceModels.size() > 0) { //需要资源文件上传
            if (BaseApplication.S_IsWifiConnection || BaseApplication.S_IsMobileConnection) {
                if (!BaseApplication.S_IsWifiConnection && BaseApplication.S_IsMobileConnection) {
                    new MyAlertDialog().showAlertDialog(this, "", "当前网络处于非WIFI环境，是否继续上传？", "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            uploadPic(addBlogModel, replaceModels);
                        }
                    }).show();
                } else
                    uploadPic(addBlogModel, replaceModels);
            } else {
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
                closePopwindow();
            }
        } else { //无需资源文件上传，直接上传美文model
            // With no files to upload the model is posted right away to the update or add
            // endpoint, depending on isFromEdit.
            String url = isFromEdit ? MindMethod.updateBlog() : MindMethod.addBlog();
            showDialog("");
            addBlog(url, addBlogModel); //上传美文接口
        }
    }

    //先上传图片视频
    private void uploadPic(AddBlogModel addBlogModel, ArrayList<PhoneImageModel> replaceModels) {
        // The loading dialog and startTime are set together so the 10-second check in the listener
        // measures from the start of the upload.
        showDialog(""); //展示环形进度条
        startTime = System.currentTimeMillis();
        // One group id ties the stored upload record, the stored blog model and the queued files
        // together.
        final String fileUploadGroupId = UUID.randomUUID().toString();
        FileUploadSqliteDal dal = new FileUploadSqliteDal(this);
        dal.addUploadContent(UUID.randomUUID().toString(), UploadResourcesType.美文.ordinal(), fileUploadGroupId, 13);
        // The blog model is stored with 1 for an edit and 0 for a new blog; this path does not
        // call addBlog and learns of completion through onEventMainThread.
        dal.addUploadBlogModel(addBlogModel, fileUploadGroupId, isFromEdit ? 1 : 0);
        HttpUploadDAL.UploadBlogResuce(EditMindActivity.this, replaceModels, fileUploadGroupId, true, UploadResourcesType.美文);
        // The listener is replaced on the shared HttpUploadManage instance, so only the latest
        // screen gets progress; onDestroy sets it back to null.
        HttpUploadManage.getInstance(EditMindActivity.this).setUpdateListener(new HttpUploadManage.IUpdateUI() {
            @Override
            public void updateUi(String fileGroup, UploadFileModel uploadFileModel) {

                // Each progress update checks elapsed time; an update after more than 10 seconds,
                // for example at 12 seconds, swaps the dialog for the popup offering to wait or go
                // to the background.
                if (System.currentTimeMillis() - startTime > 10 * 1000) { //10秒
                    closeDialog();
                    showPopwindow();
                }
            }
        });
    }

    /**
     * 第一次打开显示的对话框
     */
    private NewMindDialog mDialog;

    /**
     * The null check means the intro dialog is built and shown at most once per activity instance;
     * onDestroy clears the reference.
     */
    private void showNewMindDialog() {
        if (mDialog == null) {
            mDialog = new NewMindDialog(this, R.style.MyDialogStyle);
            mDialog.show();
        }
    }


    /**
     * Builds a touchable, focusable popup of the given size with a background drawable set, for
     * use as the full-screen wait overlay.
     */
    private PopupWindow setPopWindow(View view, int width, int height) {
        PopupWindow window = new PopupWindow(view, width, height);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();
        return window;
    }

    /**
     * Skips while finishing, builds the popup on first use and shows it centred on the window that
     * holds mLlEdit.
     */
    private void showPopwindow() {
        if (!isFinishing()) {
            if (mPopupWindow == null) {
                mPopupWindow = setPopWindow(waitView, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
            mPopupWindow.showAtLocation(mLlEdit, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Dismisses only when showing and the activity is not finishing.
     */
    private void closePopwindow() {
        if (!isFinishing()) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * An empty message falls back to the default upload text, and outside touches cannot dismiss
     * the dialog while work runs.
     */
    private void showDialog(String msg) { //上传资源等待
        if (!this.isFinishing()) {
            if (pDialog == null)
                pDialog = new LoadingDilaog(this, R.style.dialogP);
        }
        pDialog.show();
        if (msg.isEmpty())
            pDialog.settextLoading("正在上传请耐心等待……");
        else pDialog.settextLoading(msg);
        pDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Dismisses only when the dialog exists, is showing and the activity is not finishing.
     */
    private void closeDialog() {
        if (!this.isFinishing()) {
            if (null != pDialog && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * greenrobot EventBus delivers this on the main thread; a type 5 event ends an edit with
     * finish, or moves a new blog on to template selection with the event's id.
     */
    public void onEventMainThread(MyEventModel model) {
        if (model.getType() == 5) { //美文
            if (isFromEdit)
                finish();
            else skipSelectTemplate(model.getId());
        }
    }

    /**
     * The blog id goes under BLOG_ID, and finish removes this screen so back from template
     * selection does not return to the editor.
     */
    private void skipSelectTemplate(String blogId) {
        Intent intent = new Intent(this, SelectTemplateActivity.class);
        intent.putExtra(BLOG_ID, blogId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Clearing the EventBus registration and the upload listener stops late callbacks from
        // reaching a destroyed activity; open windows are dismissed as well.
        super.onDestroy();
        mDialog = null;
        EventBus.getDefault().unregister(this);
        HttpUploadManage.getInstance(this).setUpdateListener(null);
        if (null != pDialog && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Serialises the model with Gson plus StringNullAdapter for String fields, sends it as a UTF-8
     * body and treats the save as done only when the status is 1 and the data is the text "true".
     */
    protected void addBlog(String url, final AddBlogModel addBlogModel) {

        HttpUtil util = new HttpUtil();
        RequestParams rp = new RequestParams();
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonb.create();
        String strEntity = gson.toJson(addBlogModel);
        StringEntity entity;
        try {
            entity = new StringEntity(strEntity, "UTF-8");
            rp.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
        }
        util.sendToKenPostAsyncRequest(url, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String jsonStr = arg0.result;
                jsonStr = jsonStr.trim();
                HttpResultModel addBlogResultModel = new HttpResultModel(jsonStr);
                if (addBlogResultModel.getResponseStatus() == 1) {
                    String result = addBlogResultModel.getData();
                    // On success an edit posts an event of type 6 and finishes, while a new blog
                    // goes to template selection with the id made in initAddSetionModel.
                    if (result.equals("true")) {
                        if (isFromEdit) {
                            MyEventModel model = new MyEventModel();
                            model.setType(6);
                            EventBus.getDefault().post(model);
                            finish();
                        } else ///新建美文
                            skipSelectTemplate(addBlogModel.getId());
                    } else {
                        // Any other reply or status keeps the screen open and closes the wait UI
                        // so the user can try again.
                        ToastUtils.shortToastMessage("保存失败");
                        closeDialog();
                        closePopwindow();
                    }
                } else {
                    ToastUtils.shortToastMessage("保存失败");
                    closeDialog();
                    closePopwindow();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.d("addblog", "false");
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
                closePopwindow();
            }
        });
    }

    /**
     * Loads an existing blog for editing; an empty id or a null URL returns with nothing loaded,
     * so no adapter is built.
     */
    private void getBlogDetail(String blogId) {
        if (blogId == null || blogId.length() == 0)
            return;
        String getBlogDeatilUrl = MindMethod.getBlogDetailForUpdate(blogId, GlobalVariable.getGlobalVariable().getTeacherId());
        if (getBlogDeatilUrl == null)
            return;
        HttpUtil util = new HttpUtil();
        util.sendSignGetAsyncRequest(getBlogDeatilUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog shows a custom message here instead of the default upload
                // text.
                showDialog("正在加载……");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                closeDialog();
                String jsonStr = arg0.result;
                jsonStr = jsonStr.trim();
                if (jsonStr != null) {
                    HttpResultModel mHttpResultModel = HttpResultModel.strToHttpResultModel(jsonStr);
                    if (mHttpResultModel != null) {
                        // Only status 1 builds the editor through fromEditModel; any other reply
                        // closes the dialog and leaves the list empty.
                        if (mHttpResultModel.getResponseStatus() == 1) {
                            GsonBuilder gsonb = new GsonBuilder();
                            gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gsonb.create();
                            mBlogDetailModel = (BlogDetailModel) gson.fromJson(mHttpResultModel.getData(),
                                    new TypeToken<BlogDetailModel>() {}.getType());
                            fromEditModel(mBlogDetailModel);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }
}
