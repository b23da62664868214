/*
 * Loads the signed-in user's consultation orders page by page, and also fetches engine data,
 * single orders and a doctor's slot details from the telemed repository. Results are mapped to UI
 * models and published through LiveData. Each operation runs inside launchRequest from
 * BaseViewModel. Results are posted with postValue, and callbacks are switched to Dispatchers.Main
 * before they run. The paging state in page, hasNextPage and _consultationList is shared between
 * getOrders and configureInitialData, so configureInitialData resets it before the first getOrders
 * call and later calls fetch the following pages.
 */
package io.devlight.appointment.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.base.SingleLiveEvent
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.telemed.ConsultationOrderDetailMapper
import io.devlight.core.platform.mapper.telemed.DoctorSlotModelMapper
import io.devlight.core.platform.mapper.telemed.GetEngineDataModelMapper
import io.devlight.core.platform.mapper.telemed.MakeOrderResultModelMapper
import io.devlight.core.platform.resource.request.ConsultationListLaunchRequest
import io.devlight.core.platform.resource.request.DoctorConsultationListDoctorDetailLaunchRequest
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.telemed.DoctorRequestRepoModel
import io.devlight.data.repository.model.telemed.LogParamRepoModel
import io.devlight.data.repository.model.telemed.Object
import io.devlight.data.repository.model.telemed.OrdersRequestRepoModel
import io.devlight.data.repository.model.telemed.PushTokenRepoModel
import io.devlight.localization.R
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.GetEngineDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Dynamic link handling goes to the injected FirebaseDynamicLinkHandlerDelegate through Kotlin
 * class delegation, so its members can be called on this view model directly.
 */
