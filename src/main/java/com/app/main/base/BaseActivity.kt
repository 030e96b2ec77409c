/*
 * onCreate fixes the setup order: content from setLayoutId, then initView with the saved state,
 * then initData. Both hooks can therefore find views, and initData runs after initView. initTitle
 * needs tv_title and tv_back in the layout.
 */
package com.app.main.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.yn.bus.gotos.R

abstract class BaseActivity : AppCompatActivity() {
    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    /** 标题栏（title_bar）：标题与返回 */
    protected fun initTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
    }
}
