/*
 * Implements the pharmacy order network calls by turning method parameters into JSON request
 * bodies and sending them through performRequest, which the TokenBaseNetSource base class provides
 * along with the PharmacyOrderApiService it was built with. Each call runs inside a performRequest
 * block whose lambda gets the service and returns the value the method hands back. checkPromoCode
 * and confirmSmsCode catch ApiException and turn certain HTTP codes into a ResponseNetModel
 * instead of letting them propagate. confirmOrder branches on the status code itself and decodes
 * the receipt with the injected Gson.
 */
package io.devlight.data.network.impl.source

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.kodein.Tag
import io.devlight.data.network.impl.extension.getMemberStringOrEmpty
import io.devlight.data.network.impl.json.jsonArrayOf
import io.devlight.data.network.impl.json.jsonObject
import io.devlight.data.network.impl.service.PharmacyOrderApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.address.AddressNetModel
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.medicament.MedicamentCartNetModel
import io.devlight.data.network.model.medicament.MedicamentNetModel
import io.devlight.data.network.model.order.pharmacy.PharmacyOrderNetModel
import io.devlight.data.network.model.order.pharmacy.PharmacyOrderReceiptNetModel
import io.devlight.data.network.model.order.pharmacy.PharmacyOrderSearchListResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import io.devlight.data.network.model.user.UserNetModel
import io.devlight.data.network.source.PharmacyOrderNetSource

/**
 * The tagged Gson is used only by confirmOrder to decode the receipt body, and the tag decides
 * which Gson instance the dependency container injects.
 */
