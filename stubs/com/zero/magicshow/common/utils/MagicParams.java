/** Stand-in for the MagicShow camera/filter library (not served by the registry): library context. */
package com.zero.magicshow.common.utils;

import android.content.Context;

public class MagicParams {
    public static Context context;
}
