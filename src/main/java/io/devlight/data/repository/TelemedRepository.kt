/*
 * Declares the asynchronous contract that callers use for doctor lookup, consultation orders,
 * payment, promo codes, reviews, file upload, medicine catalog queries, push confirmation, polls
 * and logging. Every member except the cancel-reason stream is a suspend function, so each call
 * must run inside a coroutine. Many results are nullable or empty-capable, so callers must branch
 * on null before using them. The interface fixes only signatures; the order in which orders are
 * made, paid or closed is left to the implementation and its callers.
 */
package io.devlight.data.repository

import io.devlight.core.common.language.Language
import io.devlight.data.repository.model.telemed.ApplyPromocodeResultRepoModel
import io.devlight.data.repository.model.telemed.CancelReasonsRepo
import io.devlight.data.repository.model.telemed.CommonRepoModel
import io.devlight.data.repository.model.telemed.ConsultationOrderNewRepoModel
import io.devlight.data.repository.model.telemed.ConsultationOrderRepoModel
import io.devlight.data.repository.model.telemed.CreateOrderParamRepoModel
import io.devlight.data.repository.model.telemed.CreateOrderResultRepoModel
import io.devlight.data.repository.model.telemed.DoctorFilterRepoModel
import io.devlight.data.repository.model.telemed.DoctorRequestRepoModel
import io.devlight.data.repository.model.telemed.DoctorSlotRepoModel
import io.devlight.data.repository.model.telemed.FiltersRepoModel
import io.devlight.data.repository.model.telemed.GetEngineDataRepoModel
import io.devlight.data.repository.model.telemed.LogParamRepoModel
import io.devlight.data.repository.model.telemed.MakeOrderParamRepoModel
import io.devlight.data.repository.model.telemed.MakeOrderResultRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineAnalogsRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineCartInfoParamRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineCartInfoRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineCategoriesRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineFeaturesParamRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineFeaturesRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineParamRepoModel
import io.devlight.data.repository.model.telemed.MobMedicinePharmaciesRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineRepoModel
import io.devlight.data.repository.model.telemed.OrderResumeRepoModel
import io.devlight.data.repository.model.telemed.OrdersRequestRepoModel
import io.devlight.data.repository.model.telemed.PayOrderParamRepoModel
import io.devlight.data.repository.model.telemed.PayOrderRepoModel
import io.devlight.data.repository.model.telemed.PaymentOrderRepoModel
import io.devlight.data.repository.model.telemed.PaymentSystemsParamRepoModel
import io.devlight.data.repository.model.telemed.PaymentSystemsResultRepoModel
import io.devlight.data.repository.model.telemed.PollVariantsRepoModel
import io.devlight.data.repository.model.telemed.PrepareOrderPaymentParamRepoModel
import io.devlight.data.repository.model.telemed.PreviewPromocodeResultRepoModel
import io.devlight.data.repository.model.telemed.PushConfirmParamRepoModel
import io.devlight.data.repository.model.telemed.PushConfirmResultRepoModel
import io.devlight.data.repository.model.telemed.PushTokenRepoModel
import io.devlight.data.repository.model.telemed.ReviewDoctorRepoModel
import io.devlight.data.repository.model.telemed.SendDoctorReviewParamRepoModel
import io.devlight.data.repository.model.telemed.SendDoctorReviewResultRepoModel
import io.devlight.data.repository.model.telemed.SubscribeDoctorAvailabilityParamRepoModel
import io.devlight.data.repository.model.telemed.SubscribeDoctorAvailabilityResultRepoModel
import io.devlight.data.repository.model.telemed.SuccessRepoModel
import java.io.File
import kotlinx.coroutines.flow.Flow

interface TelemedRepository {

    /**
     * The only non-suspending member; the returned Flow does work only while collected, and each
     * emitted value is a complete list of cancel reasons.
     */
    fun observeCancelReasonList(): Flow<List<CancelReasonsRepo>>

