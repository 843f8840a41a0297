/*
 * Shows a class's albums in a grid and lets the user open an album, add or edit one, upload photos
 * or video, and delete albums from a context menu. The grid is first filled from the local SQLite
 * copy, then replaced by the web service result. The layout is inflated once and reused, and the
 * static album list is cleared and refilled on every load before it goes to the static adapter.
 * Service results come back through one event listener that switches on the method name, while
 * child screens report back through a Handler passed to them with SetHandler. An upload receiver
 * is registered in onStart and removed in onStop or onDestroy, and onResume reloads from the
 * server while the application's album flag is set.
 */
package melvelor.teacher.album;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.mobstat.StatService;

import melvelor.esft.android.ClientTransmission;
import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.GVAlbumVideoAdapter;
import melvelor.teacher.common.BadgeView;
import melvelor.teacher.common.BaseFragment;
import melvelor.teacher.common.MyAlertDialog;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.common.ScreenUtils;
import melvelor.teacher.sqlitedal.AlbumSqliteDal;
import melvelor.teacher.teacherService.AlbumModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorAlbumModel;
import melvelor.teacher.upload.UploadBroadCastReceiver;
import melvelor.teacher.upload.UploadFileActivity;

//相册主界面
public class ClassAlbumViewActivity extends BaseFragment {

    /**
     * View holder of the last clicked grid cell; handler cases 1 and 2 write new counts into its
     * text, so they rely on an earlier item click.
     */
    GVAlbumVideoAdapter.ViewHolderInfo holder;
    /**
     * Cached root view; onCreateView inflates and wires listeners only while this is null, and
     * later calls return the same view.
     */
    View view;
    //gridview
    GridView gridView;
    LinearLayout llAdd, llEmpty;
    private LinearLayout llImgUpload;
    private BadgeView uploaBadgeView;
    int screenWidth;
    /**
     * Grid position of the last clicked album; handler cases 1 and 2 read albumModels at this
     * index.
     */
    int mPosition;

    private LinearLayout llUploadPhoto, llUploadVideo, llAddAlbum;

