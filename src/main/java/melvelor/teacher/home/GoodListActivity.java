/*
 * Shows the teacher's good list as a pull-to-refresh list loaded from TeacherService in pages of
 * ONE_NUM items. The first request and every pull-to-refresh pass an empty date, while reaching
 * the last row passes the addDate of the last held model as the paging key; every reply comes back
 * through eventHandler. The listeners and the handler share three flags: isFirst makes the next
 * reply replace the held list instead of appending, isLoading blocks a second page request while
 * one is pending, and isOver stops paging once a reply comes back short.
 */
package melvelor.teacher.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.GoodListAdapter;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.AlertModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorAlertModel;

public class GoodListActivity extends BaseActivity
{
	PullToRefreshListView listView;
	LinearLayout llReturn;
	LinearLayout llLoading;
	LinearLayout llEmpty;
	GoodListAdapter adapter;
	/**
	 * Holds the models from all pages; the adapter is handed this same object, and paging reads
	 * its last element.
	 */
	VectorAlertModel alertModels;
	TeacherService ts;
	
	Boolean isOver=false;
	Boolean isLoading=false;
	boolean isFirst=true;
	/**
	 * Page size for each request; a reply with fewer items marks the end, e.g. 13 items after a
	 * full page of 20 sets isOver.
	 */
	int ONE_NUM=20;
	 Long lastUpdateTime=System.currentTimeMillis();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_list);
		llReturn=(LinearLayout)findViewById(R.id.ll_good_list_return);
		listView=(PullToRefreshListView)findViewById(R.id.good_list_listview);
		llLoading=(LinearLayout)findViewById(R.id.good_list_llLoading);
		llEmpty=(LinearLayout)findViewById(R.id.ll_good_list_empty);
		alertModels=new VectorAlertModel();
		adapter=new GoodListAdapter(GoodListActivity.this);
		listView.setAdapter(adapter);
		ts=new TeacherService(eventHandler);
		try
		{
			ts.GetGoodListByTeacherAsync(BaseApplication.TeacherId,"", ONE_NUM, true);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		//下滑加载监听
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
		{
			@Override
			public void onLastItemVisible()
			{
				if(isOver)
				{
					llLoading.setVisibility(View.GONE);
					 BaseApplication.showMsgToast("信息已经全部加载");
					
				}
				if(!isOver&&!isLoading)
				{
					// Paging needs a last element for its key, so nothing is requested until a
					// first page has filled the list.
					if(alertModels.size()>0)
					{
						isLoading=true;
						try
						{
							ts.GetGoodListByTeacherAsync(BaseApplication.TeacherId,((AlertModel)alertModels.get(alertModels.size()-1)).addDate, ONE_NUM, true);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						llLoading.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// 下拉时更新上次刷新时间
		listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>()
		{
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction)
			{
				// The label is computed from now and the time of the previous pull event, then the
				// stored time moves to now, so each label measures from the last pull event rather
				// than the last completed load.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime));
			    lastUpdateTime=System.currentTimeMillis();
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{

				try
				{
					// Resetting the flags lets a list that had reached its end page again, and
					// isFirst makes a non-empty reply replace the held models.
					isOver=false;
					isLoading=false;
						isFirst=true;
						ts.GetGoodListByTeacherAsync(BaseApplication.TeacherId,"", ONE_NUM, true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		//点击返回
		llReturn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				GoodListActivity.this.finish();
			}
		});
	}
				IWsdl2CodeEvents eventHandler=new IWsdl2CodeEvents()
				{ 
					// Set when a request fails and consumed in Wsdl2CodeEndedRequest, which then
					// clears the loading state and shows the error toast.
					boolean isError=false;
					@Override
					public void Wsdl2CodeStartedRequest()
					{ 

					}
					 @Override
						public void Wsdl2CodeFinishedWithException(Exception ex)
					 {
						 isError=true;
					 }
					@Override
					public void Wsdl2CodeFinished(String methodName, Object Data)
					{ 
						if(methodName.equals("GetGoodListByTeacher")&&Data!=null)
						{
							// This local shadows the field: it holds only the reply page, while
							// the qualified name refers to the accumulated list.
							VectorAlertModel alertModels=(VectorAlertModel)Data;
							if(isFirst)
							{
								isFirst=false;
								if(alertModels.size()>0)
								{
									GoodListActivity.this.alertModels.clear();
									GoodListActivity.this.alertModels.addAll(alertModels);
									adapter.loadList(GoodListActivity.this.alertModels);
								}
								else
								{
									listView.setEmptyView(llEmpty);
								}
							}
							else
							{
								GoodListActivity.this.alertModels.addAll(alertModels);
								adapter.loadList(GoodListActivity.this.alertModels);
							}
							if(alertModels!=null&&alertModels.size()<ONE_NUM)
							{
								isOver=true;
							}
							
							isLoading=false;
							llLoading.setVisibility(View.GONE);
							adapter.notifyDataSetChanged();
						}
					}
					@Override
					public void Wsdl2CodeEndedRequest()
					{ 
						if(isError)
						{
							isError=false;
							isLoading=false;
							BaseApplication.showErrorToast();
							llLoading.setVisibility(View.GONE);
						}
						if(listView != null)
						{
							// Reached after success and failure alike, so the refreshing header is
							// stopped for both outcomes.
							listView.onRefreshComplete();
						}
					}
				};
}
