/*
 * Opens a screen whose title and text depend on the type extra, and fills one text view with an
 * HTML asset rendered as styled text; start() is how callers pass that type.
 */
package com.torravia.camera.photo.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torravia.camera.photo.R
import com.torravia.camera.photo.base.BaseActivity

/** Shows the privacy policy (type 0) or the user agreement (type 1) shipped in assets. */
class PrivacyActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("type", type))
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_privacy
    }

    override fun init() {
        // A missing extra counts as 0, so it shows the policy; 1 or any other value shows the
        // agreement.
        val policy = intent.getIntExtra("type", 0) == 0
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle(if (policy) "隐私政策" else "用户协议")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // use closes the reader even if reading throws; a missing asset ends init with an
        // IOException.
        val html = assets.open(if (policy) "privacy_policy.html" else "user_agreement.html")
            .bufferedReader().use { it.readText() }
        findViewById<TextView>(R.id.tv_content).text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
