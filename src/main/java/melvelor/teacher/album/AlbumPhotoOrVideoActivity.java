/*
 * Shows one album's photos and videos in two pull-to-refresh grids, switched by two tabs, and lets
 * the user select and delete items. initDatas fills each grid from the local AlbumSqliteDal cache,
 * then replaces it with the first page fetched from the server. Pulling up posts a code to
 * mHandler, which requests the next page keyed on the last item's add date and appends it.
 * Selection lives in static maps and static views so the static Change*Selected methods can update
 * the count; deleting takes two taps, posts the selected ids, then reloads through mHandler.
 */
package melvelor.teacher.album;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AlbumPhotoPageAdapter;
import melvelor.teacher.adapter.AlbumVideoPageAdapter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.method.ClassAlbumMethod;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhotoModel;
import melvelor.teacher.model.VideoModel;
import melvelor.teacher.sqlitedal.AlbumSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 园-相册界面
 */
public class AlbumPhotoOrVideoActivity extends BaseActivity {

    /**
     * Page size sent with every list request. With an album reporting 25 photos, the first page
     * gives 10, two pull-ups give 20 and then 25, and a third pull-up is stopped by the size check
     * in mHandler.
     */
    private final static int ONEPAGENUM = 10;//一页数据量

    /**
     * Both keys are the same string, so the photo and video paths read one and the same serialized
     * AlbumModel extra.
     */
    public final static String ALBUM_PHOTO_SIZE = "size";     //用于获取相册类获取相册model
    public final static String ALBUM_VIDEO_SIZE = "size";     //用于获取相册类获取相册model

    /**
     * Intent extra holding the album id as a string; it goes into the server list URLs, while the
     * cached lists are keyed by the AlbumModel's own album id.
     */
    public final static String ALBUMID = "albumId";//相册id

    boolean isLoadWait = true;

    String photoIds = "";
    String videoIds = "";

    // 照片相册gridview控件
    private PullToRefreshGridView photoGridView;
    // 加载页面
    private LinearLayout llPhotoLoading;
    // 视频相册列表
    private PullToRefreshGridView videoGridView;
    // 加载页面
    private LinearLayout llVideoLoading;
    // 照片和视频切换标签
    private TextView tvPhoto;
    private TextView tvVideo;

    private LinearLayout llReturn; //返回键

    private TextView tvEdit; //编辑

    //无数据提示文字
    private TextView tvNullPhotoText;
    private TextView tvNullVideoText;
    private String getAlbumPhotoListUrl;
    private String getAlbumVideoListUrl;

    /**
     * Read from GlobalVariable in initDatas and again before each load-more request; it is part of
     * every list URL.
     */
    private String teacherId;
    /**
     * Album read from the intent; its photo and video counts bound paging in mHandler and its
     * album id keys the local cache. Cases 0 and 1 read it from the intent again before each page
     * request.
     */
    private AlbumModel model;
    private AlbumPhotoPageAdapter photoPageAdapter; // 相片
    private AlbumVideoPageAdapter videoPageAdapter; // 视频

    // 照片相册数据列表
    private ArrayList<PhotoModel> photoList;
    /**
     * Copy of photoList in preview form, passed to PreviewViewActivity; rebuilt whenever photoList
     * is replaced or grown, and again right before each preview.
     */
    private ArrayList<MyPhotoModel> myPhotoList;    // 给点击事件用
    // 视频相册数据列表
    private ArrayList<VideoModel> videoList;

    private ImageView iconPhotoAnim;            // 照片列表加载进度动画控件
    private AnimationDrawable animPhotoDraw;    // 加载进度动画

    private ImageView iconVideoAnim;            // 视频列表加载进度动画控件

    private RelativeLayout rtPhotoView; //照片rt
    private RelativeLayout rtVidioview; //viedeo rt
    private RelativeLayout rtBottomDel; //底部rt

    /**
     * isPhotoPage decides which adapter and which selection map the edit and delete buttons act
     * on; the tab listeners keep isVideoPage as its inverse.
     */
    private boolean isPhotoPage = true; //tap 标识
    private boolean isVideoPage = false; // tap 标识

    private int screenWidth; // 屏幕宽度

    /**
     * When true, grid taps toggle checkboxes instead of opening a preview or the player. Its
     * visible mirror is tvEdit's text, "取消" while editing and "编辑" otherwise, and the tab
     * listeners re-derive isEdit from that text.
     */
    private boolean isEdit = false; // 初始编辑模式为false
    /**
     * Static so the static ChangePhotoSelected/ChangeVideoSelected can reach them; keyed by item
     * id, so one item is held at most once. initDatas creates them empty, replacing the maps of
     * any earlier instance.
     */
    public static HashMap<String, PhotoModel> hashMapSelectedPhotos; // 用来存放选择的照片列表
    public static HashMap<String, VideoModel> hashMapSelectedVideos; // 用来存放选择的视频列表


    // 底部"删除"按钮
    private static Button btnDel;

    /**
     * Static together with btnDel so the static selection methods can update them; onDestroy nulls
     * both, and mHandler ignores messages once btnDel is null.
     */
    private static TextView tvChooseNum;//已经选择的照片数量

