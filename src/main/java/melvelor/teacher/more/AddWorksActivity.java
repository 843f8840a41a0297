/*
 * Creates a named works collection for the current class. onCreate sets up a pull-to-refresh grid
 * whose adapter is sized by the screen width, loads the class's students with a GET for
 * BaseApplication.ClassId, and wires up the return, refresh and save actions. Save trims the name,
 * rejects an empty one, and posts a JSON AddWorksModel holding the class id, teacher id and name;
 * a status of 1 shows the server's message and closes the screen. Both requests share the one
 * progressDialog field, which is created lazily and set to null on every dismissal.
 */
package melvelor.teacher.more;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.AddWorksAdapter;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.common.HttpUtil;
import melvelor.teacher.common.ScreenUtils;
import melvelor.teacher.model.AddWorksModel;
import melvelor.teacher.model.ResultStateModel;
import melvelor.teacher.model.WorksStudentModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class AddWorksActivity extends BaseActivity {
	/**
	 * 网络请求URL地址
	 */
	private String StudentListUrl = "CommonShare/StudentShare/GetStudentListByClassId?classId=%s";
	/**
	 * Both URLs are relative paths passed unchanged to HttpUtil.
	 */
	private String addSampleReelsUrl = "Phone/SampleReels/AddSampleReels";
	/************************************************ 公共控件和数据 ***********************************************/
	/**
	 * 控件最后更新时间
	 */
	Long lastUpdateTime = System.currentTimeMillis();
	/**
	 * Dialog
	 */
	private CustomProgressDialog progressDialog = null;
	/**
	 * 是否显示dialog
	 */
	private boolean isShowDialog = true;

	/************************************************* 控件声明 **************************************************/
	/**
	 * GridView控件
	 */
	private PullToRefreshGridView gridView;
	/**
	 * 返回上一页面按钮
	 */
	private LinearLayout llReturn;
	/**
	 * 保存按钮
	 */
	private TextView tvSave;
	/**
	 * 输入框控件
	 */
	private EditText etName;
	/**
	 * adapter
	 */
	private AddWorksAdapter adapter;

	/************************************************* 数据声明 **************************************************/
	/**
	 * 作品集名称
	 */
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_works);
		gridView = (PullToRefreshGridView) findViewById(R.id.gr_add_work);
		llReturn = (LinearLayout) findViewById(R.id.ll_add_works_return);
		tvSave = (TextView) findViewById(R.id.tv_works_save);
		etName = (EditText) findViewById(R.id.et_works_name);

		/**
		 * 设置adapter
		 */
		int screenWidth = ScreenUtils.getScreenWidth(this);
		// The pixel width from ScreenUtils is handed to the adapter at construction time.
		adapter = new AddWorksAdapter(this, screenWidth);
		gridView.setAdapter(adapter);

		/** 获取列表数据 */
		getStudentListData(String.format(StudentListUrl,
				BaseApplication.ClassId));

		/** 计算gridView控件最后更新时间 */
		gridView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<GridView>() {

			// The label is set on every pull event and measures the time since lastUpdateTime;
			// only a RESET moves that stamp to now. For example, if the last reset was 90 s ago,
			// the label is built from now and now minus 90000 ms.
			@Override
			public void onPullEvent(PullToRefreshBase<GridView> refreshView,
					PullToRefreshBase.State event, PullToRefreshBase.Mode direction) {
				// 显示最后更新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						BaseApplication.getLastUpdateTime(System
								.currentTimeMillis(), lastUpdateTime));
				// 计时
				if (event == PullToRefreshBase.State.RESET) {
					lastUpdateTime = System.currentTimeMillis();
				}
			}
		});

		/** 刷新数据 */
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// A refresh reloads the same URL, built from the current BaseApplication.ClassId.
				getStudentListData(String.format(StudentListUrl,
						BaseApplication.ClassId));
				// Nothing sets this flag back to true, so after the first pull-to-refresh no later
				// load in this activity shows the dialog.
				isShowDialog = false;
			}
		});

		/** 点击返回上一页面 */
		llReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/** 保存按钮 */
		tvSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name = etName.getText().toString().trim();
				// Because the text is trimmed first, a name made only of spaces is also rejected.
				if (name.equals("")) {
					BaseApplication.showMsgToast("作品集名称不能为空！");
				} else {
					addWorksData();
				}
			}
		});
	}

	/**
	 * 保存提交数据
	 */
	public void addWorksData() {
		// 显示网络加载彩球
		if (progressDialog == null) {
			// The constructor runs before the static createDialog(), which takes no context
			// argument of its own.
			new CustomProgressDialog(this);
			progressDialog = CustomProgressDialog.createDialog();
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("正在加载中...");

		}
		// A finishing activity must not show a dialog, since its window is being torn down.
		if (!progressDialog.isShowing() && !this.isFinishing()) {
			progressDialog.show();
		}
		HttpUtil http = new HttpUtil();
		RequestParams params = new RequestParams();
		Gson gson = new Gson();
		AddWorksModel model = new AddWorksModel();
		model.setClassId(BaseApplication.ClassId);
		model.setTeacherId(BaseApplication.TeacherId);
		model.setName(name);
		String jsonStr = gson.toJson(model);
		try {
			// The body is the model's JSON, encoded as UTF-8.
			params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		http.sendPostRequest(addSampleReelsUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Setting the field to null makes the next request build a fresh dialog
						// instead of reusing a dismissed one.
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						Gson gson = new Gson();
						ResultStateModel model = gson.fromJson(
								responseInfo.result,
								new TypeToken<ResultStateModel>() {
								}.getType());
						// Gson returns null for an empty body; in that case the dialog is closed
						// and nothing else happens.
						if (model != null) {
							// Only status 1 clears the field and closes the screen; any other
							// status shows the server's message and keeps the entered name so the
							// user can try again.
							if (model.getStatus() == 1) {
								BaseApplication
										.showMsgToast(model.getReturnMessage());
								// 清空edittext
								etName.setText("");
								// 提交完，结束Activity
								AddWorksActivity.this.finish();
							} else {
								BaseApplication
										.showMsgToast(model.getReturnMessage());
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the screen stays open and the name is kept.
						BaseApplication.showErrorToast();
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
				});
	}

	/**
	 * 网络加载数据
	 * 
	 * @param iStudentListUrl
	 *            接口地址
	 */
	private void getStudentListData(String iStudentListUrl) {
		// Shared loader for the first load and for pull refreshes; isShowDialog only decides
		// whether a dialog is shown.
		HttpUtil http = new HttpUtil();
		http.sendGetRequest(iStudentListUrl, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// If a dialog from an earlier request still exists, it is reused rather than
				// recreated.
				if (isShowDialog) {
					if (progressDialog == null) {
						new CustomProgressDialog(AddWorksActivity.this);
						progressDialog = CustomProgressDialog.createDialog();
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setMessage("正在加载中...");

					}
					if (!progressDialog.isShowing() && !isFinishing()) {
						progressDialog.show();
					}
				}
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("works", responseInfo.toString());
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				Gson gson = new Gson();
				// The body must be a JSON array of WorksStudentModel.
				ArrayList<WorksStudentModel> models = gson
						.fromJson(
								responseInfo.result,
								new TypeToken<ArrayList<WorksStudentModel>>() {
								}.getType());
				// A null or empty list leaves the adapter's current content unchanged.
				if (models != null && models.size() > 0) {
					adapter.addModels(models);
				}
				if (gridView != null) {
					// The pull indicator is ended on both success and failure, so the grid never
					// stays in its refreshing state.
					gridView.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				BaseApplication.showErrorToast();
				if (gridView != null) {
					gridView.onRefreshComplete();
				}
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

}
