/*
 * Collects the patient details for a telemedicine consultation order, checks whether they are
 * complete, and fetches the order and its payment parameters. Name, surname and note setters each
 * copy their value into one MakeOrderParamModel held in consultationParamModelLiveData.
 * isPatientInformationFilled re-reads that model, the phone validity and the date of birth
 * whenever one of them emits. Network calls run inside launchRequest and hand their results to
 * single-shot events for the screen. updatePatientData copies from whatever userLiveData currently
 * holds, so it yields nulls until the user has been emitted.
 */
package io.devlight.appointment.doctor.create.consultation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.appointment.doctor.R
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
import io.devlight.core.platform.mapper.telemed.MakeOrderParamModelMapper
import io.devlight.core.platform.mapper.telemed.MakeOrderResultModelMapper
import io.devlight.core.platform.resource.request.ConsultationPaymentLaunchRequest
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.telemed.PayOrderParamRepoModel
import io.devlight.model.UserModel
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.MakeOrderParamModel
import io.devlight.model.telemed.PaymentParamModel
import io.devlight.model.telemed.enums.PaymentMethod
import io.devlight.data.repository.model.telemed.PushTokenRepoModel
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PaymentViewModel(
    private val context: Context,
    userRepository: UserRepository,
    connectivityInfoLiveData: ConnectivityInfoLiveData,
    private val userModelMapper: UserModelMapper,
    private val telemedRepository: TelemedRepository,
    private val makeOrderParamMapper: MakeOrderParamModelMapper,
    private val makeOrderResultMapper: MakeOrderResultModelMapper,
    private val consultationOrderDetailMapper: ConsultationOrderDetailMapper,
    fcmNotificationRepository: FcmNotificationRepository,
    private val fcmNotificationModelMapper: FcmNotificationModelMapper,
    phoneValidator: PhoneValidator,
    @Tag("DATE_FORMAT") dateFormatter: SimpleDateFormat
) : BaseViewModel<ConsultationPaymentLaunchRequest>(connectivityInfoLiveData) {
    fun onConfigureView() {

    }

    fun makeOrder() {

    }

    /**
     * Each repository notification is mapped, with null kept as null, and repeated equal values
     * are dropped before the flow is collected on Dispatchers.IO.
     */
    val lastFcmNotification: LiveData<FcmNotificationModel?> =
        fcmNotificationRepository.observeAndConsumeLastFcmNotification().map {
            it?.run {
                fcmNotificationModelMapper.mapFrom(
                    it
                )
            }
        }.distinctUntilChanged().asLiveData(Dispatchers.IO)

    val consultationOrderModel: ConsultationOrderDetailModel? by instanceState(
        null,
        "EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER"
    )

    val payMethod: PaymentMethod? by instanceState(
        null,
        "EXTRA_KEY_CONSULTATION_PAYMENT_METHOD"
    )

    val shouldProposeSetNewPassword: Boolean by instanceState(
        false,
        "EXTRA_KEY_CONSULTATION_PROPOSE_CHANGE_PASSWORD"
    )


    /**
     * Starts with an explicit null value, so observers see null until getPushToken posts a token.
     */
    private val _pushToken = MutableLiveData<PushTokenRepoModel>(null)

    var pushTokenLiveData: LiveData<PushTokenRepoModel> =
        _pushToken
            .distinctUntilChanged()

    /**
     * Restored from saved state under its key; updatePatientData does not write it, since phone
     * entry goes through inputPhone and the validator instead.
     */
    val phone: String? by instanceState(
        null,
        "EXTRA_KEY_CONSULTATION_PHONE"
    )

    private val _paymentParam = SingleLiveEvent<PaymentParamModel>()
    val paymentParam: SingleLiveEvent<PaymentParamModel>
        get() = _paymentParam

    private val _redirectUrl = SingleLiveEvent<String>()
    val redirectUrl: SingleLiveEvent<String>
        get() = _redirectUrl

    private val _order = SingleLiveEvent<ConsultationOrderDetailModel>()
    val order: SingleLiveEvent<ConsultationOrderDetailModel>
        get() = _order

    /**
     * Intersection of "non-digit" and "not plus", so only digits and '+' survive: "+1 (555) 12-3"
     * becomes "+1555123".
     */
    private val regex = "[\\D&&[^+]]".toRegex()
    /**
     * Unlike regex, this also removes '+', so "+1555123" would become "1555123".
     */
    private val nonDigitRegex = "\\D+".toRegex()

    val userLiveData: LiveData<UserModel?> =
        userRepository.observeUserChange().map {
            it?.run {
                userModelMapper.mapFrom(
                    this
                )
            }
        }.asLiveData()

    private val doctorSlotModel: DoctorSlotModel? by instanceState(
        null,
        "EXTRA_KEY_CONSULTATION_DOCTOR_SLOT"
    )

    private val patientChatUserId: String? by instanceState(
        null,
        "EXTRA_KEY_CONSULTATION_PATIENT_CHAT_ID"
    )

    private val patientEmail: String? by instanceState(
        null,
        "EXTRA_KEY_CONSULTATION_PATIENT_EMAIL"
    )

    val phoneInputLiveData = phoneValidator.inputLiveData
    val phoneErrorTextLiveData = phoneValidator.errorTextLiveData
    private val isPhoneValidLiveData = phoneValidator.isValidLiveData

    val dateOfBirthUtcLiveData: MutableLiveData<Date?> by instanceStateLiveData(null)

    /**
     * A null date shows the placeholder string from R.string.profile_date_of_birth instead of a
     * formatted date.
     */
    val dateOfBirthFormattedLiveData =
        dateOfBirthUtcLiveData.map {
            it?.let { dateFormatter.format(it) }
                ?: context.getString(R.string.profile_date_of_birth)
        }

    /**
     * Single accumulator for order fields; every edit goes through changeConsultationParam, which
     * replaces the whole model with a copy.
     */
    private val consultationParamModelLiveData by
        instanceStateLiveData(MakeOrderParamModel())

    val isPatientInformationFilled: LiveData<Boolean> = mediatorLiveData {
        // Recomputes from the current values of all inputs, so it does not matter which source
        // fired. For example, phone valid, date set, slotId 42, first name "Ann" and last name "
        // " gives false, because the last name is blank.
        fun invalidate(data: MediatorLiveData<Boolean>) {
            val param = consultationParamModelLiveData.value ?: MakeOrderParamModel()
            val isPhoneValid = isPhoneValidLiveData.value.isTrue()
            val dob = dateOfBirthUtcLiveData.value
            val slotId = param.slotId
            val expectedFirstName = param.firstName
            val expectedLastName = param.lastName

            // Long.MIN_VALUE marks a slot that has not been chosen yet
            val isProfileFilled = isPhoneValid &&
                    dob != null &&
                    slotId != Long.MIN_VALUE &&
                    expectedFirstName.isNotBlank() &&
                    expectedLastName.isNotBlank()

            // Assigns only on a real change, so observers are not notified with the same answer
            // again.
            if (data.value != isProfileFilled) data.value = isProfileFilled
        }


        // The user value is not read inside invalidate; this source only triggers a re-check and
        // keeps userLiveData active while the result is observed.
        addSource(userLiveData) { invalidate(this) }
        addSource(isPhoneValidLiveData) { invalidate(this) }
        addSource(dateOfBirthUtcLiveData) { invalidate(this) }
        addSource(consultationParamModelLiveData) { invalidate(this) }
    }

    /**
     * Every assignment also rewrites lastName in the order model, with null stored as "", which
     * re-runs isPatientInformationFilled.
     */
    var surname: String? by instanceState(
        defaultValue = null,
        afterSetPredicate = { oldValue, newValue ->
            changeConsultationParam {
                it.copy(
                    lastName = newValue ?: ""
                )
            }
        }
    )

    /**
     * Same pattern as surname, but for firstName; a null name becomes "" and so counts as blank in
     * the completeness check.
     */
    var name: String? by instanceState(
        defaultValue = null,
        afterSetPredicate = { oldValue, newValue ->
            changeConsultationParam {
                it.copy(
                    firstName = newValue ?: ""
                )
            }
        }
    )

    /**
     * Note text is copied into the order model as well; null becomes "". The note plays no part in
     * the completeness check.
     */
    var note: String? by instanceState(
        defaultValue = null,
        afterSetPredicate = { oldValue, newValue ->
            changeConsultationParam {
                it.copy(
                    note = newValue ?: ""
                )
            }
        }
    )

    /**
     * Reads the same saved-state key as consultationOrderModel, so both expose the same stored
     * order.
     */
    val makeOrderModel: ConsultationOrderDetailModel? by instanceState(
        null,
        "EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER"
    )

    private val _isSecondScreen = MutableLiveData<Boolean>()

    val isSecondScreen: LiveData<Boolean>
        get() = _isSecondScreen

    private var isOtherPerson = false

    fun setSecondScreen() {
        _isSecondScreen.value = true
    }

    /**
     * The flag is kept locally for updatePatientData and also written into the order model.
     */
    fun setConsultationForOtherPerson(forOtherPerson: Boolean) {
        isOtherPerson = forOtherPerson
        changeConsultationParam { it.copy(forOtherPerson = forOtherPerson) }
    }

    /**
     * For another person every field is cleared; otherwise the current user's values are copied.
     * If userLiveData has no value yet, the fields are cleared as well. The assignments go through
     * the delegates and inputPhone, so the order model and validator are updated too.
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
     * Asks the repository to pay order id with response type 1 and no redirect URL.
     */
    fun getPayParam(id: Int) {
        launchRequest {
            val payOrderResponseModel = telemedRepository.payOrder(
                PayOrderParamRepoModel(
                    orderId = id,
                    paymentResponseType = 1,
                    redirectUrl = null
                )
            )
            // A null response posts nothing. A response without a payment model still posts its
            // redirect URL, but no payment parameters.
            payOrderResponseModel?.let {
                _redirectUrl.postValue(payOrderResponseModel.redirectUrl)
                payOrderResponseModel.paymentModel?.let {
                    // Copies the payment fields one by one and attaches the response's redirect
                    // URL, so a single event carries everything needed to launch payment.
                    _paymentParam.postValue(
                        PaymentParamModel(
                            amount = it.amount,
                            currency = it.currency,
                            delayed = it.delayed,
                            lang = it.lang,
                            lifetime = it.lifetime,
                            merchantData = it.merchantData,
                            merchantId = it.merchantId,
                            orderDesc = it.orderDesc,
                            orderId = it.orderId,
                            preauth = it.preauth,
                            serverCallbackUrl = it.serverCallbackUrl,
                            signature = it.signature,
                            redirectUrl = payOrderResponseModel.redirectUrl
                        )
                    )
                }
            }
        }
    }

    /**
     * Runs under the ConsultationPaymentLaunchRequest tag and requests the order in the device's
     * default-locale language. A null order posts no event.
     */
    fun getOrder(orderId: Int) {
        launchRequest(
            launchRequest = ConsultationPaymentLaunchRequest
        ) {
            val order = telemedRepository.getOrder(
                orderId = orderId,
                language = Language.obtainFromDefaultLocale()
            )
            order?.let {
                _order.postValue(consultationOrderDetailMapper.mapFrom(it))
            }
        }
    }

    /**
     * Stores the fetched token into _pushToken through the base class's postValue helper. Repeated
     * equal tokens are filtered out by pushTokenLiveData.
     */
    fun getPushToken() {
        launchRequest {
            postValue(
                liveData = _pushToken,
                value = telemedRepository.getPushToken()
            )
        }
    }

    /**
     * Strips everything but digits and '+' before writing, so the validator only ever sees that
     * cleaned form.
     */
    fun inputPhone(phone: String?) {
        phoneInputLiveData.value = modifyPhoneInputBeforeValidation(phone.getNonNull())
    }

    private fun modifyPhoneInputBeforeValidation(input: String?): CharSequence {
        val nonNullInput = input.getNonNullString()
        return nonNullInput.replace(regex, "")
    }

    private fun modifyPhoneInputBeforeConfirmation(input: String?): CharSequence {
        val nonNullInput = input.getNonNullString()
        return nonNullInput.replace(nonDigitRegex, "")
    }

    /**
     * Falls back to a fresh MakeOrderParamModel if no value is present. It uses setValue, so
     * callers must be on the main thread.
     */
    private fun changeConsultationParam(block: (MakeOrderParamModel) -> MakeOrderParamModel) {
        val param = consultationParamModelLiveData.value ?: MakeOrderParamModel()
        val newParam = block(param)
        consultationParamModelLiveData.value = newParam
    }
}
