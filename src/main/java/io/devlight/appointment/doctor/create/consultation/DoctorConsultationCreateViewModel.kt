/*
 * Collects the data for a doctor consultation order and submits it. The inputs are the patient's
 * name, surname, note, phone, date of birth, promocode and attached files. Form edits are copied
 * into one MakeOrderParamModel through changeConsultationParam, and isPatientInformationFilled is
 * recomputed from it and the phone and birth-date streams. onConfigureView must run once the
 * doctor slot is known, because it writes the doctor id that the filled check needs. makeOrder
 * then creates the order and applies any accepted promocode preview. It uploads the files, pays at
 * once when the price is zero, and posts the mapped result to makeOrderModel.
 */
package io.devlight.appointment.doctor.create.consultation

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.language.Language
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.base.SingleLiveEvent
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.core.platform.mapper.telemed.ConsultationOrderDetailMapper
import io.devlight.core.platform.mapper.telemed.CreateOrderParamModelMapper
import io.devlight.core.platform.mapper.telemed.MakeOrderParamModelMapper
import io.devlight.core.platform.mapper.telemed.MakeOrderResultModelMapper
import io.devlight.core.platform.resource.request.ConsultationCreationLaunchRequest
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.telemed.PayOrderParamRepoModel
import io.devlight.data.repository.model.telemed.PreviewPromocodeResultRepoModel
import io.devlight.data.repository.model.telemed.PushTokenRepoModel
import io.devlight.model.UserModel
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.ConsultationOrderModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.MakeOrderParamModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * dateFormatter is used only to format the date of birth. fcmNotificationRepository is used only
 * to build lastFcmNotification. phoneValidator supplies the phone input, error text and validity
 * streams.
 */
