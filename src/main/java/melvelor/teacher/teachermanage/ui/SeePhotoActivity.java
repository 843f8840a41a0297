/*
 * Shows a four-column grid of the images passed in the intent and lets the user toggle single
 * photos, select all, delete the selection, or open PhoneImageActivity to pick a new set. The
 * adapter holds the displayed list, while hashMap holds the selected photos keyed by id, and its
 * size drives the count on the delete label. Deletions and new picks are posted on EventBus as
 * EventBusModel objects whose type is an E_Eventbus_Type ordinal. MyPhotoModel events remove one
 * photo by id. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package melvelor.teacher.teachermanage.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.phonelocal.phone.PhoneImageActivity;
import melvelor.teacher.common.recyclerview.MyItemDecoration;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.adapter.SeePhotoAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class SeePhotoActivity extends ToolBarDefaultActivity implements View.OnClickListener
        , SeePhotoAdapter.OnPhotoClickListener {

    /**
     * Extra key under which the caller passes an ArrayList of PhoneImageModel, read in initData.
     */
    public static final String PHONE_IMAGE_MODEL = "phone_image_model";
    /**
     * Sent to the picker as its already-selected set and replaced wholesale by the picker's
     * result.
     */
    private ArrayList<PhoneImageModel> imageModels;
    /**
     * Selection keyed by photo id. It is toggled per click, filled by selectAll, and cleared after
     * a delete or a new picker result.
     */
    private HashMap<String, PhoneImageModel> hashMap;
    private TextView mTvSelectAll, mTvDel;
    private RecyclerView mRecyclerPhoto;
    private SeePhotoAdapter mAdapter;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    final int SELECT_IMAGE = 300;
    private final int MAX_PHOTO_NUM = 50;// 允许选择图片最大数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_see_photo);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerPhoto = (RecyclerView) findViewById(R.id.recycler_photo);
        mTvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mTvDel = (TextView) findViewById(R.id.tv_del);

        mTvDel.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);

        // Puts a "新增" label into the toolbar's edit area. Clicks on that area go through onClick.
        TextView textView = new TextView(this);
        textView.setText("新增");
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        textView.setGravity(Gravity.CENTER);
        mLlEdit.addView(textView);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.setOnClickListener(this);
    }

    private void initData() {
        imageModels = new ArrayList<>();
        hashMap = new HashMap<>();
        mRecyclerPhoto.setHasFixedSize(true);
        mRecyclerPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerPhoto.addItemDecoration(new MyItemDecoration(1, 4));
        mAdapter = new SeePhotoAdapter(this);
        mAdapter.setPhotoClickListener(this);
        mRecyclerPhoto.setAdapter(mAdapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the bundle lacks this key, imageModels becomes null and the title stays unset.
            imageModels = (ArrayList<PhoneImageModel>) bundle.getSerializable(PHONE_IMAGE_MODEL);
            if (imageModels != null) {
                for (PhoneImageModel imageModel : imageModels) {
                    // Clears the stale selection flags so the grid opens with nothing selected,
                    // which matches the empty hashMap.
                    imageModel.setIsSelect(false);
                }
                mAdapter.initFileModels(imageModels);
                mTxtTitle.setText("全部 " + imageModels.size());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Edit:
                addPhoto();
                break;
            case R.id.tv_del:
                delSelect();
                break;
            case R.id.tv_select_all:
                selectAll();
                break;
        }
    }

    private void addPhoto() {
        Intent intent = new Intent(this, PhoneImageActivity.class);
        Bundle bundle = new Bundle();
        // The current list goes out under "isSelecteImage", and onActivityResult reads the result
        // back under the same key.
        bundle.putInt("MODEL_TYPE", 2);
        bundle.putInt("SELECT_COUNT", MAX_PHOTO_NUM);
        bundle.putBoolean("fromUser", true);
        bundle.putSerializable("isSelecteImage", imageModels);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, SELECT_IMAGE);
    }

    private void delSelect() {
        if (mAdapter != null) {
            EventBusModel eventBusModel = new EventBusModel();
            // Subscribers get the selected models before the adapter drops them.
            eventBusModel.setType(E_Eventbus_Type.删除照片.ordinal());
            eventBusModel.setPhoneModels(mAdapter.getSelectModels());
            EventBus.getDefault().post(eventBusModel);
            mAdapter.removePhoto(mAdapter.getSelectModels());
            mTvDel.setText("删除");
            setTitle();
            // Resets the count after the label was reset above, so a following toggle starts
            // counting from zero.
            hashMap.clear();
        }
    }

    /**
     * Shows "全部 N" for N photos, and plain "全部" when the list is null or empty, e.g. after
     * deleting 3 of 3 photos.
     */
    private void setTitle() {
        ArrayList<PhoneImageModel> mPhotos = mAdapter.getModels();
        if (mPhotos != null) {
            if (mPhotos.size() > 0) {
                mTxtTitle.setText("全部 " + mPhotos.size());
            } else {
                mTxtTitle.setText("全部");
            }
        } else {
            mTxtTitle.setText("全部");
        }
    }

    private void selectAll() {

        if (mAdapter != null) {
            mAdapter.selectAllPhoto();
            ArrayList<PhoneImageModel> mPhotos = mAdapter.getModels();
            if (mPhotos != null) {
                for (PhoneImageModel photo : mPhotos) {
                    // Adds only ids not yet in the map, so photos toggled earlier are not counted
                    // twice. For example, with 2 of 5 already selected, the label becomes "删除 5".
                    if (!hashMap.containsKey(photo.getId())) {
                        hashMap.put(photo.getId(), photo);
                    }
                }
                mTvDel.setText("删除 " + hashMap.size());
            }
        }
    }

    @Override
    public void addPhotoClick(PhoneImageModel model) {
        setDelNum(model);
    }

    /**
     * Toggle by id: a second click on the same photo removes it. For example, selecting A and B
     * gives "删除 2", and clicking A again gives "删除 1".
     */
    private void setDelNum(PhoneImageModel model) {
        if (hashMap.containsKey(model.getId())) {
            hashMap.remove(model.getId());
        } else {
            hashMap.put(model.getId(), model);
        }
        if (hashMap.size() > 0) {
            mTvDel.setText("删除 " + hashMap.size());
        } else {
            mTvDel.setText("删除");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Removes the first entry with this id from imageModels, the adapter and the selection, then
     * refreshes both labels. When imageModels is empty, only the title is refreshed.
     */
    public void onEventMainThread(MyPhotoModel model) {
        if (model != null) {
            String id = model.id;
            if (imageModels != null && imageModels.size() > 0) {
                for (int i = 0; i < imageModels.size(); i++) {
                    if (id.equals(imageModels.get(i).getId())) {
                        imageModels.remove(i);
                        break;
                    }
                }
                mAdapter.removeModel(id);
                hashMap.remove(id);
                mTvDel.setText(hashMap.size() > 0 ? "删除 " + hashMap.size() : "删除");
            }
            setTitle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The picker's result replaces the whole list. The selection is cleared
                    // because the ids it held may no longer be shown, and 添加照片 is posted with the
                    // full new list.
                    imageModels = (ArrayList<PhoneImageModel>) bundle.getSerializable("isSelecteImage");
                    if (imageModels != null) {
                        for (PhoneImageModel imageModel : imageModels) {
                            imageModel.setIsSelect(false);
                        }
                        mAdapter.initFileModels(imageModels);
                        hashMap.clear();
                        mTvDel.setText("删除");
                        mTxtTitle.setText("全部 " + imageModels.size());
                        EventBusModel eventBusModel = new EventBusModel();
                        eventBusModel.setType(E_Eventbus_Type.添加照片.ordinal());
                        eventBusModel.setPhoneModels(imageModels);
                        EventBus.getDefault().post(eventBusModel);
                    }
                }
            }
        }
    }
}
