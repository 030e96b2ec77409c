/*
 * Subclasses supply onSure and optionally onCancel. BaseDialog calls init after the layout is set;
 * init fills the texts and wires both buttons, at 80% of screen width with no animations. The sure
 * button dismisses only when dismissOnSure is true, so a dialog can stay open, while the cancel
 * button always runs onCancel and then dismisses.
 */
package com.app.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.TextView
import com.yn.bus.gotos.R

/** 标题、内容与两个按钮的确认弹窗（dialog_confirm）；cancelText 为 null 时只有确定按钮 */
abstract class ConfirmDialog(
    context: Context,
    private val title: String,
    private val message: String,
    private val sureText: String = "确定",
    private val cancelText: String? = "取消",
    private val dismissOnSure: Boolean = true
) : BaseDialog(context) {
    abstract fun onSure()

    open fun onCancel() {}

    override fun getContentViewId() = R.layout.dialog_confirm

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale() = .8f

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<TextView>(R.id.tv_sure).let {
            it.text = sureText
            it.setOnClickListener {
                onSure()
                if (dismissOnSure) dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_cancel).let {
            // A gone view takes no taps, so the listener below only matters when cancelText is
            // set.
            if (cancelText == null) it.visibility = View.GONE else it.text = cancelText
            it.setOnClickListener {
                onCancel()
                dismiss()
            }
        }
    }
}
