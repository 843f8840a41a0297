/*
 * Shows a full-screen dialog that downloads an exported file and then lets the user send it or
 * retry. setExportUrl derives a local file name from the URL and starts the download task built in
 * initView. On success the file is kept and the dialog switches to a success state; a URL it
 * cannot name a file from shows a failure state. The status button's text doubles as state: the
 * retry label asks the listener to export again, and the send label opens a PDF share intent or an
 * Excel intent, chosen by fromType. onDestroy cancels any running download.
 */
package melvelor.teacher.observation.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldevio.common.BaseApp;
import com.eldevio.common.FileProviderUtils;
import com.eldevio.common.enclosure.AsyncTaskCallBack;
import com.eldevio.common.enclosure.AsyncTaskFileDownload;
import com.eldevio.common.enclosure.EnumFileType;

import melvelor.teacher.R;
import melvelor.teacher.common.OpenFileUtils;

import java.io.File;

public class ObsRecordExportDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    /**
     * Called when the user retries; onClick expects it to have been set through
     * setCheckDutyExportListener.
     */
    private OnObsRecordExportListener onObsRecordExportListener;
    /**
     * Stays null until the download succeeds; both the backdrop tap and the send action depend on
     * it.
     */
    private File exportFile;//导出的文件对象
    private LinearLayout mLlDateExportLoading;
    private ImageView mImgExportStatus;
    private TextView mTvExportInfo;
    private Button mBtnExportStatus;
    /**
     * Created in initView, so setExportUrl works only after the view exists; onDestroy cancels and
     * clears it.
     */
    private AsyncTaskFileDownload fileDownload;
    private ImageView mImgClose;
    private LinearLayout mLlExportStatus;
    private int fromType;//0 发送pdf格式文件；1 导出excel格式文件

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Outside taps do not cancel the dialog; the v_widget backdrop handles them and closes the
        // dialog only after a file exists.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_fragment_obs_record_export, container, false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The window fills the screen with a transparent background, so the layout's own views
            // cover the whole screen.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        initView(view);
        return view;
    }

    public void setCheckDutyExportListener(OnObsRecordExportListener onObsRecordExportListener) {
        this.onObsRecordExportListener = onObsRecordExportListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // The translucent status flag lets the full-screen window extend under the status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fileDownload != null) {
            fileDownload.cancel(true);
            fileDownload = null;
        }
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        mImgClose = (ImageView) view.findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
        mLlDateExportLoading = (LinearLayout) view.findViewById(R.id.ll_date_export_loading);
        mImgExportStatus = (ImageView) view.findViewById(R.id.img_export_status);
        mBtnExportStatus = (Button) view.findViewById(R.id.btn_export_status);
        mBtnExportStatus.setOnClickListener(this);
        mLlExportStatus = (LinearLayout) view.findViewById(R.id.ll_export_status);
        mTvExportInfo = (TextView) view.findViewById(R.id.tv_export_info);

        View vWidget = view.findViewById(R.id.v_widget);
        vWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An outside tap closes the dialog only once the download has succeeded.
                if (exportFile != null) {
                    dismiss();
                }
            }
        });

        fileDownload = new AsyncTaskFileDownload(new AsyncTaskCallBack<File>() {
            @Override
            public void onSuccess(File file, EnumFileType type) {
                if (file == null) {
                    return;
                }
                exportFile = file;
                changeExportSuccess(file.getName());
            }
        }, EnumFileType.OTHER);
    }

    /**
     * 设置需要导出文件的路径
     * 1、获取ur中最后一个.位置，找到获取文件后缀的开始位置
     * 2、根据文件路径和名称，还有文件后缀，生成一个全新文件路径，执行下载
     *
     * @param rUrl rUrl
     */
    public void setExportUrl(@NonNull String rUrl, StringBuffer bankName) {
        // When a name is given, the file is saved as that name plus the URL's extension; otherwise
        // it keeps the last path segment of the URL.
        if (!TextUtils.isEmpty(bankName)) {
            int lastPointIndex = rUrl.lastIndexOf(".");
            // A dot before the last slash belongs to a directory, not to the file, so the URL
            // counts as having no extension. With name Class A, files/report.pdf becomes Class
            // A.pdf, while files.v2/report fails.
            if (lastPointIndex < rUrl.lastIndexOf("/")) {
                lastPointIndex = -1;
            }
            try {
                if (lastPointIndex != -1) {
                    String addFileUrl = "";
                    // The substring keeps the dot, so the suffix is .pdf rather than pdf.
                    String url = rUrl.substring(lastPointIndex);//通过名称拿到文件后缀名
                    addFileUrl = bankName + url;
                    fileDownload.execute(rUrl, addFileUrl);
                } else {
                    changeExportFailure();
                }
            } catch (Exception e) {
                e.printStackTrace();
                changeExportFailure();
            }
        } else {
            // A URL with no slash fails; one ending in a slash gives an empty file name.
            int lastPointIndex = rUrl.lastIndexOf("/");
            try {
                if (lastPointIndex != -1) {
                    String addFileUrl = "";
                    String url = rUrl.substring(lastPointIndex + 1, rUrl.length());//通过路径拿到文件名
                    addFileUrl = url;
                    fileDownload.execute(rUrl, addFileUrl);
                } else {
                    changeExportFailure();
                }
            } catch (Exception e) {
                e.printStackTrace();
                changeExportFailure();
            }
        }
    }

    /**
     * 修改导出状态为失败
     */
    public void changeExportFailure() {
        mImgClose.setVisibility(View.VISIBLE);
        mLlDateExportLoading.setVisibility(View.GONE);
        mLlExportStatus.setVisibility(View.VISIBLE);
        mImgExportStatus.setImageResource(R.drawable.icon_check_duty_export_un_success);
        mTvExportInfo.setText("数据导出失败，请重试");
        mBtnExportStatus.setText("重试");
    }

    /**
     * 修改导出状态为成功
     */
    private void changeExportSuccess(String filePath) {
        mImgClose.setVisibility(View.VISIBLE);
        mLlDateExportLoading.setVisibility(View.GONE);
        mLlExportStatus.setVisibility(View.VISIBLE);
        mImgExportStatus.setImageResource(R.drawable.icon_check_duty_export_success);
        mTvExportInfo.setText(filePath);
        mBtnExportStatus.setText("发送");
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.img_close) {
            dismiss();
        } else if (vId == R.id.btn_export_status) {
            // The button label is the state: empty while a retry is loading, the retry text after
            // a failure and the send text after a success.
            String statusMessage = mBtnExportStatus.getText().toString();
            if (TextUtils.isEmpty(statusMessage)) {
                return;
            }
            // Returns to the loading view and clears the label, so further taps do nothing until
            // the next result arrives.
            if ("重试".equals(statusMessage)) {//重试
                mImgClose.setVisibility(View.VISIBLE);
                mLlDateExportLoading.setVisibility(View.VISIBLE);
                mLlExportStatus.setVisibility(View.GONE);
                mImgExportStatus.setImageResource(R.drawable.icon_check_duty_export_un_success);
                mTvExportInfo.setText("");
                mBtnExportStatus.setText("");
                onObsRecordExportListener.export();

            } else if ("发送".equals(statusMessage)) {
                // fromType 0 shares the file as a PDF and 1 opens it as Excel; with any other
                // value the send button does nothing.
                if (fromType == 0) {
                    startActivity(OpenFileUtils.getSendOtherFileIntent(exportFile));
                } else if (fromType == 1) {
                    startActivity(OpenFileUtils.getExcelFileIntent(exportFile));
                }
            }
        }
    }

    /**
     * 发送文件接口
     *
     * @param file 文件对象
     */
    public void getSendOtherFileIntent(File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (file.exists()) {
            shareIntent.setType("application/pdf");
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProviderUtils.getUriForFile(BaseApp.getContext(), file); // 传递 Uri 对象
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "发送文件...");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "发送文件...");
            startActivity(Intent.createChooser(shareIntent, "Share File"));
        }
    }

    /**
     * Callback that restarts the export when the user retries.
     */
    public interface OnObsRecordExportListener {
        void export();
    }
}
