/*
 * Shows every image of a DynamicModel taken from the intent extras in a three-column grid. The
 * activity registers on the default EventBus when created and unregisters when destroyed. In
 * between, a single-image-deleted event makes the adapter remove the photo and update the title.
 */
package melvelor.teacher.teachermanage.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.MyItemDecoration;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.adapter.ShowPhotoAdpater;

import java.util.ArrayList;

public class ShowMorePhotoActivity extends ToolBarDefaultActivity{
    private RecyclerView mRecyclerview;

    public static final String DYNAMIC_MODEL = "dynamic_model";
    public static final String DYNAMIC_POSITION = "dynamic_position";

    /**
     * Stays null when the extras have no model or no images, which the event handler checks.
     */
    private ShowPhotoAdpater adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before initData means events can arrive even if initData returns early.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_show_more_photo);

        initView();
        initData();
    }

    private void initView(){
        mRecyclerview =  (RecyclerView) findViewById(R.id.show_photo_recyclerview);
    }

    private void initData(){
        int spanCount = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.addItemDecoration(new MyItemDecoration(1,4));
        mRecyclerview.setLayoutManager(gridLayoutManager);
        // The screen width is passed to the adapter together with the grid.
        int width = ScreenUtils.getScreenWidth(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            DynamicModel dynamicModel = (DynamicModel) bundle.getSerializable(DYNAMIC_MODEL);
            int dynamicPosition = bundle.getInt(DYNAMIC_POSITION,0);
            if (dynamicModel == null) {
                return;
            }
            ArrayList pictures = dynamicModel.getImageList();
            // An empty or null image list leaves the grid without an adapter and the title
            // unchanged.
            if (pictures == null || pictures.size() <= 0) {
                return;
            }
            adapter = new ShowPhotoAdpater(this,width,dynamicPosition,dynamicModel);
            mRecyclerview.setAdapter(adapter);
            adapter.initMDatas(pictures);
            // The title is "全部" followed by the count, e.g. "全部5" for five images.
            mTxtTitle.setText("全部"+pictures.size());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so the adapter and title
     * can be touched here.
     */
    public void onEventMainThread(EventBusModel eventBusModel){
        if (eventBusModel.getType() == E_Eventbus_Type.删除单张图片刷新.ordinal() && adapter != null) {
            //删除某一张的图片后，刷新数据
            adapter.removePhoto(eventBusModel.getId(),mTxtTitle);
        }
    }

}
