/*
 * Binds laboratory appointments into RecyclerView rows and turns taps on those rows into listener
 * callbacks. The convert method fills each row. It stores the appointment id on the two progress
 * wheels and the whole model on the buttons as view tags, and onClick later reads those tags back
 * to choose a callback by view id and status. Four nullable ids form shared state: for each of
 * four slots (doctor, laboratory, left button, right button) they name which appointment shows a
 * loading state. The setSpinnerFor methods change those ids and refresh the rows already laid out,
 * and convert reapplies them to newly bound rows. onAttachedToRecyclerView must run before any
 * binding, because convert reads the context it stores.
 */
package io.devlight.appointment.laboratory.list.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import io.devlight.appointment.laboratory.list.R
import io.devlight.appointment.laboratory.list.databinding.ItemLaboratoryAppointmentBinding
import io.devlight.appointment.laboratory.list.extention.statusColor
import io.devlight.appointment.laboratory.list.extention.statusName
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.showDisplayChildIfNeeded
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.ProgressWheel
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.AppointmentLaboratoryStatus
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel

import kotlin.math.roundToInt

/**
 * The adapter is itself the click listener for every button in every row, so onClick has to tell
 * the buttons apart by view id and find the row's appointment through the view tag.
 */
class LaboratoryAppointmentListAdapter :
    SimpleBaseViewBindingAdapter<LaboratoryAppointmentModel, ItemLaboratoryAppointmentBinding>(
        R.layout.item_laboratory_appointment
    ),
    View.OnClickListener {

    /**
     * Assigned only in onAttachedToRecyclerView; convert reads it for string formatting, so
     * binding before attachment would throw UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var layoutInflater: LayoutInflater

    /**
     * Each slot holds at most one appointment id, and null means no row shows that slot's loading
     * state; refreshSpinners compares these against the ids found in row tags.
     */
    private var appointmentIdWithEnabledDoctorSpinner: Long? = null
    private var appointmentIdWithEnabledLaboratorySpinner: Long? = null
    private var appointmentIdWithEnabledLeftButtonSpinner: Long? = null
    private var appointmentIdWithEnabledRightButtonSpinner: Long? = null

    /**
     * When this is null, button taps are ignored after the tag lookup.
     */
    var onAppointmentItemClickListener: OnAppointmentItemClickListener? = null

    public override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemLaboratoryAppointmentBinding> =
        BaseViewBindingHolder(ItemLaboratoryAppointmentBinding.inflate(mLayoutInflater, parent, false))

    override fun convert(
        helper: BaseViewBindingHolder<ItemLaboratoryAppointmentBinding>,
        item: LaboratoryAppointmentModel
    ) {
        val binding = helper.viewBinding

        binding.txtItemLaboratoryAppointmentId.text = item.discount.promoCode
        binding.txtItemLaboratoryAppointmentStatus.text = item.status.statusName
        // The status drawable is tinted with a single-colour ColorStateList built from the status
        // colour, so every view state uses the same tint.
        TextViewCompat.setCompoundDrawableTintList(
            binding.txtItemLaboratoryAppointmentStatus,
            item.status.statusColor.let(ColorStateList::valueOf)
        )
        with(binding.vgItemLaboratoryAppointmentPatient) {
            visibility = View.VISIBLE
        }
        binding.txtItemLaboratoryAppointmentPatientName.text = item.patient.fullName
        binding.txtItemLaboratoryAppointmentPatientPhone.setTextOrGone(item.patient.phoneFormatted)

        val doctor: AppointmentDoctorModel? = item.doctor
        // The wheel tags hold the raw Long id while the button tags hold the whole model.
        // refreshSpinners casts the wheel tag with as Long, so this tag must be set before
        // refreshSpinners runs at the end of convert.
        binding.pwItemLaboratoryAppointmentDoctorSpinner.tag = item.id
        binding.btnItemLaboratoryAppointmentDoctor.tag = item
        // With no doctor the button is only hidden; onClick still guards against a missing doctor
        // id, so no doctor callback can fire for such a row.
        if (doctor == null) {
            binding.btnItemLaboratoryAppointmentDoctor.visibility = View.GONE
        } else {
            binding.btnItemLaboratoryAppointmentDoctor.visibility = View.VISIBLE
            binding.txtItemLaboratoryAppointmentDoctorName.text = doctor.fullName
            binding.txtItemLaboratoryAppointmentDoctorSpecialties.text = doctor.specialtiesFormatted
            binding.btnItemLaboratoryAppointmentDoctor.setOnClickListener(this)
        }

        val laboratory = item.laboratory
        binding.pwItemLaboratoryAppointmentLaboratorySpinner.tag = item.id
        binding.txtItemLaboratoryAppointmentLaboratoryName.text = laboratory.name
        binding.btnItemLaboratoryAppointmentLaboratory.tag = item
        binding.btnItemLaboratoryAppointmentLaboratory.setOnClickListener(this)

        binding.txtItemLaboratoryAppointmentDiscountInPercents.text =
            context.resources.getString(R.string.format_laboratory_discount, item.discount.percent)

        // The labels here must match the branches in onClick. For example, DONE with a null
        // feedbackId shows create-feedback on the left and repeat on the right, and CANCELLED
        // hides the left button. Statuses that reach else keep whatever visibility and text the
        // recycled row had from its previous item.
        when (item.status) {
            AppointmentLaboratoryStatus.CREATED,
            AppointmentLaboratoryStatus.PROCESSING -> {
                binding.btnItemLaboratoryAppointmentLeft.visibility = View.VISIBLE
                binding.btnItemLaboratoryAppointmentRight.visibility = View.VISIBLE
                binding.btnItemLaboratoryAppointmentLeft.setText(R.string.app_cancel, false)
                binding.btnItemLaboratoryAppointmentRight.setText(R.string.app_confirm, false)
            }
            AppointmentLaboratoryStatus.DONE -> {
                binding.btnItemLaboratoryAppointmentLeft.visibility = View.VISIBLE
                binding.btnItemLaboratoryAppointmentRight.visibility = View.VISIBLE
                binding.btnItemLaboratoryAppointmentLeft.setText(
                    if (item.feedbackId == null) R.string.appointment_create_feedback
                    else R.string.appointment_edit_feedback,
                    false
                )
                binding.btnItemLaboratoryAppointmentRight.setText(R.string.appointment_repeat_appointment, false)
            }
            AppointmentLaboratoryStatus.CANCELLED -> {
                binding.btnItemLaboratoryAppointmentLeft.visibility = View.GONE
                binding.btnItemLaboratoryAppointmentRight.visibility = View.VISIBLE
                binding.btnItemLaboratoryAppointmentRight.setText(R.string.appointment_repeat_appointment, false)
            }
            else -> Unit
        }

        // Tags and listeners are set for every status, so onClick can always read the model of the
        // row that was tapped.
        binding.btnItemLaboratoryAppointmentLeft.tag = item
        binding.btnItemLaboratoryAppointmentRight.tag = item
        binding.btnItemLaboratoryAppointmentLeft.setOnClickListener(this)
        binding.btnItemLaboratoryAppointmentRight.setOnClickListener(this)
        // A recycled row may still show a loading state for the appointment it held before, so the
        // current slot ids are reapplied for this item.
        refreshSpinners(binding.root)
    }

    /**
     * A non-null id moves only the doctor slot to that appointment and leaves the other slots
     * alone. Calling with no argument clears all four slots. Example: setSpinnerForLeftButton(7)
     * followed by setSpinnerForAppointmentDoctor(3) shows both at once, and a later
     * setSpinnerForRightButton() clears both.
     */
    fun setSpinnerForAppointmentDoctor(appointmentId: Long? = null) {
        appointmentIdWithEnabledDoctorSpinner = appointmentId
        if (appointmentId == null) {
            appointmentIdWithEnabledLaboratorySpinner = null
            appointmentIdWithEnabledLeftButtonSpinner = null
            appointmentIdWithEnabledRightButtonSpinner = null
        }
        refreshAllSpinners()
    }

    /**
     * Uses the same rule as the doctor setter, applied to the laboratory slot: a non-null id sets
     * only this slot, and null clears all four.
     */
    fun setSpinnerForAppointmentLaboratory(appointmentId: Long? = null) {
        appointmentIdWithEnabledLaboratorySpinner = appointmentId
        if (appointmentId == null) {
            appointmentIdWithEnabledDoctorSpinner = null
            appointmentIdWithEnabledLeftButtonSpinner = null
            appointmentIdWithEnabledRightButtonSpinner = null
        }
        refreshAllSpinners()
    }

    /**
     * Uses the same rule, applied to the left button slot.
     */
    fun setSpinnerForLeftButton(appointmentId: Long? = null) {
        appointmentIdWithEnabledLeftButtonSpinner = appointmentId
        if (appointmentId == null) {
            appointmentIdWithEnabledLaboratorySpinner = null
            appointmentIdWithEnabledDoctorSpinner = null
            appointmentIdWithEnabledRightButtonSpinner = null
        }
        refreshAllSpinners()
    }

    /**
     * Uses the same rule, applied to the right button slot.
     */
    fun setSpinnerForRightButton(appointmentId: Long? = null) {
        appointmentIdWithEnabledRightButtonSpinner = appointmentId
        if (appointmentId == null) {
            appointmentIdWithEnabledLaboratorySpinner = null
            appointmentIdWithEnabledDoctorSpinner = null
            appointmentIdWithEnabledLeftButtonSpinner = null
        }
        refreshAllSpinners()
    }

    // Updates spinners and loading buttons of the visible items without rebinding them
    private fun refreshAllSpinners() {
        // Before the adapter is attached there are no rows to refresh, so the call does nothing.
        val group = recyclerViewInstance ?: return
        val childCount = group.childCount

        // Only the views currently laid out are visited. Rows bound later take their state from
        // convert, which applies these ids through refreshSpinners.
        for (i in 0 until childCount) {
            refreshSpinners(group.getChildAt(i))
        }
    }

    /**
     * Every view is looked up with findViewById and skipped when it is absent, so any child view
     * can be passed in safely.
     */
    private fun refreshSpinners(child: View) {
        run {

            val pwItemDoctorSpinner =
                child.findViewById<ProgressWheel>(R.id.pw_item_laboratory_appointment_doctor_spinner)
            pwItemDoctorSpinner?.apply {
                val appointmentId = tag as Long
                // Example: if the doctor slot holds 5, the row tagged 5 switches its ViewSwitcher
                // to child 1 and shows a spinning wheel, while a row tagged 6 switches to child 0
                // and hides and stops its wheel.
                val willSpin =
                    appointmentIdWithEnabledDoctorSpinner != null
                        && appointmentId == appointmentIdWithEnabledDoctorSpinner
                child.findViewById<ViewSwitcher>(R.id.vs_item_laboratory_appointment_doctor)
                    ?.showDisplayChildIfNeeded(if (willSpin) 1 else 0)
                visibility = if (willSpin) View.VISIBLE else View.GONE
                if (willSpin) spin() else stopSpinning()
            }

            val pwItemLaboratorySpinner =
                child.findViewById<ProgressWheel>(R.id.pw_item_laboratory_appointment_laboratory_spinner)
            pwItemLaboratorySpinner?.apply {
                // This follows the same logic as the doctor wheel above, checked against the
                // laboratory slot.
                val appointmentId = tag as Long
                val willSpin =
                    appointmentIdWithEnabledLaboratorySpinner != null
                        && appointmentId == appointmentIdWithEnabledLaboratorySpinner
                child.findViewById<ViewSwitcher>(R.id.vs_item_laboratory_appointment_laboratory)
                    ?.showDisplayChildIfNeeded(if (willSpin) 1 else 0)
                visibility = if (willSpin) View.VISIBLE else View.GONE
                if (willSpin) spin() else stopSpinning()
            }

            val btnItemLeftButton =
                child.findViewById<LoadingButton>(R.id.btn_item_laboratory_appointment_left)
            btnItemLeftButton?.apply {
                // For a bound row the tag holds the model, so when the slot is cleared a real id
                // never equals null and the button stops loading.
                val appointment = tag as? LaboratoryAppointmentModel
                setLoading(appointment?.id == appointmentIdWithEnabledLeftButtonSpinner)
            }

            val btnItemRightButton =
                child.findViewById<LoadingButton>(R.id.btn_item_laboratory_appointment_right)
            btnItemRightButton?.apply {
                val appointment = tag as? LaboratoryAppointmentModel
                // This follows the same logic as the left button, checked against the right button
                // slot.
                setLoading(appointment?.id == appointmentIdWithEnabledRightButtonSpinner)
            }
        }
    }

    /**
     * Runs before any rows are bound, and this is where the context read by convert is set. The
     * spacing decoration gets a first-item start space taken from the offset_32 dimension and
     * rounded to whole pixels.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
        layoutInflater = LayoutInflater.from(context)
        with(recyclerView) {
            setItemViewCacheSize(-1)
            addItemDecoration(
                SpaceItemDecoration(
                    1,
                    firstItemStartSpace = context.resources.getDimension(R.dimen.offset_32)
                        .roundToInt()
                )
            )
        }
    }

    /**
     * The status used here comes from the model tagged at the last bind, so the callback chosen
     * matches the labels that convert set for that row.
     */
    override fun onClick(v: View?) {
        val view = v ?: return
        when (view.id) {
            R.id.btn_item_laboratory_appointment_doctor -> {
                val appointment = (view.tag as? LaboratoryAppointmentModel) ?: return
                // The elvis return inside the argument list leaves onClick entirely when the
                // doctor or its id is null, so the callback is never invoked.
                onAppointmentItemClickListener?.onAppointmentItemDoctorClick(
                    appointment.doctor?.id ?: return,
                    appointment
                )
            }
            R.id.btn_item_laboratory_appointment_laboratory -> {
                val appointment = (view.tag as? LaboratoryAppointmentModel) ?: return
                onAppointmentItemClickListener?.onAppointmentItemLaboratoryClick(appointment)
            }
            R.id.btn_item_laboratory_appointment_left -> {
                val appointment = (view.tag as? LaboratoryAppointmentModel) ?: return
                // CANCELLED falls into else here because convert hides the left button for that
                // status.
                when (appointment.status) {
                    AppointmentLaboratoryStatus.CREATED,
                    AppointmentLaboratoryStatus.PROCESSING -> {
                        onAppointmentItemClickListener?.onAppointmentItemCancelClick(appointment)
                    }
                    AppointmentLaboratoryStatus.DONE -> {
                        val feedbackId = appointment.feedbackId
                        if (feedbackId == null) {
                            onAppointmentItemClickListener?.onAppointmentItemCreateFeedbackClick(appointment)
                        } else {
                            onAppointmentItemClickListener?.onAppointmentItemEditFeedbackClick(
                                feedbackId = feedbackId,
                                appointment = appointment
                            )
                        }
                    }
                    else -> Unit
                }
            }
            R.id.btn_item_laboratory_appointment_right -> {
                val appointment = (view.tag as? LaboratoryAppointmentModel) ?: return
                // DONE and CANCELLED both repeat the appointment, which matches the right label
                // that convert set for those statuses.
                when (appointment.status) {
                    AppointmentLaboratoryStatus.CREATED,
                    AppointmentLaboratoryStatus.PROCESSING -> {
                        onAppointmentItemClickListener?.onAppointmentItemConfirmClick(appointment)
                    }
                    AppointmentLaboratoryStatus.DONE,
                    AppointmentLaboratoryStatus.CANCELLED -> {
                        onAppointmentItemClickListener?.onAppointmentItemRepeatClick(appointment)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Has one callback for each row action. The doctor and edit-feedback callbacks receive
     * non-null ids because onClick returns or branches when those ids are null.
     */
    interface OnAppointmentItemClickListener {
        fun onAppointmentItemDoctorClick(doctorId: Long, appointment: LaboratoryAppointmentModel)
        fun onAppointmentItemLaboratoryClick(appointment: LaboratoryAppointmentModel)
        fun onAppointmentItemCancelClick(appointment: LaboratoryAppointmentModel)
        fun onAppointmentItemConfirmClick(appointment: LaboratoryAppointmentModel)
        fun onAppointmentItemRepeatClick(appointment: LaboratoryAppointmentModel)
        fun onAppointmentItemCreateFeedbackClick(appointment: LaboratoryAppointmentModel)
        fun onAppointmentItemEditFeedbackClick(feedbackId: Long, appointment: LaboratoryAppointmentModel)
    }
}
