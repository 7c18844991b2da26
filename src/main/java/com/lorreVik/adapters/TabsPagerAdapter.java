/*
 * Backs a two-page pager for the apps manager, making a new fragment for a page whenever the pager
 * asks for one.
 */
package com.lorreVik.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorreVik.fragments.InstallAppsFrag;
import com.lorreVik.fragments.SystemAppsFrag;

/**
 * The apps manager's two pages: installed apps first, system apps second.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 gets InstallAppsFrag. With getCount at 2, the only other position is 1,
        // the system apps page.
        if (position == 0) {
            return new InstallAppsFrag();
        }
        return new SystemAppsFrag();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
