/*
 * Bridges the app's analytics events to the AppsFlyer SDK, which is initialized and started as
 * soon as an instance is constructed. logEvent passes an allowlisted set of event names to
 * prepareAndLogEvent, turns APP_UNINSTALL into an uninstall-token registration and drops
 * everything else without logging. prepareAndLogEvent rewrites the event's parameter Bundle in
 * place through modifyEventParameterKeyValue, which renames keys via getEventPropertyAliasKey. It
 * then flattens the Bundle to a map and sends it under the name from getEventNameAliasKey. Both
 * prepareAndLogEvent and getEventNameAliasKey write a state integer to shared preferences as a
 * side effect, so resolving an alias name is not a pure lookup.
 */
package io.devlight.analytics.impl.appsflyeranalytics

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.AnalyticsHelper.EventValue
import io.devlight.analytics.util.bundle.PropertyBundleBuilder

/**
 * Every construction re-runs SDK init and start, so creating more than one instance repeats that
 * setup.
 */
class AppsFlyerAnalyticsHelper(
    private val context: Context
) : AnalyticsHelper {

    /**
     * Kotlin runs property initializers and init blocks in textual order, so tag and key must stay
     * above init, which reads both; placed below it, they would still be null when init runs.
     */
    private val tag: String = "APPS FLYER"
    /**
     * Dev key read from string resources at construction and handed to the SDK's init below.
     */
    private val key: String = context.getString(R.string.apps_flyer_dev_key)

    /**
     * Assigned once at the end of init; prepareAndLogEvent sends every allowlisted event through
     * it.
     */
    private val appsFlyerAnalytics: AppsFlyerLib

    init {

        // The attribution callbacks only write to logcat under tag; nothing is stored or
        // forwarded, and a null map logs nothing.
        val conversionListener: AppsFlyerConversionListener =
            object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                    conversionData?.map {
                        Log.i(tag, "conversion_attribute:  ${it.key} = ${it.value}")
                    }
                }

                override fun onConversionDataFail(errorMessage: String?) {
                    Log.e(tag, "error onAttributionFailure :  $errorMessage")
                }

                override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {
                    conversionData?.map {
                            Log.d(tag, "onAppOpen_attribute: ${it.key} = ${it.value}")
                    }
                }

                override fun onAttributionFailure(errorMessage: String?) {
                    Log.e(tag, "error onAttributionFailure :  $errorMessage")
                }
            }


        // init runs before start so the SDK already holds the dev key and listener when tracking
        // starts; debug logging is switched on unconditionally.
        AppsFlyerLib.getInstance().apply {
            init(key, conversionListener, context)
            setDebugLog(true)
            start(context)
        }.also {
            // Assigned inside also so the val is definitely set by the end of init, pointing at
            // the instance just configured.
            appsFlyerAnalytics = it
        }
    }

    /**
     * Only the names in the first branch reach AppsFlyer as events; any other name, including a
     * newly added EventName, falls to else and is dropped. Tracking a new event therefore means
     * listing it here as well as mapping its aliases below.
     */
    override fun logEvent(event: AnalyticEvent) {
        when (event.name) {
            EventName.AUTH_SIGN_IN,
            EventName.AUTH_SIGN_UP,
            EventName.AUTH_SIGN_AS_GUEST,

            EventName.MAIN_SEARCH_RESULT_CLOSE,
            EventName.MAIN_TAB_APPOINTMENT_DOCTORS_OPEN,
            EventName.MAIN_TAB_PHARMACY_OPEN,
            EventName.APPOINTMENT_STEP_1_OPEN,
            EventName.APPOINTMENT_STEP_2_OPEN,
            EventName.APPOINTMENT_CLINIC_OPEN,
            EventName.APPOINTMENT_HOME_OPEN,
            EventName.APPOINTMENT_SEARCH_SPECIALITY_RESULT_CLOSE,

            EventName.PHARMACY_MEDICAMENT_SEARCH_RESULT_ON_FINISH_ACTIVITY,
            EventName.PHARMACY_MEDICAMENT_CATALOG_OPEN,
            EventName.PHARMACY_MEDICAMENT_CATEGORY_OPEN,
            EventName.PHARMACY_MEDICAMENT_CATALOG_ADD_TO_CART,
            EventName.PHARMACY_MEDICAMENT_RECENT_ADD_TO_CART_FROM,

            EventName.PHARMACY_MEDICAMENT_DELIVERY_TYPE_SELF,
            EventName.PHARMACY_MEDICAMENT_DELIVERY_TYPE_COURIER,

            EventName.LABORATORY_LIST_OPEN,
            EventName.LABORATORY_SEARCH_RESULT_CLOSE,
            EventName.LABORATORY_DETAIL_GET_PROMO_CODE,
            EventName.LABORATORY_LIST_GET_PROMO_CODE,

            EventName.PHARMACY_MEDICAMENT_THANK_YOU_PAGE_CASH_ON_DELIVERY,
            EventName.PHARMACY_MEDICAMENT_THANK_YOU_PAGE_PAYMENT,

            EventName.APPOINTMENT_THANK_YOU_PAGE_OPEN,
            EventName.APPOINTMENT_LABORATORY_THANK_YOU_PAGE_OPEN,

            EventName.PHARMACY_FIRST_PURCHASE,
            EventName.PHARMACY_PURCHASE,
            EventName.LAB_FIRST_APPOINTMENT,
            EventName.LAB_APPOINTMENT,

            EventName.APPOINTMENT_CANCELLATION_CANCEL_BUTTON_CLICK,

            EventName.DOCTOR_FIRST_BOOKING,
            EventName.DOCTOR_BOOKING,

            EventName.CLICK_NOTIFICATION,
            EventName.SHOW_NOTIFICATION,

            EventName.PHARMACY_MEDICAMENT_CHECKOUT_STEP_1,
            EventName.PHARMACY_MEDICAMENT_CHECKOUT_STEP_2,
            EventName.APPOINTMENT_PHARMACY_MEDICAMENT_ORDER_CANCEL,
            EventName.LABORATORY_CANCELLATION_CANCEL_BUTTON_CLICK,

            EventName.ONLINE_CONSULTATION,
            EventName.TELEMED_ONLINE_CONSULTATION,
            EventName.TELEMED_ONLINE_SET_SPECIALITIES,
            EventName.TELEMED_ONLINE_SET_SYMPTOMS,
            EventName.TELEMED_ONLINE_APPOINTMENT_1_STEP,
            EventName.TELEMED_ONLINE_APPOINTMENT_2_STEP,
            EventName.TELEMED_ONLINE_FIRST_ORDER,
            EventName.TELEMED_ONLINE_ORDER,
            EventName.TELEMED_ONLINE_CANCEL,
            EventName.TELEMED_ONLINE_PURCHASE,

            -> prepareAndLogEvent(event)

            // Uninstall tracking sends no event: the token is read from the parameters under
            // FCM_TOKEN's key and registered with AppsFlyer. If the key is absent, getString
            // yields null and that null is passed on as is.
            EventName.APP_UNINSTALL -> {
                val fcmToken: String? = event.parameters.getString(EventProperty.FCM_TOKEN.key)

                AppsFlyerLib.getInstance().updateServerUninstallToken(context, fcmToken)

                Log.d("APPSFLYER ANALYTICS", "name=${event.name.key}")

            }

            else -> Unit
        }
    }

    /**
     * The order is state first, then in-place parameter renaming, then name resolution, which can
     * also write state. The events that write state here and those that write it in
     * getEventNameAliasKey do not overlap, so each event writes at most once.
     */
    private fun prepareAndLogEvent(event: AnalyticEvent) {

        // Example: APPOINTMENT_STEP_1_OPEN stores StateType.STEP_1.key before anything is sent;
        // events outside these branches leave the stored state to getEventNameAliasKey.
        if (
            event.name == AnalyticsHelper.EventName.APPOINTMENT_CLINIC_OPEN
            || event.name == AnalyticsHelper.EventName.APPOINTMENT_HOME_OPEN
        ) {
            saveState(AnalyticsHelper.StateType.SEARCH.key)
        } else if (event.name == AnalyticsHelper.EventName.APPOINTMENT_STEP_1_OPEN) {
            saveState(AnalyticsHelper.StateType.STEP_1.key)
        } else if (event.name == AnalyticsHelper.EventName.APPOINTMENT_STEP_2_OPEN) {
            saveState(AnalyticsHelper.StateType.STEP_2.key)
        }

        // An empty Bundle skips all rewriting and yields an empty map. Otherwise the key set is
        // copied with toSet before iterating, because modifyEventParameterKeyValue removes and
        // adds keys on this same Bundle; alias keys added during the pass are therefore not
        // revisited. Keys with null values are not rewritten and are dropped from the map below.
        val valuesMap: Map<String, Any> = event.parameters
            .takeIf { !it.isEmpty() }
            ?.also { bundle: Bundle ->
                // prepare event parameters. replace some of them with aliases
                bundle.keySet().toSet().forEach { key: String ->
                    val value: Any = bundle[key] ?: return@forEach
                    modifyEventParameterKeyValue(
                        bundle = bundle,
                        eventName = event.name,
                        key = key,
                        value = value
                    )
                }
            }
            ?.run {
                // Flattens what the Bundle holds after rewriting, meaning the alias keys plus any
                // keys left untouched, into the map form the SDK's logEvent takes, filtering out
                // null values.
                keySet()
                    ?.mapNotNull { key: String ->
                        val value: Any = get(key) ?: return@mapNotNull null
                        key to value
                    }
                    ?.toMap()
                    ?: mapOf()
            }
            ?: mapOf()

        // Resolved after the parameters are rewritten; for some names this call also writes state
        // to preferences.
        val aliasKey = getEventNameAliasKey(eventName = event.name)

        appsFlyerAnalytics.logEvent(context, aliasKey, valuesMap)
    }

    /**
     * Maps an event name to the name AppsFlyer receives. Names without a specific value fall
     * through to the interface default via super, so most listed branches behave the same as else.
     * Some names map to another EventName's key; for example, PHARMACY_PURCHASE and
     * PHARMACY_FIRST_PURCHASE both arrive as PURCHASE_PHARMACY.key.
     */
    override fun getEventNameAliasKey(eventName: EventName): String {
        return when (eventName) {
            EventName.AUTH_SIGN_IN -> "af_login"
            EventName.AUTH_SIGN_UP -> "af_complete_registration"
            EventName.AUTH_SIGN_AS_GUEST -> super.getEventNameAliasKey(eventName)

            EventName.MAIN_TAB_APPOINTMENT_DOCTORS_OPEN -> super.getEventNameAliasKey(eventName)
            EventName.MAIN_TAB_PHARMACY_OPEN -> super.getEventNameAliasKey(eventName)
            EventName.APPOINTMENT_STEP_1_OPEN -> super.getEventNameAliasKey(eventName)
            EventName.APPOINTMENT_STEP_2_OPEN -> super.getEventNameAliasKey(eventName)

            EventName.PHARMACY_MEDICAMENT_CATALOG_OPEN -> super.getEventNameAliasKey(eventName)
            EventName.PHARMACY_MEDICAMENT_CATEGORY_OPEN -> super.getEventNameAliasKey(eventName)
            EventName.PHARMACY_MEDICAMENT_DELIVERY_TYPE_SELF -> super.getEventNameAliasKey(eventName)
            EventName.PHARMACY_MEDICAMENT_DELIVERY_TYPE_COURIER -> super.getEventNameAliasKey(
                eventName
            )

            EventName.LABORATORY_LIST_OPEN -> super.getEventNameAliasKey(eventName)
            EventName.LABORATORY_SEARCH_RESULT_CLOSE -> EventName.SEARCH_LAB.key
            EventName.LABORATORY_DETAIL_GET_PROMO_CODE -> super.getEventNameAliasKey(eventName)
            EventName.LABORATORY_LIST_GET_PROMO_CODE -> super.getEventNameAliasKey(eventName)

            // Resolving this name also resets the stored state to DEFAULT, so any caller of this
            // method changes preferences, not only prepareAndLogEvent.
            EventName.APPOINTMENT_THANK_YOU_PAGE_OPEN -> {
                saveState(AnalyticsHelper.StateType.DEFAULT.key)
                EventName.PURCHASE_DOCTOR.key
            }
            EventName.APPOINTMENT_LABORATORY_THANK_YOU_PAGE_OPEN -> EventName.PURCHASE_LAB.key

            EventName.LAB_FIRST_APPOINTMENT -> super.getEventNameAliasKey(eventName)
            EventName.LAB_APPOINTMENT -> super.getEventNameAliasKey(eventName)

            EventName.APPOINTMENT_CANCELLATION_CANCEL_BUTTON_CLICK -> super.getEventNameAliasKey(
                eventName
            )

            // Both search-close events are reported as SEARCH_DOCTOR and store the SEARCH state
            // when resolved.
            EventName.MAIN_SEARCH_RESULT_CLOSE,
            EventName.APPOINTMENT_SEARCH_SPECIALITY_RESULT_CLOSE -> {
                saveState(AnalyticsHelper.StateType.SEARCH.key)
                EventName.SEARCH_DOCTOR.key
            }

            EventName.DOCTOR_FIRST_BOOKING -> super.getEventNameAliasKey(eventName)
            EventName.DOCTOR_BOOKING -> super.getEventNameAliasKey(eventName)

            EventName.PHARMACY_MEDICAMENT_SEARCH_RESULT_ON_FINISH_ACTIVITY -> EventName.SEARCH_PHARMACY.key

            // Both add-to-cart sources share one AppsFlyer name, and their parameters are renamed
            // identically in the two alias methods below.
            EventName.PHARMACY_MEDICAMENT_RECENT_ADD_TO_CART_FROM,
            EventName.PHARMACY_MEDICAMENT_CATALOG_ADD_TO_CART -> "af_add_to_cart"

            EventName.PHARMACY_FIRST_PURCHASE -> EventName.PURCHASE_PHARMACY.key
            EventName.PHARMACY_PURCHASE -> EventName.PURCHASE_PHARMACY.key

            EventName.CLICK_NOTIFICATION -> super.getEventNameAliasKey(eventName)
            EventName.SHOW_NOTIFICATION -> super.getEventNameAliasKey(eventName)

            EventName.PHARMACY_MEDICAMENT_CHECKOUT_STEP_1 -> super.getEventNameAliasKey(eventName)
            EventName.PHARMACY_MEDICAMENT_CHECKOUT_STEP_2 -> super.getEventNameAliasKey(eventName)

            EventName.APPOINTMENT_PHARMACY_MEDICAMENT_ORDER_CANCEL -> super.getEventNameAliasKey(
                eventName
            )

            EventName.LABORATORY_CANCELLATION_CANCEL_BUTTON_CLICK -> super.getEventNameAliasKey(
                eventName
            )

            EventName.SEARCH_LAB -> super.getEventNameAliasKey(eventName)

            EventName.TELEMED_ONLINE_CONSULTATION -> super.getEventNameAliasKey(eventName)
            EventName.TELEMED_ONLINE_SET_SPECIALITIES -> super.getEventNameAliasKey(eventName)
            EventName.TELEMED_ONLINE_SET_SYMPTOMS -> super.getEventNameAliasKey(eventName)
            EventName.TELEMED_ONLINE_APPOINTMENT_1_STEP -> super.getEventNameAliasKey(eventName)
            EventName.TELEMED_ONLINE_APPOINTMENT_2_STEP -> super.getEventNameAliasKey(eventName)
            EventName.TELEMED_ONLINE_PURCHASE -> super.getEventNameAliasKey(eventName)

            EventName.ONLINE_CONSULTATION -> super.getEventNameAliasKey(eventName)

            EventName.TELEMED_ONLINE_FIRST_ORDER -> super.getEventNameAliasKey(eventName)
            EventName.TELEMED_ONLINE_ORDER -> super.getEventNameAliasKey(eventName)
            EventName.TELEMED_ONLINE_CANCEL -> super.getEventNameAliasKey(eventName)

            else -> super.getEventNameAliasKey(eventName)
        }
    }

    /**
     * Rewrites one parameter of the Bundle in place and is called once per original key by
     * prepareAndLogEvent. In each event group, a key that is not an EventProperty leaves the
     * Bundle untouched. A known key is removed first; if its property is listed for the group, the
     * value is stored under the alias from getEventPropertyAliasKey. Unlisted properties and all
     * other events go to the interface default, which receives the original key and value.
     */
    override fun modifyEventParameterKeyValue(
        bundle: Bundle,
        eventName: EventName,
        key: String,
        value: Any
    ) {
        when (eventName) {
            EventName.MAIN_SEARCH_RESULT_CLOSE,
            EventName.PHARMACY_MEDICAMENT_SEARCH_RESULT_ON_FINISH_ACTIVITY -> {
                val eventProperty: EventProperty = EventProperty.get(key) ?: return

                val aliasKey: String = getEventPropertyAliasKey(eventName, eventProperty)

                bundle.remove(key)

                // Example: for MAIN_SEARCH_RESULT_CLOSE, a URL parameter resolves to
                // af_search_string, so its value moves from URL's key to af_search_string.
                when (eventProperty) {
                    EventProperty.URL -> {

                        PropertyBundleBuilder(bundle)
                            .toValue(aliasKey, value)
                            .build()

                    }
                    else -> super.modifyEventParameterKeyValue(bundle, eventName, key, value)
                }
            }
            EventName.PHARMACY_MEDICAMENT_CATALOG_ADD_TO_CART,
            EventName.PHARMACY_MEDICAMENT_RECENT_ADD_TO_CART_FROM -> {
                val eventProperty: EventProperty = EventProperty.get(key) ?: return

                val aliasKey: String = getEventPropertyAliasKey(eventName, eventProperty)

                bundle.remove(key)

                // Example: PRICE becomes af_price and QUANTITY becomes af_quantity. CONTENT_TYPE
                // is re-keyed as well, but getEventPropertyAliasKey has no case for it under these
                // events, so its new key comes from the interface default.
                when (eventProperty) {
                    EventProperty.QUANTITY,
                    EventProperty.PRICE,
                    EventProperty.CONTENT_TYPE,
                    -> {

                        PropertyBundleBuilder(bundle)
                            .toValue(aliasKey, value)
                            .build()

                    }
                    else -> super.modifyEventParameterKeyValue(bundle, eventName, key, value)
                }
            }
            EventName.TELEMED_ONLINE_PURCHASE,
            EventName.PHARMACY_FIRST_PURCHASE,
            EventName.PHARMACY_PURCHASE,
            EventName.APPOINTMENT_THANK_YOU_PAGE_OPEN,
            EventName.APPOINTMENT_LABORATORY_THANK_YOU_PAGE_OPEN -> {
                val eventProperty: EventProperty = EventProperty.get(key) ?: return

                val aliasKey: String = getEventPropertyAliasKey(eventName, eventProperty)

                bundle.remove(key)

                // Some listed properties, such as SPECIALTY_IDS, have no purchase-event case in
                // getEventPropertyAliasKey and get the interface default alias. Several properties
                // share one alias; DOCTOR_ID, LABORATORY_ID and DRUG_IDS all become af_content_id.
                // If one Bundle carries more than one of them, they are written to the same key in
                // key-set iteration order.
                when (eventProperty) {
                    EventProperty.ID,
                    EventProperty.PRICE,
                    EventProperty.REVENUE,
                    EventProperty.CURRENCY,
                    EventProperty.DOCTOR_ID,
                    EventProperty.DOCTOR_NAME,
                    EventProperty.SPECIALTY_IDS,
                    EventProperty.PROMOCODE,
                    EventProperty.CODE,
                    EventProperty.DRUG_IDS,
                    EventProperty.DRUG_NAMES,
                    EventProperty.CONTENT_TYPE,
                    EventProperty.LABORATORY_ID,
                    EventProperty.LABORATORY_NAME,
                    -> {

                        PropertyBundleBuilder(bundle)
                            .toValue(aliasKey, value)
                            .build()

                    }
                    else -> super.modifyEventParameterKeyValue(bundle, eventName, key, value)
                }

            }

            EventName.APPOINTMENT_SEARCH_SPECIALITY_RESULT_CLOSE -> {
                val eventProperty: EventProperty = EventProperty.get(key) ?: return

                val aliasKey: String = getEventPropertyAliasKey(eventName, eventProperty)

                bundle.remove(key)

                // URL becomes af_search_string, while SPECIALTIES gets whatever alias the
                // interface default gives it.
                when (eventProperty) {
                    EventProperty.URL,
                    EventProperty.SPECIALTIES,
                    -> {

                        PropertyBundleBuilder(bundle)
                            .toValue(aliasKey, value)
                            .build()

                    }
                    else -> super.modifyEventParameterKeyValue(bundle, eventName, key, value)
                }
            }

            EventName.LABORATORY_SEARCH_RESULT_CLOSE -> {
                val eventProperty: EventProperty = EventProperty.get(key) ?: return

                val aliasKey: String = getEventPropertyAliasKey(eventName, eventProperty)

                bundle.remove(key)

                when (eventProperty) {
                    // URL becomes af_search_string, while CITY_NAME gets the interface default
                    // alias.
                    EventProperty.CITY_NAME,
                    EventProperty.URL,
                    -> {

                        PropertyBundleBuilder(bundle)
                            .toValue(aliasKey, value)
                            .build()

                    }
                    else -> super.modifyEventParameterKeyValue(bundle, eventName, key, value)
                }
            }
            else -> super.modifyEventParameterKeyValue(bundle, eventName, key, value)
        }
    }

    /**
     * Gives a property's AppsFlyer parameter name per event, with combinations that have no case
     * going to the interface default via super. This method only names keys; the property lists in
     * modifyEventParameterKeyValue decide which properties are re-keyed at all, so the two must
     * change together.
     */
    override fun getEventPropertyAliasKey(
        eventName: EventName,
        eventProperty: EventProperty
    ): String {
        return when (eventName) {
            // All four search-result events send their URL under af_search_string.
            EventName.MAIN_SEARCH_RESULT_CLOSE -> {
                when (eventProperty) {
                    EventProperty.URL -> "af_search_string"
                    else -> super.getEventPropertyAliasKey(eventName, eventProperty)
                }
            }
            EventName.APPOINTMENT_SEARCH_SPECIALITY_RESULT_CLOSE -> {
                when (eventProperty) {
                    EventProperty.URL -> "af_search_string"
                    else -> super.getEventPropertyAliasKey(eventName, eventProperty)
                }
            }
            EventName.PHARMACY_MEDICAMENT_SEARCH_RESULT_ON_FINISH_ACTIVITY -> {
                when (eventProperty) {
                    EventProperty.URL -> "af_search_string"
                    else -> super.getEventPropertyAliasKey(eventName, eventProperty)
                }
            }
            EventName.PHARMACY_MEDICAMENT_CATALOG_ADD_TO_CART,
            EventName.PHARMACY_MEDICAMENT_RECENT_ADD_TO_CART_FROM,
            -> {
                when (eventProperty) {
                    EventProperty.PRICE -> "af_price"
                    EventProperty.QUANTITY -> "af_quantity"
                    else -> super.getEventPropertyAliasKey(eventName, eventProperty)
                }
            }

            EventName.LABORATORY_SEARCH_RESULT_CLOSE,
            -> {
                when (eventProperty) {
                    EventProperty.URL -> "af_search_string"
                    else -> super.getEventPropertyAliasKey(eventName, eventProperty)
                }
            }

            // For purchase-type events, ID and REVENUE map to af_order_id and af_revenue.
            // Identifiers and names collapse onto af_content_id and af_content, whether they
            // describe a doctor, a laboratory or drugs.
            EventName.PHARMACY_FIRST_PURCHASE,
            EventName.PHARMACY_PURCHASE,
            EventName.TELEMED_ONLINE_PURCHASE,
            EventName.APPOINTMENT_THANK_YOU_PAGE_OPEN,
            EventName.APPOINTMENT_LABORATORY_THANK_YOU_PAGE_OPEN,
            -> {
                when (eventProperty) {
                    EventProperty.ID -> "af_order_id"
                    EventProperty.REVENUE -> "af_revenue"
                    EventProperty.PRICE -> "af_price"
                    EventProperty.CURRENCY -> "af_currency"
                    EventProperty.CONTENT_TYPE -> "af_content_type"
                    EventProperty.DOCTOR_ID,
                    EventProperty.LABORATORY_ID,
                    EventProperty.DRUG_IDS,
                    -> "af_content_id"
                    EventProperty.DOCTOR_NAME,
                    EventProperty.LABORATORY_NAME,
                    EventProperty.DRUG_NAMES,
                    -> "af_content"
                    // Both promotion-code properties end up under the same key, af_validated.
                    EventProperty.PROMOCODE,
                    EventProperty.CODE,
                    -> "af_validated"
                    else -> super.getEventPropertyAliasKey(eventName, eventProperty)
                }
            }
            else -> super.getEventPropertyAliasKey(eventName, eventProperty)
        }
    }

    /**
     * Only forwards to the interface default, leaving its behavior unchanged.
     */
    override fun composeEventValuesString(vararg values: EventValue): String =
        super.composeEventValuesString(*values)


    /**
     * Stores the state under EVENT_STATE_KEY in the private preferences file UserLocalSourceImpl,
     * overwriting the previous value on each call, so any reader of that file sees the latest
     * write.
     */
    private fun saveState(state: Int){
        context.getSharedPreferences("UserLocalSourceImpl", Context.MODE_PRIVATE)
            .edit()
            .run {
                putInt("EVENT_STATE_KEY", state)
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously, reporting no failure to the caller.
                apply()
            }
    }

}
