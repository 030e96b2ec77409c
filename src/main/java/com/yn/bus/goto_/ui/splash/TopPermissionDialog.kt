/*
 * Full-screen dialog that explains why a permission is needed. The title, text and image are
 * chosen from code each time it is shown.
 */
package com.yn.bus.goto_.ui.splash

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.yn.bus.gotos.R

class TopPermissionDialog(private val mContext: Context, var code: Int) : Dialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_top_permission)
        // Half-transparent black backdrop; together with the MATCH_PARENT layout it dims the whole
        // screen.
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun show() {
        // The layout is inflated in onCreate, which the first show triggers, so super.show() must
        // come before findViewById or the lookups return null.
        super.show()
        // Code 1 shows the camera explanation and code 3 the location one. Any other code keeps
        // the layout's defaults.
        when (code) {
            1 -> {
                findViewById<TextView>(R.id.tv_title)!!.text = "相机权限使用说明"
                findViewById<TextView>(R.id.tv_content)!!.text = "用于拍摄图片和视频，请开启权限，方便您继续使用功能"
                findViewById<ImageView>(R.id.im_image)!!.setImageResource(R.mipmap.im_permission_carme)
            }
            3 -> {
                findViewById<TextView>(R.id.tv_title)!!.text = "位置权限使用说明"
                findViewById<TextView>(R.id.tv_content)!!.text = "基于您的位置信息提供当地天气信息，请开启"
                findViewById<ImageView>(R.id.im_image)!!.setImageResource(R.mipmap.im_permission_location)
            }
        }
    }
}
