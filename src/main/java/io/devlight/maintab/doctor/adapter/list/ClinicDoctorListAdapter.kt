/*
 * Binds a list of doctors into item views, each with a header (name, specialties, rating,
 * experience, feedback count, avatar) and, for one chosen clinic, a service selector, an optional
 * loyalty bonus row and either a time-slot grid or an appointment button. During binding, each
 * clickable view gets its model objects stored in its tag. The single onClick reads the tag back
 * by view id and forwards the event to OnClinicDoctorItemListener. The service chosen for each
 * doctor and clinic is kept in chosenServiceMap across rebinds, until setNewData is asked to clear
 * it. Strings and offsets are loaded in onAttachedToRecyclerView, so the adapter must be attached
 * before any row is bound.
 */
package io.devlight.maintab.doctor.adapter.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setOnClickListenerWithHapticFeedback
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.core.platform.widget.custom.ProgressWheel
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemMapClinicDoctorBinding
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorBaseModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorModel
import java.text.SimpleDateFormat
import kotlin.math.roundToInt

/**
 * List adapter whose rows are DoctorModel items. It also listens for clicks on its own row views
 * and on hour cells of the nested hour lists. The injected formatter turns the next appointment
 * date into text for the appointment button.
 */
internal class ClinicDoctorListAdapter(
    private val appointmentDateFormatter: SimpleDateFormat
) : SimpleBaseViewBindingAdapter<DoctorModel, ItemMapClinicDoctorBinding>(R.layout.item_map_clinic_doctor),
    View.OnClickListener,
    ClinicServiceHoursListAdapter.OnDoctorItemClinicServiceHourClickListener {

    /**
     * The setter triggers a full rebind only when the value actually changes. The bonus row is
     * shown only while this is true and the service bonus is above zero.
     */
    var isServiceLoyaltyBonusVisible: Boolean = false
        set(value) {
            val oldVal = field
            field = value
            if (oldVal != field) notifyDataSetChanged()
        }

    /**
     * A single pool shared by every nested hours RecyclerView, so hour cells can be reused between
     * doctor rows.
     */
    private val clinicHoursViewPool = RecyclerView.RecycledViewPool()

    /**
     * Kept so the exact decoration added on attach can be removed again on detach.
     */
    private var spaceItemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Pixel sizes read from dimension resources on attach. They stay 0 until then.
     */
    private var premiumLabelOffset: Int = 0
    private var appointmentButtonOffset: Int = 0

    private lateinit var layoutInflater: LayoutInflater

    /**
     * Format strings read on attach and used by convert. Binding before attach would hit
     * uninitialized lateinit properties.
     */
    private lateinit var formatPrice: String
    private lateinit var formatPriceStartsFrom: String
    private lateinit var freeOfChargePrice: String

    private lateinit var formatNextAppointment: String

    /**
     * A pair of doctor id and clinic id whose hours section shows a loading spinner. Null means no
     * row shows it. The pair is written only by setSpinnerForDoctorClinicServices.
     */
    private var doctorClinicServiceSpinner: Pair<Long, Long>? = null
    /**
     * Id of the single doctor whose header spinner spins. Null stops all header spinners.
     */
    private var doctorIdWithEnabledSpinner: Long? = null

    /**
     * Maps doctor id to a map from clinic id to the selected service id. Inner entries are created
     * lazily during binding and default to the clinic's first service.
     */
    private var chosenServiceMap: HashMap<Long, HashMap<Long, String>> = hashMapOf()

    /**
     * When this is null, every click and scroll event is silently dropped.
     */
    var onClinicDoctorItemListener: OnClinicDoctorItemListener? = null

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup, viewType: Int
    ) = BaseViewBindingHolder(ItemMapClinicDoctorBinding.inflate(mLayoutInflater, parent, false))

    override fun convert(helper: BaseViewBindingHolder<ItemMapClinicDoctorBinding>, item: DoctorModel) {
        helper.viewBinding.apply {
            root.tag = helper.layoutPosition
            // Both branches set visibility and margin explicitly, because recycled views keep the
            // state of the previous item. Premium rows push the content down by
            // premiumLabelOffset.
            if (item.isPremium) {
                vgLayoutPremiumLabel.root.visibility = View.VISIBLE
                vItemMapClinicDoctorPremiumLabelFix.visibility = View.VISIBLE
                vgItemMapClinicDoctorContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = premiumLabelOffset
                }
            } else {
                vgLayoutPremiumLabel.root.visibility = View.GONE
                vItemMapClinicDoctorPremiumLabelFix.visibility = View.GONE
                vgItemMapClinicDoctorContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = 0
                }
            }
            // The header tag is a Pair of binding and item. onClick reads only its second element
            // as the DoctorModel.
            vgItemDoctorHeaderComponent.root.run {
                tag = this@apply to item
                setOnClickListener(this@ClinicDoctorListAdapter)
            }
            vgItemDoctorHeaderComponent.txtItemDoctorName.text = item.fullName
            vgItemDoctorHeaderComponent.txtItemDoctorSpecialties.text = item.specialtiesFormatted
            vgItemDoctorHeaderComponent.txtItemDoctorCategory.setTextOrGone(item.category)
            vgItemDoctorHeaderComponent.txtItemDoctorDegree.setTextOrGone(item.degree)
            // A rating of zero or below becomes null, so setTextOrGone hides the rating view.
            vgItemDoctorHeaderComponent.txtItemDoctorRating.setTextOrGone(
                text = item.rating.takeIf { it > 0 }?.toFormattedString("#.#", 10.0)
            )
            // Stores the doctor id on the spinner itself, so refreshAllSpinners can match visible
            // rows without their models.
            vgItemDoctorHeaderComponent.pwItemDoctorSpinner.tag = item.id
            when (doctorIdWithEnabledSpinner) {
                item.id -> {
                    vgItemDoctorHeaderComponent.pwItemDoctorSpinner.visibility = View.VISIBLE
                    vgItemDoctorHeaderComponent.pwItemDoctorSpinner.spin()
                }
                else -> {
                    vgItemDoctorHeaderComponent.pwItemDoctorSpinner.visibility = View.GONE
                    vgItemDoctorHeaderComponent.pwItemDoctorSpinner.stopSpinning()
                }
            }
            // The avatar URL last requested for this image view is kept under R.id.image_tag. A
            // rebind with the same URL skips the request, which avoids reloading and crossfading
            // on every notifyDataSetChanged.
            vgItemDoctorHeaderComponent.imgItemDoctorAvatar.let { imgHolder ->
                val imgAvatarTagFromView = vgItemDoctorHeaderComponent.imgItemDoctorAvatar.getTag(R.id.image_tag)
                if (item.avatar == imgAvatarTagFromView as? String) return@let
                imgHolder.setTag(R.id.image_tag, item.avatar)
                imgHolder.context.imageLoader.enqueue(
                    ImageRequest.Builder(imgHolder.context)
                        .data(item.avatar)
                        .target(imgHolder)
                        .crossfade(true)
                        .build()
                )
            }
            // Experience and feedback are hidden independently. Their shared container is hidden
            // only when both counts are zero or below.
            val hasExperience = item.experience > 0
            val hasFeedback = item.feedbackCount > 0
            if (hasExperience) {
                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperience.visibility = View.VISIBLE
                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperienceDescription.visibility = View.VISIBLE
                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperience.text = item.experience.toString()
                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperienceDescription.text = root.resources
                    .getQuantityStringZeroCompat(R.plurals.plurals_year_of_experience, item.experience)
            } else {
                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperience.visibility = View.GONE
                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperienceDescription.visibility = View.GONE
            }
            if (hasFeedback) {
                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackCount.visibility = View.VISIBLE
                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackPlural.visibility = View.VISIBLE
                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackCount.text = item.feedbackCount.toString()
                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackPlural.text = root.resources
                    .getQuantityStringZeroCompat(R.plurals.plurals_feedback_no_arg, item.feedbackCount)
            } else {
                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackCount.visibility = View.GONE
                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackPlural.visibility = View.GONE
            }
            vgItemDoctorHeaderComponent.vgItemDoctorExperienceAndFeedback.visibility = if (hasExperience || hasFeedback) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The primary clinic is preferred, falling back to the first clinic. With no clinics,
            // the service, bonus, hours and button views are hidden and the rest of the binding
            // is skipped.
            val clinic = item.clinics.firstOrNull { it.isPrimary } ?: item.clinics.firstOrNull() ?: run {
                vgItemDoctorClinicServiceComponent.root.visibility = View.GONE
                vgItemDoctorClinicServiceBonusComponent.root.visibility = View.GONE
                vgItemDoctorClinicHoursComponent.root.visibility = View.GONE
                vgItemDoctorClinicActionButtonComponent.root.visibility = View.GONE
                return@apply
            }
            if (clinic.services.isNotEmpty()) run {
                // The first bind for a doctor and clinic records the first service's id, so later
                // binds and the refresh click resolve the same service.
                val selectedServiceId = chosenServiceMap
                    .getOrPut(item.id, ::hashMapOf)
                    .getOrPut(clinic.id) { clinic.services.first().id }
                // If the stored id no longer exists in clinic.services, the first service is used
                // and stored instead.
                val serviceModel = clinic.services.firstOrNull { it.id == selectedServiceId }
                    ?: clinic.services.first().also { chosenServiceMap.getValue(item.id)[clinic.id] = it.id }

                // With exactly one service there is nothing to choose. The service row gets no
                // click listener and no dropdown icon.
                val hasSingleClinicService = clinic.services.size == 1
                val itemHasTimeSlots = serviceModel.timeSlots.isNotEmpty()
                // True only when the stored spinner pair matches both this doctor and this clinic.
                // For example, pair (7, 3) enables the spinner for doctor 7 at clinic 3, but not
                // for doctor 7 at clinic 4.
                val isSpinnerForService = doctorClinicServiceSpinner
                    ?.takeIf {
                        it.first == item.id && it.second == clinic.id
                    } != null

                vgItemDoctorClinicServiceComponent.txtItemDoctorClinicServiceName.text = serviceModel.name
                vgItemDoctorClinicServiceComponent.txtItemDoctorClinicServicePrice.text = serviceModel.getPriceFormatted(
                    context = root.context,
                    formatPrice = formatPrice,
                    formatPriceStartsFrom = formatPriceStartsFrom,
                    freeOfChargePrice = freeOfChargePrice
                )
                vgItemDoctorClinicServiceComponent.root.run {
                    visibility = View.VISIBLE
                    // The Triple of doctor, clinic and service lets onClick open the service
                    // chooser with the currently shown service.
                    tag = Triple(item, clinic, serviceModel)
                    // takeIf yields null for a single service, which also clears any listener left
                    // on a recycled view.
                    setOnClickListener(this@ClinicDoctorListAdapter.takeIf { !hasSingleClinicService })
                }
                vgItemDoctorClinicServiceComponent.txtItemDoctorClinicServicePrice.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    if (hasSingleClinicService) 0 else R.drawable.ic_dropdown,
                    0
                )
                // The bonus is divided by 100.0 before formatting. A bonus of 1250, for example,
                // is shown as an amount of 12.5 inside formatPrice.
                if (isServiceLoyaltyBonusVisible && serviceModel.bonus > 0L) {
                    vgItemDoctorClinicServiceBonusComponent.root.visibility = View.VISIBLE
                    vgItemDoctorClinicServiceBonusComponent.txtDoctorClinicServiceBonusValue.text = formatPrice.format(
                        serviceModel.bonus.toFormattedString(division = 100.0)
                    )
                } else {
                    vgItemDoctorClinicServiceBonusComponent.root.visibility = View.GONE
                }
                // The error text keeps a Pair of doctor and clinic so a tap can request reloading
                // that service's time slots.
                vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.tag = item to clinic
                vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.setOnClickListenerWithHapticFeedback(this@ClinicDoctorListAdapter)
                // The hours section replaces the appointment button when slots exist, when they
                // are loading for this clinic, or when loading failed.
                if (itemHasTimeSlots || isSpinnerForService || serviceModel.isTimeSlotsLoadingFailed) {
                    vgItemDoctorClinicHoursComponent.root.visibility = View.VISIBLE
                    vgItemDoctorClinicActionButtonComponent.root.visibility = View.GONE
                    // A new hours adapter is built on every bind from the current doctor, clinic
                    // and service, and hour clicks come back through this adapter.
                    vgItemDoctorClinicHoursComponent.rvItemDoctorHours.setRecycledViewPool(clinicHoursViewPool)
                    vgItemDoctorClinicHoursComponent.rvItemDoctorHours.adapter = ClinicServiceHoursListAdapter(
                        doctor = item, clinic = clinic, service = serviceModel
                    ).apply {
                        onDoctorItemClinicServiceHourClick = this@ClinicDoctorListAdapter
                    }
                    // The spinner takes priority over the error, and the error takes priority over
                    // the slot list. Each branch sets all three views, because the row may be
                    // recycled.
                    if (isSpinnerForService) {
                        vgItemDoctorClinicHoursComponent.rvItemDoctorHours.visibility = View.GONE
                        vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.visibility = View.VISIBLE
                        vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.spin()
                        vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.visibility = View.GONE
                    } else if (serviceModel.isTimeSlotsLoadingFailed) {
                        vgItemDoctorClinicHoursComponent.rvItemDoctorHours.visibility = View.GONE
                        vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.visibility = View.GONE
                        vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.stopSpinning()
                        vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.visibility = View.VISIBLE
                    } else {
                        vgItemDoctorClinicHoursComponent.rvItemDoctorHours.visibility = View.VISIBLE
                        vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.visibility = View.GONE
                        vgItemDoctorClinicHoursComponent.pwItemDoctorHoursSpinner.stopSpinning()
                        vgItemDoctorClinicHoursComponent.txtItemDoctorHoursError.visibility = View.GONE
                    }
                } else {
                    vgItemDoctorClinicHoursComponent.root.visibility = View.GONE
                    vgItemDoctorClinicActionButtonComponent.root.visibility = View.VISIBLE
                    vgItemDoctorClinicActionButtonComponent.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = appointmentButtonOffset
                    }
                    // For integrated clinics, the button shows the next available date. If there
                    // is no date, the button is disabled and its listener is cleared, so taps do
                    // nothing.
                    if (clinic.isIntegrated) {
                        val nextAvailableAppointment = serviceModel.nextAppointmentUtcDate
                        // The date is formatted with appointmentDateFormatter and then placed into
                        // the next-appointment format string.
                        val nextAvailableAppointmentFormatted = nextAvailableAppointment
                            ?.let { formatNextAppointment.format(appointmentDateFormatter.format(it)) }
                        when {
                            nextAvailableAppointmentFormatted == null -> {
                                vgItemDoctorClinicActionButtonComponent.root.isEnabled = false
                                vgItemDoctorClinicActionButtonComponent.root.setText(R.string.doctor_not_accepting_soon, false)
                                vgItemDoctorClinicActionButtonComponent.root.setOnClickListener(null)
                            }
                            else -> {
                                vgItemDoctorClinicActionButtonComponent.root.tag = Triple(item, clinic, serviceModel)
                                vgItemDoctorClinicActionButtonComponent.root.isEnabled = true
                                vgItemDoctorClinicActionButtonComponent.root.setText(nextAvailableAppointmentFormatted, false)
                                vgItemDoctorClinicActionButtonComponent.root.setOnClickListener(this@ClinicDoctorListAdapter)
                            }
                        }
                    } else {
                        // For non-integrated clinics, the button always offers a generic
                        // appointment with the selected service attached.
                        vgItemDoctorClinicActionButtonComponent.root.isEnabled = true
                        vgItemDoctorClinicActionButtonComponent.root.setText(R.string.doctor_make_an_appointment, false)
                        vgItemDoctorClinicActionButtonComponent.root.tag = Triple(item, clinic, serviceModel)
                        vgItemDoctorClinicActionButtonComponent.root.setOnClickListener(this@ClinicDoctorListAdapter)
                    }
                }
            } else {
                // With no services, the button's tag is only a Pair of doctor and clinic. onClick
                // tells this case apart from the Triple case by tag type.
                vgItemDoctorClinicHoursComponent.root.visibility = View.GONE
                vgItemDoctorClinicServiceComponent.root.visibility = View.GONE
                vgItemDoctorClinicActionButtonComponent.root.visibility = View.VISIBLE
                vgItemDoctorClinicActionButtonComponent.root.isEnabled = true
                vgItemDoctorClinicActionButtonComponent.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = 0
                }
                vgItemDoctorClinicActionButtonComponent.root.setText(R.string.doctor_make_an_appointment, false)
                vgItemDoctorClinicActionButtonComponent.root.tag = item to clinic
                vgItemDoctorClinicActionButtonComponent.root.setOnClickListener(this@ClinicDoctorListAdapter)
            }
        }
    }

    /**
     * Forwards an hour click from a nested adapter. The cast holds because every nested adapter is
     * built with a row's DoctorModel.
     */
    override fun onDoctorItemClinicServiceHourClick(
        doctor: DoctorBaseModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel,
        timeSlot: TimeSlotModel
    ) {
        onClinicDoctorItemListener?.onClinicDoctorItemClinicServiceHourClick(
            doctor as DoctorModel, clinic, service, timeSlot
        )
    }

    /**
     * Dispatches by view id. When a tag is absent or has an unexpected type, the click is dropped
     * without a callback.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_item_doctor_header_component -> {
                (v?.tag as? Pair<*, *> ?: return).apply {
                    onClinicDoctorItemListener?.onClinicDoctorItemClick(data = second as DoctorModel)
                    return
                }
            }
            R.id.btn_item_doctor_route -> {
                // Expects the clinic itself as the tag of the route button.
                val clinic = (v?.tag as? DoctorClinicModel ?: return)
                onClinicDoctorItemListener?.onClinicDoctorItemClinicNavigateClick(clinic)
            }
            R.id.vg_item_doctor_clinic_service_component -> {
                (v?.tag as? Triple<*, *, *> ?: return).apply {
                    onClinicDoctorItemListener?.onClinicDoctorItemClinicServiceClick(
                        view = v!!, doctor = first as DoctorModel,
                        clinic = second as DoctorClinicModel, currentService = third as DoctorClinicServiceModel
                    )
                    return
                }
            }
            R.id.vg_item_doctor_clinic_action_button_component -> {
                // A Pair tag means a clinic without services, so a plain appointment is requested.
                // A Triple tag carries the selected service as well.
                if (v?.tag is Pair<*, *>) {
                    (v?.tag as Pair<*, *>).apply {
                        onClinicDoctorItemListener?.onClinicDoctorItemClinicAppointmentClick(
                            doctor = first as DoctorModel, clinic = second as DoctorClinicModel
                        )
                        return
                    }
                } else if (v?.tag is Triple<*, *, *>) {
                    (v?.tag as Triple<*, *, *>).apply {
                        onClinicDoctorItemListener?.onClinicDoctorItemClinicServiceAppointmentClick(
                            doctor = first as DoctorModel, clinic = second as DoctorClinicModel,
                            service = third as DoctorClinicServiceModel
                        )
                        return
                    }
                }
            }
            R.id.txt_item_doctor_hours_error -> {
                val data = (v?.tag as? Pair<*, *> ?: return)
                val doctor = data.first as DoctorModel
                val clinic = data.second as DoctorClinicModel
                // Resolves the service the same way convert does. The tag is set only when the
                // clinic has services, so first() has an element. If the stored id no longer
                // matches any service, no refresh is requested.
                val selectedServiceId = chosenServiceMap
                    .getOrPut(doctor.id, ::hashMapOf)
                    .getOrPut(clinic.id) { clinic.services.first().id }
                val serviceModel = clinic.services.firstOrNull { it.id == selectedServiceId } ?: return
                onClinicDoctorItemListener?.onClinicDoctorItemClinicTimeSlotRefreshClick(
                    doctor = doctor, clinic = clinic, service = serviceModel
                )
            }
        }
    }

    /**
     * Passing true forgets every selected service before new data is set, so each row falls back
     * to its clinic's first service.
     */
    fun setNewData(data: List<DoctorModel>?, clearSelectedServices: Boolean = false) {
        if (clearSelectedServices) chosenServiceMap.clear()
        super.setNewData(data)
    }

    /**
     * Set [doctorId] + [clinicId] combination to enable interaction with loading spinner
     * for all of ClinicServices data inside item with [Clinic.getId()]
     * specified by [clinicId] argument.
     *
     * To clear interaction pass in [doctorId] and [clinicId] null value.
     */
    fun setSpinnerForDoctorClinicServices(doctorId: Long? = null, clinicId: Long? = null) {
        // A pair is stored only when both ids are non-null. For example, (5, null) or (null, 3)
        // both clear the spinner. Any change triggers a full rebind.
        doctorClinicServiceSpinner = doctorId.takeIf { clinicId != null }?.let {
            it to clinicId!!
        }
        notifyDataSetChanged()
    }

    /**
     * Updates header spinners in place instead of rebinding, so rows are not redrawn just to
     * toggle a spinner.
     */
    fun setSpinnerForDoctor(doctorId: Long? = null) {
        doctorIdWithEnabledSpinner = doctorId
        refreshAllSpinners()
    }

    /**
     * Only views currently attached as children are updated. Rows bound later read
     * doctorIdWithEnabledSpinner in convert. The tag cast relies on convert having stored the
     * doctor id.
     */
    private fun refreshAllSpinners() {
        recyclerViewInstance?.takeIf { it.childCount > 0 }?.let {
            for (i in 0 until it.childCount) {
                it.getChildAt(i).findViewById<ProgressWheel?>(R.id.pw_item_doctor_spinner)?.apply {
                    val doctorId = tag as Long
                    if (doctorId == doctorIdWithEnabledSpinner) {
                        visibility = View.VISIBLE
                        spin()
                    } else {
                        visibility = View.GONE
                        stopSpinning()
                    }
                }
            }
        }
    }

    /**
     * Ignores doctor ids that are not in the current data. Otherwise it stores the choice and
     * rebinds, so the row shows the new service, price and hours.
     */
    fun setSelectedService(doctorId: Long, clinicId: Long, serviceId: String) {
        val indexOfDoc = data.indexOfFirst { it.id == doctorId }
        if (indexOfDoc < 0) return
        chosenServiceMap.getOrPut(doctorId, ::hashMapOf)[clinicId] = serviceId
        notifyDataSetChanged()
    }

    /**
     * Loads everything that convert reads from resources, and registers the bottom-of-list scroll
     * listener and the spacing decoration that leaves extra space after the last item.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutInflater = LayoutInflater.from(recyclerView.context)
        appointmentButtonOffset = recyclerView.resources.getDimension(R.dimen.offset_16).roundToInt()
        premiumLabelOffset = recyclerView.resources.getDimension(R.dimen.offset_4).roundToInt()
        formatPrice = recyclerView.resources.getString(R.string.format_app_service_price)
        formatPriceStartsFrom = recyclerView.resources.getString(R.string.format_app_service_price_starts_from)
        freeOfChargePrice = recyclerView.resources.getString(R.string.doctor_free_of_charge)
        formatNextAppointment = recyclerView.resources.getString(R.string.format_doctor_next_available_appointment)
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                lastItemEndSpace = recyclerView.context.resources.getDimension(R.dimen.offset_16).roundToInt()
            ).also { spaceItemDecoration = it }
        )
        recyclerView.addOnScrollListener(onScrollChangeListener)
    }

    /**
     * Undoes exactly what attach added, so reattaching does not stack duplicate listeners or
     * decorations.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(onScrollChangeListener)
        spaceItemDecoration?.let { recyclerView.removeItemDecoration(it) }
        spaceItemDecoration = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Reports reaching the bottom whenever a scroll callback finds that the list cannot scroll
     * further down and is not empty. Repeated callbacks at the bottom each notify the listener
     * again.
     */
    private val onScrollChangeListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!recyclerView.canScrollVertically(1) && (recyclerView.adapter?.itemCount ?: 0) > 0) {
                onClinicDoctorItemListener?.onClinicDoctorListScrolledToBottom()
            }
        }
    }

    /**
     * Receives every user action from the rows. Each callback gets the models that were stored in
     * the tapped view's tag.
     */
    interface OnClinicDoctorItemListener {
        fun onClinicDoctorItemClick(data: DoctorModel)
        fun onClinicDoctorItemClinicServiceHourClick(
            doctor: DoctorModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel,
            timeSlot: TimeSlotModel
        )

        fun onClinicDoctorItemClinicAppointmentClick(doctor: DoctorModel, clinic: DoctorClinicModel)
        fun onClinicDoctorItemClinicServiceAppointmentClick(
            doctor: DoctorModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel
        )

        fun onClinicDoctorItemClinicServiceClick(
            view: View, doctor: DoctorModel, clinic: DoctorClinicModel, currentService: DoctorClinicServiceModel
        )

        fun onClinicDoctorItemClinicTimeSlotRefreshClick(
            doctor: DoctorModel, clinic: DoctorClinicModel, service: DoctorClinicServiceModel
        )

        fun onClinicDoctorItemClinicNavigateClick(clinic: DoctorClinicModel)
        /**
         * The default does nothing, so implementers need not handle end-of-list events.
         */
        fun onClinicDoctorListScrolledToBottom() = Unit
    }
}
