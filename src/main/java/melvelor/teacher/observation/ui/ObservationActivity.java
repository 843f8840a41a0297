/*
 * Hosts three observation screens in one content frame and switches between them from a three-tab
 * bottom bar. onCreate binds the views and click listeners first, then reads the starting tab
 * index from the launching intent's extras (default 0) and shows that tab through selectTabUi.
 * Every tab switch, whether from the intent or from a click, goes through selectTabUi. It hides
 * each fragment already created, clears all tab highlights, then adds or shows the fragment for
 * the index and highlights its icon and label. Fragments are created only when first needed and
 * are kept afterwards, so a screen keeps its state while hidden.
 */
package melvelor.teacher.observation.ui;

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

import com.eldevio.common.base.BaseActivity;

import melvelor.teacher.R;

public class ObservationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key whose int value picks the tab shown at launch; it is read only in intData.
     */
    public static final String TYPE = "TYPE";
    private FrameLayout mIdContent;
    private ImageView mImgObservationDay;
    private TextView mTvObservationDay;
    private ConstraintLayout mCObservationDay;
    private ImageView mImgObservation;
    private TextView mTvObservation;
    private ConstraintLayout mCObservation;
    private ConstraintLayout mCBottomBar;
    private ImageView mImgObservationCourse;
    private TextView mTvObservationCourse;
    private ConstraintLayout mCObservationCourse;
    private int type = 0;//0 表示班级观察，1 表示课程观察，2 表示观察记录
    private Fragment observationGroupSetFragment;//班级观察
    private Fragment observationRecordFragment;//观察记录
    private Fragment observationCourseFragment;//观察课程

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation);
        // initView must run before intData, because selectTabUi sets the selected state on the tab
        // views that initView looks up.
        initView();
        intData();
    }

    private void intData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // An index outside 0 to 2 matches no branch in selectTabUi, so every fragment ends up
            // hidden and no tab is highlighted.
            type = bundle.getInt(TYPE,0);
        }
        selectTabUi(type);
    }

    private void initView() {

        // Only the three tab containers get click listeners; the icon and text inside each are
        // used only to show the selected state.
        mIdContent = (FrameLayout) findViewById(R.id.id_content);
        mImgObservationDay = (ImageView) findViewById(R.id.img_observation_day);
        mTvObservationDay = (TextView) findViewById(R.id.tv_observation_day);
        mCObservationDay = (ConstraintLayout) findViewById(R.id.c_observation_day);
        mCObservationDay.setOnClickListener(this);
        mImgObservation = (ImageView) findViewById(R.id.img_observation);
        mTvObservation = (TextView) findViewById(R.id.tv_observation);
        mCObservation = (ConstraintLayout) findViewById(R.id.c_observation);
        mCObservation.setOnClickListener(this);
        mCBottomBar = (ConstraintLayout) findViewById(R.id.c_bottom_bar);
        mImgObservationCourse = (ImageView) findViewById(R.id.img_observation_course);
        mTvObservationCourse = (TextView) findViewById(R.id.tv_observation_course);
        mCObservationCourse = (ConstraintLayout) findViewById(R.id.c_observation_course);
        mCObservationCourse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The c_observation container opens index 2 and c_observation_course opens index 1, so the
        // index, not the view order, picks the fragment.
        if(v.getId() == R.id.c_observation_day){
            selectTabUi(0);
        }else if(v.getId() == R.id.c_observation){
            selectTabUi(2);
        }else if(v.getId() == R.id.c_observation_course){
            selectTabUi(1);
        }
    }

    /**
     * 用于选中每一个标签时的ui显示
     */
    private void selectTabUi( int index) {
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated these fields start null while the fragment manager may
        // still hold the earlier fragments, so they are looked up by tag first; otherwise new
        // copies would be added on top of the restored ones.
        if (observationGroupSetFragment == null) {
            observationGroupSetFragment = fm.findFragmentByTag("group_set");
        }
        if (observationCourseFragment == null) {
            observationCourseFragment = fm.findFragmentByTag("course");
        }
        if (observationRecordFragment == null) {
            observationRecordFragment = fm.findFragmentByTag("record");
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding everything before adding or showing leaves only the chosen fragment visible in
        // id_content; a fragment added later in this same transaction is not in a field yet, so it
        // is not hidden.
        hideFragment(transaction);
        resetImg();
        if(index == 0) {
            if (observationGroupSetFragment == null) {
                observationGroupSetFragment = new ObservationGroupSetFragment();
                // This tag is the one searched for above, which ties the new fragment to later
                // lookups after recreation.
                transaction.add(R.id.id_content, observationGroupSetFragment, "group_set");
            } else {
                transaction.show(observationGroupSetFragment);
            }
            mImgObservationDay.setSelected(true);
            mTvObservationDay.setSelected(true);
        }

        if(index == 1) {
            if (observationCourseFragment == null) {
                observationCourseFragment = new ObservationCourseFragment();
                transaction.add(R.id.id_content, observationCourseFragment, "course");
            } else {
                transaction.show(observationCourseFragment);
            }
            mImgObservationCourse.setSelected(true);
            mTvObservationCourse.setSelected(true);
        }
        if(index == 2) {
            if (observationRecordFragment == null) {
                observationRecordFragment = new ObservationRecordFragment();
                transaction.add(R.id.id_content, observationRecordFragment, "record");
            } else {
                transaction.show(observationRecordFragment);
            }
            mImgObservation.setSelected(true);
            mTvObservation.setSelected(true);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, and then this change may be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }
    /**重设所有图标状态*/
    private void resetImg(){
        // Clears both icon and label of all three tabs so the caller can then mark just one.
        mImgObservationDay.setSelected(false);
        mTvObservationDay.setSelected(false);
        mImgObservation.setSelected(false);
        mTvObservation.setSelected(false);
        mImgObservationCourse.setSelected(false);
        mTvObservationCourse.setSelected(false);
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction 当前的Fragment事务
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Only fragments that were already created are hidden; null fields are skipped because
        // hide needs a real fragment.
        if (observationGroupSetFragment != null) {
            transaction.hide(observationGroupSetFragment);
        }
        if (observationCourseFragment != null) {
            transaction.hide(observationCourseFragment);
        }
        if (observationRecordFragment != null) {
            transaction.hide(observationRecordFragment);
        }
    }
}
