/*
 * Runs a form for booking a laboratory appointment. Text fields, a radio choice of who the booking
 * is for and a terms checkbox push their values into the view model. The view model's LiveData
 * streams send field text, error messages and the continue button's enabled state back to the
 * views. Loading states for create, recurrent or postpone requests switch the button spinner, show
 * any pending message, log an analytics event and route either to SMS confirmation or to the
 * appointment info screen. A result from the SMS screen opens the info screen with its
 * confirmation flag and finishes the activity.
 */
package io.devlight.appointment.laboratory.create

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.appointment.laboratory.create.databinding.ActivityLaboratoryAppointmentCreateBinding
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.AppointmentCreateLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentPostponeLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentRecurrentLaunchRequest
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.navigation.AppointmentTabNavigable

import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The activity registers itself as the one listener for clicks, radio changes, text changes and
 * checkbox changes, and each callback dispatches on the view id.
 */
class LaboratoryAppointmentCreateActivity :
    BaseActivity<AppointmentLaunchRequest,
            ActivityLaboratoryAppointmentCreateBinding,
            LaboratoryAppointmentCreateViewModel>(),
    View.OnClickListener,
    RadioGroup.OnCheckedChangeListener,
    InputLayout.OnTextChangeListener,
    OnCheckedChangeListener {

    /**
     * Inflated on first access and reused after that, so configureView and every observer work on
     * the same view tree.
     */
    override val viewBinding by lazy {
        ActivityLaboratoryAppointmentCreateBinding.inflate(layoutInflater)
    }

    /**
     * The factory comes from the Kodein container, and a ViewModelProvider scoped to this activity
     * hands back the same view model instance across configuration changes.
     */
    override val viewModel by lazy {
        val factory = direct.instance<ViewModelProvider.Factory>()
        ViewModelProvider(this, factory).get(LaboratoryAppointmentCreateViewModel::class.java)
    }

    /**
     * Shortcut to the included terms layout, which holds the agreement checkbox and the two policy
     * link buttons.
     */
    private val tacViewBinding by lazy {
        viewBinding.vgLayoutLaboratoryAppointmentCreateTacComponent
    }

    /**
     * Used only for the SMS confirmation screen, the info screen and parsing the SMS screen's
     * result.
     */
    private val appointmentNavigable by instance<AppointmentTabNavigable>()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        configureInitialState()
        setClickListenerTo(
            viewBinding.btnLaboratoryAppointmentCreateContinue,
            tacViewBinding.btnLaboratoryAppointmentCreateServiceRules,
            tacViewBinding.btnLaboratoryAppointmentCreatePrivacyPolicy
        )
        InputLayout.setTextChangeListenersTo(
            this,
            viewBinding.ilLaboratoryAppointmentCreatePhone,
            viewBinding.ilLaboratoryAppointmentCreateSurname,
            viewBinding.ilLaboratoryAppointmentCreateName,
            viewBinding.ilLaboratoryAppointmentCreatePatronymic,
            viewBinding.ilLaboratoryAppointmentCreateEmail,
        )
        viewBinding.rgLaboratoryAppointmentCreate.setOnCheckedChangeListener(this)
        tacViewBinding.cbLaboratoryAppointmentCreateTac.onCheckedChangeListener = this
        viewBinding.vgLaboratoryAppointmentCreateContinue.isActivated = true
    }

    /**
     * Sets the title and button label from the view model's state, before any listeners are
     * attached.
     */
    private fun configureInitialState() {
        // A null appointment means a new booking and gets the create title; an existing one means
        // repeating it and gets the recurrent title.
        viewBinding.collapsingAppBar.text = (
            if (viewModel.appointment == null) {
                getString(R.string.laboratory_appointment_create_title)
            } else {
                getString(R.string.appointment_recurrent_appointment)
            }
        )
        viewBinding.btnLaboratoryAppointmentCreateContinue.setText(R.string.app_make_an_appointment, false)
    }

    override fun configureObserver() {
        super.configureObserver()
        // Only a false value changes the layout. It hides the self-or-other radio group and its
        // divider and shows the terms block, while true leaves the views as inflated.
        viewModel.isUserAvailableLiveData.observe(this) {
            if (it.isFalse()) {
                viewBinding.rgLaboratoryAppointmentCreate.visibility = View.GONE
                viewBinding.dividerLaboratoryAppointmentCreate.visibility = View.GONE
                viewBinding.vgLaboratoryAppointmentCreateTac.visibility = View.VISIBLE
            }
        }
        // Writes only when the value differs from what the field already shows, so an echo of the
        // user's own typing doesn't reset the text or the caret. The phone check trims the field
        // text first, while the other fields compare it untrimmed.
        viewModel.phoneLiveData.observe(this) { phone ->
            if (phone != viewBinding.ilLaboratoryAppointmentCreatePhone.text.trim()) {
                viewBinding.ilLaboratoryAppointmentCreatePhone.setTextEndSelection(phone)
            }
        }
        viewModel.surnameLiveData.observe(this) { surname ->
            if (surname != viewBinding.ilLaboratoryAppointmentCreateSurname.text) {
                viewBinding.ilLaboratoryAppointmentCreateSurname.setTextEndSelection(surname)
            }
        }
        viewModel.nameLiveData.observe(this) { name ->
            if (name != viewBinding.ilLaboratoryAppointmentCreateName.text) {
                viewBinding.ilLaboratoryAppointmentCreateName.setTextEndSelection(name)
            }
        }
        viewModel.patronymicLiveData.observe(this) { patronymic ->
            if (patronymic != viewBinding.ilLaboratoryAppointmentCreatePatronymic.text) {
                viewBinding.ilLaboratoryAppointmentCreatePatronymic.setTextEndSelection(patronymic)
            }
        }
        viewModel.emailLiveData.observe(this) { email ->
            if (email != viewBinding.ilLaboratoryAppointmentCreateEmail.text) {
                viewBinding.ilLaboratoryAppointmentCreateEmail.setTextEndSelection(email)
            }
        }
        // Each error stream goes straight to its field, so whatever value the view model posts,
        // including a cleared one, is shown as is.
        viewModel.phoneErrorTextLiveData.observe(this) {
            viewBinding.ilLaboratoryAppointmentCreatePhone.setError(it)
        }
        viewModel.surnameErrorTextLiveData.observe(this) {
            viewBinding.ilLaboratoryAppointmentCreateSurname.setError(it)
        }
        viewModel.nameErrorTextLiveData.observe(this) {
            viewBinding.ilLaboratoryAppointmentCreateName.setError(it)
        }
        viewModel.patronymicErrorTextLiveData.observe(this) {
            viewBinding.ilLaboratoryAppointmentCreatePatronymic.setError(it)
        }
        viewModel.emailErrorTextLiveData.observe(this) {
            viewBinding.ilLaboratoryAppointmentCreateEmail.setError(it)
        }
        // The continue button stays disabled until the view model reports that the form may be
        // submitted.
        viewModel.canContinueLiveData.observe(this) {
            viewBinding.btnLaboratoryAppointmentCreateContinue.isEnabled = it
        }
    }

    /**
     * Continue hands off to the view model, whose result comes back through onLoadingStateChanged.
     * The two policy links look up named String bindings from the container on each click and open
     * them in a web view.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_laboratory_appointment_create_continue -> {
                viewModel.handleActionClick()
            }
            R.id.btn_laboratory_appointment_create_service_rules -> {
                navigable.openWebView(this, di.direct.instance<String>("RULE_URL"))
            }
            R.id.btn_laboratory_appointment_create_privacy_policy -> {
                navigable.openWebView(this, di.direct.instance<String>("PRIVACY_POLICE_URL"))
            }
        }
    }

    /**
     * Only the terms checkbox is handled, and its state is written directly into the view model's
     * LiveData.
     */
    override fun onCheckedChange(view: View, isChecked: Boolean) {
        when (view.id) {
            R.id.cb_laboratory_appointment_create_tac -> {
                viewModel.isTacAgreementLiveData.value = isChecked
            }
        }
    }

    /**
     * Stores whether the booking is for the current user and logs the choice. The laboratory id is
     * null when no existing appointment is set, because of the safe-call chain.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_laboratory_appointment_create_user -> {
                viewModel.isCurrentUserAppointmentLiveData.value = true
                analyticsHelper.logEvent(AnalyticEvent(EventName.LABORATORY_LIST_APPOINTMENT_SELF) {
                    toValue(EventProperty.LABORATORY_ID, viewModel.appointment?.laboratory?.id)
                })
            }
            R.id.rb_laboratory_appointment_create_patient -> {
                viewModel.isCurrentUserAppointmentLiveData.value = false
                analyticsHelper.logEvent(
                    AnalyticEvent(EventName.LABORATORY_LIST_APPOINTMENT_OTHER_PATIENT) {
                        toValue(EventProperty.LABORATORY_ID, viewModel.appointment?.laboratory?.id)
                    })
            }
        }
    }

    /**
     * Null text becomes a non-null string before reaching the setters. The phone field passes
     * fullText, while the others pass text.
     */
    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.il_laboratory_appointment_create_phone -> {
                viewModel.setPhone(fullText.getNonNullString())
            }
            R.id.il_laboratory_appointment_create_surname -> {
                viewModel.setSurname(text.getNonNullString())
            }
            R.id.il_laboratory_appointment_create_name -> {
                viewModel.setName(text.getNonNullString())
            }
            R.id.il_laboratory_appointment_create_patronymic -> {
                viewModel.setPatronymic(text.getNonNullString())
            }
            R.id.il_laboratory_appointment_create_email -> {
                viewModel.setEmail(text.getNonNullString())
            }
        }
    }

    /**
     * Only create, recurrent and postpone requests are handled here; every other request stops
     * after the base class handling.
     */
    override fun onLoadingStateChanged(state: LoadingState<AppointmentLaunchRequest>) {
        super.onLoadingStateChanged(state)
        when (state.request) {
            is AppointmentRecurrentLaunchRequest,
            is AppointmentPostponeLaunchRequest,
            is AppointmentCreateLaunchRequest -> {
                if (state is ActiveLoadingState) {
                    viewBinding.btnLaboratoryAppointmentCreateContinue.setLoading(true)
                } else if (state is CompleteLoadingState) {
                    viewBinding.btnLaboratoryAppointmentCreateContinue.setLoading(false)
                    // The message is shown once and then cleared, so a later completion doesn't
                    // show it again.
                    viewModel.message?.let { showToastSimple { setText(it) } }
                    viewModel.message = null
                    // Without a created appointment, the method returns after stopping the
                    // spinner, with no analytics and no navigation.
                    val appointment = viewModel.createdAppointment ?: return
                    // The event name depends on whether the view model reports this as the user's
                    // first order.
                    analyticsHelper.logEvent(AnalyticEvent(
                        if (viewModel.isFirstOrder()) EventName.LAB_FIRST_APPOINTMENT
                        else EventName.LAB_APPOINTMENT
                    ) {
                        toValue(EventProperty.LABORATORY_ID, appointment.laboratory.id)
                        toValue(EventProperty.LABORATORY_NAME, appointment.laboratory.name)
                        toValue(EventProperty.ID, appointment.id)
                        toValue(EventProperty.PRICE, appointment.discount.sum)
                    })
                    // On the SMS path the activity stays open, so onActivityResult can receive the
                    // confirmation result. Otherwise the info screen opens with the flags true and
                    // false, and this screen closes.
                    if (viewModel.shouldConfirmSms) {
                        appointmentNavigable.openLaboratoryAppointmentCreateConfirmSms(
                            this, appointment
                        )
                    } else {
                        appointmentNavigable.openLaboratoryAppointmentInfo(
                            this, appointment, true, false
                        )
                        finish()
                    }
                } else {
                    // Any other loading state, such as a failure, only stops the spinner, so the
                    // user can try again.
                    viewBinding.btnLaboratoryAppointmentCreateContinue.setLoading(false)
                }
            }
            else -> Unit
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The navigable decodes the request code, result code and intent into a pair of flags.
        val (wasOperationPerformed, isSmsConfirmed) = appointmentNavigable
            .parseLaboratoryAppointmentCreateConfirmSmsResult(requestCode, resultCode, data)
        // When the confirmation flow reports an operation, the info screen gets the SMS outcome.
        // The activity finishes even if no created appointment is held.
        if (wasOperationPerformed) {
            viewModel.createdAppointment?.let {
                appointmentNavigable.openLaboratoryAppointmentInfo(this, it, true, isSmsConfirmed)
            }
            finish()
        }
    }
}
