package com.velsaren.sudo.adapters;

import android.support.v4.a.j;
import android.support.v4.a.o;
import android.support.v4.a.s;

import java.util.List;

public class MoreAppsPagerAdapter extends s {

    /**
     * Held as passed, not copied; list order is page order.
     */
    List<j> fragments;

    public MoreAppsPagerAdapter(o fm, List<j> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public j a(int position) {
        // An out-of-range position throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
