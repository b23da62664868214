/*
 * Shows a doctor's detail screen: a collapsing header whose avatar, info blocks and back button
 * follow the app bar offset, a tab pager, and an appointment bar that slides in once an hour slot
 * is picked, or at once in online mode. configureView captures pending deep link info, sets
 * online-mode visibility, lays out the app bar and pager, then starts deep link handling;
 * configureObserver re-renders the header whenever doctorModelLiveData emits. Clicking the
 * appointment button narrows the model's slots to the chosen one, checks the camera and microphone
 * permissions the first consultation type needs, and either opens consultation creation and
 * finishes or shows a permission dialog. The dialog's right button requests the permissions, and a
 * fully granted result opens consultation creation the same way. A network loss followed by a
 * return refreshes the doctor data.
 */
package io.devlight.maintab.doctor.doctordetail

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.SizeF
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.marginTop
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import coil.load
import coil.transform.RoundedCornersTransformation

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.math.MathUtils

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.core.common.extension.nonNullString
import io.devlight.core.platform.Constant
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.getAttribute
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.subFraction
import io.devlight.core.platform.extension.observeOnce
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.request.DoctorDetailLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.maintab.R
import io.devlight.maintab.consultation.list.adapter.DatePickerHourListAdapter
import io.devlight.maintab.databinding.ActivityConsultationDoctorDetailBinding
import io.devlight.maintab.doctor.adapter.page.ConsultationDoctorDetailPagerAdapter
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.slot.SlotModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.MainTabFragmentStackNavigable

import kotlin.math.roundToInt

import org.kodein.di.instance

/**
 * Request code whose result is handled the same way as PERMISSION_CODE: consultation creation
 * opens only when every requested permission was granted.
 */
private const val PERMISSION_BLUETOOTH = 4
/**
 * Request code passed by all three permission dialogs when their right button asks for
 * permissions.
 */
private const val PERMISSION_CODE = 3

/**
 * Also listens for the appointment button click and for hour selection, which supplies the slot
 * that the click keeps.
 */
