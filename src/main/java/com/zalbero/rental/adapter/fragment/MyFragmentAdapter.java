/*
 * Pages a fixed array of fragments, taking each page's title from a parallel array at the same
 * index.
 */
package com.zalbero.rental.adapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class MyFragmentAdapter extends FragmentStatePagerAdapter{
    private String[] mTitles;
    private Fragment[] mFragments;

    public MyFragmentAdapter(FragmentManager fm, String[] mTitles, Fragment[] mFragments) {
        super(fm);
        this.mTitles = mTitles;
        this.mFragments = mFragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page count comes from the fragment array, so the titles array must be at least as long,
        // or this index overflows.
        return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one, and the state adapter may detach
        // and re-add it as pages change.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
