/*
 * FragmentStatePagerAdapter over a caller-supplied list of fragments; the page count and each page
 * come straight from that list, which is held by reference and not copied.
 */
package com.velsaren.sudo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MoreAppsPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;

    public MoreAppsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
