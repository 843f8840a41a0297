/*
 * Loads the list of photo works for one sample and shows them in a pull-to-refresh list. onCreate
 * reads the sample id and name from the intent and sends one GET request built from
 * getSampleReelsListUrl, the sample id and BaseApplication.ClassId. While loading, the request
 * callback shows a progress dialog. It parses the JSON body with Gson into ReelsListModel objects
 * and hands a non-empty result both to WorksListAdapter and to the static
 * CameraActivity.studetnModels. Every success or failure ends the list's refresh state and
 * dismisses the dialog.
 */
package melvelor.teacher.more;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.WorksListAdapter;
import melvelor.teacher.camera.CameraActivity;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.common.HttpUtil;
import melvelor.teacher.common.ScreenUtils;
import melvelor.teacher.model.ReelsListModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.util.ArrayList;

public class ShootWorksActivity extends BaseActivity {

    /**
     * Intent extra keys. Without extras no request is made and the list stays empty.
     */
    public final static String SAMPLE_ID = "sample_id";
    public final static String SAMPLE_NAME = "sample_name";

    private MyPullWorksListView listView;

    private LinearLayout llReturn;
    private TextView tvName;
    private TextView tvUpload;

    private String sampleId;
    private String sampleName;
    private WorksListAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoot_works);
        listView = (MyPullWorksListView) findViewById(R.id.shoot_work_list);
        llReturn = (LinearLayout) findViewById(R.id.ll_shoot_works_return);
        tvName = (TextView) findViewById(R.id.tv_shoot_works_name);
        tvUpload = (TextView) findViewById(R.id.tv_shoot_works_upload);

        // Passed to WorksListAdapter so it can size its items from the screen width.
        screenWidth = ScreenUtils.getScreenWidth(this);

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            sampleId = bundle.getString(SAMPLE_ID);
            sampleName = bundle.getString(SAMPLE_NAME);
            // Fills the two %s slots in order; sampleId "12" and ClassId "5" give
            // "Phone/SampleReels/GetSampleReelsPicList?sampleId=12&classId=5".
            getSampleReelsList(String.format(getSampleReelsListUrl,sampleId,BaseApplication.ClassId));

        }
    }

    int screenWidth;
    /**
     * Relative request path with two %s placeholders, the sample id first and the class id second.
     */
    private String getSampleReelsListUrl = "Phone/SampleReels/GetSampleReelsPicList?sampleId=%s&classId=%s";
    private boolean isShowDialog = true;
    private CustomProgressDialog progressDialog = null;

    private void getSampleReelsList(String iSampleReelsListUrl) {
        HttpUtil http = new HttpUtil();
        http.sendGetRequest(iSampleReelsListUrl, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // The dialog is created once and reused until a response clears it, and it is not
                // shown while the activity is finishing.
                if (isShowDialog) {
                    if (progressDialog == null) {

                        new CustomProgressDialog(ShootWorksActivity.this);
                        progressDialog = CustomProgressDialog.createDialog();
                        progressDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
                        progressDialog.setMessage("正在加载中...");
                    }

                    if (!progressDialog.isShowing() && !isFinishing())
                        progressDialog.show();

                }

                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Shows the sample name in the list view's tvName as soon as any successful
                // response arrives, even an empty one.
                listView.tvName.setVisibility(View.VISIBLE);
                listView.tvName.setText(sampleName);
                Log.d("works", responseInfo.toString());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Nulled so the next request builds a fresh dialog.
                    progressDialog = null;
                }
                Gson gson = new Gson ();
                ArrayList<ReelsListModel> studentList = null;
                try {
                    // The TypeToken keeps the ArrayList element type for Gson. A body that is not
                    // a JSON array of these objects lands in the catch and leaves studentList
                    // null.
                    studentList = gson.fromJson(responseInfo.result, new TypeToken<ArrayList<ReelsListModel>>(){}.getType());
                } catch (JsonParseException e) {
                    Log.w("works", "Unexpected response body", e);
                    BaseApplication.showErrorToast();
                }

                // A null or empty result leaves any existing adapter and its rows in place.
                if (studentList != null && studentList.size() > 0) {

                    // Shared statically with CameraActivity, so that screen works on the same list
                    // objects.
                    CameraActivity.studetnModels = studentList;

                    adapter = new WorksListAdapter(ShootWorksActivity.this,screenWidth,studentList);
                    listView.setAdapter(adapter);
                }
                // Runs on every success, parsed or not, so the pull-to-refresh header always
                // stops.
                if (listView != null)
                    listView.onRefreshComplete();


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure ends the refresh and closes the dialog just as a success does, so no
                // loading indicator stays on screen.
                BaseApplication.showErrorToast();
                if (listView != null)
                    listView.onRefreshComplete();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }


            }

        });
    }


}
