/*
 * Shows the guide texts from a string array as ViewPager pages, adding and removing each page view
 * itself. Only the last page shows the enter button, which clears the first-login flag, opens the
 * login screen and closes this one.
 */
package melvelor.teacher.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;

/**
 * First-run pages, opened by SplashActivity while GlobalVariable's first-login flag is set. The
 * last page's button clears the flag (later starts skip the guide) and opens LoginActivity.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The array's length sets the page count.
        final String[] pages = getResources().getStringArray(R.array.guide_pages);
        ViewPager pager = findViewById(R.id.vp_guide);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without attaching, because the adapter adds the view to the container
                // itself below.
                View page = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide_page, container, false);
                ((TextView) page.findViewById(R.id.tv_guide_page)).setText(pages[position]);
                Button enter = page.findViewById(R.id.btn_guide_enter);
                // With three pages, only position 2 shows the button.
                enter.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
                enter.setOnClickListener(v -> enter());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages the pager discards, so off-screen pages are not kept.
                container.removeView((View) object);
            }
        });
    }

    private void enter() {
        // The flag is cleared before leaving, so later launches skip the guide.
        GlobalVariable.getGlobalVariable().setIsFirstLogin(false);
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing keeps Back on the login screen from returning to the guide.
        finish();
    }
}
