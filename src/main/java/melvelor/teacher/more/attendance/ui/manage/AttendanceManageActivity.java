/*
 * Hosts two switchable tabs in one frame container, each backed by a fragment that is created on
 * its first selection and afterwards only hidden or shown. onCreate sets the layout, binds the
 * views in initView, recovers any fragments the fragment manager already holds by tag, then
 * selects tab 0. Each selection clears the highlight on both icon and label pairs, hides every
 * fragment that exists, then adds or shows the chosen one in a single transaction and highlights
 * its pair. Clicks on the two tab layouts reach the same selection method through onClick.
 * initView must run before any selection, because selection dereferences the bound views.
 */
package melvelor.teacher.more.attendance.ui.manage;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.eldevio.common.base.BaseActivity;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;

public class AttendanceManageActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mFrameLayout;
    private ImageView mImgAttendanceMBCover;//考勤管理背景
    private TextView mTvAttendanceManage;//考勤管理
    private ConstraintLayout mConstraintAttendanceManage;//考勤管理 布局
    private ImageView mImgAttendanceMineBCover;//我的考勤背景
    private TextView mTvMineAttendance;//我的考勤
    private ConstraintLayout mConstraintAttendanceMine;//我的考勤 布局
    //底部导航条
    private ConstraintLayout mConstraintBottomBar;
    private Fragment attendanceManageFragment;//考勤管理fragment
    private Fragment attendanceMineFragment;//我的考勤fragment

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_manage);
        initView();
        // After the activity is recreated, the fragment manager restores fragments added earlier,
        // so finding them by tag stops selectTabUi from adding a duplicate. On a fresh start both
        // lookups return null. The tags must match the ones passed to add.
        attendanceManageFragment = getSupportFragmentManager().findFragmentByTag("attendance_manage");
        attendanceMineFragment = getSupportFragmentManager().findFragmentByTag("attendance_mine");
        //默认选中考勤管理
        selectTabUi(0);
    }

    /**
     * 切换显示不同的ui 0：考勤管理 1：我的考勤
     *
     * @param position
     */
    private void selectTabUi(int position) {
        //重置选中状态
        restView();
        // Hiding, adding and showing all go into one transaction, so the tab switch is committed
        // as a single step.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        //隐藏所有fragment
        hideFragment(fragmentTransaction);
        // No default branch: any position other than 0 or 1 leaves every fragment hidden and no
        // tab highlighted, but the transaction is still committed.
        switch (position) {
            case 0:
                if (attendanceManageFragment == null) {
                    attendanceManageFragment = new AttendanceManageFragment();
                    fragmentTransaction.add(R.id.frame_layout, attendanceManageFragment, "attendance_manage");
                    // Caps the new fragment's lifecycle at STARTED, so it does not move on to
                    // RESUMED. The cap is set only when the fragment is added; later show calls do
                    // not change it.
                    fragmentTransaction.setMaxLifecycle(attendanceManageFragment, Lifecycle.State.STARTED);
                } else {
                    fragmentTransaction.show(attendanceManageFragment);
                }
                mImgAttendanceMBCover.setSelected(true);
                mTvAttendanceManage.setSelected(true);
                break;
            case 1:
                if (attendanceMineFragment == null) {
                    //初始化我的考勤fragment
                    attendanceMineFragment = AttendanceFragment.getInstance(GlobalVariable.getGlobalVariable().getTeacherId(), GlobalVariable.getGlobalVariable().getTeacherName(),GlobalVariable.getGlobalVariable().getSchoolId(),true);
                    fragmentTransaction.add(R.id.frame_layout, attendanceMineFragment, "attendance_mine");
                    fragmentTransaction.setMaxLifecycle(attendanceMineFragment, Lifecycle.State.STARTED);
                } else {
                    fragmentTransaction.show(attendanceMineFragment);
                }
                mImgAttendanceMineBCover.setSelected(true);
                mTvMineAttendance.setSelected(true);
                break;
        }
        // Commits even if the activity's state has already been saved, accepting that this change
        // may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void restView() {
        mImgAttendanceMBCover.setSelected(false);
        mTvAttendanceManage.setSelected(false);
        mImgAttendanceMineBCover.setSelected(false);
        mTvMineAttendance.setSelected(false);
    }

    /**
     * Hides both fragments, including the one about to be shown. The show call later in the same
     * transaction makes that one visible again. Fragments not created yet are skipped by the null
     * checks.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (attendanceManageFragment != null) {
            fragmentTransaction.hide(attendanceManageFragment);
        }
        if (attendanceMineFragment != null) {
            fragmentTransaction.hide(attendanceMineFragment);
        }
    }

    private void initView() {
        mFrameLayout = findViewById(R.id.frame_layout);
        mImgAttendanceMBCover = findViewById(R.id.img_attendance_m_b_cover);
        mTvAttendanceManage = findViewById(R.id.tv_attendance_manage);
        mConstraintAttendanceManage = findViewById(R.id.constraint_attendance_manage);
        mConstraintAttendanceManage.setOnClickListener(this);
        mImgAttendanceMineBCover = findViewById(R.id.img_attendance_mine_b_cover);
        mTvMineAttendance = findViewById(R.id.tv_mine_attendance);
        mConstraintAttendanceMine = findViewById(R.id.constraint_attendance_mine);
        mConstraintAttendanceMine.setOnClickListener(this);
        mConstraintBottomBar = findViewById(R.id.constraint_bottom_bar);
    }

    /**
     * The method you wish to be called on a click event.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Maps the clicked layout's id to a tab index. Any other id is ignored.
        int i = v.getId();
        if (i == R.id.constraint_attendance_manage) {
            selectTabUi(0);
        } else if (i == R.id.constraint_attendance_mine) {//我的考勤
            selectTabUi(1);
        }
    }
}
