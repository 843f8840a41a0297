/*
 * Lets the user pick local photos and videos, shown in a three-column grid under day headers,
 * optionally narrowed to one album, and hands the picks back in a way that depends on the mode
 * integer read from the intent extras. Loading runs on plain threads or AsyncTasks, and every
 * result is passed to the main thread through MyHendler as a message code: 0 builds the grid, 1
 * builds the album list, 2 stores the raw file list, 3 replaces the grid contents. initViews must
 * run before initData, because the loaders use the views and mDal it sets up. The list adapter
 * reports the current selection through getHashMap. The confirm button either starts
 * EditMindActivity, returns a result, or posts an EventBus event.
 */
package melvelor.teacher.beautifularticle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.beautifularticle.adapter.LocalAlbumAdpater;
import melvelor.teacher.beautifularticle.adapter.LocalAlbumInforAdapter;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.SortClass;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.recyclerview.MyItemDecoration;
import melvelor.teacher.common.recyclerview.RecycleViewItemData;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.model.PhototAlbumModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class PhoneLocalSelFileActivity extends ToolBarDefaultActivity implements View.OnClickListener, LocalAlbumAdpater.CallBackItemLisnterner, LocalAlbumInforAdapter.AlbumInforCallBackLinstencer {
    private static final String TAG = "PhoneLocalSelTag";
    /**
     * 选择模式，取自 TYPE_NUM 参数
     */
    private int SelNum = 0;
    /**
     * Grid of day headers and file cells; it gets its adapter only when message 0 arrives, so
     * mInforAdapter stays null until then.
     */
    private RecyclerView mRecyclerAlbumInforView;
    /**
     * 本地文件数据查询返回数据
     */
    private ArrayList<PhoneImageModel> itemDatas;
    /**
     * 选择模式的参数键
     */
    public static final String TYPE_NUM = "TYPE_NUM";
    private TextView mTxtSel;
    private TextView mTxtAlbumSelRes;
    private LocalAlbumAdpater mLocalAlbumAdpater;
    private Handler mHandler;

    private PhoneImageDAL mDal;
    private RecyclerView mRecyclerAlbumView;
    private LinearLayout mLlAlbum;
    private TextView mTxtAlbumName;
    /**
     * Mirrors whether the album drop-down is open; the title click toggles it and choosing an
     * album resets it to false.
     */
    private boolean isShowAlbum;
    private LocalAlbumInforAdapter mInforAdapter;
    private RelativeLayout mReBellow;
    private AsyncTask mFileTask;


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so every handleMessage branch below runs on the UI thread.
     */
    public PhoneLocalSelFileActivity() {
        mHandler = new MyHendler(this);
    }


    /**
     * Holds the activity only weakly, so queued loader messages do not keep a finished activity
     * alive.
     */
    private static class MyHendler extends Handler {
        private WeakReference<Context> mReference;

        MyHendler(Context context) {
            mReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            PhoneLocalSelFileActivity theActivity;
            theActivity = (PhoneLocalSelFileActivity) mReference.get();
            // Dispatches by code. Code 0 carries the full grouped list for the first build, 1 the
            // album vector, 2 the ungrouped image and video list kept for album counts, and 3 a
            // grouped list that replaces the current grid.
            switch (msg.what) {
                case 0:
                    theActivity.initAlbumInfor((ArrayList<RecycleViewItemData>) msg.obj);
                    break;
                case 1:
                    theActivity.initAlbum((Vector<PhototAlbumModel>) msg.obj);
                    break;
                case 2:
                    theActivity.itemDatas = (ArrayList<PhoneImageModel>) msg.obj;
                    break;
                case 3:
                    theActivity.changeAlbumInfor((ArrayList<RecycleViewItemData>) msg.obj);
                    break;

                default:
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_local_sel_res);
        initViews();
        initData();

    }

    /**
     * Used after the user picks the combined album. It swaps the data in the existing adapter
     * rather than building a new one.
     */
    private void changeAlbumInfor(ArrayList<RecycleViewItemData> itemDatas) {
        closeLoadingDialog();
        mInforAdapter.changeModels(itemDatas);
    }

    /**
     * Builds the album drop-down list. When itemDatas holds files, a synthetic "图片视频" album is put
     * at index 0. Its cover is the first file's path, and it counts type 1 files as videos and
     * type 0 as photos; any other type is counted in neither. BacckItemModel treats index 0 as
     * this entry. Only the file-and-album mode stores itemDatas (message 2), so in image-only mode
     * no combined entry is added.
     */
    private void initAlbum(Vector<PhototAlbumModel> models) {

        mLocalAlbumAdpater = new LocalAlbumAdpater(this);
        mLocalAlbumAdpater.setLisnterner(this);
        mRecyclerAlbumView.setHasFixedSize(true);
        mRecyclerAlbumView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerAlbumView.addItemDecoration(new MyItemDecoration(0, 2));
        mRecyclerAlbumView.setAdapter(mLocalAlbumAdpater);
        if (models != null) {
            if (itemDatas != null && itemDatas.size() > 0) {
                String icon = itemDatas.get(0).getPhotoPath();
                int videoNum = 0;
                int photoNum = 0;
                for (PhoneImageModel temp : itemDatas
                ) {
                    int type = temp.getFileType();
                    if (type == 1) {
                        videoNum++;
                    } else if (type == 0) photoNum++;
                }
                PhototAlbumModel model = new PhototAlbumModel();
                model.setAlbumCover(icon);
                model.setVideoNum(videoNum);
                model.setPhotoCount(photoNum);
                model.setAlbumName("图片视频");
                models.add(0, model);
            }
            mLocalAlbumAdpater.initModels(models);
            // Past five albums the list height is capped at screen height times 39, divided by 10,
            // then by 6, using integer division. For example, 1920 gives 74880, then 7488, then
            // 1248 pixels.
            if (models.size() > 5) {
                int height = ScreenUtils.getScreenHeight(this) * 39 / 10 / 6;
                ViewGroup.LayoutParams params = mRecyclerAlbumView.getLayoutParams();
                params.height = height;
                mRecyclerAlbumView.setLayoutParams(params);
            }
        } else {
            Vector<PhototAlbumModel> albumModels = new Vector<>();
            if (itemDatas != null && itemDatas.size() > 0) {
                String icon = itemDatas.get(0).getPhotoPath();
                int videoNum = 0;
                int photoNum = 0;
                for (PhoneImageModel temp : itemDatas
                ) {
                    int type = temp.getFileType();
                    if (type == 1) {
                        videoNum++;
                    } else if (type == 0) photoNum++;
                }
                PhototAlbumModel model = new PhototAlbumModel();
                model.setAlbumCover(icon);
                model.setVideoNum(videoNum);
                model.setPhotoCount(photoNum);
                model.setAlbumName("图片视频");
                albumModels.add(0, model);
            }
            mLocalAlbumAdpater.initModels(albumModels);
        }
    }

    /**
     * Builds the grid adapter on the first load. Modes 3 to 6 pick a single file and return at
     * once through recylcerViewDate, so the confirm button is hidden for them.
     */
    private void initAlbumInfor(ArrayList<RecycleViewItemData> models) {
        closeLoadingDialog();
        mInforAdapter = new LocalAlbumInforAdapter(this);
        mInforAdapter.setLinstencer(this);
        // mLlEdit is not null-checked here, unlike in initViews.
        if (SelNum == 3 || SelNum == 4 || SelNum == 5 || SelNum == 6) {
            mLlEdit.setVisibility(View.GONE);
        }
        if (models != null) {
            mInforAdapter.initModels(models);
        }
        mRecyclerAlbumInforView.setHasFixedSize(true);
        mRecyclerAlbumInforView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerAlbumInforView.addItemDecoration(new MyItemDecoration(1, 3));
        mRecyclerAlbumInforView.setAdapter(mInforAdapter);


    }

    /**
     * 获取上一个页面传过来的参数
     */
    private void initData() {
        // Mode mapping: 0 and 6 load images plus videos along with albums; 1, 3 and 4 load images,
        // then albums; 2 and 5 load videos only and hide the bottom bar. Any other value loads
        // nothing and shows no loading dialog. Missing extras behave like mode 0, because SelNum
        // keeps its default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SelNum = bundle.getInt(TYPE_NUM, 0);
            switch (SelNum) {
                case 0:
                case 6:
                    initLocalFile();
                    break;
                case 1:
                case 3:
                case 4://更换事件封面
                    initLocalImage();
                    break;
                case 2:
                case 5:
                    mReBellow.setVisibility(View.GONE);
                    initLocalVideo();
                    break;
                default:
            }
        } else {
            initLocalFile();

        }
    }

    /**
     * Sends only message 0, so the album drop-down is never built in video modes.
     */
    private void initLocalVideo() {
        showLoadingDialog("正在检索本地资源，请稍后~");
        new Thread(new Runnable() {
            @Override
            public void run() {
                mDal = new PhoneImageDAL();
                ArrayList<PhoneImageModel> PhoneImageModels = mDal.getPhoneLocalVideoList(PhoneLocalSelFileActivity.this);
                ArrayList<RecycleViewItemData> models = initScorderData(PhoneImageModels);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = models;
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Sends the grid first (message 0) and the album list second (message 1) from the same thread,
     * so they arrive in that order. itemDatas is not set on this path.
     */
    private void initLocalImage() {
        showLoadingDialog("正在检索本地资源，请稍后~");
        new Thread(new Runnable() {
            @Override
            public void run() {
                mDal = new PhoneImageDAL();
                ArrayList<PhoneImageModel> PhoneImageModels = mDal.getPhoneImageList(PhoneLocalSelFileActivity.this);
                ArrayList<RecycleViewItemData> models = initScorderData(PhoneImageModels);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = models;
                mHandler.sendMessage(msg);

                Vector<PhototAlbumModel> photosVector = mDal.getLocalAlbum(BaseApplication.getContext());
                Message message = new Message();
                message.what = 1;
                message.obj = photosVector;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Starts both tasks. LocalFileTask closes the loading dialog in onPostExecute, and
     * initAlbumInfor closes it again when message 0 is handled.
     */
    private void initLocalFile() {
        showLoadingDialog("正在检索资源请稍后~");
        new LocalFileTask().execute();
        new LocalAlbumTask().execute();
    }

    class LocalFileTask extends AsyncTask<Void, Void, ArrayList<RecycleViewItemData>> {

        @Override
        protected ArrayList<RecycleViewItemData> doInBackground(Void... voids) {
            ArrayList<PhoneImageModel> itemDatas = new ArrayList<>();
            // Images are added before videos; initScorderData later puts them in SortClass order.
            itemDatas.addAll(PhoneImageDAL.getLocalPImageList(PhoneLocalSelFileActivity.this));
            itemDatas.addAll(PhoneImageDAL.getLocalPVideoList(PhoneLocalSelFileActivity.this));
            // Message 2 is sent from the background thread before the grouped list is built, so
            // itemDatas can be in place when the album list later reaches initAlbum for the
            // combined entry.
            Message message = new Message();
            message.what = 2;
            message.obj = itemDatas;
            mHandler.sendMessage(message);
            ArrayList<RecycleViewItemData> ListItemData = initScorderData(itemDatas);
            return ListItemData;
        }


        @Override
        protected void onPostExecute(ArrayList<RecycleViewItemData> result) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = result;
            mHandler.sendMessage(msg);
            closeLoadingDialog();
        }
    }


    class LocalAlbumTask extends AsyncTask<Void, Void, Vector<PhototAlbumModel>> {
        @Override
        protected Vector<PhototAlbumModel> doInBackground(Void... voids) {
            // Relies on mDal having been created in initViews before this task runs.
            return mDal.getLocalAlbum(BaseApplication.getContext());
        }

        @Override
        protected void onPostExecute(Vector<PhototAlbumModel> models) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = models;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Sorts the given list in place with SortClass, then turns it into a flat adapter list. A day
     * header (the formatted date string, type 0) is emitted whenever an item's formatted date
     * differs from the previous one, and every file follows as a type 1 entry. The empty string
     * marks that no header has been emitted yet. Each model's shootDate is overwritten with the
     * formatted day. Example: sorted items dated A, A, B produce header A, item, item, header B,
     * item. Empty input gives an empty list.
     */
    private ArrayList<RecycleViewItemData> initScorderData(ArrayList<PhoneImageModel> ItemData) {
        ArrayList<RecycleViewItemData> Items = new ArrayList<>();
        String timeContraits = "";
        if (ItemData.size() > 0) {
            Collections.sort(ItemData, new SortClass());
            RecycleViewItemData model = null;
            int size = ItemData.size();
            for (int i = 0; i < size; i++) {
                PhoneImageModel photoInfor = ItemData.get(i);
                String itemTime = photoInfor.getShootDate();
                // Only the first item goes to the else branch; every later item is compared with
                // the last header's date.
                if (!timeContraits.equals("")) {
                    String temp = DateUtil.getConversionTime(itemTime, "yyyy年MM月dd日");
                    if (timeContraits.equals(temp)) {
                        photoInfor.setShootDate(temp);
                        model = new RecycleViewItemData(photoInfor, 1);
                        Items.add(model);
                    } else {
                        itemTime = DateUtil.getConversionTime(itemTime, "yyyy年MM月dd日");
                        timeContraits = itemTime;
                        model = new RecycleViewItemData(itemTime, 0);
                        Items.add(model);
                        photoInfor.setShootDate(itemTime);
                        model = new RecycleViewItemData(photoInfor, 1);
                        Items.add(model);
                    }
                } else {
                    itemTime = DateUtil.getConversionTime(itemTime, "yyyy年MM月dd日");
                    timeContraits = itemTime;
                    model = new RecycleViewItemData(itemTime, 0);
                    Items.add(model);
                    photoInfor.setShootDate(itemTime);
                    model = new RecycleViewItemData(photoInfor, 1);
                    Items.add(model);
                }

            }
        }
        return Items;
    }


    /**
     * Replaces the toolbar's edit area with a "确定" label. Clicks on the whole area arrive in
     * onClick as ll_Edit. mDal is created here so LocalAlbumTask has a DAL before any loader
     * thread replaces it.
     */
    private void initViews() {
        if (mTxtTitle != null) {
            mTxtTitle.setTextSize(18);
            mTxtTitle.setText(getTitle() != null ? getTitle() : "选择资源");
        }
        if (mLlEdit != null) {
            mLlEdit.removeAllViews();
            mTxtSel = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTxtSel.setTextSize(16);
            mTxtSel.setGravity(Gravity.CENTER);
            mTxtSel.setText("确定");
            mLlEdit.addView(mTxtSel, params);
            mLlEdit.setGravity(Gravity.CENTER);
            mLlEdit.setOnClickListener(this);
        }
        mRecyclerAlbumInforView = (RecyclerView) findViewById(R.id.recycler_album_information);
        mRecyclerAlbumInforView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        mRecyclerAlbumView = (RecyclerView) findViewById(R.id.recycler_album);
        mLlAlbum = (LinearLayout) findViewById(R.id.ll_album);
        mTxtAlbumName = (TextView) findViewById(R.id.txt_album_name);
        mTxtAlbumName.setOnClickListener(this);
        mTxtAlbumSelRes = (TextView) findViewById(R.id.txt_sel_photo_video);


        mReBellow = (RelativeLayout) findViewById(R.id.re_bellow);

        mLlReturn.setOnClickListener(this);
        mDal = new PhoneImageDAL();


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_return:
                isQuit();
                break;
            // Does nothing until the grid adapter exists. Mode 0 opens EditMindActivity with the
            // selection map under "typeFileDate"; mode 4 posts it on EventBus tagged
            // "typeMindChangeCover"; every other mode returns it as the result intent. All three
            // paths then finish the activity.
            case R.id.ll_Edit://选择完成按钮
                if (mInforAdapter != null) {
                    HashMap<String, PhoneImageModel> hashMaps = mInforAdapter.getHashMap();
                    if (SelNum != 4) {
                        Intent intent = new Intent(this, EditMindActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("typeFileDate", hashMaps);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        if (SelNum == 0) {
                            startActivity(intent);
                        } else {

                            setResult(RESULT_OK, intent);
                        }
                    } else {
                        EventData eventData = new EventData(hashMaps, "typeMindChangeCover");
                        EventBus.getDefault().post(eventData);
                    }


                    finish();
                }

                break;
            case R.id.txt_album_name:
                // Toggles the album drop-down and keeps isShowAlbum in step with its visibility.
                if (!isShowAlbum) {
                    mLlAlbum.setVisibility(View.VISIBLE);
                } else {
                    mLlAlbum.setVisibility(View.GONE);
                }
                isShowAlbum = !isShowAlbum;
                break;
            default:
        }

    }

    /**
     * In mode 0 with files already selected, the user must confirm before leaving. In mode 0
     * before the grid has loaded, mInforAdapter is null and the back press does nothing. Every
     * other mode finishes at once.
     */
    private void isQuit() {
        if (SelNum == 0) {//创建发表事件
            if (mInforAdapter != null) {
                if (mInforAdapter.getHashMap().size() > 0) {
                    showAlertDialog("是否退出事记？");
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isQuit();
            // isQuit decides whether to finish or confirm first
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void BacckItemModel(PhototAlbumModel model, int i) {
        if (model == null) return;
        model.setSel(!model.isSel());
        mLocalAlbumAdpater.changeModels(model, i);
        mLlAlbum.setVisibility(View.GONE);
        isShowAlbum = false;
        String albumName = model.getAlbumName();
        mTxtAlbumName.setText((albumName == null ? "   " : albumName));
        // Index 0 is the combined entry whenever initAlbum prepended one. That case reloads all
        // images and videos on a new thread, sending message 2 to refresh itemDatas and then
        // message 3 to swap the grid.
        if (i == 0) {
            showLoadingDialog("正在检索资源请稍后~");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mDal = new PhoneImageDAL();
                    ArrayList<PhoneImageModel> itemDatas = PhoneImageDAL.getLocalPImageList(PhoneLocalSelFileActivity.this);
                    itemDatas.addAll(PhoneImageDAL.getLocalPVideoList(PhoneLocalSelFileActivity.this));
                    Message message = new Message();
                    message.what = 2;
                    message.obj = itemDatas;
                    mHandler.sendMessage(message);
                    ArrayList<RecycleViewItemData> ListItemData = initScorderData(itemDatas);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = ListItemData;
                    mHandler.sendMessage(msg);
                }
            }).start();

        } else {
            // Any other album is queried and grouped on the calling thread, and the result
            // replaces the grid directly, without a loading dialog.
            String albumIds = model.getAlbumId();
            ArrayList<PhoneImageModel> PhoneImageModels = mDal.getLocalImageByAlbum(albumIds, this);
            ArrayList<RecycleViewItemData> models = initScorderData(PhoneImageModels);
            mInforAdapter.changeModels(models);
        }
    }

    @Override
    public void recylcerViewDate(RecycleViewItemData model) {//item的点击事件
        if (model == null) return;
        // Modes 0 to 2 allow multiple picks. Tapping a file flips its isSelect flag, tapping a day
        // header flips the header's own sel flag, and the adapter is told about the changed entry.
        if (SelNum != 3 && SelNum != 4 && SelNum != 5 && SelNum != 6) {
            Object module = model.getT();
            if (module instanceof PhoneImageModel) {
                PhoneImageModel itemdata = ((PhoneImageModel) model.getT());
                itemdata.setIsSelect(!itemdata.getIsSelect());
            } else if (module instanceof String) {
                model.setSel(!model.isSel());
            }
            mInforAdapter.changeData(model);

        } else {

            // Modes 3 to 6 return on the first file tapped, as a one-entry map keyed by the file's
            // id; tapping a header does nothing.
            Object module = model.getT();
            if (module instanceof PhoneImageModel) {
                PhoneImageModel itemdata = ((PhoneImageModel) model.getT());
                itemdata.setIsSelect(!itemdata.getIsSelect());
                HashMap<String, PhoneImageModel> hashMaps = new HashMap<>();
                hashMaps.put(itemdata.getId(), itemdata);
                setCover(hashMaps);
            } else if (module instanceof String) {

            }

        }
    }

    @Override
    public void getHashMap(HashMap<String, PhoneImageModel> hashMap) {
        int videoNum = 0;
        int photoNum = 0;
        Set<Map.Entry<String, PhoneImageModel>> entrys = hashMap.entrySet();
        for (Map.Entry<String, PhoneImageModel> entry : entrys
        ) {
            PhoneImageModel model = entry.getValue();
            if (model.getFileType() == 1) {
                videoNum++;
            }
            if (model.getFileType() == 0) {
                photoNum++;
            }
        }
        if (hashMap.size() > 0) {
            mTxtSel.setText("确定(" + hashMap.size() + ")");
        } else {
            mTxtSel.setText("确定");
        }
        mTxtAlbumSelRes.setText("已选照片" + photoNum + " 视频" + videoNum);
    }

    /**
     * Reached from single-pick taps. Modes 3, 5 and 6 return the map as the result intent under
     * "typeFileDate"; the remaining single-pick mode, 4, posts it on EventBus instead. The
     * activity always finishes afterwards.
     */
    public void setCover(HashMap<String, PhoneImageModel> hashMaps) {
        //返回创建活动页面
        if (SelNum == 3 || SelNum == 5 || SelNum == 6) {
            Intent intent = new Intent(this, EditMindActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("typeFileDate", hashMaps);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            setResult(RESULT_OK, intent);

        } else {
            EventData eventData = new EventData(hashMaps, "typeMindChangeCover");
            EventBus.getDefault().post(eventData);
        }
        finish();
    }

    private void showAlertDialog(@NonNull String msg) {
        // Skipped while the activity is finishing, because showing a dialog on a closing window
        // can throw.
        if (isFinishing()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming leaves the page and drops the current selection; cancelling
                        // only closes the dialog.
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }


}
