/*
 * Shows a permission prompt at 0.8 width with no animations. It loads a native ad into its
 * container and shows a message chosen by the type passed in. The confirm button calls the
 * listener's sure and then dismisses, while the other button only dismisses.
 */
package com.app.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.drasator.util.loadNative
import com.yn.bus.gotos.R

/***
 * 权限提示弹窗
 * */
public class PermissionPromptDialog(context: Context, type: Int): BaseDialog(context) {
    var listener: OnSelectQuitListener? = null
    private val contentViewId = R.layout.euiyfx_jjzb_biqsn
    var ttype = type
    var tcontext: Context? = context

    public interface OnSelectQuitListener {
        fun sure()
    }

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return .80f
    }

    /**
     * The stored context is cast to Activity for ad loading, so the dialog must be built with an
     * Activity.
     */
    override fun init() {
        (tcontext as Activity).loadNative(
            findViewById<FrameLayout>(R.id.votmhg_eddz),
            1
        )
        // Type 1 means camera, 2 means storage and 3 means location; any other value leaves the
        // layout's text unchanged.
        if(ttype==2){
            findViewById<TextView>(R.id.aknd_kyfmtof).text="需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
        }else if(ttype==1){
            findViewById<TextView>(R.id.aknd_kyfmtof).text="需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
        }else if(ttype==3){
            findViewById<TextView>(R.id.aknd_kyfmtof).text="需要访问您的“定位权限”，基于您的位置信息提供当地天气信息，请开启权限"
        }
        findViewById<TextView>(R.id.lqgt).setOnClickListener {
            // The listener is optional, so if none is set, confirming only closes the dialog.
            this.listener?.sure()
            this.dismiss()
        }
        findViewById<TextView>(R.id.mrnkay).setOnClickListener {
            this.dismiss()
        }
    }

    public fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

}
