/*
 * Backs the screen that creates a pharmacy order: it holds the contact inputs for the current user
 * and for a patient, sends the current-user inputs to injected validators, and folds their
 * validity into canContinueLiveData. It also tracks the creation step, promo code, bonus card,
 * agreement and delivery choice. The heavier work runs inside launchRequest blocks, in helper
 * classes that get this view model and read or write its fields: cart loading, delivery sum
 * calculation, order confirmation and state restore. Most fields are held through the base class's
 * instanceState delegates, some under explicit keys. saveCurrentDataAsPendingOrderCreateData
 * stores the current order and contacts in the repository, and the first restoreState afterwards
 * refills the inputs from that data and removes it.
 */
package io.devlight.pharmacy.order.create

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.mapper.address.AddressModelMapper
import io.devlight.core.platform.mapper.delivery.DeliveryModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderModelMapper
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderReceiptModelMapper
import io.devlight.core.platform.resource.request.PharmacyOrderCreateConfirmLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderCreateLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderCreatePromoCodeLaunchRequest
import io.devlight.core.platform.validator.email.EmailValidator
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.core.platform.validator.user.UserInfoFieldValidator
import io.devlight.data.repository.DeliveryRepository
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.pharmacy.order.create.PharmacyOrderCreateAddressRepoModel
import io.devlight.data.repository.model.pharmacy.order.create.PharmacyOrderCreateDataRepoModel
import io.devlight.data.repository.model.pharmacy.order.create.PharmacyOrderCreateUserDataRepoModel
import io.devlight.data.repository.model.telemed.Delivery
import io.devlight.data.repository.model.telemed.MobMedicineCartInfoRepoModel
import io.devlight.model.UserModel
import io.devlight.model.delivery.DeliveryInfoModel
import io.devlight.model.delivery.DeliveryModel
import io.devlight.model.delivery.DeliveryType
import io.devlight.model.medicament.MedicamentModel
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DeliveryNavigable

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.collections.first
import kotlin.math.roundToLong
import kotlin.text.Regex
import kotlin.text.startsWith

/**
 * The five validators are plain constructor parameters, not fields. They are reached only through
 * the property initializers and the canContinueLiveData update below, which capture them.
 */
