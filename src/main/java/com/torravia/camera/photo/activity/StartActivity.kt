/*
 * Entry screen that shows the privacy dialog and then opens LauncherActivity, finishing itself so
 * it does not stay behind the launcher.
 */
package com.torravia.camera.photo.activity

import com.torravia.camera.photo.R
import com.torravia.camera.photo.base.BaseActivity
import com.torravia.camera.photo.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }

    override fun init() {
        // When showPrivacy returns false, nothing waits on the listener and the launcher opens at
        // once. A negative click only finishes this screen.
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                override fun onNegtiveClick() {
                    finish()
                }
            })) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
