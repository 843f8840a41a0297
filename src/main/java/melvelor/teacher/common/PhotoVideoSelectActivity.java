/*
 * Lets the user pick local photos and videos from a three-column grid and returns the picks to the
 * calling activity. On creation it reads the caller's order number and earlier selection from the
 * intent. A background task then loads images and videos, sorts them newest first and posts them
 * to the handler, which marks the earlier picks and fills the adapter. The adapter receives the
 * same handler, and a message with what 1 carries the full current selection and updates the
 * confirm and preview buttons. The album button opens an album picker whose result replaces the
 * grid, and EventBus MyPhotoModel events remove items from the selection.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.PhotoVideoSelectAdapter;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.common.phonelocal.phone.PhoneAlbumActivity;
import melvelor.teacher.common.phonelocal.photoview.PreviewPhotoView;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 照片视频
 */
public class PhotoVideoSelectActivity extends ToolBarNoSwipeBackActivity implements View.OnClickListener {

    private PhotoVideoSelectAdapter adapter;
    private RecyclerView mRecyclerView;
    private Button mPhoneImageBtn;
    private int orderNum;//传递给调用activity的值
    /**
     * Selection handed in by the caller or by the album screen; initSelectePhoto uses it to seed
     * selectImage, and nothing here modifies it.
     */
    private ArrayList<PhoneImageModel> selected;
    private Button mBtnPreview;
    public static final String IS_SELECT_MODEL_IMAGE = "isSelecteImage";
    public static final String ORDER_NUM = "order_num";

    /**
     * Current selection that is shown on the buttons, previewed and returned on confirm; handler
     * message 1 replaces it as a whole, and delete events trim it.
     */
    ArrayList<PhoneImageModel> selectImage;
    final int SELECT_ALBUM = 301;  //相册分组图片返回


