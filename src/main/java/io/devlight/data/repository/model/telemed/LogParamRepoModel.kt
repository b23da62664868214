/*
 * Describes one log entry; message, platform, time and type are required, while objectX, stack and
 * version default to null.
 */
package io.devlight.data.repository.model.telemed

data class LogParamRepoModel(
    val message: String,
    val objectX: Object? = null,
    val platform: Int,
    val stack: String? = null,
    val time:Long,
    val type:String,
    val version:Int? = null)
