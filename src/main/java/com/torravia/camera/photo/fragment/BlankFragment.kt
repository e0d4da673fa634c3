/*
 * Supplies R.layout.fragment_blank to BaseFragment as its layout id and adds no widget setup of
 * its own.
 */
package com.torravia.camera.photo.fragment

import com.torravia.camera.photo.R
import com.torravia.camera.photo.base.BaseFragment

class BlankFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }

    override fun initKotlinWidget() {
    }
}
