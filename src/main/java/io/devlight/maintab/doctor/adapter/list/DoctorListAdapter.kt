/*
 * Binds a scrolling list of doctor cards, each showing a header, one primary clinic with its
 * selected service, and an expandable list of the doctor's other clinics. The adapter keeps
 * per-doctor state in maps keyed by doctor id: the chosen service per clinic and whether the
 * clinics list is expanded. Every bind reads those maps back, so a recycled row shows the same
 * state again. Clickable views carry a Pair or Triple of models in their tag, and onClick turns
 * that tag back into the matching OnDoctorItemListener call. Nested clinic and hours adapters
 * report back through this class, which forwards their events to the same listener.
 * onAttachedToRecyclerView must run before any bind, because it fills the lateinit strings and
 * offsets that convert reads.
 */
package io.devlight.maintab.doctor.adapter.list

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import coil.Coil
import coil.request.ImageRequest
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setOnClickListenerWithHapticFeedback
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.showDisplayChildIfNeeded
import io.devlight.core.platform.extension.tryBeginDelayedTransition
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.core.platform.widget.custom.ProgressWheel
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemDoctorBinding
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorBaseModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorModel
import java.text.SimpleDateFormat
import kotlin.math.roundToInt

/**
 * Serves as the list adapter and also as the click, checked-change and nested-adapter listener for
 * every row, so all row events pass through one instance.
 */
