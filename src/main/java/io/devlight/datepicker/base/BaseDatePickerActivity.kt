/*
 * Base screen for picking a day and an hour, which returns its choice to the caller as an activity
 * result. On setup, it binds the injected day and hour adapters to their lists and takes the hour
 * title from the view model. Pressing the confirm button ends the screen with RESULT_OK and the
 * intent from getResultIntent. Subclasses supply that intent and the hour grid's column count.
 */
package io.devlight.datepicker.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.request.BaseDatePickerLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.datepicker.R
import io.devlight.datepicker.adapter.list.DatePickerDayListAdapter
import io.devlight.datepicker.adapter.list.DatePickerHourListAdapter
import io.devlight.datepicker.databinding.ActivityDatePickerBinding
import io.devlight.datepicker.di.adapter.list.datePickerDayListModule
import io.devlight.datepicker.di.adapter.list.datePickerHourListModule
import io.devlight.navigation.DatePickerNavigable
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.instance

abstract class BaseDatePickerActivity<Request : BaseDatePickerLaunchRequest, ViewModel : BaseDatePickerViewModel<Request>> : BaseActivity<Request, ActivityDatePickerBinding, ViewModel>(), View.OnClickListener {
    /**
     * Builds on the parent container without copying its cached instances, then adds the bindings
     * for both list adapters so they can be injected below.
     */
    override val di: DI by DI.lazy {
        extend(super.di, copy = Copy.NonCached)
        import(datePickerDayListModule)
        import(datePickerHourListModule)
    }

    protected val datePickerNavigable: DatePickerNavigable by instance()
    val dayListAdapterDayListAdapter: DatePickerDayListAdapter by instance()
    protected val hourListAdapter: DatePickerHourListAdapter by instance()

    protected override val viewBinding: ActivityDatePickerBinding by viewBindingInflate()
    /**
     * Set only in configureHourList, so a subclass that overrides it without calling super leaves
     * this unset, and reading it would throw.
     */
    protected lateinit var hourEmptyView: EmptyView

    /**
     * Registers the confirm button's listener before the lists are set up. Both list steps run on
     * every call, including after recreation with a saved state.
     */
    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(viewBinding.btnAppointmentDatePicker)

        configureDayList()
        configureHourList()
    }

    /**
     * A null view gives a null id, which matches no branch, so the click is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_appointment_date_picker -> {
                setResult(Activity.RESULT_OK, getResultIntent())
                finish()
            }
        }
    }

    protected open fun configureDayList() {
        viewBinding.rvAppointmentDatePickerDay.adapter = dayListAdapterDayListAdapter
    }

    protected open fun configureHourList() {
        // The subclass's span count sets the number of hour columns. With 4, eight slots fill two
        // rows.
        viewBinding.rvAppointmentDatePickerHour.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, getHourSpanCount())
        hourEmptyView = EmptyView(this)
        hourListAdapter.setEmptyView(hourEmptyView)
        viewBinding.rvAppointmentDatePickerHour.adapter = hourListAdapter
        viewBinding.txtAppointmentDatePickerHourTitle.text = viewModel.getHourTextTitle()
    }

    /**
     * Called only when confirm is pressed, just before finish, so it should reflect the current
     * selection.
     */
    protected abstract fun getResultIntent(): Intent
    protected abstract fun getHourSpanCount(): Int
}
