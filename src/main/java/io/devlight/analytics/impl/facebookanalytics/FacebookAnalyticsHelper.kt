/*
 * Sends analytics events to the Facebook App Events logger and chooses between a purchase report
 * and a plain event by event name. For the thank-you page event it reads PRICE as a Double and
 * logs a purchase in UAH. Uninstall events are dropped, and every other event goes out under its
 * alias name. Before sending, each non-null parameter passes through modifyEventParameterKeyValue,
 * which edits the event's own bundle in place, so the caller's bundle is changed too.
 */
package io.devlight.analytics.impl.facebookanalytics

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import java.math.BigDecimal
import java.util.Currency

class FacebookAnalyticsHelper(context: Context) : AnalyticsHelper {
    private val facebookAnalytics: AppEventsLogger = AppEventsLogger.newLogger(context)

    override fun logEvent(event: AnalyticEvent) {
        when (event.name) {
            EventName.APPOINTMENT_THANK_YOU_PAGE_OPEN -> {
                facebookAnalytics.logPurchase(
                    BigDecimal(event.parameters[EventProperty.PRICE.key] as? Double ?: return),
                    Currency.getInstance("UAH"),
                    event.parameters.takeIf { !it.isEmpty }?.let { parameters ->
                        parameters.keySet().toSet().forEach { key ->
                            val value = parameters[key] ?: return@forEach
                            modifyEventParameterKeyValue(
                                parameters,
                                eventName = event.name,
                                key,
                                value
                            )
                        }
                        parameters
                    }
                )
            }
            EventName.APP_UNINSTALL -> {
                // Not logged
            }
            else -> {
                facebookAnalytics.logEvent(
                    getEventNameAliasKey(event.name),
                    event.parameters.takeIf { !it.isEmpty }?.let { parameters ->
                        parameters.keySet().toSet().forEach { key ->
                            val value = parameters[key] ?: return@forEach
                            modifyEventParameterKeyValue(
                                parameters,
                                eventName = event.name,
                                key,
                                value
                            )
                        }
                        parameters
                    }
                )
            }
        }
    }

    override fun modifyEventParameterKeyValue(
        bundle: Bundle,
        eventName: EventName,
        key: String,
        value: Any
    ) {
        when (eventName) {
            EventName.APPOINTMENT_THANK_YOU_PAGE_OPEN -> {
                // A key that maps to no EventProperty makes the function return, so that key stays
                // in the bundle untouched.
                when (EventProperty[key] ?: return) {
                    EventProperty.ID,
                    EventProperty.CITY_ID,
                    EventProperty.DOCTOR_ID,
                    EventProperty.DOCTOR_NAME,
                    EventProperty.SPECIALTY_IDS,
                    EventProperty.CLINIC_ID,
                    EventProperty.CLINIC_NAME,
                    EventProperty.REVENUE,
                    EventProperty.PROMOCODE -> {
                        super.modifyEventParameterKeyValue(bundle, eventName, key, value)
                    }
                    else -> {
                        // Any known property outside the list above, PRICE included, is removed
                        // from the purchase parameters.
                        bundle.remove(key)
                    }
                }
            }
            else -> super.modifyEventParameterKeyValue(bundle, eventName, key, value)
        }
    }
}