class DoctorListAdapter(
    private val appointmentDateFormatter: SimpleDateFormat
) : SimpleBaseViewBindingAdapter<DoctorModel, ItemDoctorBinding>(
    R.layout.item_doctor
), View.OnClickListener,
    ClinicServiceHoursListAdapter.OnDoctorItemClinicServiceHourClickListener,
    DoctorClinicListAdapter.OnDoctorItemClinicListener, OnCheckedChangeListener {

    /**
     * Created in onAttachedToRecyclerView, so setNewData checks isInitialized before touching it.
     */
    private lateinit var itemDecoration : RecyclerView.ItemDecoration
    /**
     * Shared with each row's hours list and passed into DoctorClinicListAdapter, so inner rows can
     * be reused across doctor cards instead of being inflated per card.
     */
    private val clinicHoursViewPool = RecyclerView.RecycledViewPool()
    private val clinicViewPool = RecyclerView.RecycledViewPool()
    /**
     * Maps doctor id to a map of clinic id to the chosen service id; binding fills a missing entry
     * with the clinic's first service id, so reading it also writes it.
     */
    private var chosenServiceMap = HashMap<Long, HashMap<Long, String>>()
    /**
     * Maps doctor id to whether that card's extra clinics are expanded; a doctor with no entry
     * gets false written on first bind.
     */
    private var expandedItemMap = HashMap<Long, Boolean>()

    var onDoctorItemListener: OnDoctorItemListener? = null
    var onDoctorItemGestureLifecycleListener: OnDoctorItemGestureLifecycleListener? = null
    /**
     * Last action seen by touchListener, with ACTION_DOWN stored as ACTION_MOVE so one press and
     * drag counts as a single gesture start.
     */
    private var lastMotionEventAction: Int? = null

    /**
     * Id of the one doctor whose header spinner runs; null means no header spinner is shown.
     */
    private var doctorIdWithEnabledSpinner : Long? = null
    // first = doctorId; second = clinicId
    private var doctorClinicServiceSpinner : Pair<Long, Long>? = null

    private lateinit var layoutInflater: LayoutInflater
    /**
     * Pixel value of offset_16, set in onAttachedToRecyclerView and applied as the top margin of
     * the appointment button.
     */
    private var appointmentButtonOffset: Int = 0
    /**
     * Pixel value of offset_4, set in onAttachedToRecyclerView and used as the content top margin
     * under a premium label.
     */
    private var premiumLabelOffset: Int = 0
    /**
     * The four format strings are loaded from resources in onAttachedToRecyclerView; convert would
     * throw if it ran before they were set.
     */
    private lateinit var formatPrice: String
    private lateinit var formatPriceStartsFrom: String
    private lateinit var freeOfChargePrice: String
    private lateinit var formatNextAppointment: String

    /**
     * When set to a new value, every row is rebound so the bonus line appears or disappears.
     */
    var isServiceLoyaltyBonusVisible = false
        set(value) {
            // Skips the full rebind when the value does not change.
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    /**
     * Replaces the list data and also decides whether the spacing decoration is attached and
     * whether saved service choices are discarded.
     */
    fun setNewData(
        data: List<DoctorModel>?,
        isLoadEnd: Boolean = false,
        clearSelectedServices: Boolean = false
    ) {
        // The decoration is always removed first and added back only when isLoadEnd is true. A
        // repeated call therefore never stacks a second copy, and the decoration exists only after
        // the last page has loaded.
        if (::itemDecoration.isInitialized) {
            recyclerViewInstance?.removeItemDecoration(itemDecoration)
            if (isLoadEnd) recyclerViewInstance?.addItemDecoration(itemDecoration)
        }

        // Service choices stay across reloads unless the caller asks to clear them; after
        // clearing, each clinic falls back to its first service on the next bind.
        if (clearSelectedServices) chosenServiceMap.clear()

        setNewData(data)
    }

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemDoctorBinding> {
        // Passing false lets the RecyclerView attach the row itself.
        return BaseViewBindingHolder(ItemDoctorBinding.inflate(mLayoutInflater, parent, false))
    }

    /**
     * Rebinds every part of a card, setting both branches of each visibility or margin choice,
     * because recycled views keep whatever the previous doctor left in them.
     */
    override fun convert(helper: BaseViewBindingHolder<ItemDoctorBinding>, item: DoctorModel) {
        with(helper.viewBinding) {
            // The holder and the doctor are stored together; onClick reads the doctor from the
            // second slot.
            vgItemDoctorHeaderComponent.root.tag = helper to item
            vgItemDoctorHeaderComponent.root.setOnClickListener(this@DoctorListAdapter)
            vgItemDoctorHeaderComponent.txtItemDoctorName.text = item.fullName
            vgItemDoctorHeaderComponent.txtItemDoctorSpecialties.text = item.specialtiesFormatted
            vgItemDoctorHeaderComponent.txtItemDoctorCategory.setTextOrGone(item.category)
            vgItemDoctorHeaderComponent.txtItemDoctorDegree.setTextOrGone(item.degree)

            // Bind premium label layout
            if (item.isPremium) {
                vgLayoutPremiumLabel.root.isVisible = true
                vItemDoctorPremiumLabelFix.isVisible = true

                // Pushes the content down by premiumLabelOffset so it clears the premium label;
                // the else branch resets the margin to 0 for recycled rows.
                val params = vgItemDoctorContent.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = premiumLabelOffset
                vgItemDoctorContent.layoutParams = params
            } else {
                vgLayoutPremiumLabel.root.isVisible = false
                vItemDoctorPremiumLabelFix.isVisible = false

                val params = vgItemDoctorContent.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 0
                vgItemDoctorContent.layoutParams = params
            }

            // A rating of 0 or less becomes null, which hides the rating view instead of showing a
            // zero.
            vgItemDoctorHeaderComponent.txtItemDoctorRating.setTextOrGone(
                item.rating.takeIf { it > 0 }?.toFormattedString("#.#", 10.0)
            )

            // refreshAllSpinners reads this tag as a Long to find which visible row belongs to
            // which doctor.
            vgItemDoctorHeaderComponent.pwItemDoctorSpinner.tag = item.id

            // Only the card whose id equals doctorIdWithEnabledSpinner spins; all other cards stop
            // and hide their spinner, so a recycled view never keeps spinning.
            if (doctorIdWithEnabledSpinner == null || doctorIdWithEnabledSpinner != item.id) {
                vgItemDoctorHeaderComponent.pwItemDoctorSpinner.isVisible = false
                vgItemDoctorHeaderComponent.pwItemDoctorSpinner.stopSpinning()
            } else {
                vgItemDoctorHeaderComponent.pwItemDoctorSpinner.isVisible = true
                vgItemDoctorHeaderComponent.pwItemDoctorSpinner.spin()
            }

            // Bind avatar
            val imgUrl = item.avatar
            // The last requested URL is kept in a view tag, so rebinding the same doctor does not
            // start a new image load. When both the URL and the stored tag are null, no request is
            // made.
            if (imgUrl != vgItemDoctorHeaderComponent.imgItemDoctorAvatar.getTag(R.id.image_tag) as? String) {
                vgItemDoctorHeaderComponent.imgItemDoctorAvatar.setTag(R.id.image_tag, imgUrl)

                val target = vgItemDoctorHeaderComponent.imgItemDoctorAvatar
                val context = target.context
                val imageLoader = Coil.imageLoader(context)
                val request = ImageRequest.Builder(context)
                    .data(imgUrl)
                    .target(target)
                    .crossfade(true)
                    .build()
                imageLoader.enqueue(request)
            }

            // Each counter is shown only when positive, and the shared container is hidden only
            // when both are zero.
            val hasExperience = item.experience > 0
            val hasFeedback = item.feedbackCount > 0

            if (hasExperience) {
                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperience.isVisible = true
                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperienceDescription.isVisible = true

                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperience.text =
                    item.experience.toString()
                // The year count and the plural wording are set separately, for example experience
                // 5 shows "5" and the plural form for 5.
                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperienceDescription.text =
                    root.resources.getQuantityStringZeroCompat(
                        R.plurals.plurals_year_of_experience,
                        item.experience
                    )
            } else {
                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperience.isVisible = false
                vgItemDoctorHeaderComponent.txtItemDoctorYearOfExperienceDescription.isVisible =
                    false
            }
            if (hasFeedback) {
                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackCount.isVisible = true
                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackPlural.isVisible = true

                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackCount.text =
                    item.feedbackCount.toString()
                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackPlural.text =
                    recyclerViewInstance!!.resources.getQuantityStringZeroCompat(
                        R.plurals.plurals_feedback_no_arg,
                        item.feedbackCount
                    )
            } else {
                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackCount.isVisible = false
                vgItemDoctorHeaderComponent.txtItemDoctorFeedbackPlural.isVisible = false
            }

            // Hides the whole row so an empty strip does not remain when a doctor has neither
            // experience nor feedback.
            vgItemDoctorHeaderComponent.vgItemDoctorExperienceAndFeedback.isVisible =
                hasExperience || hasFeedback

            // Bind primary clinic
            val clinicServiceComponent = vgItemDoctorClinic.vgItemDoctorClinicServiceComponent
            val clinicServiceBonusComponent = vgItemDoctorClinic.vgItemDoctorClinicServiceBonusComponent
            val actionButtonComponent = vgItemDoctorClinic.vgItemDoctorClinicActionButtonComponent
            val clinicHoursComponent = vgItemDoctorClinic.vgItemDoctorClinicHoursComponent

            // Takes the first clinic marked primary, or else the first clinic in the list; with no
            // clinics the result is null and the clinic block is hidden.
            val primaryClinic = item.clinics
                .firstOrNull { clinic -> clinic.isPrimary }
                ?: item.clinics.firstOrNull() // If no primary - get any

            if (primaryClinic == null) {
                vgItemDoctorClinic.root.isVisible = false
            } else {
                vgItemDoctorClinic.root.isVisible = true
                vgItemDoctorClinic.txtItemDoctorClinic.text =
                    primaryClinic.name
                // Pair of doctor and clinic, matched by the btn_item_doctor_route branch in
                // onClick.
                vgItemDoctorClinic.btnItemDoctorRoute.tag =
                    item to primaryClinic
                vgItemDoctorClinic.btnItemDoctorRoute.setOnClickListener(this@DoctorListAdapter)
                vgItemDoctorClinic.cacgDoctorListClinicData
                    .setAddressData(
                        primaryClinic.clinicAddressDataList
                    )

                // A clinic without services shows the clinic-level price and a plain appointment
                // button; the service line is cleared and its click handler removed.
                if (primaryClinic.services.isEmpty()) {
                    clinicServiceComponent.txtItemDoctorClinicServicePrice.text = primaryClinic.getPriceFormatted(
                        root.context,
                        formatPrice,
                        formatPriceStartsFrom,
                        freeOfChargePrice
                    )

                    // Clears the dropdown arrow that a recycled row with several services may have
                    // set.
                    clinicServiceComponent.txtItemDoctorClinicServicePrice
                        .setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            0,
                            0
                        )

                    clinicHoursComponent.root.isVisible = false

                    // Clearing the tag and listener makes taps on the service line do nothing for
                    // this clinic.
                    clinicServiceComponent.txtItemDoctorClinicServiceName.text = null
                    clinicServiceComponent.root.tag = null
                    clinicServiceComponent.root.setOnClickListener(null)
                    clinicServiceBonusComponent.root.isVisible = false

                    clinicServiceComponent.root.isVisible = true
                    actionButtonComponent.root.isVisible = true
                    actionButtonComponent.root.isEnabled = true
                    val params =
                        actionButtonComponent.root.layoutParams
                            as ViewGroup.MarginLayoutParams
                    params.topMargin = appointmentButtonOffset
                    actionButtonComponent.root.layoutParams =
                        params
                    actionButtonComponent.root.setText(
                        R.string.doctor_make_an_appointment,
                        false
                    )
                    // A Pair, not a Triple, so onClick sends onDoctorItemClinicAppointmentClick
                    // without a service.
                    actionButtonComponent.root.tag =
                        item to primaryClinic
                    actionButtonComponent.root.setOnClickListener(
                        this@DoctorListAdapter
                    )
                } else {
                    // Reads the stored service for this doctor and clinic. If there is none yet,
                    // the first service id is stored and used.
                    val selectedServiceId = chosenServiceMap
                        .getOrPut(item.id) { hashMapOf() }
                        .getOrPut(primaryClinic.id) { primaryClinic.services.first().id }
                    // The stored id must still exist in the clinic's services, since first throws
                    // when nothing matches.
                    val currentService = primaryClinic.services.first {
                        it.id == selectedServiceId
                    }

                    // With only one service there is nothing to choose, so the line gets neither a
                    // click handler nor a dropdown icon.
                    val serviceListSizeEqualOne = primaryClinic.services.size == 1
                    val noTimeSlots = currentService.timeSlots.isEmpty()
                    // True only when the pending hours spinner was set for exactly this doctor and
                    // this clinic.
                    val isSpinnerEnabledForDoctorClinicService =
                        doctorClinicServiceSpinner != null
                                && doctorClinicServiceSpinner!!.first == item.id
                                && doctorClinicServiceSpinner!!.second ==
                                primaryClinic.id

                    clinicServiceComponent.txtItemDoctorClinicServiceName.text = currentService.name
                    clinicServiceComponent.txtItemDoctorClinicServicePrice.text = currentService.getPriceFormatted(
                        root.context,
                        formatPrice,
                        formatPriceStartsFrom,
                        freeOfChargePrice
                    )

                    clinicServiceComponent.root.isVisible = true
                    // Doctor, clinic and service go into the tag so onClick can report the current
                    // choice when the line is tapped.
                    clinicServiceComponent.root.tag = Triple(
                        item,
                        primaryClinic,
                        currentService
                    )
                    // takeUnless passes null when there is a single service, which removes the
                    // click handler.
                    clinicServiceComponent.root.setOnClickListener(this@DoctorListAdapter.takeUnless { serviceListSizeEqualOne })
                    clinicServiceComponent.txtItemDoctorClinicServicePrice.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (serviceListSizeEqualOne) 0 else
                            R.drawable.ic_dropdown,
                        0
                    )

                    // The bonus line needs both the adapter flag and a positive bonus on the
                    // selected service.
                    if (isServiceLoyaltyBonusVisible && currentService.bonus > 0L) {
                        clinicServiceBonusComponent.root.isVisible = true
                        clinicServiceBonusComponent.txtDoctorClinicServiceBonusValue.text = formatPrice
                            .format(
                                currentService.bonus.toFormattedString(division = 100.0)
                            )
                    } else {
                        clinicServiceBonusComponent.root.isVisible = false
                    }

                    // Tapping the error text asks for a time slot reload; onClick resolves the
                    // service again from chosenServiceMap.
                    clinicHoursComponent.txtItemDoctorHoursError.tag = item to primaryClinic
                    clinicHoursComponent.txtItemDoctorHoursError
                        .setOnClickListenerWithHapticFeedback(
                            this@DoctorListAdapter
                        )
                    // The hours block replaces the appointment button when slots exist, a load is
                    // pending, or loading failed. For example, a service with no slots and no
                    // failure but a matching spinner still shows the hours block, with the spinner
                    // inside.
                    if (noTimeSlots.not() ||
                        isSpinnerEnabledForDoctorClinicService ||
                        currentService.isTimeSlotsLoadingFailed
                    ) {
                        clinicHoursComponent.root.isVisible = true
                        actionButtonComponent.root.isVisible =
                            false

                        clinicHoursComponent.rvItemDoctorHours
                            .setRecycledViewPool(clinicHoursViewPool)
                        // A new hours adapter is made on each bind, holding this doctor, clinic
                        // and service, and it reports slot taps back to this class.
                        clinicHoursComponent.rvItemDoctorHours
                            .adapter = ClinicServiceHoursListAdapter(
                            item, primaryClinic, currentService
                        ).apply {
                            onDoctorItemClinicServiceHourClick =
                                this@DoctorListAdapter
                        }

                        // The same touch handler as the outer list, so touches inside the
                        // horizontal hours list also report gesture start and end.
                        clinicHoursComponent.rvItemDoctorHours
                            .setOnTouchListener(touchListener)

                        // Inside the hours block the spinner wins over the error, and the error
                        // wins over the slot list; each branch sets all three views.
                        if (isSpinnerEnabledForDoctorClinicService) {
                            clinicHoursComponent
                                .rvItemDoctorHours.isVisible = false
                            clinicHoursComponent
                                .pwItemDoctorHoursSpinner.isVisible = true
                            clinicHoursComponent
                                .pwItemDoctorHoursSpinner.spin()
                            clinicHoursComponent
                                .txtItemDoctorHoursError.isVisible = false
                        } else if (currentService.isTimeSlotsLoadingFailed) {
                            clinicHoursComponent
                                .rvItemDoctorHours.isVisible = false
                            clinicHoursComponent
                                .pwItemDoctorHoursSpinner.isVisible = false
                            clinicHoursComponent
                                .pwItemDoctorHoursSpinner.stopSpinning()
                            clinicHoursComponent
                                .txtItemDoctorHoursError.isVisible = true
                        } else {
                            clinicHoursComponent
                                .rvItemDoctorHours.isVisible = true
                            clinicHoursComponent
                                .pwItemDoctorHoursSpinner.isVisible = false
                            clinicHoursComponent
                                .pwItemDoctorHoursSpinner.stopSpinning()
                            clinicHoursComponent
                                .txtItemDoctorHoursError.isVisible = false
                        }
                    } else {
                        // No slots, no pending load and no failure: the appointment button is
                        // shown instead of the hours.
                        clinicHoursComponent.root.isVisible = false

                        actionButtonComponent.root.isVisible =
                            true
                        val params =
                            actionButtonComponent.root.layoutParams
                                    as ViewGroup.MarginLayoutParams
                        params.topMargin = appointmentButtonOffset
                        actionButtonComponent.root.layoutParams =
                            params
                        // For a clinic that is not integrated, the button is always enabled with
                        // the general appointment text.
                        if (!primaryClinic.isIntegrated) {
                            actionButtonComponent.root.isEnabled = true
                            actionButtonComponent.root.setText(
                                R.string.doctor_make_an_appointment,
                                false
                            )
                            actionButtonComponent.root.tag =
                                Triple(
                                    item,
                                    primaryClinic,
                                    currentService
                                )
                            actionButtonComponent.root
                                .setOnClickListener(this@DoctorListAdapter)
                        } else {
                            // For an integrated clinic the button text comes from the next
                            // appointment date, formatted with the injected date formatter inside
                            // formatNextAppointment; a missing date yields null.
                            val nextAppointment = currentService.nextAppointmentUtcDate
                                ?.let { formatNextAppointment
                                    .format(appointmentDateFormatter.format(it)) }

                            // Without a known next appointment the button is disabled, shows the
                            // not-accepting text, and loses its click handler.
                            if (nextAppointment == null) {
                                actionButtonComponent.root.isEnabled = false
                                actionButtonComponent.root.setText(
                                    R.string.doctor_not_accepting_soon,
                                    false
                                )
                                actionButtonComponent.root
                                    .setOnClickListener(null)
                            } else {
                                actionButtonComponent.root.tag =
                                    Triple(
                                        item,
                                        primaryClinic,
                                        currentService
                                    )
                                actionButtonComponent.root.isEnabled = true
                                actionButtonComponent.root.setText(
                                    nextAppointment,
                                    false
                                )
                                actionButtonComponent.root
                                    .setOnClickListener(this@DoctorListAdapter)
                            }
                        }
                    }
                }
            }
            // The listener is detached before isChecked is set below, so restoring the saved state
            // during binding does not fire onCheckedChange.
            btnItemDoctorClinicsToggle.onCheckedChangeListener = null
            if (item.clinics.size > 1) {
                vgItemDoctorClinic.dividerItemDoctor.isVisible = true
                // Visibility set here is replaced further down by the saved expanded state.
                rvItemDoctorClinics.isVisible = true
                btnItemDoctorClinicsToggle.isVisible = true

                btnItemDoctorClinicsToggle.tag = helper to item

                // The extra-clinics list leaves out the clinic already shown as primary, so a
                // doctor with three clinics lists two here.
                val clinics = item.clinics.filter { clinic -> clinic != primaryClinic }

                (tsItemDoctorClinicsCount[0] as TextView).text =
                    root.resources.getQuantityStringZeroCompat(
                        R.plurals.plurals_doctor_clinic_count_appointment,
                        clinics.size,
                        clinics.size.toString()
                    )

                // A new DoctorClinicListAdapter is made per bind. The two lambdas give it read and
                // default-filling access to chosenServiceMap and to doctorClinicServiceSpinner, so
                // nested clinics share the same selection and spinner state as the primary clinic.
                rvItemDoctorClinics.apply {
                    setRecycledViewPool(clinicViewPool)
                    adapter = DoctorClinicListAdapter(
                        item,
                        clinics,
                        formatPrice,
                        formatPriceStartsFrom,
                        freeOfChargePrice,
                        formatNextAppointment,
                        appointmentDateFormatter,
                        clinicHoursViewPool,
                        this@DoctorListAdapter,
                        this@DoctorListAdapter,
                        appointmentButtonOffset,
                        isServiceLoyaltyBonusVisible,
                        touchListener,
                        { id ->
                            chosenServiceMap
                                .getOrPut(item.id) { hashMapOf() }
                                .getOrPut(id) {
                                    // The default is the first service of the clinic with that id;
                                    // first throws if no clinic in the list has it.
                                    clinics.first { clinic -> clinic.id == id }.services.first().id
                                }
                        },
                        { clinicId ->
                            doctorClinicServiceSpinner != null
                                    && doctorClinicServiceSpinner!!.first == item.id
                                    && doctorClinicServiceSpinner!!.second == clinicId
                        }
                    )
                }

                // Restores the saved expanded state, or stores false for a doctor seen for the
                // first time.
                val isClinicExpanded = expandedItemMap.getOrPut(item.id) { false }

                if (isClinicExpanded) {
                    rvItemDoctorClinics.isVisible = true
                    btnItemDoctorClinicsToggle.isChecked = true
                    tsItemDoctorClinicsCount.showDisplayChildIfNeeded(1)
                } else {
                    rvItemDoctorClinics.isVisible = false
                    btnItemDoctorClinicsToggle.isChecked = false
                    tsItemDoctorClinicsCount.showDisplayChildIfNeeded(0)
                }
                // Reattached only after isChecked matches the saved state, so later taps by the
                // user do reach onCheckedChange.
                btnItemDoctorClinicsToggle.onCheckedChangeListener = this@DoctorListAdapter
            } else {
                vgItemDoctorClinic.dividerItemDoctor.isVisible = false
                rvItemDoctorClinics.isVisible = false
                btnItemDoctorClinicsToggle.isVisible = false
            }
        }
    }

    /**
     * Both ids are needed to target one doctor and clinic pair; passing null for either clears the
     * pending hours spinner. Every row is then rebound.
     */
    fun setSpinnerForDoctorClinicServices(doctorId: Long? = null, clinicId: Long? = null) {
        doctorClinicServiceSpinner = if (doctorId != null && clinicId != null)
            doctorId to clinicId else null

        notifyDataSetChanged()
    }

    /**
     * Changes only the header spinner, updating visible rows directly instead of rebinding the
     * list.
     */
    fun setSpinnerForDoctor(doctorId: Long? = null) {
        doctorIdWithEnabledSpinner = doctorId

        refreshAllSpinners()
    }

    /**
     * Walks the RecyclerView's current child views and starts or stops each header spinner to
     * match doctorIdWithEnabledSpinner; rows bound later get the same result from convert.
     */
    private fun refreshAllSpinners() {
        recyclerViewInstance?.let { recyclerView ->
            var i = 0
            val count = recyclerView.childCount
            if (count > 0) {
                while (true) {
                    val child = recyclerView.getChildAt(i)
                    val pw = child.findViewById<ProgressWheel>(R.id.pw_item_doctor_spinner)
                    if (pw != null) {
                        // The tag was set to the doctor id in convert, so the cast holds for any
                        // bound row.
                        val id = pw.tag as Long

                        if (doctorIdWithEnabledSpinner != null &&
                            id == doctorIdWithEnabledSpinner) {
                            pw.isVisible = true
                            pw.spin()
                        } else {
                            pw.isVisible = false
                            pw.stopSpinning()
                        }
                    }

                    // Increments first and stops once every child has been visited; the count > 0
                    // check above keeps getChildAt from being called on an empty list.
                    if (++i >= count) break
                }
            }
        }
    }

    /**
     * Saves a service choice made outside the adapter and rebinds every row so the primary clinic
     * or the nested clinic list shows it.
     */
    fun setSelectedService(doctorId: Long, clinicId: Long, serviceId: String) {
        val doctorIndex = mData.indexOfFirst {
            it.id == doctorId
        }

        // A doctor id that is not in the current data is ignored, and nothing is stored for it.
        if (doctorIndex < 0) return

        chosenServiceMap
            .getOrPut(doctorId) { hashMapOf() }[clinicId] = serviceId

        notifyDataSetChanged()
    }

    /**
     * Routes each click by view id and reads the models back from the view's tag; when the tag has
     * an unexpected type, the click is dropped.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.vg_item_doctor_header_component -> {
                // The header tag holds holder then doctor, so the doctor is in the second slot.
                val pair = v.tag as? Pair<*, *> ?: return
                val data = pair.second as DoctorModel
                onDoctorItemListener?.onDoctorItemClick(data)
            }
            R.id.btn_item_doctor_route -> {
                val pair = v.tag as? Pair<*, *> ?: return
                val data = pair.first as DoctorModel
                val clinic = pair.second as DoctorClinicModel
                onDoctorItemListener?.onDoctorItemClinicNavigateClick(data, clinic)
            }
            R.id.vg_item_doctor_clinic_service_component -> {
                val triple = (v.tag as? Triple<*, *, *>) ?: return
                val doctor = triple.first as DoctorModel
                val clinic = triple.second as DoctorClinicModel
                val service = triple.third as DoctorClinicServiceModel
                onDoctorItemListener?.onDoctorItemClinicServiceClick(
                    v,
                    doctor,
                    clinic,
                    service
                )
            }
            R.id.vg_item_doctor_clinic_action_button_component -> {
                // The button carries a Pair when the clinic has no services and a Triple when a
                // service is selected, which picks between the two appointment callbacks.
                if (v.tag is Pair<*, *>) {
                    val tag = (v.tag as? Pair<*, *>) ?: return
                    val doctor = tag.first as DoctorModel
                    val clinic = tag.second as DoctorClinicModel
                    onDoctorItemListener?.onDoctorItemClinicAppointmentClick(doctor, clinic)
                } else if (v.tag is Triple<*, *, *>) {
                    val triple = (v.tag as? Triple<*, *, *>) ?: return
                    val doctor = triple.first as DoctorModel
                    val clinic = triple.second as DoctorClinicModel
                    val service = triple.third as DoctorClinicServiceModel
                    onDoctorItemListener?.onDoctorItemClinicServiceAppointmentClick(doctor, clinic, service)
                }
            }
            // Looks up the current service for the failed clinic and asks the listener to reload
            // its time slots; it returns quietly if that service id is no longer in the clinic.
            R.id.txt_item_doctor_hours_error -> {
                val pair = v.tag as? Pair<*, *> ?: return
                val doctor = pair.first as DoctorModel
                val clinic = pair.second as DoctorClinicModel
                // Uses the same default as convert, the clinic's first service, if no choice is
                // stored yet.
                val id = chosenServiceMap
                    .getOrPut(doctor.id) { hashMapOf() }
                    .getOrPut(clinic.id) { clinic.services.first().id }

                val service = clinic.services.firstOrNull { it.id == id } ?: return

                onDoctorItemListener?.onDoctorItemClinicTimeSlotRefreshClick(doctor, clinic, service)
            }
        }
    }

    // A press is reported as a move, so a gesture start is signalled once per gesture
    private val touchListener: (View, MotionEvent) -> Boolean = { _, motionEvent ->
        var motionAction = motionEvent.action
        if (lastMotionEventAction == null || motionAction != lastMotionEventAction) {
            // Runs only when the action differs from the last one, so repeated MOVE events fire
            // nothing. For example, DOWN, MOVE, MOVE, UP gives one start and one end.
            when (motionAction) {
                MotionEvent.ACTION_DOWN -> {
                    onDoctorItemGestureLifecycleListener?.onDoctorItemGestureStart()
                    // Storing DOWN as MOVE means the MOVE events that follow a press do not count
                    // as a second start.
                    motionAction = MotionEvent.ACTION_MOVE
                }
                MotionEvent.ACTION_MOVE -> {
                    onDoctorItemGestureLifecycleListener?.onDoctorItemGestureStart()
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> {
                    onDoctorItemGestureLifecycleListener?.onDoctorItemGestureEnd()
                }
            }
            // The value is shared by the outer list and every nested list using this handler, so a
            // gesture is tracked across them as one stream.
            lastMotionEventAction = motionAction
        }
        false
    }

    /**
     * Expands or collapses a card's extra clinics with an animated layout change, scrolls so the
     * affected area stays in view, and stores the new state.
     */
    override fun onCheckedChange(view: View, isChecked: Boolean) {
        when (view.id) {
            R.id.btn_item_doctor_clinics_toggle -> {
                val pair = view.tag as? Pair<*, *> ?: return
                val holder = pair.first as BaseViewBindingHolder<ItemDoctorBinding>
                val doctor = pair.second as DoctorModel

                // The transition animates the card layout but leaves out the action button, the
                // count switcher's children and the clinics list's children. Listener callbacks
                // report start, cancel and end with the new expanded value.
                val transition = AutoTransition()
                    .excludeTarget(R.id.vg_item_doctor_clinic_action_button_component, true)
                    .excludeChildren(R.id.ts_item_doctor_clinics_count, true)
                    .excludeChildren(R.id.rv_item_doctor_clinics, true)
                    .addListener(object : TransitionListenerAdapter() {
                        override fun onTransitionStart(transition: Transition) {
                            onDoctorItemListener?.onDoctorItemClinicsExpansionStart(doctor, isChecked)
                        }

                        override fun onTransitionCancel(transition: Transition) {
                            onDoctorItemListener?.onDoctorItemClinicsExpansionCancel(doctor, isChecked)
                        }

                        override fun onTransitionEnd(transition: Transition) {
                            onDoctorItemListener?.onDoctorItemClinicsExpansionEnd(doctor, isChecked)
                        }
                    })
                // The transition must begin before the visibility changes below so those changes
                // are animated.
                recyclerViewInstance!!.tryBeginDelayedTransition(transition)

                holder.viewBinding.tsItemDoctorClinicsCount.displayedChild =
                    if (isChecked) 1 else 0

                holder.viewBinding.rvItemDoctorClinics.isVisible = isChecked

                // Gets the primary clinic block's bounds in the card's own coordinates, so
                // sr.bottom is its bottom edge measured from the card top.
                val sr = Rect()
                holder.viewBinding.vgItemDoctorClinic.root.getDrawingRect(sr)
                holder.viewBinding.root.offsetDescendantRectToMyCoords(
                    holder.viewBinding.vgItemDoctorClinic.root,
                    sr
                )

                // offset16 is the gap kept between the scrolled content and the list edge.
                val offset16 =  holder.viewBinding.root.resources.getDimension(R.dimen.offset_16)
                    .roundToInt()

                // On expand, the card is scrolled so the clinic block's bottom sits offset16 below
                // the list top. For example, sr.bottom 600 and offset16 48 give -552, which puts
                // the card top 552 px above the list.
                val offset = if (isChecked) {
                    -(sr.bottom - offset16)
                } else {
                    (sr.bottom + holder.viewBinding.btnItemDoctorClinicsToggle.height).let {
                        // On collapse, the point at sr.bottom plus the toggle height ends offset16
                        // above the list bottom. For example, list height 2000, sr.bottom 600,
                        // toggle 100 and offset16 48 give 1252, and 1252 + 700 = 1952, which is 48
                        // below 2000.
                        recyclerViewInstance!!.height - (it + offset16)
                    }
                }

                (recyclerViewInstance?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    holder.layoutPosition,
                    offset
                )

                // Saved so the next bind of this doctor shows the same state, even in a recycled
                // view.
                expandedItemMap[doctor.id] = isChecked
            }
        }
    }

    /**
     * This method and the overrides below only pass nested-adapter events on to
     * onDoctorItemListener unchanged, and do nothing when no listener is set.
     */
    override fun onDoctorItemClinicNavigateClick(doctor: DoctorModel, clinic: DoctorClinicModel) {
        onDoctorItemListener?.onDoctorItemClinicNavigateClick(doctor, clinic)
    }

    override fun onDoctorItemClinicServiceClick(
        view: View,
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        currentService: DoctorClinicServiceModel
    ) {
        onDoctorItemListener?.onDoctorItemClinicServiceClick(
            view,
            doctor,
            clinic,
            currentService
        )
    }

    override fun onDoctorItemClinicServiceAppointmentClick(
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel
    ) {
        onDoctorItemListener?.onDoctorItemClinicServiceAppointmentClick(
            doctor,
            clinic,
            service
        )
    }

    override fun onDoctorItemClinicAppointmentClick(
        doctor: DoctorModel,
        clinic: DoctorClinicModel
    ) {
        onDoctorItemListener?.onDoctorItemClinicAppointmentClick(doctor, clinic)
    }

    override fun onDoctorItemClinicTimeSlotRefreshClick(
        doctor: DoctorModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel
    ) {
        onDoctorItemListener?.onDoctorItemClinicTimeSlotRefreshClick(
            doctor,
            clinic,
            service
        )
    }

    override fun onDoctorItemClinicServiceHourClick(
        doctor: DoctorBaseModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel,
        timeSlot: TimeSlotModel
    ) {
        // The cast holds for hours adapters built in convert, which receive the DoctorModel item.
        onDoctorItemListener?.onDoctorItemClinicServiceHourClick(
            doctor as DoctorModel,
            clinic,
            service,
            timeSlot
        )
    }

    /**
     * Loads the dimensions, strings and decoration that convert and setNewData depend on, then
     * installs the gesture handler on the outer list.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutInflater = LayoutInflater.from(recyclerView.context)
        appointmentButtonOffset = recyclerView.resources
            .getDimension(R.dimen.offset_16)
            .roundToInt()
        premiumLabelOffset = recyclerView.resources
            .getDimension(R.dimen.offset_4)
            .roundToInt()
        formatPrice = recyclerView.resources
            .getString(R.string.format_app_service_price)
        formatPriceStartsFrom = recyclerView.resources
            .getString(R.string.format_app_service_price_starts_from)
        freeOfChargePrice = recyclerView.resources
            .getString(R.string.doctor_free_of_charge)
        formatNextAppointment = recyclerView.resources
            .getString(R.string.format_doctor_next_available_appointment)
        // The first item gets 72 dp of leading space; for example, a density of 2.0 gives 144 px.
        itemDecoration = SpaceItemDecoration(
            firstItemStartSpace = (recyclerView.context.resources.displayMetrics.density * 72).roundToInt()
        )
        recyclerView.setItemViewCacheSize(-1)
        // touchListener returns false, so the list still scrolls and handles touches normally.
        recyclerView.setOnTouchListener(touchListener)
    }

    /**
     * Callbacks for a host to receive row events; only the three expansion callbacks have default
     * empty bodies.
     */
    interface OnDoctorItemListener {
        fun onDoctorItemClick(data: DoctorModel)
        /**
         * The isExpanding flag carries the toggle's new checked state.
         */
        fun onDoctorItemClinicsExpansionStart(data: DoctorModel, isExpanding: Boolean) {}
        fun onDoctorItemClinicsExpansionEnd(data: DoctorModel, isExpanding: Boolean) {}
        fun onDoctorItemClinicsExpansionCancel(data: DoctorModel, isExpanding: Boolean) {}
        fun onDoctorItemClinicNavigateClick(doctor: DoctorModel, clinic: DoctorClinicModel)
        fun onDoctorItemClinicServiceClick(
            view: View,
            doctor: DoctorModel,
            clinic: DoctorClinicModel,
            currentService: DoctorClinicServiceModel
        )
        fun onDoctorItemClinicServiceAppointmentClick(
            doctor: DoctorModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel
        )
        fun onDoctorItemClinicAppointmentClick(
            doctor: DoctorModel,
            clinic: DoctorClinicModel
        )
        fun onDoctorItemClinicTimeSlotRefreshClick(
            doctor: DoctorModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel
        )
        fun onDoctorItemClinicServiceHourClick(
            doctor: DoctorModel,
            clinic: DoctorClinicModel,
            service: DoctorClinicServiceModel,
            timeSlot: TimeSlotModel
        )
    }

    /**
     * Reports when a touch gesture starts and ends on the list or on the lists nested inside its
     * rows.
     */
    interface OnDoctorItemGestureLifecycleListener {
        fun onDoctorItemGestureStart()
        fun onDoctorItemGestureEnd()
    }
}
