// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): what an ad tells its caller.
package com.androidx.provider.callback

interface ResourceCallback {
    fun onShow()

    fun onClose()

    fun onRequest(source: String?, id: String?) {}

    fun onError(source: String?, id: String?, message: String?) {}
}
