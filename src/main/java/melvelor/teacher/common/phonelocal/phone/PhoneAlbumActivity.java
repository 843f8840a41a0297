/*
 * Lists the device's local photo albums and, when asked, adds one extra album entry covering all
 * local videos. The caller passes its current image selection and a video flag as intent extras.
 * initData reads these, loads the albums through PhoneImageDAL and hands them to the adapter.
 * Tapping an album sets a RESULT_OK result holding the album id and name, an is_select_video flag
 * and the selection passed in, then finishes. Cancel finishes without setting a result.
 */
package melvelor.teacher.common.phonelocal.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;

import melvelor.teacher.R;
import melvelor.teacher.adapter.PhoneAlbumAdapter;
import melvelor.teacher.common.dal.PhoneImageDAL;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.model.PhototAlbumModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.util.ArrayList;
import java.util.Vector;

public class PhoneAlbumActivity extends BaseActivity {
    /**
     * Same key string as PhoneImageActivity.IS_SELECT_MODEL_IMAGE, so the selection that activity
     * puts in its extras is read here under this name.
     */
    public static final String IS_SELECT_MODEL_IMAGE = "isSelecteImage";
    /**
     * Albums shown in the list. When isContainSelectVideo is set and the DAL returned a list, its
     * last element is the added video album.
     */
    Vector<PhototAlbumModel> list;
    PhoneAlbumAdapter adapter;
    ListView listAlbum;
    LinearLayout tvCancel;//取消按钮
    /**
     * Selection handed in by the caller and sent back with the chosen album, so it survives the
     * album switch. It is null when the caller sent none.
     */
    private ArrayList<PhoneImageModel> selected;
    public static final String IS_CONTAIN_SELECT_VIDEO_IMAGE = "is_contain_select_video_image";
    /**
     * Read from IS_CONTAIN_SELECT_VIDEO_IMAGE, defaulting to false. It decides whether the video
     * album is added and whether the last row reports is_select_video true.
     */
    private boolean isContainSelectVideo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSuperContextView();
        // initView must run before initData, because initData attaches the adapter to listAlbum.
        initView();
        initData();
        setEvent();
    }


    protected void setEvent() {
        listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                PhototAlbumModel model = (PhototAlbumModel) arg0.getItemAtPosition(position);
                Intent intent = new Intent(PhoneAlbumActivity.this, PhoneImageActivity.class);
                intent.putExtra("albumId", model.getAlbumId());
                intent.putExtra("albumName", model.getAlbumName());
                // The video album is appended last, so the final position identifies it. For
                // example, 4 photo albums plus the video entry give size 5, and only position 4
                // sends true.
                if (isContainSelectVideo && position == list.size() - 1) {
                    intent.putExtra("is_select_video", true);
                } else {
                    intent.putExtra("is_select_video", false);
                }
                if (selected != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(PhoneImageActivity.IS_SELECT_MODEL_IMAGE, selected);
                    intent.putExtras(bundle);
                }
                // The opener reads albumId, albumName and the selection from this result intent to
                // reload its grid.
                PhoneAlbumActivity.this.setResult(RESULT_OK, intent);

                PhoneAlbumActivity.this.finish();
            }

        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneAlbumActivity.this.finish();
            }
        });
    }


    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast. A missing key leaves selected null, and then no selection is sent
            // back.
            selected = (ArrayList<PhoneImageModel>) bundle.getSerializable(IS_SELECT_MODEL_IMAGE);
            isContainSelectVideo = bundle.getBoolean(IS_CONTAIN_SELECT_VIDEO_IMAGE, false);
        }
        adapter = new PhoneAlbumAdapter(this);
        PhoneImageDAL phoneImageDAL = new PhoneImageDAL();
        list = phoneImageDAL.getLocalAlbum(this);
        if (isContainSelectVideo) {
            //如果包含本地所有视频，在这里加
            ArrayList<PhoneImageModel> videos = new PhoneImageDAL().getLocalVideoList(this);
            PhototAlbumModel videoAlbumModel = new PhototAlbumModel();

            // The cover is the first video's thumbnail. With no videos the entry is still added,
            // with an empty cover and a count of 0, so the video row is always listed when the
            // flag is set.
            if (videos != null && videos.size() > 0) {
                videoAlbumModel.setAlbumCover(videos.get(0).getThumbnail());
                videoAlbumModel.setPhotoCount(videos.size());
                videoAlbumModel.setAlbumName("视频");
            } else {
                videoAlbumModel.setAlbumCover("");
                videoAlbumModel.setPhotoCount(0);
                videoAlbumModel.setAlbumName("视频");
            }
            // If getLocalAlbum returned null, the video entry is not added and loadList receives
            // null.
            if (list != null) {
                list.add(videoAlbumModel);
            }
        }

        listAlbum.setAdapter(adapter);
        adapter.loadList(list);
    }


    protected void initView() {
        listAlbum = (ListView) findViewById(R.id.phone_album_gridView);
        tvCancel = (LinearLayout) findViewById(R.id.phone_album_cancel_view);

    }




    protected void setSuperContextView() {
        setContentView(R.layout.activity_phone_album);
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
}
