/*
 * Builds the home screen's grid of module tiles and shows it in a ViewPager with a bar indicator.
 * Each build asks ServerPermissionsUtils which modules to show, turns counts of open tasks into
 * tile badges, cuts the tile list into pages of eight, and wraps each page in a
 * HomeItemConsignFragment. The first build installs a new HomeItemFPagerAdapter. Later builds,
 * triggered by changeItemNews or clearItemNewsAll, hand fresh pages to that same adapter. A
 * page-change listener keeps the indicator's highlighted bar on the visible page.
 */
package melvelor.teacher.home.consign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eldevio.common.utils.DisplayUtils;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.check_in_out_duty.ui.CheckDutyMainActivity;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.familytasks.FamilyListActivity;
import melvelor.teacher.home.adapter.HomeItemFPagerAdapter;
import melvelor.teacher.home.ui.HomeItemConsignFragment;
import melvelor.teacher.model.TaskModel;
import melvelor.teacher.more.attendance.ui.AttendanceActivity;
import melvelor.teacher.more.attendance.ui.manage.AttendanceManageActivity;
import melvelor.teacher.notice.NoticeDynamicActivity;
import melvelor.teacher.observation.ui.ObservationActivity;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;
import melvelor.teacher.thermometer_monitor.ui.ThermometerMonitorActivity;
import melvelor.teacher.works.WorksActivity;
import melvelor.teacher.year_book_theme.ui.YearBookThemeListActivity;

import java.util.ArrayList;

/**
 * Description: 首页item控制器
 */
public class HomeItemConsign {
    /**
     * Key of the open-task count a module's screen gets (HomeItemConsignFragment passes it, CheckDutyMainActivity reads it).
     */
    public static final String NEWS_COUNT = "NEWS_COUNT";

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final ViewPager viewPager;
    /**
     * Holds one indicator bar per page; it may be null, and then both indicator methods return
     * without doing anything.
     */
    private final LinearLayout linearLayout;

