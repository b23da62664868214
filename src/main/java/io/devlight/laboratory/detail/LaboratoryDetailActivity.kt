/*
 * Shows a laboratory's detail screen: a header with name, rating, logo, discount and feedback
 * count, a tabbed pager of page fragments, and a button that opens appointment creation and logs
 * an analytics event. The view model is built lazily from a DI-supplied factory, and a child DI
 * container binds it under three page view model interfaces, so every page fragment resolving them
 * shares one instance. After creation, a laboratory-feedback-create notification moves the pager
 * to page 1 and, when it names this laboratory, opens the feedback form. The page callback
 * registered while configuring the pager is removed in onDestroy.
 */
package io.devlight.laboratory.detail

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import coil.load
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.setCurrentItemSafely
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.laboratory.affiliate.list.LaboratoryAffiliateViewModelInterface
import io.devlight.laboratory.detail.adapter.page.LaboratoryDetailPagerAdapter
import io.devlight.laboratory.detail.databinding.ActivityLaboratoryDetailBinding
import io.devlight.laboratory.detail.info.LaboratoryInfoViewModelInterface
import io.devlight.laboratory.feedback.list.LaboratoryFeedbackListViewModelInterface
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryFeedbackCreateModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.LaboratoryNavigable
import kotlin.reflect.full.functions
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.provider

