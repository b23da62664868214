/*
 * Implements TelemedRepository as a thin adapter over TelemedNetSource. Each method turns
 * repository-level arguments into a network request model, either through an injected mapper or by
 * building the request inline. It then awaits the suspend network call and maps the response back
 * to a repository model with a second mapper. No state is kept between calls; the only shared
 * pieces are the injected mappers and the two language id constants. A null network response
 * becomes null, an empty list, false or a default model, depending on the method, so callers must
 * check each method's return type for its empty case.
 */
package io.devlight.data.repository.impl

import io.devlight.core.common.extension.nonNull
import io.devlight.core.common.language.Language
import io.devlight.data.network.model.telemed.CreateDoctorReviewRequestNetModel
import io.devlight.data.network.model.telemed.GetEngineDataRequest
import io.devlight.data.network.model.telemed.LogUserActionRequest
import io.devlight.data.network.model.telemed.OrderPollRequestNetModel
import io.devlight.data.network.model.telemed.PingRequestNetModel
import io.devlight.data.network.model.telemed.ReviewDoctorRequestNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineCatalogRequestNetModel
import io.devlight.data.network.model.telemed.apteka.MobMedicineCategoriesRequestNetModel
import io.devlight.data.network.model.telemed.doctor.DoctorSlotNetModel
import io.devlight.data.network.model.telemed.doctor.OrdersRequestNetModel
import io.devlight.data.network.model.telemed.filters.GetFiltersRequestNetModel
import io.devlight.data.network.model.telemed.order.AcceptOrderRequestNetModel
import io.devlight.data.network.model.telemed.order.ApplyPromocodeRequestNetModel
import io.devlight.data.network.model.telemed.order.CancelOrderRequestNetModel
import io.devlight.data.network.model.telemed.order.FinishOrderRequestNetModel
import io.devlight.data.network.model.telemed.order.GetOrderRequestNetModel
import io.devlight.data.network.model.telemed.order.OrderRequestNetModel
import io.devlight.data.network.model.telemed.order.OrderResumeRequestNetModel
import io.devlight.data.network.model.telemed.order.PreviewPromocodeRequestNetModel
import io.devlight.data.network.source.TelemedNetSource
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.impl.mapper.telemed.ApplyPromocodeRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.ConsultationOrderRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.CreateOrderParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.CreateOrderResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.DiseasesModelMapper
import io.devlight.data.repository.impl.mapper.telemed.DoctorFilterRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.DoctorRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.DoctorRequestRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.DoctorReviewsRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.EngineDataRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.LogParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MakeOrderParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MakeOrderResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineAnalogsRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineCartInfoParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineCartInfoRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineCategoriesRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineFeaturesParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineFeaturesRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicinePharmaciesParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicinePharmaciesRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.MobMedicineRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.OrderNewRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.OrderResumeResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PayOrderParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PayOrderResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PaymentParamResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PaymentSystemsParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PaymentSystemsResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PollVariantsRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PrepareOrderPaymentParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PreviewPromocodeRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PushConfirmParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PushConfirmResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.PushTokenRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SendDoctorReviewParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SendDoctorReviewResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SpecialtiesModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SubscribeDoctorParamRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SubscribeDoctorResultRepoModelMapper
import io.devlight.data.repository.impl.mapper.telemed.SuccessModelRepoMapper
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Every collaborator arrives through the constructor and is held in a private val. The class
 * builds none of them itself, so whatever wires it up must supply each source and mapper, in this
 * order if it is called positionally.
 */
