/*
 * Gson request body for creating an order with a doctor, carrying the patient's contact and
 * identity details, a note, a language code and a slot type, each written under its
 * @SerializedName key.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.slot.SlotTypesRequestNetModel

/**
 * Only email and startAt accept null; every other property must be given when the object is built,
 * and lang goes out as an integer under the key language.
 */
data class CreateOrderRequestNetModel (
    @SerializedName("doctor_id")
    val doctorId: Int,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("birth_date")
    val birthDate: String,
    @SerializedName("for_other_person")
    val forOtherPerson: Boolean,
    @SerializedName("note")
    val note: String,
    @SerializedName("language")
    val lang: Int,
    @SerializedName("start_at")
    val startAt: String?,
    @SerializedName("slot_type")
    val slotType: SlotTypesRequestNetModel
)