class PharmacyOrderCreateViewModel(
    private val context: Context,
    internal val userRepository: UserRepository,
    internal val pharmacyOrderRepository: PharmacyOrderRepository,
    internal val userMapper: UserModelMapper,
    internal val addressModelMapper: AddressModelMapper,
    internal val pharmacyOrderModelMapper: PharmacyOrderModelMapper,
    internal val pharmacyOrderReceiptModelMapper: PharmacyOrderReceiptModelMapper,
    private val deliveryRepository: DeliveryRepository,
    private val deliveryModelMapper: DeliveryModelMapper,
    @Tag(tag = "DATE_FORMAT_HH_MM") private val selectedHourDateFormatter: SimpleDateFormat,
    @Tag(tag = "DATE_FORMAT_D_MMMM") private val selectedDayDateFormatter: SimpleDateFormat,
    private val loyaltyRepository: LoyaltyRepository,
    private val appointmentTabNavigable: AppointmentTabNavigable,
    internal val telemedRepository: TelemedRepository,
    private val deliveryNavigable: DeliveryNavigable,
    private val medicamentCartRepository: MedicamentCartRepository,
    private val medicamentCartModelMapper: MedicamentCartModelMapper,
    phoneValidator: PhoneValidator,
    nameValidator: UserInfoFieldValidator,
    surnameValidator: UserInfoFieldValidator,
    patronymicValidator: UserInfoFieldValidator,
    emailValidator: EmailValidator,
    connectivityInfoLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<PharmacyOrderCreateLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Starts true, and restoreState sets it to false before any restore work, so the pending-data
     * or stored-user fill runs only on the first restore.
     */
    private var isFirstTime: Boolean by instanceState(true)

    /**
     * Stays null until the create data is set from outside this class. selectDelivery,
     * checkPromoCode, onActivityResult and saveCurrentDataAsPendingOrderCreateData all return
     * without doing anything while it is null.
     */
    val pharmacyOrderCreateDataLiveData: MutableLiveData<PharmacyOrderCreateDataModel?> by instanceStateLiveData(
        null, "EXTRA_KEY_PHARMACY_ORDER_MODEL"
    )

    var deliveryModel: DeliveryModel? by instanceState(
        null, customKey = "EXTRA_KEY_DELIVERY_MODEL"
    )

    /**
     * Written by onActivityResult from the courier-selection result and read by the parameterless
     * selectDelivery. It is kept even when no create data exists yet.
     */
    var pharmacyOrderPrepareDataModel: PharmacyOrderPrepareDataModel? by instanceState(
        null, customKey = "EXTRA_KEY_PHARMACY_PREPARE_MODEL",
    )

    var initPharmacy: PharmacyOrderModel? = null
    /**
     * Null means not yet calculated. calculateNotAvailableMedicaments fills it only once, so it
     * must be reset to null before a recalculation can happen.
     */
    internal var notAvailableList: List<MedicamentModel>? = null

    /**
     * Emits null both when there is no create data and when the create data holds no order.
     */
    val pharmacyOrderLiveData: LiveData<PharmacyOrderModel?> =
        pharmacyOrderCreateDataLiveData.map { it?.pharmacyOrderModel }

    var innerPharmacyOrderReceiptModel: PharmacyOrderReceiptModel? by instanceState(null)

    /**
     * canStepBack treats MAIN_INFO as the first step, so back navigation is offered on every other
     * step.
     */
    val createStepLiveData: LiveData<PharmacyOrderCreateStep> by instanceStateLiveData(
        initialValue = PharmacyOrderCreateStep.MAIN_INFO
    )

    /**
     * Typed as read-only but created as MutableLiveData, so a writer can cast it.
     * setSelectedDelivery reads its current value and does nothing while it has none.
     */
    val medicamentMobCartInfoLiveData: LiveData<MobMedicineCartInfoRepoModel> = MutableLiveData()

    val promoCodeInputLiveData: MutableLiveData<String> by instanceStateLiveData("")
    val bonusCardInputLiveData: MutableLiveData<String> by instanceStateLiveData("")
    val isTacAgreementLiveData: MutableLiveData<Boolean> by instanceStateLiveData(false)

    val isUserAvailableLiveData: LiveData<Boolean> =
        userRepository.observeIsUserAvailable().asLiveData()

    /**
     * The text is the server's promo message. The flag is true only when checkPromoCode got status
     * 200.
     */
    val promoTextAndIsErrorLiveData: LiveData<Pair<String, Boolean>> by instanceStateLiveData(
        "" to false
    )

    val isPayAsReceiveOrderLiveData: MutableLiveData<Boolean> by instanceStateLiveData(true)
    /**
     * Selects which input set setName and setPhone write: true means the current-user fields,
     * false means the patient fields, and null means neither.
     */
    val isCurrentUserOrderLiveData: MutableLiveData<Boolean> by instanceStateLiveData(true)

    /**
     * Declared as CharSequence, unlike the String inputs. phoneLiveData converts it with toString
     * before normalizing.
     */
    internal val phoneInputLiveData: MutableLiveData<CharSequence> by instanceStateLiveData("")
    internal val phonePatientInputLiveData: MutableLiveData<String> by instanceStateLiveData("")
    val phoneErrorTextLiveData: LiveData<CharSequence?> = phoneValidator.errorTextLiveData

    internal val surnameInputLiveData: MutableLiveData<String> by instanceStateLiveData("")
    internal val surnamePatientInputLiveData: MutableLiveData<String> by instanceStateLiveData("")
    val surnameErrorTextLiveData: LiveData<CharSequence?> = surnameValidator.errorTextLiveData

    internal val nameInputLiveData: MutableLiveData<String> by instanceStateLiveData("")
    internal val namePatientInputLiveData: MutableLiveData<String> by instanceStateLiveData("")
    val nameErrorTextLiveData: LiveData<CharSequence?> = nameValidator.errorTextLiveData

    internal val patronymicInputLiveData: MutableLiveData<String> by instanceStateLiveData("")
    internal val patronymicPatientInputLiveData: MutableLiveData<String> by instanceStateLiveData("")
    val patronymicErrorTextLiveData: LiveData<CharSequence?> = patronymicValidator.errorTextLiveData

    internal val emailInputLiveData: MutableLiveData<String> by instanceStateLiveData("")
    internal val emailPatientInputLiveData: MutableLiveData<String> by instanceStateLiveData("")
    val emailErrorTextLiveData: LiveData<CharSequence?> = emailValidator.errorTextLiveData

    /**
     * The validator gets the raw input and this LiveData emits the normalized form. Because map
     * only runs while the result is observed, the validator is fed only while something observes
     * this LiveData, directly or through canContinueLiveData. The same holds for the four maps
     * below.
     */
    val phoneLiveData: LiveData<String> = phoneInputLiveData.map {
        phoneValidator.inputLiveData.value = it
        modifyPhoneInputBeforeValidation(it?.toString())
    }.distinctUntilChanged()

    val surnameLiveData: LiveData<String> = surnameInputLiveData.map {
        surnameValidator.inputLiveData.value = it
        it
    }.distinctUntilChanged()

    val nameLiveData: LiveData<String> = nameInputLiveData.map {
        nameValidator.inputLiveData.value = it
        it
    }.distinctUntilChanged()

    val patronymicLiveData: LiveData<String> = patronymicInputLiveData.map {
        patronymicValidator.inputLiveData.value = it
        it
    }.distinctUntilChanged()

    val emailLiveData: LiveData<String> = emailInputLiveData.map {
        emailValidator.inputLiveData.value = it
        it
    }.distinctUntilChanged()

    /**
     * False when there is no order or its medicament list is null, as well as when the list is
     * empty.
     */
    private val canOrderBeDeliveredLiveData: LiveData<Boolean> = pharmacyOrderLiveData.map {
        it?.medicamentList?.isNotEmpty() ?: false
    }

    /**
     * True only when all five validators report valid. update reads isValidLiveData values
     * directly without observing them, so the result is recomputed only when an input or an error
     * text changes. The input sources also keep the maps above active, and that is what pushes
     * text into the validators.
     */
    val canContinueLiveData: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        fun update() {
            value = phoneValidator.isValidLiveData.value.isTrue()
                    && nameValidator.isValidLiveData.value.isTrue()
                    && surnameValidator.isValidLiveData.value.isTrue()
                    && patronymicValidator.isValidLiveData.value.isTrue()
                    && emailValidator.isValidLiveData.value.isTrue()
        }

        addSource(phoneLiveData) { update() }
        addSource(phoneErrorTextLiveData) { update() }

        addSource(surnameLiveData) { update() }
        addSource(surnameErrorTextLiveData) { update() }

        addSource(nameLiveData) { update() }
        addSource(nameErrorTextLiveData) { update() }

        addSource(patronymicLiveData) { update() }
        addSource(patronymicErrorTextLiveData) { update() }

        addSource(emailLiveData) { update() }
        addSource(emailErrorTextLiveData) { update() }
    }.distinctUntilChanged()

    val currentDeliveryModelListLiveData = MutableLiveData<List<DeliveryModel>>()

    /**
     * The class is non-digits intersected with everything except '+', so it strips every character
     * that is not a digit or a plus. For example, "+38 (050) 123-45-67" becomes "+380501234567".
     */
    private val regex = Regex("[\\D&&[^+]]")
    /**
     * Called from property maps and setters after construction, so the two prefix fields declared
     * below are already set. A call from an initializer placed above them would see them
     * uninitialized. A 9-character result gets phoneDigitPrefix and becomes 12 characters, but it
     * gets "+" only on a second pass. So "501234567" first becomes phoneDigitPrefix + "501234567",
     * and normalizing that again adds "+". A length that is neither 12 nor 9 passes through
     * unchanged.
     */
    internal fun modifyPhoneInputBeforeValidation(input: String?): String {
        val safeInput = input.getNonNull()
        var output = regex.replace(safeInput, "")
        // add Ukrainian country code by default
        if (output.length == 12 && !output.startsWith(phoneSpecialSymbolPrefix)) {
            output = phoneSpecialSymbolPrefix + output
        } else if (output.length == 9 && !output.startsWith(phoneDigitPrefix)) {
            output = phoneDigitPrefix + output
        }
        return output
    }
    internal val phoneSpecialSymbolPrefix = "+"

    /**
     * The entered phone in normalized form, the number the SMS code goes to when the server names
     * none.
     */
    internal fun getUserPhoneRaw(): String = phoneLiveData.value ?: modifyPhoneInputBeforeValidation(phoneInputLiveData.value?.toString())
    private val phoneDigitPrefix = "380"

    /**
     * Also true while the step is null.
     */
    fun canStepBack() = createStepLiveData.value != PharmacyOrderCreateStep.MAIN_INFO
    fun setStep(createStep: PharmacyOrderCreateStep) = createStepLiveData.value(createStep)

    /**
     * When isCurrentUserOrderLiveData has no value, the name is dropped.
     */
    fun setName(name: String) {
        when (isCurrentUserOrderLiveData.value) {
            true -> nameInputLiveData.value(name)
            false -> namePatientInputLiveData.value(name)
            else -> {}
        }
    }

    /**
     * The stored value is already normalized, and phoneLiveData normalizes it again. A 9-digit
     * input therefore reaches the validator and phoneLiveData with "+" added. Patient phones never
     * pass through the validator.
     */
    fun setPhone(phone: String) {
        val formattedPhone = modifyPhoneInputBeforeValidation(phone)
        when (isCurrentUserOrderLiveData.value) {
            true -> phoneInputLiveData.value(formattedPhone)
            false -> phonePatientInputLiveData.value(formattedPhone)
            else -> {}
        }
    }

    /**
     * Does nothing until loadMedicamentCartInfo has delivered cart info. The id is the first
     * method's id when the delivery has methods, otherwise the delivery's own id. The price is
     * rounded to the nearest kopeck, so 12.5 becomes 1250 kopecks.
     */
    fun setSelectedDelivery(delivery: Delivery) {
        medicamentMobCartInfoLiveData.value?.let { info ->
            val id = if (delivery.methods.isEmpty()) {
                delivery.id.toLong()
            } else {
                delivery.methods.first().id.toLong()
            }
            // Replaces the whole model each time. The counts and the total come from the cart
            // info, not from the chosen delivery.
            deliveryModel = DeliveryModel(
                totalSum = (info.totalPrice * 100).roundToLong(),
                deliveryInfo = DeliveryInfoModel(
                    id = id,
                    name = delivery.name,
                    logo = delivery.logo,
                    deliveryType = DeliveryType.get(delivery.type),
                    typeName = delivery.typeName,
                    description = delivery.description,
                ),
                drugsCountTotal = info.requiredCount,
                drugsCountAvailable = info.availableCount,
            )
        }
    }

    /** MOB CART LOAD */
    fun loadMedicamentCartInfo(cartId: Int, cityId: Int, pharmacyId: Int) = launchRequest {
        // The loader runs inside launchRequest with the base class's default request type and gets
        // this view model, so it can write the view model's fields.
        MedicamentCartInfoLoader(this@PharmacyOrderCreateViewModel, cartId, cityId, pharmacyId).load()
    }

    /**
     * Does nothing when there is no create data yet. The sum is calculated again for the delivery.
     */
    fun selectDelivery(delivery: Delivery) {
        val preparedModel = pharmacyOrderCreateDataLiveData.value ?: return
        launchRequest(
            launchRequest = PharmacyOrderCreateConfirmLaunchRequest,
        ) {
            // The delivery and a snapshot of the create data taken before launch are passed in. A
            // change to the LiveData after this call does not reach the calculation.
            DeliverySumCalculation(delivery, this@PharmacyOrderCreateViewModel, preparedModel)()
        }
    }

    /**
     * Applies the prepare data stored from the courier-selection result. Both the create data and
     * the prepare data must be present, otherwise nothing happens.
     */
    fun selectDelivery() {
        val preparedModel = pharmacyOrderCreateDataLiveData.value ?: return
        val data = pharmacyOrderPrepareDataModel ?: return
        launchRequest(
            launchRequest = PharmacyOrderCreateConfirmLaunchRequest,
        ) {
            DeliveryOrderSumCalculation(this@PharmacyOrderCreateViewModel, data, preparedModel)()
        }
    }

    /**
     * Builds the list of medicaments whose cart quantity differs from the ordered quantity. When
     * getCart returns null, the method returns before setting notAvailableList, so a later call
     * tries again.
     */
    internal suspend fun calculateNotAvailableMedicaments(
        cartId: Long, cityId: Long, medicamentList: List<MedicamentModel>
    ) {
        if (notAvailableList != null) return
        val result = mutableListOf<MedicamentModel>()
        val cart = medicamentCartModelMapper.mapFrom(
            medicamentCartRepository.getCart(cityId, cartId) ?: return
        )
        // keep the cart drugs whose quantity differs from the ordered one, with the difference as quantity
        cart.drugs.forEach {
            // Example: a cart drug with id 7 and quantity 5, ordered with quantity 3, is added
            // with quantity 2. Cart drugs with equal quantities, and those absent from
            // medicamentList, are left out.
            medicamentList.firstOrNull { item -> item.id == it.id && item.quantity != it.quantity }?.let { ordered ->
                result.add(it.copy(quantity = it.quantity - ordered.quantity))
            }
        }
        notAvailableList = result
    }

    /**
     * Saves only when both the create data and its order exist. The user data comes from
     * obtainUserModel, so the current-user fields are saved, never the patient fields.
     * restoreState reads this data back on its first run and then removes it.
     */
    fun saveCurrentDataAsPendingOrderCreateData() {
        pharmacyOrderCreateDataLiveData.value?.let { model ->
            model.pharmacyOrderModel?.let {
                pharmacyOrderRepository.setPendingPharmacyOrderCreateData(
                    data = PharmacyOrderCreateDataRepoModel(
                        cityId = model.cityId.toLong(),
                        cartId = model.cartId,
                        officeId = model.officeId,
                        deliveryId = it.deliveryInfo.id,
                        isSelfDelivery = model.isSelfDelivery,
                        pharmacyId = model.pharmacyId,
                        integrationId = model.integrationId,
                        null,
                        null,
                        isCourier = model.isCourier,
                        isUrgent = model.isUrgent,
                        dateFrom = it.dateFrom,
                        dateTo = it.dateTo,
                        courierAddressComment = it.comment,
                        courierAddress = it.address?.let { data ->
                            PharmacyOrderCreateAddressRepoModel(
                                address = data.address,
                                entrance = data.entrance,
                                floor = data.floor,
                                apartment = data.apartment,
                                lat = data.lat,
                                lon = data.lon
                            )
                        },
                        userData = obtainUserModel().let { user ->
                            PharmacyOrderCreateUserDataRepoModel(
                                phone = user.phone,
                                name = user.name,
                                surname = user.surname,
                                patronymic = user.patronymic,
                                email = user.email
                            )
                        }
                    )
                )
            }
        }
    }

    /**
     * The day comes from the UTC day date of dateFrom only, and the hours come from dateFrom and
     * dateTo. The day of dateTo is never shown.
     */
    fun getFormattedDateTime(dateFrom: Date, dateTo: Date): String = context
        .getString(
            R.string.format_app_date,
            selectedDayDateFormatter.format(dateFrom.getUtcDayDate()),
            selectedHourDateFormatter.format(dateFrom),
            selectedHourDateFormatter.format(dateTo)
        )

    fun isFirstOrder() = userRepository.isFirstPharmacy()

    /**
     * Only status 200 activates the code; the text comes with whether it did.
     */
    fun checkPromoCode() {
        // Without a cart id the check is skipped silently. A null promo input is sent through
        // getNonNull.
        val cartId = pharmacyOrderCreateDataLiveData.value?.cartId ?: return
        launchRequest(
            launchRequest = PharmacyOrderCreatePromoCodeLaunchRequest,
            replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            val (statusCode, text) = pharmacyOrderRepository.checkPromoCode(cartId, promoCodeInputLiveData.value.getNonNull())
            // postValue is used because this runs inside the launched request, not directly on the
            // caller's thread.
            promoTextAndIsErrorLiveData postValue (text.getNonNull() to (statusCode == ResponseStatusCode.OK_200.code))
        }
    }

    /**
     * All callbacks default to no-ops. The confirm, SMS-verification and error paths are decided
     * in ConfirmOrderCoroutine, which gets this view model and the callbacks.
     */
    fun confirmOrder(
        onSuccess: (receipt: PharmacyOrderReceiptModel) -> Unit = {},
        onSmsVerify: (orderId: String) -> Unit = {},
        onError: (errorText: String) -> Unit = { _ -> },
    ) = launchRequest(
        launchRequest = PharmacyOrderCreateConfirmLaunchRequest
    ) {
        ConfirmOrderCoroutine(this@PharmacyOrderCreateViewModel, onSmsVerify, onSuccess, onError).run()
    }

    /**
     * Reads the derived current-user LiveData, so the phone is in normalized form. A field whose
     * map has not run yet has no value and is passed through getNonNullString.
     */
    fun obtainUserModel() =
        UserModel(
            name = nameLiveData.value.getNonNullString(),
            surname = surnameLiveData.value.getNonNullString(),
            patronymic = patronymicLiveData.value.getNonNullString(),
            phone = phoneLiveData.value.getNonNullString(),
            email = emailLiveData.value.getNonNullString(),
        )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The prepare data is stored before the create-data check. Without create data it stays
        // available for a later selectDelivery() call, and no request is launched.
        deliveryNavigable.parseCourierSelect(requestCode, resultCode, data)?.let { model ->
            pharmacyOrderPrepareDataModel = model
            val preparedModel = pharmacyOrderCreateDataLiveData.value ?: return
            launchRequest(
                launchRequest = PharmacyOrderCreateConfirmLaunchRequest,
            ) {
                PharmacyOrderCreateOnActivityResult(this@PharmacyOrderCreateViewModel, model, preparedModel)()
            }
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // The run block exists so that the launched lambda and the let branch share one scope.
        // Both branches are guarded by isFirstTime.
        run {
            if (isFirstTime) {
                isFirstTime = false
                val pendingData = pharmacyOrderRepository.getPendingPharmacyOrderCreateData()
                // With no pending data, the stored user fills the contact fields.
                if (pendingData == null) {
                    // With no pending data, RestoreStateLoader fills the fields inside a request
                    // launched with the default request type.
                    launchRequest {
                        RestoreStateLoader(this@PharmacyOrderCreateViewModel)()
                    }
                } else {
                    // The pending data is removed only when it carries user data. Pending data
                    // without user data stays stored and is not applied. Only the phone is copied
                    // to the patient set, while the other patient fields keep their values.
                    pendingData.userData?.let { userData ->
                        val formattedPhone = modifyPhoneInputBeforeValidation(userData.phone.getNonNull())
                        phoneInputLiveData.value = formattedPhone
                        phonePatientInputLiveData.value = formattedPhone
                        nameInputLiveData.value = userData.name
                        surnameInputLiveData.value = userData.surname
                        patronymicInputLiveData.value = userData.patronymic
                        emailInputLiveData.value = userData.email
                        pharmacyOrderRepository.removePendingPharmacyOrderCreateData()
                    }
                }
            }
        }
    }
}