    /**
     * Null is a possible result here and from getPushToken, so callers must handle it before
     * reading any field.
     */
    suspend fun getEngineData(): GetEngineDataRepoModel?
    suspend fun getPushToken(): PushTokenRepoModel?
    suspend fun getCurrentSlot()
    /**
     * Like getCurrentSlot, this returns Unit, so the caller receives no value back and a failure
     * can only reach it as an exception.
     */
    suspend fun forceCloseSlot()
    /**
     * Takes a request model rather than a bare id and may return null, which callers must handle.
     */
    suspend fun getDoctor(param: DoctorRequestRepoModel): DoctorSlotRepoModel?
    suspend fun getDoctors(filter: DoctorFilterRepoModel): Pair<Int, List<DoctorSlotRepoModel>>
    /**
     * Same signature as getDoctors, so a caller can switch between the two without changing its
     * filter or its handling of the Int and doctor list in the Pair.
     */
    suspend fun getDoctorsNew(filter: DoctorFilterRepoModel): Pair<Int, List<DoctorSlotRepoModel>>
    /**
     * makeOrder, createOrder, prepareOrderPayment and payOrder each take their own parameter model
     * and return their own nullable result type, so one call's result cannot be passed to another
     * without conversion.
     */
    suspend fun makeOrder(param: MakeOrderParamRepoModel): MakeOrderResultRepoModel?
    suspend fun createOrder(param: CreateOrderParamRepoModel): CreateOrderResultRepoModel?
    suspend fun prepareOrderPayment(param: PrepareOrderPaymentParamRepoModel): PaymentOrderRepoModel?
    suspend fun getPaymentSystemsByProduct(param: PaymentSystemsParamRepoModel): List<PaymentSystemsResultRepoModel>
    /**
     * Returns Unit and takes no arguments, so any outcome can only surface as an exception.
     */
    suspend fun getAcceptOrder()
    suspend fun payOrder(param: PayOrderParamRepoModel): PayOrderRepoModel?
    suspend fun getOrder(language: Language): List<ConsultationOrderRepoModel>
    /**
     * Order ids are Int here and in most order methods, while finishOrder and declineOrder take
     * Long and uploadFile takes a String, so callers must convert between them.
     */
    suspend fun getOrderResume(orderId: Int, language: Language): OrderResumeRepoModel?
    suspend fun finishOrder(orderId: Long, confirmed: Boolean)
    /**
     * Overload of getOrder: with an id it returns one nullable ConsultationOrderNewRepoModel,
     * while the language-only form returns a non-null list of ConsultationOrderRepoModel; Kotlin
     * picks between them by argument count.
     */
    suspend fun getOrder(orderId: Int, language: Language): ConsultationOrderNewRepoModel?
    suspend fun getNewOrder(request: OrdersRequestRepoModel): List<ConsultationOrderNewRepoModel>
    /**
     * Returns a non-null CommonRepoModel; the reason is an Int and the comment may be null.
     */
    suspend fun cancelOrder(orderId: Int, reason: Int, comment: String?): CommonRepoModel
    /**
     * Needs the price and phone number alongside the code, unlike applyPromocode, which takes only
     * an order id and the code.
     */
    suspend fun previewPromocode(
        price: Double,
        promocode: String,
        phoneNumber: String,
    ): PreviewPromocodeResultRepoModel?
    suspend fun getFilters(isChildDoctor: Boolean, language: Language): FiltersRepoModel
    /**
     * limit and offset page the reviews; with limit 10, the third page is requested with offset
     * 20.
     */
    suspend fun getDoctorReviews(doctorId: Int, limit: Int, offset: Int): ReviewDoctorRepoModel
    /**
     * like and dislike are two independent flags passed beside the numeric rate.
     */
    suspend fun createDoctorReviews(orderId: Int, comment: String, dislike: Boolean, like: Boolean, rate: Int): SuccessRepoModel?
    suspend fun ping(orderId: Int, opponent: Boolean): SuccessRepoModel?
    suspend fun applyPromocode(orderId: Int, promocode: String): ApplyPromocodeResultRepoModel?
    suspend fun declineOrder(orderId: Long)
    /**
     * Returns a non-null Pair of an Int and a String, and keys the upload by a String order id.
     */
    suspend fun uploadFile(uploadFiles: File, orderId: String): Pair<Int, String>
    /**
     * getMobMedicine, getMobMedicineAnalog and getMobMedicinePharmacies share
     * MobMedicineParamRepoModel, while the catalog call takes explicit ids plus limit and offset
     * paging.
     */
    suspend fun getMobMedicine(param: MobMedicineParamRepoModel): MobMedicineRepoModel?
    suspend fun getMobMedicineAnalog(param: MobMedicineParamRepoModel): MobMedicineAnalogsRepoModel?
    suspend fun getMobMedicineCatalog(
        languageId: Int,
        cityId: Int,
        categoryId: Int,
        limit: Int,
        offset: Int
    ): MobMedicineAnalogsRepoModel?
    suspend fun getMobMedicineCategories(languageId: Int): MobMedicineCategoriesRepoModel?

    suspend fun pushConfirm(param: PushConfirmParamRepoModel): PushConfirmResultRepoModel?

    suspend fun getPollVariants(language: Language): PollVariantsRepoModel?

    suspend fun getMobMedicineFeature(param: MobMedicineFeaturesParamRepoModel): MobMedicineFeaturesRepoModel?

    suspend fun getMobMedicinePharmacies(param: MobMedicineParamRepoModel): MobMedicinePharmaciesRepoModel?

    suspend fun getMobMedicineCartInfo(param: MobMedicineCartInfoParamRepoModel): MobMedicineCartInfoRepoModel?

    suspend fun subscribeForDoctor(param: SubscribeDoctorAvailabilityParamRepoModel): SubscribeDoctorAvailabilityResultRepoModel?

    suspend fun sendFeedback(param: SendDoctorReviewParamRepoModel): SendDoctorReviewResultRepoModel?

    suspend fun orderPoll(
        orderId: Int,
        success: Boolean,
        variantId: Int?,
        other: String?,
    ): SuccessRepoModel?

    suspend fun logAnalyticsAction(action: Int, id: Int? = null)

    /**
     * Returns Unit, as does logAnalyticsAction above, whose id defaults to null so it can be
     * called with only an action code.
     */
    suspend fun logError(param: LogParamRepoModel)
}
