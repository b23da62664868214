/*
 * Request body that logs one user action by integer code, with an optional related entity id.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

data class LogUserActionRequest(
    @SerializedName("action") val action: Int,
    @SerializedName("entity_id") val entityId: Int?,
)