class PharmacyOrderNetSourceImpl(
    @Tag(tag = "RETROFIT_DATE_SECOND_CONVERTER")
    private val gson: Gson,
    apiService: PharmacyOrderApiService,
    tokenNetSource: TokenNetSource
) : TokenBaseNetSource<PharmacyOrderApiService>(
    apiService = apiService,
    tokenSource = tokenNetSource
), PharmacyOrderNetSource {

    override suspend fun getOrders(
        page: Int,
        perPage: Int,
        orderIds: LongArray?
    ): List<PharmacyOrderNetModel> {
        // A null or empty array gives null, so no id filter is sent; for example, longArrayOf(3,
        // 7) becomes the string "3,7".
        val ids = orderIds?.takeIf { it.isNotEmpty() }?.joinToString(separator = ",")
        return performRequest { it.getOrders(page, perPage, ids) }
    }

    override suspend fun searchOrders(
        query: String,
        page: Int,
        perPage: Int
    ): PharmacyOrderSearchListResponseNetModel {
        // Query and paging values pass to the service unchanged, and the response model is
        // returned as is.
        return performRequest { it.searchOrders(query, page, perPage) }
    }

    override suspend fun cancelOrder(orderId: Long, reasonId: Long) {
        // The service method called here is cancelAppointment, and its result is dropped, so the
        // caller only learns of failure through an exception.
        performRequest { it.cancelAppointment(orderId, reasonId) }
    }

    override suspend fun repeatMedicament(
        cartId: Long,
        cityId: Long,
        medicamentList: List<MedicamentNetModel>
    ): MedicamentCartNetModel {
        return performRequest { service ->
            val drugsArray = jsonArrayOf()
            // Each medicament becomes one object holding its id and quantity, kept in list order;
            // an empty list still sends an empty drugs array.
            medicamentList.forEach { medicament ->
                drugsArray.add(
                    jsonObject {
                        to("drug_id", medicament.id)
                        to("quantity", medicament.quantity)
                    }
                )
            }
            // The request body is built by the service's builder lambda and holds the city, the
            // cart and the drugs array built above.
            service.repeatMedicaments {
                to("city_id", cityId)
                to("cart_id", cartId)
                to("drugs", drugsArray)
            }
        }
    }

    override suspend fun checkPromoCode(
        cartId: Long,
        promoCode: String
    ): ResponseNetModel<String?> {
        return try {
            performRequest { service ->

                val response = service.checkPromoCode(promoCode, cartId)
                // The body is cast to JsonObject and only its status member is kept; an empty
                // status string becomes a null body, so callers see null rather than "".
                val status = (response.body as JsonObject?)?.getMemberStringOrEmpty("status")

                ResponseNetModel(
                    url = response.url,
                    code = response.code,
                    message = response.message,
                    body = status?.takeIf { it.isNotEmpty() }
                )
            }
        } catch (exception: ApiException) {
            // HTTP 400 and 406 count as a rejected promo code rather than an error: a response is
            // built from the exception, with its method as url and its details as both message and
            // body (null when the details are empty).
            if (exception.httpCode == ResponseStatusCode.BAD_REQUEST_400.code
                || exception.httpCode == ResponseStatusCode.WRONG_DATA_406.code
            ) {
                return ResponseNetModel(
                    url = exception.method,
                    code = exception.httpCode,
                    message = exception.details,
                    body = exception.details.takeIf { it.isNotEmpty() }
                )
            } else {
                // Any other HTTP code, or another failure, keeps propagating to the caller.
                throw exception
            }
        }
    }

    override suspend fun calculateSum(
        cartId: Long,
        cityId: Long?,
        pharmacyId: Long?,
        integrationId: Long?,
        deliveryId: Long?,
        officeId: Long?,
        isSelfDelivery: Boolean?,
        isUrgent: Boolean?,
        dateFrom: Long?,
        dateTo: Long?,
        discountCard: String?,
        promoCode: String?,
        isPayAsReceive: Boolean,
        isOtherPerson: Boolean,
        userNetModel: UserNetModel?,
        isCourier: Boolean,
        addressNetModel: AddressNetModel?,
        comment: String?,
        useBonusForDelivery: Boolean?,
        useBonusForOrder: Boolean?
    ): PharmacyOrderNetModel {
        return performRequest { service ->
            val personParams = userNetModel?.let {
                // The person object is built only when a user is given; otherwise null goes under
                // the person key.
                jsonObject {
                    to("phone", it.phone)
                    to("name", it.name)
                    to("surname", it.surname)
                    to("patronymic", it.patronymic)
                    to("email", it.email)
                }
            }

            val addressParams = addressNetModel?.let {
                jsonObject {
                    to("address", it.address)
                    to("building", it.entrance)
                    // The address model's entrance value is sent under the building key.
                    to("floor", it.floor)
                    to("apartment", it.apartment)
                    to("lat", it.lat)
                    to("lon", it.lon)
                }
            }

            // In this calculation request the address goes in whenever one was given, whether or
            // not isCourier is true, unlike confirmOrder.
            service.calculateSum {
                to("cart_id", cartId)
                to("city_id", cityId)
                to("pharmacy_id", pharmacyId)
                to("integration_id", integrationId)
                to("is_self_delivery", isSelfDelivery)
                to("delivery_id", deliveryId)
                to("office_id", officeId)
                to("is_courier", isCourier)
                to("date_from", dateFrom)
                to("date_to", dateTo)
                to("is_urgent", isUrgent)
                to("discount_card", discountCard)
                to("promo_code", promoCode)
                to("is_pay_as_receive", isPayAsReceive)
                to("is_other_person", isOtherPerson)
                to("comment", comment)
                to("person", personParams)
                to("address", addressParams)
                // The bonus keys are added only for an explicit true; false and null both leave
                // the key out instead of sending false.
                if (useBonusForDelivery == true) {
                    to("use_bonus_shipment", true)
                }
                if (useBonusForOrder == true) {
                    to("use_bonus", true)
                }
            }
        }
    }

    override suspend fun confirmOrder(
        cityId: Long,
        cartId: Long,
        pharmacyId: Long?,
        integrationId: Long?,
        deliveryId: Long?,
        officeId: Long?,
        isSelfDelivery: Boolean?,
        isUrgent: Boolean?,
        dateFrom: Long?,
        dateTo: Long?,
        discountCard: String?,
        promoCode: String?,
        isPayAsReceive: Boolean,
        isOtherPerson: Boolean,
        userNetModel: UserNetModel?,
        isCourier: Boolean,
        addressNetModel: AddressNetModel?,
        comment: String?,
        useBonusForDelivery: Boolean?,
        useBonusForOrder: Boolean?,
        redirectUrl: String?
    ): ResponseNetModel<PharmacyOrderReceiptNetModel> {
        return performRequest { service ->
            val personParams = userNetModel?.let {
                jsonObject {
                    to("phone", it.phone)
                    to("name", it.name)
                    to("surname", it.surname)
                    to("patronymic", it.patronymic)
                    to("email", it.email)
                }
            }

            val addressParams = addressNetModel?.let {
                jsonObject {
                    to("address", it.address)
                    to("building", it.entrance)
                    to("floor", it.floor)
                    to("apartment", it.apartment)
                    to("lat", it.lat)
                    to("lon", it.lon)
                }
            }

            val response = service.confirmOrder {
                to("cart_id", cartId)
                to("city_id", cityId)
                // The source key is always the fixed string "android"; no parameter sets it.
                to("source", "android")
                to("pharmacy_id", pharmacyId)
                to("integration_id", integrationId)
                to("is_self_delivery", isSelfDelivery)
                to("delivery_id", deliveryId)
                to("office_id", officeId)
                to("is_courier", isCourier)
                to("date_from", dateFrom)
                to("date_to", dateTo)
                to("is_urgent", isUrgent)
                to("discount_card", discountCard)
                to("promo_code", promoCode)
                to("is_pay_as_receive", isPayAsReceive)
                to("is_other_person", isOtherPerson)
                to("comment", comment)
                to("person", personParams)
                to("redirect_url", redirectUrl)
                // The address goes in only for courier orders, so a given address is ignored when
                // isCourier is false.
                if (isCourier) {
                    to("address", addressParams)
                }
                if (useBonusForDelivery == true) {
                    to("use_bonus_shipment", true)
                }
                if (useBonusForOrder == true) {
                    to("use_bonus", true)
                }
            }

            // Only 200 and 201 count as success here; any other code the service returns follows
            // the else branch and is reported with a null body.
            if (response.code == ResponseStatusCode.OK_200.code
                || response.code == ResponseStatusCode.OK_201.code
            ) {

                // A non-null JsonObject body is decoded into the receipt model with the tagged
                // Gson; a null body gives a null receipt inside a success response.
                val body: PharmacyOrderReceiptNetModel? = (response.body as JsonObject?)?.let {
                    gson.fromJson(it, object : TypeToken<PharmacyOrderReceiptNetModel>() {}.type)
                }

                ResponseNetModel(
                    url = response.url,
                    code = response.code,
                    message = response.message,
                    body = body
                )
            } else {
                // On a non-success code the message comes from the response's own message if it is
                // non-null, and only otherwise from the body's message member (empty when that
                // member is missing).
                val message = (response.body as JsonObject?)?.getMemberStringOrEmpty("message")

                ResponseNetModel(
                    url = response.url,
                    code = response.code,
                    message = response.message ?: message,
                    body = null
                )
            }
        }
    }

    override suspend fun confirmSmsCode(
        phone: String,
        code: String
    ): ResponseNetModel<RefreshTokenNetModel> {
        return try {
            performRequest { service ->
                service.confirmSmsCode {
                    to("login", phone)
                    to("code", code)
                }
            }
        } catch (exception: ApiException) {
            // Only 406 is turned into a response, here with a null body and the exception details
            // as message; a 400, unlike in checkPromoCode, is rethrown.
            if (exception.httpCode == ResponseStatusCode.WRONG_DATA_406.code) {
                ResponseNetModel(
                    url = exception.method,
                    code = exception.httpCode,
                    message = exception.details,
                    body = null
                )
            } else {
                throw exception
            }
        }
    }

    override suspend fun resendSmsCode(phone: String): ResponseNetModel<SmsNetModel> {
        return performRequest { service ->
            service.resendSmsCode {
                // The resend request carries only the phone, under the same login key that
                // confirmSmsCode uses.
                to("login", phone)
            }
        }
    }
}
