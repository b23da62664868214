/*
 * Shows a doctor's profile screen with three parts: a collapsing header, a ViewPager2 of tabs, and
 * an appointment button that slides in on every tab but the first. As the app bar scrolls, the
 * header resizes the avatar and cross-fades between an expanded and a collapsed info block.
 * configureView wires the button, app bar and pager, then launches the Firebase and web-URL
 * deep-link handlers. configureObserver re-renders through invalidateDoctor on each
 * doctorModelLiveData change. That doctor model is the state shared by rendering, tab analytics
 * and the appointment click. invalidateDoctor reads the lateinit pagerAdapter, so
 * configureViewPager must run before the first render.
 */
package io.devlight.maintab.doctor.doctordetail

import android.os.Bundle
import android.util.SizeF
import android.view.View

import androidx.core.view.get
import androidx.core.view.marginTop
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import coil.Coil
import coil.request.ImageRequest

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.math.MathUtils

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.Constant
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.extension.doWhenLayout
import io.devlight.core.platform.extension.getAttribute
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.observeOnce
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.extension.subFraction
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.request.DoctorDetailLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ActivityDoctorDetailBinding
import io.devlight.maintab.doctor.adapter.page.DoctorDetailPagerAdapter
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable

import kotlin.math.max
import kotlin.math.roundToInt

import org.kodein.di.instance

