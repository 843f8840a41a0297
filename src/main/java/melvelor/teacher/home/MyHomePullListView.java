/*
 * Extends the pull-to-refresh list so that, while its styled attributes are handled, it builds the
 * home screen header and attaches it to the wrapped ListView. The header is a frame holding a
 * hidden start-side loading layout above the inflated home_activity_header layout, whose widgets
 * are kept in public fields for the owning screen to fill and wire up. Those fields are assigned
 * only when list extras are enabled, so otherwise they stay null.
 */
package melvelor.teacher.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import melvelor.teacher.R;

/**
 * 自定义PullListView
 */
public class MyHomePullListView extends PullToRefreshListView
{

	public MyHomePullListView(Context context)
	{
		super(context);

	}

	public MyHomePullListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	public MyHomePullListView(Context context, PullToRefreshBase.Mode mode)
	{
		super(context, mode);

	}

	public MyHomePullListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle)
	{
		super(context, mode, animStyle);

	}

	private LoadingLayout mFooterLoadingView;
	private FrameLayout mLvFooterLoadingFrame;
	public TextView tvEmpty;
	private boolean mListViewExtrasEnabled;
	private LoadingLayout mHeaderLoadingView;
	public ImageView imgParentingCover;
	public RelativeLayout rtBigArticle;
	public TextView tvBigTitle;


	public TextView tvTotalImage;
	public TextView tvTodayImage;
	public TextView tvTodayVideo;
	public TextView tvTotalVideo;
	public TextView tvTodaySign;
	public TextView tvTotalSign;
	public TextView tvTodayGood;
	public TextView tvTotalGood;
	
	public LinearLayout llSign;
	public LinearLayout llPhoto;
	public LinearLayout llVideo;
	public LinearLayout llGood;
	

	@Override
	protected void handleStyledAttributes(TypedArray a)
	{
		super.handleStyledAttributes(a);
		
		// 样式属性索引 14：是否启用列表头尾扩展
		mListViewExtrasEnabled = a.getBoolean(14,true);
		

		if (mListViewExtrasEnabled)
		{

			// The loading layouts and the inflated header all share lp: full width, height
			// wrapping content, centred horizontally.
			final FrameLayout frame = new FrameLayout(getContext());
			final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

			mHeaderLoadingView = createLoadingLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_START, a);
			mHeaderLoadingView.setVisibility(View.GONE);
			frame.addView(mHeaderLoadingView, lp);

			final LayoutInflater inflater = LayoutInflater.from(getContext());
			// Inflating with a null parent drops the root layout params from the XML; the view
			// takes lp when it is added to the frame below.
			final View view = inflater.inflate(R.layout.home_activity_header, null);

			imgParentingCover =(ImageView)view.findViewById(R.id.img_parenting_knowledge);
			tvBigTitle= (TextView)view.findViewById(R.id.tv_article_big_title);
			tvTotalImage = (TextView)view.findViewById(R.id.show_total_img_tv);
			tvTodayImage = (TextView)view.findViewById(R.id.show_today_imgCount_tv);
			tvTodayVideo = (TextView)view.findViewById(R.id.show_today_videoCount_tv);
			tvTotalVideo = (TextView)view.findViewById(R.id.show_total_video_tv);
			tvTodaySign = (TextView)view.findViewById(R.id.show_today_SignCount_tv);
			tvTotalSign = (TextView)view.findViewById(R.id.show_total_Sign_tv);
			tvTodayGood= (TextView)view.findViewById(R.id.show_today_goodCount_tv);
			tvTotalGood = (TextView)view.findViewById(R.id.show_total_good_tv);
			rtBigArticle= (RelativeLayout)view.findViewById(R.id.rt_article);
			
			llSign=(LinearLayout)view.findViewById(R.id.ll_home_Sign);
			llPhoto= (LinearLayout)view.findViewById(R.id.ll_home_photo);
			llVideo= (LinearLayout)view.findViewById(R.id.ll_home_video);
			llGood= (LinearLayout)view.findViewById(R.id.ll_home_good);
			
			tvEmpty = (TextView)view.findViewById(R.id.tv_header_empty);

			frame.addView(view, lp);

			ListView lv = getRefreshableView();
			// Added as a non-selectable header, so it does not report item clicks, and the
			// ListView counts it in item positions, shifting adapter rows by the number of
			// headers.
			lv.addHeaderView(frame, null, false);

			mLvFooterLoadingFrame = new FrameLayout(getContext());
			// The footer loading layout is built for the end direction and kept hidden inside
			// mLvFooterLoadingFrame with the same lp.
			mFooterLoadingView = createLoadingLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_END, a);
			mFooterLoadingView.setVisibility(View.GONE);
			mLvFooterLoadingFrame.addView(mFooterLoadingView, lp);
		

			// 样式属性索引 13：刷新时是否允许滚动
			if (!a.hasValue(13))
			{
				// Applied only when the attribute is absent, so an explicit value set in XML still
				// wins.
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

	

}