class DoctorConsultationCreateViewModel(
        context: Context,
        private val userRepository: UserRepository,
        connectivityInfoLiveData: ConnectivityInfoLiveData,
        internal val userModelMapper: UserModelMapper,
        private val telemedRepository: TelemedRepository,
        private val makeOrderParamMapper: MakeOrderParamModelMapper,
        private val makeOrderResultMapper: MakeOrderResultModelMapper,
        private val createOrderParamModelMapper: CreateOrderParamModelMapper,
        private val consultationOrderDetailMapper: ConsultationOrderDetailMapper,
        internal val fcmNotificationModelMapper: FcmNotificationModelMapper,
        fcmNotificationRepository: FcmNotificationRepository,
        phoneValidator: PhoneValidator,
        @Tag(tag = "DATE_FORMAT") dateFormatter: SimpleDateFormat
) : BaseViewModel<ConsultationCreationLaunchRequest>(connectivityInfoLiveData) {

    // removes everything except digits and '+'
    private val regex =
            "[\\D&&[^+]]".toRegex()
    // removes everything except digits
    private val nonDigitRegex =
            "\\D+".toRegex()
    /**
     * updatePatientData reads this to decide between clearing the patient fields and prefilling
     * them from the signed-in user.
     */
    private var isOtherPerson: Boolean = false
    private val _pushToken = MutableLiveData<PushTokenRepoModel>(null)
    /**
     * The token starts as null and is set only by getPushToken. An equal token posted again does
     * not reach observers.
     */
    var pushTokenLiveData: LiveData<PushTokenRepoModel> = _pushToken.distinctUntilChanged()
    /**
     * Each notification is mapped to a model, consecutive equal models are dropped, and the flow
     * is collected on the IO dispatcher.
     */
    val lastFcmNotification: LiveData<FcmNotificationModel?> = fcmNotificationRepository.observeAndConsumeLastFcmNotification()
            .map { it?.let { fcmNotificationModelMapper.mapFrom(it) } }
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)
    val userLiveData: LiveData<UserModel?> =
            userRepository.observeUserChange()
                    .map { it?.let { userModelMapper.mapFrom(it) } }
                    .asLiveData()
    /**
     * This is a MutableLiveData behind a read-only type, and uploadFile posts into it. First is
     * true only for a 200 status, and second is the order id.
     */
    val uploadFileResultLiveData: LiveData<Pair<Boolean, String>> =
            MutableLiveData<Pair<Boolean, String>>(null)
    /**
     * It starts as a mutable list so that the casts in addFile and removeFile succeed.
     */
    val filesLiveData: LiveData<List<File>> = MutableLiveData<List<File>>(mutableListOf())
    /**
     * It is null by default. previewPromocode, makeOrder and onConfigureView all throw
     * IllegalArgumentException while it is null.
     */
    val doctorSlotModel by instanceState<DoctorSlotModel?>(null, "EXTRA_KEY_CONSULTATION_DOCTOR_SLOT")
    private val patientChatUserId by instanceState<String?>(null, "EXTRA_KEY_CONSULTATION_PATIENT_CHAT_ID")
    private val patientEmail by instanceState<String?>(null, "EXTRA_KEY_CONSULTATION_PATIENT_EMAIL")
    val isOnline: Boolean by instanceState(true, "EXTRA_KEY_DOCTOR_IS_ONLINE_KEY")
    val phoneInputLiveData = phoneValidator.inputLiveData
    val phoneErrorTextLiveData = phoneValidator.errorTextLiveData
    private val isPhoneValidLiveData = phoneValidator.isValidLiveData
    val dateOfBirthUtcLiveData: MutableLiveData<Date?> by instanceStateLiveData<Date?>(null)
    val dateOfBirthFormattedLiveData =
            dateOfBirthUtcLiveData.map { date -> date?.let { dateFormatter.format(it) } }
    /**
     * It accumulates every form field. Each edit replaces it with a copy, so observers see a new
     * value on every change.
     */
    private val consultationParamModelLiveData: MutableLiveData<MakeOrderParamModel> by
            instanceStateLiveData(MakeOrderParamModel())
    /**
     * Any of the four sources emitting triggers a recheck. userLiveData is not part of the
     * condition itself, but its emissions still cause a recompute.
     */
    val isPatientInformationFilled: LiveData<Boolean> = mediatorLiveData<Boolean> {
        addSource(userLiveData) { invalidatePatientInformation(this) }
        addSource(isPhoneValidLiveData) { invalidatePatientInformation(this) }
        addSource(dateOfBirthUtcLiveData) { invalidatePatientInformation(this) }
        addSource(consultationParamModelLiveData) { invalidatePatientInformation(this) }
    }
    /**
     * The surname is written into lastName, and null is stored as an empty string.
     */
    var surname: String? by instanceState(
            null,
            afterSetPredicate = { _: String?, newValue: String? -> changeConsultationParam { it.copy(lastName = newValue.orEmpty()) } }
    )
    /**
     * The name is written into firstName, and a null name becomes an empty string, which keeps
     * isPatientInformationFilled false.
     */
    var name: String? by instanceState(
            null,
            afterSetPredicate = { _: String?, newValue: String? -> changeConsultationParam { it.copy(firstName = newValue.orEmpty()) } }
    )
    var note: String? by instanceState(
            null,
            afterSetPredicate = { _: String?, newValue: String? -> changeConsultationParam { it.copy(note = newValue.orEmpty()) } }
    )
    /**
     * Every assignment starts a promocode preview, and null is sent as an empty code. The catch
     * only covers exceptions thrown synchronously by the previewPromocode call.
     */
    var promocode: String? by instanceState(
            null,
            afterSetPredicate = { _: String?, newValue: String? ->
                try{
                    previewPromocode(newValue ?: "")
                } catch (e: IllegalArgumentException){
                    Log.e("PROMOCODE ERROR",  e.message.toString())
                }
            }
    )
    /**
     * makeOrder posts the mapped order here after creation or after a successful zero-price
     * payment.
     */
    val makeOrderModel: MutableLiveData<ConsultationOrderModel?> by instanceStateLiveData<ConsultationOrderModel?>(null)

    private val _isSecondScreen = MutableLiveData<Boolean>()
    /**
     * It has no initial value, so observers receive nothing until setSecondScreen is called.
     */
    fun isSecondScreen() = _isSecondScreen as LiveData<Boolean>
    fun setSecondScreen(isSecondScreen: Boolean){
        _isSecondScreen.value = isSecondScreen
    }

    val order = SingleLiveEvent<ConsultationOrderDetailModel>()
    fun isFirstOrder() = userRepository.isFirstOnlineConsultation()
    /**
     * When the repository returns null, nothing is posted to order.
     */
    fun getOrder(orderId: Int) = launchRequest {
        val result = telemedRepository.getOrder(orderId, Language.obtainFromDefaultLocale())
        result?.let {  order.postValue(consultationOrderDetailMapper.mapFrom(it)) }
    }

    private val _previewPromocode = SingleLiveEvent<PreviewPromocodeResultRepoModel>()
    val previewPromocode : SingleLiveEvent<PreviewPromocodeResultRepoModel>
        get() = _previewPromocode
    /**
     * The price comes from the slot's first type, or 0.0 when it has none. The phone is sent as
     * digits only, so "+38 (050) 123" becomes "38050123". A null result posts nothing.
     */
    private fun previewPromocode(code: String) = launchRequest {
        val doctorSlotModelNN = doctorSlotModel ?: throw IllegalArgumentException("Slot is NULL")
        val price = doctorSlotModelNN.types.firstOrNull()?.price ?: 0.0
        val phone = phoneInputLiveData.value.getNonNullString().modifyPhoneInputBeforeConfirmation().toString()
        val result = telemedRepository.previewPromocode(price, code, phone)
        result?.let {  _previewPromocode.postValue(it) }
    }

    fun logAction(action: Int, id: Int? = null) = launchRequest {
        telemedRepository.logAnalyticsAction(action, id)
    }
    fun getPushToken() = launchRequest {
        _pushToken.postValue(telemedRepository.getPushToken())
    }

    fun checkAuth(
            onSuccess: () -> Unit = {},
            onSmsVerify: (String) -> Unit = {}
    ) = launchRequest {
        // A user who is not logged in, or who is logged in without both tokens, must verify by
        // SMS.
        val isNeedVerifySms = if (userRepository.isLoggedIn()) {
            userRepository.hasTokenAndRefreshToken().not()
        } else {
            true
        }
        // The callbacks run on the main thread. onSmsVerify receives the phone in digit-only form.
        withContext(Dispatchers.Main) {
            if (isNeedVerifySms) {
                onSmsVerify(phoneInputLiveData.value.getNonNullString().modifyPhoneInputBeforeConfirmation().toString())
            } else {
                onSuccess()
            }
        }
    }

    /**
     * The steps run in a fixed order. First the required values are checked, then the order is
     * created, the promocode applied, the files uploaded, and finally the zero-price payment or
     * the result is posted.
     */
    fun makeOrder() = launchRequest(launchRequest = ConsultationCreationLaunchRequest) {
        val doctorSlotModelNN = doctorSlotModel ?: throw IllegalArgumentException("Slot is NULL")
        val orderPatientModelNN = consultationParamModelLiveData.value
                ?: throw IllegalArgumentException()
        val dateOfBirthUtcModuleNN = dateOfBirthUtcLiveData.value
                ?: throw IllegalArgumentException()
        val phone = phoneInputLiveData.value.getNonNullString().modifyPhoneInputBeforeConfirmation().toString()
        val paramModel =
                orderPatientModelNN
                        .copy(
                                phoneNumber = phone,
                                birtDate = dateOfBirthUtcModuleNN,
                                lang = Language.obtainFromDefaultLocale().intValue,
                                slotType = orderPatientModelNN.slotType,
                                startAt = orderPatientModelNN.startAt,
                        )

        val createOrderParamModel = createOrderParamModelMapper.mapTo(paramModel)
        val makeOrder = telemedRepository.createOrder(createOrderParamModel)
        ?: throw RuntimeException("make order is empty")
        // The code applied is the one from the last preview response, and only when that response
        // has status 1, not the current promocode field.
        if(_previewPromocode.value != null && _previewPromocode.value?.status == 1 ) {
            telemedRepository.applyPromocode(makeOrder.order.id, _previewPromocode.value!!.promocode)
        }
        // Each file upload starts its own request and is not awaited before the order result is
        // posted.
        filesLiveData.value?.let {
            it.forEach { file ->
                uploadFile(file, makeOrder.order.id.toString())
            }
        }
        // an order with zero price is paid right away
        val price = doctorSlotModelNN.types.firstOrNull()?.price
        // A slot with no types gives a null price and takes the else branch. A zero price pays
        // with 1 and null, and if the payment returns null, makeOrderModel is never posted.
        if(price == 0.0){
            val result = telemedRepository.payOrder(PayOrderParamRepoModel(makeOrder.order.id, 1, null))
            result?.let {
                makeOrderModel.postValue(makeOrderResultMapper.mapTo(makeOrder.order, doctorSlotModelNN, null))
            }
        }else{
            makeOrderModel.postValue(makeOrderResultMapper.mapTo(makeOrder.order, doctorSlotModelNN, null))
        }
        makeOrder
    }
    /**
     * When the current value is not a MutableList, nothing happens. The same list instance is
     * changed in place and posted again.
     */
    fun addFile(file: File) {
        (filesLiveData.value as? MutableList<File>)?.apply {
            add(file)
            filesLiveData.postValue(this)
        }
    }
    fun removeFile(file: File) {
        (filesLiveData.value as? MutableList<File>)?.apply {
            remove(file)
            filesLiveData.postValue(this)
        }
    }
    /**
     * The repository result is a pair whose first element is compared with 200 to report success.
     */
    private fun uploadFile(file: File, orderId: String) = launchRequest {
        telemedRepository.uploadFile(file,orderId).also {
            withContext(Dispatchers.Main) {
                uploadFileResultLiveData.postValue(Pair(it.first == 200, orderId))
            }
        }
    }

    /**
     * This throws when the slot or its doctor is missing. It takes the first slot type and the
     * first slot's start time, or null when those lists are empty.
     */
    fun onConfigureView() {
        changeConsultationParam { consultationParamModel: MakeOrderParamModel ->
            consultationParamModel.copy(
                    doctorId = doctorSlotModel?.doctor?.id ?: throw IllegalArgumentException(),
                    patientChatUserId = patientChatUserId,
                    email = patientEmail,
                    slotType = doctorSlotModel?.types?.firstOrNull(),
                    startAt = doctorSlotModel?.slots?.firstOrNull()?.startAt
            )
        }
    }
    /**
     * This only updates the flag and the model. updatePatientData must be called for the patient
     * fields to be cleared or refilled.
     */
    fun setConsultationForOtherPerson(forOtherPerson: Boolean) {
        isOtherPerson = forOtherPerson
        changeConsultationParam { it.copy(forOtherPerson = forOtherPerson) }
    }
    /**
     * If the user has not loaded yet, every field is set to null, just as in the other-person
     * case.
     */
    fun updatePatientData() {
        if (isOtherPerson) {
            name = null
            surname = null
            inputPhone(null)
            dateOfBirthUtcLiveData.value = null
        } else {
            name = userLiveData.value?.name
            surname = userLiveData.value?.surname
            inputPhone(userLiveData.value?.phone)
            dateOfBirthUtcLiveData.value = userLiveData.value?.dateOfBirthUtc
        }
    }
    /**
     * Everything except digits and '+' is stripped before the validator sees the value, so "+38
     * (050) 123" becomes "+38050123".
     */
    fun inputPhone(phone: String?) {
        phoneInputLiveData.value = phone.getNonNull().modifyPhoneInputBeforeValidation()
    }
    private fun String?.modifyPhoneInputBeforeValidation(): CharSequence {
        return regex.replace(getNonNullString(), "")
    }
    private fun String?.modifyPhoneInputBeforeConfirmation(): CharSequence {
        return nonDigitRegex.replace(getNonNullString(), "")
    }
    /**
     * A null current value falls back to a fresh MakeOrderParamModel. It assigns value directly,
     * so it must be called on the main thread.
     */
    private fun changeConsultationParam(block: (MakeOrderParamModel) -> MakeOrderParamModel) {
        consultationParamModelLiveData.value =
                block(consultationParamModelLiveData.value ?: MakeOrderParamModel())
    }
    /**
     * All four conditions must hold, and a doctorId equal to Long.MIN_VALUE means onConfigureView
     * has not set it yet.
     */
    private fun invalidatePatientInformation(data: MediatorLiveData<Boolean>) {
        val consultationParamModel =
                consultationParamModelLiveData.value ?: MakeOrderParamModel()
        val filled = isPhoneValidLiveData.value.isTrue() &&
                dateOfBirthUtcLiveData.value != null &&
                consultationParamModel.doctorId != Long.MIN_VALUE &&
                consultationParamModel.firstName.isNotBlank()
        // It writes only on a change, so observers do not get repeated equal values.
        if (data.value != filled) data.value = filled
    }
}
