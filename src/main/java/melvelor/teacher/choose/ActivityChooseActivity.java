/*
 * Shows one page per VoteListModel passed in the launching Intent, in a ViewPager backed by
 * ChooseFragmentAdapter, with each page built by ChooseVideoFragment.getInstance. onCreate must
 * call initView before initData, because initData uses mViewPager and only initView looks it up.
 * The ENROLL_POSITION extra picks the page shown first. The return button and the hardware back
 * key both just finish the activity.
 */
package melvelor.teacher.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseActivity;
import melvelor.teacher.choose.adapter.ChooseFragmentAdapter;
import melvelor.teacher.choose.model.VoteListModel;

import java.util.ArrayList;

/*
*
* 活动选择
*/

public class ActivityChooseActivity extends BaseActivity implements View.OnClickListener {

    //voteListModel
    public static final String VOTE_LIST_MODEL = "VOTE_LIST_MODEL";
    /**
     * Extra key for the index of the page to open first. Values outside the list fall back to page
     * 0.
     */
    public static final String ENROLL_POSITION = "ENROLL_POSITION";//报名Position

    private ViewPager mViewPager;
    private ChooseFragmentAdapter adapter;
    private LinearLayout mLlReturn;//返回按钮
    private RelativeLayout mRtToolbarTitle;
    private TextView mTxtTitle;

    /**
     * Filled from the VOTE_LIST_MODEL extra. It stays null when the Intent carries no extras or no
     * list under that key.
     */
    private ArrayList<VoteListModel> voteListModels = null;
    private int enrollPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        // Must run before initData, which needs the mViewPager found here.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            voteListModels = bundle.getParcelableArrayList(VOTE_LIST_MODEL);
            // getInt returns 0 when the key is absent, and 0 selects the first page.
            enrollPosition = bundle.getInt(ENROLL_POSITION);

            // An empty or missing list leaves the pager without an adapter, so no page is shown.
            if (voteListModels != null && voteListModels.size() > 0) {
                // Guards against building the fragment list a second time if initData runs again.
                if (adapter == null) {
                    ArrayList<Fragment> mTabFragmentList = new ArrayList<>();
                    for (int i = 0; i < voteListModels.size(); i++) {
                        mTabFragmentList.add(ChooseVideoFragment.getInstance(voteListModels.get(i)));
                    }

                    adapter = new ChooseFragmentAdapter(getSupportFragmentManager(), mTabFragmentList);
                    // Keeps one page on each side of the visible one alive.
                    mViewPager.setOffscreenPageLimit(1);
                    //给ViewPager设置适配器
                    mViewPager.setAdapter(adapter);


                    //设置配置选择某个页
                    if (enrollPosition != 0 && enrollPosition < voteListModels.size()) {
                        // With 3 models, an enrollPosition of 2 opens the third page. An
                        // enrollPosition of 5 fails the size check, so page 0 is used.
                        mViewPager.setCurrentItem(enrollPosition);
                    } else {
                        mViewPager.setCurrentItem(0);//设置 要看的item
                    }
                }
            }
        }
    }


    /**
     * The bundle should hold VOTE_LIST_MODEL and may hold ENROLL_POSITION.
     * FLAG_ACTIVITY_SINGLE_TOP reuses this activity when it is already on top instead of stacking
     * a new one.
     */
    public static void open(Context context, Bundle bundle) {
        if (context != null) {
            context.startActivity(new Intent(context, ActivityChooseActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtras(bundle));
        }
    }


    private void initView() {

        mLlReturn = (LinearLayout) findViewById(R.id.ll_return);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mRtToolbarTitle = (RelativeLayout) findViewById(R.id.rt_toolbar_title);

        mLlReturn.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.choose_viewPager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return:    //关闭当前activity
                close();
                break;
        }
    }

    private void close() {
        finish();
    }

    //如果点击手机的返回键, 则关闭当前的activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default handling does not also run. Every other key goes to
        // the superclass.
        if (keyCode == event.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
