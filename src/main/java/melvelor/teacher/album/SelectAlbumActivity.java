/*
 * Lists the albums of the active class and returns the tapped album's id and name to the caller
 * with RESULT_OK. onCreate sets the layout, finds the views, reads the preselected album id, shows
 * an empty adapter and requests the list; each successful response rebuilds the adapter. The add
 * button opens EditAlbumActivity with the current list, and a RESULT_OK from it reloads the
 * albums. A message with code 0 sent to mHandler also reloads them, and Baidu StatService is
 * paired on resume and pause.
 */
package melvelor.teacher.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.GVAlbumVideoAdapter;
import melvelor.teacher.album.ui.EditAlbumActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.method.ClassAlbumMethod;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.util.ArrayList;

public class SelectAlbumActivity extends BaseActivity {
    int screenWidth;
    GVAlbumVideoAdapter adapter;

    LinearLayout llReturn;
    ListView gvAlbum;
    LinearLayout llAddAlbum;
    ArrayList<AlbumModel> list;

    /**
     * Request code for EditAlbumActivity, matched in onActivityResult.
     */
    final int ADD_ALBUM = 100;
    private String classId;

    /**
     * Extra key for the preselected album id, which is passed to every GVAlbumVideoAdapter built
     * here.
     */
    public static final String ALBUM_ID = "albumId";
    /**
     * Stays empty when the intent has no extras.
     */
    String albumId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before findViewById, and the views must exist
        // before initData sets the adapter and setEvent attaches listeners.
        super.onCreate(savedInstanceState);
        //设置布局
        setSuperContextView();
        //初始化View
        initView();
        //初始化数据
        initData();
        //设置监听
        setEvent();
    }

    protected void setEvent() {
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击相册，选择完成并返回上个界面
        gvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is cast to AlbumModel; its id and name go back under "albumId"
                // and "albumName".
                AlbumModel album = (AlbumModel) parent.getItemAtPosition(position);
                Intent data = new Intent();
                data.putExtra("albumId", album.getAlbumId());
                data.putExtra("albumName", album.getAlbumName());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        //点击添加按钮跳转添加相册界面
        llAddAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data=new Bundle();
                // Before the first response arrives this is the empty list from initData;
                // afterwards it is the parsed server list.
                data.putSerializable("ALBUM_LIST", list);//保存已存在的相册的列表信息，加入到data中
                Intent gotoIndent = new Intent(SelectAlbumActivity.this,EditAlbumActivity.class);//跳转到编辑相册的界面
                gotoIndent.putExtras(data);
                SelectAlbumActivity.this.startActivityForResult(gotoIndent, ADD_ALBUM);//界面回调
            }
        });
    }

    protected void initData() {
        screenWidth = ScreenUtils.getScreenWidth(this);
        Bundle data=this.getIntent().getExtras();
        if (data != null) {
            albumId = data.getString(ALBUM_ID);
        }
        classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        // An empty adapter is shown first so the list is not blank while the request runs.
        adapter = new GVAlbumVideoAdapter(this, screenWidth,albumId);
        gvAlbum.setAdapter(adapter);

        //从服务器获取该班级的相册列表
        list = new ArrayList<>();
        String url = ClassAlbumMethod.getClassAlbumList(classId);
        getClassAlbumList(url);
    }

    protected void initView() {
        llReturn = (LinearLayout) findViewById(R.id.ll_select_album_return);
        gvAlbum = (ListView) findViewById(R.id.select_album_gridView);
        llAddAlbum = (LinearLayout) findViewById(R.id.ll_select_album_add);
    }

    protected void setSuperContextView() {
        setContentView(R.layout.activity_select_album);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the add-album screen reloads; classId is read again from
        // GlobalVariable.
        if (requestCode == ADD_ALBUM && resultCode == Activity.RESULT_OK) {
            //刷新相册列表
            classId = GlobalVariable.getGlobalVariable().getActiveClassId();
            String url = ClassAlbumMethod.getClassAlbumList(classId);
            getClassAlbumList(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause so page time is recorded.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * @Title: getClassAlbumList
     * @Description: 获取该班级的所有相册信息列表
     * @param url  HTTP访问的URL地址
     * @return void
     */
    private void getClassAlbumList(String url) {
        // A new HttpUtil is created for each request.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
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
                String result = responseInfo.result.trim();
                HttpResultModel model = HttpResultModel.strToHttpResultModel(result);
                if (model != null) {
                    int status = model.getResponseStatus();
                    if (status == 1) {
                        GsonBuilder gsonb = new GsonBuilder();
                        Gson gson = gsonb.registerTypeAdapter(String.class, new StringNullAdapter()).create();
                        // Replaces list, so the add button later sends the server's list.
                        list = gson.fromJson(model.getData(), new TypeToken<ArrayList<AlbumModel>>() {
                        }.getType());
                        // A new adapter is built for each response instead of reusing the old one,
                        // and items are added only when the list is non-empty.
                        adapter = new GVAlbumVideoAdapter(SelectAlbumActivity.this, screenWidth, albumId);
                        gvAlbum.setAdapter(adapter);
                        if (list.size() > 0) {
                            adapter.addList(list);
                        } else {
                            list.size();
                        }
                    } else {
                        // A status other than 1 shows a toast; a null model shows nothing.
                        ToastUtils.shortToastMessage("获取服务器数据失败！");
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // On network failure only a toast is shown, and the current list stays.
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Created on the thread that builds the activity; code 0 reloads the albums for whatever class
     * is active at that time, and other codes are ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    String classId = GlobalVariable.getGlobalVariable().getActiveClassId();
                    String url = ClassAlbumMethod.getClassAlbumList(classId);
                    getClassAlbumList(url);
                    break;

                default:
                    break;
            }
        }

    };




}
