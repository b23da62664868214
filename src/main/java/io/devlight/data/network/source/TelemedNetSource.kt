/*
 * Declares the suspending network calls for telemedicine: doctors and their filters, consultation
 * orders with promo codes and payment, medicine catalogue and pharmacy lookups, reviews and polls,
 * push confirmation, slots and logging. Nearly every method takes one request model and returns a
 * nullable response. A null result is therefore a normal outcome that callers must handle. Several
 * pairs of methods share request or response types, so the same model can be built once and reused
 * across them.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.telemed.CreateDoctorReviewRequestNetModel
import io.devlight.data.network.model.telemed.GetEngineDataRequest
import io.devlight.data.network.model.telemed.GetEngineDataResponse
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
import java.io.File

/**
 * Methods that break the one-request, nullable-response pattern are getDoctors and getDoctorsNew,
 * which return a non-null model, and uploadFiles, which takes a File plus a String order id and
 * returns a non-null ResponseNetModel<Unit>. getPushToken, getCurrentSlot and forceCloseSlot take
 * no arguments, and getPollVariants takes only an Int langId. getOrders and
 * getPaymentSystemsByProduct return nullable lists rather than a wrapper model. getOrders yields
 * DoctorConsultationNetModel items, while getMewOrders yields one OrdersResponseNetModel, so the
 * two are not interchangeable.
 */
interface TelemedNetSource {
    /**
     * Returns Unit, so a successful call gives the caller nothing to inspect. This also holds for
     * logAnalyticsAction.
     */
    suspend fun logError(param: LogDataRequest)

    /**
     * The result may be null, so callers need a fallback when no filter set comes back.
     */
    suspend fun getFilters(param: GetFiltersRequestNetModel): GetFiltersResponseNetModel?

    suspend fun getDoctors(param: DoctorFilterNetModel): DoctorsResponseNetModel

    /**
     * Has the same parameter and return types as getDoctors, so either can be called with one
     * DoctorFilterNetModel. Like getDoctors, it promises a non-null result.
     */
    suspend fun getDoctorsNew(param: DoctorFilterNetModel): DoctorsResponseNetModel

    /**
     * Has the same signature as getFilters, including the nullable result, so the two can be
     * swapped at a call site without type changes.
     */
    suspend fun getFiltersNew(param: GetFiltersRequestNetModel): GetFiltersResponseNetModel?

    suspend fun getOrders(param: GetOrderRequestNetModel): List<DoctorConsultationNetModel>?

    suspend fun getDoctor(param: DoctorRequestNetModel): DoctorSlotNetModel?

    suspend fun makeOrder(param: MakeOrderRequestNetModel): MakeOrderResponseNetModel?

    suspend fun getPaymentSystemsByProduct(param: PaymentSystemsRequestNetModel): List<PaymentSystemsResponseNetModel>?

    suspend fun cancelOrder(param: CancelOrderRequestNetModel): CommonResponseNetModel?

    suspend fun previewPromocode(param: PreviewPromocodeRequestNetModel): PreviewPromocodeResponseNetModel?

    suspend fun applyPromocode(param: ApplyPromocodeRequestNetModel): ApplyPromocodeResponseNetModel?

    suspend fun payOrder(param: PayOrderRequestNetModel): PayOrderResponseNetModel?
    suspend fun subscribeForDoctor(param: SubscribeDoctorAvailabilityRequestNetModel): SubscribeDoctorAvailabilityResponseNetModel?

    suspend fun uploadFiles(uploadFiles: File, orderId: String): ResponseNetModel<Unit>

    /**
     * Takes a LogUserActionRequest rather than the LogDataRequest that logError uses. The two
     * logging calls are therefore fed by different models.
     */
    suspend fun logAnalyticsAction(param: LogUserActionRequest)

    /**
     * The nullable result follows the same pattern as the other calls. In the methods below,
     * getMobMedicine and getMobMedicineAnalogs share MobMedicineRequestNetModel.
     * getMobMedicineCatalog returns the same MobMedicineAnalogsResponseNetModel as
     * getMobMedicineAnalogs, so one handler can treat both results. getOrder and getOrderResume
     * both take an OrderResumeRequestNetModel but return different response types.
     */
    suspend fun getEngineData(param: GetEngineDataRequest): GetEngineDataResponse?

    suspend fun ping(param: PingRequestNetModel): SuccessResponseNetModel?

    suspend fun getMobMedicineCategories(param: MobMedicineCategoriesRequestNetModel): MobMedicineCategoriesResponseNetModel?

    suspend fun getMobMedicineCatalog(param: MobMedicineCatalogRequestNetModel): MobMedicineAnalogsResponseNetModel?

    suspend fun getMobMedicineFeatures(param: MobMedicineFeaturesRequestNetModel): MobMedicineFeaturesResponseNetModel?

    suspend fun orderPoll(param: OrderPollRequestNetModel): SuccessResponseNetModel?

    suspend fun preparePaymentOrder(param: PreparePaymentOrderRequestNetModel): PreparePaymentOrderResponseNetModel?

    suspend fun getMobMedicine(param: MobMedicineRequestNetModel): MobMedicineResponseNetModel?

    suspend fun getMobMedicineAnalogs(param: MobMedicineRequestNetModel): MobMedicineAnalogsResponseNetModel?

    suspend fun getMobMedicinePharmacies(param: MobMedicinePharmaciesRequestNetModel): MobMedicinePharmaciesResponseNetModel?

    suspend fun declineOrder(param: OrderRequestNetModel): DeclineOrderResponseNetModel?

    suspend fun getAcceptOrder(param: AcceptOrderRequestNetModel): AcceptOrderResponseNetModel?

    suspend fun getMewOrders(param: OrdersRequestNetModel): OrdersResponseNetModel?

    suspend fun getMobMedicineCartInfo(param: MobMedicineCartInfoRequestNetModel): MobMedicineCartInfoResponseNetModel?

    suspend fun createOrder(param: CreateOrderRequestNetModel): CreateOrderResponseNetModel?

    suspend fun getPushToken(): PushTokenResponseNetModel?

    suspend fun pushConfirm(param: PushConfirmRequestNetModel): PushConfirmResponseNetModel?

    suspend fun createDoctorReview(param: CreateDoctorReviewRequestNetModel): SuccessResponseNetModel?

    suspend fun getDoctorReview(param: ReviewDoctorRequestNetModel): ReviewDoctorResponseNetModel?

    suspend fun sendFeedback(param: SendDoctorReviewRequestNetModel): SendDoctorReviewResponseNetModel?

    suspend fun getPollVariants(langId: Int): GetPollVariantsResponseNetModel?

    suspend fun getOrder(param: OrderResumeRequestNetModel): OrderResponseNetModel?

    suspend fun getOrderResume(param: OrderResumeRequestNetModel): OrderResumeResponseNetModel?

    suspend fun getCurrentSlot(): CurrentSlotResponseNetModel?

    suspend fun forceCloseSlot(): ForceCloseSlotResponseNetModel?

    suspend fun finishOrder(param: FinishOrderRequestNetModel): FinishOrderResponseNetModel?
}
