/*
 * Shows an album's photos and videos grouped by day so one can be picked as a cover. onCreate
 * injects views, builds the toolbar, back button and empty-state view, then reads the album from
 * the extras and requests its items through HttpUtil. The JSON response is parsed with Gson, and
 * setList splits the items into one group per day and appends each group to the list adapter.
 * Tapping a thumbnail sends its thumbnail string to the static handler registered with setHandler
 * and closes the screen, so setHandler must be called before a thumbnail is tapped.
 */
package melvelor.teacher.album;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AlbumGridAdapter;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.MyGridView;
import melvelor.teacher.method.ClassAlbumMethod;
import melvelor.teacher.model.AlbumFileModel;
import melvelor.teacher.model.AlbumListModel;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.more.InitNetResources;
import melvelor.teacher.swipeback.BaseActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * Description:修改封面图
 */
@ContentView(R.layout.activity_change_cover_img)
public class ChangeCoverActivity extends BaseActivity{

    /**
     * Filled by ViewUtils.inject in onCreate; each row is one day's group with its own grid.
     */
    @ViewInject(R.id.list_album)
    private ListView listAlbum;
    /**
     * Created only in initDates, and only when the intent carries extras.
     */
    private MListAdapter adapter;
    private LinearLayout leRetrun;

    private HttpUtil httpUtil; //获取数据

