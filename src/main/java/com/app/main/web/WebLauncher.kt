/*
 * Opens WebActivity with url, title and type passed as Intent extras; WebActivity reads them back
 * to set its title and choose what the WebView loads.
 */
package com.app.main.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.app.main.base.BaseActivity
import com.yn.bus.gotos.R

object WebLauncher {
    /** type 1：url 原样打开；否则 url 为协议名，打开 assets 中的页面 */
    fun showWeb1(context: Context, url: String, title: String, type: Int = 0) = context.startActivity(
        Intent(context, WebActivity::class.java).putExtra("url", url).putExtra("title", title).putExtra("type", type)
    )
}

class WebActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) = initTitle(intent.getStringExtra("title") ?: "")

    override fun initData() {
        val url = intent.getStringExtra("url") ?: ""
        findViewById<WebView>(R.id.web_view).loadUrl(
            if (intent.getIntExtra("type", 0) == 1) url else "file:///android_asset/$url.html"
        )
    }
}