    //照片和视频的确认删除状态
    static boolean isPhotoDel = false;
    /**
     * Per tab, these record that the first delete tap happened and the button reads "确定删除", so
     * switching tabs can restore the right button state.
     */
    static boolean isVideoDel = false;
    private boolean fristOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before the other steps: initAnimProgress reads iconPhotoAnim,
        // initDatas fills the grids, and initOnClickViews needs every view reference, including
        // the static btnDel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_photo);
        initViews();  // 实例化控件

        initAnimProgress(); // 加载等待动画
        initDatas();

        initOnClickViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clear the static views if they still belong to this instance; a newer instance may
        // already have replaced them. Once they are cleared, mHandler drops late messages.
        if (btnDel != null && btnDel.getContext() == this) {
            btnDel = null;
            tvChooseNum = null;
        }
    }

    /**
     * Marks the photo tab selected and starts the frame animation drawn as iconPhotoAnim's
     * background; the cast fails unless that background is an AnimationDrawable. initDatas stops
     * it once the cached lists are shown.
     */
    private void initAnimProgress() {
        tvPhoto.setSelected(true);
        iconPhotoAnim.setVisibility(View.VISIBLE);
        animPhotoDraw = (AnimationDrawable) iconPhotoAnim.getBackground();
        animPhotoDraw.start();
    }

    private void initOnClickViews() {
        // 选择照片相册
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPhoto.setSelected(true);
                tvVideo.setSelected(false);

                isPhotoPage = true;
                isVideoPage = false;

                // Switching to photos restores the delete button from isPhotoDel and the edit
                // state from tvEdit's text, which both tabs share, then makes the photo panel the
                // visible one.
                if (photoList != null) {


                    if (isPhotoDel) {
                        btnDel.setSelected(true);
                        btnDel.setText("确定删除");
                    } else {
                        btnDel.setSelected(false);
                        btnDel.setText("删除");
                    }

                    // If edit mode is on, the photo grid joins it and keeps its earlier selection;
                    // otherwise the photo selection is cleared so a later edit starts empty.
                    if (tvEdit.getText().equals("取消")) {
                        isEdit = true;
                        photoPageAdapter.setIsEdit(true);
                        photoPageAdapter.notifyDataSetChanged();
                    } else {
                        isEdit = false;
                        photoPageAdapter.setIsEdit(false);
                        hashMapSelectedPhotos.clear();
                        photoPageAdapter.notifyDataSetChanged();
                    }


                    if (rtPhotoView.getVisibility() == View.GONE) {
                        rtPhotoView.setVisibility(View.VISIBLE);
                    }
                    if (rtVidioview.getVisibility() == View.VISIBLE) {
                        rtVidioview.setVisibility(View.GONE);
                    }

                    // The count label is shared by both tabs, so it is rewritten with the photo
                    // count, e.g. "已选择3张" for three selected photos.
                    if (rtBottomDel.getVisibility() == View.VISIBLE) {
                        tvChooseNum.setText("已选择" + hashMapSelectedPhotos.size() + "张");
                    }
                }

                // The edit button is shown only when the photo list has items.
                if (photoList.size() == 0) {
                    tvEdit.setVisibility(View.GONE);
                } else {
                    tvEdit.setVisibility(View.VISIBLE);
                }
            }
        });

        // 照片GridView设置下拉和上拉监听事件
        photoGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            // Pull-down does not reload anything; it just ends the refresh animation at once. Only
            // pull-up fetches data.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // 下拉加载
                photoGridView.onRefreshComplete();//关闭刷新视图
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Current date and time in abbreviated form, shown on the footer as the
                // last-loaded time.
                String label = DateUtils.formatDateTime(AlbumPhotoOrVideoActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                photoGridView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                photoGridView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                photoGridView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                // 显示最后更新刷新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);

                // Loading is handed to mHandler with code 0, which checks the album's photo count
                // before requesting the next page.
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button text is the edit state. "编辑" enters edit mode for the current tab
                // only, sets the count label from that tab's map and slides up the delete bar.
                if (tvEdit.getText().equals("编辑")) {
                    isEdit = true;//编辑
                    tvEdit.setText("取消");
                    if (isPhotoPage) {
                        photoPageAdapter.setIsEdit(true);
                        photoPageAdapter.notifyDataSetChanged();

                        tvChooseNum.setText("已选择" + hashMapSelectedPhotos.size() + "张");
                    } else {
                        videoPageAdapter.setIsEdit(true);
                        videoPageAdapter.notifyDataSetChanged();
                        tvChooseNum.setText("已选择" + hashMapSelectedVideos.size() + "个");
                    }
                    rtBottomDel.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(AlbumPhotoOrVideoActivity.this, R.anim.from_down_toup);
                    rtBottomDel.startAnimation(animation);
                } else {
                    //取消
                    isEdit = false;
                    // Cancelling resets both tabs' selections and confirm flags, not just the
                    // current tab's, then slides the bar down and hides it.
                    btnDel.setSelected(false);
                    btnDel.setText("删除");

                    hashMapSelectedPhotos.clear();
                    hashMapSelectedVideos.clear();


                    tvEdit.setText("编辑");
                    isVideoDel = false;
                    isPhotoDel = false;
                    if (isPhotoPage) {
                        photoPageAdapter.setIsEdit(false);
                        photoPageAdapter.notifyDataSetChanged();

                    } else {
                        videoPageAdapter.setIsEdit(false);
                        videoPageAdapter.notifyDataSetChanged();
                    }
                    Animation animation = AnimationUtils.loadAnimation(AlbumPhotoOrVideoActivity.this, R.anim.from_up_todown);
                    rtBottomDel.startAnimation(animation);
                    rtBottomDel.setVisibility(View.GONE);

                }

            }
        });

        // 选择视频相册
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPhoto.setSelected(false);
                tvVideo.setSelected(true);
                isPhotoPage = false;
                isVideoPage = true;


                // Video counterpart of the photo tab listener: restores the button from
                // isVideoDel, keeps or clears the video selection according to tvEdit's text, and
                // shows the video panel.
                if (videoList != null) {


                    if (isVideoDel) {
                        btnDel.setSelected(true);
                        btnDel.setText("确定删除");
                    } else {
                        btnDel.setSelected(false);
                        btnDel.setText("删除");
                    }

                    if (tvEdit.getText().equals("取消")) {
                        isEdit = true;
                        videoPageAdapter.setIsEdit(true);
                        videoPageAdapter.notifyDataSetChanged();
                    } else {
                        isEdit = false;
                        videoPageAdapter.setIsEdit(false);
                        hashMapSelectedVideos.clear();
                        videoPageAdapter.notifyDataSetChanged();
                    }

                    if (rtPhotoView.getVisibility() == View.VISIBLE) {
                        rtPhotoView.setVisibility(View.GONE);
                    }
                    if (rtVidioview.getVisibility() == View.GONE) {
                        rtVidioview.setVisibility(View.VISIBLE);
                    }

                    if (rtBottomDel.getVisibility() == View.VISIBLE) {
                        tvChooseNum.setText("已选择" + hashMapSelectedVideos.size() + "个");
                    }
                }

                // As on the photo tab, the edit button is shown only when the video list has
                // items.
                if (videoList.size() == 0) {
                    tvEdit.setVisibility(View.GONE);
                } else {
                    tvEdit.setVisibility(View.VISIBLE);
                }
            }
        });

        // 视频GridView设置下拉和上拉监听事件
        videoGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // 下拉加载
                videoGridView.onRefreshComplete();//关闭刷新视图
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(AlbumPhotoOrVideoActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                photoGridView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                photoGridView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                photoGridView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                // 显示最后更新刷新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);

                // 上拉加载更多视频
                Message message = new Message();
                // Code 1 asks mHandler for the next video page; an empty message 2 also goes to
                // the handler registered through setHandler.
                message.what = 1;
                mHandler.sendMessage(message);

                handler.sendEmptyMessage(2);
            }
        });

        //返回
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //删除
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //收集id
                if (isPhotoPage) {
                    // Deleting takes two taps. With at least one item selected, the first tap
                    // turns the button into "确定删除" and sets isPhotoDel, and the second builds the
                    // request. With nothing selected only a toast is shown.
                    if (hashMapSelectedPhotos.size() > 0) {
                        if (btnDel.getText().equals("删除")) {
                            btnDel.setSelected(true);
                            btnDel.setText("确定删除");
                            isPhotoDel = true;
                        } else if (btnDel.getText().equals("确定删除")) {

                            {
                                isLoadWait = true;

                                // Collects the selected ids in map iteration order and serialises
                                // them as a JSON array, e.g. ids p1 and p2 give ["p1","p2"] in
                                // either order. The array is sent as a UTF-8 request body.
                                ArrayList<String> listDelIds = new ArrayList<String>();
                                for (Map.Entry<String, PhotoModel> entry : hashMapSelectedPhotos
                                        .entrySet()) {
                                    listDelIds.add(entry.getKey());
                                }
                                GsonBuilder gb = new GsonBuilder();
                                gb.registerTypeAdapter(String.class, new StringNullAdapter());
                                Gson gson = gb.create();
                                String strIds = gson.toJson(listDelIds);

                                RequestParams param = new RequestParams();
                                StringEntity entity = null;
                                try {
                                    // UTF-8 is always supported by the platform, so this catch is
                                    // not expected to run.
                                    entity = new StringEntity(strIds, "UTF-8");
                                    param.setBodyEntity(entity);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // Code 2 makes mHandler reload the photo list after a successful
                                // delete; the video branch passes 3.
                                initDeleteAlbumPhotoOrVideo(param, ClassAlbumMethod.setDelPhoto(), 2);
                            }
                        }
                    } else {
                        ToastUtils.shortToastMessage("请选择要删除的照片");
                    }
                } else {
                    if (hashMapSelectedVideos.size() > 0) {
                        if (btnDel.getText().equals("删除")) {
                            btnDel.setSelected(true);
                            btnDel.setText("确定删除");
                            isVideoDel = true;
                        } else if (btnDel.getText().equals("确定删除")) {

                            {
                                isLoadWait = true;
                                // Same id collection as the photo branch, written with an explicit
                                // iterator.
                                Iterator<Map.Entry<String, VideoModel>> hmIterator1 = hashMapSelectedVideos
                                        .entrySet().iterator();

                                ArrayList<String> listDelIds = new ArrayList<String>();
                                while (hmIterator1.hasNext()) {
                                    Map.Entry<String, VideoModel> mapElement = hmIterator1.next();
                                    String uid = mapElement.getKey();
                                    listDelIds.add(uid);
                                }

                                GsonBuilder gb = new GsonBuilder();
                                gb.registerTypeAdapter(String.class,
                                        new StringNullAdapter());
                                Gson gson = gb.create();
                                String strIds = gson.toJson(listDelIds);

                                RequestParams param = new RequestParams();
                                StringEntity entity = null;
                                try {
                                    entity = new StringEntity(strIds, "UTF-8");
                                    param.setBodyEntity(entity);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                initDeleteAlbumPhotoOrVideo(param, ClassAlbumMethod.setDelVideo(), 3);
                            }
                        }
                    } else {
                        ToastUtils.shortToastMessage("请选择要删除的视频");
                    }
                }
            }

            //删除视频或者照片
            private void initDeleteAlbumPhotoOrVideo(RequestParams param, String setDelVideo, final int i) {
                // Posts the id list to the given URL. Success means the result's data equals the
                // string "true": then code i goes to mHandler to reload the right list and reset
                // edit state, the bottom bar is hidden, and empty message 2 goes to the static
                // handler. Any other data shows a failure toast; a null response or unparsed
                // result does nothing.
                HttpUtil httpUtil = new HttpUtil();
                httpUtil.sendToKenPostAsyncRequest(setDelVideo, param, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo != null) {
                            HttpResultModel model = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                            if (model != null) {

                                if (model.getData().equals("true")) {
                                    BaseApplication.showMsgToast("删除成功");

                                    Message msg = new Message();
                                    msg.what = i;
                                    mHandler.sendMessage(msg);

                                    if (rtBottomDel.getVisibility() == View.VISIBLE) {
                                        rtBottomDel.setVisibility(View.GONE);
                                    }

                                    handler.sendEmptyMessage(2);
                                } else {
                                    BaseApplication.showMsgToast("删除失败");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a failed request the selection and the "确定删除" state stay as they
                        // were, so the user can tap to confirm again.
                        ToastUtils.shortToastMessage("网络请求失败");
                    }
                });
            }
        });


        //照片点击事件
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                PhotoModel info = (PhotoModel) parent.getItemAtPosition(i);

                // Outside edit mode a tap opens PreviewViewActivity with the whole list and the
                // tapped position. In edit mode it flips the cell's checkbox and records the new
                // state.
                if (!isEdit) { //判断是否进入编辑模式

                    // Rebuilt here so the preview gets the current list, including pages appended
                    // since the adapter was created.
                    myPhotoList = setPhotoChangeMyPhotoModel(photoList);

                    {
                        //进入相片预览
                        Intent intent = new Intent(AlbumPhotoOrVideoActivity.this, PreviewViewActivity.class);
                        Bundle bundle = new Bundle();// 创建Bundle对象
                        bundle.putSerializable("photo_list_model", myPhotoList);
                        bundle.putInt("ImagePosition", i);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                } else {

                    PhotoModel info1 = (PhotoModel) parent.getItemAtPosition(i);

                    // 得到ViewHolder
                    AlbumPhotoPageAdapter.ViewHolder holder = (AlbumPhotoPageAdapter.ViewHolder) view.getTag();

                    // 取反：true->false false->true
                    holder.cb.setChecked(!holder.cb.isChecked());
                    // The view tag must be the adapter's ViewHolder. The checkbox is flipped first
                    // and its new value then drives the map, so the cell and the map agree.
                    ChangePhotoSelected(info1, holder.cb.isChecked());

                }

            }
        });

        // gv中视频的监听事件
        videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                VideoModel mInfo = (VideoModel) parent.getItemAtPosition(i);

                // Outside edit mode the video plays; in edit mode the cell's checkbox is flipped
                // and the video selection updated, as in the photo grid.
                if (!isEdit) {

                    showVideo(mInfo);

                } else {
                    AlbumVideoPageAdapter.ViewHolder holder1 = (AlbumVideoPageAdapter.ViewHolder) view.getTag();//得到ViewHolder
                    holder1.cb.setChecked(!holder1.cb.isChecked()); //取反：true->false false->true
                    ChangeVideoSelected(mInfo, holder1.cb.isChecked());

                }
            }
        });

    }

    /**
     * 当视频或照片选择状态改变
     * 图片或视频被选中
     *
     * @param info     图片
     * @param isSelect 图片是否被选中
     */
    public static void ChangePhotoSelected(PhotoModel info, Boolean isSelect) {

        // 满足条件添加选中图片到列表
        if (isSelect && !hashMapSelectedPhotos.containsKey(info.getId())) {
            // Adds the photo only when selected and absent, and removes it only when deselected
            // and present, so a repeated call with the same state changes nothing.
            hashMapSelectedPhotos.put(info.getId(), info);
        }

        // 满足条件从选中图片列表里移除
        if (!isSelect && hashMapSelectedPhotos.containsKey(info.getId())) {
            hashMapSelectedPhotos.remove(info.getId());
        }
        // The label always shows the map size afterwards, e.g. selecting two photos then
        // deselecting one gives "已选择1张".
        tvChooseNum.setText("已选择" + hashMapSelectedPhotos.size() + "张");

        // If the last selection is removed while the button waits for confirmation, it falls back
        // to "删除", so the next tap starts the two-step delete again.
        if (hashMapSelectedPhotos.size() == 0 && btnDel.getText().equals("确定删除")) {
            btnDel.setSelected(false);
            btnDel.setText("删除");

            isPhotoDel = false;
        }
    }

    /**
     * 图片发送预览时候，PhotoModel转化MyPhotoModel
     *
     * @param photoList 图片列表
     */
    private ArrayList<MyPhotoModel> setPhotoChangeMyPhotoModel(ArrayList<PhotoModel> photoList) {

        // Copies name, path, thumbnail and id of each photo into a new MyPhotoModel, keeping order
        // so preview positions match grid positions; an empty input gives an empty list.
        ArrayList<MyPhotoModel> myPhotoList = new ArrayList<>();

        for (PhotoModel photoModel : photoList) {
            MyPhotoModel myPhoto = new MyPhotoModel();
            myPhoto.photoName = photoModel.getPhotoName();
            myPhoto.photoPath = photoModel.getPhotoPath();
            myPhoto.thumbnail = photoModel.getThumbnail();
            myPhoto.id = photoModel.getId();

            myPhotoList.add(myPhoto);
        }
        return myPhotoList;
    }

    /**
     * 当视频或照片选择状态改变
     * 视频被选中
     *
     * @param info     视频
     * @param isSelect 视频是否被选中
     */
    public static void ChangeVideoSelected(VideoModel info, Boolean isSelect) {

        // 满足条件添加选中视频到列表
        if (isSelect && !hashMapSelectedVideos.containsKey(info.getId())) {
            // Same add and remove rules as ChangePhotoSelected, applied to the video map keyed by
            // video id.
            hashMapSelectedVideos.put(info.getId(), info);
        }

        // 满足条件从选中视频列表里移除
        if (!isSelect && hashMapSelectedVideos.containsKey(info.getId())) {
            hashMapSelectedVideos.remove(info.getId());
        }

        tvChooseNum.setText("已选择" + hashMapSelectedVideos.size() + "个");

        // Mirrors the photo case: emptying the selection while confirming puts the button back to
        // "删除" and clears isVideoDel.
        if (hashMapSelectedVideos.size() == 0 && btnDel.getText().equals("确定删除")) {
            btnDel.setSelected(false);
            btnDel.setText("删除");
            isVideoDel = false;
        }

    }

    /**
     * 播放视频
     *
     * @param mInfo 视频
     */
    private void showVideo(VideoModel mInfo) {
        // A null mp4 URL only shows a toast, and a missing name falls back to "视频播放". Off Wi-Fi
        // the player starts only after the user confirms the data-usage dialog; the intent is
        // final so that dialog listener can use it.
        if (mInfo.getMp4Url() != null) {
            final Intent intent = new Intent(AlbumPhotoOrVideoActivity.this, VideoPlayerActivity.class);
            intent.putExtra("EXTRA_VIDEO_NAME", mInfo.getVideoName() == null ? "视频播放" : mInfo.getVideoName());
            intent.putExtra("EXTRA_VIDEO_PATH", mInfo.getMp4Url());
            if (!NetConnectUtils.isWifi(BaseApplication
                    .getContext())) {
                AlertDialog dialog = new AlertDialog.Builder(AlbumPhotoOrVideoActivity.this)
                        .setTitle("流量提醒")
                        .setMessage("您未开启wifi连接，3G/4G环境下，视频将耗费大量流量费用，是否继续观看？")
                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AlbumPhotoOrVideoActivity.this.startActivity(
                                        intent);
                            }
                        })
                        .setNegativeButton("取消", null).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else {
                startActivity(intent);
            }
        } else {
            Toast.makeText(AlbumPhotoOrVideoActivity.this, "视频信息丢失，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 数据处理汇总
     */
    private void initDatas() {
        // 获取教师id
        GlobalVariable gv = new GlobalVariable(BaseApplication.getContext());
        // The teacher id from GlobalVariable goes into both list URLs.
        teacherId = gv.getTeacherId();

        // Reads the AlbumModel the caller put under "size"; its album id keys the cache and its
        // counts bound paging.
        model = (AlbumModel) getIntent().getExtras().getSerializable(ALBUM_PHOTO_SIZE);


        // Fresh selection maps for this instance; being static, they replace those of any earlier
        // instance.
        hashMapSelectedPhotos = new HashMap<String, PhotoModel>();
        hashMapSelectedVideos = new HashMap<String, VideoModel>();

        // 获取屏幕宽度
        screenWidth = ScreenUtils.getScreenWidth(AlbumPhotoOrVideoActivity.this);

        // An empty add date asks for the first page; load-more passes the last loaded item's add
        // date instead.
        String albumId = getIntent().getStringExtra(ALBUMID);
        // 照片列表请求地址
        getAlbumPhotoListUrl = ClassAlbumMethod.getPhotoListByAlbum(teacherId, albumId, "", ONEPAGENUM);
        // 视频列表请求地址
        getAlbumVideoListUrl = ClassAlbumMethod.getVideoListByAlbum(teacherId, albumId, "", ONEPAGENUM);


        // Cached photos are shown first so the grid fills without waiting for the network;
        // initPhotoDatas later replaces photoList and the adapter with the server's first page.
        photoList = new AlbumSqliteDal(BaseApplication.getContext()).getPhotoList(model.getAlbumId()); //先读取 展示
        getAlbumPhotoGson(photoList);
        System.out.println("########在数据库读取数据");
        // The loading animation stops once the cache is shown, whether or not it held data.
        animPhotoDraw.stop();
        iconPhotoAnim.setVisibility(View.GONE);

        //获取后再更新
        initPhotoDatas(getAlbumPhotoListUrl, model);

        // Videos follow the same pattern: cached list first, then the server's first page through
        // initVideoDatas.
        videoList = new AlbumSqliteDal(BaseApplication.getContext()).getVdieoList(model.getAlbumId()); //先读取  展示
        getAlbumVideoGson(videoList);
        System.out.println("########在数据库读取数据");
        animPhotoDraw.stop();
        iconPhotoAnim.setVisibility(View.GONE);

        //获取后再更新
        initVideoDatas(getAlbumVideoListUrl, model);

    }

    /**
     * 获取视频相册数据
     *
     * @param url   请求地址
     * @param model 相册model
     */
    private void initVideoDatas(String url, final AlbumModel model) {
        // Requests the first video page. Only a parsed result with status 1 replaces videoList and
        // rebuilds the adapter; any other reply leaves the cached list on screen. On failure an
        // error toast is shown and the edit button is hidden.
        HttpUtil util = new HttpUtil();
        util.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (responseInfo != null) {
                    HttpResultModel result = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());

                    if (result != null && result.getResponseStatus() == 1) {

                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gb.create();
                        videoList = gson.fromJson(result.getData(),
                                new TypeToken<ArrayList<VideoModel>>() {
                                }.getType());
                        getAlbumVideoGson(videoList);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                if (tvEdit.getVisibility() == View.VISIBLE) {
                    tvEdit.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 视频相册获取加载数据
     */
    private void getAlbumVideoGson(ArrayList<VideoModel> videoList) {
        // Each call builds a new adapter bound to the given list. For an empty list the first
        // block shows the edit button and the second hides it again, leaving the empty-state text
        // visible; for null only the second block runs.
        if (videoList != null) {
            tvEdit.setVisibility(View.VISIBLE);

            videoPageAdapter = new AlbumVideoPageAdapter(AlbumPhotoOrVideoActivity.this, videoList, screenWidth);
            videoGridView.setAdapter(videoPageAdapter);

            tvNullVideoText.setVisibility(View.GONE);
        }
        if (videoList == null || videoList.size() == 0) {
            tvEdit.setVisibility(View.GONE);
            tvNullVideoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取图片相册数据
     */
    private void initPhotoDatas(String url, final AlbumModel model) {
        // Any reply stops the loading animation. A status-1 result replaces photoList, which is
        // also the list later pages are appended to. This first page is not written to the local
        // cache here; a null reply shows "返回数据为空".
        HttpUtil util = new HttpUtil();
        util.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                animPhotoDraw.stop();
                iconPhotoAnim.setVisibility(View.GONE);

                // 将数据返回处理
                if (responseInfo != null) {

                    HttpResultModel result = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());

                    if (result != null && result.getResponseStatus() == 1) {
                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gb.create();
                        photoList = gson.fromJson(result.getData(),
                                new TypeToken<ArrayList<PhotoModel>>() {
                                }.getType());
                        getAlbumPhotoGson(photoList);

                    }
                } else {
                    ToastUtils.shortToastMessage("返回数据为空");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();

                if (tvEdit.getVisibility() == View.VISIBLE) {
                    tvEdit.setVisibility(View.GONE);
                }

                animPhotoDraw.stop();
                iconPhotoAnim.setVisibility(View.GONE);

            }
        });
    }

    /**
     * 图片相册加载数据到列表
     */
    private void getAlbumPhotoGson(ArrayList<PhotoModel> photoList) {
        // Same empty-state rules as the video version, plus rebuilding myPhotoList for previews.
        // It is called with both cached and server data, each time creating a new adapter.
        if (photoList != null) {

            tvEdit.setVisibility(View.VISIBLE);

            photoPageAdapter = new AlbumPhotoPageAdapter(AlbumPhotoOrVideoActivity.this, photoList, screenWidth);
            photoGridView.setAdapter(photoPageAdapter);

            myPhotoList = setPhotoChangeMyPhotoModel(photoList);  //预览照片用

            tvNullPhotoText.setVisibility(View.GONE);
        }
        if (photoList == null || photoList.size() == 0) {
            tvEdit.setVisibility(View.GONE);
            tvNullPhotoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 实例化控件
     */
    private void initViews() {
        // 照片相册gridview控件
        photoGridView = (PullToRefreshGridView) findViewById(R.id.album_photo_gridView);
        // 视频相册gridview控件
        videoGridView = (PullToRefreshGridView) findViewById(R.id.album_video_gridView);

        llReturn = (LinearLayout) findViewById(R.id.ll_album_photo_return);

        tvEdit = (TextView) findViewById(R.id.album_photo_edit);

        rtBottomDel = ((RelativeLayout) findViewById(R.id.bottom_delete));                                // 底部"删除"布局

        tvPhoto = (TextView) findViewById(R.id.switch_photo_true);     // 照片相册标签
        tvVideo = (TextView) findViewById(R.id.switch_video_false);    // 视屏相册标签

        llPhotoLoading = (LinearLayout) findViewById(R.id.ll_album_photo_Loading);// 照片相册加载布局
        llVideoLoading = (LinearLayout) findViewById(R.id.ll_album_video_Loading);// 视频相册加载布局

        rtPhotoView = ((RelativeLayout) findViewById(R.id.rt_photo_view));
        rtVidioview = ((RelativeLayout) findViewById(R.id.rt_video_view));

        tvNullPhotoText = (TextView) findViewById(R.id.album_photo_tvNullAlert);
        tvNullVideoText = (TextView) findViewById(R.id.album_video_tvNullAlert);

        //在我的相册被点击的数字提示
        tvChooseNum = ((TextView) findViewById(R.id.id_choose_dir));

        // btnDel and tvChooseNum are static, so assigning them replaces any earlier instance's
        // views; onDestroy compares btnDel's context with this instance before clearing them.
        btnDel = ((Button) findViewById(R.id.class_album_delete));

        iconPhotoAnim = (ImageView) findViewById(R.id.id_anim_photo_progress);
        iconVideoAnim = (ImageView) findViewById(R.id.id_anim_video_progress);
    }

    /**
     * Registers the handler that gets an empty message 2 after a successful delete and on each
     * video pull-up. It is static, so the last registration wins across instances and stays set
     * after this activity ends.
     */
    public static void setHandler(Handler handlernew) {
        handler = handlernew;
    }

    private static Handler handler;
    /**
     * Bound to the thread that creates the activity. Codes: 0 loads more photos, 1 loads more
     * videos, 2 reloads photos after a delete, 3 reloads videos after a delete. It returns at once
     * when btnDel is null, which onDestroy causes, so late messages do nothing.
     */
    private Handler mHandler = new Handler() {
        // Paging cursor: the add date of the last loaded item, sent with the next request and kept
        // as a field between messages.
        private String addDate;


        @Override
        public void handleMessage(Message msg) {
            if (btnDel == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // 加载更多照片
                    if (photoList != null) {

                        // An album whose photo count is 0 never asks for more photos.
                        if (model.getPhotoNum() == 0) {
                            photoGridView.onRefreshComplete();//关闭刷新视图
                            ToastUtils.shortToastMessage("没有更多的图片");
                            return;
                        }

                        // An empty list gives an empty cursor, so the first page is requested;
                        // otherwise the cursor is the last photo's add date.
                        if (photoList.size() == 0) {
                            addDate = "";
                        } else
                        if (photoList.size() > 0) {
                            addDate = photoList.get(photoList.size() - 1).getAddDate();
                        }

                        // Stops once the loaded count reaches the album's count: with photoNum 25,
                        // 20 loaded asks for one more page, while 25 loaded shows "没有更多的图片".
                        if (photoList.size() >= model.getPhotoNum()) {
                            photoGridView.onRefreshComplete();//关闭刷新视图
                            ToastUtils.shortToastMessage("没有更多的图片");
                            return;
                        }

                        Intent i = getIntent();
                        final String albumId = i.getStringExtra(ALBUMID);
                        GlobalVariable gv = new GlobalVariable(BaseApplication.getContext());
                        teacherId = gv.getTeacherId();
                        // 请求相册图片数据并将数据添加到集合中
                        String strUrl = ClassAlbumMethod.getPhotoListByAlbum(teacherId, albumId, addDate, ONEPAGENUM);
                        Bundle bundle = getIntent().getExtras();
                        // model is read from the intent again before each request, so the counts
                        // always come from the intent, never from a server reply.
                        model = (AlbumModel) bundle.getSerializable(ALBUM_PHOTO_SIZE);

                        // photoList itself is passed, so the new page is appended to the list the
                        // grid already shows.
                        initRefreshPhtoto(strUrl, model, photoList);

                    } else {
                        photoGridView.onRefreshComplete();//关闭刷新视图
                        ToastUtils.showErrorToast();
                    }
                    break;

                // 加载更多视频
                case 1:

                    if (videoList != null) {

                        if (model.getVideoNum() == 0) {
                            videoGridView.onRefreshComplete();//关闭刷新视图
                            ToastUtils.shortToastMessage("没有更多的视频");
                        }

                        // More videos are requested only when at least one is loaded, because the
                        // last video's add date is the cursor; an empty list just ends the
                        // refresh. Loading stops once the count reaches the album's video count.
                        if (videoList.size() > 0) {
                            addDate = videoList.get(videoList.size() - 1).getAddDate();

                            if (videoList.size() >= model.getVideoNum()) {
                                videoGridView.onRefreshComplete();//关闭刷新视图
                                ToastUtils.shortToastMessage("没有更多的视频");
                                return;
                            }

                            Intent i = getIntent();
                            final String albumId = i.getStringExtra(ALBUMID);
                            GlobalVariable gv = new GlobalVariable(BaseApplication.getContext());
                            teacherId = gv.getTeacherId();
                            // 请求相册视频数据并将数据添加到集合中
                            String strUrl = ClassAlbumMethod.getVideoListByAlbum(teacherId, albumId, addDate, ONEPAGENUM);
                            Bundle bundle = getIntent().getExtras();
                            model = (AlbumModel) bundle.getSerializable(ALBUM_VIDEO_SIZE);

                            initRefreshVideo(strUrl, model, videoList);
                        } else {
                            videoGridView.onRefreshComplete();//关闭刷新视图
                        }
                    } else {
                        videoGridView.onRefreshComplete();//关闭刷新视图
                        ToastUtils.showErrorToast();
                    }

                    break;
                // 删除照片后刷新
                case 2:

                    // Fetches the first photo page again; the current adapter is notified at once,
                    // before the reply builds a new one. Edit mode, the photo selection and the
                    // confirm flag are reset, while the video selection is kept.
                    initPhotoDatas(getAlbumPhotoListUrl, model);
                    photoPageAdapter.notifyDataSetChanged();

                    tvEdit.setText("编辑");
                    isEdit = false;
                    hashMapSelectedPhotos.clear();
                    isPhotoDel = false;

                    btnDel.setSelected(false);
                    btnDel.setText("删除");

                    break;

                // 删除视频后刷新
                case 3:

                    // Video counterpart of case 2: fetches the first video page again and resets
                    // edit mode, the video selection and isVideoDel.
                    initVideoDatas(getAlbumVideoListUrl, model);
                    videoPageAdapter.notifyDataSetChanged();
                    tvEdit.setText("编辑");
                    isEdit = false;
                    hashMapSelectedVideos.clear();
                    isVideoDel = false;

                    btnDel.setSelected(false);
                    btnDel.setText("删除");

                    break;
            }
        }
    };

    /**
     * 刷新完成视频
     *
     * @param url  请求地址
     * @param mode 相册model
     * @param list 已加载的视频列表
     */
    private void initRefreshVideo(String url, final AlbumModel mode, final ArrayList<VideoModel> list) {
        // Fetches one more video page. Any reply ends the pull-up refresh. A status-1 reply with
        // items is appended to list and shown, and only that new page goes to the cache for this
        // album; an empty page changes nothing.
        HttpUtil util = new HttpUtil();
        // 刷新加载更多视频相册列表界面
        util.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                animPhotoDraw.stop();
                iconPhotoAnim.setVisibility(View.GONE);

                videoGridView.onRefreshComplete();//关闭刷新视图

                //将数据返回处理
                if (responseInfo != null) {
                    HttpResultModel result = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());

                    if (result != null && result.getResponseStatus() == 1) {
                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gb.create();


                        ArrayList<VideoModel> videoList = gson.fromJson(result.getData(),
                                new TypeToken<ArrayList<VideoModel>>() {
                                }.getType());

                        if (videoList != null && videoList.size() > 0) {

                            // The adapter holds this same list, so adding to it shows the page.
                            list.addAll(videoList);
                            videoPageAdapter.notifyDataSetChanged();
                            new AlbumSqliteDal(BaseApplication.getContext()).addVideoList(videoList, mode.getAlbumId());

                            if (tvNullVideoText.getVisibility() == View.VISIBLE) {
                                tvNullVideoText.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("返回数据为空");
                }
            }

            // A failed page request just ends the refresh. The list is unchanged, so the next
            // pull-up computes the same cursor and asks for the same page again.
            @Override
            public void onFailure(HttpException e, String s) {

                animPhotoDraw.stop();
                iconPhotoAnim.setVisibility(View.GONE);

                videoGridView.onRefreshComplete();//关闭刷新视图
            }
        });

    }

    /**
     * 刷新完成图片
     *
     * @param strUrl 请求地址
     * @param model  相册model
     * @param listSr 已加载的图片列表
     */
    private void initRefreshPhtoto(String strUrl, final AlbumModel model, final ArrayList<PhotoModel> listSr) {
        // Photo counterpart of initRefreshVideo. After appending, myPhotoList is rebuilt so
        // previews include the new page, and the whole accumulated list, not just the new page,
        // goes to addPhotoList.
        HttpUtil util = new HttpUtil();
        // 刷新加载更多照片相册列表
        util.sendSignGetAsyncRequest(strUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                animPhotoDraw.stop();
                iconPhotoAnim.setVisibility(View.GONE);

                photoGridView.onRefreshComplete();//关闭刷新视图

                //将数据返回处理
                if (responseInfo != null) {
                    HttpResultModel result = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());

                    if (result != null && result.getResponseStatus() == 1) {
                        GsonBuilder gb = new GsonBuilder();
                        gb.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gb.create();

                        ArrayList<PhotoModel> photoList = gson.fromJson(result.getData(), new TypeToken<ArrayList<PhotoModel>>() {}.getType());

                        if (photoList != null && photoList.size() > 0) {

                            listSr.addAll(photoList);
                            myPhotoList = setPhotoChangeMyPhotoModel(listSr);

                            photoPageAdapter.notifyDataSetChanged();
                            new AlbumSqliteDal(BaseApplication.getContext()).addPhotoList(listSr, model.getAlbumId());

                            if (tvNullPhotoText.getVisibility() == View.VISIBLE) {
                                tvNullPhotoText.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("返回数据为空");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // As for videos, a failure leaves listSr and therefore the cursor unchanged, so
                // the next pull-up asks for the same page.
                animPhotoDraw.stop();
                iconPhotoAnim.setVisibility(View.GONE);

                photoGridView.onRefreshComplete();//关闭刷新视图
            }
        });
    }


}