class ConsultationDoctorDetailActivity :
    BaseActivity<DoctorDetailLaunchRequest, ActivityConsultationDoctorDetailBinding, ConsultationDoctorDetailViewModel>(),
    LoadingButton.OnLoadingButtonClickListener,
    DatePickerHourListAdapter.OnDatePickerHourSelectListener {

    public override val viewBinding by viewBindingInflate<ActivityConsultationDoctorDetailBinding>()
    public override val viewModel: ConsultationDoctorDetailViewModel by viewModel()

    val doctorNavigable by instance<DoctorNavigable>()
    private val appointmentNavigable by instance<AppointmentTabNavigable>()
    private val mainTabFragmentStackNavigable by instance<MainTabFragmentStackNavigable>()

    /**
     * Tags that onBottomSheetDialogFragmentClick matches to decide which permissions to request,
     * so the three values must stay distinct.
     */
    private val videoPermissionDialogTag = "videoPermissionDialog"
    private val audioPermissionDialogTag = "audioPermissionDialog"
    private val audioVideoPermissionDialogTag = "audioVideoPermissionDialog"

    private var pagerAdapter: ConsultationDoctorDetailPagerAdapter? = null

    /**
     * Public so PageSelectedDeepLinkProperties can read these and set them to null once it has
     * added them to an analytics event.
     */
    var preConsumeFirebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null
    var preConsumeWebUrlDeepLinkInfo: DeepLinkInfoModel? = null

    /**
     * True only while the app bar offset is exactly 0; set by the offset listener in
     * configureAppBar.
     */
    private var isToolbarExpanded: Boolean = true

    /**
     * Last slot picked in the hour list; the appointment click keeps the model slot with the same
     * startAt.
     */
    private var selectedSlot: SlotModel? = null

    /**
     * Full slot list saved by the first appointment click before it narrows the model's slots;
     * null until then and reset for each new doctor model.
     */
    private var doctorSlots: List<SlotModel>? = null

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Read here, before the deep link handlers below are launched, so these fields hold what
        // the view model had at configure time.
        preConsumeFirebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo
        preConsumeWebUrlDeepLinkInfo = viewModel.getDeepLinkInfo()

        viewBinding.lbDoctorDetailAppointment.setOnLoadingButtonClickListener(this)

        // Online mode shows the slot description button, hides the tab bar and relabels the
        // appointment button; other modes hide the description and show the tab bar.
        viewBinding.btnOnlineSlotDescription.isGone = !viewModel.isOnline
        viewBinding.vgDoctorDetailTabBar.isVisible = !viewModel.isOnline
        viewBinding.vpDoctorDetail.isVisible = true
        if (viewModel.isOnline) viewBinding.lbDoctorDetailAppointment.setText(R.string.app_continue)

        configureAppBar()
        configureViewPager()

        handleFirebaseDeepLink()
        handleWebUrlDeepLink()
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.doctorModelLiveData.observe(this, Observer {
            viewModel.logAction(9, it.doctor.id.toInt())
            // Dropping the saved list makes the next appointment click filter this model's own
            // slots rather than those of an earlier model.
            doctorSlots = null
            invalidateDoctor()
        })

        handleFcmNotification()
    }

    private fun handleFcmNotification() {
        // The coroutine runs once the lifecycle is at least CREATED; the lambda given to the view
        // model does the handling, and the observer attached here has an empty body.
        lifecycleScope.launchWhenCreated {
            viewModel.obtainFcmNotificationLiveData { handleFcmNotificationModel(it) }.observeOnce { }
        }
    }

    private fun handleFirebaseDeepLink() {
        // launchWhenCreated suspends the block while the lifecycle is below CREATED and cancels it
        // on destroy.
        lifecycleScope.launchWhenCreated {
            viewModel.handleFirebaseDeepLink { handleFirebaseDeepLinkInfo(it) }
        }
    }

    private fun handleWebUrlDeepLink() {
        lifecycleScope.launchWhenCreated {
            viewModel.handleDeepLink { handleWebUrlDeepLinkInfo(it) }
        }
    }

    private fun configureViewPager() {
        pagerAdapter = ConsultationDoctorDetailPagerAdapter(
            context = this,
            fragmentManager = supportFragmentManager,
            lifecycle = lifecycle,
            viewPager2 = viewBinding.vpDoctorDetail,
            tabLayout = viewBinding.tlDoctorDetail,
        )

        viewBinding.vpDoctorDetail.registerOnPageChangeCallback(onPageChangeCallback)
        // Swipes are ignored; the page changes only when currentItem is set, as below.
        viewBinding.vpDoctorDetail.isUserInputEnabled = false
        viewBinding.lbDoctorDetailAppointment.run {
            // The hidden offset comes from the appointment container height, so before a first
            // layout with real size the call waits for a layout change with nonzero width and
            // height, then removes its own listener so it runs once.
            if (!ViewCompat.isLaidOut(this) || this.isLayoutRequested || this.width <= 0 || this.height <= 0) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        if (v.width != 0 && v.height != 0) {
                            v.removeOnLayoutChangeListener(this)
                            // Online mode shows the bar at once; otherwise it is moved out of view
                            // until a slot is picked, using a 1 ms animation.
                            showAssignmentButton(viewModel.isOnline, false)
                        }
                    }
                })
            } else {
                showAssignmentButton(viewModel.isOnline, false)
            }

        }

        // Online and review modes both open on page 1, which the page callback logs as the
        // feedback tab; otherwise the pager keeps page 0.
        if (viewModel.isOnline) viewBinding.vpDoctorDetail.currentItem = 1
        else if (viewModel.isReview) viewBinding.vpDoctorDetail.currentItem = 1
    }

    /**
     * Sizes the header info blocks from the root width and ties the avatar size, corner radius and
     * block opacity to how far the app bar has collapsed.
     */
    private fun configureAppBar() {
        val expandedAvatarSize = SizeF(
            resources.getDimension(R.dimen.width_doctor_avatar),
            resources.getDimension(R.dimen.height_doctor_avatar),
        )

        val collapsedAvatarSize = SizeF(
            resources.getDimension(R.dimen.width_doctor_avatar_collapsed),
            resources.getDimension(R.dimen.height_doctor_avatar_collapsed),
        )

        val collapsedAvatarCornerRadius =
            resources.getDimension(getAttribute(R.attr._dimen_img_consultation_doctor_collapsed_corner_radius)?.resourceId ?: 0)
        val expandedAvatarCornerRadius = resources.getDimension(R.dimen.rfl_circle_corner_radius)

        // Horizontal space reserved beside the avatar: 28 dp in pixels, e.g. 70 px at density 2.5.
        val initialOffset = (28 * resources.displayMetrics.density).roundToInt()

        // The info block widths depend on the root width, so the same wait-for-a-sized-layout
        // pattern as for the appointment button is used.
        rootView?.run {
            if (!ViewCompat.isLaidOut(this) || this.isLayoutRequested || this.width <= 0 || this.height <= 0) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        if (v.width != 0 && v.height != 0) {
                            v.removeOnLayoutChangeListener(this)
                            // Each info block gets the root width minus the offset and the
                            // matching avatar width, e.g. 1080 - 70 - 120 = 890 px for the
                            // collapsed block.
                            viewBinding.vgDoctorDetailInfoCollapsed.updateLayoutParams {
                                width = (v.width - initialOffset - collapsedAvatarSize.width).roundToInt()
                            }

                            viewBinding.vgDoctorDetailInfoExpanded.updateLayoutParams {
                                width = (v.width - initialOffset - expandedAvatarSize.width).roundToInt()
                            }

                            // Raises the first app bar child's minimum height to the collapsed
                            // info block's height if that is larger; it is never lowered here.
                            viewBinding.ablDoctorDetail[0].run {
                                minimumHeight = maxOf(viewBinding.vgDoctorDetailInfoCollapsed.height, minimumHeight)
                            }
                        }
                    }
                })
            } else {
                viewBinding.vgDoctorDetailInfoCollapsed.updateLayoutParams {
                    width = (this@run.width - initialOffset - collapsedAvatarSize.width).roundToInt()
                }

                viewBinding.vgDoctorDetailInfoExpanded.updateLayoutParams {
                    width = (this@run.width - initialOffset - expandedAvatarSize.width).roundToInt()
                }

                viewBinding.ablDoctorDetail[0].run {
                    minimumHeight = maxOf(viewBinding.vgDoctorDetailInfoCollapsed.height, minimumHeight)
                }
            }
        }

        // On each layout of the collapsed block, the first app bar child's minimum height becomes
        // the taller of that block and the collapsed avatar, plus the header's top margin, e.g.
        // max(96, 120) + 24 = 144; unlike the setup above this can also lower it, and an unchanged
        // value is not set again.
        viewBinding.vgDoctorDetailInfoCollapsed.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            listOf(
                viewBinding.vgDoctorDetailInfoCollapsed.height,
                collapsedAvatarSize.height.toInt(),
            )
                .maxOrNull()
                ?.let { height ->
                    if (height + viewBinding.vgDoctorDetailHeader.marginTop != viewBinding.ablDoctorDetail[0].minimumHeight) {
                        viewBinding.ablDoctorDetail[0].minimumHeight = height + viewBinding.vgDoctorDetailHeader.marginTop
                    }
                }
        }

        viewBinding.ablDoctorDetail.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            isToolbarExpanded = verticalOffset == 0
            // verticalOffset is 0 when expanded and negative while collapsing, so moving the
            // header down by the same distance counteracts its scroll.
            viewBinding.vgDoctorDetailHeader.translationY = -verticalOffset.toFloat()
            // fraction = -offset / totalScrollRange clamped to 0..1, skipped when the range is not
            // positive; e.g. offset -150 of 300 gives 0.5, so a 200 px expanded and 100 px
            // collapsed avatar width lerp to 150 px.
            appBarLayout.totalScrollRange
                .takeIf { it > 0 }
                ?.let {
                    ((-verticalOffset.toFloat()) / it)
                        .coerceIn(0.0f, 1.0f)
                        .let { fraction ->
                            MathUtils.lerp(expandedAvatarSize.width, collapsedAvatarSize.width, fraction)
                                .roundToInt()
                                .also { targetAvatarWidth ->
                                    MathUtils.lerp(expandedAvatarSize.height, collapsedAvatarSize.height, fraction)
                                        .roundToInt()
                                        .also { targetAvatarHeight ->
                                            MathUtils.lerp(expandedAvatarCornerRadius, collapsedAvatarCornerRadius, fraction).also { targetCornerRadius ->

                                                if (targetAvatarWidth != viewBinding.vgDoctorDetailAvatar.width ||
                                                    targetAvatarHeight != viewBinding.vgDoctorDetailAvatar.height
                                                ) {
                                                    // Layout params and the corner radius change only
                                                    // when the rounded size differs, so offsets that
                                                    // round to the current size cause no relayout.
                                                    viewBinding.vgDoctorDetailAvatar.updateLayoutParams {
                                                        width = targetAvatarWidth
                                                        height = targetAvatarHeight
                                                    }

                                                    if (targetCornerRadius != viewBinding.rflDoctorDetailAvatar.cornerRadius) {
                                                        viewBinding.rflDoctorDetailAvatar.cornerRadius = targetCornerRadius
                                                    }
                                                }
                                            }
                                        }

                                    // The rating fades linearly, e.g. alpha 0.6 at fraction 0.4;
                                    // the expanded and collapsed info blocks fade by subFraction
                                    // of 0..0.75 and 0.25..1.
                                    viewBinding.txtDoctorDetailRating.alpha =
                                        1.0f - fraction
                                    viewBinding.vgDoctorDetailInfoExpanded.alpha =
                                        1.0f - fraction.subFraction(0.00f..0.75f)
                                    viewBinding.vgDoctorDetailInfoCollapsed.alpha =
                                        fraction.subFraction(0.25f..1.00f)

                                    // The back button moves down by the scrolled distance, like
                                    // the header; the lower bound keeps it from moving up.
                                    viewBinding.btnBack.translationY =
                                        (-verticalOffset.toFloat()).coerceAtLeast(0.0f)
                                }
                        }
                }
        })
    }

    /**
     * Logs on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        viewModel.logAction(5)
    }

    /**
     * Renders the current doctor model into header, about text, consultation flags, price, avatar
     * and counts; it does nothing while the LiveData holds no value.
     */
    private fun invalidateDoctor() {
        viewModel.doctorModelLiveData.value?.let { doctor ->
            viewBinding.txtDoctorDetailName.text = doctor.doctor.fullName
            viewBinding.txtDoctorDetailNameCollapsed.text = doctor.doctor.fullName
            // Empty specialty and category strings are turned into null before being passed to
            // setTextOrGone.
            viewBinding.txtDoctorDetailSpecialties.setTextOrGone(doctor.doctor.specialtiesTelemedFormatted.ifEmpty { null })
            viewBinding.txtDoctorDetailSpecialtiesCollapsed.setTextOrGone(doctor.doctor.specialtiesTelemedFormatted.ifEmpty { null })
            viewBinding.txtDoctorDetailCategory.setTextOrGone(doctor.doctor.category.ifEmpty { null })
            viewBinding.aboutTv.setTextOrGone(doctor.doctor.about)
            viewBinding.aboutTv.run {
                // Each render resets the about text to collapsed at 4 lines with a 500 ms
                // animation.
                this.setAnimationDuration(500)
                this.setCollapsedLines(4)
                this.setIsExpanded(false)
            }
            // Each flag icon uses its active drawable only when the first consultation type has
            // that flag true; no types or a null flag gives the plain icon.
            viewBinding.consultationFlagText.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (doctor.types.firstOrNull()?.flags?.text == true) R.drawable.ic_consultation_chat_active
                    else R.drawable.ic_consultation_chat
                )
            )
            viewBinding.consultationFlagAudio.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (doctor.types.firstOrNull()?.flags?.audio == true) R.drawable.ic_consultation_audio_active
                    else R.drawable.ic_consultation_audio
                )
            )
            viewBinding.consultationFlagVideo.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (doctor.types.firstOrNull()?.flags?.video == true) R.drawable.ic_consultation_video_active
                    else R.drawable.ic_consultation_video
                )
            )
            viewBinding.txtConsultationPrice.text = getPriceString(doctor)

            doctor.doctor.avatar
                .let {
                    // The URL kept as a view tag lets a re-render with the same avatar skip
                    // reloading and the crossfade; a first or different URL is loaded.
                    if (it != viewBinding.imgDoctorDetailAvatar.getTag(R.id.image_tag) as? String) {
                        viewBinding.imgDoctorDetailAvatar.setTag(R.id.image_tag, it)
                        viewBinding.imgDoctorDetailAvatar.load(it) {
                            crossfade(true)
                            placeholder(R.drawable.img_avatar_placeholder)
                            // Corners of half the expanded avatar width round the image fully when
                            // it is square.
                            transformations(RoundedCornersTransformation(resources.getDimension(R.dimen.width_doctor_avatar) / 2))
                        }
                    }
                }
            val feedbackCount = doctor.doctor.feedbackCount

            ///region Expanded
            viewBinding.txtDoctorDetailYearOfExperienceExpanded.visibility = View.VISIBLE
            viewBinding.txtDoctorDetailYearOfExperienceDescriptionExpanded.visibility = View.VISIBLE

            viewBinding.txtDoctorDetailYearOfExperienceExpanded.text = "${doctor.doctor.experience}"
            viewBinding.txtDoctorDetailYearOfExperienceDescriptionExpanded.text = resources.getQuantityStringZeroCompat(
                R.plurals.plurals_year_of_experience,
                doctor.doctor.experience
            )

            viewBinding.txtDoctorDetailFeedbackCountExpanded.text = "${doctor.doctor.feedbackCount}"
            viewBinding.txtDoctorDetailFeedbackPluralExpanded.text = resources.getQuantityStringZeroCompat(
                R.plurals.plurals_feedback_no_arg,
                feedbackCount
            )
            ///endregion
        }
    }

    /**
     * translationY 0 shows the container; its height plus elevation moves it out of view, e.g. 160
     * + 8 = 168 px. The non-animated path still uses the animator with a 1 ms duration, which also
     * replaces any translation animation still running.
     */
    private fun showAssignmentButton(show: Boolean = true, animate: Boolean = true) {
        val y =
            if (show) 0.0f
            else (viewBinding.vgDoctorDetailAppointment.height + viewBinding.vgDoctorDetailAppointment.elevation)

        if (animate) {
            viewBinding.vgDoctorDetailAppointment
                .animate()
                .setDuration(Constant.Anim.Duration.SHORT)
                .translationY(y)
        } else {
            viewBinding.vgDoctorDetailAppointment.animate()
                .setDuration(1L)
                .translationY(y)
        }
    }

    /**
     * Adds the doctor's id, name and specialty ids while a model is loaded, and the service price
     * divided by 100 when a service is given, e.g. 25000 becomes 250.0.
     */
    private fun buildBaseProperties(
        propertyBundleBuilder: PropertyBundleBuilder,
        service: DoctorClinicServiceModel? = null,
    ) {
        viewModel.doctorModelLiveData.value?.let { model ->
            propertyBundleBuilder.apply {
                toValue(AnalyticsHelper.EventProperty.DOCTOR_ID, model.doctor.id)
                toValue(AnalyticsHelper.EventProperty.DOCTOR_NAME, model.doctor.fullName)
                toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, model.doctor.specialtyIdsString)
            }
        }

        service?.price?.let { price ->
            propertyBundleBuilder.toValue(AnalyticsHelper.EventProperty.PRICE, price.toDouble() / 100.0)
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.lb_doctor_detail_appointment -> {
                analyticsHelper.logEvent(
                    AnalyticEvent(AnalyticsHelper.EventName.TELEMED_BUTTON_CLICK_ORDER_SLOT_DOCTOR) { }
                )
                // This reduces the slots of the model held by the LiveData to the single selected
                // slot, or to an empty list when nothing matches. A later click filters the
                // full list kept from before the first reduction.
                viewModel.doctorModelLiveData.value?.let { doctorModel ->
                    val allSlots = doctorSlots ?: doctorModel.slots
                    doctorSlots = allSlots
                    // Example: slots starting at 10:00, 10:30 and 11:00 with the 10:30 slot
                    // selected leave only that slot.
                    doctorModel.slots = allSlots
                        .firstOrNull { it.startAt == selectedSlot?.startAt }
                        ?.let { listOf(it) }
                        ?: emptyList()

                    // The first consultation type's flags choose the permissions: audio and video
                    // need microphone and camera, video needs camera, audio needs microphone,
                    // neither needs none. With all needed permissions held, consultation creation
                    // opens with the narrowed model and the screen finishes; otherwise a dialog
                    // asks and nothing opens yet.
                    if (doctorModel.types.first().flags.video && doctorModel.types.first().flags.audio) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // This dialog's right button requests both permissions; see
                            // onBottomSheetDialogFragmentClick.
                            showMicCameraPermissionDialog(supportFragmentManager, audioVideoPermissionDialogTag)
                        } else {
                            appointmentNavigable.openConsultationCreate(
                                context = this,
                                doctorSlotModel = doctorModel,
                                patientChatUserId = null,
                                isOnline = viewModel.isOnline,
                                email = null,
                            )
                            finish()
                        }
                    } else if (doctorModel.types.first().flags.video) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            showCameraPermissionDialog(supportFragmentManager, videoPermissionDialogTag)
                        } else {
                            appointmentNavigable.openConsultationCreate(
                                context = this,
                                doctorSlotModel = doctorModel,
                                patientChatUserId = null,
                                isOnline = viewModel.isOnline,
                                email = null,
                            )
                            finish()
                        }
                    } else if (doctorModel.types.first().flags.audio) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                            showMicPermissionDialog(supportFragmentManager, audioPermissionDialogTag)
                        else {
                            appointmentNavigable.openConsultationCreate(
                                context = this,
                                doctorSlotModel = doctorModel,
                                patientChatUserId = null,
                                isOnline = viewModel.isOnline,
                                email = null,
                            )
                            finish()
                        }
                    } else {
                        appointmentNavigable.openConsultationCreate(
                            context = this,
                            doctorSlotModel = doctorModel,
                            patientChatUserId = null,
                            isOnline = viewModel.isOnline,
                            email = null,
                        )
                        finish()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Both codes open consultation creation and finish only when the result is non-empty and
        // every entry is granted; an empty result, which an interrupted request can produce, or
        // any denial leaves the screen open.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_CODE -> {
                // Without a loaded doctor model there is nothing to pass on, so the result is
                // ignored.
                val doctorModel = viewModel.doctorModelLiveData.value ?: return
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    appointmentNavigable.openConsultationCreate(
                        context = this,
                        doctorSlotModel = doctorModel,
                        patientChatUserId = null,
                        isOnline = viewModel.isOnline,
                        email = null,
                    )
                    finish()
                }
            }
            PERMISSION_BLUETOOTH -> {
                val doctorModel = viewModel.doctorModelLiveData.value ?: return
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    appointmentNavigable.openConsultationCreate(
                        context = this,
                        doctorSlotModel = doctorModel,
                        patientChatUserId = null,
                        isOnline = viewModel.isOnline,
                        email = null,
                    )
                    finish()
                }
            }
        }
    }

    /**
     * Initialized with the activity instance, so it exists before configureViewPager registers it.
     * Page 0 logs the about tab, page 1 the feedback tab, any other page the service tab, each
     * with the base doctor properties.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            analyticsHelper.logEvent(
                AnalyticEvent(
                    when (position) {
                        0 -> AnalyticsHelper.EventName.DOCTOR_TAB_ABOUT_OPEN
                        1 -> AnalyticsHelper.EventName.DOCTOR_TAB_FEEDBACK_OPEN
                        else -> AnalyticsHelper.EventName.DOCTOR_TAB_SERVICE_OPEN
                    }
                ) {
                    buildBaseProperties(this)
                }
            )
        }
    }

    /**
     * Set when a loss of network is reported and cleared when the network returns.
     */
    private var isNetworkLostRegistered: Boolean = false

    override fun onDestroy() {
        // Removes the callback registered in configureViewPager.
        viewBinding.vpDoctorDetail.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroy()
    }

    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)

        // Only a lost-then-available transition refreshes; repeated reports of the same state do
        // nothing, e.g. lost, lost, available refreshes once.
        if (isNetworkLostRegistered.not() && isNetworkAvailable.not()) {
            isNetworkLostRegistered = true
        } else if (isNetworkLostRegistered && isNetworkAvailable) {
            isNetworkLostRegistered = false
            viewModel.refreshDoctorDataForDate()
        }
    }

    /**
     * Fills the price string with the first slot's duration in minutes, 20 when there is no slot
     * (1200 / 60), and the first type's price, then bolds the text's tail: the price's length plus
     * 4 characters, e.g. the last 7 for price 450.
     */
    private fun getPriceString(item: DoctorSlotModel) =
        resources.getString(
            io.devlight.chipadapter.R.string.consultation_time_price_range_in_uah,
            ((item.slots.firstOrNull()?.durationSeconds ?: 20 * 60) / 60).nonNullString,
            "${item.types.firstOrNull()?.price.nonNullString}"
        ).run {
            val consultationPriceA = this
            SpannableStringBuilder(consultationPriceA).also {
                it.setSpan(
                    StyleSpan(Typeface.BOLD),
                    length - (item.types.firstOrNull()?.price.nonNullString.length) - 4,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

    // region OnDatePickerHourSelectListener
    override fun onDatePickerHourSelected(orderDateModel: SlotModel) {
        super.onDatePickerHourSelected(orderDateModel)
        // Stored for the next appointment click, which keeps only the model slot with this
        // startAt; the bar then slides in with animation.
        selectedSlot = orderDateModel
        showAssignmentButton(show = orderDateModel != null)
    }
    // endregion

    private fun showMicPermissionDialog(fragmentManager: FragmentManager, dialogTag: String) {
        // Each dialog is shown under its own tag so onBottomSheetDialogFragmentClick can tell
        // which permissions to request.
        RegularBottomSheetDialogFragment.newInstance(MicPermissionDialogBuilder)
            .show(fragmentManager, dialogTag)
    }

    private fun showCameraPermissionDialog(fragmentManager: FragmentManager, dialogTag: String) {
        RegularBottomSheetDialogFragment.newInstance(CameraPermissionDialogBuilder)
            .show(fragmentManager, dialogTag)
    }

    private fun showMicCameraPermissionDialog(fragmentManager: FragmentManager, dialogTag: String) {
        RegularBottomSheetDialogFragment.newInstance(MicCameraPermissionDialogBuilder)
            .show(fragmentManager, dialogTag)
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        // Routes by dialog tag: the right button of each permission dialog requests the
        // permissions it describes under PERMISSION_CODE, while other buttons and other tags get
        // only the base handling.
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        when (dialog.tag) {
            videoPermissionDialogTag -> {
                if (buttonType is RightDialogButton)
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.CAMERA),
                        PERMISSION_CODE
                    )
            }
            audioPermissionDialogTag -> {
                if (buttonType is RightDialogButton)
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        PERMISSION_CODE
                    )
            }
            audioVideoPermissionDialogTag -> {
                if (buttonType is RightDialogButton)
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA
                        ),
                        PERMISSION_CODE
                    )
            }
        }
    }
}
