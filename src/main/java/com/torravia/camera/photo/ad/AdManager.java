/*
 * Keeps one shared instance whose activity field each caller sets through setActivity just before
 * asking for an ad, and every request reads that field. Banners and feeds are loaded into a given
 * container by ExpressListener, which swaps the rendered view in. Video requests go through
 * loadVideo, which reports whether a load was started. When it was not, showVideoAd runs the close
 * callback itself; otherwise the SDK listener runs it on error or when the video closes.
 */
package com.torravia.camera.photo.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads banner, feed and video ads through the ad SDK for the current activity. Without a ready SDK,
 * an ad id or an ad, nothing is shown and a video's close callback runs at once.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private Activity activity;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    private TTAdNative adNative(String codeId) {
        // A missing activity, an empty code id or an SDK that is not yet ready each return null,
        // which callers treat as no ad.
        if (activity == null || TextUtils.isEmpty(codeId) || !TTAdManagerHolder.isInitAndReady()) return null;
        return TTAdManagerHolder.get().createAdNative(activity);
    }

    private AdSlot slot(String codeId, FrameLayout container) {
        // The slot width is in dp: the container's width, or the screen width when there is no
        // container. For example, 1080 px at density 3.0 is 360 dp. Height 0 is passed as the
        // accepted height.
        float width = UIUtils.px2dip(activity, container == null ? UIUtils.getScreenWidthInPx(activity) : container.getWidth());
        return new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(width, 0).build();
    }

    public void showBanner(FrameLayout container) {
        TTAdNative ad = adNative(AdConfig.getBannerCodeId());
        if (ad != null) ad.loadBannerExpressAd(slot(AdConfig.getBannerCodeId(), container), new ExpressListener(container));
    }

    public void showFeed(FrameLayout container) {
        TTAdNative ad = adNative(AdConfig.getFeedCodeId());
        if (ad != null) ad.loadNativeExpressAd(slot(AdConfig.getFeedCodeId(), container), new ExpressListener(container));
    }

    /** The main screen's full-screen video, shown once loaded; closing it finishes the activity if asked. */
    public void loadFullVideoAd(boolean finishOnClose) {
        // The host is captured now, so a later setActivity call does not change which activity is
        // finished.
        Activity host = activity;
        loadVideo(AdConfig.getDialogCodeId(), () -> AdActivity.lastShowDialog = System.currentTimeMillis(), () -> {
            if (finishOnClose) host.finish();
        });
    }

    /**
     * A video ad, at most one per AdActivity.AdDelay while onlyOneVideo; onClose runs when it closes,
     * or at once when ads are off or no ad comes.
     */
    public void showVideoAd(Runnable onClose) {
        // With AdDelay 60000 and the last video shown 30000 ms ago, 30000 < 60000, so it is too
        // soon and onClose runs at once without loading anything.
        boolean tooSoon = AdActivity.onlyOneVideo
                && System.currentTimeMillis() - AdActivity.lastWatchVideo < AdActivity.AdDelay;
        if (AdConfig.adDisable || tooSoon || !loadVideo(AdConfig.getVideoCodeId(),
                () -> AdActivity.lastWatchVideo = System.currentTimeMillis(), onClose)) {
            onClose.run();
        }
    }

    private boolean loadVideo(String codeId, Runnable onShow, Runnable onClose) {
        TTAdNative ad = adNative(codeId);
        // Returning false tells showVideoAd to run onClose itself; once this returns true, the
        // listener below owns that call.
        if (ad == null) return false;
        Activity host = activity;
        ad.loadFullScreenVideoAd(slot(codeId, null), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                onClose.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd video) {
                // The show time is stamped before the video is shown, so the spacing check in
                // showVideoAd counts from when a video was displayed.
                onShow.run();
                video.setFullScreenVideoAdInteractionListener(onClose::run);
                video.showFullScreenVideoAd(host);
            }
        });
        return true;
    }

    private static class ExpressListener implements TTAdNative.NativeExpressAdListener {
        private final FrameLayout container;

        ExpressListener(FrameLayout container) {
            this.container = container;
        }

        @Override
        public void onError(int code, String msg) {
            // A failed load clears the container, removing any earlier ad view.
            container.removeAllViews();
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // An empty result leaves the container as it was; only the first ad is used.
            if (ads == null || ads.isEmpty()) return;
            View view = ads.get(0).getExpressAdView();
            container.removeAllViews();
            container.addView(view);
            ads.get(0).render();
        }
    }
}
