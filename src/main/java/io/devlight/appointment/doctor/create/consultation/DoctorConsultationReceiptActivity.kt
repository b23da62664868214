/*
 * Shows the receipt after a doctor consultation slot is paid for, filling it from the order that
 * the view model reloads on every resume. Leaving by the main button, the close icon or back
 * starts an in-app review. When the review reports completion, the activity either offers a bottom
 * sheet for setting a new password or finishes with RESULT_FIRST_USER. Confirming that sheet opens
 * auth locked to the stored phone and then finishes the same way, while the order link finishes
 * with RESULT_OK.
 */
package io.devlight.appointment.doctor.create.consultation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.databinding.ActivityConsultationReceiptBinding
import io.devlight.core.common.extension.toDate
import io.devlight.core.common.extension.format
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.request.ConsultationExpectationRequest
import io.devlight.feature.review.InAppReview
import io.devlight.navigation.AppointmentTabNavigable
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * Consultation Receipt Activity
 */
class DoctorConsultationReceiptActivity :
    BaseActivity<ConsultationExpectationRequest, ActivityConsultationReceiptBinding, DoctorConsultationReceiptViewModel>(),
    View.OnClickListener {

    override val viewBinding: ActivityConsultationReceiptBinding by viewBindingInflate()

    override val viewModel: DoctorConsultationReceiptViewModel by viewModel()

    private val appointmentTabNavigable by instance<AppointmentTabNavigable>()
    private val inAppReview by instance<InAppReview>()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // The flag is cleared right after logging, so the first-pay event is sent only while the
        // stored flag is still true, and later receipts log the regular pay event.
        if (viewModel.isFirstOrderSlotConsultation()) {
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.TELEMED_BUTTON_CLICK_FIRST_PAY_SLOT_DOCTOR))
            viewModel.setIsFirstOrderSlotConsultation(false)
        } else {
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.TELEMED_BUTTON_CLICK_PAY_SLOT_DOCTOR))
        }

        viewModel.getPushToken()
        setClickListenerTo(
            viewBinding.btnToMain,
            viewBinding.btnConsultationCloseIcon,
            viewBinding.toOrderTv,
        )

        // The consultation id is inserted into the string resource's format argument, so the
        // resource must keep exactly one placeholder for it.
        viewBinding.txtConsultationIdDescription.text =
            getString(
                R.string.consultation_expectation_id,
                viewModel.consultationID,
            )
        // Reset the "seen list" flag so the single doctor list is shown again
        val preferences = getSharedPreferences(
            "UserLocalSourceImpl",
            Context.MODE_PRIVATE,
        )
        // The file name and key are literal strings that must match whatever reads this flag; the
        // androidx edit helper applies the change asynchronously by default.
        preferences.edit {
            putBoolean("EVENT_STATE_SEE_LIST", false)
        }
        appointmentTabNavigable.refreshConsultationAppointmentList()
    }

    override fun configureObserver() {
        super.configureObserver()
        // A null order leaves every field as it was. A start time that toDate cannot parse gives a
        // null text, which shows as empty rather than failing.
        viewModel.order.observe(this) { order ->
            order?.run {
                viewBinding.txtConsultationOrderDateTime.text =
                    startAt.toDate()?.format("dd.MM.yyyy, HH:mm")
                viewBinding.txtConsultationOrderPhone.text = viewModel.phone
                viewBinding.txtConsultationOrderDoctor.text = doctor.fullName
                viewBinding.txtConsultationOrderSpecialization.text =
                    doctor.specialtiesTelemedFormatted
            }
        }
        // Every exit path funnels through this observer, so the activity only finishes or offers
        // the password sheet after the review flow posts completion.
        inAppReview.inAppReviewCompletedLiveData.observe(this) {
            if (viewModel.shouldProposeSetNewPassword) {
                RegularBottomSheetDialogFragment
                    .newInstance<Any> {
                        titleTextResId = R.string.appointment_create_dialog_add_password_title
                        descriptionTextResId =
                            R.string.appointment_create_dialog_add_password_description
                        leftButtonTextResId = R.string.app_cancel
                        rightButtonTextResId = R.string.app_continue
                        isCancelable = true
                        isCloseButtonVisible = true
                    }.show(supportFragmentManager)
            } else {
                showMainScreen()
            }
        }
    }

    override fun onClick(v: View?) {
        // The main button and the close icon are handled identically; neither finishes directly,
        // because finishing is deferred to the review completion observer.
        when (v?.id) {
            R.id.btn_to_main, R.id.btn_consultation_close_icon -> {
                lifecycleScope.launch { inAppReview.rateApp(this@DoctorConsultationReceiptActivity) }
            }

            R.id.to_order_tv -> gotoChoosingAnotherDoctor()
        }
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?,
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        // Only the right button (continue) acts here. Cancel or close falls through to Unit and
        // leaves the receipt open, so the user must exit again.
        when (buttonType) {
            is RightDialogButton -> {
                // The password login is locked to the phone held by the view model. The receipt
                // then closes as if the main screen were chosen.
                navigable.openAuth(this, skipSplash = true, lockOnCreateNewPasswordLogin = viewModel.phone)
                showMainScreen()
            }
            else -> Unit
        }
    }

    /**
     * Super is not called, so back never closes the activity itself; closing waits for the review
     * to complete.
     */
    override fun onBackPressed() {
        lifecycleScope.launch { inAppReview.rateApp(this@DoctorConsultationReceiptActivity) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the shown order whenever the user returns to this
        // screen.
        viewModel.getOrder(viewModel.consultationID)
    }

    private fun showMainScreen() {
        // RESULT_FIRST_USER tells the caller to go to the main screen, as distinct from RESULT_OK,
        // which gotoChoosingAnotherDoctor uses.
        setResult(RESULT_FIRST_USER)
        finish()
    }

    private fun gotoChoosingAnotherDoctor() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {}
}
