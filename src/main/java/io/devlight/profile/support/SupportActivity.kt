/*
 * Shows a support screen: a list of support contacts with an empty or loading placeholder, plus a
 * schedule text, each fed from view model LiveData. configureView wires the list on every call,
 * but registers the analytics observer only while isFirstTime is still true. Tapping a row passes
 * the activity and the chosen model to the view model. onLoadingStateChanged reads the lateinit
 * emptyView, so it throws if it runs before configureList.
 */
package io.devlight.profile.support

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.adapter.list.SupportListAdapter
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.model.dictionary.SupportModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.profile.R
import io.devlight.profile.databinding.ActivitySupportBinding
import org.kodein.di.direct
import org.kodein.di.instance
import kotlin.reflect.full.functions

class SupportActivity : BaseActivity<DefaultLaunchRequest,
        ActivitySupportBinding,
        SupportViewModel>(), SupportListAdapter.OnSupportItemClickListener {

    private val listAdapter = SupportListAdapter()
    private lateinit var emptyView: EmptyView

    /**
     * Starts true and is set to false on the first configureView, so the open event is wired at
     * most once per stored value of this flag.
     */
    private var isFirstTime: Boolean by instanceState(true)

    // The binding is created through the generated inflate(LayoutInflater) of the binding class.
    override val viewBinding: ActivitySupportBinding by lazy(LazyThreadSafetyMode.NONE) {
        // parameters.size == 1 selects the inflate overload taking only a LayoutInflater, not the
        // one that also takes a parent and attach flag.
        ActivitySupportBinding::class.functions
            .first { it.name == "inflate" && it.parameters.size == 1 }
            .call(layoutInflater) as ActivitySupportBinding
    }
    override val viewModel: SupportViewModel by lazy {
        // The factory comes from the Kodein container; the lazy delegate delays creation until
        // first access.
        ViewModelProvider(
            this, direct.instance()
        ).get(SupportViewModel::class.java)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        if (isFirstTime) {
            isFirstTime = false
            val currentUserCityLiveData = viewModel.currentUserCityLiveData
            // Logs the screen opening once, as soon as the current city is known.
            currentUserCityLiveData.observe(this, object : Observer<CityModel?> {
                override fun onChanged(cityModel: CityModel?) {
                    if (cityModel != null) {
                        // Null cities are skipped; the first non-null one removes the observer, so
                        // the event is logged once.
                        currentUserCityLiveData.removeObserver(this)
                        analyticsHelper.logEvent(
                            AnalyticEvent(AnalyticsHelper.EventName.PROFILE_SUPPORT_OPEN) {
                                toValue(AnalyticsHelper.EventProperty.CITY_ID, cityModel.id)
                                toValue(AnalyticsHelper.EventProperty.CITY_NAME, cityModel.name)
                            }
                        )
                    }
                }

            })
        }
        configureList()
    }

    private fun configureList() {
        emptyView = EmptyView(this).apply {
            setText(R.string.support_empty_text)
        }
        with(listAdapter) {
            onSupportItemClickListener = this@SupportActivity
            setEmptyView(this@SupportActivity.emptyView)
        }
        viewBinding.rvSupport.adapter = listAdapter
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.scheduleFormattedLiveData.observe(this) { schedule ->
            viewBinding.txtSupportSchedule.text = schedule
        }
        // Each emission replaces the adapter's whole list.
        viewModel.supportNumbersLiveData.observe(this) { supportNumbers ->
            listAdapter.setNewData(supportNumbers)
        }
    }

    override fun onSupportItemClick(view: View, supportModel: SupportModel) {
        viewModel.handleSupportCall(activity = this, supportModel = supportModel)
    }

    override fun onLoadingStateChanged(state: LoadingState<DefaultLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Any state other than ActiveLoadingState stops the placeholder's loading indicator.
        val isLoading = state is ActiveLoadingState
        if (isLoading) {
            emptyView.setLoading()
        } else {
            emptyView.setLoading(false)
        }
    }

}
