package melvelor.teacher.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.NewsAdapter;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorAlertModel;

/**
 * Notice list with tabs for all, read and unread entries. It uses the same ONE_NUM paging and
 * reply handling as the good list.
 */
public class NewsActivity extends BaseActivity
{
	PullToRefreshListView listView;
	LinearLayout llReturn;
	LinearLayout llLoading;
	LinearLayout llEmpty;
	NewsAdapter adapter;
	VectorAlertModel alertModels;
	TeacherService ts;
	RadioGroup radioGroup;
	RadioButton radioButtonAll;
	RadioButton radioButtonRead;
	RadioButton radioButtonUnread;
	Boolean isOver=false;
	Boolean isLoading=false;
	boolean isFirst=true;
	int ONE_NUM=20;
	Long lastUpdateTime=System.currentTimeMillis();
	  
	/**
	 * The radio group keeps exactly one of these three flags true.
	 */
	boolean isRead=false;
	boolean isUnRead=false;
	boolean isAll=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		llReturn=(LinearLayout)findViewById(R.id.ll_home_news_return);
		listView=(PullToRefreshListView)findViewById(R.id.class_news_listview);
		llLoading=(LinearLayout)findViewById(R.id.news_llLoading);
		llEmpty=(LinearLayout)findViewById(R.id.ll_news_empty);
		radioGroup=(RadioGroup)findViewById(R.id.rg_news);
		radioButtonAll=(RadioButton) findViewById(R.id.rb_all);
		radioButtonRead=(RadioButton) findViewById(R.id.rb_read);
		radioButtonUnread=(RadioButton) findViewById(R.id.rb_unread);
		alertModels=new VectorAlertModel();
		adapter=new NewsAdapter(NewsActivity.this);
		listView.setAdapter(adapter);
		// This is checked before the change listener is registered, so no callback fires and the
		// flags keep their initial values, with isAll true.
		radioButtonUnread.setChecked(true);
		ts=new TeacherService(eventHandler);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Every tab change resets the paging flags, so the next reply replaces the list
				// instead of being appended.
				if(checkedId==radioButtonAll.getId())
				{
					
					try
					{
							//最新信息
							isOver=false;
							isLoading=false;
							isFirst=true;
						    isAll=true;
							isRead=false;
							isUnRead=false;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if(checkedId==radioButtonRead.getId())
				{
					isOver=false;
					isLoading=false;
					isFirst=true;
					isAll=false;
					isRead=true;
					isUnRead=false;
				}
				else if(checkedId==radioButtonUnread.getId())
				{
					isOver=false;
					isLoading=false;
					isFirst=true;
					isAll=false;
					isRead=false;
					isUnRead=true;
				}
			}
		});
		//下滑加载监听
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
		{
			@Override
			public void onLastItemVisible()
			{
				// The toast shows each time the last row comes into view after the end has been
				// reached.
				if(isOver)
				{
					llLoading.setVisibility(View.GONE);
					 BaseApplication.showMsgToast("信息已经全部加载");
					
				}
				if(!isOver&&!isLoading)
				{
					// Paging only starts once a first page has been loaded.
					if(alertModels.size()>0)
					{
						try
						{
							if(isAll)
							{
							}
							else if(isRead)
							{
							}
							else if(isUnRead)
							{
							}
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
					isOver=false;
					isLoading=false;
						isFirst=true;
						if(isAll)
						{
						}
						else if(isRead)
						{
						}
						else if(isUnRead)
						{
						}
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
				NewsActivity.this.finish();
			}
		});
	}
	/**
	 * Only "GetAlertList" replies with non-null data are handled; all other results are ignored.
	 */
	IWsdl2CodeEvents eventHandler=new IWsdl2CodeEvents()
	{ 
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
			if(methodName.equals("GetAlertList")&&Data!=null)
			{
				VectorAlertModel alertModels=(VectorAlertModel)Data;
				if(isFirst)
				{
					isFirst=false;
					if(alertModels.size()>0)
					{
						// Clear before adding so a refresh or tab switch does not duplicate rows.
						// An empty first page keeps the old rows and only sets the empty view.
						NewsActivity.this.alertModels.clear();
						NewsActivity.this.alertModels.addAll(alertModels);
						adapter.loadList(NewsActivity.this.alertModels);
					}
					else
					{
						listView.setEmptyView(llEmpty);
					}
				}
				else
				{
					NewsActivity.this.alertModels.addAll(alertModels);
					adapter.loadList(NewsActivity.this.alertModels);
				}
				
				// With ONE_NUM 20, a page of 13 sets isOver. A full page of 20 leaves paging open.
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
			// Reset the error flag here so the next request starts without a stale error.
			if(isError)
			{
				isError=false;
				isLoading=false;
				BaseApplication.showErrorToast();
				llLoading.setVisibility(View.GONE);
			}
			if(listView != null)
			{
				// End the refresh animation whether the request succeeded or failed.
				listView.onRefreshComplete();
			}
		}
	};
	
	@Override
	public void onResume() {  
        super.onResume();  
        // Paired with StatService.onPause below, so the service sees this page as shown between
        // resume and pause.
        StatService.onResume(this);// 用于Activity的onResume中  
    }  
	@Override
    public void onPause() {  
        super.onPause();  
        StatService.onPause(this);// 用于Activity的onPause中  
    }
}
