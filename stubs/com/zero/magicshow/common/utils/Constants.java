/** Stand-in for the MagicShow camera/filter library (not served by the registry): the filter list. */
package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class Constants {
    public static final MagicFilterType[] FILTER_TYPES = {
            MagicFilterType.NONE, MagicFilterType.WARM, MagicFilterType.COOL,
            MagicFilterType.ROMANCE, MagicFilterType.VINTAGE, MagicFilterType.BLACK_WHITE};
}