class DoctorDetailActivity : BaseActivity<DoctorDetailLaunchRequest, ActivityDoctorDetailBinding, DoctorDetailViewModel>(),
    LoadingButton.OnLoadingButtonClickListener {

    public override val viewBinding: ActivityDoctorDetailBinding by viewBindingInflate()
    public override val viewModel: DoctorDetailViewModel by viewModel()

    internal val doctorNavigable: DoctorNavigable by instance()
    private val appointmentNavigable: AppointmentTabNavigable by instance()

    /**
     * Set when connectivity is lost, so that only the next recovery triggers a refresh; both
     * transitions are handled in onNetworkConnectivityStatusChanged.
     */
    private var isNetworkLostRegistered: Boolean = false
    private lateinit var pagerAdapter: DoctorDetailPagerAdapter

    /**
     * Filled in configureView before either deep-link handler is launched; nothing in this class
     * reads these two fields afterwards.
     */
    internal var preConsumeFirebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null
    internal var preConsumeWebUrlDeepLinkInfo: DeepLinkInfoModel? = null

    /**
     * True only while the app bar offset is exactly 0; written by the offset listener in
     * configureAppBar.
     */
    private var isToolbarExpanded: Boolean = true

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        preConsumeFirebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo
        preConsumeWebUrlDeepLinkInfo = viewModel.getDeepLinkInfo()

        viewBinding.lbDoctorDetailAppointment.setOnLoadingButtonClickListener(this)
        configureAppBar()
        configureViewPager()

        handleFirebaseDeepLink()
        handleWebUrlDeepLink()
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.doctorModelLiveData.observe(this) { invalidateDoctor() }
        handleFcmNotification()
    }

    private fun handleFcmNotification() {
        // The observer body is empty: the work happens in the callback passed to
        // obtainFcmNotificationLiveData, and observing with this activity ties the returned
        // LiveData to its lifecycle.
        lifecycleScope.launchWhenCreated {
            viewModel.obtainFcmNotificationLiveData { data ->
                handleFcmNotificationModel(data)
            }.observe(this@DoctorDetailActivity) { }
        }
    }

    private fun handleFirebaseDeepLink() {
        lifecycleScope.launchWhenCreated {
            viewModel.handleFirebaseDeepLink { deepLinkInfo ->
                handleFirebaseDeepLinkInfo(deepLinkInfo)
            }
        }
    }

    private fun handleWebUrlDeepLink() {
        lifecycleScope.launchWhenCreated {
            viewModel.handleDeepLink { handleWebUrlDeepLinkModel(it) }
        }
    }

    private fun configureViewPager() {
        // The adapter gets both the ViewPager2 and the tab layout; invalidateDoctor later pushes
        // each loaded doctor into it.
        pagerAdapter = DoctorDetailPagerAdapter(this, supportFragmentManager, lifecycle,
            viewBinding.vpDoctorDetail, viewBinding.tlDoctorDetail)
        viewBinding.vpDoctorDetail.registerOnPageChangeCallback(onPageChangeCallback)

        // After the button's first layout its height is known, so it is placed without animation:
        // hidden on page 0, shown on any other page.
        viewBinding.lbDoctorDetailAppointment.doWhenLayout { showAssignmentButton(viewBinding.vpDoctorDetail.currentItem != 0, false) }
    }

    private fun configureAppBar() {
        val expandedAvatarSize = SizeF(
            resources.getDimension(R.dimen.width_doctor_avatar),
            resources.getDimension(R.dimen.height_doctor_avatar)
        )
        val collapsedAvatarSize = SizeF(
            resources.getDimension(R.dimen.width_doctor_avatar_collapsed),
            resources.getDimension(R.dimen.height_doctor_avatar_collapsed)
        )
        val collapsedAvatarCornerRadius = resources.getDimension(getAttribute(R.attr._dimen_img_doctor_collapsed_corner_radius)?.resourceId ?: 0)
        val expandedAvatarCornerRadius = resources.getDimension(getAttribute(R.attr._dimen_img_doctor_expanded_corner_radius)?.resourceId ?: 0)
        // 28dp converted to pixels and rounded; at density 3.0 this is 84 px, which both info
        // blocks leave free beside the avatar.
        val hold = (28 * resources.displayMetrics.density).roundToInt()

        rootView?.doWhenLayout { group ->
            viewBinding.vgDoctorDetailInfoCollapsed.updateLayoutParams {
                // Each info block's width is the root width minus that gap minus the matching
                // avatar width; for example 1080 - 84 - 120 = 876 px when collapsed.
                width = (group.width - hold - collapsedAvatarSize.width).roundToInt()
            }
            viewBinding.vgDoctorDetailInfoExpanded.updateLayoutParams {
                width = (group.width - hold - expandedAvatarSize.width).roundToInt()
            }

            // The collapsing child of the app bar may not scroll shorter than the collapsed info
            // block, so the collapsed header always fits.
            viewBinding.ablDoctorDetail[0].apply {
                minimumHeight = max(viewBinding.vgDoctorDetailInfoCollapsed.height, minimumHeight)
            }
        }

        // On every relayout of the collapsed block, the minimum height becomes the larger of block
        // height and collapsed avatar height, plus the header's top margin. Example: 150 and 120
        // with a 24 px margin give 174. takeIf skips the write when the value is unchanged.
        viewBinding.vgDoctorDetailInfoCollapsed.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            (
                    listOf(viewBinding.vgDoctorDetailInfoCollapsed.height, collapsedAvatarSize.height.toInt())
                        .maxOrNull()
            )
                ?.takeIf { height ->
                    height + viewBinding.vgDoctorDetailHeader.marginTop != viewBinding.ablDoctorDetail[0].minimumHeight
                }
                ?.also { height ->
                    viewBinding.ablDoctorDetail[0].apply {
                        minimumHeight = height + viewBinding.vgDoctorDetailHeader.marginTop
                    }
                }
        }

        // verticalOffset is 0 when fully expanded and grows more negative as the bar collapses.
        viewBinding.ablDoctorDetail.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appbar, verticalOffset ->
            isToolbarExpanded = verticalOffset == 0

            // Moving the header down by the scrolled distance cancels the scroll, so the header
            // stays put while its contents morph.
            viewBinding.vgDoctorDetailHeader.translationY = -verticalOffset.toFloat()

            // The guard avoids dividing by zero when the bar has nothing to scroll; in that case
            // none of the interpolation below runs.
            appbar.totalScrollRange.takeIf { it > 0 }?.apply {
                val offset = -verticalOffset
                // Collapse progress runs from 0 when expanded to 1 when collapsed; an offset of
                // 150 on a range of 300 gives 0.5.
                val percent = (offset.toFloat() / this).coerceIn(0f, 1f)

                // Linear interpolation between the two sizes; with an expanded width of 200 and a
                // collapsed width of 100, progress 0.5 gives 150.
                val width = MathUtils.lerp(expandedAvatarSize.width, collapsedAvatarSize.width, percent).roundToInt()
                val height = MathUtils.lerp(expandedAvatarSize.height, collapsedAvatarSize.height, percent).roundToInt()
                val cornerRadius = MathUtils.lerp(expandedAvatarCornerRadius, collapsedAvatarCornerRadius, percent)

                // Layout params change only when the rounded size differs, avoiding a layout
                // request on every scroll tick; the corner radius is updated only inside this
                // branch.
                if (width != viewBinding.vgDoctorDetailAvatar.width || height != viewBinding.vgDoctorDetailAvatar.height) {
                    viewBinding.vgDoctorDetailAvatar.updateLayoutParams {
                        this.width = width
                        this.height = height
                    }

                    if (cornerRadius != viewBinding.rflDoctorDetailAvatar.cornerRadius) {
                        viewBinding.rflDoctorDetailAvatar.cornerRadius = cornerRadius
                    }
                }

                viewBinding.txtDoctorDetailRating.alpha = 1f - percent
                // The expanded and collapsed blocks pass different ranges to subFraction, so their
                // fades are not driven by the raw progress value.
                viewBinding.vgDoctorDetailInfoExpanded.alpha = 1f - percent.subFraction(0f..0.75f)

                viewBinding.vgDoctorDetailInfoCollapsed.alpha = percent.subFraction(0.25f..1f)

                // Counters the scroll so the back button stays fixed on screen; -verticalOffset is
                // never negative, and coerceAtLeast only guards that.
                viewBinding.btnBack.translationY = (-verticalOffset.toFloat()).coerceAtLeast(0f)
            }
        })
    }

    /**
     * Does nothing while no doctor is loaded; every field below is read from the current model.
     */
    private fun invalidateDoctor() {
        viewModel.doctorModelLiveData.value?.apply {
            viewBinding.txtDoctorDetailName.text = fullName
            viewBinding.txtDoctorDetailNameCollapsed.text = fullName

            viewBinding.txtDoctorDetailSpecialties.text = specialtiesFormatted
            viewBinding.txtDoctorDetailSpecialtiesCollapsed.text = specialtiesFormatted

            viewBinding.txtDoctorDetailCategory.setTextOrGone(category)
            viewBinding.txtDoctorDetailDegree.setTextOrGone(degree)

            // A rating of 0 or less hides the expanded text; the collapsed rating view receives
            // the raw value.
            viewBinding.txtDoctorDetailRating.setTextOrGone(rating.takeIf { r -> r > 0 }?.toFormattedString("#.#", 10.0))
            viewBinding.rlvDoctorDetailRatingCollapsed.setRatingOrGone(rating)

            viewBinding.imgDoctorDetailAvatar.apply avatar@ {
                val avatarUrl = avatar
                // The tag holds the last requested URL, so a repeat emission with the same avatar
                // does not enqueue a new load and crossfade.
                if (avatarUrl != getTag(R.id.image_tag) as? String) {
                    this@avatar.setTag(R.id.image_tag, avatar)

                    val request = ImageRequest.Builder(context)
                        .data(avatar)
                        .target(this)
                        .apply {
                            crossfade(true)
                        }.build()
                    Coil.imageLoader(context).enqueue(request)
                }
            }

            val hasExperience = experience > 0
            val hasFeedback = feedbackCount > 0

            if (hasExperience) {
                viewBinding.txtDoctorDetailYearOfExperience.visibility = View.VISIBLE
                viewBinding.txtDoctorDetailYearOfExperienceDescription.visibility = View.VISIBLE

                viewBinding.txtDoctorDetailYearOfExperience.text = experience.toString()
                viewBinding.txtDoctorDetailYearOfExperienceDescription.text = resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_year_of_experience, experience
                )
            }
            else {
                viewBinding.txtDoctorDetailYearOfExperience.visibility = View.GONE
                viewBinding.txtDoctorDetailYearOfExperienceDescription.visibility = View.GONE
            }

            if (hasFeedback) {
                viewBinding.txtDoctorDetailFeedbackCount.visibility = View.VISIBLE
                viewBinding.txtDoctorDetailFeedbackPlural.visibility = View.VISIBLE

                viewBinding.txtDoctorDetailFeedbackCount.text = feedbackCount.toString()
                viewBinding.txtDoctorDetailFeedbackPlural.text = resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_feedback_no_arg, feedbackCount
                )
            }
            else {
                viewBinding.txtDoctorDetailFeedbackCount.visibility = View.GONE
                viewBinding.txtDoctorDetailFeedbackPlural.visibility = View.GONE
            }

            viewBinding.vgDoctorDetailExperienceAndFeedback.visibility = if (hasExperience || hasFeedback) View.VISIBLE else View.GONE

            // Runs on every emission, so the tabs always show the same model as the header.
            pagerAdapter.invalidatePager(this)
        }
    }

    private fun showAssignmentButton(show: Boolean = true, animate: Boolean = true) {
        // Hiding moves the panel down by its height plus its elevation, so its shadow also leaves
        // the screen.
        val hold = if (show) 0f else (viewBinding.vgDoctorDetailAppointment.height + viewBinding.vgDoctorDetailAppointment.elevation)
        if (animate)
            viewBinding.vgDoctorDetailAppointment.animate().setDuration(Constant.Anim.Duration.SHORT).translationY(hold)
        else
            viewBinding.vgDoctorDetailAppointment.animate().setDuration(1).translationY(hold)
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            showAssignmentButton(position != 0)
            // Positions 1 and 2 log the feedback and about events; any other nonzero position logs
            // the service event. The doctor id and name are attached only when a model is loaded.
            if (position != 0) analyticsHelper.logEvent(AnalyticEvent(when (position) {
                0 -> AnalyticsHelper.EventName.DOCTOR_TAB_SERVICE_OPEN
                1 -> AnalyticsHelper.EventName.DOCTOR_TAB_FEEDBACK_OPEN
                2 -> AnalyticsHelper.EventName.DOCTOR_TAB_ABOUT_OPEN
                else -> AnalyticsHelper.EventName.DOCTOR_TAB_SERVICE_OPEN
            }) {
                viewModel.doctorModelLiveData.value?.apply {
                    toValue(AnalyticsHelper.EventProperty.DOCTOR_ID, id)
                    toValue(AnalyticsHelper.EventProperty.DOCTOR_NAME, fullName)
                }
            })

            // For the first tab, this event takes the place of the per-tab event above and also
            // carries the specialty ids.
            if (position == 0) analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_TAB_SERVICE_OPEN) {
                viewModel.doctorModelLiveData.value?.apply {
                    toValue(AnalyticsHelper.EventProperty.DOCTOR_ID, id)
                    toValue(AnalyticsHelper.EventProperty.DOCTOR_NAME, fullName)
                    toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, specialtyIdsString)
                }
            })
        }
    }

    /**
     * Adds doctor properties only when a model is loaded, and a price only when both the service
     * and its price are non-null; 12550 becomes 125.5. The only call in this class passes no
     * service.
     */
    private fun buildBaseProperties(builder: PropertyBundleBuilder, service: DoctorClinicServiceModel? = null) {
        viewModel.doctorModelLiveData.value?.apply {
            builder.toValue(AnalyticsHelper.EventProperty.DOCTOR_ID, id)
            builder.toValue(AnalyticsHelper.EventProperty.DOCTOR_NAME, fullName)
            builder.toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, specialtyIdsString)
        }

        service?.apply {
            // price is stored in hundredths
            price?.also { p -> builder.toValue(AnalyticsHelper.EventProperty.PRICE, p / 100.0) }
        }
    }

    /**
     * Navigation needs a loaded doctor and passes the view model's current date stamp; the
     * analytics event is logged even when no doctor is loaded.
     */
    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.lb_doctor_detail_appointment -> {
                viewModel.doctorModelLiveData.value?.apply {
                    appointmentNavigable.openDoctorAppointmentCreate(this@DoctorDetailActivity, this, date = viewModel.currentDateStamp)
                }
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_CREATE_APPOINTMENT_GLOBAL_BUTTON_CLICK) { buildBaseProperties(this) })
            }
        }
    }

    override fun onDestroy() {
        // The callback is unregistered before super.onDestroy runs.
        viewBinding.vpDoctorDetail.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroy()
    }

    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)

        // A refresh runs only on a lost-then-available transition; an available status with no
        // prior loss, or a repeated loss, changes nothing.
        if (!isNetworkLostRegistered && !isNetworkAvailable) {
            isNetworkLostRegistered = true
        }
        else if (isNetworkLostRegistered && isNetworkAvailable) {
            isNetworkLostRegistered = false
            viewModel.refreshDoctorDataForDate()
        }
    }
}
