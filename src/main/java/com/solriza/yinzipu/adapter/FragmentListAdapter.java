package com.solriza.yinzipu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.r;
import android.support.v4.app.u_2;

import java.util.List;

/**
 * Holds the caller's list itself, not a copy, so later changes to that list show up in getCount
 * and the item lookup.
 */
public class FragmentListAdapter extends u_2 {

    private List<Fragment> fragments;

    public FragmentListAdapter(r fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
