/*
 * Declares the Retrofit HTTP contract for the app's backend calls: consultations, orders,
 * payments, promo codes, reviews, medicine lookups, file upload and logging. Every call except the
 * upload posts a typed payload wrapped in RPCRequestNetModel to the same root path and decodes an
 * RPCResponseNetModel around a typed result. Because the URL never varies, the wrapper and payload
 * types are all that tell these declarations apart. The companion object holds operation-name
 * strings as compile-time constants.
 */
package io.devlight.data.network.impl.service

import com.google.gson.JsonObject

import io.devlight.data.network.model.base.request.RPCRequestNetModel
import io.devlight.data.network.model.base.response.RPCResponseNetModel
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.telemed.CreateDoctorReviewRequestNetModel
import io.devlight.data.network.model.telemed.GetEngineDataRequest
import io.devlight.data.network.model.telemed.GetEngineDataResponse
import io.devlight.data.network.model.telemed.GetPollVariantsRequestNetModel
import io.devlight.data.network.model.telemed.GetPollVariantsResponseNetModel
import io.devlight.data.network.model.telemed.LogDataRequest
import io.devlight.data.network.model.telemed.LogUserActionRequest
import io.devlight.data.network.model.telemed.OrderPollRequestNetModel
import io.devlight.data.network.model.telemed.PingRequestNetModel
import io.devlight.data.network.model.telemed.PushConfirmRequestNetModel
import io.devlight.data.network.model.telemed.PushConfirmResponseNetModel
import io.devlight.data.network.model.telemed.ReviewDoctorRequestNetModel
import io.devlight.data.network.model.telemed.ReviewDoctorResponseNetModel
import io.devlight.data.network.model.telemed.SuccessResponseNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineAnalogsResponseNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineCartInfoRequestNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineCartInfoResponseNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineCatalogRequestNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineCategoriesRequestNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineCategoriesResponseNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineFeaturesRequestNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineFeaturesResponseNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicinePharmaciesRequestNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicinePharmaciesResponseNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineRequestNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineResponseNetModel
import io.devlight.data.network.model.telemed.doctor.DoctorConsultationNetModel
import io.devlight.data.network.model.telemed.doctor.DoctorFilterNetModel
import io.devlight.data.network.model.telemed.doctor.DoctorRequestNetModel
import io.devlight.data.network.model.telemed.doctor.DoctorSlotNetModel
import io.devlight.data.network.model.telemed.doctor.DoctorsResponseNetModel
import io.devlight.data.network.model.telemed.doctor.OrdersRequestNetModel
import io.devlight.data.network.model.telemed.doctor.SendDoctorReviewRequestNetModel
import io.devlight.data.network.model.telemed.doctor.SendDoctorReviewResponseNetModel
import io.devlight.data.network.model.telemed.doctor.SubscribeDoctorAvailabilityRequestNetModel
import io.devlight.data.network.model.telemed.doctor.SubscribeDoctorAvailabilityResponseNetModel
import io.devlight.data.network.model.telemed.filters.GetFiltersRequestNetModel
import io.devlight.data.network.model.telemed.filters.GetFiltersResponseNetModel
import io.devlight.data.network.model.telemed.order.AcceptOrderRequestNetModel
import io.devlight.data.network.model.telemed.order.AcceptOrderResponseNetModel
import io.devlight.data.network.model.telemed.order.ApplyPromocodeRequestNetModel
import io.devlight.data.network.model.telemed.order.ApplyPromocodeResponseNetModel
import io.devlight.data.network.model.telemed.order.CancelOrderRequestNetModel
import io.devlight.data.network.model.telemed.order.CommonResponseNetModel
import io.devlight.data.network.model.telemed.order.CreateOrderRequestNetModel
import io.devlight.data.network.model.telemed.order.CreateOrderResponseNetModel
import io.devlight.data.network.model.telemed.order.DeclineOrderResponseNetModel
import io.devlight.data.network.model.telemed.order.FinishOrderRequestNetModel
import io.devlight.data.network.model.telemed.order.FinishOrderResponseNetModel
import io.devlight.data.network.model.telemed.order.GetOrderRequestNetModel
import io.devlight.data.network.model.telemed.order.MakeOrderRequestNetModel
import io.devlight.data.network.model.telemed.order.MakeOrderResponseNetModel
import io.devlight.data.network.model.telemed.order.OrderRequestNetModel
import io.devlight.data.network.model.telemed.order.OrderResponseNetModel
import io.devlight.data.network.model.telemed.order.OrderResumeRequestNetModel
import io.devlight.data.network.model.telemed.order.OrderResumeResponseNetModel
import io.devlight.data.network.model.telemed.order.OrdersResponseNetModel
import io.devlight.data.network.model.telemed.order.PreviewPromocodeRequestNetModel
import io.devlight.data.network.model.telemed.order.PreviewPromocodeResponseNetModel
import io.devlight.data.network.model.telemed.order.PushTokenResponseNetModel
import io.devlight.data.network.model.telemed.payment.PayOrderRequestNetModel
import io.devlight.data.network.model.telemed.payment.PayOrderResponseNetModel
import io.devlight.data.network.model.telemed.payment.PaymentSystemsRequestNetModel
import io.devlight.data.network.model.telemed.payment.PaymentSystemsResponseNetModel
import io.devlight.data.network.model.telemed.payment.PreparePaymentOrderRequestNetModel
import io.devlight.data.network.model.telemed.payment.PreparePaymentOrderResponseNetModel
import io.devlight.data.network.model.telemed.slot.CurrentSlotResponseNetModel
import io.devlight.data.network.model.telemed.slot.ForceCloseSlotResponseNetModel

