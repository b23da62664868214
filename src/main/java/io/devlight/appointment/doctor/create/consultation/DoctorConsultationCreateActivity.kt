/*
 * Drives a two-step consultation order screen: it sends clicks, text input and picked files to the
 * view model and redraws the screen from the view model's LiveData. The step is held in the view
 * model's isSecondScreen flag. The isSecondScreen observer moves the flipper, both step switchers
 * and the progress bar forward, and onBackPressed moves them back. The payment method is held only
 * in this activity and is read when the order arrives. Making an order takes two calls:
 * makeOrderModel yields an id, and getOrder fetches the full order. When the full order arrives,
 * the activity logs analytics, sets RESULT_OK, opens the next screen and finishes.
 */
package io.devlight.appointment.doctor.create.consultation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.appointment.chat.adapter.FileListAdapter
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.databinding.ActivityConsultaionCreateBinding
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.DatePickerBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.ActionSingleDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DatePickerDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ConsultationCreationLaunchRequest
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.core.platform.widget.custom.input.InputLayout.Companion.setTextChangeListenersTo
import io.devlight.model.telemed.enums.PaymentMethod
import io.devlight.navigation.AppointmentTabNavigable
import java.io.File
import java.util.Date
import org.kodein.di.instance

private const val REQUEST_CODE_ATTACHMENT = 722

/**
 * Order of an online consultation in two steps: the service with its price, promo code and files
 * for the doctor, then whose consultation it is (name, phone, date of birth, note). The order is
 * made once the user is signed in; a paid order goes on to the payment screen, a free one to the
 * waiting room (online) or the receipt (booked slot).
 */
