/*
 * Shows a pull-to-refresh list of parenting articles, with the first article of each first page
 * placed in a large cover image and title above the rest. Cached rows from EducationSqliteDal fill
 * the screen at once. TeacherService then fetches the first page, and later pages are appended
 * when the last row becomes visible. Every reply goes through eventHandler, whose started and
 * ended callbacks keep isLoading, pendingRequests and the stale-reply counters in step, so a
 * refresh can drop replies that were already in flight. Tapping the cover or a row opens
 * ArticelInfoActivity with that article's id.
 */
package melvelor.teacher.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.nostra13.universalimageloader.core.ImageLoader;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.EducationAdapter;
import melvelor.teacher.common.BaseFragment;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.common.ScreenUtils;
import melvelor.teacher.home.ArticelInfoActivity;
import melvelor.teacher.sqlitedal.EducationSqliteDal;
import melvelor.teacher.teacherService.ArticleListModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorArticleListModel;

/*
 * 类描述：育儿知识界面
 */
public class EducationActivity extends BaseFragment {
	private MyEducationPullListView listView;
	private LinearLayout llLoading;
	private LinearLayout llEmpty;
	private TeacherService ts;
	private VectorArticleListModel articleModels;
	/**
	 * Holds every fetched article including the cover one, while articleModels lacks the cover
	 * item.
	 */
	private VectorArticleListModel articleModelsCount;
	private EducationAdapter adapter;
	/**
	 * Set once a page returns fewer than ONE_NUM items; it stops further paging until a refresh
	 * clears it.
	 */
	private Boolean isOver = false;
	/**
	 * True from a request's start until its reply or error is handled, so the end-of-list listener
	 * cannot send a second page request meanwhile.
	 */
	private Boolean isLoading = false;
	private int ONE_NUM = 20;
	private boolean isFirst = true;// 是否第一次加载数据
	/**
	 * Requests started but not yet ended, counted up and down by eventHandler.
	 */
	private int pendingRequests = 0;
	/**
	 * At refresh this is set to the requests still in flight; each of those replies is dropped
	 * when it ends, and the count goes down by one.
	 */
	private int staleReplies = 0;
	private boolean staleReply = false;
	private Long lastUpdateTime = System.currentTimeMillis();
	ArticleListModel bigArticleModel;
	// 数据库
	EducationSqliteDal educationSqliteDal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The service is built before super.onCreate; eventHandler is a field initializer, so it
		// already exists here.
		ts = new TeacherService(eventHandler);
		articleModels = new VectorArticleListModel();
		articleModelsCount = new VectorArticleListModel();
		educationSqliteDal = new EducationSqliteDal(BaseApplication.getContext());
		super.onCreate(savedInstanceState);
	}

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view re-creation, so data, listeners and requests are
		// set up only once; the kept view is detached from its old parent below before it is
		// returned again.
		if(view==null) {
			view = inflater.inflate(R.layout.activity_education, null);
			listView = (MyEducationPullListView) view.findViewById(R.id.education_listview);
			llLoading = (LinearLayout) view.findViewById(R.id.ll_education_Loading);
			llEmpty = (LinearLayout) view.findViewById(R.id.ll_education_empty);
			adapter = new EducationAdapter(getActivity());
			listView.setAdapter(adapter);
			// Cached articles are shown before the network call, so the screen is filled while the
			// first page loads.
			loadData();
			try {
				// Requests the first page with 1 and ONE_NUM, the values that paging below
				// continues from.
				ts.GetArticleListAsync("", BaseApplication.TeacherId, 1, true, ONE_NUM, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			listView.imgParentingCover.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bigArticleModel == null)
						return;
					Intent intent = new Intent(getActivity(), ArticelInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString(ArticelInfoActivity.ARTICLE_ID, bigArticleModel.articleId);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					if(isOver) {
						llLoading.setVisibility(View.GONE);
						BaseApplication.showMsgToast("信息已经全部加载");
					}
					if (isOver || isLoading)
						return;
					// articleModels lacks the cover item, so adding one gives the number of
					// articles fetched so far. With a first page of 20, articleModels holds 19,
					// count is 20 and the call passes 21 and 40, following the first call's 1 and
					// 20.
					int count = articleModels.size() + 1;
					if (count > 0) {
						try {
							ts.GetArticleListAsync("", BaseApplication.TeacherId, count + 1, true, ONE_NUM + count,
									true);
							// The footer spinner is shown only after the request was issued
							// without throwing.
							llLoading.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});

			listView.setOnPullEventListener(new OnPullEventListener<ListView>() {
				@Override
				public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
					// The label shows time since lastUpdateTime, which moves forward only when a
					// pull resets, so it reports time since the last finished pull.
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime));
					if (state == State.RESET) {
						lastUpdateTime = System.currentTimeMillis();
					}
				}
			});

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ArticleListModel articleModel = (ArticleListModel) parent.getItemAtPosition(position);
					Intent intent = new Intent(getActivity(), ArticelInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString(ArticelInfoActivity.ARTICLE_ID, articleModel.articleId);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					try {
						isOver = false;
						isLoading = false;
						isFirst = true;
						// Replies of requests already in flight, such as a pending next page, are
						// counted as stale and dropped, so only this new first page replaces the
						// list.
						staleReplies = pendingRequests;
						ts.GetArticleListAsync("", BaseApplication.TeacherId, 1, true, ONE_NUM, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		// A kept view may still be attached to the container of an earlier view; Android refuses
		// to add a view that already has a parent, so it is removed first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}



	/**
	 * Fills the cover and list from the SQLite cache: the first cached article becomes the cover
	 * and the rest feed the adapter. On an empty cache both lists are cleared and the cover keeps
	 * its layout image and text.
	 */
	private void loadData() {
		@SuppressWarnings("unchecked")
		VectorArticleListModel listModel = educationSqliteDal.getEducationAticle();
		int mScreenWidth = ScreenUtils.getScreenWidth(getActivity());// 获取屏幕分辨率宽度
		LayoutParams params = listView.imgParentingCover.getLayoutParams();
		// Cover height is screen width divided by 2.4, so a 1080-pixel-wide screen gets a
		// 450-pixel-tall cover.
		params.height = (int) (mScreenWidth / 2.4);
		listView.imgParentingCover.setLayoutParams(params);
		if (listModel.size() > 0) {
			bigArticleModel = listModel.get(0);
			if (bigArticleModel.banner == null) {
				listView.imgParentingCover.setImageDrawable(getResources().getDrawable(R.drawable.load_default));
			} else {
				ImageLoader.getInstance().displayImage(bigArticleModel.banner, listView.imgParentingCover);
			}
			listView.tvTitle.setText(bigArticleModel.title);
		}
		articleModelsCount.clear();
		articleModelsCount.addAll(listModel);
		articleModels.clear();
		articleModels.addAll(listModel);
		if (articleModels.size() > 0)
			articleModels.remove(0);
		adapter.loadList(articleModels);
	}

	IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
		boolean isError = false;

		@Override
		public void Wsdl2CodeStartedRequest() {
			isLoading = true;
			pendingRequests++;
		}

		@Override
		public void Wsdl2CodeFinishedWithException(Exception ex) {
			isError = true;
			// Unless replies are being dropped after a refresh, a failed request clears isFirst,
			// so the next reply is appended instead of replacing the list.
			if (staleReplies == 0)
				isFirst = false;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void Wsdl2CodeFinished(String methodName, Object Data) {
			// Set by Wsdl2CodeEndedRequest for the reply now being delivered.
			if (staleReply)
				return;
			if (methodName.equals("GetArticleList")) {
				if (Data != null) {
					VectorArticleListModel list = (VectorArticleListModel) Data;
					// The first page after creation or a refresh replaces everything: its item 0
					// becomes the cover, the whole page is saved to the SQLite cache, and the
					// remaining items go to the adapter.
					if (isFirst) {
						isFirst = false;
						if (list.size() > 0) {
							bigArticleModel = list.get(0);
							if (bigArticleModel.banner == null) {
								listView.imgParentingCover
										.setImageDrawable(getResources().getDrawable(R.drawable.load_default));
							} else {
								ImageLoader.getInstance().displayImage(bigArticleModel.banner,
										listView.imgParentingCover);
							}
							listView.tvTitle.setText(bigArticleModel.title);
							articleModelsCount.clear();
							articleModelsCount.addAll(list);
							// 异步加载数据，展示首页数据
							articleModels.clear();
							articleModels.addAll(list);
							articleModels.remove(0);
							adapter.loadList(articleModels);

							educationSqliteDal.addEducationArticle(list);
						} else {
							articleModels.clear();
							articleModelsCount.clear();
							// An empty first page clears both lists and lets the list show
							// llEmpty.
							listView.setEmptyView(llEmpty);
						}
					} else {
						articleModels.addAll(list);
						articleModelsCount.addAll(list);
						adapter.loadList(articleModels);
					}
					// A page shorter than ONE_NUM marks the end: 20 of 20 keeps paging on, 7 of 20
					// sets isOver.
					if (list != null && list.size() < ONE_NUM) {
						isOver = true;
					}
					adapter.notifyDataSetChanged();
					llLoading.setVisibility(View.GONE);
					isLoading = false;
				}
			}
		}

		@Override
		public void Wsdl2CodeEndedRequest() {
			// Only replies counted into staleReplies at refresh are dropped; a reply ending while
			// the counter is 0 is delivered.
			pendingRequests--;
			// Runs before Wsdl2CodeFinished, which skips the reply when it is stale.
			staleReply = staleReplies > 0;
			if (staleReply)
				staleReplies--;
			if (!NetConnectUtils.isConnected(BaseApplication.getContext())) {
				BaseApplication.showErrorToast();
			}
			// After an error no reply arrives to reset the loading state, so it is reset here.
			if (isError) {
				isError = false;
				isLoading = false;
				llLoading.setVisibility(View.GONE);
			}
			if (listView != null) {
				// Stops the pull indicator whether the request succeeded or failed.
				listView.onRefreshComplete();
			}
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
