/*
 * Shows a dialog at 0.8 width, with no enter or exit animation, that loads two mixed native ads
 * into its two containers when both BasisTask switches are on, and otherwise closes itself. The
 * close button and the switch-off branch both go through the overridden dismiss, which tells the
 * registered listener before the base dismissal runs.
 */
package com.app.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.androidx.basis.BasisTask
import com.drasator.util.loadMixRNative
import com.yn.bus.gotos.R

/***
 * 原生广告弹窗
 * */
class NativeAdDialog(mcontext: Context) : BaseDialog(mcontext) {
    /**
     * The context is cast to Activity for ad loading, so it must be an Activity whenever both
     * switches are on.
     */
    override fun init() {
        findViewById<ImageView>(R.id.iksqhfw).setOnClickListener {
            dismiss()
        }

        // 两个开关都开启时才加载广告，否则直接关闭
        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
            (mcontext as Activity).loadMixRNative(findViewById<FrameLayout>(R.id.kjlws_badiyxu), 1, 1)
            (mcontext as Activity).loadMixRNative(findViewById<FrameLayout>(R.id.ycriy), 1, 2)
        } else {
            dismiss()
        }
    }

    interface DismissListener {
        /**
         * 弹窗消失
         */
        fun onDismiss()
    }

    private var mListener: DismissListener? = null

    fun setDismissListener(listener: DismissListener) {
        mListener = listener
    }

    override fun dismiss() {
        // The listener runs before super.dismiss, so it also hears closes caused by a switch being
        // off. Each call to setDismissListener replaces the earlier listener.
        if (mListener != null) mListener!!.onDismiss()
        super.dismiss()
    }

    override fun getContentViewId(): Int {
        return R.layout.lpfykzh_vtaivs
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return .8f
    }

}
