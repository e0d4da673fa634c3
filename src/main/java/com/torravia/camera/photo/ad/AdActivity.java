package com.torravia.camera.photo.ad;

import android.view.View;
import android.widget.FrameLayout;

import com.torravia.camera.photo.base.BaseActivity;

/**
 * Base of the screens that show ads: banners, and a video ad that always ends in adCloseCallBack().
 */
public abstract class AdActivity extends BaseActivity {
    /** When the last video ad closed (ms). */
    public static long lastWatchVideo = 0L;
    /** When the last dialog ad was shown (ms). */
    public static long lastShowDialog = 0L;
    /** While true, at most one video ad is shown per AdDelay. */
    public static boolean onlyOneVideo = true;
    /** Time between two video ads, in ms; set by the config server's adDelay (minutes). */
    public static int AdDelay = 0;

    /**
     * Does nothing when ads are off or there is no container.
     */
    public void showSecondPage_OneBanner(FrameLayout bannerView) {
        if (AdConfig.adDisable || bannerView == null) return;
        AdManager.getInstance().setActivity(this).showBanner(bannerView);
    }

    public void showSecondPageAd_TwoBanner(FrameLayout bannerView, View second) {
        showSecondPage_OneBanner(bannerView);
        // The second banner loads only if it is a different FrameLayout; null and other views are
        // skipped.
        if (second instanceof FrameLayout && second != bannerView) {
            showSecondPage_OneBanner((FrameLayout) second);
        }
    }

    public void showVideoAd() {
        // Subclasses continue their flow in adCloseCallBack, which runs whether or not an ad was
        // shown.
        AdManager.getInstance().setActivity(this).showVideoAd(this::adCloseCallBack);
    }

    /** Runs when the video ad has closed, or at once when no ad is shown. */
    protected void adCloseCallBack() {
    }
}
