/*
 * Builds the main screen: a ViewPager holding three fragments for the alarm, sleep and nap tabs,
 * kept in step with a bottom navigation bar. initData() sets a translucent status bar and then
 * wires navigation before pages, because setupNavigation() assigns the viewPager that setupPages()
 * configures. Selecting a navigation item moves the pager to the matching page, and swiping the
 * pager marks the matching item. Both directions use the same mapping of alarm, sleep and nap to
 * indexes 0, 1 and 2.
 */
package com.syveria.childclock;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syveria.childclock.base.BaseActivity;
import com.syveria.childclock.fragment.AlarmFragment;
import com.syveria.childclock.fragment.LightOpFragment;
import com.syveria.childclock.fragment.SettingFragment;
import com.syveria.childclock.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ViewPager viewPager;

    private ArrayList<Fragment> fragments;

    private TabPagerAdapter pagerAdapter;

    private AlarmFragment alarmFragment;

    private LightOpFragment lightFragment;

    private SettingFragment napFragment;

    private BottomNavigationView navigationView;

    /**
     * The fragments are created once here and handed to the adapter, which returns these same
     * instances rather than new ones.
     */
    private void setupPages() {
        alarmFragment = AlarmFragment.newInstance("alarm tab");
        lightFragment = LightOpFragment.newInstance("light tab");
        napFragment = SettingFragment.newInstance("nap tab");

        fragments = new ArrayList<>();
        fragments.add(alarmFragment);
        fragments.add(lightFragment);
        fragments.add(napFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        // With three pages, an offscreen limit of 3 keeps every page attached while another tab is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new TabPageChangeListener());
    }

    private BottomNavigationView tabNavigation;

    private void setupNavigation(){
        tabNavigation = findViewById(R.id.tabs_rg);
        viewPager = findViewById(R.id.mainViewPager);
        // Returning true displays the tapped item as selected; an id outside the three cases
        // returns false and leaves the selection unchanged.
        tabNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.alarm:
                    viewPager.setCurrentItem(0);
                    return true;

                case R.id.sleep:
                    viewPager.setCurrentItem(1);
                    return true;
                case R.id.nap:
                    viewPager.setCurrentItem(2);
                    return true;
            }
            return false;
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        navigationView = findViewById(R.id.tabs_rg);
        // A null tint list stops the bar from tinting item icons, so they show their own colors.
        navigationView.setItemIconTintList(null);
        setupNavigation();
        setupPages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initStatusBar() {
        StatusBarHelper.setStatusBarColor(activity, ContextCompat.getColor(context, android.R.color.transparent));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the same three ids to the same pages, but with smooth scrolling, for a RadioGroup
        // listener.
        switch (checkedId) {
            case R.id.alarm:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.sleep:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.nap:
                viewPager.setCurrentItem(2, true);
                break;
        }
    }

    /**
     * Serves the prebuilt fragment list in order: position n returns the fragment at index n, so
     * page order follows the order in which setupPages() added them.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        /**
         * Keeps the bottom bar in step with swipes; a position outside 0 to 2 leaves it unchanged.
         */
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    tabNavigation.setSelectedItemId(R.id.alarm);
                    break;
                case 1:
                    tabNavigation.setSelectedItemId(R.id.sleep);
                    break;
                case 2:
                    tabNavigation.setSelectedItemId(R.id.nap);
                    break;
            }
        }

        public void onPageScrollStateChanged(int state) {

        }

    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on the main screen
    }
}
