/*
 * A user who has already agreed goes straight to MainActivity; otherwise a dialog that cannot be
 * cancelled asks for consent. Agreeing saves the flag, which also switches Config on, then opens
 * MainActivity. Declining finishes without saving, so the dialog returns on the next launch.
 */
package com.yn.bus.goto_.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.app.main.MainActivity
import com.drasator.util.AgreementState

/** 启动页：未同意协议时先弹出用户协议与隐私政策 */
class SplashActivityZs : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AgreementState.isAgree()) {
            toMain()
            return
        }
        AlertDialog.Builder(this)
            .setTitle("用户协议与隐私政策")
            .setMessage("欢迎使用公交出行！请您仔细阅读《用户协议》和《隐私政策》，我们会按照协议收集和使用您的信息，点击“同意”即表示您已阅读并同意全部条款。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                AgreementState.saveAgreement(true)
                toMain()
            }
            .setNegativeButton("不同意") { _, _ -> finish() }
            .show()
    }

    private fun toMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing keeps the back button from returning to the splash.
        finish()
    }
}
