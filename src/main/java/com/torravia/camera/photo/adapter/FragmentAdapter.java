/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentPagerAdapter. Page titles are
 * optional and are used only when their count matches the fragment count.
 */
package com.torravia.camera.photo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torravia.camera.photo.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of throwing.
     */
    public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> list) {
        super(fm);
        this.fragments = list;
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
    }

    /**
     * Titles may be null; getPageTitle then falls back to the superclass title.
     */
    public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> list, ArrayList<String> titles) {
        super(fm);
        this.fragments = list;
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list; position must be below getCount.
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With a mismatched title list, for example 3 fragments and 2 titles, every page uses the
        // default title instead of indexing past the end of the titles.
        if (titles == null || titles.size() != fragments.size()) {
            return super.getPageTitle(position);
        } else {
            return titles.get(position);
        }
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
