/*
 * Builds a three-page vertical pager from two parallel arrays: TITLES gives each page's text and
 * SCREENS the activity its tap opens, both indexed by page position. The view binding is created
 * before viewPager and progressBar are used, and onDestroy releases it. The login and settings
 * buttons open their screens through the same open helper.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quavitec.read.a03.R;
import com.quavitec.read.a03.shell.com.github.baby.owspace.util.PreferenceStore;
import com.quavitec.read.a03.shell.com.github.baby.owspace.view.widget.VerticalViewPager;

/**
 * The reading app's home: a vertical pager of the reading kinds (article, audio, video), each page
 * opening its detail screen; the left and right slide buttons turn to the previous and next page.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * TITLES and SCREENS must keep the same length and order; getCount uses TITLES, so a title
     * without a matching screen would fail when its page is tapped.
     */
    private static final int[] TITLES = {R.string.shell_page_art, R.string.shell_page_audio, R.string.shell_page_video};
    private static final Class<?>[] SCREENS = {ArtActivity.class, AudioDetailActivity.class, VideoDetailActivity.class};

    VerticalViewPager viewPager;
    ProgressBar progressBar;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceStore.init(this);
        setContentView(R.layout.shell_activity_main);
        // Must come before the adapter and visibility calls below, which use fields this class
        // never assigns itself.
        unbinder = new MainActivity_ViewBinding(this, getWindow().getDecorView());
        findViewById(R.id.shell_main_login).setOnClickListener(v -> open(LoginActivityShell.class));
        findViewById(R.id.shell_main_settings).setOnClickListener(v -> open(SettingsActivity.class));
        viewPager.setAdapter(new Pages());
        progressBar.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        // The left slide steps back one page and any other view steps forward; from page 0, left
        // gives -1, and from page 2, right gives 3, and both are ignored.
        int step = v.getId() == R.id.left_slide ? -1 : 1;
        int next = viewPager.getCurrentItem() + step;
        if (next >= 0 && next < TITLES.length) {
            viewPager.setCurrentItem(next);
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText(TITLES[position]);
            page.setTextSize(32);
            page.setGravity(Gravity.CENTER);
            // The lambda captures this page's position, so each page keeps opening its own screen.
            page.setOnClickListener(v -> open(SCREENS[position]));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the test.
            return view == object;
        }
    }
}
