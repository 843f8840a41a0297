/*
 * Hosts the attendance-duty screen, where three bottom-bar tabs switch between three fragments
 * stacked in one frame; switching hides and shows them and never replaces them. onCreate binds the
 * views, then sets the badge from the launching intent's count, then shows the first tab through
 * setDefaultSelect. While the activity is registered with EventBus (from onCreate to onDestroy),
 * matching events lower the badge count by one. A HomeworkLimitSelectModel that comes back as a
 * result under FLAG_SEL_SOURCE_TYPE is passed to each tab fragment that already exists, visible or
 * hidden.
 */
package melvelor.teacher.check_in_out_duty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.widget.txt.BadgeView;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.common.EventData;

/**
 * description:考勤值班 主界面
 */
public class CheckDutyMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; whoever starts the selection screen for this
     * result must pass the same value.
     */
    private static final int FLAG_SEL_SOURCE_TYPE = 101;

    private FrameLayout mFrameWidget;

    private ImageView mImgDayDuty;
    private TextView mTvCheckDutyDay;
    private RelativeLayout mReCheckDutyDay;
    private ImageView mImgCheckStatistics;
    private TextView mTvCheckStatistics;
    private RelativeLayout mReCheckStatistics;
    private ImageView mImgLeaveManage;
    private TextView mTvCheckDutyLeave;
    private RelativeLayout mReCheckDutyLeave;
    private LinearLayout mLlDutyBottomBar;
    /**
     * The badge text is also the counter: onEventMainThread parses it back to an int, so it must
     * hold a plain integer or an empty string.
     */
    private BadgeView mBadgeView;

    /**
     * Fragment references start null and are filled by tag lookup or creation in setDefaultSelect
     * or setSelect; null means the fragment is not in the frame yet.
     */
    private Fragment mCheckDutyOneDayFragment;
    private Fragment mCheckDutyStatisticsFragment;
    private Fragment mCheckDutyLeaveManageFragment;

    /**
     * Stays 0 when the intent has no extras or no "NEWS_COUNT" entry.
     */
    private int leaveCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_duty_main);
        // Paired with unregister in onDestroy, so events are delivered only during the activity's
        // lifetime.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Must run after initView, because it changes the selected state of the tab views bound
        // there.
        setDefaultSelect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收事件，待办数量减一
     */
    public void onEventMainThread(EventData data) {
        try {
            if (data != null) {
                // Only this event string is handled; a null strNet throws inside the try and is
                // swallowed by the catch below.
                if (data.getStrNet().equals("TYPE_EVENT_CHANGE_UPCOMING_COUNT")) {
                    // The count is read back from the badge: "3" becomes 2, and "1" becomes 0,
                    // which is shown as an empty badge. An empty badge makes parseInt throw, so
                    // further events leave it empty and the count never goes negative.
                    int newCount = Integer.parseInt(mBadgeView.getBadgeText()) - 1;
                    mBadgeView.showBadge(newCount == 0 ? "" : String.valueOf(newCount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            leaveCount = bundle.getInt("NEWS_COUNT", 0);
        }

        // A zero or negative count clears the badge text instead of showing a number.
        if (leaveCount > 0) {
            mBadgeView.showBadge(String.valueOf(leaveCount));
        } else {
            mBadgeView.showBadge("");
        }
    }

    private void initView() {
        mFrameWidget = (FrameLayout) findViewById(R.id.frame_widget);
        mImgDayDuty = (ImageView) findViewById(R.id.img_day_duty);
        mTvCheckDutyDay = (TextView) findViewById(R.id.tv_check_duty_day);
        mReCheckDutyDay = (RelativeLayout) findViewById(R.id.re_check_duty_day);
        mReCheckDutyDay.setOnClickListener(this);
        mImgCheckStatistics = (ImageView) findViewById(R.id.img_check_statistics);
        mTvCheckStatistics = (TextView) findViewById(R.id.tv_check_statistics);
        mReCheckStatistics = (RelativeLayout) findViewById(R.id.re_check_statistics);
        mReCheckStatistics.setOnClickListener(this);
        mImgLeaveManage = (ImageView) findViewById(R.id.img_leave_manage);
        mTvCheckDutyLeave = (TextView) findViewById(R.id.tv_check_duty_leave);
        mReCheckDutyLeave = (RelativeLayout) findViewById(R.id.re_check_duty_leave);
        mReCheckDutyLeave.setOnClickListener(this);
        mLlDutyBottomBar = (LinearLayout) findViewById(R.id.ll_duty_bottom_bar);
        mBadgeView = (BadgeView) findViewById(R.id.badge_view);
    }

    @Override
    public void onClick(View view) {
        // Maps each tab container to the index that setSelect expects.
        switch (view.getId()) {
            // 一日值班
            case R.id.re_check_duty_day:
                setSelect(0);
                break;
            // 考勤统计
            case R.id.re_check_statistics:
                setSelect(1);
                break;
            // 请假管理
            case R.id.re_check_duty_leave:
                setSelect(2);
                break;
            default:
                break;
        }
    }

    /**
     * 设置要显示的 View
     *
     * @param i 下标  0:一日值班 1:考勤统计 2:请假管理
     */
    public void setSelect(int i) {
        // Every fragment is hidden and every tab is unhighlighted first, so only the chosen tab
        // ends up visible and marked. Fragments created here are added without a tag, unlike those
        // added in setDefaultSelect.
        FragmentManager fm = getSupportFragmentManager();
        // 开启一个事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏所有Fragment
        hideFragment(transaction);
        // 然后将下面图片和文字都变灰
        resetImg();
        // An index other than 0, 1 or 2 commits a transaction that only hides, leaving the frame
        // blank and no tab highlighted.
        switch (i) {
            case 0:
                if (mCheckDutyOneDayFragment == null) {
                    mCheckDutyOneDayFragment = new CheckDutyOneDayFragment();
                    transaction.add(R.id.frame_widget, mCheckDutyOneDayFragment);
                } else {
                    transaction.show(mCheckDutyOneDayFragment);
                }
                mImgDayDuty.setSelected(true);
                mTvCheckDutyDay.setSelected(true);
                break;
            case 1:
                if (mCheckDutyStatisticsFragment == null) {
                    mCheckDutyStatisticsFragment = new CheckDutyStatisticsFragment();
                    transaction.add(R.id.frame_widget, mCheckDutyStatisticsFragment);
                } else {
                    transaction.show(mCheckDutyStatisticsFragment);
                }
                mImgCheckStatistics.setSelected(true);
                mTvCheckStatistics.setSelected(true);
                break;
            case 2:
                if (mCheckDutyLeaveManageFragment == null) {
                    mCheckDutyLeaveManageFragment = new CheckDutyLeaveManageFragment();
                    transaction.add(R.id.frame_widget, mCheckDutyLeaveManageFragment);
                } else {
                    transaction.show(mCheckDutyLeaveManageFragment);
                }
                mImgLeaveManage.setSelected(true);
                mTvCheckDutyLeave.setSelected(true);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw if state was already saved, but then the change
        // can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 设置 默认布局
     */
    public void setDefaultSelect() {
        // The lookup uses the class-name tags, so after recreation the fragment manager's restored
        // instances are reused instead of adding new copies on top of them.
        FragmentManager fm = getSupportFragmentManager();
        mCheckDutyOneDayFragment = fm.findFragmentByTag(CheckDutyOneDayFragment.class.getName());
        mCheckDutyStatisticsFragment = fm.findFragmentByTag(CheckDutyStatisticsFragment.class.getName());
        mCheckDutyLeaveManageFragment = fm.findFragmentByTag(CheckDutyLeaveManageFragment.class.getName());
        // 开启一个事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏所有Fragment
        hideFragment(transaction);
        // 然后将下面图片和文字都变灰
        resetImg();

        // The statistics and leave tabs are added hidden at startup, so all three fragments exist
        // from the start and changeSelectModel can reach them before the user opens those tabs.
        if (null == mCheckDutyStatisticsFragment) {
            mCheckDutyStatisticsFragment = new CheckDutyStatisticsFragment();
            transaction.add(R.id.frame_widget, mCheckDutyStatisticsFragment, CheckDutyStatisticsFragment.class.getName());
            transaction.hide(mCheckDutyStatisticsFragment);
        }

        if (null == mCheckDutyLeaveManageFragment) {
            mCheckDutyLeaveManageFragment = new CheckDutyLeaveManageFragment();
            transaction.add(R.id.frame_widget, mCheckDutyLeaveManageFragment, CheckDutyLeaveManageFragment.class.getName());
            transaction.hide(mCheckDutyLeaveManageFragment);
        }

        // The one-day tab is the only fragment left visible.
        if (mCheckDutyOneDayFragment == null) {
            mCheckDutyOneDayFragment = new CheckDutyOneDayFragment();
            transaction.add(R.id.frame_widget, mCheckDutyOneDayFragment, CheckDutyOneDayFragment.class.getName());
        } else {
            transaction.show(mCheckDutyOneDayFragment);
        }
        mImgDayDuty.setSelected(true);
        mTvCheckDutyDay.setSelected(true);

        transaction.commitAllowingStateLoss();
    }

    /**
     * 将图片和文字都变灰
     */
    private void resetImg() {
        // Clears the selected state on all six tab views, so only the tab marked afterwards
        // appears selected.
        mImgDayDuty.setSelected(false);
        mTvCheckDutyDay.setSelected(false);
        mImgCheckStatistics.setSelected(false);
        mTvCheckStatistics.setSelected(false);
        mImgLeaveManage.setSelected(false);
        mTvCheckDutyLeave.setSelected(false);
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragment(FragmentTransaction transaction) {
        // The null checks skip fragments that have not been created yet.
        if (mCheckDutyOneDayFragment != null) {
            transaction.hide(mCheckDutyOneDayFragment);
        }
        if (mCheckDutyLeaveManageFragment != null) {
            transaction.hide(mCheckDutyLeaveManageFragment);
        }
        if (mCheckDutyStatisticsFragment != null) {
            transaction.hide(mCheckDutyStatisticsFragment);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data is ignored.
        if (resultCode == RESULT_OK) {
            if (null == data) return;
            switch (requestCode) {
                case FLAG_SEL_SOURCE_TYPE:
                    // 切换选中的数据
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The key matches the one SelSourceActivity.onItemCheck puts in its
                        // result.
                        HomeworkLimitSelectModel selectModel = bundle.getParcelable("SEL_SOURCE_MODEL");
                        if (null != selectModel) {
                            changeSelectModel(selectModel);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 告诉页面 选择数据发生改变
     */
    private void changeSelectModel(@NonNull HomeworkLimitSelectModel selectModel) {
        // The instanceof test also rules out null; every existing tab fragment gets the new model,
        // whether it is shown or hidden.
        if (null != mCheckDutyOneDayFragment && mCheckDutyOneDayFragment instanceof CheckDutyOneDayFragment) {
            ((CheckDutyOneDayFragment) mCheckDutyOneDayFragment).changeSelectModel(selectModel);
        }
        if (null != mCheckDutyStatisticsFragment && mCheckDutyStatisticsFragment instanceof CheckDutyStatisticsFragment) {
            ((CheckDutyStatisticsFragment) mCheckDutyStatisticsFragment).changeSelectModel(selectModel);
        }
        if (null != mCheckDutyLeaveManageFragment && mCheckDutyLeaveManageFragment instanceof CheckDutyLeaveManageFragment) {
            ((CheckDutyLeaveManageFragment) mCheckDutyLeaveManageFragment).changeSelectModel(selectModel);
        }
    }
}
