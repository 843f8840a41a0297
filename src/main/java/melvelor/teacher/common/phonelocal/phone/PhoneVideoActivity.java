/*
 * Shows the phone's local videos in a three-column grid, lets the user pick some, preview the
 * first one and confirm the choice. The video list is queried off the main thread, a loading
 * dialog is shown meanwhile, and any pre-selection passed in the launching intent is applied once
 * loading ends. The adapter reports each selection change through handler, which keeps selectVideo
 * and the button labels current. On confirm, the first selected video's duration decides the path:
 * under five minutes it is handed on at once, otherwise it goes to ClipVideoActivity and the
 * clipped path comes back through onActivityResult. isUser and mType then decide whether the
 * selection is returned as a result or passed to another screen.
 */
package melvelor.teacher.common.phonelocal.phone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.eldevio.common.utils.ToastUtils;

import melvelor.teacher.R;
import melvelor.teacher.adapter.VideoRecyclerAdapter;
import melvelor.teacher.common.ClipVideoActivity;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.listen.AlbumKeyTypeLinstener;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teachermanage.ui.record.AddObservationRecordActivity;
import melvelor.teacher.works.AddWorksActivity;

import java.util.ArrayList;

public class PhoneVideoActivity extends BaseActivity{
    Button btnCancel;
    Button btnSave;
    private RecyclerView recyclerViewVideo;
    /**
     * When true, both addVideo and a clip result return the selection to the caller, whatever
     * mType is.
     */
    private boolean isUser;//是否是单独调用【即不添加到其他模块】；
    private String mStudentId;//学生ID
    private String mBookId;//作品集ID
    /**
     * Read from the TYPE_VIDEO extra, default 0; when isUser is false, 1 opens AddWorksActivity, 2
     * and 3 return a result, and any other value opens AddObservationRecordActivity.
     */
    private int mType=0;//0,1,2,3
    private Button btnPreview;
    private VideoRecyclerAdapter videoRecyclerAdapter;//视频适配器
    ArrayList<PhoneImageModel> phoneAllListV;
    /** 要选中的地址 */
    ArrayList<PhoneImageModel> selectVideo ;
    /**
     * Pre-selection from the "isSelecteImage" extra or a SELECT_VIDEO result; null means keep
     * selectVideo as it is.
     */
    private ArrayList<PhoneImageModel> selected;
    public static final String FORM_USER = "fromUser";
    public static final String STUDENT_ID = "studentId";
    public static final String WORKS_BOOK_ID = "works_book_id";
    public static final String TYPE_VIDEO = "type_video";
    public static final int flag_clip_video = 0x137;// 视频剪辑返回标识
    final int SELECT_VIDEO = 302;
    /**
     * The adapter is given this handler, so a what==1 message carries its current selection list,
     * which becomes selectVideo; for example two picks label the buttons "确认(2)" and "预览(2)", and
     * an empty list hides preview.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                selectVideo = (ArrayList<PhoneImageModel>) msg.obj;

                if (selectVideo.size()>0){
                    btnPreview.setVisibility(View.VISIBLE);
                    btnSave.setText("确认(" + selectVideo.size() + ")");
                    btnPreview.setText("预览(" + selectVideo.size() + ")");
                }else {
                    btnSave.setText("确认");
                    btnPreview.setText("预览");
                    btnPreview.setVisibility(View.GONE);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Created lazily by msgHandler on its first message, then reused for show and dismiss.
     */
    ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSuperContextView();
        // Order matters: initData uses recyclerViewVideo and setEvent uses the buttons, so the
        // views must be found first.
        initView();
        initData();
        setEvent();
    }
    protected void initView(){
        btnCancel = (Button) findViewById(R.id.phone_video_cancel);
        btnSave = (Button) findViewById(R.id.phone_video_btn);
        recyclerViewVideo = (RecyclerView) findViewById(R.id.recycler_view_phone_video);
        btnPreview = (Button) findViewById(R.id.btn_preview);
    }
    /**
     * 加载
     */
    protected void initData(){
        GridLayoutManager manager =new GridLayoutManager(this,3);
        recyclerViewVideo.setLayoutManager(manager);
        recyclerViewVideo.setHasFixedSize(true);

        videoRecyclerAdapter = new VideoRecyclerAdapter(this, handler,1);
        recyclerViewVideo.setAdapter(videoRecyclerAdapter);

        phoneAllListV =  new ArrayList<>();
        selectVideo = new ArrayList<>();

        // With no extras the defaults stay: isUser false, mType 0, selected null.
        Bundle bd = getIntent().getExtras();
        if(bd != null){
            isUser = bd.getBoolean(FORM_USER);
            mType = bd.getInt(TYPE_VIDEO,0);
            mStudentId = bd.getString(STUDENT_ID,"");
            mBookId = bd.getString(WORKS_BOOK_ID,"");
            selected = (ArrayList<PhoneImageModel>) bd.getSerializable("isSelecteImage");
        }
        // The task is a field, and an AsyncTask instance can run only once, so initData must be
        // called once per activity instance.
        asyVideo.execute();
    }

    /**
     * 查询本地视频
     * */
    AsyncTask<Void, Void, ArrayList<PhoneImageModel>> asyVideo = new AsyncTask<Void,Void,ArrayList<PhoneImageModel>>(){
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread; what 0 makes msgHandler show the loading
            // dialog.
            msgHandler.sendEmptyMessage(0);
        }
        @Override
        protected ArrayList<PhoneImageModel> doInBackground(Void... params) {
            return new PhoneImageDAL().getLocalVideoList(PhoneVideoActivity.this);
        }
        @Override
        protected void onPostExecute(ArrayList<PhoneImageModel> result) {
            // Cleared and refilled rather than replaced, so the list object passed to the adapter
            // stays the same.
            phoneAllListV.clear();
            phoneAllListV.addAll(result);

            // The message is queued, so loadList below runs first; the what 1 handling then
            // dismisses the dialog and reapplies the pre-selection.
            msgHandler.sendEmptyMessage(1);

            if(videoRecyclerAdapter != null){
                videoRecyclerAdapter.loadList(phoneAllListV);
            }
        }
    };
    /**
     * Overrides dispatchMessage, so this code runs after the default dispatch for every message
     * sent here.
     */
    Handler msgHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if(dialog == null){
                dialog  = new ProgressDialog(PhoneVideoActivity.this);
                dialog.setMessage("正在加载......");
                dialog.setCanceledOnTouchOutside(false);
            }
            switch (msg.what) {
                case 0:
                    dialog.show();
                    break;
                case 1:
                    dialog.dismiss();
                    initSelecteVideo();
                    break;
            }
        }
    };
    protected void setEvent(){
        // Finishes this screen when the shared album listener reports true.
        AlbumKeyTypeLinstener.getInstance().setAlbumListShowListence(new AlbumKeyTypeLinstener.AlbumListShowListence() {
            @Override
            public void isAlbumListShowOrClose(boolean isAlbumListShowOrClose) {
                if (isAlbumListShowOrClose){
                    PhoneVideoActivity.this.finish();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared listener state before leaving.
                AlbumKeyTypeLinstener.getInstance().initAlbumListence();
                PhoneVideoActivity.this.finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first selected video is checked for length.
                if (selectVideo.size()>0){
                    try {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                        // Removes every "file:" in the path, so "file:/sdcard/a.mp4" becomes
                        // "/sdcard/a.mp4" for MediaMetadataRetriever.
                        String path = selectVideo.get(0).getPhotoPath().replace("file:","");
                        mmr.setDataSource(path);
                        // The duration is a millisecond string and may be null; Integer.valueOf
                        // then throws NumberFormatException, which the outer catch turns into a
                        // toast.
                        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒)

                        if (mType == 3){
                            // 300000 ms is five minutes: 299999 goes straight to addVideo, while
                            // 300000 or more goes to clipping.
                            if (Integer.valueOf(duration)<300000){//小于5分钟
                                addVideo();
                            }else {
                                gotoClipVideo(path);
                            }
                        }else {
                            if (Integer.valueOf(duration)<300000){//小于5分钟
                                addVideo();
                            }else {
                                gotoClipVideo(path);
                            }
                        }
                        } finally {
                            // Released in finally, so the retriever is freed even when
                            // setDataSource or parsing throws.
                            mmr.release();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.shortToastMessage("资源文件有问题");
                    }

                }else {
                    ToastUtils.shortToastMessage("请选择视频");
                }
            }
        });
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews only the first selected video.
                PhoneImageModel pmodel = selectVideo.get(0);
                startVideo(pmodel,PhoneVideoActivity.this);
            }
        });

    }

    /**
     * 去剪辑视频
     */
    private void gotoClipVideo(String path) {
        Intent intent = new Intent(this, ClipVideoActivity.class);
        // The path travels under the "Uri" key, and the clipped path is read back from the same
        // key.
        intent.putExtra("Uri",path);
        startActivityForResult(intent, flag_clip_video);
    }

    /**
     * 添加视频
     */
    private void addVideo() {
        // Every branch either returns selectVideo as "isSelecteImage" or passes it on, and then
        // finishes.
        if (isUser){//单独调用
            Intent intent = new Intent();
            Bundle bu = new Bundle();
            bu.putSerializable("isSelecteImage", selectVideo);
            intent.putExtras(bu);
            setResult(RESULT_OK, intent);
            finish();
        }else {//调用不同的页面
            if(mType==1){//作品集提交
                Intent in = new Intent(this, AddWorksActivity.class);
                Bundle bd = new Bundle();
                bd.putSerializable("isSelecteImage", selectVideo);
                bd.putString("book_id", mBookId);
                bd.putString("student_id", mStudentId);
                in.putExtras(bd);
                // SINGLE_TOP reuses the target instance only when it is already at the top of the
                // task.
                in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(in);
                finish();
            }else if(mType==2){
                Intent intent = new Intent();
                Bundle bu = new Bundle();
                bu.putSerializable("isSelecteImage", selectVideo);
                intent.putExtras(bu);
                setResult(RESULT_OK, intent);
                finish();
            }else if(mType==3){
                Intent intent = new Intent();
                Bundle bu = new Bundle();
                bu.putSerializable("isSelecteImage", selectVideo);
                intent.putExtras(bu);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent in = new Intent(this, AddObservationRecordActivity.class);
                Bundle bd = new Bundle();
                // is_photo false tells the observation screen the selection is video.
                bd.putBoolean("is_photo",false);
                bd.putSerializable("isSelecteImage", selectVideo);
                in.putExtras(bd);
                in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(in);
                finish();
            }
        }
    }

    protected void setSuperContextView(){
        setContentView(R.layout.activity_phone_video);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case SELECT_VIDEO:
                if (resultCode == RESULT_OK){
                    // A new pre-selection replaces selected and is applied to the grid at once.
                    Bundle extras = data.getExtras();
                    if(extras != null){
                        selected = (ArrayList<PhoneImageModel>) extras.getSerializable("isSelecteImage");
                        initSelecteVideo();
                    }
                }
                break;
            case flag_clip_video:
                // A cancelled clip or a missing result intent leaves the current selection
                // unchanged.
                if (resultCode == RESULT_OK&&data!=null){
                    if (isUser){
                        resultClipVideo(data);
                    }else {
                        // mType 2 and 3 return the clipped video to the caller, just as isUser
                        // does.
                        if (mType==2||mType==3){
                            resultClipVideo(data);
                        }else {
                            String path = data.getStringExtra("Uri");
                            // The clipped file replaces both path and thumbnail of the first
                            // selected item before it is passed on.
                            selectVideo.get(0).setPhotoPath(path);
                            selectVideo.get(0).setThumbnail(path);

                            Intent intent;
                            // mType 1 also carries the book and student ids; any other type goes
                            // to the observation screen.
                            if (mType==1) {
                                intent = new Intent(PhoneVideoActivity.this, AddWorksActivity.class);
                                intent.putExtra("book_id", mBookId);
                                intent.putExtra("student_id", mStudentId);
                            }else {
                                intent = new Intent(PhoneVideoActivity.this, AddObservationRecordActivity.class);
                            }
                            Bundle bd = new Bundle();
                            bd.putBoolean("is_photo",false);
                            // isClipVideo true marks the selection as a clipped file; unlike
                            // addVideo, no SINGLE_TOP flag is set here.
                            bd.putBoolean("isClipVideo",true);
                            bd.putSerializable("isSelecteImage", selectVideo);
                            intent.putExtras(bd);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Same return path as addVideo, after swapping in the clipped file from the "Uri" extra.
     */
    private void resultClipVideo(Intent data) {
        String path = data.getStringExtra("Uri");
        selectVideo.get(0).setPhotoPath(path);
        selectVideo.get(0).setThumbnail(path);

        Intent intent = new Intent();
        Bundle bu = new Bundle();
        bu.putSerializable("isSelecteImage", selectVideo);
        intent.putExtras(bu);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clears every item's flag, then marks each local video whose id matches a pre-selected one;
     * pre-selected items without a match still enter selectVideo.
     */
    private void initSelecteVideo(){
        if (selected!=null){
            selectVideo.clear();
            for (int i = 0; i <phoneAllListV.size() ; i++) {
                phoneAllListV.get(i).setIsSelect(false);
            }
            if(selected.size()>0){
                btnPreview.setVisibility(View.VISIBLE);
                for (PhoneImageModel model : selected) {
                    selectVideo.add(model);
                    for (int i = 0; i < phoneAllListV.size(); i++) {
                        // Matching calls getId on the pre-selected model, so each pre-selected
                        // model needs a non-null id.
                        if (model.getId().equals(phoneAllListV.get(i).getId())) {
                            phoneAllListV.get(i).setIsSelect(true);
                        }
                    }
                }
                btnPreview.setVisibility(View.VISIBLE);
                btnSave.setText("确认(" + selectVideo.size() + ")");
                btnPreview.setText("预览(" + selectVideo.size() + ")");
            }else {
                btnSave.setText("确认");
                btnPreview.setText("预览");
                btnPreview.setVisibility(View.GONE);
            }
        }

        // Runs even when selected is null, so the grid is refreshed after every load.
        if(videoRecyclerAdapter != null){
            videoRecyclerAdapter.loadList(phoneAllListV);
        }
    }

    public void onResume() {
        super.onResume();
        // Baidu Mobile Stats records the page view, paired with StatService.onPause below.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 打开视频播放页播放视频
     *
     */
    private void startVideo(PhoneImageModel m ,Context mContext) {
        // A null path shows a toast instead; a null name falls back to "视频播放" as the player title.
        if(m.getPhotoPath() != null){
            Intent intent = new Intent(mContext, VideoPlayerActivity.class);
            intent.putExtra("EXTRA_VIDEO_NAME", m.getName()==null?"视频播放":m.getName());
            intent.putExtra("EXTRA_VIDEO_PATH", m.getPhotoPath());
            intent.putExtra("is_show_more",false);
            mContext.startActivity(intent);
        }else{
            Toast.makeText(mContext, "视频信息丢失，请重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
