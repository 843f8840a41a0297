/*
 * Builds the education news screen: a horizontally scrolling row of category tabs over a ViewPager
 * holding one NewsFragment per category, with a sliding indicator under the tabs. onCreateView
 * first builds tabs from categories cached in EducationSqliteDal, then requests the list from the
 * server; the first successful non-empty reply rebuilds both tabs and pages and is written back to
 * the cache. Tab clicks and page changes keep the selected title style, the indicator offset and
 * the tab scroll in step through MyOnPageChangeListener. The loading image and its animation are
 * held in static fields shared with a static Handler, so other code can show or hide the loader
 * through getHandler().
 */
package melvelor.teacher.education.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.method.ArticleUrlMethod;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.sqlitedal.EducationSqliteDal;

import java.util.ArrayList;

/**
 * 教育资讯
 */

public class EducationFragment extends Fragment implements View.OnClickListener {

    private View view;
    /**
     * Message 0 shows the loading image and starts its animation, message 1 hides and stops it;
     * any message is ignored while either static field is null, which is the case before the first
     * request starts and after onDestroy clears them.
     */
    static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (imgLoading == null || animationDrawable == null)
                return;
            switch (msg.what) {
                case 0:
                    imgLoading.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                    break;
                case 1:
                    imgLoading.setVisibility(View.GONE);
                    animationDrawable.stop();
                    break;
            }
        }
    };
    private HorizontalScrollView mHorizontalScrollView;
    private ViewPager pager;
    private ArrayList<Fragment> fragments;
    // 屏幕宽高
    private int mScreenWidth, mWidth;
    private DisplayMetrics dm;

    private ImageView mImageView;
    private LinearLayout mLinearLayout;
    // 记录当前第几个fragment
    private int currentFragmentIndex;
    private RelativeLayout reIndicator;
    private boolean isFrist = true;
    /**
     * Static, so the last created view's loading image is the one every instance and the handler
     * act on.
     */
    private static ImageView imgLoading;
    private static AnimationDrawable animationDrawable;
    private EducationSqliteDal dal;
    private ArrayList<DicModel> diclistData;
    private int count;
    private ArrayList<TextView> textViews;
    private final String SHARE_POSITION = "share_position";
    private final String KEY_BEGIN_POSITION = "key_begin_position";
    private final String KEY_END_POSITION = "key_end_position";
    /**
     * True while the pager is settling after a swipe, which stops onPageScrolled from moving the
     * indicator.
     */
    private boolean isEnd;// 结束
    private int beginPosition;// 起始位置
    private int endPosition;// 结束位置
    /**
     * Pixel width of one tab slot; a page index times this gives the indicator offset, e.g. page 3
     * on a 180 slot is 540.
     */
    private int item_width;
    /**
     * Set to 0 by both setup paths, so it adds nothing to the offsets it is summed with.
     */
    private int subtractWidth;

    /**
     * True only until the first onPause, so onResume restores the saved indicator position only
     * when coming back to the screen.
     */
    private boolean isCreate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取屏幕宽度
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        dal = new EducationSqliteDal(getActivity());
        diclistData = new ArrayList<DicModel>();
        mScreenWidth = dm.widthPixels;
        isCreate = true;
        textViews = new ArrayList<>();
        Log.d("EducationFragment","onCreate");
        // mWidth sizes the tabs and the indicator, while mScreenWidth feeds item_width, the step
        // used to move the indicator.
        mWidth = ScreenUtils.getScreenWidth(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("EducationFragment", "onCreateView");
        // The view is inflated once and reused on later onCreateView calls, so tabs, pages and the
        // network request are set up only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.education_fragment_activity, null);
            mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_view);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.hsv_content);
            reIndicator = (RelativeLayout) view.findViewById(R.id.re_indicator);
            pager = (ViewPager) view.findViewById(R.id.education_pager);
            mImageView = (ImageView) view.findViewById(R.id.img1);
            imgLoading = (ImageView) view.findViewById(R.id.education_loading);
            getLocalData();
            gettitleData(ArticleUrlMethod.getNewsTypeList());
        }
        // A reused view may still be attached to its old container; Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 获取本地数据
     */
    private void getLocalData() {
        diclistData.clear();
        ArrayList<DicModel> temp = dal.getEducationTitleList();
        // With an empty cache nothing is built here and the tabs appear only once the server list
        // arrives.
        if (temp.size() > 0) {
            // The indicator is a sixth of the width, like each tab. On a 1080-pixel screen it is
            // 180 for any number of categories.
            int itemCount = temp.size() > 6 ? 6 : temp.size();
            diclistData.addAll(temp);
            count = diclistData.size();
            // 每个选项占的宽度
            item_width = (int) (mScreenWidth / 6.0 + 0.5);
            reIndicator.getLayoutParams().width = mWidth / 6;
            subtractWidth = 0;
            // 初始化tab
            initNav();
            initViewPager();
        }
    }


    /**
     * 设置导航栏
     */
    private void initNav() {
        textViews.clear();
        mLinearLayout.removeAllViews();
        // Each tab is a RelativeLayout a sixth of mWidth wide with its title centred, so more than
        // six categories overflow and need the scroll view.
        for (int i = 0; i < count; i++) {
            RelativeLayout relativeLayout = new RelativeLayout(BaseApplication.getContext());
            TextView textView = new TextView(BaseApplication.getContext());
            textView.setText(diclistData.get(i).getDisplayName());
            textView.setTextAppearance(getContext(), R.style.Education_Unselect_Title);
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(textView, lParams);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth / 6, LinearLayout.LayoutParams.MATCH_PARENT);
            mLinearLayout.addView(relativeLayout, layoutParams);
            relativeLayout.setOnClickListener(this);
            // The tag holds the tab's index, which onClick uses as both the page number and the
            // index into textViews.
            relativeLayout.setTag(i);
            textViews.add(textView);
            mImageView.setVisibility(View.VISIBLE);
        }
        // Needs at least one category; both callers only reach here when the list is non-empty.
        textViews.get(0).setTextAppearance(getContext(), R.style.Education_Select_Title);
    }

    /**
     * 设置ViewPager
     */
    private void initViewPager() {
        // Each page gets its category id under "titleId", which getItemId also reads to tell the
        // pages apart.
        fragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bundle b = new Bundle();
            b.putString("titleId", diclistData.get(i).getId());
            // 实例化一个Fragment并封装成Bundle传递
            NewsFragment fragment = new NewsFragment();
            fragment.setArguments(b);
            fragments.add(fragment);
        }

        // FragmentPagerAdapter looks up existing fragments by container id and item id, which
        // combines the position with the category id, so an existing fragment is reattached only
        // for the same category.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
                getChildFragmentManager(), fragments);
        pager.setAdapter(adapter);

        ViewPager.OnPageChangeListener pagerChangeListener = new MyOnPageChangeListener();
        pager.addOnPageChangeListener(pagerChangeListener);
        pager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        // Jumps to the page without smooth scrolling; onPageSelected still runs, moving the
        // indicator and restyling the titles again.
        resetTextTitle();
        pager.setCurrentItem((Integer) view.getTag(), false);
        textViews.get((Integer) view.getTag()).setTextAppearance(getContext(), R.style.Education_Select_Title);
    }

    private void resetTextTitle() {
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextAppearance(getContext(), R.style.Education_Unselect_Title);
        }
    }

    /**
     * 新闻类别列表
     *
     * @param url
     */
    void gettitleData(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                imgLoading.setVisibility(View.VISIBLE);
                animationDrawable = (AnimationDrawable) imgLoading.getBackground();
                animationDrawable.start();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                // Status 1 means the data field holds the category list as JSON; any other status
                // shows a toast and hides the loader.
                if (resultModel.getResponseStatus() == 1) {
                    String json = resultModel.getData();
                    GsonBuilder gb = new GsonBuilder();
                    // Registers StringNullAdapter for every String field of DicModel while the
                    // list is parsed.
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson g = gb.create();
                    ArrayList<DicModel> list;
                    list = g.fromJson(json, new TypeToken<ArrayList<DicModel>>() {
                    }.getType());
                    if (list == null)
                        return;

                    // Only the first reply rebuilds the tabs; this branch does not hide the
                    // loading image, which is left to message 1 on the static handler.
                    if (isFrist) {
                        isFrist = false;
                        if (list.size() > 0) {
                            diclistData.clear();
                            diclistData.addAll(list);
                            count = diclistData.size();
                            // 每个选项占的宽度
                            int itemCount = list.size() > 6 ? 6 : list.size();
                            item_width = (int) (mScreenWidth / 6.0 + 0.5);
                            reIndicator.getLayoutParams().width = mWidth / 6;
                            subtractWidth = 0;
                            // 初始化tab
                            initNav();
                            initViewPager();
                            dal.addEducationTitleList(diclistData);
                        }
                        else {
                            diclistData.clear();
                        }
                    } else {
                        // Later replies only append to diclistData; tabs and pages are not rebuilt
                        // and the cache is not updated.
                        diclistData.addAll(list);
                    }
                } else {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                    if (imgLoading != null && animationDrawable != null) {
                        imgLoading.setVisibility(View.GONE);
                        animationDrawable.stop();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                if (imgLoading != null && animationDrawable != null) {
                    imgLoading.setVisibility(View.GONE);
                    animationDrawable.stop();
                }
            }
        });
    }


    /**
     * Lets other classes send 0 or 1 to show or hide the loader of the current view.
     */
    public static Handler getHandler() {
        return handler;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(getActivity());
        Log.d("EducationFragment", "onResume");
        // onPageSelected saves its last indicator move in shared preferences; replaying it with
        // zero duration puts the indicator back under the selected tab on return.
        if (!isCreate) {
            int beginSP = (Integer) SPUtils.get(getActivity(), SHARE_POSITION,
                    KEY_BEGIN_POSITION, 0);
            int endSP = (Integer) SPUtils.get(getActivity(), SHARE_POSITION,
                    KEY_END_POSITION, 0);
            // A TranslateAnimation moves only the drawing, not the layout, so every move must give
            // its start offset, and fillAfter keeps the indicator at the end offset.
            Animation animation = new TranslateAnimation(beginSP, endSP, 0f, 0f);
            animation.setFillAfter(true);
            animation.setDuration(0);
            reIndicator.startAnimation(animation);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
        // From here on onResume treats the screen as being revisited.
        isCreate = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared statics only when they still point at this instance's view, so a newer
        // instance's loader is not dropped.
        if (view != null && imgLoading == view.findViewById(R.id.education_loading)) {
            imgLoading = null;
            animationDrawable = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pages come from a list built up front; the adapter only serves them by index.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fm;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        private ArrayList<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public long getItemId(int position) {
            String titleId = String.valueOf(fragments.get(position).getArguments().getString("titleId"));
            // Position goes into the upper 32 bits and the category id's hash into the lower 32,
            // e.g. position 2 gives 8589934592 plus the hash; a missing id is hashed as the text
            // "null".
            return ((long) position << 32) | (titleId.hashCode() & 0xffffffffL);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and re-add every page whenever the
            // adapter reports a data change.
            return POSITION_NONE;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            // Starts from endPosition, where dragging last left the indicator, and ends on the
            // selected tab's slot, e.g. page 2 with 180-pixel slots ends at 360.
            int fromPosition = subtractWidth + endPosition;
            int toPosition = subtractWidth + item_width * arg0;
            SPUtils.put(getActivity(), SHARE_POSITION, KEY_BEGIN_POSITION, fromPosition);
            SPUtils.put(getActivity(), SHARE_POSITION, KEY_END_POSITION, toPosition);
            Animation animation = new TranslateAnimation(fromPosition, toPosition, 0f, 0f);
            beginPosition = item_width * arg0;
            currentFragmentIndex = arg0;
            animation.setFillAfter(true);
            animation.setDuration(0);
            reIndicator.startAnimation(animation);
            // Scrolls so the tab before the selected one is at the left edge, e.g. page 3 scrolls
            // to 360; for page 0 the negative offset is clamped to 0 by the scroll view.
            mHorizontalScrollView.smoothScrollTo((currentFragmentIndex - 1)
                    * item_width, 0);
            resetTextTitle();
            textViews.get(arg0).setTextAppearance(getContext(), R.style.Education_Select_Title);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // While dragging, the indicator follows the finger: swiping toward the next page from
            // current page 1 with offset 0.5 gives 180 + 90 = 270, and toward the previous page
            // (position 0, offset 0.5) gives 180 − 90 = 90.
            if (!isEnd) {
                if (currentFragmentIndex == arg0) {
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * arg1);
                }
                if (currentFragmentIndex == arg0 + 1) {
                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - arg1));
                }

                Animation animation = new TranslateAnimation(
                        subtractWidth + beginPosition, subtractWidth + endPosition, 0f, 0f);
                animation.setFillAfter(true);
                animation.setDuration(0);// 设置持续时间
                reIndicator.startAnimation(animation);

                mHorizontalScrollView.invalidate();
                // The next frame's move starts where this one ended.
                beginPosition = endPosition;
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // ViewPager reports 1 for dragging and 2 for settling; other states are ignored.
            if (arg0 == 1) {
                isEnd = false;
            } else if (arg0 == 2) {
                isEnd = true;
                beginPosition = currentFragmentIndex * item_width;
                // Once settling toward the current index, the indicator jumps to that tab's slot
                // and endPosition is reset so the next drag starts there.
                if (pager.getCurrentItem() == currentFragmentIndex) {
                    mImageView.clearAnimation();
                    Animation animation = new TranslateAnimation(
                            subtractWidth + endPosition, subtractWidth + currentFragmentIndex * item_width, 0f, 0f);
                    animation.setFillAfter(true);
                    animation.setDuration(1);
                    reIndicator.startAnimation(animation);
                    mHorizontalScrollView.invalidate();
                    endPosition = currentFragmentIndex * item_width;
                }
            }

        }
    }
}
