/*
 * All four fields are nullable, including the forced-update flag.
 */
package com.data.bean

data class VersionInfo(
    val versionId: String?,
    val versionBody: String?,
    val downloadUrl: String?,
    val mustUpdate: Boolean?
)
