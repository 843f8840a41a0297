/*
 * A centered notice dialog for the screen-casting feature that shows one of three fixed messages,
 * picked by the integer type passed to the constructor. The constructor stores that type and loads
 * the enter and exit animations. onCreate inflates the layout, fills the image and texts for the
 * type and sizes the window in dp. onStart plays the enter animation on the content view. The
 * single button runs an optional callback set through setStatusWifi and then dismisses the dialog.
 */
package melvelor.teacher.castscreen;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.widget.OptAnimationLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScoketConnectionDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private RelativeLayout mReScreen;
    private ImageView mImgFace;
    private TextView mTxtType;
    private TextView mTxtInfor;
    private Button mBtnSend;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private View mDialogView;
    private int typeEnum;

    private ScoketConnetionStatusWifi mStatusWifi;

    /**
     * Type codes accepted by the constructor; initViews switches on them, and any other value
     * leaves the layout's own image and texts unchanged.
     */
    public static final int TYPE_WIFI_NO_CONNECTION = 0x000;
    public static final int TYPE_SERVER_CONNECTION_EXCESSIVE = 0x001;
    public static final int TYPE_ANDROID_BUILD_VERSION_SDK_INT = 0x002;

    /**
     * Source-retention marker that lists the valid type codes, so lint can check int values
     * annotated with it.
     */
    @IntDef({TYPE_WIFI_NO_CONNECTION,TYPE_SERVER_CONNECTION_EXCESSIVE,TYPE_ANDROID_BUILD_VERSION_SDK_INT})
    @Retention(RetentionPolicy.SOURCE)
    @interface socketConnectionType {
    }

    /**
     * The context is kept for the dp conversions in onCreate, and type decides which message
     * initViews shows.
     */
    public ScoketConnectionDialog(@NonNull Context context, @StyleRes int themeResId,int type) {
        super(context, themeResId);
        mContext = context;
        typeEnum = type;
        init();
    }

    private void init(){
        // Both results are cast to AnimationSet, so each animation resource loaded here must
        // produce a set.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the window is resized, so the layout is inflated into a window
        // that is then fixed at 300 by 250 dp.
        initSetContentView();
        Window window1 = getWindow();
        WindowManager.LayoutParams lp1 = window1.getAttributes();
        lp1.gravity = Gravity.CENTER;
        lp1.height = DisplayUtils.dp2px(mContext, 250f);
        lp1.width = DisplayUtils.dp2px(mContext,300f);
        window1.setAttributes(lp1);
        // The content frame is stored here because onStart animates it; onCreate runs before the
        // first onStart, so it is set by then.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);

    }

    private void initSetContentView(){
        setContentView(R.layout.dialog_socket_connection);
        initViews();
    }

    private void initViews() {
        mReScreen =  findViewById(R.id.re_screen);
        mImgFace =  findViewById(R.id.img_dialog_face);
        mTxtType =  findViewById(R.id.txt_title);
        mTxtInfor =  findViewById(R.id.txt_infor);
        mBtnSend =  findViewById(R.id.btn_known);
        // The dialog is its own click listener; see onClick.
        mBtnSend.setOnClickListener(this);
        switch (typeEnum){
            case TYPE_WIFI_NO_CONNECTION:{
                mImgFace.setImageResource(R.drawable.castscreen_notice_face);
                mTxtType.setText("未连接到Wifi");
                mTxtInfor.setText("请先连接到同一体机在同一局域网\n的Wifi再使用该功能");
                break;
            }
            case TYPE_SERVER_CONNECTION_EXCESSIVE:{
                mImgFace.setImageResource(R.drawable.castscreen_notice_face);
                mTxtType.setText("连接失败");
                mTxtInfor.setText("请确保手机与电脑连接到同\n一网络后重试");
                break;
            }
            // Only this type changes the background: a shape drawable on API 23 (M) and above,
            // another notice drawable below that. The other two types keep the layout's
            // background.
            case TYPE_ANDROID_BUILD_VERSION_SDK_INT:{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mReScreen.setBackgroundResource(R.drawable.shape_socket_connection_dialog_bg);
                }else{
                    mReScreen.setBackgroundResource(R.drawable.castscreen_notice_bg);
                }
                mImgFace.setImageResource(R.drawable.castscreen_notice);
                mTxtType.setText("系统版本过低");
                mTxtInfor.setText("此功能仅支持安卓5.0及安卓5.0以\n上的系统使用");
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the enter animation plays each time the dialog is shown.
        mDialogView.startAnimation(mModalInAnim);
    }

    @Override
    public void onClick(View view) {
        // The callback is optional and runs before dismiss, so the caller reacts while the dialog
        // is still showing.
        if (mStatusWifi != null){
            mStatusWifi.statusWifiCallBack();
        }
        dismiss();
    }


    /**
     * Callback invoked once per button press, just before the dialog closes.
     */
    public interface ScoketConnetionStatusWifi {
        void statusWifiCallBack();
    }

    public ScoketConnetionStatusWifi getStatusWifi() {
        return mStatusWifi;
    }

    public void setStatusWifi(ScoketConnetionStatusWifi statusWifi) {
        mStatusWifi = statusWifi;
    }
}
