/*
 * Notice screen with two tabs, "我的接收" and "我的发布", each backed by a fragment in a ViewPager that is
 * linked to a TabLayout. initView finds the views and registers the tab listener that bolds the
 * selected tab's text. initData then builds the fragments and either creates the pager adapter or
 * replaces its items. The return button closes the screen, and the edit button, shown only when
 * the server permission check passes, opens AddNoticeDynamicActivity.
 */
package melvelor.teacher.notice;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.eyes.Eyes;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.common.widget.ServerPermissionsUtils;

import java.util.ArrayList;

public class NoticeDynamicActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mReReturn, mReEdit;
    private TextView mTvTitle;

    private ViewPager mPagerView;
    private TabLayout mLayoutTab;

    private AbFragmentPagerAdapter abFragmentPagerAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, -1);
        setContentView(R.layout.activity_notice_dynamic);
        // initView must run first, because initData uses mPagerView and mLayoutTab, which are
        // found there.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new NoticeMyReceiveFragment());
        fragments.add(new NoticeMyPushFragment());
        // On the first call the adapter is created and setupWithViewPager builds the tabs from it.
        // A later call keeps the adapter and swaps in new fragments and titles.
        if(abFragmentPagerAdapter == null){
            abFragmentPagerAdapter = new AbFragmentPagerAdapter(getSupportFragmentManager(),
                    fragments,
                    new String[]{"我的接收","我的发布"});
            mPagerView.setAdapter(abFragmentPagerAdapter);
            mLayoutTab.setupWithViewPager(mPagerView);
        }else {
            abFragmentPagerAdapter.changeItems(fragments, new String[]{"我的接收","我的发布"});
        }

    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("通知动态");

        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        // The edit entry keeps whatever visibility the layout gives it unless the permission check
        // returns true.
        if(ServerPermissionsUtils.moduleAddModule(1)){
            mReEdit.setVisibility(View.VISIBLE);
        }

        mPagerView = (ViewPager) findViewById(R.id.pager_view);
        mLayoutTab = (TabLayout) findViewById(R.id.layout_tab);

        mLayoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //Tab 选中之后，改变各个Tab的状态
                if(tab != null && tab.getText() != null){
                    //选中加粗
                    String tabText = tab.getText().toString().trim();
                    // The text is rebuilt as a SpannableString with one span across its whole
                    // trimmed length, bold here and normal when the tab is unselected, so a tab
                    // that loses selection also loses the bold style.
                    SpannableString spanString = new SpannableString(tabText);
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    spanString.setSpan(span, 0, tabText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spanString);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //Tab 取消选中之后，改变各个Tab的状态
                if(tab != null && tab.getText() != null){
                    //未选中不加粗
                    String tabText = tab.getText().toString().trim();
                    SpannableString spanString = new SpannableString(tabText);
                    StyleSpan span = new StyleSpan(Typeface.NORMAL);
                    spanString.setSpan(span, 0, tabText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spanString);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (i == com.ejhttpupload.R.id.re_edit) {
            // FLAG_ACTIVITY_SINGLE_TOP reuses AddNoticeDynamicActivity if it is already on top of
            // the task instead of stacking another copy.
            startActivity(new Intent(this, AddNoticeDynamicActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

}
