/*
 * Runs a date picker screen in which a day list and an hour grid are filled from view-model live
 * data, and taps on either are passed back to the view model as the selected day or time slot. The
 * activity is the listener for both adapters and for the bottom sheet, so a selection goes from
 * adapter to activity, then to the view model, and back to the adapters through the observers. A
 * slot that already holds a personal appointment first opens a confirmation sheet, and only that
 * sheet's right button selects it. The result intent is built from the view model's selected day
 * and slot.
 */
package io.devlight.datepicker.doctor

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DoctorDatePickerLaunchRequest
import io.devlight.datepicker.R
import io.devlight.datepicker.adapter.list.DatePickerDayListAdapter
import io.devlight.datepicker.adapter.list.DatePickerHourListAdapter
import io.devlight.datepicker.base.BaseDatePickerActivity
import io.devlight.model.TimeSlotModel
import io.devlight.model.appointment.AppointmentDateModel
import io.devlight.navigation.DatePickerNavigable
import org.kodein.di.direct
import org.kodein.di.instance

class DoctorDatePickerActivity :
    BaseDatePickerActivity<DoctorDatePickerLaunchRequest, DoctorDatePickerViewModel>(),
    DatePickerHourListAdapter.OnDatePickerHourSelectListener,
    DatePickerDayListAdapter.OnDatePickerDayItemClickListener {
    /**
     * Lazily created through a factory from the Kodein container, so the instance comes from
     * ViewModelProvider's store for this activity.
     */
    override val viewModel: DoctorDatePickerViewModel by lazy {
        val factory = direct.instance<ViewModelProvider.Factory>()
        ViewModelProvider(this, factory).get(DoctorDatePickerViewModel::class.java)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        viewBinding.txtAppointmentDatePickerHourTitle.text =
            getString(R.string.appointment_doctor_available_time)
        // Shows the formatted date the view model holds right now; later changes arrive through
        // the observer set up in configureObserver.
        invalidateDayDateHeaderLabel()
    }

    override fun getResultIntent(): Intent {
        return datePickerNavigable.prepareDoctorDatePicker(
            selectedDate = viewModel.getSelectedUtcDayDate(),
            selectedTime = viewModel.selectedTimeSlotLiveData.value
        )
    }

    private fun invalidateDayDateHeaderLabel() {
        val dateLabel = viewModel.selectedDayDateFormattedLiveData.value

        viewBinding.txtAppointmentDatePickerDayDate.text =
            dateLabel.nonNull
    }

    override fun configureDayList() {
        super.configureDayList()
        // Makes the activity receive day taps, so onAppointmentDateItemClick can forward the date
        // to the view model.
        dayListAdapterDayListAdapter.onDatePickerDayItemClickListener = this
    }

    override fun configureHourList() {
        super.configureHourList()
        // Pull-to-refresh reloads the slots for the current date; onLoadingStateChanged stops the
        // refresh indicator once loading leaves the active state.
        viewBinding.srlAppointmentDatePickerHour.setOnRefreshListener {
            viewModel.refreshTimeSlotsForDate()
        }
        hourListAdapter.onDatePickerHourListAdapter = this
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.apply {
            // This observer ignores the value; it only registers a lifecycle-bound observer on
            // this live data.
            selectedUtcDayDateLiveData.observe(this@DoctorDatePickerActivity) { _ -> }
            // Applies the first selected day to the day list once, then stops observing.
            selectedUtcDayDateLiveData.observeForever(object : Observer<AppointmentDateModel> {
                override fun onChanged(it: AppointmentDateModel) {
                    // Removing itself first means later day changes never reset the adapter's
                    // selection from here; after the first value, the day list learns the selected
                    // date only through setNewData below.
                    selectedUtcDayDateLiveData.removeObserver(this)
                    dayListAdapterDayListAdapter.setSelectedAppointmentDate(it)
                }
            })
            selectedDayDateFormattedLiveData.observe(this@DoctorDatePickerActivity) {
                invalidateDayDateHeaderLabel()
            }

            emptyViewTextAndDrawableLiveData.observe(this@DoctorDatePickerActivity) {
                hourEmptyView.setText(it.first)
                hourEmptyView.setImage(it.second)
            }

            hasDateAndHourSelectedLiveData.observe(this@DoctorDatePickerActivity) {
                viewBinding.btnAppointmentDatePicker.isEnabled = it
            }

            selectedTimeSlotLiveData.observe(this@DoctorDatePickerActivity) {
                hourListAdapter.setSelectedTimeSlot(it)
            }

            appointmentDayDateListLiveData.observe(this@DoctorDatePickerActivity) {
                // The current selected date is passed with each new list so the adapter can mark
                // it.
                dayListAdapterDayListAdapter.setNewData(it, viewModel.getSelectedUtcDayDate())
            }

            appointmentTimeSlotListLiveData.observe(this@DoctorDatePickerActivity) {
                // Likewise, the current slot, possibly null, is passed with each new slot list.
                hourListAdapter.setNewData(
                    it,
                    viewModel.selectedTimeSlotLiveData.value
                )
            }
        }
    }

    override fun onAppointmentDateItemClick(appointmentDateModel: AppointmentDateModel) {
        super.onAppointmentDateItemClick(appointmentDateModel)
        viewModel.setSelectedUtcDayDate(appointmentDateModel.date)
    }

    override fun onTimeSlotDatePickerHourSelected(timeSlot: TimeSlotModel) {
        // Such a slot is not selected yet; it becomes the sheet's data, so
        // onBottomSheetDialogFragmentClick can select it if the right button is pressed.
        if (timeSlot.hasPersonalAppointmentOnDate) {
            RegularBottomSheetDialogFragment
                .newInstance(timeSlot) {
                    setTitleTextResId(R.string.appointment_already_exist_title)
                    setDescriptionTextResId(R.string.appointment_already_exist_description)
                    setCloseButtonVisible(true)
                    setCancelable(true)
                    setLeftButtonTextResId(R.string.app_cancel)
                    setRightButtonTextResId(R.string.app_make_an_appointment)
                }
                .show(getSupportFragmentManager())
        } else {
            viewModel.setSelectedHour(timeSlot)
        }
    }

    private fun setHourViewLoading(enable: Boolean = true) {
        hourEmptyView.setLoading(enable)
    }

    override fun onLoadingStateChanged(state: LoadingState<DoctorDatePickerLaunchRequest>) {
        super.onLoadingStateChanged(state = state)
        // ActiveLoadingState shows the spinner in the hour empty view; any other state ends both
        // pull-to-refresh and the spinner.
        when (state) {
            is ActiveLoadingState -> setHourViewLoading()
            else -> {
                viewBinding.srlAppointmentDatePickerHour.finishRefresh()
                setHourViewLoading(false)
            }
        }
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        // Only a right-button click that carries a TimeSlotModel selects the slot; other buttons
        // or payloads leave the selection unchanged.
        if (data is TimeSlotModel && buttonType is RightDialogButton) {
            viewModel.setSelectedHour(data)
        }
    }

    /**
     * The base activity asks for this value; it is fixed at four for this screen.
     */
    override fun getHourSpanCount(): Int = 4
}
