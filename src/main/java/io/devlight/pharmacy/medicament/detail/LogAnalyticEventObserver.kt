/*
 * Logs the medicament-details-open analytics event once, on the first value the observed LiveData
 * delivers. The observer detaches on that delivery, and the activity's isFirstTime flag stops a
 * later registration from logging again. Pending deep-link or push campaign info held on the
 * activity is attached as UTM properties, then cleared.
 */
package io.devlight.pharmacy.medicament.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.data.repository.model.telemed.MobMedicineRepoModel

class LogAnalyticEventObserver(
    private val observedData: LiveData<*>,
    private val activity: MedicamentDetailNewActivity
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Removing first makes this observer act at most once per registration.
        observedData.removeObserver(this)
        val medicament = t as MobMedicineRepoModel?
        if (activity.isFirstTime) {
            // Cleared before logging, so a later observer skips this branch.
            activity.isFirstTime = false
            activity.analyticsHelper.logEvent(AnalyticEvent(EventName.PHARMACY_MEDICAMENT_DETAILS_OPEN) {
                toValue(EventProperty.DRUG_ID, medicament?.id)
                toValue(EventProperty.DRUG_NAME, medicament?.name)

                // When several sources are set, each later block writes the same UTM keys after
                // the earlier ones.
                activity.preConsumeFirebaseDeepLinkInfo?.let { info ->
                    toValue(EventProperty.UTM_SOURCE, info.utmSource)
                    toValue(EventProperty.UTM_MEDIUM, info.utmMedium)
                    toValue(EventProperty.UTM_CAMPAIGN, info.utmCampaign)
                }

                activity.preConsumeWebUrlDeepLinkInfo?.let { info ->
                    toValue(EventProperty.UTM_SOURCE, info.utmSource)
                    toValue(EventProperty.UTM_MEDIUM, info.utmMedium)
                    toValue(EventProperty.UTM_CAMPAIGN, info.utmCampaign)
                }

                activity.preConsumeFcmInfo?.let { info ->
                    toValue(EventProperty.UTM_SOURCE, info.utmSource)
                    toValue(EventProperty.UTM_MEDIUM, info.utmMedium)
                    toValue(EventProperty.UTM_CAMPAIGN, info.utmCampaign)
                }
            })

            // Clearing marks the campaign info as consumed.
            activity.preConsumeFirebaseDeepLinkInfo = null
            activity.preConsumeWebUrlDeepLinkInfo = null
            activity.preConsumeFcmInfo = null
        }
    }
}
