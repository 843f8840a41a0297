/*
 * Lets a teacher compose a class activity from a title and an ordered stack of text and image
 * blocks, then publish it. Text blocks come from the text button and image blocks from the phone
 * picker's result. Each block is a child view of llContent, and at publish time those children are
 * read in order to build the section list. A post without images is sent at once as JSON by
 * addActivity, which closes the screen on success. A post with images first passes the Wi-Fi
 * checks in judgmentOrSetNetwork, then is stored and handed to the upload code by
 * uploadActivityPic, which returns the activity id to the caller.
 */
package melvelor.teacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.txt.EmojiFilter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.phonelocal.phone.PhoneImageActivity;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddActivityModel;
import melvelor.teacher.model.ClassActivitySectionModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.more.SettingActivity;
import melvelor.teacher.sqlitedal.ClassActivitySqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.upload.UploadFileServerPath;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

public class BuildActivity extends BaseActivity {

    LinearLayout llImage,llAdd,llText;
    private LinearLayout llActivityCancle;
    LinearLayout llContent;
    EditText etContent;
    ScrollView svContent;
    /**
     * Static, so it is shared by every instance and outlives any one screen; only setAddTextHandle
     * writes it here.
     */
    static Handler mHandler;
    /**
     * Request code that ties the picker started from llImage to its result in onActivityResult.
     */
    final int  SELECT_IMAGE = 100;
    /**
     * Replaced by each picker result and turned into image blocks; publishing reads the blocks'
     * image tags, not this list.
     */
    ArrayList<PhoneImageModel> selectImage;
    private String teacherId;
    /**
     * Concatenation of every text block's text, rebuilt on each publish; it is non-empty only when
     * at least one text block has text.
     */
    String description = "";
    /**
     * Set once the user, told that Wi-Fi-only upload is on, goes to settings; after that the
     * metered-network confirmation is skipped and a later publish uploads directly.
     */
    boolean isSet = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build);
        llImage = (LinearLayout) findViewById(R.id.ll_activity_picture);
        llActivityCancle=(LinearLayout) findViewById(R.id.ll_activity_cancle);
        llText = (LinearLayout) findViewById(R.id.ll_activity_text);
        llContent=(LinearLayout) findViewById(R.id.ll_activity_mainBody_content);
        llAdd=(LinearLayout) findViewById(R.id.ll_activity_publish);
        etContent=(EditText) findViewById(R.id.et_activity_title);
        svContent = (ScrollView) findViewById(R.id.ll_activity_mainBody_content_sv);
        etContent.setFilters(new InputFilter[] { new EmojiFilter() });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        GlobalVariable variable = new GlobalVariable(BaseApplication.getContext());
        teacherId = variable.getTeacherId();
        selectImage = new ArrayList<>();
        llActivityCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tap shows the scroll area and appends one more empty text block at the bottom.
        llText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svContent.setVisibility(View.VISIBLE);
                createText();
            }
        });

        llImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuildActivity.this, PhoneImageActivity.class);
                // Multi-select mode; the chosen images come back in onActivityResult.
                intent.putExtra("is_select_one", false);
                startActivityForResult(intent, SELECT_IMAGE);
            }
        });
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Spaces are stripped only for the checks, so a title of two spaces counts as
                // empty and a 52-character title with 2 spaces passes the 50 limit, but the stored
                // name keeps the spaces as typed.
                String content = etContent.getText().toString().replace(" ","");
                if(content.length()>0){
                    if(content.length()>50){
                        ToastUtils.shortToastMessage("标题太长，请重新输入！");
                        return;
                    }
                    AddActivityModel addActivityModel = new AddActivityModel();
                    addActivityModel.setActivityId(UUID.randomUUID().toString());
                    addActivityModel.setActivityName(etContent.getText().toString());
                    addActivityModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
                    addActivityModel.setTeacherId(teacherId);
                    ArrayList<ClassActivitySectionModel> sections  = new ArrayList<>();
                    // Counts image blocks; together with description it decides below which
                    // publishing path runs.
                    int count = 0;
                    description = "";
                    if(llContent.getChildCount() >0){
                        for (int i = 0; i <llContent.getChildCount() ; i++) {
                            ClassActivitySectionModel model = new ClassActivitySectionModel();
                            View view = llContent.getChildAt(i);
                            // A block is either a text item or an image item, so one of these
                            // lookups returns null and the checks below pick the kind; a text
                            // block left empty is still added, with only its order and id set.
                            EditText et = (EditText) view.findViewById(R.id.activity_build_item_content_et);
                            ImageView img = (ImageView) view.findViewById(R.id.activity_build_item_image_img);
                            // Order is the block's current position, so blocks deleted earlier
                            // leave no gaps in the numbering.
                            model.setOrderNum(i);
                            model.setSectionId(UUID.randomUUID().toString());
                            if(et != null && et.getText().toString().length() >0){
                                model.setIsPhoto(0);
                                model.setContent(et.getText().toString());
                                description += et.getText().toString();
                            }
                            if(img !=null && img.getTag() != null && img.getTag().toString().length() >0){
                                model.setIsPhoto(1);
                                // The photo value is the server path plus section id and .jpg,
                                // then a | and the image's tag, so for section id S it reads
                                // pathAlbumPhoto + S + .jpg|tag.
                                String url = UploadFileServerPath.pathAlbumPhoto + model.getSectionId()+".jpg";
                                model.setPhotoUrl(url + "|" + img.getTag().toString());
                                count ++;
                             }
                            sections.add(model);
                        }
                        addActivityModel.setSectionList(sections);
                        // Example: two filled text blocks and no image give count 0 with text, so
                        // the post goes straight to the server; one image, with or without text,
                        // goes through the network check and queued upload; blocks that are all
                        // empty text give the add-content toast.
                        if(count > 0 || description != ""){
                            if(count == 0 && description != ""){
                                addActivity(MoreMethod.addActivity(),addActivityModel);
                            }else {
                                judgmentOrSetNetwork(addActivityModel);
                            }

                        }else {
                            ToastUtils.shortToastMessage("请添加内容");
                        }
                    }else {
                        ToastUtils.shortToastMessage("请添加内容");
                    }
                }else {
                    ToastUtils.shortToastMessage("请输入标题");
                }
            }
        });
    }

    /**
     * Appends one image block per picked photo at the end of llContent, each a square whose side
     * is the screen width minus 80, so a 1080-pixel-wide screen gives 1000 by 1000. Each block's
     * delete button removes only that block and hides the scroll area when it was the last one.
     */
    private void createImageList(ArrayList<PhoneImageModel> imageModels){
        for (final PhoneImageModel model:imageModels
             ) {

            final View view = LayoutInflater.from(BuildActivity.this).inflate(R.layout.activity_build_item_image, null);
            ImageView img = (ImageView) view.findViewById(R.id.activity_build_item_image_img);
            ImageView del = (ImageView) view.findViewById(R.id.activity_build_item_image_del);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width = params.height =  ScreenUtils.getScreenWidth(BuildActivity.this)- 80;
            img.setLayoutParams(params);
            ImageLoaderEngine.getInstance().displayImage(model.getPhotoPath(),img);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llContent.removeView(view);
                    if(llContent.getChildCount() == 0){
                        svContent.setVisibility(View.GONE);
                    }
                }
            });
            llContent.addView(view);
            // Posted to the message queue so the scroll runs after the new block has been laid
            // out, bringing the bottom into view.
            svContent.post(new Runnable() {
                @Override
                public void run() {
                    svContent.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Adds one empty, emoji-filtered text block at the bottom, with the same delete and scroll
     * behaviour as image blocks.
     */
    private void createText(){
        final View view = LayoutInflater.from(BuildActivity.this).inflate(R.layout.activity_build_item_edit, null);
        EditText et = (EditText) view.findViewById(R.id.activity_build_item_content_et);
        ImageView del = (ImageView) view.findViewById(R.id.activity_build_item_content_del);
        et.setFilters(new InputFilter[] { new EmojiFilter() });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llContent.removeView(view);
                if(llContent.getChildCount() == 0){
                    svContent.setVisibility(View.GONE);
                }
            }
        });
        llContent.addView(view);
        svContent.post(new Runnable() {
            @Override
            public void run() {
                svContent.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public static void setAddTextHandle(Handler handler){
        mHandler = handler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result is handled; a cancelled pick adds nothing.
        if (requestCode == SELECT_IMAGE
                && resultCode == RESULT_OK) {

            selectImage = (ArrayList<PhoneImageModel>) data.getExtras().getSerializable("selectImage");
           // The scroll area is shown only when at least one image came back; an empty list
           // appends no blocks.
           if(selectImage.size() >0){
               if(svContent.getVisibility() == View.GONE){
                   svContent.setVisibility(View.VISIBLE);
               }
           }
            createImageList(selectImage);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's visible period to StatService, paired with the call in onPause.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    /**
     * Chooses by the network flags kept in BaseApplication. With Wi-Fi-only on and only mobile
     * data connected, it refuses and offers the settings screen. With Wi-Fi-only off, only mobile
     * data and isSet still false, it asks before uploading. In every other case, including no
     * connection at all, it uploads at once.
     */
    private void judgmentOrSetNetwork(final AddActivityModel addActivityModel) {
        if (BaseApplication.S_IsJustWifi && !BaseApplication.S_IsWifiConnection  && BaseApplication.S_IsMobileConnection){
            AlertDialog.Builder builder = new AlertDialog.Builder(BuildActivity.this)
                    .setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，如执意使用请在设置内把“仅WIFI下上传”开关关闭!")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing is uploaded on this branch; the flag only changes how the
                            // next publish is handled.
                            isSet = true;
                            Intent intent = new Intent(BuildActivity.this,SettingActivity.class);
                            startActivity(intent);
                        }

                    })
                    .setNegativeButton("取消", null);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }else if(!BaseApplication.S_IsJustWifi  && !BaseApplication.S_IsWifiConnection  && BaseApplication.S_IsMobileConnection  && !isSet){
            AlertDialog.Builder builder = new AlertDialog.Builder(BuildActivity.this)
                    .setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，是否继续上传？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            uploadActivityPic(addActivityModel);
                        }

                    })
                    .setNegativeButton("取消", null);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }else {
            uploadActivityPic(addActivityModel);
        }
    }

    /**
     * Stores the activity in the local table, passes it to HttpUploadDAL, and broadcasts the
     * upload receiver action, in that order. The caller then gets RESULT_OK with the activity id
     * under groupId, and the screen closes.
     */
    private void uploadActivityPic(AddActivityModel addActivityModel){
        ClassActivitySqliteDal classActivitySqliteDal = new ClassActivitySqliteDal(this);
        classActivitySqliteDal.addUploadClassActivityInfo(addActivityModel);
        HttpUploadDAL.UploadClassActivities(this, addActivityModel);
        Intent intent = new Intent();
        intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
        BaseApplication.getContext().sendBroadcast(intent);
        try {
            // Holds the main thread for 100 ms between the broadcast and closing the screen.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent uploadIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", addActivityModel.getActivityId());
        uploadIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK,uploadIntent);
        BuildActivity.this.finish();
    }

    /**
     * 上传班级动态
     */
    protected void addActivity(String url, AddActivityModel addActivityModel) {
        // Sends a text-only post: the model goes out as a UTF-8 JSON body, with StringNullAdapter
        // registered for String fields. If the entity cannot be built, the request is still sent,
        // without that body.
        HttpUtil httpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        Gson gson = new GsonBuilder().registerTypeAdapter(String.class,new StringNullAdapter()).create();
        String str = gson.toJson(addActivityModel);
        try {
            StringEntity entity = new StringEntity(str,"UTF-8");
            params.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
        }
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is trimmed before parsing; only status 1 with data that parses to a
                // non-null DynamicModel counts as success.
                String result = responseInfo.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(result);
                if (httpResultModel.getResponseStatus() == 1){
                    Gson gson = new GsonBuilder().registerTypeAdapter(String.class,new StringNullAdapter()).create();
                    DynamicModel dynamicModel = gson.fromJson(httpResultModel.getData(),new TypeToken<DynamicModel>(){}.getType());
                    if (dynamicModel!=null){
                        ToastUtils.shortToastMessage("添加成功");
                        // Closes without setResult, so unlike the image path the caller receives
                        // the default cancelled result and no activity id.
                        finish();
                    }else {
                        ToastUtils.shortToastMessage("添加失败");
                    }
                }else {
                    ToastUtils.shortToastMessage("添加失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The screen stays open on a network failure, so the draft remains for another
                // try.
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }
}
