package com.torravia.camera.photo.ad;

import android.view.View;
import android.widget.FrameLayout;

import com.torravia.camera.photo.base.BaseActivity;
import com.torravia.camera.photo.base.BaseFragment;

/**
 * Base of the pages that show ads: a feed ad, and a video ad that always ends in fragmentAdClose().
 */
public abstract class AdFragment extends BaseFragment {

    public void showFeedAd(FrameLayout feedView) {
        if (AdConfig.adDisable || feedView == null) return;
        // Ads load against the host set in onAttach. Before attach it is null, so adNative returns
        // null and nothing shows.
        AdManager.getInstance().setActivity(activity).showFeed(feedView);
    }

    public void showVideoAd() {
        AdManager.getInstance().setActivity(activity).showVideoAd(this::fragmentAdClose);
    }

    /** Runs when the video ad has closed, or at once when no ad is shown. */
    protected void fragmentAdClose() {
    }

    public void showErrorTip(View view, String msg) {
        // Tips need a BaseActivity host. Under any other activity the message is dropped.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showErrorTip(view, msg);
        }
    }
}