    /**
     * Created during field initialisation, so it exists before initData passes it to the adapter
     * and before LocalFileTask posts to it.
     */
    private myHandler mHandler = new myHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy; events arrive through
        // onEventMainThread.
        EventBus.getDefault().register(this);  //注册事件
        setContentView(R.layout.activity_photo_video_select);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.phone_image_recycler);
        mBtnPreview = (Button) findViewById(R.id.btn_preview);
        mBtnPreview.setOnClickListener(this);
        mPhoneImageBtn = (Button) findViewById(R.id.phone_image_btn);
        mPhoneImageBtn.setOnClickListener(this);
        TextView textView = new TextView(this);
        textView.setText("相册");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // mLlEdit and mTxtTitle are toolbar views from the base activity; the added "相册" label
        // turns the toolbar's edit area into the album button.
        mLlEdit.addView(textView);
        textView.setGravity(Gravity.CENTER);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.setOnClickListener(this);
        mTxtTitle.setText("选择照片视频");

        // Grey marks the confirm button as inactive until a selection exists; handler message 1
        // switches it to the accent colour.
        mPhoneImageBtn.setBackgroundColor(Color.parseColor("#dddddd"));
        mBtnPreview.setOnClickListener(this);
        mPhoneImageBtn.setOnClickListener(this);

    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The order number defaults to 0 and is returned unchanged on confirm.
            orderNum = bundle.getInt(ORDER_NUM, 0);
            // Null when the caller sent no selection, in which case initSelectePhoto skips
            // marking.
            selected = (ArrayList<PhoneImageModel>) bundle.getSerializable(IS_SELECT_MODEL_IMAGE);
        }
        // Starts empty, so the preview and confirm paths have a list even before any selection
        // message arrives.
        selectImage = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new PhotoVideoSelectAdapter(this, mHandler);
        mRecyclerView.setAdapter(adapter);
        // The dialog is closed in LocalFileTask.onPostExecute after the results are posted.
        showLoadingDialog();
        new LocalFileTask().execute();
    }


    // 查询本地的照片
    class LocalFileTask extends AsyncTask<Void, Void, ArrayList<PhoneImageModel>> {

        @Override
        protected ArrayList<PhoneImageModel> doInBackground(Void... params) {
            ArrayList<PhoneImageModel> listImage = new ArrayList<>();
            // Images are added before videos; the sort afterwards mixes them by shoot date.
            listImage.addAll(PhoneImageDAL.getLocalPImageList(PhotoVideoSelectActivity.this));
            listImage.addAll(PhoneImageDAL.getLocalPVideoList(PhotoVideoSelectActivity.this));
            return initScorderData(listImage);
        }


        @Override
        protected void onPostExecute(ArrayList<PhoneImageModel> result) {
            // onPostExecute already runs on the main thread; posting what 0 lets the handler apply
            // the earlier selection and fill the adapter.
            Message message = new Message();
            message.what = 0;
            message.obj = result;
            mHandler.sendMessage(message);
            closeLoadingDialog();
        }
    }

    //初始化排序
    private ArrayList<PhoneImageModel> initScorderData(ArrayList<PhoneImageModel> listImage) {
        // SortClass orders the items by shoot date, newest first.
        if (listImage.size() > 0) {
            Collections.sort(listImage, new SortClass());
        }
        return listImage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar label added in initView opens the album picker.
            case R.id.ll_Edit:
                gotoAlbumActivity();
                break;
            case R.id.phone_image_btn:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();//创建Bundle对象
                // Returns selectImage even when it is empty, together with the original order
                // number.
                bundle.putSerializable(IS_SELECT_MODEL_IMAGE, selectImage);//装入数据
                bundle.putInt(ORDER_NUM, orderNum);
                intent.putExtras(bundle);//把Bundle塞入Intent里面
                setResult(RESULT_OK, intent);
                finish();

                break;

            case R.id.btn_preview:
                gotoPreview();
                break;
        }

    }


    //查看相册
    private void gotoAlbumActivity() {
        Intent moreMenuIntent = new Intent(this, PhoneAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IS_SELECT_MODEL_IMAGE, selectImage);
        bundle.putBoolean("is_contain_select_video_image", true);
        moreMenuIntent.putExtras(bundle);
        // The result comes back in onActivityResult under request code SELECT_ALBUM.
        startActivityForResult(moreMenuIntent, SELECT_ALBUM);
    }

    //跳转到预览界面
    private void gotoPreview() {
        // There is nothing to preview before selectImage exists.
        if (selectImage == null) return;

        // A single item is previewed by its type: file type 1 starts video playback, and any other
        // type opens the photo viewer.
        if (selectImage.size() == 1) {
            PhoneImageModel imageModel = selectImage.get(0);
            if (imageModel != null) {
                if (imageModel.getFileType() == 1) {
                    StartVideoUtils startVideoUtils = new StartVideoUtils(this);
                    startVideoUtils.startVideo(imageModel.getName(), imageModel.getPhotoPath());
                } else {
                    ArrayList<MyPhotoModel> myPhotoModelList = new ArrayList<>();
                    MyPhotoModel myPhotoModel = new MyPhotoModel();
                    myPhotoModel.photoName = imageModel.getName();
                    myPhotoModel.photoPath = imageModel.getPhotoPath();
                    myPhotoModel.id = imageModel.getId();
                    myPhotoModel.thumbnail = imageModel.getThumbnail();
                    myPhotoModelList.add(myPhotoModel);
                    Intent intent = new Intent(this, PreviewPhotoView.class);
                    Bundle bundle = new Bundle();//创建Bundle对象
                    // The photo list is passed through DataHolder instead of the Bundle; only the
                    // start position travels in the extras.
                    DataHolder.setData(myPhotoModelList);
                    bundle.putInt("ImagePosition", 0);
                    intent.putExtras(bundle);//把Bundle塞入Intent里面
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        } else {
            // With zero, two or more items, every selected entry, videos included, becomes a
            // MyPhotoModel and the viewer opens at the first one.
            Intent intent = new Intent(this, PreviewPhotoView.class);
            ArrayList<MyPhotoModel> myPhotoModelList = new ArrayList<>();
            for (PhoneImageModel imageModel : selectImage) {
                MyPhotoModel myPhotoModel = new MyPhotoModel();
                myPhotoModel.photoName = imageModel.getName();
                myPhotoModel.photoPath = imageModel.getPhotoPath();
                myPhotoModel.id = imageModel.getId();
                myPhotoModel.thumbnail = imageModel.getThumbnail();
                myPhotoModelList.add(myPhotoModel);
            }
            Bundle bundle = new Bundle();//创建Bundle对象
            DataHolder.setData(myPhotoModelList);
            bundle.putInt("ImagePosition", 0);
            intent.putExtras(bundle);//把Bundle塞入Intent里面
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed album pick is handled; a cancel leaves the grid as it was.
        if (requestCode == SELECT_ALBUM && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String albumId = bundle.getString("albumId");
                ArrayList<PhoneImageModel> listImage = null;
                // The album screen either asks for all local videos or names an album, whose
                // images are then loaded by albumId.
                boolean isSelectVideo = bundle.getBoolean("is_select_video", false);
                if (isSelectVideo) {
                    listImage = new PhoneImageDAL().getLocalVideoList(PhotoVideoSelectActivity.this);
                } else {
                    listImage = new PhoneImageDAL().getLocalImageByAlbum(albumId, PhotoVideoSelectActivity.this);
                }
                // The title switches to the name of the chosen album.
                mTxtTitle.setText(bundle.getString("albumName"));
                adapter.addModels(listImage);
                // The album screen's selection replaces selected, so initSelectePhoto marks the
                // new list and rebuilds selectImage from it.
                selected = (ArrayList<PhoneImageModel>) bundle.getSerializable("isSelecteImage");
                initSelectePhoto(listImage);
            }
        }
    }


    /**
     * Main-thread message handler: what 0 carries a loaded list to mark and show, and what 1
     * carries the full current selection.
     */
    private class myHandler extends Handler {
        private WeakReference<Context> reference;

        myHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            PhotoVideoSelectActivity activity = (PhotoVideoSelectActivity) reference.get();
            switch (msg.what) {
                case 0:
                    // A loaded list that arrives before the adapter is set is ignored.
                    if (adapter != null) {
                        ArrayList<PhoneImageModel> list = (ArrayList<PhoneImageModel>) msg.obj;
                        initSelectePhoto(list);
                    }
                    break;

                case 1:
                    //获取所有选择的照片
                    selectImage = (ArrayList<PhoneImageModel>) msg.obj;
                    // The accent colour is applied first and set back to grey below when the
                    // selection is empty; three items give the labels 确认(3) and 预览(3).
                    mPhoneImageBtn.setBackgroundColor(Color.parseColor("#24cfd6"));
                    if (selectImage.size() > 0) {
                        mBtnPreview.setVisibility(View.VISIBLE);
                        mPhoneImageBtn.setText("确认(" + selectImage.size() + ")");
                        mBtnPreview.setText("预览(" + selectImage.size() + ")");
                        mPhoneImageBtn.setClickable(true);
                    } else {
                        mPhoneImageBtn.setText("确认");
                        mBtnPreview.setText("预览");
                        mBtnPreview.setVisibility(View.GONE);
                        mPhoneImageBtn.setClickable(false);
                        mPhoneImageBtn.setBackgroundColor(Color.parseColor("#dddddd"));
                    }
                    break;
            }
        }
    }


    /**
     * EventBus calls this on the main thread for each posted MyPhotoModel; it removes the
     * selection entry with the same id and refreshes the buttons.
     */
    public void onEventMainThread(MyPhotoModel model) {   //删除照片
        // An empty or missing selection returns at once, and the adapter is not told either.
        if (selectImage == null || selectImage.size() <= 0) return;
        for (int i = 0; i < selectImage.size(); i++) {
            if (model.id.equals(selectImage.get(i).getId())) {
                selectImage.remove(i);
                if (selectImage.size() > 0) {
                    mBtnPreview.setVisibility(View.VISIBLE);
                    mPhoneImageBtn.setText("  确定(" + selectImage.size() + ")  ");
                    mBtnPreview.setText("预览  ( " + selectImage.size() + " )");
                    mPhoneImageBtn.setClickable(true);
                } else {
                    mPhoneImageBtn.setText("确认");
                    mBtnPreview.setVisibility(View.GONE);
                    mPhoneImageBtn.setClickable(false);
                    mPhoneImageBtn.setBackgroundColor(Color.parseColor("#dddddd"));
                }
                // Only the first match is removed; any later entries with the same id stay.
                break;
            }

        }
        // The adapter is told about the id even when no entry in the selection matched.
        if (adapter != null) {
            adapter.changeModel(model.id);
        }
    }

    /**
     * Marks each item in list whose id matches an entry in selected, rebuilds selectImage from
     * selected, then hands the list to the adapter. With selected ids A, C and list A, B, C, the
     * flags become true, false, true and the buttons read 确认(2) and 预览(2).
     */
    private void initSelectePhoto(ArrayList<PhoneImageModel> list) {
        if (selected != null && selected.size() > 0) {
            // Flags are cleared on every item first, so marks from an earlier selection do not
            // carry over.
            selectImage.clear();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIsSelect(false);
            }
            for (PhoneImageModel model : selected) {
                // selectImage takes the models from selected, not the matching list items, and
                // gets one entry for each entry in selected.
                selectImage.add(model);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId().equals(model.getId())) {
                        list.get(i).setIsSelect(true);
                    }
                }
            }
            if (selected.size() > 0) {
                mBtnPreview.setVisibility(View.VISIBLE);
                mPhoneImageBtn.setText("确认(" + selected.size() + ")");
                mBtnPreview.setText("预览(" + selected.size() + ")");
            } else {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsSelect(false);
                }
                mPhoneImageBtn.setText("确认");
                mBtnPreview.setText("预览");
            }
        }
        // Runs whether or not marking happened; with no earlier selection, the list is shown with
        // its flags as they are.
        adapter.addModels(list);
    }
}
