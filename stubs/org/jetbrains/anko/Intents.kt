// Stand-in for anko-commons (org.jetbrains.anko, not served): the reified startActivity.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Takes no extras, unlike anko, whose startActivity also accepts key-value pairs.
 */
inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