import kotlin.Unit

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit builds the implementation at runtime from these annotations. Each function is suspend
 * and returns the body type directly, so it must be called from a coroutine. A non-2xx status
 * surfaces as a thrown exception rather than a returned value, and callers must catch it. Nothing
 * here binds an operation name to a function.
 */
interface TelemedApiService {

    @POST("/")
    suspend fun makeOrder(
        @Body body: RPCRequestNetModel<MakeOrderRequestNetModel>
    ): RPCResponseNetModel<MakeOrderResponseNetModel>

    @POST("/")
    suspend fun pushConfirm(
        @Body body: RPCRequestNetModel<PushConfirmRequestNetModel>
    ): RPCResponseNetModel<PushConfirmResponseNetModel>

    /**
     * Despite the get prefix, this is a POST like every other call here; the prefix carries no
     * HTTP meaning.
     */
    @POST("/")
    suspend fun getAcceptOrder(
        @Body body: RPCRequestNetModel<AcceptOrderRequestNetModel>
    ): RPCResponseNetModel<AcceptOrderResponseNetModel>

    @POST("/")
    suspend fun finishOrder(
        @Body body: RPCRequestNetModel<FinishOrderRequestNetModel>
    ): RPCResponseNetModel<FinishOrderResponseNetModel>

    /**
     * The reply decodes into the shared CommonResponseNetModel rather than a cancel-specific type.
     */
    @POST("/")
    suspend fun cancelOrder(
        @Body body: RPCRequestNetModel<CancelOrderRequestNetModel>
    ): RPCResponseNetModel<CommonResponseNetModel>

    /**
     * The payload is the plain OrderRequestNetModel, unlike most calls here, which have a request
     * type of their own.
     */
    @POST("/")
    suspend fun declineOrder(
        @Body body: RPCRequestNetModel<OrderRequestNetModel>
    ): RPCResponseNetModel<DeclineOrderResponseNetModel>

    @POST("/")
    suspend fun getEngineData(
        @Body body: RPCRequestNetModel<GetEngineDataRequest>
    ): RPCResponseNetModel<GetEngineDataResponse>

    @POST("/")
    suspend fun getFilters(
        @Body body: RPCRequestNetModel<GetFiltersRequestNetModel>
    ): RPCResponseNetModel<GetFiltersResponseNetModel>

    /**
     * The signature is identical to getFilters: same payload and result types. Retrofit therefore
     * sends the same path and the same body shape for both, and any difference lies only in the
     * values the caller puts inside the wrapper.
     */
    @POST("/")
    suspend fun getFiltersNew(
        @Body body: RPCRequestNetModel<GetFiltersRequestNetModel>
    ): RPCResponseNetModel<GetFiltersResponseNetModel>

    @POST("/")
    suspend fun getDoctors(
        @Body body: RPCRequestNetModel<DoctorFilterNetModel>
    ): RPCResponseNetModel<DoctorsResponseNetModel>

    /**
     * This has the same signature as getDoctors, so the same point applies: the two declarations
     * differ only by name at this level.
     */
    @POST("/")
    suspend fun getDoctorsNew(
        @Body body: RPCRequestNetModel<DoctorFilterNetModel>
    ): RPCResponseNetModel<DoctorsResponseNetModel>

    @POST("/")
    suspend fun getDoctor(
        @Body body: RPCRequestNetModel<DoctorRequestNetModel>
    ): RPCResponseNetModel<DoctorSlotNetModel>

