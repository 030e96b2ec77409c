/*
 * show() passes type as an extra; PageActivity adds HotCityFragment only when it is 1, so any
 * other or missing type opens an empty page.
 */
package com.app.busline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

object PageLauncher {
    /** type 1：城市选择 */
    fun show(context: Context, type: Int) =
        context.startActivity(Intent(context, PageActivity::class.java).putExtra("type", type))
}

/** 承载 PageLauncher 页面的 Activity */
class PageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null && intent.getIntExtra("type", 0) == 1) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, HotCityFragment()).commit()
        }
    }
}