    //所有相册数据
    public static VectorAlbumModel albumModels;
    /**
     * Album chosen from the context menu; the DelAlbum result removes this object and its local
     * row, so it must still be the album whose delete was sent.
     */
    AlbumModel albumModel;
    /**
     * Service client created in onCreateView with eventHandler; onResume and delAlbum call it, so
     * they expect the view to have been created first.
     */
    TeacherService tc;
    static GVAlbumVideoAdapter adapter;
    long lastUpdateTime = System.currentTimeMillis();
    final int ADD_ALBUM = 100;
    /**
     * While true, item clicks still record the position and holder but do not open the album.
     */
    private boolean isShowDelete = false;
    private PopupWindow popupWindow;
    /**
     * Set by registeredBroadCast and cleared by unregisteredBroadCast; the null check there stops
     * a second unregister when onDestroy follows onStop.
     */
    UploadBroadCastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup runs only on the first call; later calls reuse the inflated view and keep its
        // listeners and data.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_class_album_view, null);
            screenWidth = ScreenUtils.getScreenWidth(getActivity());
            llAdd = (LinearLayout) view.findViewById(R.id.ll_album_add);
            llEmpty = (LinearLayout) view.findViewById(R.id.ll_class_album_empty);
            gridView = (GridView) view.findViewById(R.id.class_album_video_gridView);
            llImgUpload = (LinearLayout) view.findViewById(R.id.ll_album_upload_num);
            uploaBadgeView = (BadgeView) view.findViewById(R.id.album_upload_BadgeView);
            // A long press on a grid cell now calls onCreateContextMenu.
            registerForContextMenu(gridView);
            // A fresh list is needed before localData, which clears and fills it.
            albumModels = new VectorAlbumModel();
            adapter = new GVAlbumVideoAdapter(BaseApplication.getContext(), screenWidth);
            //gridView设置适配
            gridView.setAdapter(adapter);
            //从本地数据库获取相册信息
            localData();
            // The service is created after the local data is shown, so the grid has content while
            // the network call runs; its events go to eventHandler.
            tc = new TeacherService(eventHandler);
            try {
                // Asynchronous; the list arrives in Wsdl2CodeFinished under the name
                // GetClassAlbumList.
                tc.GetClassAlbumListAsync(BaseApplication.ClassId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Position and holder are saved before the album screen starts, so deletion
                    // counts it sends back through handler can be applied to this cell.
                    mPosition = position;
                    holder = (GVAlbumVideoAdapter.ViewHolderInfo) view.getTag();
                    AlbumPhotoActivity.SetHandler(handler);
                    if (!isShowDelete) {
                        // The item comes from the adapter, so the album id matches what the cell
                        // shows.
                        AlbumModel model = (AlbumModel) parent.getItemAtPosition(position);
                        Intent intent = new Intent(BaseApplication.getContext(), AlbumPhotoActivity.class);
                        intent.putExtra(AlbumPhotoActivity.ALBUMID, model.albumId);
                        startActivity(intent);
                        Log.d("classAlbumclick", "setOnItemClickListener");
                    }
                }
            });

            //添加上传照片视频相册按钮
            llAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showPopuWindow(v);
                }
            });
            //图片上传状态快捷键
            llImgUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UploadFileActivity.class);
                    startActivity(intent);
                }
            });
        }
        // A reused view can still be attached to its previous container; detaching it first avoids
        // the exception Android throws when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Left empty; child screens report back through handler messages, not through activity
     * results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    //加载本地数据
    private void localData() {
        // Reads the stored album rows, which the service callbacks write with addAlbumInfo.
        VectorAlbumModel models = new AlbumSqliteDal(BaseApplication.getContext()).getAlbumList();
        albumModels.clear();
        albumModels.addAll(models);
        adapter.loadList(albumModels);

        // When classActive is 0 the add button is hidden, so nothing can be created or uploaded
        // from this screen.
        if (BaseApplication.classActive == 0) {
            llAdd.setVisibility(View.GONE);
        } else {
            llAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives messages from AlbumPhotoActivity and AddAlbumActivity: 0 adds a created album, 1
     * and 2 subtract deleted photos or videos from the clicked album, 3 replaces the album at
     * position arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //添加创建相册信息
                    AlbumModel albumModel = (AlbumModel) msg.obj;
                    adapter.addModel(albumModel);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    //删除照片数目
                    AlbumModel model = albumModels.get(mPosition);

                    // obj is a boxed count of deleted photos; with photoNum 12 and 3 deleted the
                    // cell reads 相片(9). Only the saved holder's text changes, and the adapter is
                    // not notified.
                    int delNum = (int) msg.obj;
                    int photoNum = model.photoNum;
                    photoNum -= delNum;
                    model.photoNum = photoNum;
                    holder.photoNum.setText("相片(" + model.photoNum + ")视频(" + model.videoNum + ")");

                    break;
                case 2:
                    //删除视频数目
                    AlbumModel videomodel = albumModels.get(mPosition);
                    // Same as case 1 for videos: videoNum 5 with 2 deleted leaves 视频(3) in the
                    // clicked cell.
                    int delVideoNum = (int) msg.obj;
                    int videoNum = videomodel.videoNum;
                    videoNum -= delVideoNum;
                    videomodel.videoNum = videoNum;
                    holder.photoNum.setText("相片(" + videomodel.photoNum + ")视频(" + videomodel.videoNum + ")");

                    break;
                case 3:
                    //修改相册信息
                    AlbumModel modifyModel = (AlbumModel) msg.obj;
                    // arg1 carries the grid position that the edit flow passed to AddAlbumActivity
                    // as ALBUM_POSITION.
                    int position = msg.arg1;
                    adapter.modify(modifyModel, position);
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Handles only what 102, sent after uploads finish; it fetches the album list again with a
     * blocking call on a background thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //图片上传后更新相册列表
                case 102:
                    try {
                        Log.d("classAlbumhandle", "classAlbumhandle");
                        final TeacherService ts = new TeacherService(eventHandler);

                        new AsyncTask<Void, Void, VectorAlbumModel>() {
                            @Override
                            protected void onPreExecute() {
                            }

                            @Override
                            protected VectorAlbumModel doInBackground(Void... params) {
                                // Runs off the UI thread because GetClassAlbumList waits for the
                                // server.
                                return ts.GetClassAlbumList(BaseApplication.ClassId);
                            }

                            @Override
                            protected void onPostExecute(VectorAlbumModel result) {
                                if (result != null) {
                                    Log.d("classAlbumhandle", "执行结束");
                                    // A null or empty result leaves the grid and the local table
                                    // as they were.
                                    if (result.size() > 0) {
                                        // The adapter is static, so it is rebuilt here when it has
                                        // been cleared.
                                        if (adapter == null) {
                                            int screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getContext());
                                            adapter = new GVAlbumVideoAdapter(BaseApplication.getContext(), screenWidth);
                                        }
                                        if (albumModels != null) {
                                            albumModels.clear();
                                            albumModels.addAll(result);
                                            adapter.loadList(albumModels);
                                            adapter.notifyDataSetChanged();
                                        }
                                        // Stores the new list locally so the next localData call
                                        // shows it.
                                        new AlbumSqliteDal(BaseApplication.getContext()).addAlbumInfo(result);
                                    }
                                }
                            }
                        }.execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Gives upload code the Handler to which it sends message 102.
     */
    public Handler ClassUploadHandler() {
        return this.mHandler;
    }

    /**
     * Single listener for every call made through tc and ts; Wsdl2CodeFinished picks the branch by
     * methodName.
     */
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {

        // Created once and reused, so it is shown at each request start and dismissed at finish or
        // end.
        ProgressDialog waitDialog;
        // Set by the exception event; Wsdl2CodeEndedRequest clears it when the network is
        // connected, so the error toast appears only for a failure while offline.
        Boolean isError = false;

        //接口开始请求事件
        @Override
        public void Wsdl2CodeStartedRequest() {
            if (waitDialog == null) {
                waitDialog = new ProgressDialog(getActivity());
                waitDialog.setMessage("正在读取中...");
            }
            waitDialog.show();
        }

        //接口异常事件
        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            isError = true;

        }

        //接口成功返回事件
        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            // The dialog closes before the result is processed, so a fast result cannot leave it
            // on screen.
            if (waitDialog != null) waitDialog.dismiss();
            //获取创建相册列表（GetClassAlbumList接口）
            if (methodName.equals("GetClassAlbumList")) {

                //网络请求完成，将状态位改为false
                BaseApplication.isAlbumSwitch = false;
                VectorAlbumModel data = (VectorAlbumModel) Data;
                // With an empty list the old entries are kept and the grid is given llEmpty to
                // show when it has no items.
                if (data.size() > 0) {
                    //返回相册加载到模版
                    albumModels.clear();
                    albumModels.addAll(data);
                    adapter.loadList(albumModels);
                    //将增加和修改的相册信息更新到本地
                    new AlbumSqliteDal(BaseApplication.getContext()).addAlbumInfo((VectorAlbumModel) Data);
                } else {

                    //创建相册集合为空
                    gridView.setEmptyView(llEmpty);
                }
            } else if (methodName.equals("DelAlbum")) {
                //删除相册接口（DelAlbum）
                if (Data != "") {
                    // The service answers "1" on success and "0" on failure; any other value gives
                    // no toast and no change.
                    if (Data.toString().equals("1")) {

                        // Removes the album picked in onContextItemSelected, then drops its local
                        // row by the same id.
                        albumModels.remove(albumModel);
                        BaseApplication.showMsgToast("删除成功！");

                        //删除本地数据库相册
                        new AlbumSqliteDal(BaseApplication.getContext()).delClassAlbum(albumModel.albumId);
                    } else if (Data.toString().equals("0")) {
                        BaseApplication.showMsgToast("删除失败！");
                    }
                }
            }
            // Runs after either branch, and also for other method names, so the grid redraws from
            // its current list.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            // Offline failures keep isError true and raise the toast; when connected, the flag is
            // reset and nothing is shown.
            if (NetConnectUtils.isConnected(BaseApplication.getContext())) {
                isError = false;
            }
            if (isError) {
                BaseApplication.showErrorToast();
            }
            if (waitDialog != null) waitDialog.dismiss();
        }
    };

    /***
     * 创建pop窗口
     */
    public void initmPopupWindowView() {

        // 获取自定义布局文件的视图
        DisplayMetrics dm = new DisplayMetrics();
        // Called each time the popup opens, so a new view and listeners are built every time.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View customView = getActivity().getLayoutInflater().inflate(R.layout.popview_album_item, null,
                false);

        llUploadPhoto = (LinearLayout) customView.findViewById(R.id.ll_album_upload_photo);
        llUploadVideo = (LinearLayout) customView.findViewById(R.id.ll_album_upload_video);
        llAddAlbum = (LinearLayout) customView.findViewById(R.id.ll_add_album);

        //上传照片
        llUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddPhotoActivity.class);
                // The extra tells AddPhotoActivity whether the picker is for images or for video.
                intent.putExtra(AddPhotoActivity.TAG_UPLOAD_PICTURE_OR_VIDEO, "上传图片");
                startActivity(intent);
                showAndHidePopuWindow();
            }
        });

        //上传视频
        llUploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddPhotoActivity.class);
                intent.putExtra(AddPhotoActivity.TAG_UPLOAD_PICTURE_OR_VIDEO, "上传视频");
                startActivity(intent);
                showAndHidePopuWindow();
            }
        });
        //添加相册
        llAddAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The handler is registered before the screen starts so the created album comes
                // back as message 0.
                AddAlbumActivity.SetHandler(handler);

                Intent intent = new Intent(BaseApplication.getContext(),
                        AddAlbumActivity.class);
                startActivity(intent);

                showAndHidePopuWindow();
            }
        });
        // The popup fills the screen; a touch on its own background closes it.
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimationFade);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable together with outside-touchable lets touches outside the content
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Any touch on the popup's root dismisses it and drops the reference; returning
                // false does not consume the touch.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
    }

    /**
     * Closes the popup and drops it so the next open builds a fresh one.
     */
    private void showAndHidePopuWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    //显示popupWindow
    private void showPopuWindow(View v) {

        // Acts as a toggle: if showing, it is only dismissed; otherwise a new popup is built and
        // dropped below the add button.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            initmPopupWindowView();
            popupWindow.showAsDropDown(v, 0, 0);
        }
    }


    /**
     * Offers delete (id 1) and modify (id 2) only for albums whose isManage is 1; the ids match
     * the switch in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // A negative position means the press was not on an item, so no entries are added.
        if (mi.position >= 0) {

            AlbumModel model = (AlbumModel) ((GridView) v).getItemAtPosition(mi.position);
            if (model.isManage == 1) {
                menu.add(0, 1, 0, "删除");
                menu.add(0, 2, 1, "修改");
                menu.setHeaderTitle(model.albumName);
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The menu position is used as an index into albumModels, which assumes the list and the
        // adapter are in the same order.
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Kept in a field because the confirm callback and the DelAlbum result both use it later.
        albumModel = albumModels.get(mi.position);
        if (albumModel != null) {
            switch (item.getItemId()) {
                case 1:
                    // The delete request is sent only when the user confirms the dialog.
                    new MyAlertDialog()
                            .showAlertDialog(getActivity(),
                                    "删除",
                                    "确认删除" + albumModel.albumName + "?",
                                    "确认",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            delAlbum(albumModel);
                                        }
                                    }).show();
                    break;
                case 2:
                    //修改相册
                    AddAlbumActivity.SetHandler(handler);
                    Intent intent = new Intent(getActivity(), AddAlbumActivity.class);
                    intent.putExtra(AddAlbumActivity.ALBUM_NAME, albumModel.albumName);
                    intent.putExtra(AddAlbumActivity.ALBUM_ID, albumModel.albumId);
                    intent.putExtra(AddAlbumActivity.ALBUM_DES, albumModel.des);
                    intent.putExtra(AddAlbumActivity.ALBUM_POSITION, mi.position);
                    startActivity(intent);
                    break;
            }

        }
        return super.onContextItemSelected(item);
    }

    //删除相册
    private void delAlbum(AlbumModel model) {
        try {
            // Asynchronous; the "1" or "0" answer is handled in the DelAlbum branch of
            // eventHandler.
            tc.DelAlbumAsync(model.albumId, BaseApplication.TeacherId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //注册广播
    public void registeredBroadCast() {
        // The receiver gets the badge and the upload bar so it can update them when a broadcast
        // arrives.
        receiver = new UploadBroadCastReceiver(uploaBadgeView, llImgUpload);
        // Senders must use this exact action string for the receiver to hear them.
        final String ACTION = "melvelor.teacher.upload.UploadBroadCastReceiver";
        IntentFilter filter = new IntentFilter(ACTION);
        getActivity().registerReceiver(receiver, filter);

        //有上传任务时发送广播
        if (ClientTransmission.getInstance().keys.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(ACTION);
            BaseApplication.getContext().sendBroadcast(intent);
        }
    }

    //注销广播
    public void unregisteredBroadCast() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered on each start and removed in onStop, so the receiver only runs while the
        // fragment is visible.
        registeredBroadCast();
        Log.d("homemaina", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisteredBroadCast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Usually a no-op because onStop already cleared the receiver; the null check makes the
        // repeat call harmless.
        unregisteredBroadCast();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Reloads only while the application flag asks for it; the GetClassAlbumList result clears
        // the flag. The add button is checked again because classActive may have changed.
        if (BaseApplication.isAlbumSwitch) {
            try {
                if (BaseApplication.classActive == 0) {
                    llAdd.setVisibility(View.GONE);
                } else {
                    llAdd.setVisibility(View.VISIBLE);
                }
                tc.GetClassAlbumListAsync(BaseApplication.ClassId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);//结束 Fragment 页时埋点
    }
}