    /**
     * This takes the same OrderResumeRequestNetModel payload as getOrderResume but decodes the
     * reply into OrderResponseNetModel. Passing one request model to both calls yields two
     * differently shaped results.
     */
    @POST("/")
    suspend fun getOrder(
        @Body body: RPCRequestNetModel<OrderResumeRequestNetModel>
    ): RPCResponseNetModel<OrderResponseNetModel>

    /**
     * A Unit payload means the request carries no call-specific fields, only whatever the wrapper
     * itself holds. getCurrentSlot and forceCloseSlot follow the same pattern.
     */
    @POST("/")
    suspend fun getPushToken(
        @Body body: RPCRequestNetModel<Unit>
    ): RPCResponseNetModel<PushTokenResponseNetModel>

    /**
     * The result is a bare list of consultations inside the wrapper. An empty list is a valid
     * decoded value, distinct from a failed call.
     */
    @POST("/")
    suspend fun getOrders(
        @Body body: RPCRequestNetModel<GetOrderRequestNetModel>
    ): RPCResponseNetModel<List<DoctorConsultationNetModel>>

    /**
     * Unlike getOrders, this returns a dedicated OrdersResponseNetModel object rather than a bare
     * list, so callers cannot swap one for the other.
     */
    @POST("/")
    suspend fun getNewOrders(
        @Body body: RPCRequestNetModel<OrdersRequestNetModel>
    ): RPCResponseNetModel<OrdersResponseNetModel>

    @POST("/")
    suspend fun getDoctorReview(
        @Body body: RPCRequestNetModel<ReviewDoctorRequestNetModel>
    ): RPCResponseNetModel<ReviewDoctorResponseNetModel>

    @POST("/")
    suspend fun payOrder(
        @Body body: RPCRequestNetModel<PayOrderRequestNetModel>
    ): RPCResponseNetModel<PayOrderResponseNetModel>

    @POST("/")
    suspend fun getCurrentSlot(
        @Body body: RPCRequestNetModel<Unit>
    ): RPCResponseNetModel<CurrentSlotResponseNetModel>

    /**
     * The payload is Unit, so no slot identifier is passed here; nothing in this call says which
     * slot is closed.
     */
    @POST("/")
    suspend fun forceCloseSlot(
        @Body body: RPCRequestNetModel<Unit>
    ): RPCResponseNetModel<ForceCloseSlotResponseNetModel>

    @POST("/")
    suspend fun preparePaymentOrder(
        @Body body: RPCRequestNetModel<PreparePaymentOrderRequestNetModel>
    ): RPCResponseNetModel<PreparePaymentOrderResponseNetModel>

    @POST("/")
    suspend fun previewPromoCode(
        @Body body: RPCRequestNetModel<PreviewPromocodeRequestNetModel>
    ): RPCResponseNetModel<PreviewPromocodeResponseNetModel>

    @POST("/")
    suspend fun applyPromoCode(
        @Body body: RPCRequestNetModel<ApplyPromocodeRequestNetModel>
    ): RPCResponseNetModel<ApplyPromocodeResponseNetModel>

    /**
     * The wrapped result is a List, so the decoded payload may hold zero, one or many entries.
     */
    @POST("/")
    suspend fun getPaymentSystemsByProduct(
        @Body body: RPCRequestNetModel<PaymentSystemsRequestNetModel>
    ): RPCResponseNetModel<List<PaymentSystemsResponseNetModel>>

    /**
     * createDoctorReview, ping and orderPoll all decode into the shared SuccessResponseNetModel.
     * Changing that model affects all three calls at once.
     */
    @POST("/")
    suspend fun createDoctorReview(
        @Body body: RPCRequestNetModel<CreateDoctorReviewRequestNetModel>
    ): RPCResponseNetModel<SuccessResponseNetModel>

    @POST("/")
    suspend fun ping(
        @Body body: RPCRequestNetModel<PingRequestNetModel>
    ): RPCResponseNetModel<SuccessResponseNetModel>

    @POST("/")
    suspend fun createOrder(
        @Body body: RPCRequestNetModel<CreateOrderRequestNetModel>
    ): RPCResponseNetModel<CreateOrderResponseNetModel>

    @POST("/")
    suspend fun orderPoll(
        @Body body: RPCRequestNetModel<OrderPollRequestNetModel>
    ): RPCResponseNetModel<SuccessResponseNetModel>

    @POST("/")
    suspend fun getPollVariants(
        @Body body: RPCRequestNetModel<GetPollVariantsRequestNetModel>
    ): RPCResponseNetModel<GetPollVariantsResponseNetModel>