    private CustomProgressDialog progressDialog = null;
    private View view;
    /**
     * Read from the AlbumModel stored under the "keyguard" extra.
     */
    private String albumId; //相册Id（必须）
    private View vNoContent;//无数据时显示的界面
    /**
     * Extra key for onDddNum, which is sent as the last argument of the list URL.
     */
    public static final String ADDNUMBER = "addNumber";
    private int onDddNum;
    /**
     * Empty for the first request; setList overwrites it with the first item's date of each group
     * it builds.
     */
    private String addDate = "";
    /**
     * Message code put in `what`; ISCOMPLETE is the only code this class sends.
     */
    private static final int ISCOMPLETE = 0;
    private static final int ISIMAGE = 1;
    private static final int ISVIDEO = 2;
    /**
     * Static, so it is shared by every instance and stays set after this screen finishes; it
     * receives the chosen thumbnail.
     */
    private static Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initDates, which uses the injected listAlbum.
        ViewUtils.inject(this);
        initViews();
        initDates();
        setOnTouchEvent();
    }

    private void setOnTouchEvent() { //点击事件
        leRetrun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initDates() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Requires a "keyguard" extra holding an AlbumModel.
            albumId = ((AlbumModel)bundle.getSerializable("keyguard")).getAlbumId();
            // Grid cell size is a third of the screen width minus 10, e.g. 1080 px wide gives 350.
            adapter = new MListAdapter(this,ScreenUtils.getScreenWidth(this) / 3 - 10);
            listAlbum.setAdapter(adapter);

            onDddNum = bundle.getInt(ChangeCoverActivity.ADDNUMBER);

            httpUtil = new HttpUtil();
            // The first request goes out with the empty addDate.
            getNetAlbum(albumId,addDate);
        }
    }


    private void getNetAlbum(final String albumId, String addDates) {
        // The URL is built from the album id, "1", the date and onDddNum converted to a string.
        String url = ClassAlbumMethod.getClassPhotoAndVideoList(albumId, "1", addDates,onDddNum+"");
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim();
                // Closed before parsing, so the dialog disappears whatever the response holds.
                closeDialog();
                HttpResultModel model = HttpResultModel.strToHttpResultModel(result);
                if (model != null){
                    int status = model.getResponseStatus();
                    if (status == 1) {
                        GsonBuilder gsonb = new GsonBuilder();
                        // StringNullAdapter is registered for every String field of the parsed
                        // models.
                        Gson gson = gsonb.registerTypeAdapter(String.class, new StringNullAdapter()).create();
                        ArrayList<AlbumFileModel> list = gson.fromJson(model.getData(), new TypeToken<ArrayList<AlbumFileModel>>() {}.getType());
                            // A non-empty list is grouped; an empty list shows vNoContent in
                            // listAlbum's parent as its empty view; a null list shows the "no more
                            // data" toast. A null model or a status other than 1 shows nothing.
                            if (list != null) {
                                if(list.size()>0) {
                                    setList(list);
                                }else{
                                    ((ViewGroup) listAlbum.getParent()).addView(vNoContent);
                                    listAlbum.setEmptyView(vNoContent);
                                }
                            } else {
                                ToastUtils.shortToastMessage("没有更多数据了");
                            }
                        }
                    }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the toast is shown and the dialog closed, and the list stays
                // as it was.
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }

        });
    }


    /**
     * Groups by day recursively: the first item's day becomes the title, the items sharing that
     * day form one group, and the rest are passed to the next call. For days A, B, A the first
     * call adds group A with two items and recurses on [B]. The first item always matches its own
     * day, so each call shrinks the list until it is empty.
     */
    private void setList(ArrayList<AlbumFileModel> list) {
        ArrayList<AlbumFileModel> fileModels = null;
        ArrayList<AlbumListModel> albumLists = new ArrayList<AlbumListModel>();
        if (list.size() > 0){
            addDate = list.get(0).getAddDate();
            Date date = DateUtil.stringtoDate(addDate,"yyyy-MM-dd");
            String timeTitle = DateUtil.dateToString(date, "yyyy-MM-dd");

            fileModels = new ArrayList<AlbumFileModel>();
            ArrayList<AlbumFileModel> otherModels = new ArrayList<AlbumFileModel>();
            for (int i = 0; i < list.size();i++){
                AlbumFileModel fileModel  = list.get(i);
                // Each date goes through parse and format with yyyy-MM-dd, and items are compared
                // by the resulting strings.
                Date date1 = DateUtil.stringtoDate(fileModel.getAddDate(),"yyyy-MM-dd");
                String timeTitle2 = DateUtil.dateToString(date1, "yyyy-MM-dd");
                if (timeTitle.equals(timeTitle2)){
                    fileModels.add(fileModel);
                }else{
                    otherModels.add(fileModel);
                }
            }
            //放第一组-----时间必须一样
            timeTitle = timeTitle.replaceAll("-","/");
            AlbumListModel listModel = new AlbumListModel();
            listModel.setTitleName(timeTitle);
            listModel.setAlMList(fileModels);
            // albumLists holds exactly one group per call.
            albumLists.clear();
            albumLists.add(listModel);
            // setAddList appends, so groups appear in the order their day first occurs in the
            // response.
            adapter.setAddList(albumLists);
            //其余日期的数据继续分组
            setList(otherModels);
        }
    }
    private void initViews() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        view = findViewById(R.id.re_toolbar);
        // The back button container is looked up inside the re_toolbar view.
        leRetrun = (LinearLayout) view.findViewById(R.id.class_schedule);
        // The empty-state view is built once here and attached to the layout only when a response
        // is empty.
        vNoContent = InitNetResources.getViewContent(this);
        TextView textView = InitNetResources.getTxtContent(vNoContent);
        textView.setText("暂无照片信息");
    }

    /**
     * The caller registers the handler that receives the cover thumbnail; the static field keeps
     * it after this screen closes.
     */
    public static void  setHandler(Handler handler){
        mHandler = handler;
    }


    /**
     * One row per day group; height is passed to every grid adapter it creates.
     */
    class MListAdapter extends BaseAdapter{
        private Context context;
        private int height;
        private ArrayList<AlbumListModel> arrayAlbumLists;
        private boolean isSelect;
        public MListAdapter(Context context,int height){
            this.context = context;
            this.height = height;
            this.arrayAlbumLists = new ArrayList<AlbumListModel>();
        }

        /**
         * Appends to the existing groups instead of replacing them, then refreshes the list.
         */
        public void setAddList(ArrayList<AlbumListModel> list) {
            arrayAlbumLists.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return arrayAlbumLists.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayAlbumLists.get(position);
        }
        /**
         * Caches the row's views in the tag so recycled rows skip findViewById.
         */
        class ViewHodler{
            TextView txtTime;
            MyGridView gridIcon;

        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler hodler = null;
            if (convertView == null){
                convertView = View.inflate(context, R.layout.class_album_p_or_v_item,null);
                hodler = new ViewHodler();
                hodler.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
                hodler.gridIcon = (MyGridView) convertView.findViewById(R.id.grid_view);
                convertView.setTag(hodler);
            }else{
                hodler = (ViewHodler) convertView.getTag();
            }
            String time = arrayAlbumLists.get(position).getTitleName();
            hodler.txtTime.setText(time);

            ArrayList<AlbumFileModel> mList = arrayAlbumLists.get(position).getAlMList();
            // A new grid adapter is built on every bind, because a recycled row may be showing
            // another day's items.
            AlbumGridAdapter adapter = new AlbumGridAdapter(mList,height,context);
            hodler.gridIcon.setAdapter(adapter);
            // The listener is replaced on each bind; its position parameter is the grid cell, not
            // the list row.
            hodler.gridIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AlbumFileModel albumFileModel = (AlbumFileModel) parent.getItemAtPosition(position);
                    String thumbnail = albumFileModel.getThumbnail();
                    // The message carries code ISCOMPLETE and the cell's thumbnail string;
                    // mHandler must already be set, or this call throws.
                    Message message = new Message();
                    message.what = ISCOMPLETE;
                    message.obj = thumbnail;
                    ChangeCoverActivity.mHandler.sendMessage(message);
                    finish();
                }
            });

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }
    }
    /**
     * 显示Dialog
     */
    private void showDialog() {
        // Only creates a dialog when none exists, so a repeated call during loading does not stack
        // dialogs.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
            progressDialog = CustomProgressDialog.createDialog();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在加载中...");
            // Not shown if the activity is already finishing.
            if (!progressDialog.isShowing() && !isFinishing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * 关闭dialog
     */
    private void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so the next showDialog creates a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed so its window is not left attached.
        closeDialog();
        super.onDestroy();
    }
}
