/*
 * Turns support contacts into actions on the device and supplies the screen with a schedule text,
 * a contact list and the current user's city. The city stream follows the user repository: each
 * non-null user with a city id is looked up in the city repository on the IO dispatcher and mapped
 * to a CityModel. handleSupportCall routes a tapped contact by its type. For phone calls it also
 * subscribes to that city stream, so the analytics event waits until a city has been resolved.
 */
package io.devlight.profile.support

import android.app.Activity
import android.content.Context

import androidx.core.app.ShareCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.dialog.bottomsheet.list.SupportListBottomSheetDialogFragment
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.core.platform.toolbox.util.EmailUtil
import io.devlight.core.platform.toolbox.util.PhoneUtil
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.model.dictionary.SupportModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.profile.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull

class SupportViewModel(
    context: Context,
    userRepository: UserRepository,
    private val cityRepository: CityRepository,
    private val cityModelMapper: CityModelMapper,
    private val analyticsHelper: AnalyticsHelper,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DefaultLaunchRequest>(connectivityLiveData) {

    /**
     * Starts with the support schedule string resource; instanceStateLiveData comes from
     * BaseViewModel.
     */
    val scheduleFormattedLiveData: MutableLiveData<String> by instanceStateLiveData(
        context.getString(R.string.support_schedule)
    )

    /**
     * Exposed as read-only LiveData and seeded with the bottom sheet's default list.
     */
    val supportNumbersLiveData: LiveData<List<SupportModel>> = MutableLiveData(
        SupportListBottomSheetDialogFragment.DEFAULT_SUPPORT_LIST
    )

    val currentUserCityLiveData: LiveData<CityModel> = userRepository.observeUserChange()
        .filterNotNull()
        .mapNotNull {
            // Users without a city emit nothing, so observers keep their last city or none at all.
            if (it.cityId == null) return@mapNotNull null
            // A city id the repository cannot resolve is dropped the same way.
            cityRepository.get(it.cityId!!, null)?.let(cityModelMapper::mapFrom)
        }
        .asLiveData(Dispatchers.IO)

    fun handleSupportCall(activity: Activity, supportModel: SupportModel) {
        when (supportModel.type) {
            SupportModel.Type.PHONE -> {
                PhoneUtil.callTo(activity, supportModel.value.replace("\\D+", ""))
                // Only a LifecycleOwner activity gets the analytics observer; otherwise the call
                // happens without logging.
                if (activity is LifecycleOwner) {
                    // Logs the call once, as soon as the user's city is known
                    currentUserCityLiveData.observe(activity, object : Observer<CityModel> {
                        override fun onChanged(city: CityModel?) {
                            if (city != null) {
                                // Removing before logging keeps later city changes from logging
                                // the same call again. Each phone tap adds its own observer, so
                                // two taps before a city arrives log two events.
                                currentUserCityLiveData.removeObserver(this)
                                analyticsHelper.logEvent(
                                    AnalyticEvent(
                                        AnalyticsHelper.EventName.PROFILE_SUPPORT_CALL
                                    ) {
                                        toValue(AnalyticsHelper.EventProperty.CITY_ID, city.id)
                                        toValue(AnalyticsHelper.EventProperty.CITY_NAME, city.name)
                                    }
                                )
                            }
                        }
                    })
                }
            }
            SupportModel.Type.EMAIL -> {
                EmailUtil.emailTo(activity, supportModel.value)
            }
            else -> {
                ShareCompat.IntentBuilder.from(activity)
                    .addEmailTo(supportModel.value)
                    .setText("")
                    .startChooser()
            }
        }
    }


}
