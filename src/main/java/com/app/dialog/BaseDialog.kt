/*
 * onCreate drops the title bar, sets getContentViewId() as content, and sizes the window to
 * setWidthScale() times screen width with wrapped height. Only then does it call init(), so init
 * can look up views. A 0.8 scale on a 1080 px wide screen gives 864 px.
 */
package com.app.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

abstract class BaseDialog(protected val mcontext: Context) : Dialog(mcontext) {
    abstract fun getContentViewId(): Int

    abstract fun init()

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        init()
    }
}
