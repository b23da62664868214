/*
 * Gives the telemedicine network interface an implementation over an RPC-style service. Nearly
 * every override builds an RPCRequestNetModel from a fixed method-name string, the token from
 * tokenProxy and the caller's param. It then runs the matching service call inside
 * performRPCRequest, which is inherited from RPCBaseNetSource together with the service and token
 * source passed to the constructor. The overrides cover orders, doctors and slots, payments and
 * promocodes, the medicine catalogue, reviews and logging, and most hand back the nullable result
 * unchanged. uploadFiles is the only override that bypasses the RPC envelope: it sends a multipart
 * request through performRequest. The class keeps no state of its own, and its methods need no
 * call order among themselves.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.TelemedApiService
import io.devlight.data.network.impl.source.base.RPCBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.base.request.RPCRequestNetModel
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
import io.devlight.data.network.source.TelemedNetSource

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Implementation of [TelemedNetSource] interface
 */
class TelemedNetSourceImpl(
    apiService: TelemedApiService,
    val tokenNetSource: TokenNetSource
) : RPCBaseNetSource<TelemedApiService>(
    apiService, tokenNetSource
), TelemedNetSource {
    /**
     * Most overrides below follow this shape. The block passed to performRPCRequest builds the
     * envelope and returns the service call's result, and the override returns whatever
     * performRPCRequest yields, which may be null.
     */
    override suspend fun getAcceptOrder(param: AcceptOrderRequestNetModel): AcceptOrderResponseNetModel? {
        return performRPCRequest {
            // The jwt is read from tokenProxy inside the block, when the envelope is built, so
            // each request carries the token that is current at that moment rather than one
            // captured earlier.
            val request = RPCRequestNetModel(
                methodName = "TelemedAcceptOrder",
                jwt = tokenProxy.get(),
                param = param
            )
            // The argument here is an RPCRequestNetModel, so this call cannot resolve to the
            // override itself, which takes an AcceptOrderRequestNetModel. It reaches the
            // service-side method through the block's scope and is not recursion; every override
            // below relies on the same resolution.
            getAcceptOrder(request)
        }
    }

    override suspend fun finishOrder(param: FinishOrderRequestNetModel): FinishOrderResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedFinishOrder",
                jwt = tokenProxy.get(),
                param = param
            )
            finishOrder(request)
        }
    }

    /**
     * The Kotlin name is declineOrder, but the envelope carries "TelemedClientDeclineOrder". The
     * method-name string travels in the request exactly as written, independent of the Kotlin
     * name, so renaming one does not touch the other.
     */
    override suspend fun declineOrder(
        param: OrderRequestNetModel
    ): DeclineOrderResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedClientDeclineOrder",
                jwt = tokenProxy.get(),
                param = param
            )
            declineOrder(request)
        }
    }

    /**
     * Returns the shared CommonResponseNetModel rather than a cancel-specific response type,
     * unlike acceptance, finishing and declining.
     */
    override suspend fun cancelOrder(param: CancelOrderRequestNetModel): CommonResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedCancelOrder",
                jwt = tokenProxy.get(),
                param = param
            )
            cancelOrder(request)
        }
    }

    /**
     * ping and orderPoll both return SuccessResponseNetModel; only their param types and method
     * names differ.
     */
    override suspend fun ping(param: PingRequestNetModel): SuccessResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedPing",
                jwt = tokenProxy.get(),
                param = param
            )
            ping(request)
        }
    }

    override suspend fun orderPoll(param: OrderPollRequestNetModel): SuccessResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedOrderPoll",
                jwt = tokenProxy.get(),
                param = param
            )
            orderPoll(request)
        }
    }

    /**
     * This is one of the three no-argument RPCs in this class; its envelope carries param = null
     * instead of a request model.
     */
    override suspend fun getPushToken(): PushTokenResponseNetModel? {
        return performRPCRequest {
            // The explicit <Unit> type argument is needed because a null param gives the compiler
            // nothing to infer the envelope's generic type from.
            val request = RPCRequestNetModel<Unit>(
                methodName = "TelemedGetPushToken",
                jwt = tokenProxy.get(),
                param = null
            )
            getPushToken(request)
        }
    }

    /**
     * Same parameterless envelope as getPushToken; only the method name and the service call
     * differ.
     */
    override suspend fun forceCloseSlot(): ForceCloseSlotResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel<Unit>(
                methodName = "TelemedForceCloseSlot",
                jwt = tokenProxy.get(),
                param = null
            )
            forceCloseSlot(request)
        }
    }

    /**
     * Same parameterless envelope, sent under "TelemedGetCurrentSlot", and it returns the
     * current-slot model.
     */
    override suspend fun getCurrentSlot(): CurrentSlotResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel<Unit>(
                methodName = "TelemedGetCurrentSlot",
                jwt = tokenProxy.get(),
                param = null
            )
            getCurrentSlot(request)
        }
    }

    /**
     * getFilters and getFiltersNew take the same GetFiltersRequestNetModel and return the same
     * type. They differ only in the method-name string and the service method called.
     */
    override suspend fun getFilters(param: GetFiltersRequestNetModel): GetFiltersResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedGetFilters",
                jwt = tokenProxy.get(),
                param = param
            )
            getFilters(request)
        }
    }

    /**
     * Sends "TelemedGetLobbyFilters", not a name derived from getFiltersNew, and calls the
     * service's getFiltersNew.
     */
    override suspend fun getFiltersNew(param: GetFiltersRequestNetModel): GetFiltersResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedGetLobbyFilters",
                jwt = tokenProxy.get(),
                param = param
            )
            getFiltersNew(request)
        }
    }

    /**
     * Wraps the plain Int into the request model so callers need not build one; for example,
     * langId 2 is sent as GetPollVariantsRequestNetModel(2).
     */
    override suspend fun getPollVariants(langId: Int): GetPollVariantsResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedPollVariants",
                jwt = tokenProxy.get(),
                param = GetPollVariantsRequestNetModel(langId)
            )
            getPollVariants(request)
        }
    }

    /**
     * Unlike most methods here, this returns a non-null model. When performRPCRequest yields null,
     * the Elvis fallback substitutes DoctorsResponseNetModel(0, listOf()), so callers get a model
     * with 0 and an empty list instead of null.
     */
    override suspend fun getDoctors(param: DoctorFilterNetModel): DoctorsResponseNetModel {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedListDoctors",
                jwt = tokenProxy.get(),
                param = param
            )
            getDoctors(request)
        } ?: DoctorsResponseNetModel(0, listOf())
    }

    /**
     * Uses the same empty fallback as getDoctors and the same filter model; only the method name
     * ("TelemedGetDoctors" rather than "TelemedListDoctors") and the service call differ.
     */
    override suspend fun getDoctorsNew(param: DoctorFilterNetModel): DoctorsResponseNetModel {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedGetDoctors",
                jwt = tokenProxy.get(),
                param = param
            )
            getDoctorsNew(request)
        } ?: DoctorsResponseNetModel(0, listOf())
    }

    /**
     * Keeps the nullable result with no fallback, unlike the two doctor-list methods above.
     */
    override suspend fun getDoctor(param: DoctorRequestNetModel): DoctorSlotNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedGetDoctor",
                jwt = tokenProxy.get(),
                param = param
            )
            getDoctor(request)
        }
    }

    /**
     * Returns a nullable list with no fallback, so callers must tell null, which comes from
     * performRPCRequest, apart from an empty list sent back by the service.
     */
    override suspend fun getOrders(param: GetOrderRequestNetModel): List<DoctorConsultationNetModel>? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedGetClientOrders",
                jwt = tokenProxy.get(),
                param = param
            )
            getOrders(request)
        }
    }

    override suspend fun getEngineData(param: GetEngineDataRequest): GetEngineDataResponse? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedGetEngineData",
                jwt = tokenProxy.get(),
                param = param
            )
            getEngineData(request)
        }
    }

    /**
     * The override is named getMewOrders to match its TelemedNetSource declaration, while the
     * service method it calls is getNewOrders; renaming either one means changing its own
     * declaration side.
     */
    override suspend fun getMewOrders(param: OrdersRequestNetModel): OrdersResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedGetOrders",
                jwt = tokenProxy.get(),
                param = param
            )
            getNewOrders(request)
        }
    }

    /**
     * getOrderResume and getOrder take the same OrderResumeRequestNetModel. This one sends
     * "TelemedGetOrderFullState" and returns OrderResumeResponseNetModel.
     */
    override suspend fun getOrderResume(param: OrderResumeRequestNetModel): OrderResumeResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedGetOrderFullState",
                jwt = tokenProxy.get(),
                param = param
            )
            getOrderResume(request)
        }
    }

    /**
     * Same request model as getOrderResume, but sent under "TelemedGetOrder" and returning
     * OrderResponseNetModel.
     */
    override suspend fun getOrder(param: OrderResumeRequestNetModel): OrderResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedGetOrder",
                jwt = tokenProxy.get(),
                param = param
            )
            getOrder(request)
        }
    }

    /**
     * The method name is all lower case and is sent as written. The service method is
     * previewPromoCode, whose capitalisation differs from the override's name.
     */
    override suspend fun previewPromocode(param: PreviewPromocodeRequestNetModel): PreviewPromocodeResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "telemedpreviewpromocode",
                jwt = tokenProxy.get(),
                param = param
            )
            previewPromoCode(request)
        }
    }

    /**
     * Also uses a lower-case method name; the service method is applyPromoCode, spelled with a
     * capital C.
     */
    override suspend fun applyPromocode(param: ApplyPromocodeRequestNetModel): ApplyPromocodeResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "telemedapplypromocode",
                jwt = tokenProxy.get(),
                param = param
            )
            applyPromoCode(request)
        }
    }

    /**
     * makeOrder and createOrder are separate RPCs with their own request and response models;
     * neither calls the other.
     */
    override suspend fun makeOrder(param: MakeOrderRequestNetModel): MakeOrderResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedMakeOrder",
                jwt = tokenProxy.get(),
                param = param
            )
            makeOrder(request)
        }
    }

    override suspend fun createOrder(param: CreateOrderRequestNetModel): CreateOrderResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedCreateOrder",
                jwt = tokenProxy.get(),
                param = param
            )
            createOrder(request)
        }
    }

    /**
     * The method name has no "Telemed" prefix. The result is a nullable list that is passed
     * through without an empty fallback.
     */
    override suspend fun getPaymentSystemsByProduct(param: PaymentSystemsRequestNetModel): List<PaymentSystemsResponseNetModel>? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "GetPaymentSystemsByProduct",
                jwt = tokenProxy.get(),
                param = param
            )
            getPaymentSystemsByProduct(request)
        }
    }

    /**
     * Nothing in this class ties preparePaymentOrder to a later payOrder; any ordering between the
     * two is left to callers.
     */
    override suspend fun preparePaymentOrder(param: PreparePaymentOrderRequestNetModel): PreparePaymentOrderResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedPrepareOrderPayment",
                jwt = tokenProxy.get(),
                param = param
            )
            preparePaymentOrder(request)
        }
    }

    override suspend fun payOrder(param: PayOrderRequestNetModel): PayOrderResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedPayOrder",
                jwt = tokenProxy.get(),
                param = param
            )
            payOrder(request)
        }
    }

    /**
     * Sends "TelemedSubscribeForDoctorAvailability" and returns the subscription response model
     * unchanged.
     */
    override suspend fun subscribeForDoctor(param: SubscribeDoctorAvailabilityRequestNetModel): SubscribeDoctorAvailabilityResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedSubscribeForDoctorAvailability",
                jwt = tokenProxy.get(),
                param = param
            )
            subscribeForDoctor(request)
        }
    }

    /**
     * The method name is lower case and sent as written, like the promocode RPCs.
     */
    override suspend fun pushConfirm(param: PushConfirmRequestNetModel): PushConfirmResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "telemedconfirmpush",
                jwt = tokenProxy.get(),
                param = param
            )
            pushConfirm(request)
        }
    }

    /**
     * Sends "TelemedCreateDoctorReview", which is a different RPC from the "TelemedReview" used by
     * createDoctorReview below; the two also take different request models.
     */
    override suspend fun sendFeedback(param: SendDoctorReviewRequestNetModel): SendDoctorReviewResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedCreateDoctorReview",
                jwt = tokenProxy.get(),
                param = param
            )
            sendFeedback(request)
        }
    }

    /**
     * The medicine methods use method names with a "Mob" prefix instead of "Telemed", and they go
     * through the same envelope and token handling.
     */
    override suspend fun getMobMedicine(param: MobMedicineRequestNetModel): MobMedicineResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "MobMedicine",
                jwt = tokenProxy.get(),
                param = param
            )
            getMobMedicine(request)
        }
    }

    override suspend fun getMobMedicinePharmacies(param: MobMedicinePharmaciesRequestNetModel): MobMedicinePharmaciesResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "MobPharmaciesWithMedicine",
                jwt = tokenProxy.get(),
                param = param
            )
            getMobMedicinePharmacies(request)
        }
    }

    /**
     * Shares MobMedicineRequestNetModel with getMobMedicine and differs only in method name. The
     * service method called is getMobMedicineAnalog, in the singular.
     */
    override suspend fun getMobMedicineAnalogs(param: MobMedicineRequestNetModel): MobMedicineAnalogsResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "MobMedicineAnalogs",
                jwt = tokenProxy.get(),
                param = param
            )
            getMobMedicineAnalog(request)
        }
    }

    override suspend fun getMobMedicineFeatures(param: MobMedicineFeaturesRequestNetModel): MobMedicineFeaturesResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "MobMedicineFeatures",
                jwt = tokenProxy.get(),
                param = param
            )
            getMobMedicineFeatures(request)
        }
    }

    /**
     * Sends "MobGetCartInfo" with the caller's cart request model and returns the nullable cart
     * response.
     */
    override suspend fun getMobMedicineCartInfo(param: MobMedicineCartInfoRequestNetModel): MobMedicineCartInfoResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "MobGetCartInfo",
                jwt = tokenProxy.get(),
                param = param
            )
            getMobMedicineCartInfo(request)
        }
    }

    /**
     * performRPCRequest's result is discarded and the method returns Unit, so callers get no value
     * back whether the log call succeeds or not.
     */
    override suspend fun logError(param: LogDataRequest) {
        performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "Log",
                jwt = tokenProxy.get(),
                param = param
            )
            logError(request)
        }
    }

    /**
     * Sends "MobGetCategories" and returns the nullable categories model unchanged.
     */
    override suspend fun getMobMedicineCategories(param: MobMedicineCategoriesRequestNetModel): MobMedicineCategoriesResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "MobGetCategories",
                jwt = tokenProxy.get(),
                param = param
            )
            getMobMedicineCategories(request)
        }
    }

    /**
     * Returns MobMedicineAnalogsResponseNetModel, the same type as getMobMedicineAnalogs, so
     * catalogue and analogue results share one model.
     */
    override suspend fun getMobMedicineCatalog(param: MobMedicineCatalogRequestNetModel): MobMedicineAnalogsResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "MobCatalogMedicines",
                jwt = tokenProxy.get(),
                param = param
            )
            getMobMedicineCatalog(request)
        }
    }

    /**
     * Sends "GetReviewsDoctor", another method name without the "Telemed" prefix, and returns the
     * nullable review model.
     */
    override suspend fun getDoctorReview(param: ReviewDoctorRequestNetModel): ReviewDoctorResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "GetReviewsDoctor",
                jwt = tokenProxy.get(),
                param = param
            )
            getDoctorReview(request)
        }
    }

    /**
     * Returns SuccessResponseNetModel, the same type used by ping and orderPoll, rather than a
     * review-specific response.
     */
    override suspend fun createDoctorReview(param: CreateDoctorReviewRequestNetModel): SuccessResponseNetModel? {
        return performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "TelemedReview",
                jwt = tokenProxy.get(),
                param = param
            )
            createDoctorReview(request)
        }
    }

    /**
     * This is the only method that does not use the RPC envelope. The token, the order id and the
     * file go out as separate multipart parts.
     */
    override suspend fun uploadFiles(
        file: File,
        orderId: String
    ): ResponseNetModel<Unit> {
        // Uses performRequest rather than performRPCRequest and returns a non-null
        // ResponseNetModel<Unit> straight from it.
        return performRequest {
            // The jwt and orderId are sent as text/plain bodies. The file is sent as a single form
            // part named "file", with file.name as its filename. Because asRequestBody() is given
            // no media type, that part carries no content type. OkHttp reads the file when the
            // body is written, so the file must still exist and be readable at send time.
            uploadFiles(
                jwt = tokenProxy.get().toRequestBody("text/plain".toMediaTypeOrNull()),
                orderId = orderId.toRequestBody("text/plain".toMediaTypeOrNull()),
                file = listOf(
                    MultipartBody.Part.createFormData("file", file.name, file.asRequestBody())
                )
            )
        }
    }

    /**
     * Like logError, this discards performRPCRequest's result and returns Unit, so analytics calls
     * produce no value for callers.
     */
    override suspend fun logAnalyticsAction(param: LogUserActionRequest) {
        performRPCRequest {
            val request = RPCRequestNetModel(
                methodName = "AnalyticsUserAction",
                jwt = tokenProxy.get(),
                param = param
            )
            logAnalyticsAction(request)
        }
    }
}
