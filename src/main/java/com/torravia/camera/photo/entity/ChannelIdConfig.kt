/*
 * Maps the app's channel string resource to an integer id.
 */
package com.torravia.camera.photo.entity

import com.torravia.camera.photo.App
import com.torravia.camera.photo.R

object ChannelIdConfig {

    private val values = hashMapOf(
            "huawei" to 8,
            "vivo" to 9,
            "xiaomi" to 11,
            "oppo" to 12,
            "tecent" to 13,
            "wandoujia" to 14,
            "three" to 15,
            "baidu" to 16,
            "meizu" to 17
    )

    @JvmStatic
    fun getValue(): Int? {
        // Returns null when the channel string matches none of the nine keys; matching is exact
        // and case-sensitive.
        return values.get(App.getContext().getString(R.string.channel))
    }

}
