/*
 * Binds one clinic row of a doctor detail list: clinic name, address, a route button and,
 * depending on the clinic's services, a service picker with price and optional bonus, a horizontal
 * list of appointment hours (or its spinner and error states), or an appointment button. convert
 * stores the models each clickable view needs in that view's tag, and onClick reads the tag back
 * and forwards it to OnDoctorDetailClinicItemClickListener. State shared by all rows lives on the
 * provider: the chosen service per clinic, the doctor/clinic pair whose hours are loading, the
 * bonus flag and doctor. initialize and doctor must be set before the first convert, because
 * convert reads those lateinit fields.
 */
package io.devlight.maintab.doctor.adapter.list.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setOnClickListenerWithHapticFeedback
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemDoctorDetailClinicBinding
import io.devlight.maintab.doctor.adapter.list.ClinicServiceHoursListAdapter
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorBaseModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorDetailModel
import java.text.SimpleDateFormat
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * One instance serves every clinic row, so the fields below hold per-list state rather than
 * per-row state; per-row data travels through view tags.
 */
class DoctorDetailClinicItemProvider(
    @Tag(tag = "DATE_FORMAT")
    private val appointmentDateFormatter: SimpleDateFormat,
) : ViewBindingBaseItemProvider<DoctorClinicModel, ItemDoctorDetailClinicBinding>(),
    View.OnClickListener,
    ClinicServiceHoursListAdapter.OnDoctorItemClinicServiceHourClickListener {

    override fun viewType(): Int = DOCTOR_DETAIL_CLINIC

    override fun layout(): Int = R.layout.item_doctor_detail_clinic

    /**
     * Only stores the flag; rows change only when convert runs again and reads it.
     */
    var isServiceLoyaltyBonusVisible = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
        }

    lateinit var doctor: DoctorDetailModel
    var onDoctorDetailClinicItemClickListener: OnDoctorDetailClinicItemClickListener? = null

    /**
     * Doctor id and clinic id whose hours are loading; null means no row shows the spinner. Only
     * one pair can be loading at a time.
     */
    private var doctorClinicServiceSpinner: Pair<Long, Long>? = null
    private lateinit var context: Context

    private lateinit var formatPrice: String
    private lateinit var formatNextAppointment: String
    private lateinit var formatPriceStartsFrom: String
    private lateinit var freeOfChargePrice: String

    /**
     * Shared by the hours list of every row, so nested lists reuse each other's hour holders.
     */
    private val clinicHoursViewPool = RecyclerView.RecycledViewPool()
    /**
     * Top margin in pixels for the appointment button when a service exists but no hours list is
     * shown.
     */
    private var appointmentButtonOffset: Int = 0
    /**
     * Clinic id to chosen service id; it outlives rebinds and is read again by onClick for the
     * retry action.
     */
    var chosenServiceMap = hashMapOf<Long, String>()

    /**
     * Must run before any bind: convert reads every lateinit field set here.
     */
    fun initialize(context: Context) {
        this.context = context
        formatPrice = context.resources.getString(R.string.format_app_service_price)
        formatPriceStartsFrom = context.resources.getString(R.string.format_app_service_price_starts_from)
        freeOfChargePrice = context.resources.getString(R.string.doctor_free_of_charge)
        formatNextAppointment = context.resources.getString(R.string.format_doctor_next_available_appointment)
        appointmentButtonOffset = context.resources.getDimension(R.dimen.offset_16).roundToInt()
    }

    /**
     * Every branch sets visibility, tags and listeners on all sections it touches, because
     * recycled holders still carry the state of the previous clinic.
     */
    override fun convert(helper: BaseViewBindingHolder<ItemDoctorDetailClinicBinding>, clinic: DoctorClinicModel, position: Int) {
        helper.viewBinding.vgItemDoctorClinic.apply {
            txtItemDoctorClinic.setText(clinic.name)
            cacgDoctorListClinicData.setAddressData(clinic.clinicAddressDataList)

            btnItemDoctorRoute.setTag(clinic)
            this@DoctorDetailClinicItemProvider.setClickListenerTo(btnItemDoctorRoute)
            dividerItemDoctor.isVisible = false

            if (clinic.services.isNotEmpty()) {
                // The first service becomes the default and is stored, so the choice survives
                // rebinds. A stored id that is no longer among clinic.services falls back to the
                // first service, which is then stored.
                val chosenServiceId = chosenServiceMap.getOrPut(clinic.id) { clinic.services.first().id }
                val currentService = clinic.services.firstOrNull { it.id == chosenServiceId }
                    ?: clinic.services.first().also { chosenServiceMap[clinic.id] = it.id }
                val hasSingleService = clinic.services.size == 1
                val hasAppointmentSlots = currentService.timeSlots.isNotEmpty()
                // Spinner only for the exact pair, e.g. a pair of doctor 7 and clinic 3 makes
                // clinic 3 load under doctor 7 only; a null pair gives false.
                val isClinicLoading = doctorClinicServiceSpinner?.run {
                    first == doctor.id && second == clinic.id
                } ?: false

                vgItemDoctorClinicServiceComponent.apply {
                    this.root.isVisible = true
                    // Read back by onClick to report which service the picker opened from.
                    this.root.setTag(Triple(doctor, clinic, currentService))
                    // With one service there is nothing to pick, so the click is removed and the
                    // dropdown icon below is omitted.
                    if (hasSingleService) {
                        this.root.setOnClickListener(null)
                    } else {
                        this@DoctorDetailClinicItemProvider.setClickListenerTo(this.root)
                    }

                    txtItemDoctorClinicServiceName.setText(currentService.name)

                    txtItemDoctorClinicServicePrice.setText(
                        currentService.getPriceFormatted(
                            context, formatPrice, formatPriceStartsFrom, freeOfChargePrice
                        )
                    )
                    txtItemDoctorClinicServicePrice.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (hasSingleService) 0 else R.drawable.ic_dropdown,
                        0
                    )
                }

                // Shown only when the flag is on and the bonus is positive; a bonus of 0 hides the
                // section even with the flag on. The value is formatted with a divisor of 100.0
                // into the price format.
                if (isServiceLoyaltyBonusVisible && currentService.bonus > 0L) {
                    vgItemDoctorClinicServiceBonusComponent.apply {
                        this.root.isVisible = true
                        txtDoctorClinicServiceBonusValue.text = String.format(
                            formatPrice,
                            currentService.bonus.toFormattedString(division = 100.0)
                        )
                    }
                } else {
                    vgItemDoctorClinicServiceBonusComponent.root.isVisible = false
                }

                vgItemDoctorClinicHoursComponent.apply {
                    // Only a doctor/clinic pair is stored; onClick resolves the service again from
                    // chosenServiceMap at click time.
                    txtItemDoctorHoursError.setTag(doctor to clinic)
                    txtItemDoctorHoursError.setOnClickListenerWithHapticFeedback(this@DoctorDetailClinicItemProvider)
                }
                // The hours section replaces the action button whenever there are slots, a load in
                // progress or a failed load; otherwise the button is shown.
                if (hasAppointmentSlots || isClinicLoading || currentService.isTimeSlotsLoadingFailed) {
                    vgItemDoctorClinicHoursComponent.root.isVisible = true
                    vgItemDoctorClinicActionButtonComponent.root.isVisible = false

                    vgItemDoctorClinicHoursComponent.apply {
                        rvItemDoctorHours.setRecycledViewPool(clinicHoursViewPool)
                        // A new adapter per bind, built for the current service and reporting hour
                        // clicks back to this provider.
                        rvItemDoctorHours.adapter = ClinicServiceHoursListAdapter(
                            doctor,
                            clinic,
                            currentService
                        ).apply {
                            onDoctorItemClinicServiceHourClick = this@DoctorDetailClinicItemProvider
                        }
                        // One listener instance is shared by every row; removing it first keeps a
                        // rebound holder from registering it twice.
                        vgItemDoctorClinicHoursComponent.rvItemDoctorHours.removeOnItemTouchListener(
                            itemTouchListener
                        )
                        vgItemDoctorClinicHoursComponent.rvItemDoctorHours.addOnItemTouchListener(
                            itemTouchListener
                        )

                        // Loading wins over failure and failure wins over the list, so a retry
                        // with an old failure flag shows the spinner.
                        if (isClinicLoading) {
                            rvItemDoctorHours.isVisible = false
                            pwItemDoctorHoursSpinner.isVisible = true
                            pwItemDoctorHoursSpinner.spin()
                            vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.isVisible = false
                        } else {
                            if (currentService.isTimeSlotsLoadingFailed) {
                                rvItemDoctorHours.isVisible = false
                                pwItemDoctorHoursSpinner.isVisible = false
                                pwItemDoctorHoursSpinner.stopSpinning()
                                vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.isVisible = true
                            } else {
                                rvItemDoctorHours.isVisible = true
                                pwItemDoctorHoursSpinner.isVisible = false
                                pwItemDoctorHoursSpinner.stopSpinning()
                                vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.isVisible = false
                            }
                        }
                    }
                } else {
                    vgItemDoctorClinicHoursComponent.root.isVisible = false
                    vgItemDoctorClinicActionButtonComponent.apply {
                        this.root.isVisible = true
                        // Reset on every bind, since the no-services branch sets this margin to 0
                        // on the same recycled view.
                        this.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = appointmentButtonOffset
                        }
                        // A non-integrated clinic always offers the generic appointment action,
                        // tagged with the service.
                        if (!clinic.isIntegrated) {
                            this.root.isEnabled = true
                            this.root.setText(R.string.doctor_make_an_appointment, false)
                            this.root.tag = Triple(doctor, clinic, currentService)
                            this@DoctorDetailClinicItemProvider.setClickListenerTo(this.root)
                        } else {
                            // For integrated clinics the button shows the next free date; without
                            // one it is disabled and its click removed.
                            val nextAppointmentDate = currentService.nextAppointmentUtcDate?.run {
                                String.format(formatNextAppointment, appointmentDateFormatter.format(this))
                            }
                            if (nextAppointmentDate == null) {
                                this.root.isEnabled = false
                                this.root.setText(R.string.doctor_not_accepting_soon, false)
                                this.root.setOnClickListener(null)
                            } else {
                                this.root.tag = Triple(doctor, clinic, currentService)
                                this.root.isEnabled = true
                                this.root.setText(nextAppointmentDate, false)
                                this@DoctorDetailClinicItemProvider.setClickListenerTo(this.root)
                            }
                        }
                    }
                }
            } else {
                // No services: only the generic appointment button remains, tagged with a Pair so
                // onClick routes it to the call that takes no service.
                vgItemDoctorClinicHoursComponent.root.isVisible = false
                vgItemDoctorClinicServiceComponent.root.isVisible = false
                vgItemDoctorClinicServiceBonusComponent.root.isVisible = false
                vgItemDoctorClinicActionButtonComponent.apply {
                    this.root.isVisible = true
                    this.root.isEnabled = true
                    this.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = 0
                    }
                    this.root.setText(R.string.doctor_make_an_appointment, false)
                    this.root.tag = doctor to clinic
                    this@DoctorDetailClinicItemProvider.setClickListenerTo(this.root)
                }
            }
        }
    }

    /**
     * Both ids must be non-null to mark a row as loading; a missing id, including the defaults,
     * clears the pair. onSuccess is always called afterwards.
     */
    fun setSpinnerForDoctorClinicServices(
        doctorId: Long? = null,
        clinicId: Long? = null,
        onSuccess: () -> Unit = {},
    ) {
        doctorClinicServiceSpinner = doctorId?.let { dId ->
            clinicId?.let { dId to it }
        }
        onSuccess()
    }

    /**
     * Ignored, without calling onSuccess, when no item in mData has this clinic id.
     */
    fun setSelectedService(
        clinicId: Long,
        serviceId: String,
        onSuccess: () -> Unit = {},
    ) {
        if (mData.indexOfFirst { it.id == clinicId } < 0) return
        chosenServiceMap[clinicId] = serviceId
        onSuccess()
    }

    /**
     * Dispatch is by view id, and the tag's type decides which callback applies; an unexpected tag
     * type on the first two cases returns without a callback.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_item_doctor_route -> {
                (v.tag as? DoctorClinicModel ?: return).let {
                    onDoctorDetailClinicItemClickListener?.onDoctorDetailClinicItemNavigateClick(it)
                }
            }

            R.id.vg_item_doctor_clinic_service_component -> {
                (v.tag as? Triple<*, *, *> ?: return).let {
                    onDoctorDetailClinicItemClickListener?.onDoctorDetailClinicItemServiceClick(
                        view = v,
                        doctor = it.first as DoctorDetailModel,
                        clinic = it.second as DoctorClinicModel,
                        currentService = it.third as DoctorClinicServiceModel,
                    )
                }
            }

            R.id.vg_item_doctor_clinic_action_button_component -> {
                // Pair comes from the no-services branch, Triple from the service branches, so the
                // tag type picks the appointment callback.
                if (v.tag is Pair<*, *>) {
                    (v.tag as Pair<*, *>).let {
                        onDoctorDetailClinicItemClickListener?.onDoctorDetailClinicItemAppointmentClick(
                            it.first as DoctorDetailModel,
                            it.second as DoctorClinicModel
                        )
                    }
                } else if (v.tag is Triple<*, *, *>) {
                    (v.tag as Triple<*, *, *>).let {
                        onDoctorDetailClinicItemClickListener?.onDoctorDetailClinicItemServiceAppointmentClick(
                            it.first as DoctorDetailModel,
                            it.second as DoctorClinicModel,
                            it.third as DoctorClinicServiceModel,
                        )
                    }
                }
            }

            R.id.txt_item_doctor_hours_error -> {
                val pair = (v.tag as? Pair<*, *> ?: return)
                val doctor = pair.first as DoctorDetailModel
                val clinic = pair.second as DoctorClinicModel
                // The error text is wired only in the branch where services exist, so first() has
                // a service when the map has no entry yet.
                val chosenServiceId = chosenServiceMap.getOrPut(clinic.id) { clinic.services.first().id }
                // A stored id no longer among the services ends the click without a callback.
                val currentService = clinic.services.firstOrNull { it.id == chosenServiceId } ?: return
                onDoctorDetailClinicItemClickListener?.onDoctorDetailClinicItemTimeSlotRefreshClick(
                    doctor,
                    clinic,
                    currentService
                )
            }
        }
    }

    /**
     * The cast holds for adapters built in convert, which always receive doctor, a
     * DoctorDetailModel.
     */
    override fun onDoctorItemClinicServiceHourClick(
        doctor: DoctorBaseModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel,
        timeSlot: TimeSlotModel,
    ) {
        onDoctorDetailClinicItemClickListener?.onDoctorDetailClinicItemServiceHourClick(
            doctor as DoctorDetailModel,
            clinic,
            service,
            timeSlot
        )
    }

    /**
     * Inflated without attaching; parent only supplies layout params.
     */
    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): BaseViewBindingHolder<ItemDoctorDetailClinicBinding> {
        return BaseViewBindingHolder(
            ItemDoctorDetailClinicBinding.inflate(
                layoutInflater,
                parent,
                false,
            )
        )
    }

    /**
     * Lazy because it reads the provider's context on creation, which happens on the first bind
     * with an hours list.
     */
    private val itemTouchListener: ScrollLockTouchListener by lazy {
        ScrollLockTouchListener(this)
    }

    // Keeps the parent from intercepting touches until the gesture direction is known,
    // then lets it scroll only for vertical gestures.
    private class ScrollLockTouchListener(
        provider: DoctorDetailClinicItemProvider,
    ) : RecyclerView.OnItemTouchListener {

        /**
         * Distance in pixels a touch must travel before it counts as a drag, from the provider's
         * context.
         */
        private val touchSlop = ViewConfiguration.get(provider.mContext).scaledTouchSlop

        /**
         * True once the direction of the current gesture has been decided; reset on up or cancel
         * so the next gesture decides again.
         */
        private var isScrollingLockHandled: Boolean = false

        private var startX: Float = 0F
        private var startY: Float = 0F

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            return when (e.actionMasked) {
                // Blocks the parent at once so it cannot steal the gesture before its direction is
                // known.
                MotionEvent.ACTION_DOWN -> {
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                    startX = e.x
                    startY = e.y
                    return false
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isScrollingLockHandled) {
                        return false
                    }
                    val dX = abs(e.x - startX)
                    val dY = abs(e.y - startY)
                    val maxDiff = max(dX, dY)
                    // E.g. with a slop of 8: dX 12, dY 3 keeps the parent blocked for a horizontal
                    // swipe; dX 2, dY 10 releases it so the outer list scrolls. Equal distances
                    // count as horizontal.
                    return if (maxDiff > touchSlop) {
                        rv.parent.requestDisallowInterceptTouchEvent(dX >= dY)
                        isScrollingLockHandled = true
                        // Never consumes the event; it only steers the parent's interception.
                        false
                    } else {
                        false
                    }
                }

                // Gives interception back to the parent at gesture end.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isScrollingLockHandled = false
                    rv.parent.requestDisallowInterceptTouchEvent(false)
                    false
                }

                else -> return false
            }
        }

        /**
         * Empty because onInterceptTouchEvent never returns true, so no events are routed here.
         */
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    /**
     * Callbacks for all user actions in a clinic row; onClick and the hour adapter call them only
     * when a listener is set.
     */
    interface OnDoctorDetailClinicItemClickListener {
        fun onDoctorDetailClinicItemNavigateClick(clinic: DoctorClinicModel)
        fun onDoctorDetailClinicItemServiceAppointmentClick(
            doctor: DoctorDetailModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel,
        )

        fun onDoctorDetailClinicItemAppointmentClick(doctor: DoctorDetailModel, clinic: DoctorClinicModel)
        fun onDoctorDetailClinicItemTimeSlotRefreshClick(
            doctor: DoctorDetailModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel,
        )

        fun onDoctorDetailClinicItemServiceHourClick(
            doctor: DoctorDetailModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel,
            timeSlot: TimeSlotModel,
        )

        fun onDoctorDetailClinicItemServiceClick(
            view: View,
            doctor: DoctorDetailModel,
            clinic: DoctorClinicModel,
            currentService: DoctorClinicServiceModel,
        )
    }

    companion object {
        /**
         * Hash of the class object, so the view type is unique per class within a process run but
         * not a fixed constant.
         */
        val DOCTOR_DETAIL_CLINIC: Int = DoctorDetailClinicItemProvider::class.hashCode()
    }
}