    /**
     * This shares its payload type with getOrder but decodes into OrderResumeResponseNetModel.
     */
    @POST("/")
    suspend fun getOrderResume(@Body body: RPCRequestNetModel<OrderResumeRequestNetModel>): RPCResponseNetModel<OrderResumeResponseNetModel>

    /**
     * getMobMedicine and getMobMedicineAnalog take the same MobMedicineRequestNetModel payload, so
     * one request object fits either call.
     */
    @POST("/")
    suspend fun getMobMedicine(@Body body: RPCRequestNetModel<MobMedicineRequestNetModel>): RPCResponseNetModel<MobMedicineResponseNetModel>

    @POST("/")
    suspend fun getMobMedicineCategories(@Body body: RPCRequestNetModel<MobMedicineCategoriesRequestNetModel>): RPCResponseNetModel<MobMedicineCategoriesResponseNetModel>

    @POST("/")
    suspend fun getMobMedicineFeatures(@Body body: RPCRequestNetModel<MobMedicineFeaturesRequestNetModel>): RPCResponseNetModel<MobMedicineFeaturesResponseNetModel>

    /**
     * The reply is decoded as MobMedicineAnalogsResponseNetModel, the same result type
     * getMobMedicineAnalog uses.
     */
    @POST("/")
    suspend fun getMobMedicineCatalog(@Body body: RPCRequestNetModel<MobMedicineCatalogRequestNetModel>): RPCResponseNetModel<MobMedicineAnalogsResponseNetModel>

    @POST("/")
    suspend fun getMobMedicinePharmacies(@Body body: RPCRequestNetModel<MobMedicinePharmaciesRequestNetModel>): RPCResponseNetModel<MobMedicinePharmaciesResponseNetModel>

    @POST("/")
    suspend fun getMobMedicineCartInfo(@Body body: RPCRequestNetModel<MobMedicineCartInfoRequestNetModel>): RPCResponseNetModel<MobMedicineCartInfoResponseNetModel>

    @POST("/")
    suspend fun getMobMedicineAnalog(@Body body: RPCRequestNetModel<MobMedicineRequestNetModel>): RPCResponseNetModel<MobMedicineAnalogsResponseNetModel>

    @POST("/")
    suspend fun sendFeedback(@Body body: RPCRequestNetModel<SendDoctorReviewRequestNetModel>): RPCResponseNetModel<SendDoctorReviewResponseNetModel>

    @POST("/")
    suspend fun subscribeForDoctor(@Body body: RPCRequestNetModel<SubscribeDoctorAvailabilityRequestNetModel>): RPCResponseNetModel<SubscribeDoctorAvailabilityResponseNetModel>

    @Multipart
    @POST("/equestria/upload/telemed")
    suspend fun uploadFiles(
        @Part("jwt") jwt: RequestBody,
        @Part("order_id") orderId: RequestBody,
        @Part file: List<MultipartBody.Part>
    ): ResponseNetModel<Unit>

    /**
     * Unit as the result type means the reply payload carries no data the caller can use; success
     * is signalled only by the call returning without throwing.
     */
    @POST("/")
    suspend fun logAnalyticsAction(
        @Body body: RPCRequestNetModel<LogUserActionRequest>
    ): RPCResponseNetModel<Unit>

    /**
     * The result is decoded into a raw Gson JsonObject, with no typed model, so callers must read
     * fields by key and handle missing ones themselves.
     */
    @POST("/")
    suspend fun logError(
        @Body body: RPCRequestNetModel<LogDataRequest>
    ): RPCResponseNetModel<JsonObject>


