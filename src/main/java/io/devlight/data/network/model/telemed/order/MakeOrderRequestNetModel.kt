/*
 * Gson request body that books an order on an existing slot id, with engine data, the patient's
 * contact and identity details, and a note.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.telemed.EngineDataRequest

/**
 * firebaseToken is the only var, so it can be set after construction; it and isiOS default to null
 * and false, so a caller may leave both out.
 */
data class MakeOrderRequestNetModel(
    @SerializedName("slot_id")
    val slotId: Long,
    @SerializedName("engine_data")
    val engineData: EngineDataRequest,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("birt_date")
    val birtDate: String,
    @SerializedName("for_other_person")
    val forOtherPerson: Boolean,
    @SerializedName("note")
    val note: String,
    @SerializedName("firebase_token")
    var firebaseToken: String? = null,
    @SerializedName("is_ios")
    val isiOS: Boolean = false
)