class DoctorConsultationCreateActivity :
    BaseActivity<ConsultationCreationLaunchRequest, ActivityConsultaionCreateBinding, DoctorConsultationCreateViewModel>(),
    View.OnClickListener, InputLayout.OnTextChangeListener, FileListAdapter.OnFileItemClickListener {

    /**
     * Inflated lazily on first read; the delegate is typed as ViewBinding, so the viewBinding
     * getter below casts it to the screen's own binding class.
     */
    private val binding by ConsultationBindingLazy(this)
    override val viewBinding: ActivityConsultaionCreateBinding
        get() = binding as ActivityConsultaionCreateBinding

    /**
     * Built lazily so the Kodein lookup and the ViewModelProvider run only on first access, not
     * while the activity object is being constructed.
     */
    override val viewModel: DoctorConsultationCreateViewModel by lazy {
        ConsultationViewModelInitializer(this).invoke() as DoctorConsultationCreateViewModel
    }

    /**
     * Resolved from the activity's Kodein container through the instance() delegate.
     */
    private val appointmentTabNavigable: AppointmentTabNavigable by instance()
    private val fileListAdapter = FileListAdapter()
    /**
     * Set only by the card and GPay buttons; while it is null, onContinue refuses to leave step
     * one, and an unpaid order falls back to CARD.
     */
    private var paymentMethod: PaymentMethod? = null

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity is started. If the user cancels, the Uri is null and no file is added; the same
     * holds when the copy fails.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { copyToCache(it) }?.let { viewModel.addFile(it) }
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        viewModel.onConfigureView()
        analyticsHelper.logEvent(AnalyticEvent(EventName.TELEMED_ONLINE_APPOINTMENT_1_STEP, BuildConsultationPropertiesFunction(this)))
        with(viewBinding) {
            val slot = viewModel.doctorSlotModel
            txtAppointmentCreateServiceName.text = slot?.doctor?.fullName
            // Shows the price of the slot's first type only; a null slot or an empty type list
            // sets the text to null, so it shows blank.
            txtConsultationCreateServicePrice.text = slot?.types?.firstOrNull()?.price?.toString()
            rvConsultationFiles.adapter = fileListAdapter
            fileListAdapter.onFileItemClickListener = this@DoctorConsultationCreateActivity
            // Checked before the change listener below is attached, so this default choice does
            // not reach setConsultationForOtherPerson or fillPatientData.
            rbConsultationCreateUser.isChecked = true
            // Each change sets the person: only the patient button means another person, and the
            // name and phone fields are then refilled from the view model.
            rgConsultationCreate.setOnCheckedChangeListener { _, checkedId ->
                viewModel.setConsultationForOtherPerson(checkedId == R.id.rb_consultation_create_patient)
                fillPatientData()
            }
            // These five views all route to onClick below.
            setClickListenerTo(btnConsultationCreateContinue, tvAddFile, rflPaymentCard, rflPaymentGpay, btnUserDataDob)
            // Text changes in these five inputs route to onTextChange, which copies them into the
            // view model.
            setTextChangeListenersTo(
                ilConsultationCreateName, ilConsultationCreateSurname, ilConsultationCreatePhone,
                ilConsultationCreateComment, ilConsultationPromocode
            )
        }
    }

    override fun configureObserver() {
        super.configureObserver()
        with(viewModel) {
            // The step flag is passed as LiveData and read on each change, so the check uses the
            // current step rather than the step at registration.
            isPatientInformationFilled.observe(this@DoctorConsultationCreateActivity, InvalidateContinueButtonFunction(this@DoctorConsultationCreateActivity, isSecondScreen()))
            phoneErrorTextLiveData.observe(this@DoctorConsultationCreateActivity, SetPhoneErrorFunction(viewBinding))
            dateOfBirthFormattedLiveData.observe(this@DoctorConsultationCreateActivity) { viewBinding.tvUserValueDataDob.text = it }
            userLiveData.observe(this@DoctorConsultationCreateActivity) { fillPatientData() }
            // The adapter gets a fresh mutable copy of the list on each emission.
            filesLiveData.observe(this@DoctorConsultationCreateActivity) { fileListAdapter.setNewData(it.toMutableList<Any>()) }
            previewPromocode.observe(this@DoctorConsultationCreateActivity) {
                viewBinding.txtConsultationCreatePromoPrice.text = it.price.toString()
                viewBinding.txtConsultationCreateDiscount.text = it.discount.toString()
            }
            isSecondScreen().observe(this@DoctorConsultationCreateActivity) { second ->
                if (second && viewBinding.vsConsultationCreate.displayedChild == 0) with(viewBinding) {
                    vsConsultationCreate.showNext()
                    tsConsultationCreateStep.showNext()
                    tsConsultationCreateStepTitle.showNext()
                    // A full bar marks step two; onBackPressed sets it back to half.
                    pbConsultationCreate.progress = pbConsultationCreate.max
                }
                // On step two the button follows whether the patient data is filled, and null
                // counts as disabled. On step one it is always enabled, because a missing payment
                // method is caught by a toast in onContinue.
                invalidateContinueButton(if (second) isPatientInformationFilled.value else true)
            }
            // The make-order result is used only for its id; the full order is fetched so the
            // observer below can route on it, and null emissions are ignored.
            makeOrderModel.observe(this@DoctorConsultationCreateActivity) { it?.let { order -> getOrder(order.id) } }
            order.observe(this@DoctorConsultationCreateActivity) { order ->
                analyticsHelper.logEvent(AnalyticEvent(EventName.TELEMED_ONLINE_ORDER, BuildConsultationPropertiesFunction(this@DoctorConsultationCreateActivity)))
                // Set before finish so the caller receives RESULT_OK together with the activity's
                // closing.
                setResult(Activity.RESULT_OK)
                val phone = phoneInputLiveData.value?.toString()
                // Example: an unpaid order opens payment with the chosen method, or CARD if none.
                // A paid order opens the expectation screen when isOnline is true and the receipt
                // otherwise. Payment and receipt get the phone text from phoneInputLiveData.
                when {
                    !order.isPaid -> appointmentTabNavigable.openConsultationPayment(
                        this@DoctorConsultationCreateActivity, order, paymentMethod ?: PaymentMethod.CARD, false, phone
                    )
                    isOnline -> appointmentTabNavigable.openConsultationExpectation(this@DoctorConsultationCreateActivity, order)
                    else -> appointmentTabNavigable.openConsultationReceipt(this@DoctorConsultationCreateActivity, order, false, phone)
                }
                // Finishing after navigating keeps the filled form out of the back stack.
                finish()
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<ConsultationCreationLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // The button spinner reacts only to the consultation-creation request, which is compared
        // as the object itself.
        if (state.request == ConsultationCreationLaunchRequest) {
            viewBinding.btnConsultationCreateContinue.setLoading(state is ActiveLoadingState)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_consultation_create_continue -> onContinue()
            // Accepts any MIME type; the result comes back through pickFile's callback.
            R.id.tv_add_file -> pickFile.launch("*/*")
            R.id.rfl_payment_card -> selectPaymentMethod(PaymentMethod.CARD)
            R.id.rfl_payment_gpay -> selectPaymentMethod(PaymentMethod.GPAY)
            // The picker opens preset to the stored date of birth, which may be null. The chosen
            // date returns through onBottomSheetDialogFragmentClick.
            R.id.btn_user_data_dob -> DatePickerBottomSheetDialogFragment
                .newInstance { dateUtc = viewModel.dateOfBirthUtcLiveData.value }
                .show(supportFragmentManager)
        }
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        // Only the date picker's single action button stores a value; data that is not a Date
        // stores null.
        if (dialogType is DatePickerDialogType && buttonType == ActionSingleDialogButton) {
            viewModel.dateOfBirthUtcLiveData.value = data as? Date
        }
    }

    /**
     * The whole text (fullText) is stored, not the changed part. The phone goes through inputPhone
     * rather than straight into a property.
     */
    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.il_consultation_create_name -> viewModel.name = fullText
            R.id.il_consultation_create_surname -> viewModel.surname = fullText
            R.id.il_consultation_create_phone -> viewModel.inputPhone(fullText)
            R.id.il_consultation_create_comment -> viewModel.note = fullText
            R.id.il_consultation_promocode -> viewModel.promocode = fullText
        }
    }

    /**
     * Tapping a file does nothing; only removal is handled.
     */
    override fun onFileItemClick(file: File) = Unit

    override fun onRemoveFileItemClick(file: File) {
        viewModel.removeFile(file)
    }

    /**
     * On step two, back returns to step one by reversing what the isSecondScreen observer did; on
     * step one it leaves the screen as usual.
     */
    override fun onBackPressed() {
        if (viewModel.isSecondScreen().value == true) {
            // Clearing the flag first lets the isSecondScreen observer re-enable the button, since
            // step one always gets true.
            viewModel.setSecondScreen(false)
            with(viewBinding) {
                vsConsultationCreate.showPrevious()
                tsConsultationCreateStep.showPrevious()
                tsConsultationCreateStepTitle.showPrevious()
                // Half the bar marks step one; for example, a max of 100 sets progress to 50.
                pbConsultationCreate.progress = pbConsultationCreate.max / 2
            }
        } else {
            super.onBackPressed()
        }
    }

    internal fun invalidateContinueButton(enabled: Boolean?) {
        // A null flag counts as disabled, the same as false.
        viewBinding.btnConsultationCreateContinue.isEnabled = enabled == true
    }

    internal fun buildAnalyticEventConsultationProperties(builder: PropertyBundleBuilder) {
        // With no slot, the builder gets no doctor ID.
        viewModel.doctorSlotModel?.let { slot ->
            builder.toValue(EventProperty.ID, slot.doctor.id)
        }
    }

    /**
     * The first step needs a payment method; the second makes the order once the user is signed in.
     */
    private fun onContinue() {
        // A null step flag counts as step one.
        if (viewModel.isSecondScreen().value != true) {
            if (paymentMethod == null) {
                showToastSimple(ChoosePaymentMethodToast)
                return
            }
            analyticsHelper.logEvent(AnalyticEvent(EventName.TELEMED_ONLINE_APPOINTMENT_2_STEP, BuildConsultationPropertiesFunction(this)))
            // Only the flag is set here; the isSecondScreen observer flips the views.
            viewModel.setSecondScreen(true)
        } else {
            // The order is made only on onSuccess; if SMS verification is needed, the auth screen
            // opens instead and no order is made in this call.
            viewModel.checkAuth(onSuccess = { viewModel.makeOrder() }, onSmsVerify = { navigable.openAuth(this) })
        }
    }

    /** The patient's data, the user's own or none, is written into the fields as into the view model. */
    private fun fillPatientData() = with(viewBinding) {
        // Runs first, so the fields below read the view model's refreshed values; a null name,
        // surname or phone clears its field.
        viewModel.updatePatientData()
        ilConsultationCreateName.text = viewModel.name.orEmpty()
        ilConsultationCreateSurname.text = viewModel.surname.orEmpty()
        ilConsultationCreatePhone.text = viewModel.phoneInputLiveData.value ?: ""
    }

    private fun selectPaymentMethod(method: PaymentMethod) {
        paymentMethod = method
        // Exactly one of the two payment rows is marked selected.
        viewBinding.rflPaymentCard.isSelected = method == PaymentMethod.CARD
        viewBinding.rflPaymentGpay.isSelected = method == PaymentMethod.GPAY
    }

    /**
     * The picked document is copied to the cache under its display name, ready for the upload.
     */
    private fun copyToCache(uri: Uri): File? {
        // Takes the name from the provider's DISPLAY_NAME column, then from the Uri's last path
        // segment. If neither gives a name, the method returns null.
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: return null
        // File(name).name drops any directory part, so "a/b.pdf" becomes "b.pdf" in cacheDir; a
        // later file with the same name overwrites the earlier copy.
        val file = File(cacheDir, File(name).name)
        // The output file is opened only after the input stream is; if the provider gives no
        // stream, the method returns null and nothing is added.
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
        return file
    }
}
