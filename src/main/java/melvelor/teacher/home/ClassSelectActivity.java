/*
 * Lists the current teacher's classes in a pull-to-refresh list, fetched on opening and again on
 * each pull. Each request opens a new progress dialog and a fresh ClassInfoListAdapter in
 * Wsdl2CodeStartedRequest. A reply binds that adapter to the list, and Wsdl2CodeEndedRequest
 * closes the dialog, stops the pull indicator and shows a toast on error.
 */
package melvelor.teacher.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.ClassInfoListAdapter;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorTeacherClassModel;

public class ClassSelectActivity extends BaseActivity {
	PullToRefreshListView lvClassList;
	TeacherService ts;
	Long lastUpdateTime = System.currentTimeMillis();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classselect);
		lvClassList = (PullToRefreshListView) findViewById(R.id.activity_class__lv);
		ts = new TeacherService(eventHandler);
		try {
			ts.GetClassListByTeacherAsync(BaseApplication.TeacherId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		lvClassList.setOnPullEventListener(new OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime));
				// The time moves forward on every pull event, so the label shows time since the
				// previous pull event rather than since the last finished refresh.
				lastUpdateTime = System.currentTimeMillis();
			}
		});

		lvClassList.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				try {
					ts.GetClassListByTeacherAsync(BaseApplication.TeacherId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
		ClassInfoListAdapter adapter;
		ProgressDialog dialog;
		Boolean isError = false;

		@Override
		public void Wsdl2CodeStartedRequest() {
			// Reset per request, so only the current request's failure produces the toast.
			isError = false;
			dialog = new ProgressDialog(ClassSelectActivity.this);
			dialog.setMessage("正在加载......");
			dialog.show();
			// A new adapter per request means each reply replaces the list contents;
			// Wsdl2CodeEndedRequest relies on this method having run first so that the adapter
			// exists.
			adapter = new ClassInfoListAdapter(ClassSelectActivity.this);
		}

		@Override
		public void Wsdl2CodeFinishedWithException(Exception ex) {
			isError = true;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void Wsdl2CodeFinished(String methodName, Object Data) {
			if (methodName.equals("GetClassListByTeacher")) {
				if (Data != null) {
					// A null reply leaves the list bound to the adapter of an earlier request.
					adapter.loadList((VectorTeacherClassModel) Data);
					lvClassList.setAdapter(adapter);
				}
			}
		}

		@Override
		public void Wsdl2CodeEndedRequest() {
			if (isError) {
				Toast.makeText(ClassSelectActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
			if (lvClassList != null) {
				lvClassList.onRefreshComplete();
			}
			// Closes this request's dialog whether it succeeded or failed.
			if (dialog != null)
				dialog.dismiss();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 页面的启动统计： 页面调用onResume时，加入以下代码
		 */
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		/**
		 * 页面的结束统计： 页面调用onPause时，加入以下代码
		 */
		StatService.onPause(this);
	}

}
