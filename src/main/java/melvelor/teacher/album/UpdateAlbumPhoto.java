/*
 * Lets the user edit an existing album's name, description and cover, then save them to the
 * server. onCreate builds the views, reads the album passed in the intent, and wires the click
 * handlers, in that order, because the handlers capture the album id that initData sets. Picking a
 * new cover goes through ChangeCoverActivity, which is given upHandler so it can write back
 * albumCover. Saving sends two asynchronous requests, one for the cover and one for the name and
 * description. Results reach other screens only through the two static Handlers that callers
 * register beforehand.
 */
package melvelor.teacher.album;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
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
import melvelor.teacher.album.mvp.model.UpdateAlbumModel;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.method.ClassAlbumMethod;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class UpdateAlbumPhoto extends BaseActivity {
    private ImageView imgCover;
    private LinearLayout llReturn;
    private TextView btnSave;
    private EditText etName;
    /**
     * Album read from the intent extras; stays null when the intent has no extras, and is then
     * passed as null to ChangeCoverActivity.
     */
    private AlbumModel model;
    private EditText etContent;
    private String albumId;

    private TextView tvTitle;
    private ProgressDialog pDialog = null;
    /**
     * Current cover URL: starts as the model's cover and is replaced whenever upHandler gets a
     * what-0 message; save reads it at click time, so the latest pick is used.
     */
    private String albumCover;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        setSuperContextView();

        initView();

        // Must run after initView, because it writes into the views, and before setEvent, which
        // captures albumId.
        initData();

        setEvent();

    }

    protected void setEvent() {

        initOnClick(albumId);

    }

    protected void initData() {

        HttpUtil http = new HttpUtil();

        tvTitle.setText("更新相册");

        // The id from the NAME_TITLE extra is only a first value; when a serializable model is
        // present, the model's id overwrites it.
        albumId = getIntent().getStringExtra(
                UpdateAlbumPhoto.NAME_TITLE);

        // setFilters replaces any filters already on the field, so EmojiFilter becomes the only
        // one applied to both fields.
        etContent
                .setFilters(new InputFilter[]{new EmojiFilter()});
        etName.setFilters(new InputFilter[]{new EmojiFilter()});
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            model = (AlbumModel) bundle
                    .getSerializable(UpdateAlbumPhoto.ALBUMMODEL);
            albumId = model.getAlbumId();
            albumCover = model.getCoverImg();
            // A null cover becomes an empty string before it is handed to the image loader.
            ImageLoaderEngine.getInstance().displayImage((albumCover == null ? "" : albumCover), imgCover);
            etName.setText(model.getAlbumName() != null ? model
                    .getAlbumName().trim() : "");
            etContent.setText(model.getDes() != null ? model.getDes()
                    .trim() : "");
            etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Checks only when the name field loses focus, and only shows a toast; it does
                    // not block saving, so a 26-character name still reaches the save request.
                    if (!hasFocus) {
                        if ("".equals(etName.getText().toString())) {
                            ToastUtils.shortToastMessage("相册名称不能为空!!!");
                            return;
                        }
                        if (etName.getText().toString().length() > 25) {
                            ToastUtils.shortToastMessage("相册名称过长,请重新输入!!!");
                            return;
                        }
                    }

                }
            });
        }


    }

    private void initOnClick(final String albumId) {
        reNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // upHandler is registered before the launch; it treats a what-0 message's obj as
                // the new cover URL and redraws imgCover.
                ChangeCoverActivity.setHandler(upHandler);
                Intent intent = new Intent(UpdateAlbumPhoto.this, ChangeCoverActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("keyguard", model);
                bundle.putInt("addNumber", 20);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        llReturn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) UpdateAlbumPhoto.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard tied to the back button's window before finishing.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
        });

        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The cover request is sent on every save click, before and regardless of the
                // empty-name check below, and it runs independently of the name request.
                updateAlbumCover(albumCover, albumId);

                KeyBoardUtils.closeKeybord(etName, UpdateAlbumPhoto.this);
                String albumName = etName.getText().toString();
                String albumDes = etContent.getText().toString();
                // Only an exactly empty name is refused; a name made of spaces passes, and the
                // 25-character limit from the focus listener is not applied here.
                if (albumName.equals("")) {
                    ToastUtils.shortToastMessage("相册名称不能为空");

                } else {
                    // 相册名称处理
                    UpdateAlbumModel albumModel = new UpdateAlbumModel();
                    albumModel.setAlbumId(albumId);
                    albumModel.setAlbumName(albumName);
                    albumModel.setDes(albumDes);
                    RequestParams params = new RequestParams();
                    GsonBuilder gb = new GsonBuilder();
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    // StringNullAdapter is registered for every String field written into the JSON
                    // body.
                    String str = gb.create().toJson(albumModel);
                    try {
                        // UTF-8 is always supported, so the catch is not expected to run; if it
                        // did, the request would go out without this body.
                        params.setBodyEntity(new StringEntity(str, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    HttpUtil mHttpUtil = new HttpUtil();
                    mHttpUtil.sendToKenPostAsyncRequest(ClassAlbumMethod
                            .setUpdateAlbum(), params, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            showDialog();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {


                            // The dialog closes before parsing; if the response is null or does
                            // not parse, the activity stays open with no message.
                            closeDialog();
                            if (arg0 != null) {
                                System.out.println(arg0);
                                HttpResultModel model = HttpResultModel
                                        .strToHttpResultModel(arg0.result
                                                .toString().trim());
                                if (null != model) {
                                    System.out.println(model.getData());
                                    GsonBuilder gb = new GsonBuilder();
                                    gb.registerTypeAdapter(String.class,
                                            new StringNullAdapter());
                                    // The data string is parsed into an AlbumModel, then its cover
                                    // is set from the local albumCover, so receivers see the cover
                                    // picked on this screen.
                                    AlbumModel almodel = gb.create()
                                            .fromJson(model.getData(),
                                                    AlbumModel.class);
                                    almodel.setCoverImg(albumCover);
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = almodel;
                                    // Album listeners get a what-0 message carrying the updated
                                    // AlbumModel, and the album-list handler gets a bare what-2
                                    // message; both must be set through SetHandler and
                                    // setAlbumHandler before this screen saves.
                                    handler.sendMessage(msg);
                                    albumhHandler.sendEmptyMessage(2);
                                    finish();
                                }
                            }

                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            closeDialog();
                            ToastUtils.shortToastMessage("网络连接失败");

                        }
                    });

                }
            }
        });

    }

    /**
     * Static, so they are shared by every instance; each setter call replaces the previous
     * handler.
     */
    private static Handler albumhHandler;
    private static Handler handler;

    public static void setAlbumHandler(Handler handler) {
        albumhHandler = handler;
    }

    public static void SetHandler(Handler handler) {
        UpdateAlbumPhoto.handler = handler;
    }

    /**
     * Intent extra keys: NAME_TITLE carries the album id string and ALBUMMODEL the serializable
     * AlbumModel.
     */
    public static final String NAME_TITLE = "updateAlbum";
    public static final String ALBUMMODEL = "albumModel";
    public static final String ALBUMlIST = "albumList";
    private RelativeLayout reNext;

    //初始化控件
    protected void initView() {

        etContent = findViewById(R.id.add_album_desc_et);
        tvTitle = findViewById(R.id.activity_add_album_title_tv);
        etName = findViewById(R.id.add_album_name_et);
        btnSave = findViewById(R.id.add_ablum_save_btn);
        llReturn = findViewById(R.id.ll_add_album_return);
        imgCover = findViewById(R.id.img_front_cover);
        reNext = findViewById(R.id.re_modify_album_face);
    }

    protected void setSuperContextView() {
        setContentView(R.layout.activity_add_album);
    }

    private void updateAlbumCover(String albumCover, String albumId) {
        // Cover and id are passed to ClassAlbumMethod to build the request URL, and this overload
        // takes no RequestParams.
        String url = ClassAlbumMethod
                .updateCoverImg(albumCover, albumId);

        HttpUtil mHttpUtil = new HttpUtil();
        mHttpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                HttpResultModel model = HttpResultModel.strToHttpResultModel(arg0.result.toString().trim());
                if (null != model) {
                    // Only a data value of exactly "true" shows the success toast; any other value
                    // stays silent.
                    if (model.getData().equals("true")) {
                        ToastUtils.shortToastMessage("修改成功");
                    }
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showErrorNetWorkToast();
            }
        });

    }

    private void showDialog() {
        // Created once and reused, so repeated saves show the same dialog.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("正在提交...");

        }
        pDialog.show();

    }

    private void closeDialog() {
        // Skips dismissal when the dialog was never created or is already hidden.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler upHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages other than what 0 are ignored; for what 0 the obj must be a String, or the
            // cast throws.
            if (msg.what == 0) {
                albumCover = (String) msg.obj;
                ImageLoaderEngine.getInstance().displayImage(albumCover, imgCover);
            }
        }
    };
}
