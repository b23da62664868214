/*
 * Runs a delivery date picker screen with a day list and a two-column hour list, connected to
 * DeliveryDatePickerViewModel in both directions. Day taps set the selected UTC day on the view
 * model, and hour taps set selectedOrderDateLiveData. The observers registered in
 * configureObserver push the view model's day list, hour list, header text, empty-view content and
 * button state back into the views. getResultIntent packages whatever order date is selected at
 * that moment for the caller.
 */
package io.devlight.datepicker.delivery

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.resource.request.DeliveryDatePickerLaunchRequest
import io.devlight.datepicker.adapter.list.DatePickerDayListAdapter
import io.devlight.datepicker.adapter.list.DatePickerHourListAdapter
import io.devlight.datepicker.base.BaseDatePickerActivity
import io.devlight.model.order.pharmacy.OrderDateModel
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.Date
import kotlin.math.abs

class DeliveryDatePickerActivity : BaseDatePickerActivity<DeliveryDatePickerLaunchRequest, DeliveryDatePickerViewModel>(),
    DatePickerDayListAdapter.OnDatePickerDayItemClickListener,
    DatePickerHourListAdapter.OnDatePickerHourSelectListener {

    /**
     * Created lazily on first access through a factory resolved from the Kodein container, so the
     * view model is scoped to this activity by ViewModelProvider.
     */
    private val viewModelInstance by lazy {
        ViewModelProvider(
            this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(DeliveryDatePickerViewModel::class.java)
    }

    override val viewModel: DeliveryDatePickerViewModel
        get() = viewModelInstance

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // Fills the header from the current value at once, because the header observer only
        // updates it when the LiveData emits.
        invalidateDayDateHeaderLabel()
    }

    /**
     * Reads the selected order date at call time, so it can be null if no hour was ever picked.
     */
    override fun getResultIntent(): Intent =
        datePickerNavigable.prepareDeliveryDatePicker(
            orderDateModel = viewModel.selectedOrderDateLiveData.value,
        )

    override fun configureObserver() {
        super.configureObserver()
        viewModel.apply {
            // Empty observer keeps this LiveData active while the activity is started
            selectedUtcDayDateLiveData.observe(this@DeliveryDatePickerActivity) {
            }

            // Applies the first emitted selected day to the day list once
            selectedUtcDayDateLiveData.observeForever(
                object : Observer<Date> {
                    // Removing itself before anything else matters because observeForever is not
                    // tied to the activity lifecycle, so without this the observer would stay
                    // attached.
                    override fun onChanged(newSelectedUtcDayDate: Date) {
                        selectedUtcDayDateLiveData.removeObserver(this)
                        dayListAdapterDayListAdapter.setSelectedDate(newSelectedUtcDayDate)
                    }
                }
            )

            // Normal Day Date header observer
            selectedDayDateFormattedLiveData.observe(this@DeliveryDatePickerActivity) {
                invalidateDayDateHeaderLabel()
            }

            // Normal Day Date list observer
            dayDateListLiveData.observe(this@DeliveryDatePickerActivity) {
                // Passes the view model's current selected day so the adapter can keep marking it
                // when its data is replaced.
                dayListAdapterDayListAdapter.setNewData(
                    it,
                    viewModel.getSelectedUtcDayDate(),
                )
            }

            emptyViewTextAndDrawableLiveData.observe(this@DeliveryDatePickerActivity) {
                // The pair's first value is the text and its second is the image of the empty
                // view.
                hourEmptyView.setText(it.first)
                hourEmptyView.setImage(it.second)
            }

            // The confirm button is enabled only while the view model reports a selected date and
            // hour.
            hasDateAndHourSelectedLiveData.observe(this@DeliveryDatePickerActivity) { isHourSelected ->
                viewBinding.btnAppointmentDatePicker.isEnabled = isHourSelected
            }

            // Normal Day Hour list observer
            hourDateListLiveData.observe(this@DeliveryDatePickerActivity) {
                // Remeasure the hour list when the item count changes by at least one full row
                if (hourListAdapter.data.size != it.size) {
                    // With a span count of 2, going from 6 to 3 items (difference 3) triggers a
                    // remeasure, but going from 6 to 5 does not; UNSPECIFIED specs let the list
                    // size itself free of parent limits.
                    if (
                        abs(hourListAdapter.data.size - it.size) >= getHourSpanCount()
                    ) {
                        viewBinding.rvAppointmentDatePickerHour.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED,
                            ),
                            View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                            )
                        )
                    }
                }

                // Data is replaced after any remeasure, and the selected order date is passed so a
                // matching hour stays marked in the new list.
                hourListAdapter.setNewData(
                    it,
                    viewModel.selectedOrderDateLiveData.value,
                )
            }
        }
    }

    /**
     * Reads the value synchronously, so it works both during setup and from the header observer.
     */
    private fun invalidateDayDateHeaderLabel() {
        viewBinding.txtAppointmentDatePickerDayDate.text =
            viewModel.selectedDayDateFormattedLiveData.value.getNonNull()
    }

    override fun configureDayList() {
        super.configureDayList()
        // Routes day taps to onDatePickerDaySelected so they reach the view model.
        dayListAdapterDayListAdapter.onDatePickerDayItemClickListener = this
    }

    override fun configureHourList() {
        super.configureHourList()

        viewBinding.srlAppointmentDatePickerHour.isEnabled = false
        hourListAdapter.apply {
            isLayoutAnimationEnabled = false
            // Routes hour taps to onDatePickerHourSelected.
            onDatePickerHourListAdapter = this@DeliveryDatePickerActivity
        }
    }

    override fun onDatePickerDaySelected(date: Date) {
        super.onDatePickerDaySelected(date)
        // The base class handles the tap first, and then the view model receives the new day.
        viewModel.setSelectedUtcDayDate(date)
    }

    override fun onDatePickerHourSelected(orderDateModel: OrderDateModel) {
        super.onDatePickerHourSelected(orderDateModel)
        // Stored on the view model so that getResultIntent and later hour list rebuilds see this
        // choice.
        viewModel.selectedOrderDateLiveData.value = orderDateModel
    }

    /**
     * Gives the hour grid two columns, and the same number is the threshold for the remeasure
     * check in the hour list observer.
     */
    override fun getHourSpanCount(): Int = 2
}
