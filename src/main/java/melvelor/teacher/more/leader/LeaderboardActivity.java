/*
 * Shows a leaderboard as three ViewPager pages, each a LeaderboardFragment built from a date
 * range. The ranges are this week from Monday to now, this month from its first day to now, and
 * the class start date to now. onCreate injects the annotated views through xUtils, sets up the
 * toolbar and the back area, then builds the ranges, the pages and the adapter. An underline view,
 * one page-count fraction of the display wide, follows paging through a scroll listener. Three
 * title labels jump straight to their page without animation.
 */
package melvelor.teacher.more.leader;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eldevio.common.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nineoldandroids.view.ViewPropertyAnimator;

import melvelor.teacher.R;
import melvelor.teacher.adapter.LeaderboardFragmentPagerAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.CourseWeekListModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * 老师端排行榜主界面
 */
@ContentView(R.layout.activity_leaderboard_teacher)
public class LeaderboardActivity extends BaseActivity {

    @ViewInject(R.id.line)
    private View line;

    @ViewInject(R.id.txt_week_leader)
    private TextView txtWeekLeader;

    @ViewInject(R.id.txt_month_leader)
    private TextView txtMonthLeader;

    @ViewInject(R.id.txt_total_leader)
    private TextView txtTotalLeader;

    @ViewInject(R.id.id_viewpager)
    private ViewPager vPager;

    /**
     * The date ranges in page order: week, month, total.
     */
    private ArrayList<CourseWeekListModel> cWeekListModels;

    /**
     * Class start and end dates read from the global variable holder. Only startDate feeds a page.
     */
    private String startDate,endDate;

    private LinearLayout retrunActivity;
    private View actionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and applies the @ContentView layout. This must come before
        // initView and initData, which use those views.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initData() {

        cWeekListModels=new ArrayList<>();
        startDate= GlobalVariable.getGlobalVariable().getStartDateForClass();//开课日期
        endDate =GlobalVariable.getGlobalVariable().getEndDateForClass();//结束日期
        addViewPager(startDate, endDate);
    }

    /**
     * @Description 待切换的页面
     * @param startDate
     * @param endDate
     */
    private void addViewPager(String startDate, String endDate)
    {
        CourseWeekListModel cWeekListModel=new CourseWeekListModel();
        cWeekListModel.setStartDate(startDate);
        // The total range also ends at the current time, not at the class end date.
        cWeekListModel.setEndDate(DateUtil.getCurrentTime());
        // Insertion order fixes the page indexes: week 0, month 1, total 2. These indexes must
        // match the setCurrentItem calls on the three labels and the underline's position.
        cWeekListModels.add(getDayTime());
        cWeekListModels.add(getMonthTime());
        cWeekListModels.add(cWeekListModel);
        ArrayList<LeaderboardFragment> fragments =new ArrayList<>();
        for (CourseWeekListModel courseWeekList: cWeekListModels){
            fragments.add(LeaderboardFragment.addInfor(courseWeekList));
        }
        LeaderboardFragmentPagerAdapter adapter=new LeaderboardFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        //给ViewPager设置适配器
        vPager.setAdapter(adapter);
        //设置可以缓存的页面数量
        vPager.setOffscreenPageLimit(3);
        //获取当前窗体宽度
        Display display = getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams lp = line.getLayoutParams();
        // Integer division, e.g. a 1080 px display with 3 pages gives 360 px per tab.
        final int width = display.getWidth()/fragments.size();
        lp.width = width;
        //把下划线的宽度设置为窗体宽度的1/3
        line.setLayoutParams(lp);
        line.requestLayout();
        //给ViewPager设置切换监听器
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                //下划线向右移动时的计算
                float tagerX=arg0*width+arg2/fragments.size();
                // A zero duration applies the translation at once, so the underline tracks the
                // finger without lagging behind.
                ViewPropertyAnimator.animate(line).translationX(tagerX).setDuration(0);
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
        //添加字体点击事件 切换页面，到相应的值。设置当前页
        txtWeekLeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vPager.setCurrentItem(0,false);
            }
        });
        txtMonthLeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vPager.setCurrentItem(1,false);
            }
        });
        txtTotalLeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vPager.setCurrentItem(2,false);
            }
        });
    }

    /**
     * Month range: from the first day of this month, formatted with date and time, up to the
     * current time.
     */
    private CourseWeekListModel getMonthTime() {//获得月份的时间
        CourseWeekListModel cWeekListModel = new CourseWeekListModel();
        String startDate = DateUtil.getFirstDayOfMonth("yyyy-MM-dd HH:mm:ss");
        String endDate = DateUtil.getCurrentTime();
        cWeekListModel.setStartDate(startDate);
        cWeekListModel.setEndDate(endDate);
        return cWeekListModel;
    }

    private CourseWeekListModel getDayTime() {//获得周的时间
        // Formats today as yyyy-MM-dd and parses it back, giving a Date for the current day. That
        // Date is passed on to find this week's Monday.
        Date date = DateUtil.stringtoDate(DateUtil.getCurrDate("yyyy-MM-dd"), "yyyy-MM-dd");//获得当前日期
        String startDate = DateUtil.getMondayOfThisWeek(date);
        String endDate = DateUtil.getCurrentTime();
        CourseWeekListModel cWeekListModel = new CourseWeekListModel();
        cWeekListModel.setStartDate(startDate);
        cWeekListModel.setEndDate(endDate);
        return cWeekListModel;
    }

    /**
     * @Description 初始化布局控件
     */
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // The class_schedule area works as a back button and closes the activity.
        retrunActivity = (LinearLayout) findViewById(R.id.class_schedule);
        retrunActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
