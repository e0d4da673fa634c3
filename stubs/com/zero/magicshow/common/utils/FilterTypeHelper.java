/** Stand-in for the MagicShow camera/filter library (not served by the registry): filter thumbnails and names. */
package com.zero.magicshow.common.utils;

import com.zero.magicshow.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class FilterTypeHelper {
    public static int FilterType2Thumb(MagicFilterType type) {
        switch (type) {
            case WARM: return R.mipmap.magic_filter_warm;
            case COOL: return R.mipmap.magic_filter_cool;
            case ROMANCE: return R.mipmap.magic_filter_romance;
            case VINTAGE: return R.mipmap.magic_filter_vintage;
            case BLACK_WHITE: return R.mipmap.magic_filter_black_white;
            default: return R.mipmap.magic_filter_none;
        }
    }

    public static String FilterType2Name(MagicFilterType type) {
        switch (type) {
            case WARM: return "暖阳";
            case COOL: return "清冷";
            case ROMANCE: return "浪漫";
            case VINTAGE: return "怀旧";
            case BLACK_WHITE: return "黑白";
            default: return "原图";
        }
    }
}
