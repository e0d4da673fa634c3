/** Stand-in for the MagicShow camera/filter library (not served by the registry): filter types. */
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE, WARM, COOL, ROMANCE, VINTAGE, BLACK_WHITE
}
