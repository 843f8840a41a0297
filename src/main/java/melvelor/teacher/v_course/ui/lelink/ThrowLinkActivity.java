/*
 * Screen that searches the current Wi-Fi network for casting receivers, lists them and connects to
 * the one the user taps. On success it posts an event and closes itself. Discovery starts in
 * onCreate, and again in onRestart, only when the application-wide Wi-Fi flag is set. Otherwise a
 * hint to open Wi-Fi settings is shown. A 30-second timeout, posted on uiHandler, swaps the
 * spinner back to the search icon and shows an error hint if nothing was found. onStop stops
 * discovery and cancels that timeout. Reading the SSID needs location permission on API 28 and
 * above, so permission results and the app-settings return route back into postPermission.
 */
package melvelor.teacher.v_course.ui.lelink;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.v_course.EventOnLineData;
import melvelor.teacher.yearbook.WebYearBookHelpActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ThrowLinkActivity extends BaseActivity implements View.OnClickListener, IBrowseListener, BrowseAdapter.OnItemClickListener, IConnectListener,EasyPermissions.PermissionCallbacks {
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private ImageView mImgEdt;
    private RelativeLayout mReEdit;
    private Barrier mBarrier;
    private RecyclerView mRecyclerThrowLinkView;
    private TextView mTvWifiName;
    private ProgressBar mProgressSearchEquipment;
    private ImageView mImgSearchEquipment;
    private Group mGroupLinkErrorHint;
    private BrowseAdapter browseAdapter;
    private Group mGroupWifiHint;
    private TextView mTvHint;
    private Button mBtnSettingWifi;
    private TextView mTvNoSearchHint;
    private TextView mTvLookHelp;
    private  LelinkServiceInfo mSelectInfo;

    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#070707");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_throw_link);
        initView();
        initData();
    }

    /**
     * Quotes are stripped from the reported SSID. If that leaves an empty string, the configured
     * network with the same networkId is looked up and its SSID is returned unchanged. If none
     * matches, the empty string is returned.
     */
    public String getCurrentSsid(Context context) {
        String ssid = null;
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        ssid = wifiInfo.getSSID().replace("\"","");
        if (!TextUtils.isEmpty(ssid)) {
            return ssid;
        }

        int networkId = wifiInfo.getNetworkId();
        List<WifiConfiguration> allNetworks = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration config : allNetworks) {
            if (config.networkId == networkId) {
                ssid = config.SSID;
                return ssid;
            }
        }

        return ssid;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the discovery start from initData when coming back to the screen, because onStop
        // stopped browsing and dropped the pending timeout.
        if (BaseApplication.S_IsWifiConnection) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int wifiState = wifiManager.getWifiState();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String wifiId = wifiInfo != null ? wifiInfo.getSSID() : "";

            postPermission();
            LelinkSourceSDK.getInstance().startBrowse();
            mImgSearchEquipment.setVisibility(View.GONE);
            mProgressSearchEquipment.setVisibility(View.VISIBLE);

            mGroupLinkErrorHint.setVisibility(View.GONE);
            mGroupWifiHint.setVisibility(View.GONE);
            // Restarts the 30000 ms timeout that searchRunnable enforces.
            uiHandler.postDelayed(searchRunnable, 30000);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Browsing stops whenever the screen leaves view, and the timeout is removed so it cannot
        // touch the views while stopped.
        LelinkSourceSDK.getInstance().stopBrowse();
        uiHandler.removeCallbacks(searchRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is a singleton, so the listeners are cleared to stop it calling back into a
        // destroyed activity.
        LelinkSourceSDK.getInstance().setBrowseResultListener((IBrowseListener) null);
        LelinkSourceSDK.getInstance().setConnectListener((IConnectListener) null);
    }

    /**
     * Runs after the 30-second search window. It always restores the search icon, but only stops
     * browsing and shows the error group when the list is still empty. If devices are listed,
     * browsing continues.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            mImgSearchEquipment.setVisibility(View.VISIBLE);
            mProgressSearchEquipment.setVisibility(View.GONE);

            if (browseAdapter != null && browseAdapter.getItemCount() == 0) {
                mGroupLinkErrorHint.setVisibility(View.VISIBLE);
                mGroupWifiHint.setVisibility(View.GONE);
                LelinkSourceSDK.getInstance().stopBrowse();
            }
        }
    };
    /**
     * Field initializers run before onCreate, so uiHandler and searchRunnable already exist when
     * initData posts the timeout.
     */
    private UiHandler uiHandler = new UiHandler(this);

    /**
     * Listeners must be registered before startBrowse so no results are missed. When Wi-Fi is off,
     * no search or timeout is started, and the label reports mobile or no network instead of an
     * SSID.
     */
    private void initData() {
        LelinkSourceSDK.getInstance().setBrowseResultListener(this);
        LelinkSourceSDK.getInstance().setConnectListener(this);
        if (BaseApplication.S_IsWifiConnection) {
            postPermission();

            LelinkSourceSDK.getInstance().startBrowse();
            mImgSearchEquipment.setVisibility(View.GONE);
            mProgressSearchEquipment.setVisibility(View.VISIBLE);

            mGroupLinkErrorHint.setVisibility(View.GONE);
            mGroupWifiHint.setVisibility(View.GONE);
            uiHandler.postDelayed(searchRunnable, 30000);

        } else {
            if (BaseApplication.S_IsMobileConnection) {
                mTvWifiName.setText("当前是手机网络");
            } else {
                mTvWifiName.setText("当前网络未连接");
            }
            mImgSearchEquipment.setVisibility(View.GONE);
            mProgressSearchEquipment.setVisibility(View.GONE);

            mGroupLinkErrorHint.setVisibility(View.GONE);
            mGroupWifiHint.setVisibility(View.VISIBLE);
        }

    }

    /**
     * On API 28 and above the SSID is read only if both location permissions are held. Otherwise
     * request code 0 is used, and onPermissionsGranted and onPermissionsDenied check for that
     * code. Below 28 the SSID is read directly.
     */
    private void postPermission(){
        if (Build.VERSION.SDK_INT >= 28) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mTvWifiName.setText(getCurrentSsid(this));
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.please_file_location), 0, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }else{
            mTvWifiName.setText(getCurrentSsid(this));
        }
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("投电视");

        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("帮助");
        mImgEdt = (ImageView) findViewById(R.id.img_edt);

        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);

        mBarrier = findViewById(R.id.barrier);

        mRecyclerThrowLinkView = findViewById(R.id.recycler_throw_link_view);
        mTvWifiName = findViewById(R.id.tv_wifi_name);
        mProgressSearchEquipment = findViewById(R.id.progress_search_equipment);
        mImgSearchEquipment = findViewById(R.id.img_search_equipment);
        mImgSearchEquipment.setOnClickListener(this);

        mGroupLinkErrorHint = findViewById(R.id.group_link_error_hint);
        mGroupWifiHint = findViewById(R.id.group_wifi_hint);
        mTvHint = findViewById(R.id.tv_hint);
        mBtnSettingWifi = findViewById(R.id.btn_setting_wifi);
        mBtnSettingWifi.setOnClickListener(this);
        mTvNoSearchHint = findViewById(R.id.tv_no_search_hint);
        mTvLookHelp = findViewById(R.id.tv_look_help);

        mVTouchClick = findViewById(R.id.v_touch_click);
        mVTouchClick.setOnClickListener(this);

        // The adapter reports taps back to this activity through itemClick.
        mRecyclerThrowLinkView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerThrowLinkView.setHasFixedSize(true);
        browseAdapter = new BrowseAdapter(this);
        mRecyclerThrowLinkView.setAdapter(browseAdapter);
        browseAdapter.setOnItemClickListener(this);
    }

    private View mVTouchClick;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case com.ejhttpupload.R.id.re_edit:
            case R.id.v_touch_click:
                Intent intent = new Intent(this, WebYearBookHelpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("help_url", "http://cdn.hpplay.com.cn/h5/app/helpGuide.html");
                intent.putExtra("help_title", "投屏使用说明");
                startActivity(intent);
                break;
            case R.id.btn_setting_wifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.img_search_equipment:
                // A manual re-search clears the current list so the timeout's empty check and the
                // error hint apply to this search only.
                mImgSearchEquipment.setVisibility(View.GONE);
                mProgressSearchEquipment.setVisibility(View.VISIBLE);

                mGroupLinkErrorHint.setVisibility(View.GONE);
                mGroupWifiHint.setVisibility(View.GONE);

                if (browseAdapter != null) {
                    browseAdapter.deleteMDatas();
                }
                uiHandler.postDelayed(searchRunnable, 30000);
                LelinkSourceSDK.getInstance().startBrowse();
                break;
        }
    }

    @Override
    public void onBrowse(int type, List<LelinkServiceInfo> list) {
        if (type == 1) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {

                    // The cast requires the SDK to hand over an ArrayList; any other List type
                    // throws ClassCastException here.
                    browseAdapter.initMDatas((ArrayList<LelinkServiceInfo>) list);
                    //有设备时取消搜索超时
                    if (browseAdapter.getItemCount() > 0) {
                        uiHandler.removeCallbacks(searchRunnable);
                        mImgSearchEquipment.setVisibility(View.VISIBLE);
                        mProgressSearchEquipment.setVisibility(View.GONE);
                    }
                }
            });
        } else if (type == -1) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    uiHandler.removeCallbacks(searchRunnable);
                    mImgSearchEquipment.setVisibility(View.VISIBLE);
                    mProgressSearchEquipment.setVisibility(View.GONE);
                    //如果列表中没有可连转设备
                    if (browseAdapter != null && browseAdapter.getItemCount() == 0) {
                        mGroupLinkErrorHint.setVisibility(View.VISIBLE);
                        mGroupWifiHint.setVisibility(View.GONE);

                        mImgSearchEquipment.setVisibility(View.VISIBLE);
                        mProgressSearchEquipment.setVisibility(View.GONE);

                    }
                }
            });
        }
    }

    @Override
    public void itemClick(LelinkServiceInfo lelinkServiceInfo) {
        browseAdapter.setSelLeLinkServiceInfo(lelinkServiceInfo);
        LelinkSourceSDK.getInstance().connect(lelinkServiceInfo);
    }

    @Override
    public void onConnect(LelinkServiceInfo info, int i) {
        browseAdapter.setSelLeLinkServiceInfo(null);
        EventBus.getDefault().post(new EventOnLineData("LE_LINK_SUCCESS"));
        finish();
    }
    @Override
    public void onDisconnect(LelinkServiceInfo info, int i, int i1) {

    }

    /**
     * Posts are queued on the main thread, since the handler is created during activity
     * construction. handleMessage adds nothing, so the handler only serves post and postDelayed.
     */
    private static class UiHandler extends Handler {
        WeakReference<ThrowLinkActivity> weakReference;

        public UiHandler(ThrowLinkActivity throwLinkActivity) {
            weakReference = new WeakReference<>(throwLinkActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Request code tying the app-details settings launch to onActivityResult.
     */
    private static final int APP_SETTINGS_RC = 7534;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 0) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mTvWifiName.setText(getCurrentSsid(this));
            }
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 0) {
            // The dialog is offered only when a permission was permanently denied, since a normal
            // request can no longer show the system prompt. A plain denial shows nothing, and the
            // SSID label keeps its previous text.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                for (String perm : perms) {
                    if (perm.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                            || perm.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        MyAlertDialog.showAlertDialog(this, "", getResources().getString(R.string.please_app_setting_file_location), "去设置",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, APP_SETTINGS_RC);
                                    }

                                });

                        // Stops after the first location permission so both denials produce a
                        // single dialog.
                        break;
                    }
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from app settings re-runs postPermission, which shows the SSID if access was
        // granted there or asks again if not.
        if (requestCode == APP_SETTINGS_RC) {
            //检查权限
            postPermission();
        }
    }
}
