/*
 * Backs the consultation detail screen, where the consultation held in
 * consultationAppointmentLiveData is the starting point for fetching the order, chat dialog,
 * doctor slot data, engine data, push token and attached files. Every fetch runs inside
 * launchRequest from BaseViewModel. Results reach the screen either through postValue on a
 * LiveData or through a callback invoked on Dispatchers.Main. isAuthActiveLiveData joins the
 * consultation with the QuickBlox user id, so it can only turn true after updateQBUserId has
 * stored an id. Deep-link and dynamic-link handling is forwarded to the injected delegates.
 */
package io.devlight.appointment.chat.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.request.QBRequestGetBuilder
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.toDate
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.telemed.ConsultationOrderDetailMapper
import io.devlight.core.platform.mapper.telemed.DoctorSlotModelMapper
import io.devlight.core.platform.mapper.telemed.GetEngineDataModelMapper
import io.devlight.core.platform.mapper.telemed.MakeOrderResultModelMapper
import io.devlight.core.platform.resource.request.ConsultationDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorConsultationDetailDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.FileLoadLaunchRequest
import io.devlight.core.platform.toolbox.helper.media.extension.writeToFile
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.telemed.DoctorRequestRepoModel
import io.devlight.data.repository.model.telemed.LogParamRepoModel
import io.devlight.data.repository.model.telemed.Object
import io.devlight.data.repository.model.telemed.PushTokenRepoModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.FilesModel
import io.devlight.model.telemed.GetEngineDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL
import java.util.Date

/**
 * Implements both link-handler interfaces by delegation, so their members forward to the
 * constructor arguments instead of being written in this class.
 */
