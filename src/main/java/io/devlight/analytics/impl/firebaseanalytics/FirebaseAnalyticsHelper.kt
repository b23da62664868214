/*
 * Sends analytics events to Firebase Analytics and translates the app's own event and property
 * names into Firebase keys. logEvent is the entry point. It skips APP_UNINSTALL, renames the event
 * through getEventNameAliasKey, and passes each parameter of a non-empty bundle through
 * modifyEventParameterKeyValue, which rewrites that bundle in place before Firebase receives it.
 * Only the appointment thank-you event is reshaped into Firebase's purchase form: transaction
 * fields are renamed, the service, clinic, city, doctor and promo code fields are gathered into an
 * "items" array of category bundles, and specialty ids are dropped. Every other event and property
 * falls back to the AnalyticsHelper defaults.
 */
package io.devlight.analytics.impl.firebaseanalytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.bundle

class FirebaseAnalyticsHelper(
        context: Context
) : AnalyticsHelper {

    /**
     * Values written as "item_category" in the purchase "items" array, one for each item bundle.
     */
    companion object {
        const val ITEM_CATEGORY_DOCTOR = "doctor"
        const val ITEM_CATEGORY_CLINIC = "clinic"
        const val ITEM_CATEGORY_SERVICE = "service"
        const val ITEM_CATEGORY_CITY = "city"
        const val ITEM_CATEGORY_PROMOCODE = "promocode"

    }

    /**
     * Obtained once from the given context and reused for every logEvent call.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Only the thank-you event gets a Firebase name, the standard "purchase" event. Other names
     * use the AnalyticsHelper default.
     */
    override fun getEventNameAliasKey(eventName: AnalyticsHelper.EventName): String {
        return when (eventName) {
            AnalyticsHelper.EventName.APPOINTMENT_THANK_YOU_PAGE_OPEN -> "purchase"
            else -> super.getEventNameAliasKey(eventName)
        }
    }

    /**
     * Property aliases apply only inside the thank-you event. The same property under any other
     * event, and any property not listed here, takes the AnalyticsHelper default.
     */
    override fun getEventPropertyAliasKey(eventName: AnalyticsHelper.EventName, eventProperty: AnalyticsHelper.EventProperty): String {
        return when (eventName) {
            AnalyticsHelper.EventName.APPOINTMENT_THANK_YOU_PAGE_OPEN -> {
                when (eventProperty) {
                    AnalyticsHelper.EventProperty.ID -> "transaction_id"
                    AnalyticsHelper.EventProperty.REVENUE -> "value"
                    AnalyticsHelper.EventProperty.CURRENCY -> "currency"
                    AnalyticsHelper.EventProperty.PRICE -> "tax"
                    // Several properties share one alias here, but modifyEventParameterKeyValue
                    // does not write these names and ids under "item_name"/"item_id" at top level.
                    // It nests them in "items" bundles instead.
                    AnalyticsHelper.EventProperty.SERVICE_NAME,
                    AnalyticsHelper.EventProperty.CLINIC_NAME,
                    AnalyticsHelper.EventProperty.CITY_NAME,
                    AnalyticsHelper.EventProperty.DOCTOR_NAME -> "item_name"
                    AnalyticsHelper.EventProperty.SERVICE_ID,
                    AnalyticsHelper.EventProperty.CLINIC_ID,
                    AnalyticsHelper.EventProperty.CITY_ID,
                    AnalyticsHelper.EventProperty.DOCTOR_ID -> "item_id"
                    else -> super.getEventPropertyAliasKey(eventName, eventProperty)
                }
            }
            else -> super.getEventPropertyAliasKey(eventName, eventProperty)
        }
    }

    /**
     * Adds nothing to the inherited behaviour and simply delegates.
     */
    override fun composeEventValuesString(vararg values: AnalyticsHelper.EventValue): String =
            super.composeEventValuesString(*values)

    /**
     * Called by logEvent once per original key. It mutates the event's bundle directly, so entries
     * it adds or removes change what later calls for the same event see.
     */
    override fun modifyEventParameterKeyValue(bundle: Bundle, eventName: AnalyticsHelper.EventName, key: String, value: Any) {
        when (eventName) {
            AnalyticsHelper.EventName.APPOINTMENT_THANK_YOU_PAGE_OPEN -> {
                // A key that names no EventProperty gives null here, and the entry is left
                // untouched.
                val eventProperty = AnalyticsHelper.EventProperty[key] ?: return
                val propertyAliasKey = getEventPropertyAliasKey(eventName, eventProperty)

                when (eventProperty) {
                    AnalyticsHelper.EventProperty.PROMOCODE,
                    AnalyticsHelper.EventProperty.SERVICE_ID,
                    AnalyticsHelper.EventProperty.SERVICE_NAME,
                    AnalyticsHelper.EventProperty.CLINIC_ID,
                    AnalyticsHelper.EventProperty.CLINIC_NAME,
                    AnalyticsHelper.EventProperty.CITY_ID,
                    AnalyticsHelper.EventProperty.CITY_NAME,
                    AnalyticsHelper.EventProperty.DOCTOR_ID,
                    AnalyticsHelper.EventProperty.DOCTOR_NAME -> {
                        // Item properties are grouped into the "items" array, one bundle per category
                        bundle.putParcelableArray(
                                "items",
                                arrayOf(
                                        bundle {
                                            // Each item reads its values from the bundle before
                                            // the removals below. A missing property reads as
                                            // null, which toValue skips, so such an item bundle
                                            // holds only its "item_category".
                                            toValue("item_category", ITEM_CATEGORY_SERVICE)
                                            toValue("item_id", bundle[AnalyticsHelper.EventProperty.SERVICE_ID.key])
                                            toValue("item_name", bundle[AnalyticsHelper.EventProperty.SERVICE_NAME.key])
                                        },
                                        bundle {
                                            toValue("item_category", ITEM_CATEGORY_CLINIC)
                                            toValue("item_id", bundle[AnalyticsHelper.EventProperty.CLINIC_ID.key])
                                            toValue("item_name", bundle[AnalyticsHelper.EventProperty.CLINIC_NAME.key])
                                        },
                                        bundle {
                                            toValue("item_category", ITEM_CATEGORY_CITY)
                                            toValue("item_id", bundle[AnalyticsHelper.EventProperty.CITY_ID.key])
                                            toValue("item_name", bundle[AnalyticsHelper.EventProperty.CITY_NAME.key])
                                        },
                                        bundle {
                                            toValue("item_category", ITEM_CATEGORY_DOCTOR)
                                            toValue("item_id", bundle[AnalyticsHelper.EventProperty.DOCTOR_ID.key])
                                            toValue("item_name", bundle[AnalyticsHelper.EventProperty.DOCTOR_NAME.key])
                                        },
                                        bundle {
                                            toValue("item_category", ITEM_CATEGORY_PROMOCODE)
                                            toValue("item_id", bundle[AnalyticsHelper.EventProperty.PROMOCODE.key])
                                            toValue("item_name", bundle[AnalyticsHelper.EventProperty.PROMOCODE.key])
                                        }
                                )
                        )
                        // All nine item keys are removed on the first item key handled. For
                        // example, with SERVICE_ID and DOCTOR_NAME present, the first of them
                        // builds the array, and the second then reads null in logEvent and is
                        // skipped, so the array is built only once.
                        bundle.remove(AnalyticsHelper.EventProperty.SERVICE_ID.key)
                        bundle.remove(AnalyticsHelper.EventProperty.SERVICE_NAME.key)
                        bundle.remove(AnalyticsHelper.EventProperty.CLINIC_ID.key)
                        bundle.remove(AnalyticsHelper.EventProperty.CLINIC_NAME.key)
                        bundle.remove(AnalyticsHelper.EventProperty.CITY_ID.key)
                        bundle.remove(AnalyticsHelper.EventProperty.CITY_NAME.key)
                        bundle.remove(AnalyticsHelper.EventProperty.DOCTOR_ID.key)
                        bundle.remove(AnalyticsHelper.EventProperty.DOCTOR_NAME.key)
                        bundle.remove(AnalyticsHelper.EventProperty.PROMOCODE.key)
                    }
                    AnalyticsHelper.EventProperty.ID,
                    AnalyticsHelper.EventProperty.REVENUE,
                    AnalyticsHelper.EventProperty.CURRENCY,
                    AnalyticsHelper.EventProperty.PRICE -> {
                        // The original key is removed before the alias is written. If the alias
                        // equals the key, the value therefore survives instead of being deleted.
                        bundle.remove(key)
                        // The Bundle extension wraps this same bundle, so the alias entry lands in
                        // the event's bundle. The returned Bundle is not needed.
                        bundle.bundle {
                            toValue(propertyAliasKey, value)
                        }
                    }
                    // Specialty ids are dropped from the purchase event entirely.
                    AnalyticsHelper.EventProperty.SPECIALTY_IDS -> {
                        bundle.remove(key)
                    }
                    else -> super.modifyEventParameterKeyValue(bundle, eventName, key, value)
                }
            }
            else -> super.modifyEventParameterKeyValue(bundle, eventName, key, value)
        }
    }

    override fun logEvent(event: AnalyticEvent) {
        when (event.name) {
            // Uninstall events are never sent to Firebase.
            AnalyticsHelper.EventName.APP_UNINSTALL -> Unit
            else -> firebaseAnalytics.logEvent(
                    getEventNameAliasKey(event.name),
                    event.parameters
                            .takeUnless { it.isEmpty }
                            ?.apply {
                                // The keys are copied into a set first because the loop removes
                                // and adds entries. Iterating the live keySet while it changes
                                // could fail, and alias keys added during the loop are not
                                // revisited. Keys already removed by an earlier step read null and
                                // are skipped. An empty parameter bundle is passed to Firebase as
                                // null.
                                keySet().toSet().forEach {
                                    modifyEventParameterKeyValue(
                                            bundle = this,
                                            eventName = event.name,
                                            key = it,
                                            value = get(it) ?: return@forEach
                                    )
                                }
                            }
            )
        }
    }
}
