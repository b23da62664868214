/*
 * Adapts the doctor appointment API calls into results for the data layer. Each method runs its
 * call inside performRequest, inherited from TokenBaseNetSource. Calls written inside those blocks
 * resolve against the block's receiver, which exposes raw response fields such as code, body and
 * url, not against this class's own overrides. createAppointment and postponeAppointment parse the
 * JSON body with the injected Gson and pair it with the code and a message in ResponseNetModel.
 * checkPromoCode and confirmAppointmentCreateSmsCode turn selected ApiException codes into results
 * instead of rethrowing.
 */
package io.devlight.data.network.impl.source

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.kodein.Tag
import io.devlight.data.network.impl.extension.getIfHasMember
import io.devlight.data.network.impl.extension.getMemberStringOrEmpty
import io.devlight.data.network.impl.service.DoctorAppointmentApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.appointment.request.doctor.DoctorAppointmentRequestNetModel
import io.devlight.data.network.model.appointment.response.doctor.DoctorAppointmentNetModel
import io.devlight.data.network.model.appointment.response.doctor.DoctorAppointmentResponseNetModel
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import io.devlight.data.network.source.DoctorAppointmentNetSource

internal class DoctorAppointmentNetSourceImpl(
    @Tag(tag = "RETROFIT_DATE_SECOND_CONVERTER") private val gson: Gson,
    apiService: DoctorAppointmentApiService,
    tokenNetSource: TokenNetSource
) : TokenBaseNetSource<DoctorAppointmentApiService>(apiService, tokenNetSource),
    DoctorAppointmentNetSource {

    /**
     * Built once so that every fromJson call reuses the same reflected Type for
     * DoctorAppointmentNetModel.
     */
    private val appointmentNetModelType = object : TypeToken<DoctorAppointmentNetModel>() {}.type

    override suspend fun createAppointment(
        doctorId: Long,
        appointment: DoctorAppointmentRequestNetModel
    ) = performRequest {
        val response = createAppointment(doctorId, appointment)
        // Only 200 and 201 produce a parsed model; any other code, or a null body, leaves the
        // model null.
        val model = when (response.code) {
            ResponseStatusCode.OK_200.code,
            ResponseStatusCode.OK_201.code -> response.body?.let { gson.fromJson<DoctorAppointmentNetModel>(it,  appointmentNetModelType) }
            else -> null
        }
        // On success the response's own message is kept even when it is null; on any other code a
        // null message falls back to the body's "message" member.
        val message = when (response.code) {
            ResponseStatusCode.OK_200.code,
            ResponseStatusCode.OK_201.code -> response.message
            else -> response.message ?: response.body?.getMemberStringOrEmpty("message")
        }

        ResponseNetModel(response.url, response.code, message, model)
    }

    override suspend fun postponeAppointment(
        doctorId: Long,
        appointmentId: Long,
        appointment: DoctorAppointmentRequestNetModel
    ) = performRequest {
        // Same code and message handling as createAppointment, applied to the postpone call.
        val response = postponeAppointment(doctorId, appointmentId, appointment)
        val model = when (response.code) {
            ResponseStatusCode.OK_200.code,
            ResponseStatusCode.OK_201.code -> response.body?.let { gson.fromJson<DoctorAppointmentNetModel>(it, appointmentNetModelType) }
            else -> null
        }
        val message = when (response.code) {
            ResponseStatusCode.OK_200.code,
            ResponseStatusCode.OK_201.code -> response.message
            else -> response.message ?: response.body?.getMemberStringOrEmpty("message")
        }

        ResponseNetModel(response.url, response.code, message, model)
    }

    override suspend fun checkPromoCode(doctorId: Long, promoCode: String) = try {
        performRequest {
            val response = checkPromoCode(doctorId, promoCode)
            // The body's "status" string becomes the payload, and a null or empty status gives a
            // null payload while code and message are still passed through.
            val status = response.body?.getMemberStringOrEmpty("status")
            ResponseNetModel(response.url, response.code, response.message, if (status.isNullOrEmpty()) null else status)
        }
    } catch (e: Exception) {
        when {
            // Only 400 and 406 become a result, with details used as both message and payload, and
            // empty details giving a null payload; every other exception, including other
            // ApiException codes, is rethrown.
            e is ApiException && (e.httpCode == ResponseStatusCode.BAD_REQUEST_400.code || e.httpCode == ResponseStatusCode.WRONG_DATA_406.code) -> ResponseNetModel(
                e.method,
                e.httpCode,
                e.details,
                e.details.ifEmpty { null })
            else -> throw e
        }
    }

    /**
     * Returns the service's model directly, unlike createAppointment, which parses the body by
     * hand.
     */
    override suspend fun getAppointment(id: Long): DoctorAppointmentNetModel = performRequest {
        getAppointment(id)
    }

    override suspend fun getAppointments(
        query: String?,
        specialtyId: Long?,
        clinicId: Long?,
        doctorId: Long?,
        statusId: Int?,
        page: Int,
        perPage: Int
    ): DoctorAppointmentResponseNetModel = performRequest {
        getAppointments(query, specialtyId, clinicId, doctorId, statusId, page, perPage)
    }

    /**
     * A missing "appointment_dates" member or array gives an empty list; for example, an element
     * of 86400 becomes 86400000.
     */
    override suspend fun getAppointmentsDates(): List<Long> = performRequest {
        // Dates come in seconds; converted to milliseconds
        getAppointmentDates()
            .getIfHasMember("appointment_dates")
            ?.asJsonArray
            ?.map { it.asLong * 1000L }
            ?: emptyList()
    }

    override suspend fun cancelAppointment(
        doctorId: Long,
        appointmentId: Long,
        cancelReasonIds: List<Long>
    ) {
        // The response is discarded, so callers see only the exceptions that performRequest
        // raises.
        performRequest {
            cancelAppointment(
                doctorId = doctorId,
                appointmentId = appointmentId,
                reasonIds = cancelReasonIds.joinToString(",").takeIf { it.isNotEmpty() }
            )
        }
    }

    override suspend fun confirmAppointment(doctorId: Long, appointmentId: Long) =
        performRequest {
            confirmAppointment(doctorId, appointmentId)
        }

    override suspend fun confirmAppointmentCreateSmsCode(
        doctorId: Long,
        appointmentId: Long,
        phone: String,
        code: String
    ): ResponseNetModel<RefreshTokenNetModel> =
        try {
            performRequest {
                // The trailing block supplies the request entries, with the phone number sent
                // under "login" next to the SMS code.
                confirmAppointmentCreateSmsCode(doctorId, appointmentId) {
                    to("login", phone)
                    to("code", code)
                }
            }
        } catch (e: Exception) {
            when {
                // Only 406 is turned into a result, carrying details as its message and no token;
                // every other failure is rethrown.
                e is ApiException && e.httpCode == ResponseStatusCode.WRONG_DATA_406.code -> ResponseNetModel(
                    e.method,
                    e.httpCode,
                    e.details,
                    null
                )
                else -> throw e
            }
        }

    override suspend fun confirmAppointmentCreateResendSmsCode(
        doctorId: Long,
        appointmentId: Long,
        phone: String
    ) =
        performRequest {
            // A resend carries only the "login" entry and no code.
            confirmAppointmentCreateResendSmsCode(doctorId, appointmentId) {
                to("login", phone)
            }
        }
}
