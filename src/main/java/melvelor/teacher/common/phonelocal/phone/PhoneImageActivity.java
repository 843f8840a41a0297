/*
 * Lets the user pick images from the device in a grid and hands the picked list on when confirmed,
 * with the destination chosen by the MODEL_TYPE extra. PhoneImageAdapter reports every selection
 * change to the handler as a message with what 1 carrying the selected list. That list replaces
 * selectImage and refreshes the confirm and preview buttons. Switching albums goes through
 * PhoneAlbumActivity, which sends back the album id and the selection. onActivityResult then
 * reloads the grid for that album, and initSelectePhoto re-marks the selected items by id.
 * Removals made elsewhere arrive as MyPhotoModel events on EventBus, which is registered in
 * setSuperContextView and unregistered in onDestroy.
 */
package melvelor.teacher.common.phonelocal.phone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.PhoneImageAdapter;
import melvelor.teacher.common.DataHolder;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.listen.AlbumKeyTypeLinstener;
import melvelor.teacher.common.phonelocal.photoview.PreviewPhotoView;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teachermanage.ui.record.AddObservationRecordActivity;
import melvelor.teacher.works.AddWorksActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class PhoneImageActivity extends BaseActivity {
    /**
     * MODEL_TYPE values. initData reads one with TYPE_DEFAULT as the fallback, and the confirm
     * click switches on it.
     */
    private static final int TYPE_DEFAULT=0;//默认
    private static final int TYPE_WORKS=1;//作品集
    private static final int TYPE_NOTICE=2;//通知
    private static final int TYPE_SUBMIT_WORKS_RESULT=3;
    private static final int TYPE_ADD_WORKS_RESULT=4;
    private static final int TYPE_CHAT_RESULT=5;
    private static final int TYPE_CLOUD_RESULT=6;//云盘
    private static final int TYPE_CLOUD_WRITE_ARTICLE=7;//云社区，写文章

    public static final String IS_SELECT_MODEL_IMAGE = "isSelecteImage";
    public static final String MODEL_TYPE = "MODEL_TYPE";//类型
    /**
     * Passed to adapter.setType. A missing key gives 0.
     */
    public static final String SELECT_COUNT = "SELECT_COUNT";//能够选择的照片数量
    /**
     * Requested column count. Values above 4 fall back to 3 columns in the grid, while the adapter
     * still receives the raw number.
     */
    public static final String GRID_TYPE_NUM = "GRID_TYPE_NUM";//列数
    /**
     * Defaults to true. Only when false does initData set the adapter's cancel mode from the
     * incoming selection.
     */
    public static final String SEL_ITEM_IS_CACLE = "SEL_ITEM_IS_CACLE";//是否取消已经选择的照片数组
    public static final String WORKS_COLLECTION_ID = "worksCollectionId";
    public static final String STUDENT_ID = "studentId";
    public static final String FROM_USER = "fromUser";
    public static final String WORKS_BOOK_ID = "works_book_id";
    public static final String COLLECTION_INTRO = "collectionIntro";
    /**
     * Current selection, created empty in initData. Each handler message replaces it with the list
     * the message carries. Confirm, preview and the EventBus handler all read it.
     */
    ArrayList<PhoneImageModel> selectImage;

    GridView gvImage;
    TextView albumBtn;
    Button sendBtn;
    TextView tvTitle;
    PhoneImageAdapter adapter;
    /**
     * Images currently in the grid: all device images at first, then one album's images after a
     * SELECT_ALBUM result.
     */
    ArrayList<PhoneImageModel> phoneAllList;
    private Button btnPreview;

    /**
     * Incoming selection, from the launching extras or a returned result. initSelectePhoto copies
     * it into selectImage and marks the grid.
     */
    private ArrayList<PhoneImageModel> selected;

    private LinearLayout llReturn;
    private int gridTypeNum = 3;
    private int mSelectCount;
    private boolean isCacleSel;
    private boolean isSelectOne = false;//是否是选择图片还是视频
    private boolean isFromWork = false;//选择图片和视频，只能如果第一个选择视频就默认选择一个，只能选择一个，
    //如果是选择视频直接选择一个
    private String mWorksCollectionId, mStudentId, mBookId, mCollectionIntro;
    private int mModelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSuperContextView();
        // initView creates the adapter and finds gvImage, and initData needs both, so the order
        // matters.
        initView();
        initData();
        setEvent();
    }

    /**
     * Request codes that onActivityResult switches on.
     */
    final int SELECT_ALBUM = 301;
    final int SELECT_IMAGE = 300;
    final int COLLECTION_TYPE = 101;

    protected void setEvent() {
        // Shared singleton listener. When it reports the album list as shown, this screen closes
        // itself. The return button, the back key and onDestroy call initAlbumListence on the same
        // instance.
        AlbumKeyTypeLinstener.getInstance().setAlbumListShowListence(new AlbumKeyTypeLinstener.AlbumListShowListence() {
            @Override
            public void isAlbumListShowOrClose(boolean isShows) {
                if (isShows) {
                    PhoneImageActivity.this.finish();
                }
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {//发送
            @Override
            public void onClick(View v) {
                // With nothing selected, confirm only shows a toast and stays on this screen.
                if (selectImage.size() > 0) {
                    switch (mModelType) {
                        // The default type does not return a result. It opens
                        // AddObservationRecordActivity with the selection and is_photo true, then
                        // closes this screen.
                        case TYPE_DEFAULT: {
                            Intent intent = new Intent(PhoneImageActivity.this, AddObservationRecordActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(PhoneImageActivity.IS_SELECT_MODEL_IMAGE, selectImage);
                            bundle.putBoolean("is_photo", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            PhoneImageActivity.this.finish();
                            break;
                        }
                        case TYPE_WORKS:

                            break;
                        // NOTICE, ADD_WORKS, CHAT and both cloud types return the same result
                        // shape: RESULT_OK with the selection under IS_SELECT_MODEL_IMAGE.
                        case TYPE_NOTICE: {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(PhoneImageActivity.IS_SELECT_MODEL_IMAGE, selectImage);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            PhoneImageActivity.this.finish();
                            break;
                        }
                        // Starts AddWorksActivity with the book and student ids read in initData.
                        // FLAG_ACTIVITY_SINGLE_TOP lets an instance already on top take the intent
                        // instead of a new one being created.
                        case TYPE_SUBMIT_WORKS_RESULT: {
                            Intent intent = new Intent(PhoneImageActivity.this, AddWorksActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(PhoneImageActivity.IS_SELECT_MODEL_IMAGE, selectImage);
                            bundle.putString("book_id", mBookId);
                            bundle.putString("student_id", mStudentId);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            PhoneImageActivity.this.finish();
                            break;
                        }
                        case TYPE_ADD_WORKS_RESULT: {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(PhoneImageActivity.IS_SELECT_MODEL_IMAGE, selectImage);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            PhoneImageActivity.this.finish();
                            break;
                        }
                        case TYPE_CHAT_RESULT: {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(PhoneImageActivity.IS_SELECT_MODEL_IMAGE, selectImage);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            PhoneImageActivity.this.finish();
                            break;
                        }
                        case TYPE_CLOUD_RESULT:
                            goBackCloud(selectImage);
                            break;
                        case TYPE_CLOUD_WRITE_ARTICLE:
                            goBackCloudWriteArticle();
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.shortToastMessage("请选择要上传的选择图片!");
                }
            }
        });

        btnPreview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectImage.size() > 0) {
                    Intent intent = new Intent(PhoneImageActivity.this, PreviewPhotoView.class);
                    // Each PhoneImageModel becomes a MyPhotoModel with name, path, id and
                    // thumbnail. The id is what onEventMainThread matches when a MyPhotoModel
                    // event comes back.
                    ArrayList<MyPhotoModel> myPhotoModels = new ArrayList<>();
                    for (PhoneImageModel model : selectImage) {
                        MyPhotoModel photoModel = new MyPhotoModel();
                        photoModel.photoName = model.getName();
                        photoModel.photoPath = model.getPhotoPath();
                        photoModel.id = model.getId();
                        photoModel.thumbnail = model.getThumbnail();
                        myPhotoModels.add(photoModel);
                    }
                    Bundle mbundle = new Bundle();
                    //列表通过DataHolder传递，不直接放进Intent
                    DataHolder.setData(myPhotoModels);
                    // The preview opens at the first selected image.
                    mbundle.putInt("ImagePosition", 0);
                    intent.putExtras(mbundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    ToastUtils.shortToastMessage("请选择要上传的选择图片!");
                }
            }
        });

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneImageActivity.this.finish();
                // Same listener reset as the back key, so closing by either route leaves the
                // shared listener in the same state.
                AlbumKeyTypeLinstener.getInstance().initAlbumListence();
            }
        });

        albumBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneImageActivity.this, PhoneAlbumActivity.class);
                Bundle bundle = new Bundle();
                // Sends the current selection along so PhoneAlbumActivity can return it and it is
                // restored after the album switch.
                bundle.putSerializable(PhoneImageActivity.IS_SELECT_MODEL_IMAGE, selectImage);
                intent.putExtras(bundle);
                // The result is handled in the SELECT_ALBUM case of onActivityResult.
                startActivityForResult(intent, SELECT_ALBUM);
            }
        });
    }



    private void goBackCloudWriteArticle() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PhoneImageActivity.IS_SELECT_MODEL_IMAGE, selectImage);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        PhoneImageActivity.this.finish();
    }

    private void goBackCloud(ArrayList<PhoneImageModel> selectImage) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PhoneImageActivity.IS_SELECT_MODEL_IMAGE, selectImage);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        PhoneImageActivity.this.finish();
    }



    /**
     * Loads all device images first, so the grid has data even without extras. Both branches
     * finish with setType and setAdapter. Only with extras are the column count, cancel mode and
     * incoming selection applied.
     */
    private void initData() {
        PhoneImageDAL phoneImageDAL = new PhoneImageDAL();
        phoneAllList = phoneImageDAL.getPhoneImageList(this);
        adapter.loadList(phoneAllList);
        selectImage = new ArrayList<PhoneImageModel>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isSelectOne = bundle.getBoolean("is_select_one");
            isFromWork = bundle.getBoolean("is_from_work");
            mModelType = bundle.getInt(MODEL_TYPE, TYPE_DEFAULT);
            mSelectCount = bundle.getInt(SELECT_COUNT);
            gridTypeNum = bundle.getInt(GRID_TYPE_NUM, 3);
            // For example, 4 gives 4 columns and 6 gives 3 columns.
            if (gridTypeNum <= 4) { //3,4列的风格
                gvImage.setNumColumns(gridTypeNum);
            } else {
                gvImage.setNumColumns(3);
            }

            adapter.setGridTypeNum(gridTypeNum);
            isCacleSel = bundle.getBoolean(SEL_ITEM_IS_CACLE, true);

            mWorksCollectionId = bundle.getString(WORKS_COLLECTION_ID);
            mStudentId = bundle.getString(STUDENT_ID);
            mBookId = bundle.getString(WORKS_BOOK_ID);
            selected = (ArrayList<PhoneImageModel>) bundle.getSerializable(IS_SELECT_MODEL_IMAGE);
            //是否取消已经选择的 在aClick 是否点击相同的照片
            if (!isCacleSel) {
                // Net effect: a null or empty incoming selection leaves cancel mode true, and a
                // non-empty one sets it false.
                try {
                    if (selected == null) {
                        adapter.setCancelSel(true);
                    }
                    if (selected.size() == 0) {
                        adapter.setCancelSel(true);
                    } else {
                        adapter.setCancelSel(false);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            adapter.setType(mSelectCount);
            gvImage.setAdapter(adapter);
            // Copies the incoming selection into selectImage and ticks the matching images.
            initSelectePhoto();
        } else {
            adapter.setType(mSelectCount);
            gvImage.setAdapter(adapter);
        }
    }

    protected void initView() {
        gvImage = (GridView) findViewById(R.id.phone_image_gv);
        sendBtn = (Button) findViewById(R.id.phone_image_btn);
        albumBtn = (TextView) findViewById(R.id.phone_image_album_btn);
        tvTitle = (TextView) findViewById(R.id.phone_title_tv);
        // The adapter gets the handler so that selection changes come back here as what 1
        // messages.
        adapter = new PhoneImageAdapter(this, handler);
        btnPreview = (Button) findViewById(R.id.btn_preview);
        llReturn = (LinearLayout) findViewById(R.id.ll_return);
    }

    /**
     * Created during activity construction, so it handles messages on the main thread and may
     * touch views. A non-empty list enables confirm and shows counts; for example, 2 items give
     * labels with (2) on both buttons. An empty list hides preview, disables confirm and sets it
     * to the second color.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                selectImage = (ArrayList<PhoneImageModel>) msg.obj;
                sendBtn.setBackgroundColor(Color.parseColor("#24cfd6"));
                if (selectImage.size() > 0) {
                    btnPreview.setVisibility(View.VISIBLE);
                    sendBtn.setText("确认" + "(" + selectImage.size() + ")");
                    btnPreview.setText("预览(" + selectImage.size() + ")");
                    sendBtn.setClickable(true);
                } else {
                    sendBtn.setText("确认");
                    btnPreview.setText("预览");
                    btnPreview.setVisibility(View.GONE);
                    sendBtn.setClickable(false);
                    sendBtn.setBackgroundColor(Color.parseColor("#dddddd"));
                }
            }
        }
    };

    protected void setSuperContextView() {
        // Paired with the unregister in onDestroy. While registered, onEventMainThread receives
        // MyPhotoModel posts.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_phone_image);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case COLLECTION_TYPE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        selected = (ArrayList<PhoneImageModel>) bundle.getSerializable(IS_SELECT_MODEL_IMAGE);
                        mCollectionIntro = bundle.getString(COLLECTION_INTRO);//简介
                        initSelectePhoto();
                    }
                }
                break;
            case SELECT_IMAGE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        selected = (ArrayList<PhoneImageModel>) bundle.getSerializable(IS_SELECT_MODEL_IMAGE);
                        initSelectePhoto();
                    }
                }
                break;
            case SELECT_ALBUM:
                if (resultCode == RESULT_OK) {
                    // The current list is emptied and the grid refreshed before the album loads.
                    // If the result has no extras, the grid stays empty.
                    phoneAllList.clear();
                    adapter.notifyDataSetChanged();
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String key = bundle.getString("albumId");
                        PhoneImageDAL dal = new PhoneImageDAL();
                        // The album id from PhoneAlbumActivity selects which images fill the grid,
                        // and the title shows that album's name.
                        phoneAllList = dal.getLocalImageByAlbum(key, this);
                        tvTitle.setText(bundle.getString("albumName"));
                        adapter.loadList(phoneAllList);

                        // This is the selection sent out when the album screen was opened,
                        // reapplied to the new album's images.
                        selected = (ArrayList<PhoneImageModel>) bundle.getSerializable(IS_SELECT_MODEL_IMAGE);
                        initSelectePhoto();
                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * Only acts when selected holds at least one item. It then rebuilds selectImage from it and
     * ticks grid items whose id matches. The adapter is reloaded in every case.
     */
    private void initSelectePhoto() {
        if (selected != null && selected.size() > 0) {
            // selectImage is rebuilt from scratch, so the incoming list fully replaces the earlier
            // selection.
            selectImage.clear();
            // Loads all device images if no list exists yet.
            if (phoneAllList == null) {
                PhoneImageDAL phoneImageDAL = new PhoneImageDAL();
                phoneAllList = phoneImageDAL.getPhoneImageList(this);
            }
            // Clears every tick first, so items chosen in an earlier pass do not stay marked.
            for (int i = 0; i < phoneAllList.size(); i++) {
                PhoneImageModel phoneImageModel = phoneAllList.get(i);
                phoneImageModel.setIsSelect(false);
            }
            // Cost is selected size times grid size. Selected images not in the current album stay
            // in selectImage but tick nothing; for example, 3 selected with 1 in this album gives
            // 1 tick and a count of 3.
            for (PhoneImageModel model : selected) {
                selectImage.add(model);
                for (int i = 0; i < phoneAllList.size(); i++) {
                    if (phoneAllList.get(i).getId().equals(model.getId())) {
                        phoneAllList.get(i).setIsSelect(true);
                    }
                }
            }
            if (selected.size() > 0) {
                btnPreview.setVisibility(View.VISIBLE);
                // Counts come from selected, so images outside the shown album are included.
                sendBtn.setText("确认" + "(" + selected.size() + ")");
                btnPreview.setText("预览(" + selected.size() + ")");
            } else {
                for (int i = 0; i < phoneAllList.size(); i++) {
                    phoneAllList.get(i).setIsSelect(false);
                }
                sendBtn.setText("确认");
                btnPreview.setText("预览");

            }
        }
        adapter.loadList(phoneAllList);
    }


    /**
     * Removes the first selectImage entry whose id equals the event's id, updates the buttons, and
     * clears that id's tick in the grid. Nothing happens when the selection is empty.
     */
    public void onEventMainThread(MyPhotoModel models) {
        if (selectImage != null && selectImage.size() > 0) {
            for (int i = 0; i < selectImage.size(); i++) {
                if (models.id.equals(selectImage.get(i).getId())) {
                    selectImage.remove(i);
                    if (selectImage.size() > 0) {
                        btnPreview.setVisibility(View.VISIBLE);
                        sendBtn.setText("  确定" + "(" + selectImage.size() + ")  ");
                        btnPreview.setText("预览  ( " + selectImage.size() + " )");
                        sendBtn.setClickable(true);
                    } else {
                        sendBtn.setText("确认");
                        btnPreview.setVisibility(View.GONE);
                        sendBtn.setClickable(false);
                        sendBtn.setBackgroundColor(Color.parseColor("#dddddd"));
                    }
                    // Stops after the first match, so only one entry is removed per event.
                    break;
                }
            }
            // Clears the tick on every grid item with that id, even if none was found in
            // selectImage.
            for (int i = 0; i < phoneAllList.size(); i++) {
                if (phoneAllList.get(i).getId().equals(models.id)) {
                    phoneAllList.get(i).setIsSelect(false);
                }
            }
            adapter.loadList(phoneAllList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The shared listener is reset before the default handling, which for back normally
            // closes the activity.
            AlbumKeyTypeLinstener.getInstance().initAlbumListence();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the shared listener on destroy as well, after unregistering from EventBus.
        AlbumKeyTypeLinstener.getInstance().initAlbumListence();
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface TypeFromResult {

    }
}
