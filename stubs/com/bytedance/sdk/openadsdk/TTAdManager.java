package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle (CSJ) ad SDK, not served by the registry: an ad service, so it loads no ad. */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
