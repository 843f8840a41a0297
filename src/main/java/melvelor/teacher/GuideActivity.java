/*
 * Builds the pager in code with no layout: an anonymous adapter makes PAGES plain pages, each
 * showing its number, and only the last page gets an enter button. enter writes the preference
 * flag, opens LoginActivity and finishes, so back from sign-in does not return here.
 */
package melvelor.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import melvelor.teacher.login.LoginActivity;

/**
 * First-run pages of the legacy start, shown by SplashActivity while pref_isfirst (in prefLogin)
 * is unset. The last page's button stores pref_isfirst false, so later starts skip the guide, and
 * opens sign-in.
 */
public class GuideActivity extends Activity {
	private static final int PAGES = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				LinearLayout page = new LinearLayout(GuideActivity.this);
				page.setOrientation(LinearLayout.VERTICAL);
				page.setGravity(Gravity.CENTER);
				TextView number = new TextView(GuideActivity.this);
				// Positions are 0-based, so page 0 reads 1 / 3.
				number.setText((position + 1) + " / " + PAGES);
				page.addView(number);
				// Only the last page (position 2 with three pages) gets the button; changing PAGES
				// moves it.
				if (position == PAGES - 1) {
					Button enter = new Button(GuideActivity.this);
					enter.setText("立即进入");
					enter.setOnClickListener(v -> enter());
					page.addView(enter);
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the page built by instantiateItem, which returned the view itself as the
				// page key.
				container.removeView((View) object);
			}
		});
		setContentView(pager);
	}

	private void enter() {
		// apply writes the flag asynchronously; the value is set before LoginActivity starts.
		getSharedPreferences(BaseApplication.PREF_LOGIN, MODE_PRIVATE).edit().putBoolean(BaseApplication.PREF_ISFIRST, false).apply();
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