class ConsultationDetailViewModel(
    private val doctorRepository: DoctorRepository,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    private val telemedRepository: TelemedRepository,
    private val makeOrderResultMapper: MakeOrderResultModelMapper,
    private val consultationOrderDetailMapper: ConsultationOrderDetailMapper,
    private val doctorSlotModelMapper: DoctorSlotModelMapper,
    private val userRepository: UserRepository,
    private val getEngineDataModelMapper: GetEngineDataModelMapper,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData) :
        BaseViewModel<ConsultationDetailLaunchRequest>(connectivityLiveData),
        FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
        DeepLinkHandlerDelegate by deepLinkHandlerDelegate{

    private val _order = MutableLiveData<ConsultationOrderDetailModel>()
    /**
     * distinctUntilChanged notifies observers only when a newly posted order is not equal to the
     * previous one.
     */
    val order = _order.distinctUntilChanged()

    val fileLiveData: LiveData<File?> = MutableLiveData<File?>(null)

    var pushTokenLiveData: LiveData<PushTokenRepoModel?> = MutableLiveData<PushTokenRepoModel?>(null).distinctUntilChanged()

    private val _dialog = MutableLiveData<QBChatDialog?>()
    val dialog = _dialog.distinctUntilChanged()

    /**
     * getEngineData fills this only when the repository returns a non-null model; otherwise it
     * keeps its earlier value.
     */
    val _engineData = MutableLiveData<GetEngineDataModel>()

    /**
     * Starts as null and is kept under the key EXTRA_KEY_CONSULTATION_DETAIL by
     * instanceStateLiveData; getDoctorDetails makes no request while it or its doctor id is null.
     */
    val consultationAppointmentLiveData: LiveData<ConsultationOrderDetailModel?> by instanceStateLiveData(
            null, "EXTRA_KEY_CONSULTATION_DETAIL"
    )
    /**
     * Written only by updateQBUserId, and always on the main thread.
     */
    private val userId = MutableLiveData<Int?>()
    val isAuthActiveLiveData: LiveData<Boolean> = mediatorLiveData {
        fun invalidate() {
            // True only when both sources are non-null: with a consultation present and userId
            // still null it is false, and after updateQBUserId stores an id it becomes true.
            val newValue = consultationAppointmentLiveData.value != null && userId.value != null

            // Assigning only on change keeps observers from receiving repeated equal values
            // whenever either source emits.
            if (newValue != value) value = newValue
        }

        addSource(consultationAppointmentLiveData) {
            invalidate()
        }

        addSource(userId) {
            invalidate()
        }


    }

    fun logError(
        message: String,
        time: Long,
        type: String,
        stack: String?,
        objectVal: Object?
    ) {
        // Packs the arguments positionally into LogParamRepoModel, with the fixed value 1 in the
        // third slot, and sends it through telemedRepository.
        launchRequest {
            telemedRepository.logError(
                LogParamRepoModel(
                    message,
                    objectVal,
                    1,
                    stack,
                    time,
                    type
                )
            )
        }
    }

    /**
     * id is optional and forwarded unchanged to the repository.
     */
    fun logAction(action: Int, id: Int? = null) {
        launchRequest {
            telemedRepository.logAnalyticsAction(action, id)
        }
    }

    fun getDoctorDetails(dayDate: Date? = null, onSuccess: (DoctorSlotModel) -> Unit) {
        consultationAppointmentLiveData.value?.doctor?.id?.let { doctorId ->
            if (dayDate == null) {
                (consultationAppointmentLiveData.value?.startAt?.toDate() ?: Date().fromLocalToUtc())
                    .getUtcDayDate()
            }
            // Tagged with DoctorConsultationDetailDoctorDetailLaunchRequest, unlike the calls in
            // this class that pass no request type.
            launchRequest(launchRequest = DoctorConsultationDetailDoctorDetailLaunchRequest) {
                // Requests the doctor by id in the language derived from the default locale.
                val result =  telemedRepository.getDoctor(
                    DoctorRequestRepoModel(
                        Language.obtainFromDefaultLocale().intValue,
                        doctorId.toInt()
                    )
                )
                doctorSlotModelMapper.mapFrom(result!!).also { doctor ->
                    withContext(Dispatchers.Main) {
                        // onSuccess runs on the main thread, so it can update the UI directly.
                        onSuccess.invoke(doctor)
                    }
            }
            }
        }
    }

    fun getFile(fileInput: FilesModel, file: File) {
        launchRequest(fileLiveData, launchRequest = FileLoadLaunchRequest) {
            // use closes the URL stream even when writing to the file throws.
            URL(fileInput.url).openStream().use {
                it.writeToFile(file)
            }
            // The written file is the block's result and is handed back to launchRequest, which
            // also received fileLiveData.
            file
        }
    }

    fun updateQBUserId(onSuccess: (QBUserId: Int) -> Unit) {
        launchRequest {
            // When the user is not logged in, nothing is stored and onSuccess is never called.
            if (userRepository.isLoggedIn()) {
                userRepository.getQBUserId().let {
                    withContext(Dispatchers.Main) {
                        // LiveData.value may only be set on the main thread, so the id is stored
                        // and the callback run after switching to Dispatchers.Main.
                        userId.value = it
                        onSuccess(it)
                    }
                }
            }
        }
    }

    fun getEngineData() {
        launchRequest {
            telemedRepository.getEngineData()?.let { model ->
                _engineData.postValue(getEngineDataModelMapper.mapFrom(model))
            }
        }
    }
    fun getOrder(consultation: ConsultationOrderDetailModel) {
        launchRequest {
            // The order is always requested with Language.RU, whatever the device locale; a null
            // response leaves _order unchanged.
            telemedRepository.getOrder(consultation.id, Language.RU)?.let { model ->
                val resultModel = consultationOrderDetailMapper.mapFrom(model)
                _order.postValue(resultModel)
            }
        }
    }

    fun getDialog(consultation: ConsultationOrderDetailModel) {
        launchRequest {
            val requestGetBuilder = QBRequestGetBuilder()
            // Fetches the user's dialogs with a default builder and casts the result to a list of
            // QBChatDialog.
            val result = QBRestChatService.getChatDialogs(null, requestGetBuilder).perform() as ArrayList<QBChatDialog>
            // The dialog that contains both the patient and the doctor.
            val mDialog = result.find { e ->
                e.occupants.contains(consultation.engineData.patChatId?.toInt())
                        &&
                e.occupants.contains(consultation.engineData.docChatId?.toInt())
            }
            // Posts null when no dialog holds both ids, and dialog observers see that as a change
            // if a dialog was posted before.
            _dialog.postValue(mDialog)
        }
    }

    fun cancelOrder(orderId: Int, reason: Int, comment: String?) {
        launchRequest {
            // No result is kept, and the screen gets no callback from this call.
            telemedRepository.cancelOrder(orderId, reason, comment)
        }
    }

    fun getPushToken() {
        // The token returned by the repository is passed, together with pushTokenLiveData, to
        // launchRequest.
        launchRequest(pushTokenLiveData) {
            telemedRepository.getPushToken()
        }
    }
}
