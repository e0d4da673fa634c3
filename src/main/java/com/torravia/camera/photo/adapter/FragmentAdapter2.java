/*
 * Serves a prebuilt list of fragments to a ViewPager2 through FragmentStateAdapter, and can bind a
 * TabLayout to that pager with optional titles. Build it from a hosting Fragment or
 * FragmentActivity, set it on the pager, then call setupWithViewPager.
 */
package com.torravia.camera.photo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.torravia.camera.photo.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {
    private final ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    /**
     * The list is stored without a null check, so callers must pass a non-null list for
     * createFragment and getItemCount to work.
     */
    public FragmentAdapter2(Fragment fragment, ArrayList<BaseFragment> list) {
        super(fragment);
        this.fragments = list;
    }

    public FragmentAdapter2(Fragment fragment, ArrayList<BaseFragment> list, ArrayList<String> titles) {
        super(fragment);
        this.fragments = list;
        this.titles = titles;
    }

    public FragmentAdapter2(FragmentActivity activity, ArrayList<BaseFragment> list) {
        super(activity);
        this.fragments = list;
    }

    public FragmentAdapter2(FragmentActivity activity, ArrayList<BaseFragment> list, ArrayList<String> titles) {
        super(activity);
        this.fragments = list;
        this.titles = titles;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one; position runs from 0 to
        // getItemCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public void setupWithViewPager(TabLayout tabLayout, ViewPager2 viewPager) {
        // The true argument makes the mediator rebuild tabs when the adapter's data changes. Tabs
        // get text only when titles match the fragment count one to one; otherwise they stay
        // without text.
        new TabLayoutMediator(tabLayout, viewPager, true, (tab, position) -> {
            if (titles != null && titles.size() == fragments.size()) tab.setText(titles.get(position));
        }).attach();
    }

}