class TelemedRepositoryImpl(private val userRepository: UserRepository,
                            private val telemedNetSource: TelemedNetSource,
                            private val diseasesMapper: DiseasesModelMapper,
                            private val specialtiesMapper: SpecialtiesModelMapper,
                            private val doctorMapper: DoctorRepoModelMapper,
                            private val pollVariantsRepoModelMapper: PollVariantsRepoModelMapper,
                            private val consultationOrderMapper: ConsultationOrderRepoModelMapper,
                            private val orderMapper: OrderNewRepoModelMapper,
                            private val engineDataRepoModelMapper: EngineDataRepoModelMapper,
                            private val previewPromocodeMapper: PreviewPromocodeRepoModelMapper,
                            private val applyPromocodeMapper: ApplyPromocodeRepoModelMapper,
                            private val doctorFilterMapper: DoctorFilterRepoModelMapper,
                            private val doctorRequestMapper: DoctorRequestRepoModelMapper,
                            private val makeOrderParamMapper: MakeOrderParamRepoModelMapper,
                            private val pushTokenRepoModelMapper: PushTokenRepoModelMapper,
                            private val successModelMapper: SuccessModelRepoMapper,
                            private val createOrderParamMapper: CreateOrderParamRepoModelMapper,
                            private val paymentSystemsParamMapper: PaymentSystemsParamRepoModelMapper,
                            private val makeOrderResultMapper: MakeOrderResultRepoModelMapper,
                            private val createOrderResultMapper: CreateOrderResultRepoModelMapper,
                            private val paymentSystemsResultRepoModelMapper: PaymentSystemsResultRepoModelMapper,
                            private val prepareOrderPaymentParamRepoModelMapper: PrepareOrderPaymentParamRepoModelMapper,
                            private val payOrderParamRepoModelMapper: PayOrderParamRepoModelMapper,
                            private val payOrderResultRepoModelMapper: PayOrderResultRepoModelMapper,
                            private val paymentParamResultRepoModelMapper: PaymentParamResultRepoModelMapper,
                            private val subscribeDoctorParamRepoModelMapper: SubscribeDoctorParamRepoModelMapper,
                            private val subscribeDoctorResultRepoModelMapper: SubscribeDoctorResultRepoModelMapper,
                            private val pushConfirmParamRepoModelMapper: PushConfirmParamRepoModelMapper,
                            private val pushConfirmResultRepoModelMapper: PushConfirmResultRepoModelMapper,
                            private val sendDoctorReviewParamRepoModelMapper: SendDoctorReviewParamRepoModelMapper,
                            private val mobMedicineParamRepoModelMapper: MobMedicineParamRepoModelMapper,
                            private val mobMedicineRepoModelMapper: MobMedicineRepoModelMapper,
                            private val mobMedicineAnalogsRepoModelMapper: MobMedicineAnalogsRepoModelMapper,
                            private val mobMedicineFeaturesParamRepoModelMapper: MobMedicineFeaturesParamRepoModelMapper,
                            private val mobMedicineFeaturesRepoModelMapper: MobMedicineFeaturesRepoModelMapper,
                            private val mobMedicineCartInfoParamRepoModelMapper: MobMedicineCartInfoParamRepoModelMapper,
                            private val mobMedicineCartInfoRepoModelMapper: MobMedicineCartInfoRepoModelMapper,
                            private val mobMedicineCategoriesRepoModelMapper: MobMedicineCategoriesRepoModelMapper,
                            private val mobMedicinePharmaciesRepoModelMapper: MobMedicinePharmaciesRepoModelMapper,
                            private val mobMedicinePharmaciesParamRepoModelMapper: MobMedicinePharmaciesParamRepoModelMapper,
                            private val sendDoctorReviewResultRepoModelMapper: SendDoctorReviewResultRepoModelMapper,
                            private val orderResumeResultRepoModelMapper: OrderResumeResultRepoModelMapper,
                            private val doctorReviewsRepoModelMapper: DoctorReviewsRepoModelMapper,
                            private val logParamRepoModelMapper: LogParamRepoModelMapper
)
    : TelemedRepository {

    // These are const vals, so they are inlined where used. getPollVariants, getFilters,
    // getOrder(language) and getOrderResume choose between them. getEngineData always sends
    // LANGUAGE_UA. getOrder(orderId, language) does not use them; it reads Language.intValue
    // instead.
    companion object {
        // Language ids sent to the telemed backend
        const val LANGUAGE_RU = 1
        const val LANGUAGE_UA = 2
    }

    // Sends a request built with the fixed argument 1 and discards whatever the source returns, so
    // callers learn of failure only through an exception from the source.
    override suspend fun getAcceptOrder() {
        telemedNetSource.getAcceptOrder(AcceptOrderRequestNetModel(1))
    }

    // Returns Unit; the source's result is dropped, and orderId is forwarded as a Long, unlike the
    // Int ids used by cancelOrder and ping.
    override suspend fun finishOrder(orderId: Long, confirmed: Boolean) {
        telemedNetSource.finishOrder(FinishOrderRequestNetModel(orderId = orderId, confirmed = confirmed))
    }

    // Collapses the response to a single flag. A null response and a null success field both end
    // as false. For example, a response whose success is null yields CommonRepoModel(false), the
    // same as no response at all.
    override suspend fun cancelOrder(orderId: Int, reason: Int, comment: String?): CommonRepoModel {
        return CommonRepoModel(telemedNetSource.cancelOrder(
            CancelOrderRequestNetModel(orderId = orderId, comment = comment,
                reason = reason))?.success ?: false)
    }

    // Passes the two arguments by name, so their order in the request constructor does not matter.
    // A null response returns null; otherwise the shared successModelMapper converts it, the same
    // mapper used by orderPoll and createDoctorReviews.
    override suspend fun ping(orderId: Int, opponent: Boolean): SuccessRepoModel? {
        return telemedNetSource.ping(PingRequestNetModel(opponent = opponent, orderId = orderId))?.let {
            successModelMapper.mapNetToRepo(it)
        }
    }

    // The poll's failure details are optional. variantId and other are forwarded as given,
    // including null, under the failureVariantId and failureVariantOther fields. The result is
    // mapped like ping's, and a null response returns null.
    override suspend fun orderPoll(orderId: Int, success: Boolean, variantId: Int?, other: String?): SuccessRepoModel? {
        return telemedNetSource.orderPoll(OrderPollRequestNetModel(failureVariantId = variantId,
            failureVariantOther = other, orderId = orderId, success = success))?.let {
                successModelMapper.mapNetToRepo(it)
        }
    }

    // Takes no arguments; the request is built entirely by the source. A null token response maps
    // to null rather than an empty model.
    override suspend fun getPushToken(): PushTokenRepoModel? {
        return telemedNetSource.getPushToken()?.let {
            pushTokenRepoModelMapper.mapNetToRepo(it)
        }
    }

    // Fire-and-forget: any response from the source is ignored and the method returns Unit.
    override suspend fun forceCloseSlot() {
        telemedNetSource.forceCloseSlot()
    }

    // The current slot is fetched, but the result is not returned or stored here, so the call
    // matters only for its effect on the server or for exceptions it raises.
    override suspend fun getCurrentSlot() {
        telemedNetSource.getCurrentSlot()
    }

    // The order id is wrapped in a plain OrderRequestNetModel, and the response is discarded.
    override suspend fun declineOrder(orderId: Long) {
        telemedNetSource.declineOrder(OrderRequestNetModel(orderId))
    }

    // The when is used as an expression argument, so it must cover every Language value. Adding a
    // new Language constant stops this, and the other whens here, from compiling until a language
    // id is chosen for it.
    override suspend fun getPollVariants(language: Language): PollVariantsRepoModel? {
        return telemedNetSource.getPollVariants(when(language) {
            Language.UA -> LANGUAGE_UA
            Language.RU -> LANGUAGE_RU
        })?.let {
            pollVariantsRepoModelMapper.mapNetToRepo(it)
        }
    }

    // The request carries the child-doctor flag and the numeric language id produced by the when
    // below.
    override suspend fun getFilters(isChildDoctor: Boolean, language: Language): FiltersRepoModel {
        val filters = telemedNetSource.getFiltersNew(GetFiltersRequestNetModel(isChildDoctor = isChildDoctor,
            language = when(language) {
                Language.RU -> LANGUAGE_RU
                Language.UA -> LANGUAGE_UA
            }))
        // There are two different empty results. A null response gives
        // FiltersRepoModel(emptyList()). A response whose specialities field is null gives
        // FiltersRepoModel(null), because the inner let then yields null. Callers that must treat
        // both alike need to handle null as well as an empty list.
        return filters?.let {
            FiltersRepoModel(it.specialities?.let { specialtiesNet ->
                specialtiesMapper.mapNetToRepo(specialtiesNet)
            })
        } ?: FiltersRepoModel(emptyList())
    }

    // The response is not null-checked, so the source must return a non-null value. It is
    // destructured positionally into a count and a doctor list.
    override suspend fun getDoctors(filter: DoctorFilterRepoModel): Pair<Int, List<DoctorSlotRepoModel>> {
        val response = telemedNetSource.getDoctors(doctorFilterMapper.mapRepoToNet(filter))
        // A missing count becomes 0 and a missing list becomes empty, each on its own. For
        // example, a null count with three doctors yields (0, three mapped doctors), so the count
        // need not match the list size.
        return response.let { (count, doctorsNetList) ->
            (count ?: 0) to composeDoctorList(doctorsNetList)
        }
    }

    // Same shape as getDoctors and the same filter mapper, but it calls the source's getDoctorsNew
    // endpoint. Both methods share composeDoctorList, so a change there affects both.
    override suspend fun getDoctorsNew(filter: DoctorFilterRepoModel): Pair<Int, List<DoctorSlotRepoModel>> {
        val response = telemedNetSource.getDoctorsNew(doctorFilterMapper.mapRepoToNet(filter))
        return response.let { (count, doctorsNetList) ->
            (count ?: 0) to composeDoctorList(doctorsNetList)
        }
    }

    // The outer let always runs; the inner safe call returns null when the source returns null,
    // and maps the doctor otherwise.
    override suspend fun getDoctor(param: DoctorRequestRepoModel): DoctorSlotRepoModel? {
        return telemedNetSource.getDoctor(doctorRequestMapper.mapRepoToNet(param)).let {
            it?.let { doctorMapper.mapNetToRepo(it) }
        }
    }

    // Params and results go through separate mappers (makeOrderParamMapper out,
    // makeOrderResultMapper back). A null response returns null without calling the result mapper.
    override suspend fun makeOrder(param: MakeOrderParamRepoModel): MakeOrderResultRepoModel? {
        return telemedNetSource.makeOrder(makeOrderParamMapper.mapRepoToNet(param))?.let {
            makeOrderResultMapper.mapNetToRepo(it)
        }
    }

    // Same param-out, result-back pattern as makeOrder, with its own pair of mappers, so the two
    // order flows can be changed apart.
    override suspend fun createOrder(param: CreateOrderParamRepoModel): CreateOrderResultRepoModel? {
        return telemedNetSource.createOrder(createOrderParamMapper.mapRepoToNet(param))?.let {
            createOrderResultMapper.mapNetToRepo(it)
        }
    }

    // Unlike most lookups here, a null response gives an empty list rather than null, so callers
    // cannot tell "no response" from "no payment systems".
    override suspend fun getPaymentSystemsByProduct(param: PaymentSystemsParamRepoModel): List<PaymentSystemsResultRepoModel> {
        return telemedNetSource.getPaymentSystemsByProduct(paymentSystemsParamMapper.mapRepoToNet(param))?.let {
            paymentSystemsResultRepoModelMapper.mapNetToRepo(it)
        } ?: emptyList()
    }

    // The repository name prepareOrderPayment maps onto the source's preparePaymentOrder. The
    // result goes through paymentParamResultRepoModelMapper, not a dedicated prepare mapper.
    override suspend fun prepareOrderPayment(param: PrepareOrderPaymentParamRepoModel): PaymentOrderRepoModel? {
        return telemedNetSource.preparePaymentOrder(prepareOrderPaymentParamRepoModelMapper.mapRepoToNet(param))?.let {
            paymentParamResultRepoModelMapper.mapNetToRepo(it)
        }
    }

    // The parameters are converted with payOrderParamRepoModelMapper; a non-null response is
    // converted with payOrderResultRepoModelMapper, and null passes through.
    override suspend fun payOrder(param: PayOrderParamRepoModel): PayOrderRepoModel? {
        return telemedNetSource.payOrder(payOrderParamRepoModelMapper.mapRepoToNet(param))?.let {
            payOrderResultRepoModelMapper.mapNetToRepo(it)
        }
    }

    // Converts the subscription parameters and the result with a dedicated pair of mappers; a null
    // response returns null.
    override suspend fun subscribeForDoctor(param: SubscribeDoctorAvailabilityParamRepoModel): SubscribeDoctorAvailabilityResultRepoModel? {
        return telemedNetSource.subscribeForDoctor(subscribeDoctorParamRepoModelMapper.mapRepoToNet(param))?.let {
            subscribeDoctorResultRepoModelMapper.mapNetToRepo(it)
        }
    }

    // Same pattern with the push-confirm mappers; a null response returns null.
    override suspend fun pushConfirm(param: PushConfirmParamRepoModel): PushConfirmResultRepoModel? {
        return telemedNetSource.pushConfirm(pushConfirmParamRepoModelMapper.mapRepoToNet(param))?.let {
            pushConfirmResultRepoModelMapper.mapNetToRepo(it)
        }
    }

    // The review parameters are mapped out and the response back; null passes through unchanged.
    override suspend fun sendFeedback(param: SendDoctorReviewParamRepoModel): SendDoctorReviewResultRepoModel? {
        return telemedNetSource.sendFeedback(sendDoctorReviewParamRepoModelMapper.mapRepoToNet(param))?.let {
            sendDoctorReviewResultRepoModelMapper.mapNetToRepo(it)
        }
    }

    // Uses mobMedicineParamRepoModelMapper, which getMobMedicineAnalog also uses, so a change to
    // that mapper alters both requests.
    override suspend fun getMobMedicine(param: MobMedicineParamRepoModel): MobMedicineRepoModel? {
        return telemedNetSource.getMobMedicine(mobMedicineParamRepoModelMapper.mapRepoToNet(param))?.let {
            mobMedicineRepoModelMapper.mapNetToRepo(it)
        }
    }

    // Takes the same MobMedicineParamRepoModel as getMobMedicine but converts it with the
    // pharmacies-specific param mapper, so the two requests can differ for the same input.
    override suspend fun getMobMedicinePharmacies(param: MobMedicineParamRepoModel): MobMedicinePharmaciesRepoModel? {
        return telemedNetSource.getMobMedicinePharmacies(mobMedicinePharmaciesParamRepoModelMapper.mapRepoToNet(param))?.let {
            mobMedicinePharmaciesRepoModelMapper.mapNetToRepo(it)
        }
    }

    // Mapped back with mobMedicineAnalogsRepoModelMapper, which getMobMedicineCatalog reuses for
    // its response.
    override suspend fun getMobMedicineAnalog(param: MobMedicineParamRepoModel): MobMedicineAnalogsRepoModel? {
        return telemedNetSource.getMobMedicineAnalogs(mobMedicineParamRepoModelMapper.mapRepoToNet(param))?.let {
            mobMedicineAnalogsRepoModelMapper.mapNetToRepo(it)
        }
    }

    // Feature parameters have their own param and result mappers; null passes through.
    override suspend fun getMobMedicineFeature(param: MobMedicineFeaturesParamRepoModel): MobMedicineFeaturesRepoModel? {
        return telemedNetSource.getMobMedicineFeatures(mobMedicineFeaturesParamRepoModelMapper.mapRepoToNet(param))?.let {
            mobMedicineFeaturesRepoModelMapper.mapNetToRepo(it)
        }
    }

    // Cart info parameters have their own param and result mappers; null passes through.
    override suspend fun getMobMedicineCartInfo(param: MobMedicineCartInfoParamRepoModel): MobMedicineCartInfoRepoModel? {
        return telemedNetSource.getMobMedicineCartInfo(mobMedicineCartInfoParamRepoModelMapper.mapRepoToNet(param))?.let {
            mobMedicineCartInfoRepoModelMapper.mapNetToRepo(it)
        }
    }

    // Takes a raw language id rather than a Language, so no when mapping is applied. The caller
    // must pass an id the backend accepts.
    override suspend fun getMobMedicineCategories(languageId: Int): MobMedicineCategoriesRepoModel? {
        return telemedNetSource.getMobMedicineCategories(MobMedicineCategoriesRequestNetModel(languageId))?.let {
            mobMedicineCategoriesRepoModelMapper.mapNetToRepo(it)
        }
    }

    // The method takes its ids as languageId, cityId, categoryId but passes them positionally as
    // languageId, categoryId, cityId. Reordering either list without the other silently swaps the
    // city and category values, since both are Int.
    override suspend fun getMobMedicineCatalog(languageId: Int, cityId: Int,
                                               categoryId: Int, limit: Int, offset: Int): MobMedicineAnalogsRepoModel? {
        return telemedNetSource.getMobMedicineCatalog(MobMedicineCatalogRequestNetModel(
            languageId, categoryId, cityId, limit, offset))?.let {
            // The catalog response is converted with the analogs mapper, so both responses must
            // share a network model that this mapper accepts.
            mobMedicineAnalogsRepoModelMapper.mapNetToRepo(it)
        }
    }

    // Paging is forwarded as given. A null response becomes a model with an empty list and 0, so
    // callers paging with offset see an empty page rather than null.
    override suspend fun getDoctorReviews(doctorId: Int, limit: Int, offset: Int): ReviewDoctorRepoModel {
        return telemedNetSource.getDoctorReview(ReviewDoctorRequestNetModel(doctorId, limit, offset))?.let {
            doctorReviewsRepoModelMapper.mapNetToRepo(it)
        } ?: ReviewDoctorRepoModel(emptyList(), 0)
    }

    override suspend fun createDoctorReviews(orderId: Int, comment: String, dislike: Boolean,
                                             like: Boolean, rate: Int): SuccessRepoModel? {
        // The request is built positionally as comment, dislike, like, orderId, rate, which
        // differs from this method's own parameter order. dislike and like are both Boolean, so
        // swapping them would still compile.
        return telemedNetSource.createDoctorReview(CreateDoctorReviewRequestNetModel(comment,
            dislike, like, orderId, rate))?.let {
            successModelMapper.mapNetToRepo(it)
        }
    }

    // The response is discarded. The id may be null, and it is forwarded unchanged alongside the
    // action code.
    override suspend fun logAnalyticsAction(action: Int, id: Int?) {
        telemedNetSource.logAnalyticsAction(LogUserActionRequest(action, id))
    }

    // The log parameters are converted by the log mapper before sending; nothing is returned to
    // the caller.
    override suspend fun logError(param: LogParamRepoModel) {
        telemedNetSource.logError(logParamRepoModelMapper.mapRepoToNet(param))
    }

    // The response is read without a null check. Its message goes through nonNull, so the second
    // element of the pair is always a non-null String, as the return type requires.
    override suspend fun uploadFile(uploadFiles: File, orderId: String): Pair<Int, String> {
        val response = telemedNetSource.uploadFiles(uploadFiles, orderId)
        return Pair(response.code, response.message.nonNull)
    }

    // The language goes through the same exhaustive when as the other lookups. A null response
    // yields an empty list rather than null.
    override suspend fun getOrder(language: Language): List<ConsultationOrderRepoModel> {
        return telemedNetSource.getOrders(GetOrderRequestNetModel(when(language) {
            Language.UA -> LANGUAGE_UA
            Language.RU -> LANGUAGE_RU
        }))?.let {
            consultationOrderMapper.mapNetToRepo(it)
        } ?: emptyList()
    }

    // The language is not a parameter: the request always carries LANGUAGE_UA, whatever language
    // the caller's UI uses.
    override suspend fun getEngineData(): GetEngineDataRepoModel? {
        val response = telemedNetSource.getEngineData(GetEngineDataRequest(LANGUAGE_UA))

        return response?.let { engineDataRepoModelMapper.mapNetToRepo(it) }
    }

    // The language is passed through from the request as is, without the Language-to-id mapping
    // used elsewhere. A null response gives an empty list.
    override suspend fun getNewOrder(request: OrdersRequestRepoModel): List<ConsultationOrderNewRepoModel> {
        return telemedNetSource.getMewOrders(OrdersRequestNetModel(
                language = request.language,
                statuses = request.statuses,
                sortDesk = request.sortDesk,
                limit = request.limit,
                offset = request.offset,
                dateFrom = request.dateFrom,
                dateTo = request.dateTo
        ))?.let {
            // Only the orders field of the response reaches the mapper; any other fields in that
            // response are dropped here.
            orderMapper.mapNetToRepo(it.orders)
        } ?: emptyList()
    }

    // This overload converts the language through Language.intValue instead of the companion
    // constants. The id sent therefore depends on that property and can differ from the one
    // getOrderResume sends for the same Language. Only the response's order field is mapped.
    override suspend fun getOrder(orderId: Int, language: Language): ConsultationOrderNewRepoModel? {
        return telemedNetSource.getOrder(OrderResumeRequestNetModel(orderId, language.intValue))?.let {
            orderMapper.mapNetToRepo(it.order)
        }
    }

    // The request is built positionally as phoneNumber, price, promocode. phoneNumber and
    // promocode are both String, so swapping them would compile and send the wrong values.
    override suspend fun previewPromocode(price: Double, promocode: String, phoneNumber: String): PreviewPromocodeResultRepoModel? {
        return telemedNetSource.previewPromocode(PreviewPromocodeRequestNetModel(
                phoneNumber,
                price,
                promocode
        ))?.let {
            previewPromocodeMapper.mapNetToRepo(it)
        }
    }

    // The promo code is bound to an existing order id rather than to a price, which is what
    // previewPromocode uses. A null response returns null.
    override suspend fun applyPromocode(orderId: Int, promocode: String): ApplyPromocodeResultRepoModel? {
        return telemedNetSource.applyPromocode(ApplyPromocodeRequestNetModel(orderId, promocode))?.let {
            applyPromocodeMapper.mapNetToRepo(it)
        }
    }

    // Builds the same request type as getOrder(orderId, language) but picks the language id
    // through the when with the companion constants. The response goes through the order-resume
    // mapper.
    override suspend fun getOrderResume(orderId: Int, language: Language): OrderResumeRepoModel? {
        return telemedNetSource.getOrderResume(OrderResumeRequestNetModel(orderId, when(language) {
            Language.UA -> LANGUAGE_UA
            Language.RU -> LANGUAGE_RU
        }))?.let {
            orderResumeResultRepoModelMapper.mapNetToRepo(it)
        }
    }

    // Maps each doctor through doctorMapper, keeping the list's order, and turns a null list into
    // an empty one. It is shared by getDoctors and getDoctorsNew.
    private suspend fun composeDoctorList(doctorsNetList: List<DoctorSlotNetModel>?) =
        doctorsNetList?.map { doctorMapper.mapNetToRepo(it) } ?: emptyList()

    // A cold flow: each collector receives one list of all CancelReasonsRepo constants in
    // declaration order, then completion. flowOn(Dispatchers.IO) moves that emission onto the IO
    // dispatcher, and no network call is made.
    override fun observeCancelReasonList(): Flow<List<CancelReasonsRepo>> =
        flow { emit(CancelReasonsRepo.values().toList()) }.flowOn(Dispatchers.IO)

}
