/*
 * True when ChannelHelper finds a non-empty channel value in the manifest meta-data.
 */
package com.common.utils

import android.content.Context

object ChannelCheckUtil {
    fun isValid(context: Context) = ChannelHelper.getChannel(context).isNotEmpty()
}
