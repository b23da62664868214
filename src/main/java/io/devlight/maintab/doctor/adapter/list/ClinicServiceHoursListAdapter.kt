/*
 * Shows one service's time slots as chips and reports a tapped slot together with the doctor,
 * clinic and service given at construction. The init block loads service.timeSlots, so the data
 * comes from the constructor. convert puts each slot in its chip's tag, and onClick reads it back
 * before calling the optional listener. When attached to a RecyclerView, it adds a start-aligned
 * snap helper if no fling listener is set yet.
 */
package io.devlight.maintab.doctor.adapter.list

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.devlight.chipadapter.R
import io.devlight.chipadapter.databinding.ItemChipBinding
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.OffsetGravitySnapHelper
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorBaseModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel

class ClinicServiceHoursListAdapter(val doctor: DoctorBaseModel, val clinic: DoctorClinicModel, val service: DoctorClinicServiceModel) :
        SimpleBaseViewBindingAdapter<TimeSlotModel, ItemChipBinding>(R.layout.item_chip),
        View.OnClickListener {


    /**
     * While this is null, taps are dropped.
     */
    var onDoctorItemClinicServiceHourClick: OnDoctorItemClinicServiceHourClickListener? = null

    override fun onCreateDefViewBindingHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder<ItemChipBinding> {
        return BaseViewBindingHolder(ItemChipBinding.inflate(mLayoutInflater, parent, false))
    }

    override fun convert(helper: BaseViewBindingHolder<ItemChipBinding>, item: TimeSlotModel) {
        with(helper.viewBinding) {
            root.tag = item

            // The listener is cleared before isChecked is forced, so setting the check can't call
            // back into a listener left from an earlier bind.
            root.onCheckedChangeListener = null
            root.isChecked = true
            // Every chip is drawn checked; activated marks slots that have a personal appointment
            // on that date.
            root.isActivated = item.hasPersonalAppointmentOnDate
            txtItemChip.text = item.startHour

            // The adapter itself handles the click, which lets onClick find the slot through the
            // view's tag.
            this@ClinicServiceHoursListAdapter.setClickListenerTo(root)
        }
    }

    override fun onClick(v: View?) {
        val timeSlot = v?.tag as? TimeSlotModel ?: return

        onDoctorItemClinicServiceHourClick?.onDoctorItemClinicServiceHourClick(doctor, clinic, service, timeSlot)
    }


    init {
        isLayoutAnimationEnabled = false
        setNewData(service.timeSlots)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // A RecyclerView holds only one fling listener, so a snap helper is added only when none
        // is set, for example on the first attach of a reused RecyclerView.
        if (recyclerView.onFlingListener == null) {
            OffsetGravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView)
        }
    }


    /**
     * The callback gets all four values, so the receiver needn't look up which doctor, clinic or
     * service the slot belongs to.
     */
    interface OnDoctorItemClinicServiceHourClickListener {
        fun onDoctorItemClinicServiceHourClick(doctor: DoctorBaseModel, clinic: DoctorClinicModel, service: DoctorClinicServiceModel, timeSlot: TimeSlotModel)
    }


}
