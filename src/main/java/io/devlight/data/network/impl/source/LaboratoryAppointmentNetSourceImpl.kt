/*
 * Sends laboratory appointment requests through the performRequest helper from TokenBaseNetSource,
 * which hands each lambda the LaboratoryAppointmentApiService. Appointment creation reads the raw
 * response itself: a Gson instance turns a 200 or 201 JSON body into
 * LaboratoryAppointmentNetModel, and any other code yields a ResponseNetModel with no data and an
 * error text. SMS code confirmation catches an ApiException carrying 406 and returns it as a plain
 * response, so a mistyped code does not surface as an exception. The other calls return the
 * service result directly or discard it.
 */
package io.devlight.data.network.impl.source

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.kodein.Tag
import io.devlight.data.network.impl.extension.getMemberStringOrEmpty
import io.devlight.data.network.impl.service.LaboratoryAppointmentApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.appointment.request.laboratory.LaboratoryAppointmentRequestNetModel
import io.devlight.data.network.model.appointment.response.laboratory.LaboratoryAppointmentNetModel
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import io.devlight.data.network.source.LaboratoryAppointmentNetSource
import java.lang.reflect.Type

internal class LaboratoryAppointmentNetSourceImpl(
    @Tag(tag = "RETROFIT_DATE_SECOND_CONVERTER")
    private val gson: Gson,
    apiService: LaboratoryAppointmentApiService,
    tokenNetSource: TokenNetSource,
) : TokenBaseNetSource<LaboratoryAppointmentApiService>(apiService, tokenNetSource), LaboratoryAppointmentNetSource {

    /**
     * Built once and reused on every creation call, so Gson gets the concrete model type through
     * the TypeToken subclass.
     */
    private val appointmentNetModelType: Type = object : TypeToken<LaboratoryAppointmentNetModel>() {}.type

    override suspend fun createAppointment(
        laboratoryId: Long,
        appointment: LaboratoryAppointmentRequestNetModel,
    ): ResponseNetModel<LaboratoryAppointmentNetModel> = performRequest { service ->
        val response = service.createAppointment(laboratoryId = laboratoryId, appointment = appointment)
        // Only 200 and 201 count as success; any other code, such as 204, goes to the error
        // branch.
        val isSuccess = response.code == ResponseStatusCode.OK_200.code ||
            response.code == ResponseStatusCode.OK_201.code
        if (isSuccess) {
            // A null body gives a response with null data rather than a parse attempt.
            val body = response.body as JsonObject?
            ResponseNetModel(
                response.url,
                response.code,
                response.message,
                body?.let { gson.fromJson<LaboratoryAppointmentNetModel>(it, appointmentNetModelType) },
            )
        } else {
            // The server's "message" member is used only when response.message is null; for
            // example, a null message and a body of {"message":"x"} give "x".
            val message = (response.body as JsonObject?)?.getMemberStringOrEmpty("message")
            ResponseNetModel(response.url, response.code, response.message ?: message, null)
        }
    }

    override suspend fun getAppointments(
        page: Int,
        perPage: Int,
        search: String?,
        laboratoryId: Long?,
    ): List<LaboratoryAppointmentNetModel> = performRequest { service ->
        service.getAppointments(
            page = page,
            perPage = perPage,
            search = search,
            laboratoryId = laboratoryId,
        )
    }

    /**
     * The service result is dropped, so callers get Unit.
     */
    override suspend fun confirmAppointment(laboratoryId: Long, appointmentId: Long) {
        performRequest { service ->
            service.confirmAppointment(laboratoryId, appointmentId)
        }
    }

    override suspend fun cancelAppointment(laboratoryId: Long, appointmentId: Long, cancelReasonId: Long) {
        performRequest { service ->
            service.cancelAppointment(laboratoryId, appointmentId, cancelReasonId)
        }
    }

    override suspend fun confirmAppointmentCreateSmsCode(
        laboratoryId: Long,
        appointmentId: Long,
        phone: String,
        code: String,
    ): ResponseNetModel<RefreshTokenNetModel> =
        try {
            performRequest { service ->
                service.confirmAppointmentCreateSmsCode(laboratoryId, appointmentId) {
                    // The phone goes under the key "login" and the SMS code under "code".
                    to("login", phone)
                    to("code", code)
                }
            }
        } catch (throwable: Exception) {
            // A wrong SMS code (406) is returned as a response instead of an error
            if (throwable is ApiException && throwable.httpCode == ResponseStatusCode.WRONG_DATA_406.code) {
                // The exception's method fills the url slot and its details fill the message slot,
                // with null data, so the caller must check the code.
                ResponseNetModel(throwable.method, throwable.httpCode, throwable.details, null)
            } else {
                // Every other failure, including an ApiException with a code other than 406,
                // propagates unchanged.
                throw throwable
            }
        }


    override suspend fun confirmAppointmentCreateResendSmsCode(
        laboratoryId: Long,
        appointmentId: Long,
        phone: String,
    ): ResponseNetModel<SmsNetModel> = performRequest { service ->
        service.confirmAppointmentCreateResendSmsCode(laboratoryId, appointmentId) {
            // Resending sends only the phone, under the same "login" key as confirmation.
            to("login", phone)
        }
    }
}
