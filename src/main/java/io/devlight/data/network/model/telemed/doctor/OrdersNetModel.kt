/*
 * Gson deserializes one order from JSON into this immutable class, covering its doctor, patient,
 * price, payment flag, files, recommendation, note, timing fields, engine data and availability
 * flags. @SerializedName ties each property to its snake_case key, and one name differs: the
 * is_poll_available key fills isReviewAvailable.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.slot.FlagsNetModel
import io.devlight.data.network.model.telemed.EngineDataResponse

/**
 * Properties typed nullable, such as files, flags or engineData, stay null when their key is
 * absent. start_at and end_at arrive as strings, while started_at, accept_end_at and join_end_at
 * arrive as numbers.
 */
data class OrdersNetModel(
	@SerializedName("cancel_reason")
	val cancelReason: Int,

	@SerializedName("start_at")
	val startAt: String,

	@SerializedName("started_at")
	val startedAt: Long?,

	@SerializedName("id")
	val id: Int,

	@SerializedName("files")
	val files: List<FilesNetModel>?,

	@SerializedName("doctor")
	val doctor: DoctorNetModel,

	@SerializedName("doctor_profit")
	val doctorProfit: Number?,

	@SerializedName("price")
	val price: Number,

	@SerializedName("is_paid")
	val isPaid: Boolean,

	@SerializedName("patient")
	val patient: PatientNetModel,

	@SerializedName("status")
	val status: Int,

	@SerializedName("recommendation")
	val recommendation: String,

	@SerializedName("note")
	val note: String,

	@SerializedName("accept_end_at")
	val acceptEndAt: Long?,

	@SerializedName("join_end_at")
	val joinEndAt: Long?,

	@SerializedName("end_at")
	val endAt: String?,

	@SerializedName("engine_id")
	val engineId: Int,

	@SerializedName("engine_data")
	val engineData: EngineDataResponse?,

	@SerializedName("flags")
	val flags: FlagsNetModel?,

	@SerializedName("is_accept_available")
	val isAcceptAvailable: Boolean?,

	@SerializedName("is_cancel_available")
	val isCancelAvailable: Boolean?,

	@SerializedName("is_poll_available")
	val isReviewAvailable: Boolean?,

	@SerializedName("is_join_available")
	val isJoinAvailable: Boolean?
)