class ConsultationListViewModel(
    private val telemedRepository: TelemedRepository,
    private val userRepository: UserRepository,
    private val doctorRepository: DoctorRepository,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    private val consultationOrderDetailMapper: ConsultationOrderDetailMapper,
    private val getEngineDataModelMapper: GetEngineDataModelMapper,
    private val makeOrderResultMapper: MakeOrderResultModelMapper,
    private val doctorSlotModelMapper: DoctorSlotModelMapper,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<ConsultationListLaunchRequest>(connectivityLiveData)
    , FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate {

    private companion object {
        /**
         * Orders requested per call, also used as the offset step: page 2 asks for orders starting
         * at offset 10.
         */
        const val PAGE_SIZE = 5
    }

    private var language: Language? = Language.RU

    val _consultationList = MutableLiveData<List<ConsultationOrderDetailModel>>()

    val _engineData = MutableLiveData<GetEngineDataModel>()

    val orderDetail = SingleLiveEvent<ConsultationOrderDetailModel>()

    val _order = MutableLiveData<ConsultationOrderDetailModel>()
    /**
     * Zero-based index of the next page to request; it only moves forward after a full page
     * arrives.
     */
    private var page = 0
    /**
     * True when the last response filled a whole page, which is the only signal used to expect
     * more orders; only this class can set it.
     */
    var hasNextPage = false
        private set


    fun getOrders(){
        launchRequest {
            val condition =  !userRepository.isLoggedIn() || !userRepository.hasTokenAndRefreshToken()
            launchRequest {
                // what is better to check? isLoggedIn or hasTokenAndRefreshToken??
                // TODO: remove copy-pastes
                if (!userRepository.isLoggedIn()){
                    return@launchRequest
                }
                if (!userRepository.hasTokenAndRefreshToken()){
                    return@launchRequest
                }
                // The offset is page * PAGE_SIZE, so with page 1 this requests 5 orders starting
                // at offset 5.
                val consultations = telemedRepository.getNewOrder(
                    OrdersRequestRepoModel(
                        Language.obtainFromDefaultLocale().intValue,
                        null,
                        false,
                        PAGE_SIZE,
                        page * PAGE_SIZE
                    )
                ).map(consultationOrderDetailMapper::mapFrom)
                // Example: 5 results set hasNextPage and bump page to the next offset; 3 results
                // leave page as it is, so the next call requests the same offset again.
                hasNextPage = consultations.size == PAGE_SIZE
                if (hasNextPage) {
                    page++ // prepare pageIndex for next load
                }
                // toMutableSet keeps insertion order and drops orders equal to ones already
                // listed, so a re-requested partial page adds only its new items after the
                // existing ones.
                val currentList = _consultationList.value.orEmpty().toMutableSet()
                currentList.addAll(consultations)
                _consultationList.postValue(currentList.toList())
            }
        }
    }

    fun getEngineData() {
        launchRequest()
        {
            val data = telemedRepository.getEngineData()
            // A null response posts nothing, so observers keep the previous engine data.
            data?.let { _engineData.postValue(getEngineDataModelMapper.mapFrom(it)) }

        }
    }
    fun getOrder(orderId: Int){
        launchRequest()
        {
            val lang = Language.obtainFromDefaultLocale()
            val data = telemedRepository.getOrder(orderId,lang)
            // This overload posts to orderDetail, while the overload taking a model posts to
            // _order, so the two feed separate observers.
            data?.let { orderDetail.postValue(consultationOrderDetailMapper.mapFrom(it)) }
        }
    }

    private val pushTokenSource = MutableLiveData<PushTokenRepoModel?>(null)
    /**
     * distinctUntilChanged suppresses repeats, so fetching an equal token again does not notify
     * observers a second time.
     */
    var pushTokenLiveData: LiveData<PushTokenRepoModel?> = pushTokenSource.distinctUntilChanged()
    fun getPushToken() {
        launchRequest {
            val condition =  !userRepository.isLoggedIn() || !userRepository.hasTokenAndRefreshToken()
            launchRequest {
                pushTokenSource.postValue(telemedRepository.getPushToken())
            }
        }
    }

    fun logAction(action: Int, id: Int? = null) {
        launchRequest() {
            telemedRepository.logAnalyticsAction(action, id)
        }
    }

    /**
     * The arguments are wrapped in a LogParamRepoModel with platform set to the constant 1, and
     * the repository sends it inside launchRequest.
     */
    fun logError(
        message:String,
        time:Long,
        type: String,
        stack:String?,
        objectVal: Object?
    ){
        launchRequest(){
            val logParams = LogParamRepoModel(
                message = message,
                objectX = objectVal,
                platform = 1,
                stack = stack,
                time = time,
                type = type
            )
            telemedRepository.logError(logParams)

        }
    }
    /**
     * onSuccess runs on the main thread and only when the user is logged in; otherwise it is never
     * called.
     */
    fun updateQBUserId(onSuccess: (Int) -> Unit){
        launchRequest {
           if( userRepository.isLoggedIn()){
               val id = userRepository.getQBUserId()
               withContext(Dispatchers.Main) { onSuccess(id) }

           }

        }
    }
    fun getOrder(consultation:ConsultationOrderDetailModel){
        launchRequest {
            val data = telemedRepository.getOrder(consultation.id,Language.RU)
            data?.let {
                    val model = consultationOrderDetailMapper.mapFrom(it)
                    _order.postValue(model)
            }
        }
    }

    /**
     * The repository flow is converted once with asLiveData, so every caller of
     * isUserAvailableLiveData() shares this one instance.
     */
    private val isUserAvailableLiveData: LiveData<Boolean> = userRepository.observeIsUserAvailable().asLiveData()
    fun isUserAvailableLiveData(): LiveData<Boolean> = isUserAvailableLiveData

    /**
     * The request runs under the DoctorConsultationListDoctorDetailLaunchRequest key, and the
     * lambda below is consulted when a job for it can be replaced.
     */
    fun getDoctorDetails(doctorId: Long,date: Date, onStart: () -> Unit = {},onSuccess: (DoctorSlotModel) -> Unit){
        launchRequest(
            launchRequest = DoctorConsultationListDoctorDetailLaunchRequest,
            replaceableJobVetoable = { _, showErrorToast ->
                if (showErrorToast) {// ask the user to wait for the running request
                    showToastSimple { setTextResId(R.string.app_error_description_wait_request) }
                    return@launchRequest true
                }
                onStart()
                false

            }
        ) {
            val doctor = telemedRepository.getDoctor(DoctorRequestRepoModel(Language.obtainFromDefaultLocale().intValue,doctorId.toInt()))
            val doctorModel =doctorSlotModelMapper.mapFrom( doctor!!)
            // onSuccess is switched to the main thread, and the mapped model is also the block's
            // result.
            withContext(Dispatchers.Main) { onSuccess(doctorModel) }
            doctorModel
        }
    }

    /**
     * Resets the list to empty and page to 0 so the next getOrders starts from offset 0; the list
     * clears through postValue, so it is applied asynchronously.
     */
    fun configureInitialData() {
        _consultationList.postValue(emptyList())
        page = 0
    }
}
