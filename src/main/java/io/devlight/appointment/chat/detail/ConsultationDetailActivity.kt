/*
 * Shows the detail screen of one consultation order: a ViewPager2 with tabs fed by
 * ConsultationAppointmentDetailPagerAdapter, plus an id label and a status label. The view model
 * comes from a ViewModelProvider whose factory is taken from the Kodein container, and the binding
 * is inflated on first access by ConsultationDetailBindingLazy. configureView gives the status
 * icon a white tint, copies deep-link info from the view model and builds the pager.
 * configureObserver then turns each delivered order into label text, colors and a tab flag through
 * invalidateAppointment and setState. Both paths use pagerAdapter, so it has to exist before the
 * first order is handled.
 */
package io.devlight.appointment.chat.detail

import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import io.devlight.appointment.chat.R
import io.devlight.appointment.chat.adapter.ConsultationAppointmentDetailPagerAdapter
import io.devlight.appointment.chat.databinding.ActivityConsultationDetailBinding
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ConsultationDetailLaunchRequest
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.enums.OrderStatus
import io.devlight.navigation.DoctorNavigable
import org.kodein.di.direct
import org.kodein.di.instance

class ConsultationDetailActivity :
    BaseActivity<ConsultationDetailLaunchRequest, ActivityConsultationDetailBinding, ConsultationDetailViewModel>() {

    /**
     * Delegated to ConsultationDetailBindingLazy, so the layout is inflated the first time
     * viewBinding is read and the same instance is returned on every later read.
     */
    override val viewBinding: ActivityConsultationDetailBinding by ConsultationDetailBindingLazy(this)
    /**
     * Built on first read. ViewModelProvider returns the instance kept in this activity's
     * ViewModelStore, so a recreated activity gets the same view model back.
     */
    override val viewModel: ConsultationDetailViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(ConsultationDetailViewModel::class.java)
    }

    private val doctorNavigable: DoctorNavigable by instance()

    /**
     * True while a connectivity loss has been seen and not yet followed by a restore. Only
     * onNetworkConnectivityStatusChanged changes it.
     */
    private var isNetworkLostRegistered: Boolean = false

    /**
     * Deep-link data copied from the view model in configureView.
     */
    private var preConsumeFirebaseDeepLinkInfo: FirebaseDeepLinkInfo? = null
    private var preConsumeWebUrlDeepLinkInfo: DeepLinkInfoModel? = null

    /**
     * Assigned in configureViewPager and read by every status branch of setState except REVIEW.
     * Reading it before configureView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: ConsultationAppointmentDetailPagerAdapter

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // White default tint for the status icon. setState replaces it once an order with a known
        // status arrives.
        TextViewCompat.setCompoundDrawableTintList(
            viewBinding.txtConsultationDetailStatus,
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        )
        preConsumeFirebaseDeepLinkInfo = viewModel.firebaseDeepLinkInfo
        preConsumeWebUrlDeepLinkInfo = viewModel.getDeepLinkInfo()
        configureViewPager()
    }

    override fun configureObserver() {
        super.configureObserver()
        // Each order value delivered to this lifecycle-bound observer rewrites both the id label
        // and the status.
        viewModel.order.observe(this) { consultation ->
            invalidateAppointment(consultation)
        }
    }


    private fun invalidateAppointment(consultation: ConsultationOrderDetailModel) {
        // The id is turned into a String before it is placed into the format_app_id template, so
        // an id of 42 is passed as "42".
        viewBinding.txtConsultationDetailId.text =
            getString(R.string.format_app_id, consultation.id.toString())

        setState(consultation)
    }

    private fun configureViewPager() {

        pagerAdapter = ConsultationAppointmentDetailPagerAdapter(
            this,
            supportFragmentManager,
            lifecycle,
            viewBinding.vpConsultationDetail,
            viewBinding.tlConsultationDetail
        )

        // onPageChangeCallback is a property initializer, so it is already built during
        // construction even though it is declared below this method.
        viewBinding.vpConsultationDetail.registerOnPageChangeCallback(
            onPageChangeCallback
        )

    }

    /**
     * Registered in configureViewPager and unregistered in onDestroy. onPageSelected takes no
     * action.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
        }
    }

    /**
     * Maps item.status to label text, a single color used for both the icon tint and the text, and
     * a pagerAdapter.disableTab flag. A null item, or a status that matches no key, falls to else
     * and leaves the views as they were.
     */
    private fun setState(item: ConsultationOrderDetailModel?) {
        when (item?.status) {
            OrderStatus.NEW.key -> {
                TextViewCompat.setCompoundDrawableTintList(
                    viewBinding.txtConsultationDetailStatus,
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.appointment_status_created))
                )

                viewBinding.txtConsultationDetailStatus.text =
                    getString(R.string.consultation_state_new)

                viewBinding.txtConsultationDetailStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.appointment_status_created
                    )
                )

                pagerAdapter.disableTab(false)
            }

            // PAID and READY share one text and one color.
            OrderStatus.PAID.key, OrderStatus.READY.key -> {
                TextViewCompat.setCompoundDrawableTintList(
                    viewBinding.txtConsultationDetailStatus,
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.appointment_status_done))
                )

                viewBinding.txtConsultationDetailStatus.text =
                    getString(R.string.consultation_state_paid)

                viewBinding.txtConsultationDetailStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.appointment_status_done
                    )
                )

                pagerAdapter.disableTab(false)
            }
            OrderStatus.WAITING_RECOMMENDATION.key -> {
                TextViewCompat.setCompoundDrawableTintList(
                    viewBinding.txtConsultationDetailStatus,
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.appointment_status_processing))
                )

                viewBinding.txtConsultationDetailStatus.text =
                    getString(R.string.consultation_state_waiting)

                viewBinding.txtConsultationDetailStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.appointment_status_processing
                    )
                )

                pagerAdapter.disableTab(false)
            }

            OrderStatus.IN_PROGRESS.key -> {
                TextViewCompat.setCompoundDrawableTintList(
                    viewBinding.txtConsultationDetailStatus,
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.appointment_status_processing))
                )

                viewBinding.txtConsultationDetailStatus.text =
                    getString(R.string.consultation_state_proccesing)

                viewBinding.txtConsultationDetailStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.appointment_status_processing
                    )
                )

                pagerAdapter.disableTab(false)
            }


            OrderStatus.CANCELED.key -> {
                TextViewCompat.setCompoundDrawableTintList(
                    viewBinding.txtConsultationDetailStatus,
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.appointment_status_cancelled))
                )

                viewBinding.txtConsultationDetailStatus.text =
                    getString(R.string.consultation_state_canceled)

                viewBinding.txtConsultationDetailStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.appointment_status_cancelled
                    )
                )

                pagerAdapter.disableTab(false)
            }

            // These three statuses form the only branch that passes true to disableTab. Every
            // other listed status passes false.
            OrderStatus.FINISHED.key, OrderStatus.PAYOUT_REQUIRED.key, OrderStatus.PAYOUT_IN_PROGRESS.key -> {
                TextViewCompat.setCompoundDrawableTintList(
                    viewBinding.txtConsultationDetailStatus,
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.primary))
                )

                viewBinding.txtConsultationDetailStatus.text =
                    getString(R.string.consultation_state_finished)

                viewBinding.txtConsultationDetailStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.primary
                    )
                )

                pagerAdapter.disableTab(true)
            }

            // Sets the text and colors but does not call disableTab, so the tab keeps the flag
            // left by the previous status.
            OrderStatus.REVIEW.key -> {
                TextViewCompat.setCompoundDrawableTintList(
                    viewBinding.txtConsultationDetailStatus,
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.appointment_status_processing))
                )

                viewBinding.txtConsultationDetailStatus.text =
                    getString(R.string.consultation_state_review)

                viewBinding.txtConsultationDetailStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.appointment_status_processing
                    )
                )


            }

            else -> {}
        }
    }

    /**
     * The flag flips only on a change: false with no network sets it to true, and true with
     * network sets it to false. A second notice of the same kind in a row matches no branch. For
     * example, lost, lost, available yields true, true, false.
     */
    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        when {
            !isNetworkLostRegistered && !isNetworkAvailable -> {
                isNetworkLostRegistered = true
            }

            isNetworkLostRegistered && isNetworkAvailable -> {
                isNetworkLostRegistered = false
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<ConsultationDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Every request falls to else, so only the handling in super applies.
        when (state.request) {
            else -> Unit
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, while viewBinding can still be read, so the pager
        // no longer holds this callback.
        viewBinding.vpConsultationDetail.unregisterOnPageChangeCallback(onPageChangeCallback)

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the action is logged each time the screen
        // returns to the foreground.
        viewModel.logAction(5)
    }
}
