/*
 * Adds CollectFragment over the content view only on a fresh start; after recreation the fragment
 * manager restores the existing one.
 */
package com.app.main.collection

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.busline.CollectFragment

/** 我的收藏（桌面快捷方式进入） */
class CollectionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, CollectFragment()).commit()
        }
    }
}