class LaboratoryDetailActivity :
    BaseActivity<LaboratoryDetailLaunchRequest, ActivityLaboratoryDetailBinding, LaboratoryDetailViewModel>(),
    LoadingButton.OnLoadingButtonClickListener {

    /**
     * Holds whether a connectivity loss has been recorded, so the flag changes only on a real
     * lost/restored transition.
     */
    private var isNetworkLostRegistered: Boolean = false

    private val appointmentNavigable: AppointmentTabNavigable by instance()
    private val laboratoryNavigable: LaboratoryNavigable by instance()

    private var viewPager: ViewPager2? = null
    private var pagerAdapter: LaboratoryDetailPagerAdapter? = null

    /**
     * The onPageSelected body is empty, so selecting a page triggers nothing here.
     */
    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {}
        }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        viewBinding.lbLaboratoryDetailGetPromo.setOnLoadingButtonClickListener(this)

        // Must be assigned before configureViewPager runs; otherwise the safe call there silently
        // skips registering the callback.
        viewPager = viewBinding.vpLaboratoryDetail
        val laboratory = viewModel.laboratoryModel
        configureLaboratory(laboratory)
        configureViewPager()
    }

    override fun configureObserver() {
        super.configureObserver()
        handleFcmNotification()
    }

    private fun handleFcmNotification() {
        // The lambda returns true only when it opened the feedback form and false for every other
        // notification, including null.
        lifecycleScope.launchWhenCreated {
            val liveData = viewModel.obtainFcmNotificationLiveData { notification ->
                when (notification?.type) {
                    FcmNotificationType.LABORATORY_FEEDBACK_CREATE -> {
                        // This cast assumes the LABORATORY_FEEDBACK_CREATE type is always carried
                        // by this model class; any other class would throw ClassCastException.
                        notification as FcmNotificationLaboratoryFeedbackCreateModel
                        val labId = viewModel.laboratoryModel.id
                        // The pager moves to page 1 before the id check. For example, a
                        // notification for laboratory 7 on a screen showing 9 still switches the
                        // page, then the lambda returns false.
                        viewPager?.setCurrentItemSafely(1)
                        if (notification.laboratoryId == labId) {
                            laboratoryNavigable.openLaboratoryFeedbackCreate(
                                this@LaboratoryDetailActivity,
                                labId,
                                notification.cityId,
                                null
                            )
                            return@obtainFcmNotificationLiveData true
                        }
                        false
                    }
                    else -> false
                }
            }
            // observeForever is not tied to the lifecycle, so the observer removes itself on the
            // first emitted value. It keeps the LiveData active only until one value arrives.
            liveData.observeForever(object : Observer<FcmNotificationModel?> {
                override fun onChanged(notificationModel: FcmNotificationModel?) {
                    liveData.removeObserver(this)
                }
            })
        }
    }

    private fun configureViewPager() {
        pagerAdapter = LaboratoryDetailPagerAdapter(
            this,
            supportFragmentManager,
            lifecycle,
            viewBinding.vpLaboratoryDetail,
            viewBinding.tlLaboratoryDetail
        )
        viewPager?.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private fun configureLaboratory(laboratory: LaboratoryModel) = viewBinding.run {
        txtLaboratoryDetailName.text = laboratory.name
        rlvLaboratoryDetail.setRatingOrGone(laboratory.rating)
        imgLaboratoryDetailLogo.load(laboratory.image) {
            placeholder(io.devlight.laboratory.detail.R.drawable.img_clinic_placeholder)
            error(io.devlight.laboratory.detail.R.drawable.img_clinic_placeholder)
        }
        txtItemLaboratoryDiscountInPercents.text = resources.getString(
            io.devlight.laboratory.detail.R.string.format_laboratory_discount,
            laboratory.discount
        )
        val feedbackCount = laboratory.feedbackCount
        txtLaboratoryDetailFeedbackCount.text = "$feedbackCount"
        // The count is shown as a number in the preceding view, so this plural resource takes no
        // format argument. For a count of 3, one view shows "3" and this one shows the plural word
        // chosen for 3, with zero handled by the Compat helper.
        txtLaboratoryDetailFeedbackCountPlural.text = resources.getQuantityStringZeroCompat(
            io.devlight.laboratory.detail.R.plurals.plurals_feedback_no_arg,
            feedbackCount
        )
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        // Only the promo button id is handled; clicks from any other LoadingButton fall through
        // and do nothing.
        when (v.id) {
            io.devlight.laboratory.detail.R.id.lb_laboratory_detail_get_promo -> {
                appointmentNavigable.openLaboratoryAppointmentCreate(
                    this,
                    viewModel.cityModel.id,
                    viewModel.laboratoryModel
                )

                // Logged after navigation is requested, with the laboratory id, name and city id
                // read from the view model.
                analyticsHelper.logEvent(
                    AnalyticEvent(AnalyticsHelper.EventName.LABORATORY_DETAIL_GET_PROMO_CODE) {
                        toValue(AnalyticsHelper.EventProperty.LABORATORY_ID, viewModel.laboratoryModel.id)
                        toValue(AnalyticsHelper.EventProperty.LABORATORY_NAME, viewModel.laboratoryModel.name)
                        toValue(AnalyticsHelper.EventProperty.CITY_ID, viewModel.cityModel.id)
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        // Undoes the registration made in configureViewPager before the base class tears down.
        viewPager?.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroy()
    }

    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        // Only transitions match a branch. Starting false, a report of unavailable sets true; a
        // second unavailable matches nothing and stays true; then available clears it.
        when {
            !isNetworkLostRegistered && !isNetworkAvailable -> {
                isNetworkLostRegistered = true
            }
            isNetworkLostRegistered && isNetworkAvailable -> {
                isNetworkLostRegistered = false
            }
        }
    }

    // Inflates the binding through its generated single-argument inflate function
    override val viewBinding by lazy {
        // first throws NoSuchElementException if no one-parameter inflate exists. This lookup
        // needs Kotlin reflection at runtime, and the untyped call result is cast back to the
        // binding.
        ActivityLaboratoryDetailBinding::class.functions.first { function ->
            function.name == "inflate" && function.parameters.size == 1
        }.call(layoutInflater) as ActivityLaboratoryDetailBinding
    }

    override val viewModel by lazy {
        // The factory is resolved when the view model is first accessed; ViewModelProvider returns
        // the same instance for this activity across configuration changes.
        val parentFactory = direct.instance<ViewModelProvider.Factory>()
        ViewModelProvider(this, parentFactory).get(LaboratoryDetailViewModel::class.java)
    }

    // Child DI that exposes this screen's view model to the page fragments
    override val di: DI by DI.lazy {
        // Parent bindings stay reachable through the extension, so the bindings below add to them
        // rather than replacing them.
        extend(super.di, copy = Copy.NonCached)
        // Each provider returns the lazy viewModel, so all three interfaces resolve to one
        // instance. The first retrieval creates it if the activity has not yet done so.
        bind<LaboratoryAffiliateViewModelInterface<LaboratoryDetailLaunchRequest>>() with provider {
            viewModel
        }
        bind<LaboratoryFeedbackListViewModelInterface<LaboratoryDetailLaunchRequest>>() with provider {
            viewModel
        }
        bind<LaboratoryInfoViewModelInterface<LaboratoryDetailLaunchRequest>>() with provider {
            viewModel
        }
    }
}
