/*
 * Binds doctor appointment models into list rows and sends taps on the row, the doctor button, the
 * clinic navigate button and the promo code block to an OnAppointmentItemClickListener. While
 * binding, convert stores a model in each clickable view's tag, and the shared onClick and
 * onLongClick read that tag back, choosing what to do by view id. At most one appointment id can
 * be marked as having an active doctor spinner. convert applies this mark to rows bound later, and
 * setSpinnerForAppointmentDoctor applies it to rows already on screen. The context field is set
 * only in onAttachedToRecyclerView, so the adapter must be attached before any row is bound.
 */
package io.devlight.appointment.doctor.adapter.list

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.databinding.ItemAppointmentBinding
import io.devlight.appointment.doctor.extension.dateFormatted
import io.devlight.appointment.doctor.extension.statusColor
import io.devlight.appointment.doctor.extension.statusName
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.showDisplayChildIfNeeded
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.core.platform.widget.custom.ProgressWheel
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.dictionary.ClinicModel
import kotlin.math.roundToInt

/**
 * The adapter implements both listener interfaces, so one instance serves every clickable view in
 * every row, and dispatch depends on the view id and tag.
 */
class DoctorAppointmentListAdapter :
    SimpleBaseViewBindingAdapter<DoctorAppointmentModel, ItemAppointmentBinding>(R.layout.item_appointment),
    View.OnClickListener,
    View.OnLongClickListener {

    private lateinit var layoutInflater: LayoutInflater
    private lateinit var context: Context

    /**
     * A null value means no row shows the spinner; a value such as 42 means only the row whose tag
     * holds appointment id 42 shows it.
     */
    private var appointmentIdWithEnabledDoctorSpinner: Long? = null

    var onAppointmentItemClickListener: OnAppointmentItemClickListener? = null

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemAppointmentBinding> =
        BaseViewBindingHolder(ItemAppointmentBinding.inflate(mLayoutInflater, parent, false))

    override fun convert(helper: BaseViewBindingHolder<ItemAppointmentBinding>, item: DoctorAppointmentModel) {
        helper.viewBinding.apply {
            // This line reads the lateinit context, so it throws if convert runs before
            // onAttachedToRecyclerView.
            txtItemAppointmentId.text = context.getString(R.string.format_app_id, item.id.toString())
            txtItemAppointmentStatus.setText(item.status.statusName)
            TextViewCompat.setCompoundDrawableTintList(
                txtItemAppointmentStatus,
                ColorStateList.valueOf(item.status.statusColor)
            )
            txtItemAppointmentDate.text = item.dateFormatted

            if (item.doctor == null) {
                btnItemAppointmentDoctor.visibility = View.GONE
            } else {
                btnItemAppointmentDoctor.visibility = View.VISIBLE
                // The wheel keeps the appointment id so refreshAllSpinners can match on-screen
                // rows without access to their models.
                pwItemAppointmentDoctorSpinner.tag = item.id
                // If the enabled id is 42 and this item's id is 42, showSpinner is true and the
                // switcher shows child 1; any other id, or null, shows child 0.
                val showSpinner = appointmentIdWithEnabledDoctorSpinner == item.id
                vsItemAppointmentDoctor.showDisplayChildIfNeeded(if (showSpinner) 1 else 0)
                pwItemAppointmentDoctorSpinner.visibility = if (showSpinner) View.VISIBLE else View.GONE
                // Both branches are needed because a recycled row may still hold a spinning wheel
                // from the item it showed before.
                if (showSpinner) pwItemAppointmentDoctorSpinner.spin() else pwItemAppointmentDoctorSpinner.stopSpinning()
                txtItemAppointmentDoctorName.text = item.doctor?.fullName
                txtItemAppointmentDoctorSpecialties.text = item.doctor?.specialtiesFormatted
                // onClick reads the appointment back from this tag to get the doctor id.
                btnItemAppointmentDoctor.tag = item
                btnItemAppointmentDoctor.setOnClickListener(this@DoctorAppointmentListAdapter)
            }

            if (item.clinic == null) {
                vgItemAppointmentClinic.visibility = View.GONE
            } else {
                vgItemAppointmentClinic.visibility = View.VISIBLE
                txtItemAppointmentClinicName.text = item.clinic?.name
                btnItemAppointmentClinicNavigate.tag = item.clinic
                btnItemAppointmentClinicNavigate.setOnClickListener(this@DoctorAppointmentListAdapter)
            }

            // A null code and an empty code both hide the block.
            if (item.promoCode.isNullOrEmpty()) {
                vgItemAppointmentDoctorPromocode.visibility = View.GONE
            } else {
                vgItemAppointmentDoctorPromocode.visibility = View.VISIBLE
                txtItemAppointmentDoctorPromoCode.text = item.promoCode
                vgItemAppointmentDoctorPromocode.tag = item
                vgItemAppointmentDoctorPromocode.setOnClickListener(this@DoctorAppointmentListAdapter)
                vgItemAppointmentDoctorPromocode.setOnLongClickListener(this@DoctorAppointmentListAdapter)
            }

            rflItemAppointment.tag = item
            rflItemAppointment.setOnClickListener(this@DoctorAppointmentListAdapter)
        }
    }

    /**
     * Calling with no argument clears the spinner from every row.
     */
    fun setSpinnerForAppointmentDoctor(appointmentId: Long? = null) {
        this.appointmentIdWithEnabledDoctorSpinner = appointmentId
        refreshAllSpinners()
    }

    // Shows the doctor spinner only on the visible item whose appointment id matches the enabled one
    private fun refreshAllSpinners() {
        recyclerViewInstance?.let {
            for (i in 0 until it.childCount) {
                val item = it.getChildAt(i)
                item.findViewById<ProgressWheel>(R.id.pw_item_appointment_doctor_spinner)?.let { wheel ->
                    val appointmentId = wheel.tag as? Long
                    // When no id is enabled, or the wheel's tag is not a Long, the result is false
                    // and the row shows child 0 with a stopped wheel.
                    val showSpinner = appointmentIdWithEnabledDoctorSpinner?.let { id -> appointmentId == id } ?: false

                    item.findViewById<ViewSwitcher>(R.id.vs_item_appointment_doctor)?.showDisplayChildIfNeeded(if (showSpinner) 1 else 0)

                    wheel.visibility = if (showSpinner) View.VISIBLE else View.GONE
                    if (showSpinner) wheel.spin() else wheel.stopSpinning()
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
        layoutInflater = LayoutInflater.from(context)

        recyclerView.setItemViewCacheSize(-1)

        // The decoration adds this space before the first item only.
        val topOffset = recyclerView.context.resources.getDimension(R.dimen.offset_32).roundToInt()
        recyclerView.addItemDecoration(SpaceItemDecoration(orientation = RecyclerView.VERTICAL, firstItemStartSpace = topOffset))
    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so nothing happens.
        when (view?.id) {
            R.id.rfl_item_appointment -> {
                (view.tag as? DoctorAppointmentModel)?.let {
                    onAppointmentItemClickListener?.onAppointmentItemClick(it)
                }
            }

            // Nothing happens unless the tag is an appointment, a listener is set and the
            // appointment has a doctor.
            R.id.btn_item_appointment_doctor -> {
                (view.tag as? DoctorAppointmentModel)?.let { appointment ->
                    onAppointmentItemClickListener?.let { listener ->
                        appointment.doctor?.let { doctor ->
                            listener.onAppointmentItemDoctorClick(doctor.id, appointment)
                        }
                    }
                }
            }

            R.id.btn_item_appointment_clinic_navigate -> {
                onAppointmentItemClickListener?.let { listener ->
                    (view.tag as? ClinicModel)?.let { model ->
                        listener.onAppointmentItemClinicNavigateClick(model)
                    }
                }
            }

            R.id.vg_item_appointment_doctor_promocode -> {
                (view.tag as? DoctorAppointmentModel)?.let {
                    // An empty promo code is treated as missing, which matches the visibility
                    // check in convert.
                    it.promoCode?.ifEmpty { null }?.let{ promoCode ->
                        onAppointmentItemClickListener?.onAppointmentBonusPromoCodeClick(it, promoCode)
                    }
                }
            }
        }
    }

    override fun onLongClick(view: View?): Boolean {
        when (view?.id) {
            R.id.vg_item_appointment_doctor_promocode -> {
                // If the tag or the promo code is missing, returning false leaves the long click
                // unconsumed.
                val appointment = view.tag as? DoctorAppointmentModel ?: return false
                val promoCode = appointment.promoCode?.ifEmpty { null } ?: return false
                onAppointmentItemClickListener?.onAppointmentBonusPromoCodeLongClick(appointment, promoCode)
            }
        }

        // The method reports the long click as handled for any other view id, and also when no
        // listener is set.
        return true
    }

    /**
     * Receives row events; each callback gets the appointment or clinic taken from the clicked
     * view's tag, and the promo callbacks are called only with a non-empty code.
     */
    interface OnAppointmentItemClickListener {
        fun onAppointmentItemClick(appointment: DoctorAppointmentModel)

        fun onAppointmentItemClinicNavigateClick(clinic: ClinicModel)
        fun onAppointmentItemDoctorClick(doctorId: Long, appointment: DoctorAppointmentModel)
        fun onAppointmentBonusPromoCodeClick(appointment: DoctorAppointmentModel, promoCode: String)
        fun onAppointmentBonusPromoCodeLongClick(appointment: DoctorAppointmentModel, promoCode: String)
    }
}