    /**
     * Every entry is a const val, so callers that reference one get the literal string inlined at
     * compile time. Editing a value here takes effect in those callers only once they are
     * recompiled. The prefixes METHOD_, TELEMED_ and MOB_ are mixed and follow no single naming
     * rule; go by each value, not by its name.
     */
    companion object {
        const val METHOD_TELEMED_MAKE_ORDER = "TelemedMakeOrder"
        const val METHOD_TELEMED_ACCEPT_ORDER = "TelemedAcceptOrder"
        // This value is all lowercase, unlike most entries; TELEMED_PREVIEW_PROMO_CODE and
        // TELEMED_APPLY_PROMO_CODE are too. Preserve the exact case when copying or comparing
        // these strings.
        const val TELEMED_PUSH_CONFIRM = "telemedconfirmpush"
        // The value names a consultation finish, not an order finish. TELEMED_FINISH below holds
        // "TelemedFinishOrder", so these two similarly named constants are not interchangeable.
        const val METHOD_TELEMED_FINISH_ORDER = "TelemedClientFinishConsultation"
        const val TELEMED_CANCEL_ORDER = "TelemedCancelOrder"
        // TELEMED_GET_ORDERS is "TelemedGetOrders", while METHOD_TELEMED_GET_ORDERS further down
        // is "TelemedGetClientOrders". The names nearly match but the values differ, so pick the
        // constant by its value.
        const val TELEMED_GET_ORDERS = "TelemedGetOrders"
        const val METHOD_TELEMED_CLIENT_DECLINE_ORDER = "TelemedClientDeclineOrder"
        const val TELEMED_CREATE_ORDER = "TelemedCreateOrder"
        const val TELEMED_CREATE_DOCTOR_REVIEW = "TelemedCreateDoctorReview"

        const val TELEMED_GET_ORDER = "TelemedGetOrder"
        const val TELEMED_GET_ENGINE_DATA = "TelemedGetEngineData"
        const val TELEMED_PING = "TelemedPing"
        const val METHOD_TELEMED_GET_FILTERS = "TelemedGetFilters"
        const val TELEMED_GET_LOBBY_FILTERS = "TelemedGetLobbyFilters"
        const val METHOD_TELEMED_LIST_DOCTORS = "TelemedListDoctors"
        const val TELEMED_GET_DOCTORS = "TelemedGetDoctors"
        // This is one of the few values without the Telemed prefix;
        // GET_PAYMENT_SYSTEMS_BY_PRODUCT, LOG and TELEMED_ANALYTICS_USER_ACTION are others. The
        // prefix of a constant's name does not predict the prefix of its value.
        const val TELEMED_GET_REVIEW_DOCTOR = "GetReviewsDoctor"
        const val TELEMED_GET_DOCTOR = "TelemedGetDoctor"
        const val METHOD_TELEMED_GET_ORDERS = "TelemedGetClientOrders"
        const val TELEMED_GET_PUSH_TOKEN = "TelemedGetPushToken"
        const val TELEMED_PAY_ORDER = "TelemedPayOrder"
        const val TELEMED_FINISH = "TelemedFinishOrder"
        const val GET_PAYMENT_SYSTEMS_BY_PRODUCT = "GetPaymentSystemsByProduct"
        const val METHOD_TELEMED_FORCE_CLOSE_SLOT = "TelemedForceCloseSlot"
        const val METHOD_TELEMED_GET_CURRENT_SLOT = "TelemedGetCurrentSlot"
        const val METHOD_TELEMED_CREATE_DOCTOR_SLOT = "TelemedCreateDoctorSlot"
        const val METHOD_TELEMED_GET_DOCTOR_SLOT_CONFIG = "TelemedGetDoctorSlotConfig"
        const val TELEMED_PREPARE_ORDER_PAYMENT = "TelemedPrepareOrderPayment"
        const val TELEMED_PREVIEW_PROMO_CODE = "telemedpreviewpromocode"
        const val TELEMED_APPLY_PROMO_CODE = "telemedapplypromocode"
        const val TELEMED_POLL_VARIANTS = "TelemedPollVariants"
        const val TELEMED_ORDER_POLL = "TelemedOrderPoll"
        const val TELEMED_CANCEL_CONSULTATION = "TelemedCancelConsultation"
        // The name says "resume", but the value is "TelemedGetOrderFullState".
        const val TELEMED_ORDER_RESUME = "TelemedGetOrderFullState"
        // The name is used as it stands; its value is "TelemedReview", which differs from
        // TELEMED_CREATE_DOCTOR_REVIEW's "TelemedCreateDoctorReview".
        const val TELEMED_GREATE_REVIEW_DOCTOR = "TelemedReview"
        // The MOB_MEDICINE group mixes value prefixes: some start with "MobMedicine" and others
        // with plain "Mob". Copy these strings verbatim rather than rebuilding them from the
        // constant names.
        const val MOB_MEDICINE = "MobMedicine"
        const val MOB_MEDICINE_GET_CATEGORIES = "MobGetCategories"
        const val MOB_MEDICINE_FEATURES = "MobMedicineFeatures"
        const val MOB_MEDICINE_GET_CATALOG = "MobCatalogMedicines"
        const val MOB_MEDICINE_PHARMACIES = "MobPharmaciesWithMedicine"
        const val MOB_MEDICINE_GET_CART_INFO = "MobGetCartInfo"
        const val MOB_MEDICINE_ANALOGS = "MobMedicineAnalogs"
        const val TELEMED_SUBSCRIBE_FOR_DOCTOR_AVAILABILITY = "TelemedSubscribeForDoctorAvailability"
        const val LOG = "Log"

        const val TELEMED_ANALYTICS_USER_ACTION = "AnalyticsUserAction"


    }

}
