/*
 * Shows the attachment list held by the AccessoryFileUtils singleton in a three-column grid, so
 * that list must be filled before this screen starts, and onDestroy empties it again. Tapping an
 * item turns the entries that have a file path into MyPhotoModel objects and opens
 * YearBookPhotoView at the tapped entry, with delete and cut turned off.
 */
package melvelor.teacher.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.ScreenUtils;

import melvelor.teacher.R;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.notice.adapter.AccessoryFileListAdapter;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.util.ArrayList;

public class AccessoryFileListActivity extends BaseActivity implements View.OnClickListener, AccessoryFileListAdapter.OnItemClickListener{

    private RelativeLayout mReReturn, mReEdit, mReNoSourceHint;
    private TextView mTvTitle, mTvEdit, mTvEmptyHint, mTvLoadHint;
    private ImageView mImgEdt, mImgEmpty;
    private RecyclerView mRecyclerView;
    private AccessoryFileListAdapter accessoryFileListAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessory_file_list);
        initView();
        initData();
    }

    private void initData() {
            // A null or empty list leaves the view as it is, with no items, the hint visibility
            // unchanged and no title set. Otherwise the title shows the count, for example "全部 4"
            // for four entries.
            ArrayList<AccessoryFileModel> fileModels = AccessoryFileUtils.getInstance().getAccessoryFileModels();
            if(fileModels != null && fileModels.size() > 0){
                if(accessoryFileListAdapter != null){
                    accessoryFileListAdapter.initMDatas(fileModels);
                    mReNoSourceHint.setVisibility(View.GONE);
                }else {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                }
                int size = fileModels.size();
                mTvTitle.setText("全部 " + size);
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared list, so opening this screen again shows nothing until the list is set
        // again.
        AccessoryFileUtils.getInstance().delDatas();
    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

    private void initView() {
        //title
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);

        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);

        mImgEdt = (ImageView) findViewById(R.id.img_edt);

        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setVisibility(View.GONE);

        mRecyclerView = (RecyclerView) findViewById(com.ejhttpupload.R.id.recycler_view);
        mImgEmpty = (ImageView) findViewById(R.id.img_empty);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_hint);

        mTvLoadHint = (TextView) findViewById(R.id.tv_load_hint);
        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_no_source_hint);

        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int dp2px = DisplayUtils.dp2px(this, 13.0F);
        // Each cell gets a third of the screen width minus 13dp. On a 1080px-wide screen at
        // density 3, 13dp is 39px, which gives (1080 - 39) / 3 = 347px.
        int sizeAdaptive = (screenWidth - dp2px)/3;
        accessoryFileListAdapter = new AccessoryFileListAdapter(this, sizeAdaptive);
        mRecyclerView.setAdapter(accessoryFileListAdapter);

        accessoryFileListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.ejhttpupload.R.id.re_return) {
            finish();
        }
    }

    //item click
    @Override
    public void fileItemClickCallBack(ArrayList<AccessoryFileModel> positionList, int position, AccessoryFileModel accessoryFileModel) {
        // selectPos stays 0 when no id matches, so the viewer then opens at the first photo.
        int selectPos = 0;
        ArrayList<MyPhotoModel> list = new ArrayList<>();
        String selectId = "";
        // Position 0 leaves selectId empty, which also ends at index 0 and so at the same photo.
        if (position > 0 && position < positionList.size()) {
            selectId = positionList.get(position).getId();
        }
        // Entries with an empty file path are skipped, so indices in the list can differ from
        // adapter positions. A fileType of 1 is marked as video.
        for (AccessoryFileModel model : positionList) {
            if (!TextUtils.isEmpty(model.getFilePath())) {
                MyPhotoModel photoModel = new MyPhotoModel();
                photoModel.isManage = 1;
                photoModel.photoPath = model.getFilePath();
                photoModel.thumbnail = model.getThumbnail();
                photoModel.isVideo = model.getFileType() == 1;
                photoModel.id = model.getId();
                list.add(photoModel);
            }
        }

        // The tapped entry is found again by its id in the filtered list. Example: with entries A
        // (no path), B and C, tapping C at position 2 gives the list [B, C] and selectPos 1. If
        // ids repeat, the first match wins.
        if (!TextUtils.isEmpty(selectId)) {
            for (int i = 0; i < list.size(); i++) {
                if (selectId.equals(list.get(i).id)) {
                    selectPos = i;
                    break;
                }
            }
        }

        Intent intent = new Intent(this, YearBookPhotoView.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", list);
        bundle.putInt("ImagePosition", selectPos);
        bundle.putBoolean("photo_is_show_del", false);
        bundle.putBoolean("is_class_photo", false);
        bundle.putBoolean("is_show_cut", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
