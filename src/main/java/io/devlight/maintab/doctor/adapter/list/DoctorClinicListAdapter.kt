/*
 * Renders one doctor's clinics as list rows. Each row shows the clinic name and address, the
 * selected service with its price and an optional bonus, and then either a strip of time slots or
 * a single appointment button. convert picks which parts are visible from four things: whether the
 * clinic has services, the caller's loading flag, whether the service has slots or failed to load
 * them, and whether the clinic is integrated. Each clickable view gets a Pair or Triple tag and
 * this adapter as its listener. onClick then turns the view id and tag shape into one
 * OnDoctorItemClinicListener callback.
 */
package io.devlight.maintab.doctor.adapter.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool

import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setOnClickListenerWithHapticFeedback
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemDoctorClinicBinding
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorModel

import java.text.SimpleDateFormat

/**
 * The lint check is suppressed because a raw touch listener is set on the hours RecyclerView, and
 * that listener only forwards to the caller's lambda.
 */
@SuppressLint("ClickableViewAccessibility")
class DoctorClinicListAdapter(
    private val doctor: DoctorModel,
    clinics: List<DoctorClinicModel>,
    private val formatPrice: String,
    private val formatPriceStartsFrom: String,
    private val freeOfChargePrice: String,
    private val formatNextAppointment: String,
    private val dateFormatter: SimpleDateFormat,
    private val clinicHoursViewPool: RecycledViewPool,
    private val onDoctorItemClinicListener: OnDoctorItemClinicListener? = null,
    private val onDoctorItemClinicServiceHourClickListener: ClinicServiceHoursListAdapter.OnDoctorItemClinicServiceHourClickListener? = null,
    private val appointmentButtonOffset: Int,
    isServiceLoyaltyBonusVisible: Boolean,
    private val touchListener: ((view: View, event: MotionEvent) -> Boolean),
    private val getSelectedService: ((clinicId: Long) -> String?),
    private val isTimeSlotsLoadingForClinic: ((clinicId : Long) -> Boolean)
) : SimpleBaseViewBindingAdapter<DoctorClinicModel, ItemDoctorClinicBinding>(R.layout.item_doctor_clinic),
    OnClickListener {
    /**
     * This is assigned only in onAttachedToRecyclerView, so reading it before the adapter is
     * attached throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutInflater: LayoutInflater
    /**
     * The bonus row depends on this flag, so a real change rebinds every row. Setting the same
     * value returns early and causes no redraw.
     */
    var isServiceLoyaltyBonusVisible: Boolean = isServiceLoyaltyBonusVisible
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    /**
     * Layout animation is switched off and the initial clinics are loaded at construction, so the
     * list has data before it is first attached.
     */
    init {
        isLayoutAnimationEnabled = false
        setNewData(clinics)
    }

    /**
     * The row is inflated against the parent for correct layout params but is not attached to it,
     * because RecyclerView adds the view itself.
     */
    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemDoctorClinicBinding> =
        BaseViewBindingHolder(
            ItemDoctorClinicBinding.inflate(
                mLayoutInflater,
                parent,
                false
            )
        )

    /**
     * Holders are recycled, so every branch below sets visibility, tags and listeners again for
     * all four components. Otherwise a row could keep state from the clinic it showed before.
     */
    override fun convert(helper: BaseViewBindingHolder<ItemDoctorClinicBinding>, item: DoctorClinicModel) {
        val viewBinding = helper.viewBinding
        viewBinding.txtItemDoctorClinic.text = item.name
        viewBinding.cacgDoctorListClinicData.setAddressData(item.clinicAddressDataList)


        //Navigate to clinic item click listener
        viewBinding.btnItemDoctorRoute.setTag(doctor to item)
        viewBinding.btnItemDoctorRoute.setOnClickListener(this)

        // A clinic without services gets only the generic appointment button, with no top margin,
        // and every service-related component is hidden.
        if (item.services.isEmpty()) {
            viewBinding.vgItemDoctorClinicHoursComponent.root.visibility = View.GONE
            viewBinding.vgItemDoctorClinicServiceComponent.root.visibility = View.GONE
            viewBinding.vgItemDoctorClinicServiceBonusComponent.root.visibility = View.GONE
            viewBinding.vgItemDoctorClinicActionButtonComponent.root.apply {
                visibility = View.VISIBLE
                isEnabled = true
                (layoutParams as MarginLayoutParams).apply {
                    // Reassigning layoutParams to the button makes the view request layout, so the
                    // changed margin takes effect.
                    this.topMargin = 0
                    layoutParams = this
                }
            }
            viewBinding.vgItemDoctorClinicActionButtonComponent.root.setText(
                R.string.doctor_make_an_appointment,
                false
            )
            // A Pair tag, with no service in it, sends the tap to
            // onDoctorItemClinicAppointmentClick rather than to the service-level callback.
            viewBinding.vgItemDoctorClinicActionButtonComponent.root.tag = doctor to item
            this.setClickListenerTo(
                viewBinding.vgItemDoctorClinicActionButtonComponent.root
            )
        } else {
            // The selected service id is asked for on every bind, so the caller's selection is the
            // source of truth and changes show up only after a rebind.
            val selectedServiceId = getSelectedService(item.id)
            // first throws NoSuchElementException if no service has the returned id, and that
            // includes a null id. So for every clinic with services, getSelectedService must
            // return an id that exists in item.services.
            val currentService = item.services.first { it.id == selectedServiceId }
            // With exactly one service there is nothing to pick, so the dropdown icon and the
            // click listener on the service component are both removed below.
            val isOnlyServiceForClinic = item.services.count() == 1
            val isTimeSlotsLoading = isTimeSlotsLoadingForClinic(item.id)
            val hasTimeSlots = currentService.timeSlots.isNotEmpty()
            viewBinding.vgItemDoctorClinicServiceComponent.root.visibility = View.VISIBLE
            viewBinding.vgItemDoctorClinicServiceComponent.root.apply {
                // The Triple tag lets onClick pass the currently shown service to
                // onDoctorItemClinicServiceClick.
                tag = Triple(doctor, item, currentService)
                setOnClickListener(if (isOnlyServiceForClinic) null else this@DoctorClinicListAdapter)
            }
            viewBinding.vgItemDoctorClinicServiceComponent.txtItemDoctorClinicServicePrice.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (isOnlyServiceForClinic) 0 else R.drawable.ic_dropdown,
                0
            )
            viewBinding.vgItemDoctorClinicServiceComponent.txtItemDoctorClinicServiceName.text =
                currentService.name
            viewBinding.vgItemDoctorClinicServiceComponent.txtItemDoctorClinicServicePrice.text =
                currentService.getPriceFormatted(
                    viewBinding.root.context,
                    formatPrice,
                    formatPriceStartsFrom,
                    freeOfChargePrice
                )
            // The bonus shows only when the adapter flag is on and the bonus is above zero. It is
            // formatted with a division of 100.0 and then placed into the same formatPrice pattern
            // used for prices.
            if (isServiceLoyaltyBonusVisible && currentService.bonus > 0) {
                viewBinding.vgItemDoctorClinicServiceBonusComponent.root.visibility = View.VISIBLE
                viewBinding.vgItemDoctorClinicServiceBonusComponent.txtDoctorClinicServiceBonusValue.text =
                    formatPrice.format(
                        currentService.bonus.toFormattedString(
                            division = 100.0
                        )
                    )
            } else {
                viewBinding.vgItemDoctorClinicServiceBonusComponent.root.visibility = View.GONE
            }
            // The error text carries only doctor and clinic. The service is looked up again at
            // click time, so a retry targets whatever service is selected when it is tapped.
            viewBinding.vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.tag =
                doctor to item
            viewBinding.vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.setOnClickListenerWithHapticFeedback(
                this
            )
            // The hours component replaces the appointment button in three cases: slots are
            // loading, slots exist, or loading failed. If none holds, the else branch shows the
            // button instead.
            if (isTimeSlotsLoading || hasTimeSlots || currentService.isTimeSlotsLoadingFailed) {
                viewBinding.vgItemDoctorClinicHoursComponent.root.visibility = View.VISIBLE
                viewBinding.vgItemDoctorClinicActionButtonComponent.root.visibility = View.GONE
                // Sharing one view pool lets the nested hour lists in different rows reuse each
                // other's item views.
                viewBinding.vgItemDoctorClinicHoursComponent.rvItemDoctorHours.setRecycledViewPool(
                    clinicHoursViewPool
                )
                // Each bind builds a new hours adapter for the current service, so a slot tap
                // always reports this row's doctor, clinic and service.
                viewBinding.vgItemDoctorClinicHoursComponent.rvItemDoctorHours.adapter =
                    ClinicServiceHoursListAdapter(doctor, item, currentService).apply {
                        onDoctorItemClinicServiceHourClick =
                            onDoctorItemClinicServiceHourClickListener
                    }

                // Touches on the hour strip go to the caller's lambda, and its return value
                // decides whether the event is consumed.
                viewBinding.vgItemDoctorClinicHoursComponent.rvItemDoctorHours.setOnTouchListener { view, event ->
                    touchListener(view, event)
                }

                when {
                    // Loading wins over the other states. For example, if loading is true and the
                    // last attempt failed, the spinner shows and the error text stays hidden.
                    isTimeSlotsLoading -> {
                        viewBinding.vgItemDoctorClinicHoursComponent.rvItemDoctorHours.visibility =
                            View.GONE
                        viewBinding.vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.visibility =
                            View.VISIBLE
                        viewBinding.vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.spin()
                        viewBinding.vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.visibility =
                            View.GONE
                    }

                    // The error text is reached only when not loading. Tapping it triggers
                    // onDoctorItemClinicTimeSlotRefreshClick.
                    currentService.isTimeSlotsLoadingFailed -> {
                        viewBinding.vgItemDoctorClinicHoursComponent.rvItemDoctorHours.visibility =
                            View.GONE
                        viewBinding.vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.visibility =
                            View.GONE
                        // The spinner is stopped as well as hidden, because a recycled row may
                        // still be spinning from an earlier loading state.
                        viewBinding.vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.stopSpinning()
                        viewBinding.vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.visibility =
                            View.VISIBLE
                    }

                    else -> {
                        // This case means hasTimeSlots is true and there is neither loading nor a
                        // failure, so the slot list shows.
                        viewBinding.vgItemDoctorClinicHoursComponent.rvItemDoctorHours.visibility =
                            View.VISIBLE
                        viewBinding.vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.visibility =
                            View.GONE
                        viewBinding.vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.stopSpinning()
                        viewBinding.vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.visibility =
                            View.GONE
                    }
                }
            } else {
                viewBinding.vgItemDoctorClinicHoursComponent.root.visibility = View.GONE
                // Here the button is pushed down by appointmentButtonOffset, unlike the zero
                // margin in the no-services branch.
                viewBinding.vgItemDoctorClinicActionButtonComponent.root.apply {
                    visibility = View.VISIBLE
                    (layoutParams as MarginLayoutParams).apply {
                        this.topMargin = appointmentButtonOffset
                        layoutParams = this
                    }
                }
                when {
                    // For an integrated clinic, the button text comes from the service's next
                    // appointment date, formatted by dateFormatter and then inserted into
                    // formatNextAppointment.
                    item.isIntegrated -> {
                        val doctorApproximateNextAppointmentString =
                            currentService.nextAppointmentUtcDate?.let {
                                formatNextAppointment.format(dateFormatter.format(it))
                            }
                        when {
                            // If a date exists, the button is enabled and tagged with the service,
                            // so a tap reaches onDoctorItemClinicServiceAppointmentClick.
                            doctorApproximateNextAppointmentString != null -> {
                                viewBinding.vgItemDoctorClinicActionButtonComponent.root.tag =
                                    Triple(doctor, item, currentService)
                                viewBinding.vgItemDoctorClinicActionButtonComponent.root.isEnabled =
                                    true
                                viewBinding.vgItemDoctorClinicActionButtonComponent.root.setText(
                                    doctorApproximateNextAppointmentString,
                                    false
                                )
                                this.setClickListenerTo(
                                    viewBinding.vgItemDoctorClinicActionButtonComponent.root
                                )
                            }

                            else -> {
                                // If there is no next date, the button is disabled and its
                                // listener removed, so a tag left from a recycled row can no
                                // longer fire.
                                viewBinding.vgItemDoctorClinicActionButtonComponent.root.isEnabled =
                                    false
                                viewBinding.vgItemDoctorClinicActionButtonComponent.root.setText(
                                    R.string.doctor_not_accepting_soon,
                                    false
                                )
                                viewBinding.vgItemDoctorClinicActionButtonComponent.root.setOnClickListener(
                                    null
                                )
                            }
                        }
                    }

                    else -> {
                        // A non-integrated clinic shows the generic label but still carries a
                        // Triple tag, so its tap is handled at service level.
                        viewBinding.vgItemDoctorClinicActionButtonComponent.root.isEnabled = true
                        viewBinding.vgItemDoctorClinicActionButtonComponent.root.setText(
                            R.string.doctor_make_an_appointment,
                            false
                        )
                        viewBinding.vgItemDoctorClinicActionButtonComponent.root.tag =
                            Triple(doctor, item, currentService)
                        this.setClickListenerTo(
                            viewBinding.vgItemDoctorClinicActionButtonComponent.root
                        )
                    }
                }
            }
        }
    }

    /**
     * The callback is picked by view id. Generic type arguments are erased, so each as? cast
     * checks only whether the tag is a Pair or a Triple, not what it holds.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_item_doctor_route -> {
                (v.tag as? Pair<DoctorModel, DoctorClinicModel>)?.run {
                    onDoctorItemClinicListener?.onDoctorItemClinicNavigateClick(
                        first, second
                    )
                } ?: return
            }

            R.id.vg_item_doctor_clinic_service_component -> {
                (v.tag as? Triple<DoctorModel, DoctorClinicModel, DoctorClinicServiceModel>)?.run {
                    onDoctorItemClinicListener?.onDoctorItemClinicServiceClick(
                        v, first, second, third
                    )
                } ?: return
            }

            R.id.vg_item_doctor_clinic_action_button_component -> {
                // The tag shape tells the two button setups apart. A Pair comes from the
                // no-services branch and a Triple from the service branches.
                when (v.tag) {
                    is Pair<*, *> -> {
                        (v.tag as? Pair<DoctorModel, DoctorClinicModel>)?.run {
                            onDoctorItemClinicListener?.onDoctorItemClinicAppointmentClick(
                                first, second
                            )
                        } ?: return
                    }

                    is Triple<*, *, *> -> {
                        (v.tag as? Triple<DoctorModel, DoctorClinicModel, DoctorClinicServiceModel>)?.run {
                            onDoctorItemClinicListener?.onDoctorItemClinicServiceAppointmentClick(
                                first, second, third
                            )
                        } ?: return
                    }
                }
            }

            R.id.txt_item_doctor_hours_error -> {
                (v.tag as? Pair<DoctorModel, DoctorClinicModel>)?.run {
                    // find is used here instead of first, so a selection that no longer matches
                    // any service simply returns rather than throwing.
                    val selectedServiceId = getSelectedService(this.second.id)
                    val currentService =
                        this.second.services.find { service -> service.id == selectedServiceId }
                            ?: return
                    onDoctorItemClinicListener?.onDoctorItemClinicTimeSlotRefreshClick(
                        this.first, this.second, currentService
                    )
                }
            }
        }
    }

    /**
     * The inflater is taken from the RecyclerView's context once the adapter is attached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutInflater = LayoutInflater.from(recyclerView.context)
    }

    /**
     * These are implemented by the host. Because the listener field is nullable, every click is
     * silently ignored when no listener was given.
     */
    interface OnDoctorItemClinicListener {

        /**
         * This is called when the route button is tapped, with the pair stored in that button's
         * tag.
         */
        fun onDoctorItemClinicNavigateClick(
            doctor: DoctorModel,
            clinic: DoctorClinicModel
        )

        /**
         * This is called only for clinics without services, whose appointment button has a Pair
         * tag.
         */
        fun onDoctorItemClinicAppointmentClick(
            doctor: DoctorModel,
            clinic: DoctorClinicModel
        )

        /**
         * This is called from the appointment button when it holds a Triple, either for an
         * integrated clinic with a next date or for a non-integrated clinic.
         */
        fun onDoctorItemClinicServiceAppointmentClick(
            doctor: DoctorModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel
        )

        /**
         * This receives the tapped service component view itself, together with the service the
         * row currently shows. It is never called when the clinic has a single service.
         */
        fun onDoctorItemClinicServiceClick(
            view: View,
            doctor: DoctorModel,
            clinic: DoctorClinicModel,
            currentService: DoctorClinicServiceModel
        )

        /**
         * This is called from the time-slot error text, with the service that is selected at the
         * moment of the tap.
         */
        fun onDoctorItemClinicTimeSlotRefreshClick(
            doctor: DoctorModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel
        )
    }

}
