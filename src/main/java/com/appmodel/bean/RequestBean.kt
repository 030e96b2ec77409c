/*
 * Three mutable, nullable strings that stay null until a caller sets them.
 */
package com.appmodel.bean

class RequestBean {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
