/*
 * Screen for creating a new works collection or editing an existing one, chosen by an int extra
 * read once in initDatas (0 creates, 1 edits). The user fills in a name, description and type, may
 * pick a cover from the local file picker or the camera, may link an activity, and for a new
 * collection picks one of three start days. The confirm button builds an AddWorkbookModel and
 * either hands it to the upload helper with the cover or posts it directly as JSON. Results come
 * back over EventBus: task type 12 offers to open the camera for the new book id, and task type 13
 * closes the screen. The activity registers on EventBus in onCreate, unregisters in onDestroy, and
 * routes runtime permission results through EasyPermissions.
 */
package melvelor.teacher.works;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.txt.EmojiFilter;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.FileProviderUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.SystemCamera;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.phonelocal.camera.CameraActivity;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.WorkBookMethod;
import melvelor.teacher.model.AddWorkbookModel;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.teachermanage.model.ActivityListModel;
import melvelor.teacher.teachermanage.model.CustomTypeListModel;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;
import melvelor.teacher.works.model.WorkbookInfoModel;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新建作品集
 */
public class CreateWorksActivity extends BaseActivity implements MySetColorActionSheet.ActionSheetListener, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult: SELECT_IMAGE for the
     * local file picker and SELECT_CAMERA for the system camera intent.
     */
    final int SELECT_IMAGE = 300;
    final int SELECT_ALBUM = 301;
    final int SELECT_CAMERA = 303;


    private TextView mTvEdit;
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private RelativeLayout mReEdit;
    /**
     * Name field, limited by the filters set in initViews; a non-blank value is required before
     * submitting.
     */
    private EditText ditWorksName;
    private EditText ditWorksDes;
    /**
     * Start-day tabs for a new collection. The setXxxSelect methods keep exactly one of them
     * selected, and createCollecation reads which one is selected to derive the start date.
     */
    private TextView tvToday, tvTomorrow, tvAfterTomorrow;
    private ImageView imgDefault;
    private RelativeLayout rtDate;
    /**
     * Cover candidates from the picker or the camera. When empty, create posts without an upload
     * and edit keeps the existing cover URL; only element 0 is ever shown in imgDefault.
     */
    private ArrayList<PhoneImageModel> selectImage;
    private LinearLayout mLinearLayoutType;
    private EditText etWorkType;
    private ScrollView mScrollView;
    private TextView  mTxtActivitySel;
    private  RelativeLayout mReRelationActivity;
    /**
     * Activity taken from a CustomTypeListModel bus event. While it is null, no activity id is set
     * on the request model.
     */
    private ActivityListModel mActivityListModel;
    private SystemCamera systemCamera;

    /**
     * Extra keys: WORKS_TYPE carries the mode int and WORKS_COVER_MODEL carries the serialized
     * WorkbookInfoModel being edited.
     */
    public static final String WORKS_TYPE = "works_type";
    public static final String WORKS_COVER_MODEL = "works_cover_model";
    /**
     * Collection being edited. It is set only in mode 1, and editCollecation reads its id, start
     * date and current cover from it.
     */
    private WorkbookInfoModel mInfoModel;

    /**
     * Path of the file the camera writes to. It is set before the capture is launched and read
     * back in onActivityResult.
     */
    String cameraFilePath;
    AlertDialog dialog;

    //主键id
    private String bookId;

    /**
     * Screen mode from WORKS_TYPE: 0 for new, 1 for edit. It stays 0 when no extras are passed,
     * and it drives submit, the back prompt and the title.
     */
    private int mTitle;
    private boolean isPhotograph = false;

    /**
     * A single progress dialog, created lazily by showAlertDialog and reused for every submission.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // task-type and activity-selection events only while the screen lives.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_create_works);
        // initViews must run first, because initDatas writes into the views it finds and
        // setOnEventTouchLinster attaches listeners to them.
        initViews();
        initDatas();
        setOnEventTouchLinster();

    }

    private void setOnEventTouchLinster() {
        tvToday.setOnClickListener(mListener);
        tvTomorrow.setOnClickListener(mListener);
        tvAfterTomorrow.setOnClickListener(mListener);
        imgDefault.setOnClickListener(mListener);
    }

    /**
     * Handles the three day tabs and the cover image. Tapping the cover opens the local file
     * picker.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_works_today:
                    setTodaySelect();
                    break;

                case R.id.tv_works_tomorrow:
                    setTomorrowSelect();
                    break;

                case R.id.tv_works_day_after_tomorrow:
                    setAfterTomorrowSelect();
                    break;

                case R.id.img_work_top:
                    // Loader type 1 with a limit of one file; the choice returns in
                    // onActivityResult under SELECT_IMAGE.
                    new LocalFileBundle.LocalFileBundleBuilder().setActivity(CreateWorksActivity.this).setLoaderType(1).setSelFileNum(1).setRequestCode(SELECT_IMAGE).build().startActivityForResult();
                    break;

                default:
                    break;
            }

        }
    };


    /**
     * Makes today the only selected tab and shows it in white with the others grey.
     * createCollecation reads the selection state; the colours are only visual.
     */
    private void setTodaySelect() {
        tvToday.setSelected(true);
        tvAfterTomorrow.setSelected(false);
        tvTomorrow.setSelected(false);

        tvToday.setTextColor(Color.parseColor("#ffffff"));
        tvAfterTomorrow.setTextColor(Color.parseColor("#c7c7c7"));
        tvTomorrow.setTextColor(Color.parseColor("#c7c7c7"));
    }

    /**
     * Same pattern as setTodaySelect, with tomorrow as the only selected tab.
     */
    private void setTomorrowSelect() {
        tvToday.setSelected(false);
        tvAfterTomorrow.setSelected(false);
        tvTomorrow.setSelected(true);

        tvToday.setTextColor(Color.parseColor("#c7c7c7"));
        tvAfterTomorrow.setTextColor(Color.parseColor("#c7c7c7"));
        tvTomorrow.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Same pattern, with the day after tomorrow as the only selected tab.
     */
    private void setAfterTomorrowSelect() {
        tvToday.setSelected(false);
        tvAfterTomorrow.setSelected(true);
        tvTomorrow.setSelected(false);

        tvToday.setTextColor(Color.parseColor("#c7c7c7"));
        tvAfterTomorrow.setTextColor(Color.parseColor("#ffffff"));
        tvTomorrow.setTextColor(Color.parseColor("#c7c7c7"));
    }

    /**
     * Builds an update request for the collection in mInfoModel, so it must run only in mode 1,
     * where that model was read from the extras. The start date is copied from the existing model
     * because the day tabs are hidden in edit mode. With a new cover, the model goes to the upload
     * helper together with mTitle; otherwise the old cover URL is kept and the model is posted
     * straight to the update endpoint.
     */
    private void editCollecation(String bookName, String intro) {
        String updateWorkBook = WorkBookMethod.updateWorkBook();
        AddWorkbookModel model = new AddWorkbookModel();
        model.setBookId(mInfoModel.getBookId());
        model.setBookName(bookName);
        model.setIntro(intro);
        // The type comes from the free-text field, which the suggestion labels can fill.
        model.setTypeName(etWorkType.getText().toString().trim());
        model.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
        // The class id comes from the shared GlobalVariable instance, and the teacher id from a
        // new instance built on the application context.
        GlobalVariable globalVariable = new GlobalVariable(BaseApplication.getContext());
        model.setTeacherId(globalVariable.getTeacherId());
        model.setStartDate(mInfoModel.getBookDate());
        //填充要做的事
        if(mActivityListModel != null){
            // A picked activity with no id sends an empty string; when no activity was picked, the
            // field is left unset.
            model.setActivityId(mActivityListModel.getId() !=null ? mActivityListModel.getId() : "");
        }
        if (selectImage != null && selectImage.size() > 0) {
            // The progress dialog opens before the handoff. In this class it is closed by
            // dismissDialog in the type 12 and 13 event handlers.
            String uuid = java.util.UUID.randomUUID().toString();
            showAlertDialog();
            HttpUploadDAL.UploadWorkCover(CreateWorksActivity.this,selectImage, uuid, false, UploadResourcesType.作品集封面, model,mTitle);
        } else {
            model.setCoverImg(mInfoModel.getCoverImg());
            editPostCollcetion(updateWorkBook, model);
        }

    }


    /**
     * Builds a new collection request whose book id is a freshly generated UUID. Today gives the
     * current time as yyyy-MM-dd HH:mm:ss, while tomorrow and the day after use DateUtil helpers;
     * with no tab selected, the start date stays unset. As with edit, the cover is uploaded when
     * one was picked, and otherwise initPostNetPhoto posts the model.
     */
    private void createCollecation(String bookName, String intro) {
        AddWorkbookModel model = new AddWorkbookModel();
        String classID = GlobalVariable.getGlobalVariable().getActiveClassId();
        String teacherID = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        // Kept in the field so gotoShoot can pass it to the camera screen after the create event.
        // It is overwritten on every submit, so a retry after a failure uses a new id.
        bookId = java.util.UUID.randomUUID().toString();
        model.setBookId(bookId);
        model.setBookName(bookName);
        model.setIntro(intro);
        model.setTypeName(etWorkType.getText().toString().trim());
        model.setClassId(classID);
        model.setTeacherId(teacherID);
        //填充要做的事
        if(mActivityListModel != null){
            model.setActivityId(mActivityListModel.getId() !=null ? mActivityListModel.getId() : "");
        }
        if (tvToday.isSelected()) {
            String currDate = DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss");
            model.setStartDate(currDate);
        } else if (tvTomorrow.isSelected()) {
            String currDate = DateUtil.tomorrowDayTime();
            model.setStartDate(currDate);
        } else if (tvAfterTomorrow.isSelected()) {
            String currDate = DateUtil.afterDayTime();
            model.setStartDate(currDate);
        }


        if (selectImage != null && selectImage.size() > 0) {
            String uuid = java.util.UUID.randomUUID().toString();
            showAlertDialog();
            HttpUploadDAL.UploadWorkCover(CreateWorksActivity.this,selectImage, uuid, false, UploadResourcesType.作品集封面, model,mTitle);
        } else {
            initPostNetPhoto(model);
        }

    }

    /**
     * 编辑作品集post网络请求
     */
    private void editPostCollcetion(String url, AddWorkbookModel model) {
        // Serializes with a Gson that routes String fields through StringNullAdapter, then sends
        // the JSON as a UTF-8 string body.
        RequestParams requestParams = new RequestParams();
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gb.create();
        String s = gson.toJson(model);

        try {
            // UTF-8 is a charset every JVM must support, so the catch is not expected to run.
            requestParams.setBodyEntity(new StringEntity(s, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        new HttpUtil().sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // Opens the progress dialog for the no-cover edit path, which did not open it
                // before the request.
                showAlertDialog();
            }


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                String json = responseInfo.result.trim();
                HttpResultModel model = new HttpResultModel(json);
                // Success requires status 1 and a data field equal to the string true. Anything
                // else re-enables the confirm button so the user can retry.
                if (model.getResponseStatus() == 1) {
                    if (model.getData().equals("true")) {
                        ToastUtils.shortToastMessage("编辑成功！");
                        MyEventModel eventModel = new MyEventModel();
                        // Type 13 goes out on the default bus before this screen finishes. This
                        // class's own handler for 13 also dismisses the dialog and finishes.
                        eventModel.setTaskType(13);
                        EventBus.getDefault().post(eventModel);
                        CreateWorksActivity.this.finish();
                    } else {
                        ToastUtils.shortToastMessage("编辑失败！");
                        mTvEdit.setEnabled(true);
                    }
                } else {
                    ToastUtils.shortToastMessage("编辑失败！");
                    mTvEdit.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                dismissDialog();
                mTvEdit.setEnabled(true);

            }
        });
    }


    /**
     * Posts a new collection to the add endpoint with the same Gson setup as the edit path. Unlike
     * the edit path, it does not check the response status: a parsed result whose data equals true
     * counts as success, and a null parse result or any other data counts as failure. On success
     * it does not finish; instead it posts type 12, whose handler in this class asks whether to
     * start shooting.
     */
    private void initPostNetPhoto(AddWorkbookModel model) {
        String localUrl = WorkBookMethod.addWorkBook();
        RequestParams requestParams = new RequestParams();
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gb.create();
        String s = gson.toJson(model);


        try {
            requestParams.setBodyEntity(new StringEntity(s, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new HttpUtil().sendToKenPostAsyncRequest(localUrl, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showAlertDialog();
            }


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.trim();
                dismissDialog();

                // strToHttpResultModel can return null here, and that case falls to the failure
                // branch below.
                HttpResultModel model = HttpResultModel.strToHttpResultModel(json);
                if (model != null) {
                    if (model.getData().equals("true")) {
                        MyEventModel eventModel = new MyEventModel();
                        eventModel.setTaskType(12);
                        EventBus.getDefault().post(eventModel);
                    } else {
                        ToastUtils.shortToastMessage("作品集添加失败");
                        mTvEdit.setEnabled(true);
                    }
                } else {
                    ToastUtils.shortToastMessage("作品集添加失败");
                    mTvEdit.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                dismissDialog();
                mTvEdit.setEnabled(true);

            }
        });
    }


    /**
     * Reads the mode from the extras and fills in the form. Mode 0 preselects today. Mode 1 hides
     * the day row and copies name, intro, type, cover and linked activity from the serialized
     * model, falling back to the default cover drawable when the URL is empty. Type suggestions
     * are fetched only when extras exist; without extras the mode stays 0 but no day tab is
     * selected.
     */
    private void initDatas() {
        mTvTitle.setText("新建作品集");
        selectImage = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle = bundle.getInt(WORKS_TYPE);
            switch (mTitle) {
                case 0:
                    mTvTitle.setText("新建作品集");
                    //显示默认时间为当天
                    setTodaySelect();
                    break;
                case 1:
                    mTvTitle.setText("编辑作品集");
                    rtDate.setVisibility(View.GONE);
                    // The cast relies on the caller having put a WorkbookInfoModel under
                    // WORKS_COVER_MODEL; a null result skips all prefill.
                    mInfoModel = (WorkbookInfoModel) bundle.getSerializable(WORKS_COVER_MODEL);
                    WorkbookInfoModel infoModel = mInfoModel;
                    if (infoModel != null) {
                        if (infoModel.getBookName() != null && !infoModel.getBookName().isEmpty()) {
                            ditWorksName.setText(infoModel.getBookName());
                        }
                        if (infoModel.getBookIntro() != null && !infoModel.getBookIntro().isEmpty()) {
                            ditWorksDes.setText(infoModel.getBookIntro());
                        }
                        // The type is set unconditionally, unlike name and intro, which are set
                        // only when non-empty.
                        etWorkType.setText(infoModel.getBookType());
                        if (infoModel.getCoverImg() != null && infoModel.getCoverImg().length() > 0){
                            ImageLoaderEngine.getInstance().displayImage(infoModel.getCoverImg(), imgDefault);
                        }else {
                            imgDefault.setImageResource(R.drawable.creat_works_default);
                        }

                        if(infoModel != null){
                            DicModel activity = infoModel.getActivity();
                            if(activity != null){
                                // An empty display name clears the label.
                                mTxtActivitySel.setText(TextUtils.isEmpty(activity.getDisplayName())? "" : activity.getDisplayName());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

            // Suggestions are requested for the teacher id held by the shared GlobalVariable.
            String getWorkbookTypeList = WorkBookMethod.getWorkbookTypeList(GlobalVariable.getGlobalVariable().getTeacherId());
            getWorkbookTypeList(getWorkbookTypeList);
        }

    }

    /**
     * Finds and configures every view. The confirm container and the return container in the
     * toolbar are the click targets handled in onClick.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setVisibility(View.VISIBLE);
        mTvEdit.setText("确定");
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("确定");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);
        ditWorksName = (EditText) findViewById(R.id.create_work_activity_name_et);
        ditWorksDes = (EditText) findViewById(R.id.create_work_activity_desc_et);
        etWorkType = (EditText) findViewById(R.id.create_works_type);
        mLinearLayoutType = (LinearLayout) findViewById(R.id.ll_works_type);

        tvToday = (TextView) findViewById(R.id.tv_works_today);
        tvTomorrow = (TextView) findViewById(R.id.tv_works_tomorrow);
        tvAfterTomorrow = (TextView) findViewById(R.id.tv_works_day_after_tomorrow);
        imgDefault = (ImageView) findViewById(R.id.img_work_top);

        mScrollView = (ScrollView) findViewById(R.id.scroll_view_works);
        rtDate = (RelativeLayout) findViewById(R.id.rt_create_works_date);
        mTxtActivitySel = (TextView) findViewById(R.id.txt_activity_sel);
        mReRelationActivity = (RelativeLayout) findViewById(R.id.re_relation_activity);
        mReRelationActivity.setOnClickListener(this);

        ditWorksName.setFilters(new InputFilter[]{new EmojiFilter()});
        // Name: no emoji and at most 8 characters. setFilters replaces any earlier filter array,
        // so this array is the one in effect.
        ditWorksName.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(8)});
        ditWorksDes.setFilters(new InputFilter[]{new EmojiFilter()});
        // Description: no emoji and at most 100 characters; this array likewise replaces the one
        // set just before it.
        ditWorksDes.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(100)});

        // Hides the keyboard on the type field as soon as the form is dragged. Returning false
        // leaves the event to the ScrollView, so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    KeyBoardUtils.closeKeybord(etWorkType, CreateWorksActivity.this);
                }
                return false;
            }
        });

    }


    /**
     * Shows the shared progress dialog unless the activity is finishing, creating it on first use;
     * repeated calls reuse the same instance.
     */
    private void showAlertDialog() {
        if (!isFinishing()) {
            if (pDialog == null) {
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("正在提交请稍后...");
            }
            pDialog.show();
        }
    }

    /**
     * Hides the dialog only when it exists and is showing, and does nothing while the activity is
     * finishing.
     */
    private void dismissDialog() {
        if (!isFinishing()) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * 获取分类类型
     *
     * @param url
     */
    private void getWorkbookTypeList(final String url) {
        // Fetches the teacher's existing type names as a JSON array in the data field, and
        // rebuilds mLinearLayoutType with one tappable label per name. Tapping a label fills the
        // type field.
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("works", responseInfo.toString());
                dismissDialog();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    if (httpResultModel.getData() != null) {
                        JsonParser jsonParser = new JsonParser();
                        JsonArray jsonArray = jsonParser.parse(httpResultModel.getData()).getAsJsonArray();
                        // Old labels are removed first, so a second response does not duplicate
                        // the list.
                        mLinearLayoutType.removeAllViews();
                        if (jsonArray != null && jsonArray.size() > 0) {
                            mLinearLayoutType.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.size(); i++){
                                TextView textView = new TextView(CreateWorksActivity.this);
                                // toString on a JSON string element keeps its quotes, which are
                                // removed for display. For example, the element Oil serializes as
                                // "Oil" and is shown as Oil.
                                final String type = jsonArray.get(i).toString();
                                textView.setText(type.replace("\"",""));
                                textView.setTextColor(Color.parseColor("#666666"));
                                textView.setTextSize(16);
                                // Left padding is 24dp converted to pixels, while top and bottom
                                // use 8 raw pixels.
                                textView.setPadding(DisplayUtils.dp2px(BaseApplication.getContext(), 24), 8, 0, 8);
                                textView.setGravity(Gravity.CENTER);
                                mLinearLayoutType.addView(textView);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String s = type.replace("\"","");
                                        CreateWorksActivity.this.etWorkType.setText(s);
                                        // The cursor moves to the end of the inserted text, for
                                        // example offset 3 for a three-character type.
                                        CreateWorksActivity.this.etWorkType.setSelection(s.length());
                                    }
                                });
                            }

                        } else {
                            // An empty array or null data hides the whole suggestion row.
                            mLinearLayoutType.setVisibility(View.GONE);
                        }
                    } else {
                        mLinearLayoutType.setVisibility(View.GONE);
                    }



                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    dismissDialog();
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                dismissDialog();

            }
        });

    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancle) {

    }

    /**
     * Offers cover sources from MenuDAL in an action sheet; the choice arrives in
     * onOtherButtonClick.
     */
    public void showActionSheet() {
        ArrayList<MenuModel> menuList = MenuDAL.getLoalFileUplaodSel();

        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menuList)
                .setCancelableOnTouchOutside(true).setListener(this).show();
        // The theme is applied after the sheet is shown.
        setTheme(R.style.ActionSheetStyleIOS7);
    }

    /**
     * Dispatches on the menu item's MenuIcon: 1 takes a photo, 2 opens the local file picker, and
     * other values do nothing.
     */
    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel model) {
        int icon = model.MenuIcon;
        switch (icon) {
            case 1:
                try {
                    String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // With camera, audio and both storage permissions granted, the capture starts
                    // at once. Otherwise a request goes out for the first missing permission in
                    // array order, one at a time, under request code 0; the answer arrives in
                    // onPermissionsGranted or onPermissionsDenied.
                    if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
                        showCamera();
                    } else {
                        for (String cameraPermission : cameraPermissions) {
                            int i = ContextCompat.checkSelfPermission(this, cameraPermission);
                            if (i != PackageManager.PERMISSION_GRANTED) {
                                if (cameraPermission.equals(Manifest.permission.CAMERA)) {
                                    EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_camera),
                                            0, Manifest.permission.CAMERA);
                                    return;
                                } else if (cameraPermission.equals(Manifest.permission.RECORD_AUDIO)) {
                                    EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_audio),
                                            0, Manifest.permission.RECORD_AUDIO);
                                    return;
                                } else if (cameraPermission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || cameraPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    EasyPermissions.requestPermissions(this, getString(R.string.storage_location_rationale),
                                            0, Manifest.permission.RECORD_AUDIO);
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                new LocalFileBundle.LocalFileBundleBuilder().setActivity(this).setLoaderType(1).setSelFileNum(1).setRequestCode(SELECT_IMAGE).build().startActivityForResult();
                break;
            default:
                break;
        }


    }

    /**
     * Launches the system camera to write into a new file on external storage. The file is exposed
     * through a FileProvider URI with read permission granted, its path is remembered in
     * cameraFilePath, and the result returns under SELECT_CAMERA.
     */
    private void showCamera() {
        File outputImage = getStorgeFile();
        cameraFilePath = outputImage.getPath();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri identify = FileProviderUtils.getUriForFile(this, outputImage);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, identify);

        startActivityForResult(cameraIntent, SELECT_CAMERA);
    }

    @NonNull
    private File getStorgeFile() {
        // The file name is the current time in milliseconds, so successive captures get distinct
        // names unless they fall within the same millisecond. Missing parent directories are
        // created.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!outputImage.getParentFile().exists()) {
            outputImage.getParentFile().mkdirs();
        }
        return outputImage;
    }


    /**
     * A handled result may replace selectImage and show its first item in imgDefault; results
     * other than RESULT_OK leave the selection as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_IMAGE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The picker may return a serialized PhoneImageModel list under
                        // isSelecteImage. When that list is absent or empty, the parcelable
                        // FileModel list under SEL_FILE_MODEL is converted field by field instead.
                        selectImage = (ArrayList<PhoneImageModel>) bundle.getSerializable("isSelecteImage");
                        if (selectImage != null && selectImage.size() > 0) {
                            ImageLoaderEngine.getInstance().displayImage(selectImage.get(0).getPhotoPath(), imgDefault);
                        } else {
                            selectImage = new ArrayList<>();
                            ArrayList<FileModel> fileUpdateArrayList = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                            if (fileUpdateArrayList != null && fileUpdateArrayList.size() > 0) {
                                for (FileModel fileModel : fileUpdateArrayList){
                                    PhoneImageModel photoImageModel = new PhoneImageModel();
                                    photoImageModel.setId(fileModel.getFileId());
                                    photoImageModel.setName(fileModel.getFileName());
                                    photoImageModel.setPhotoPath(fileModel.getFilePath());
                                    photoImageModel.setThumbnail(fileModel.getThumbnail());
                                    photoImageModel.setFileSize(fileModel.getFileLength());
                                    // File type 1 is kept, and every other value maps to 0.
                                    photoImageModel.setFileType(fileModel.getFileType() == 1 ? 1 : 0);
                                    selectImage.add(photoImageModel);
                                }
                                ImageLoaderEngine.getInstance().displayImage(selectImage.get(0).getPhotoPath(), imgDefault);
                            }
                        }
                    }
                }
                break;
            case SELECT_CAMERA:
                if (resultCode == RESULT_OK) {
                    try {
                        // Without a recorded path, there is nothing to scan or look up.
                        if (TextUtils.isEmpty(cameraFilePath)) {
                            return;
                        }
                        // The capture is first registered with the media scanner so PhoneImageDAL
                        // can look it up by path. The MIME type is the one for jpg unless the path
                        // ends in mp4.
                        MediaScannerConnection.scanFile(CreateWorksActivity.this, new String[]{cameraFilePath}, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(cameraFilePath.endsWith("mp4") ? "mp4" : "jpg")},
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        PhoneImageDAL phoneImageDAL = new PhoneImageDAL();
                                        final PhoneImageModel photoModel = phoneImageDAL.getPhoneImage(CreateWorksActivity.this, path);

                                        // The scan callback may arrive off the main thread, so the
                                        // list change and the image load are posted to the UI
                                        // thread. A lookup that returns null leaves the current
                                        // selection untouched.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (photoModel != null) {
                                                    selectImage.clear();
                                                    selectImage.add(photoModel);
                                                    ImageLoaderEngine.getInstance().displayImage(photoModel.getPhotoPath(), imgDefault);
                                                }
                                            }
                                        });
                                    }
                                });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }
    }


    private void showCamera(int requestCode) {

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this, "未检测到SDCard，拍照功能暂时停用", Toast.LENGTH_LONG).show();
            return;
        }

        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast.makeText(this, "未检测到SDCard，拍照功能暂时停用", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        long current = System.currentTimeMillis();
        String str_current = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(current);
        String root = Environment.getExternalStorageDirectory()
                + File.separator + "DCIM" + File.separator + "Camera"
                + File.separator;


        File path = new File(root);
        if (!path.exists()) {
            path.mkdir();
        }

        cameraFilePath = root + str_current + ".jpg";

        File cameraFile = new File(cameraFilePath);

        if (!cameraFile.exists()) {
            try {
                cameraFile.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        MediaScannerConnection.scanFile(this, new String[]{cameraFilePath}, null, null);
        startActivityForResult(intent, requestCode);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * 监听事件
     */
    public void onEventMainThread(CustomTypeListModel customTypeListModel){
        // A null event is ignored. Otherwise the carried activity replaces any earlier choice and
        // its name is shown, or 选择 when the name is empty; a null activity clears the choice but
        // leaves the label unchanged.
        if(customTypeListModel == null)
            return;
        mActivityListModel = customTypeListModel.getListModel();
        if(mActivityListModel != null){
            mTxtActivitySel.setText(TextUtils.isEmpty(mActivityListModel.getActivityName()) ? "选择" : mActivityListModel.getActivityName());
        }
    }

    /**
     * Handles bus events by task type: 12 after a create succeeds and 13 after an edit; other
     * types are ignored.
     */
    public void onEventMainThread(MyEventModel model) {
        int taskType = model.getTaskType();
        switch (taskType) {
            case 12:
                dismissDialog();
                // A non-cancelable dialog asks whether to shoot now. Its buttons either continue
                // toward the camera screen or finish this screen.
                dialog = new AlertDialog.Builder(this)
                        .setTitle("提示").setMessage("是否现在拍摄").setPositiveButton("现在去", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Needs camera and audio. Missing permissions are requested one at a time
                        // under request code 0, and onPermissionsGranted continues to gotoShoot
                        // once everything it checks is held.
                        String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                        if (EasyPermissions.hasPermissions(CreateWorksActivity.this, cameraPermissions)) {
                            gotoShoot();
                        } else {
                            for (String cameraPermission : cameraPermissions) {
                                int i = ContextCompat.checkSelfPermission(CreateWorksActivity.this, cameraPermission);
                                if (i != PackageManager.PERMISSION_GRANTED) {
                                    if (cameraPermission.equals(Manifest.permission.CAMERA)) {
                                        EasyPermissions.requestPermissions(CreateWorksActivity.this, getString(R.string.please_permissions_camera),
                                                0, Manifest.permission.CAMERA);
                                        return;
                                    } else if (cameraPermission.equals(Manifest.permission.RECORD_AUDIO)) {
                                        EasyPermissions.requestPermissions(CreateWorksActivity.this, getString(R.string.please_permissions_audio),
                                                0, Manifest.permission.RECORD_AUDIO);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }).setNegativeButton("暂时不", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                break;
            case 13:
                dismissDialog();
                finish();
                break;

        }
    }

    /**
     * Opens CameraActivity with the generated book id and an empty student id, then closes this
     * screen so back does not return to the submitted form.
     */
    private void gotoShoot() {
        Intent intent = new Intent(CreateWorksActivity.this, CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("work_book_id", bookId);
        bundle.putString("student_id", "");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is intercepted; repeat events go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showEditPrompt();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 编辑的内容还未保存，是否返回？
     * 显示提示
     */
    private void showPromptDialog() {
        // Cancel just dismisses the dialog; confirm finishes without saving.
        new MyAlertDialog().showAlertDialog(CreateWorksActivity.this, "", "编辑的内容还未保存，是否返回？", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        }, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).show();
    }


    /**
     * 显示编辑提示
     */
    private void showEditPrompt() {
        // Asks for confirmation when the name, the description or the selected cover is non-empty,
        // and otherwise finishes directly; both modes use the same test. In edit mode the fields
        // are usually prefilled, so the prompt normally appears. Any mode other than 0 or 1 does
        // nothing, so back has no effect.
        String strName = ditWorksName.getText().toString().trim();
        String strDesc = ditWorksDes.getText().toString().trim();
        switch (mTitle) {
            case 0:
                if (strName.length() > 0 || strDesc.length() > 0 || selectImage.size() > 0) {
                    showPromptDialog();
                } else {
                    finish();
                }
                break;
            case 1:
                if (strName.length() > 0 || strDesc.length() > 0 || selectImage.size() > 0) {
                    showPromptDialog();
                } else {
                    finish();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                showEditPrompt();
                break;

            case com.ejhttpupload.R.id.re_edit:
                   // The confirm button is disabled before validation to block double submits. It
                   // is re-enabled by the validation failure branch and by the failure branches of
                   // the HTTP callbacks.
                   mTvEdit.setEnabled(false);
                // Only the trimmed name is checked, but the untrimmed name and description are
                // submitted. For example, a name of two spaces is rejected, while " A " is sent
                // with its spaces.
                if (!ditWorksName.getText().toString().trim().isEmpty()) {
                    String title = ditWorksName.getText().toString();
                    String desc = ditWorksDes.getText().toString();
                    KeyBoardUtils.closeKeybord(ditWorksDes, this);
                    switch (mTitle) {
                        case 0:
                            createCollecation(title, desc);
                            break;
                        case 1:
                            editCollecation(title, desc);
                            break;
                        default:
                            break;

                    }

                } else {
                    ToastUtils.shortToastMessage("还没有输入标题");
                    mTvEdit.setEnabled(true);
                }

                break;
                case R.id.re_relation_activity:
                    //关联活动
                    relationActivity();
                    break;
            default:
                break;
        }
    }

    /**
     * 跳转到关联活动
     */
    private void relationActivity(){
        // Opens TeacherPlanActivity with FROM_TYPE 3 and the single-top flag. This screen takes
        // the chosen activity from a CustomTypeListModel event, not from an activity result.
        Intent intent = new Intent(this,TeacherPlanActivity.class);
        intent.putExtra("FROM_TYPE", 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Every permission request in this class uses request code 0. Once camera, audio and both
        // storage permissions are held, this goes to gotoShoot. Otherwise it requests the next
        // missing camera or audio permission, continuing the one-at-a-time chain; if only storage
        // is missing, nothing further happens.
        if (requestCode == 0) {
            String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
                gotoShoot();
            } else {
                for (String cameraPermission : cameraPermissions) {
                    int i = ContextCompat.checkSelfPermission(this, cameraPermission);
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        if (cameraPermission.equals(Manifest.permission.CAMERA)) {
                            EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_camera),
                                    0, Manifest.permission.CAMERA);
                            return;
                        } else if (cameraPermission.equals(Manifest.permission.RECORD_AUDIO)) {
                            EasyPermissions.requestPermissions(this, getString(R.string.please_permissions_audio),
                                    0, Manifest.permission.RECORD_AUDIO);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Builds a message for the first denied camera or audio permission in the list, and shows
        // a dialog whose second button opens this app's settings page. When only storage was
        // denied, the message stays empty and no dialog appears.
        if (requestCode == 0) {
            if (perms.size() > 0) {
                String go_please_permissions_camera = "";
                for (String perm : perms) {
                    if (perm.equals(Manifest.permission.CAMERA)) {
                        go_please_permissions_camera = getString(R.string.go_please_permissions_camera);
                        break;
                    } else if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                        go_please_permissions_camera = getString(R.string.go_please_permissions_audio);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(go_please_permissions_camera)) {
                    MyAlertDialog alertDialog = new MyAlertDialog();
                    alertDialog.showAlertDialog(this,
                            "提示：",
                            go_please_permissions_camera,
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }, "去设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri
                                            .fromParts("package", getPackageName(), null)));
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }
}
