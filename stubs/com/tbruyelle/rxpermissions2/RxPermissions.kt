// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): asks the system through the
// activity's result registry and answers one combined Permission.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class Permission(val name: String, val granted: Boolean)

class RxPermissions(private val activity: FragmentActivity) {
    fun requestEachCombined(vararg permissions: String): Observable<Permission> = Observable.create { emitter ->
        val name = permissions.joinToString()
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            emitter.onNext(Permission(name, true))
            emitter.onComplete()
            return@create
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "rx_permissions_" + System.identityHashCode(emitter), ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // An empty result counts as denied; the real library's Permission also carries a
            // rationale flag, which this stub's Permission does not have.
            emitter.onNext(Permission(name, result.isNotEmpty() && result.values.all { it }))
            emitter.onComplete()
        }
        launcher.launch(arrayOf(*permissions))
    }
}