    public HomeItemConsign(FragmentActivity activity,
                           FragmentManager fragmentManager,
                           ViewPager viewPager,
                           LinearLayout linearLayout,
                           RelativeLayout viewPagerLayout) {
        this.viewPager = viewPager;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.linearLayout = linearLayout;
        // The first build runs before the page listener is added and gets no task list, so every
        // badge starts at zero.
        initHomeItemData(null);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlighted bar to the page the user swiped to.
                changeIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 改变某一个item新闻数量
     *
     * @param taskModelArrayList item信息集
     */
    public void changeItemNews(ArrayList<TaskModel> taskModelArrayList) {
        // Rebuilds every page instead of patching one tile, so module permissions are read again
        // too; a null or empty list gives all-zero badges.
        initHomeItemData(taskModelArrayList);
    }

    public void clearItemNewsAll() {
        /* 这里清除item红点 传null 重新刷新item 即可 */
        initHomeItemData(null);
    }

    /**
     * 改变指示。
     */
    private void changeIndicator(int position) {
        if (linearLayout == null) {
            return;
        }

        int count = linearLayout.getChildCount();

        if (count == 0) {
            return;
        }

        if (position > count) {
            return;
        }

        // Exactly one bar, the one at position, ends up selected and every other bar is cleared.
        for (int i = 0; i < count; i++) {
            View view = linearLayout.getChildAt(i);
            if (i == position) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    /**
     * 初始化指示器。
     *
     * @param count 指示器个数。
     */
    private void initIndicator(int count) {
        if (linearLayout == null) {
            return;
        }

        // Old bars are removed first so that repeated builds do not stack extra bars onto the row.
        linearLayout.removeAllViews();
        // Each bar is 25dp wide and 3dp tall, and all bars share this one params object.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity,25),DisplayUtils.dp2px(activity,3));

        for (int i = 0; i < count; i++) {
            View view = new View(activity);
            view.setLayoutParams(layoutParams);
            // The selector drawable supplies the bar's look for the selected and unselected states
            // that changeIndicator sets.
            view.setBackgroundResource(R.drawable.selector_home_item_indicator);
            view.setSelected(false);
            linearLayout.addView(view);
        }
    }

    /**
     * 初始化HomeItem数据
     * 这里显示最新消息（如有）
     *
     * @param arrayList 信息集
     */
    private void initHomeItemData(ArrayList<TaskModel> arrayList) {
        ArrayList<HomeItemModel> itemModels = getItemModel(arrayList);

        // With no permitted modules, the pager and the indicator are left exactly as they were.
        if (itemModels.size() == 0) {
            return;
        }

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        int itemNum = 0;

        // Eight or fewer tiles fit on one page, and this branch builds no indicator.
        if (itemModels.size() <= 8) {
            fragmentArrayList.add(HomeItemConsignFragment.getInstance(itemModels));
        } else {
            // Rounds the page count up: 10 tiles give 10/8*8 = 8, and 10 > 8, so 2 pages. 16 tiles
            // give 16, which is not greater, so 2 pages.
            if (itemModels.size() > (itemModels.size() / 8 * 8)) {
                itemNum = (itemModels.size() / 8) + 1;
            } else {
                itemNum = itemModels.size() / 8;
            }

            // A single page gets no indicator bars.
            if (itemNum > 1) {
                initIndicator(itemNum);
            }

            for (int i = 0; i < itemNum; i++) {
                ArrayList<HomeItemModel> itemModelArrayList = new ArrayList<>(); // 存放8个itemModel
                // Takes tiles off the front of itemModels until the page holds eight or the list
                // runs out, so itemModels is used up. With 10 tiles, page one takes 8 and page two
                // takes the last 2.
                while (itemModels.size() > 0) {
                    itemModelArrayList.add(itemModels.get(0));
                    itemModels.remove(0);

                    if (itemModelArrayList.size() == 8) {
                        break;
                    }
                }

                fragmentArrayList.add(HomeItemConsignFragment.getInstance(itemModelArrayList));
            }
        }

        // The adapter is created only on the first build; the cast expects any adapter already on
        // this pager to be a HomeItemFPagerAdapter.
        HomeItemFPagerAdapter fPagerAdapter = (HomeItemFPagerAdapter) viewPager.getAdapter();
        if (fPagerAdapter == null) {
            viewPager.setAdapter(new HomeItemFPagerAdapter(fragmentManager, fragmentArrayList));
            viewPager.setCurrentItem(0);
            // Sets the indicator directly so the first bar is highlighted as soon as the adapter
            // is installed.
            changeIndicator(0);
        } else {
            fPagerAdapter.changeItems(fragmentArrayList);
            // Keeps the user on the page they were viewing and highlights that page's bar again.
            viewPager.setCurrentItem(viewPager.getCurrentItem());
            changeIndicator(viewPager.getCurrentItem());
        }
    }

    /**
     * 获取在首页要显示的item信息集
     *
     * @param taskModelArrayList 一些整合信息。（用于判断首页的任务新闻）
     */
    private ArrayList<HomeItemModel> getItemModel(ArrayList<TaskModel> taskModelArrayList) {
        // Badge counts come only from tasks of type 3 and type 6; tasks of any other type are
        // ignored.
        int _3 = 0; // 通知
        int _6 = 0; // 出勤

        if (taskModelArrayList != null && taskModelArrayList.size() > 0) {

            for (int i = 0; i < taskModelArrayList.size(); i++) {
                TaskModel taskModel = taskModelArrayList.get(i);
                switch (taskModel.getTaskType()) {
                    case 3: // 通知
                        _3++;
                        break;

                    case 6: // 出勤
                        _6++;
                        break;
                }
            }
        }

        // Tiles appear on screen in the order of these checks, not in the order of the module
        // numbers.
        ArrayList<HomeItemModel> arrayList = new ArrayList<>();

        if (ServerPermissionsUtils.moduleModule(1)) {
            // Badges are capped at 99, so 120 tasks of type 3 show as 99.
            arrayList.add(new HomeItemModel("通知动态", NoticeDynamicActivity.class, R.drawable.icon_notification_dynamic, Math.min(_3, 99)));
        }

        if (ServerPermissionsUtils.moduleModule(2)) {
            arrayList.add(new HomeItemModel("幼儿出勤", CheckDutyMainActivity.class, R.drawable.home_sign_duty, Math.min(_6, 99)));
        }

        if (ServerPermissionsUtils.moduleModule(3)) {
            arrayList.add(new HomeItemModel("教学计划", TeacherPlanActivity.class, R.drawable.icon_teach_plan, 0));
        }

        if (ServerPermissionsUtils.moduleModule(4)) {
            arrayList.add(new HomeItemModel("儿童记录", ObservationActivity.class, R.drawable.icon_j_record_statistics, 0));
        }

        if (ServerPermissionsUtils.moduleModule(5)) {
            arrayList.add(new HomeItemModel("班级相册", ClassAlbumActivity.class, R.drawable.icon_class_recording, 0));
        }

        if (ServerPermissionsUtils.moduleModule(17)) {
            // Module 17 opens the management screen when the manage permission is also granted,
            // and the plain screen otherwise; both tiles use the same name and icon.
            if (ServerPermissionsUtils.moduleManageModule(17)) {
                arrayList.add(new HomeItemModel("教师考勤", AttendanceManageActivity.class, R.drawable.home_t_attendance, 0));
            } else {
                arrayList.add(new HomeItemModel("教师考勤", AttendanceActivity.class, R.drawable.home_t_attendance, 0));
            }
        }

        if (ServerPermissionsUtils.moduleModule(18)) {
            arrayList.add(new HomeItemModel("成长大事记", YearBookThemeListActivity.class, R.drawable.icon_yb_memorabilia, 0));
        }

        if (ServerPermissionsUtils.moduleModule(8)) {
            arrayList.add(new HomeItemModel("幼儿作品", WorksActivity.class, R.drawable.home_works, 0));
        }

        if (ServerPermissionsUtils.moduleModule(6)) {
            arrayList.add(new HomeItemModel("体温监测", ThermometerMonitorActivity.class, R.drawable.icon_body_temperature_monitor, 0));
        }

        if (ServerPermissionsUtils.moduleModule(7)) {
            arrayList.add(new HomeItemModel("家庭小任务", FamilyListActivity.class, R.drawable.icon_family_task, 0));
        }


        return arrayList;
    }
}
