/*
 * Shows a doctor's bookable consultation slots as a horizontal strip of days above a four-column
 * grid of times. The first non-null DoctorSlotModel from the view model is grouped by day into
 * timeSlots, and that map then drives both lists. The first day is preselected and its slots are
 * shown. A date click rebuilds the day list from timeSlots and swaps in that day's slots. The view
 * model belongs to the host activity when one exists.
 */
package io.devlight.maintab.doctor.doctordetail.slots

import android.os.Bundle
import android.text.Editable
import android.text.Html
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.common.extension.toDateTime
import io.devlight.core.common.extension.toStringFormat
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.request.DoctorDetailLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.maintab.R
import io.devlight.maintab.consultation.list.adapter.ConfigureDatesAdapter
import io.devlight.maintab.consultation.list.adapter.DatePickerHourListAdapter
import io.devlight.maintab.consultation.list.di.datePickerHourListModule
import io.devlight.maintab.databinding.FragmentDoctorDetailSlotBinding
import io.devlight.maintab.doctor.doctordetail.ConsultationDoctorDetailActivity
import io.devlight.maintab.doctor.doctordetail.ConsultationDoctorDetailViewModel
import io.devlight.model.telemed.DateModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.slot.SlotModel
import java.util.Calendar
import java.util.Date
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.xml.sax.XMLReader

class DoctorSlotsFragment : SingleRequestBaseFragment<DoctorDetailLaunchRequest,
        FragmentDoctorDetailSlotBinding, ConsultationDoctorDetailViewModel>(), ConfigureDatesAdapter.OnDateClickListener {

    /**
     * Extends the parent container without cached instances and adds the hour-list module; because
     * silent overrides are off, a binding that clashes with the parent's throws instead of
     * replacing it.
     */
    override val di: DI by DI.lazy(allowSilentOverride = false) {
        extend(super.di, copy = Copy.NonCached)
        import(datePickerHourListModule)
    }

    private val datesAdapter = ConfigureDatesAdapter(this)
    override val viewBinding by viewBindingInflate<FragmentDoctorDetailSlotBinding, DoctorSlotsFragment>()
    override val viewModel: ConsultationDoctorDetailViewModel by lazy {
        // Shared with the hosting activity when there is one
        val owner: ViewModelStoreOwner = activity ?: this
        ViewModelProvider(owner, direct.instance<ViewModelProvider.Factory>()).get(ConsultationDoctorDetailViewModel::class.java)
    }

    /**
     * Resolved from datePickerHourListModule, so it needs the di block above.
     */
    private val hourListAdapter: DatePickerHourListAdapter by instance()
    private val ulTagHandler by lazy { UlTagHandler() }
    /**
     * Maps a "dd-MM-yyyy" day key to that day's slots; it stays empty until the first model
     * arrives, so date clicks before then yield empty slot lists.
     */
    private var timeSlots: Map<String, List<SlotModel>> = mapOf()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        viewBinding.apply {
            // The title pairs the prompt with today's day and month, not with the selected day.
            choseDateTitle.text = getString(R.string.consultation_choose_date) + " " + Date().toStringFormat("dd MMMM")
            rvAppointmentDatePicker.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rvAppointmentDatePicker.adapter = datesAdapter
            // Four time cells per row, with item prefetch turned off.
            rvAppointmentDatePickerHour.layoutManager = GridLayoutManager(context, 4).apply {
                this.isItemPrefetchEnabled = false
            }
            hourListAdapter.apply{
                val view = EmptyView(requireContext())
                view.setText(R.string.empty_no_slots_consultation)
                view.setImage(R.drawable.ic_empty_review_element)
                this.setEmptyView(view)
            }
            rvAppointmentDatePickerHour.adapter = hourListAdapter
            hourListAdapter.apply {
                this.isLayoutAnimationEnabled = false
                // The host must be ConsultationDoctorDetailActivity; any other activity makes this
                // cast throw.
                this.onDatePickerHourListAdapter = requireActivity() as ConsultationDoctorDetailActivity
            }
            rvAppointmentDatePickerHour.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Activates the elevation view only while the grid can scroll up, that is,
                    // whenever it is not at its top.
                    vDoctorDetailInfoElevationFix.isActivated = rvAppointmentDatePickerHour.canScrollVertically(-1)
                }
            })
        }
    }

    override fun configureObserver() {
        super.configureObserver()
        // The observer is bound to the view lifecycle and removes itself after the first non-null
        // model, so the date and slot lists are built only once.
        viewModel.doctorModelLiveData.observe(viewLifecycleOwner, object : Observer<DoctorSlotModel?> {
            override fun onChanged(t: DoctorSlotModel?) {
                if (t != null) {
                    viewModel.doctorModelLiveData.removeObserver(this)
                    // Slots without a start time are dropped before grouping, so every key comes
                    // from a real time. Slots at 09:00 and 15:30 on one calendar day share a key,
                    // and groupBy keeps days in the order their first slot appears.
                    timeSlots = t.slots.filter { slotModel -> slotModel.startAt != null }.groupBy { slotModel ->
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = slotModel.startAt?.toDateTime()!!
                        return@groupBy calendar.time.toStringFormat("dd-MM-yyyy")
                    }

                    val dates = timeSlots.keys.map {
                        DateModel(it)
                    }
                    // Only the first day starts checked, so the lookup below picks it; with no
                    // slots, day is null and an empty list is passed on.
                    dates.firstOrNull()?.apply {
                        isChecked = true
                    }

                    datesAdapter.submitList(dates)
                    val day = dates.firstOrNull{
                        it.isChecked
                    }
                    val slotModel = timeSlots[day?.day]?.toList() ?: listOf()
                    // Shows the time of the first unbooked slot of that day; if every slot is
                    // booked, the time title stays as it was.
                    slotModel.firstOrNull{
                        !it.booked
                    }?.startAt?.toDateTime()?.let {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = it
                        viewBinding.choseTimeTitle.text = getString(R.string.consultation_choose_time) + " " + calendar.time.toStringFormat("HH:mm")
                    }
                    hourListAdapter.setNewData(slotModel,null)
                }
            }
        })
    }

    /**
     * A fresh DateModel list is built each time, so only the clicked day ends up checked; an
     * unknown date leaves none checked and shows no slots.
     */
    override fun onDateClick(date: String) {
        val dates = timeSlots.keys.map {
            DateModel(it)
        }
        dates.firstOrNull {
            it.day == date
        }?.apply {
            isChecked = true
        }
        datesAdapter.submitList(dates)
        // Forces every day row to rebind so the check marks match the new list.
        datesAdapter.notifyDataSetChanged()
        val day = dates.firstOrNull{
            it.isChecked
        }
        val slotModel = timeSlots[day?.day]?.toList() ?: listOf()
        hourListAdapter.setNewData(slotModel,null)
    }

    /**
     * Html calls this for tags it does not handle itself. "<ul><li>A</li><li>B</li></ul>" comes
     * out as "\n\t• A\n\t• B\n": each li opens a tabbed bullet line, and the closing ul ends the
     * list with a newline.
     */
    class UlTagHandler: Html.TagHandler {
        override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
            if (tag == "ul" && !opening && output != null) {
                output.append("\n")
            }
            if (tag == "li" && opening && output != null) {
                output.append("\n\t\u2022 ")
            }
        }
    }

    override fun onError(info: RequestError<out DoctorDetailLaunchRequest>) {

    }
}
