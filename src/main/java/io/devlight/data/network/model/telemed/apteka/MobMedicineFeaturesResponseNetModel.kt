/*
 * Gson fills this reply from JSON: three lists plus the id under key id, each field matched by its
 * SerializedName.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

data class MobMedicineFeaturesResponseNetModel(
        @SerializedName("diseases") val diseases: List<Disease>,
        @SerializedName("features") val features: List<Feature>,
        @SerializedName("id") val id: Int,
        @SerializedName("symptoms") val symptoms: List<Symptom>
)
