/*
 * Main screen: four bottom tabs (watermark camera, weather, notes, mine) over a pager that holds
 * one fragment per tab and cannot be swiped. init starts the map SDK, builds the tabs, then the
 * pages, and links the two. Tab index i selects page i, so the tab order in initTabs and the
 * fragment order in initPages must stay in step. It then shows ads unless they are turned off, and
 * deletes the app's temp directory.
 */
package com.torravia.camera.photo;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.baidu.mapapi.SDKInitializer;
import com.torravia.camera.photo.ad.AdActivity;
import com.torravia.camera.photo.ad.AdConfig;
import com.torravia.camera.photo.ad.AdManager;
import com.torravia.camera.photo.base.BaseFragment;
import com.torravia.camera.photo.fragment.HomeFrament;
import com.torravia.camera.photo.fragment.LogFrament;
import com.torravia.camera.photo.fragment.MineFragment;
import com.torravia.camera.photo.fragment.TianqiFragment;
import com.torravia.camera.photo.util.FileUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AdActivity {


    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    /**
     * The id comes from the pickmedialib R class, not this app's R, and the layout must contain a
     * view with that id or binding fails.
     */
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    /**
     * Pages in tab order: index i is the page shown when tab i is selected.
     */
    private ArrayList<BaseFragment> mPages;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {

        // Applies the fade animations to the transition into this activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);  // 淡入淡出

        //百度地图隐私政策同意声明
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
//在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        initTabs();
        initPages();
        showDialogAd();

        //删除temp目录
        FileUtils.deleteDirectory(App.getContext().getTempPath());
    }


    /**
     * Returns at once when AdConfig.adDisable is set. Otherwise it loads a full-screen video ad
     * only when AdConfig.vacation equals 2, and in either case places a banner in bannerView.
     */
    private void showDialogAd() {

        if (AdConfig.adDisable) return;

        if(AdConfig.vacation == 2)
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);


        showSecondPage_OneBanner(bannerView);
    }

    private void initTabs() {
        // One builder is reused for every tab. Its shared settings (bold typeface, 11sp text in
        // both states, no icon scaling) carry into each build call, and each tab sets only its own
        // drawables and text.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);

        builder.setSelectedIconScale(1f)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 11),
                        QMUIDisplayHelper.sp2px(this, 11))
                .setDynamicChangeIconColor(false);

        QMUITab segmentTab = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("水印相机").setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab segmentTab1 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("天气").setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab segmentTab2 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("笔记").setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab segmentTab4 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
                .setText("我的").setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        tabSegment.addTab(segmentTab);
        tabSegment.addTab(segmentTab1);
        tabSegment.addTab(segmentTab2);
        tabSegment.addTab(segmentTab4);
        // Refreshes the segment once, after all four tabs have been added.
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new HomeFrament());
        mPages.add(new TianqiFragment());
        mPages.add(new LogFrament());
        mPages.add(new MineFragment());

        // The adapter serves the exact fragment instances held in mPages, in the same order.
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // All four pages keep their views: the weather page's answer may arrive after a tab switch.
        viewPager.setOffscreenPageLimit(mPages.size() - 1);
        // Pages change only through tab taps, not by swiping.
        viewPager.setSwipeable(false);
        // With false, the adapter supplies no titles, so the tabs built in initTabs are kept as
        // they are.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * Serves fragments by position from the list it is given, and its count follows the list size.
     * Adding a page therefore means adding a fragment to mPages and a matching tab.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
