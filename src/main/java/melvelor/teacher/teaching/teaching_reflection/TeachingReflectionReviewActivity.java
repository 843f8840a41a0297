/*
 * Shows one review page per pending reflection id in a swipeable pager. The ids arrive as a string
 * list under NOTE_REVIEW_ID_S, where the list screen puts them. initData builds one
 * TeachingReflectionReviewFragment per id, in list order, and hands them to an
 * AbFragmentPagerAdapter. A missing or empty list leaves the pager without an adapter, so the
 * screen shows no pages.
 */
package melvelor.teacher.teaching.teaching_reflection;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eldevio.common.base.BaseActivity;

import melvelor.teacher.R;
import melvelor.teacher.teaching.adapter.AbFragmentPagerAdapter;

import java.util.ArrayList;

public class TeachingReflectionReviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bundle key for the id list; callers must store an ArrayList of strings under it.
     */
    public static final String NOTE_REVIEW_ID_S = "NOTE_REVIEW_ID_S";
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private ViewPager mViewPager;
    private ArrayList<String> noteReviews;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_reflection_review);
        // initView must run first because initData sets the adapter on mViewPager.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.noteReviews = bundle.getStringArrayList(NOTE_REVIEW_ID_S);
            if (noteReviews != null && noteReviews.size() > 0) {
                ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
                for (String noteReviewId : noteReviews) {
                    // Each fragment is created from its id alone through getInstance.
                    fragmentArrayList.add(TeachingReflectionReviewFragment.getInstance(noteReviewId));
                }
                if (fragmentArrayList.size() > 0) {
                    AbFragmentPagerAdapter pagerAdapter = new AbFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
                    mViewPager.setAdapter(pagerAdapter);
                }
            }
        }
    }

    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("审阅反思");

        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("编辑");

        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);

        mViewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case com.ejhttpupload.R.id.re_edit:
                break;
        }
    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

}
