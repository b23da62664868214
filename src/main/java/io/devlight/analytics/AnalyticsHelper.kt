/*
 * Defines the contract for reporting analytics events and the fixed vocabulary those events are
 * built from. An implementation of AnalyticsHelper must supply logEvent, and may override four
 * default methods that turn enum constants into reported strings or adjust values written into an
 * Android Bundle; each default passes an enum's key through unchanged or does nothing. EventName,
 * EventProperty and EventValue each pair a constant with a literal key string, and that string,
 * not the constant's name, is what the defaults return. StateType and OnlineConsultationType add
 * small keyed sets of their own. The enums hold no mutable state, and the interface declares no
 * required call order.
 */
package io.devlight.analytics

import android.os.Bundle
import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable

/**
 * Only logEvent is abstract, so an implementer needs one method; every other member has a default
 * body or is a nested enum.
 */
interface AnalyticsHelper {
    /**
     * No default body, so each implementation decides how an event is delivered; nothing here
     * constrains when it may be called.
     */
    fun logEvent(event: AnalyticEvent)
    /**
     * The default body is empty, so an implementation that does not override it leaves the bundle
     * exactly as it was. The event name and key are passed along with the value, so an override
     * can treat the same key differently per event, and the value is typed Any, so an override
     * must handle each runtime type it expects.
     */
    fun modifyEventParameterKeyValue(bundle: Bundle, eventName: EventName, key: String, value: Any){}

    /**
     * Returns the constant's own key, so with the default, MAIN_TAB_MAIN becomes "main_page" and
     * MAIN_TAB_APPOINTMENTS_OPEN becomes "register_page". An override can substitute another name
     * per event without touching the enum.
     */
    fun getEventNameAliasKey(eventName: EventName): String = eventName.key
    /**
     * The default ignores eventName and returns only the property's key, so a property maps to the
     * same string for every event. For example, (DOCTOR_BOOKING, DOCTOR_ID) and (LAB_APPOINTMENT,
     * DOCTOR_ID) both give "doctor_id". Only an override can make the result depend on the event.
     */
    fun getEventPropertyAliasKey(eventName: EventName, eventProperty: EventProperty): String = eventProperty.key
    /**
     * Joins the keys in argument order with a bare comma and no spaces, keeping duplicates:
     * (ASCENDING, CURRENCY_UAH) gives "ascending,UAH", and (FEEDBACK_FILTER_RATING_1,
     * FEEDBACK_FILTER_RATING_1) gives "1,1".
     */
    fun composeEventValuesString(vararg values: EventValue): String = values.joinToString(",") { it.key }

    /**
     * Unlike the other string-keyed enums here, EventName neither implements Keyable nor declares
     * a finder companion. Its key is a plain property read directly by getEventNameAliasKey. Keys
     * are mostly lowercase snake_case and often differ from the constant name, so search by key
     * string when tracing a reported event back to code.
     */
    enum class EventName(val key: String) {
        // region GENERAL
        GENERAL_APP_OPEN("open_app"),
        // endregion
        // region main_tab
        MAIN_TAB_MAIN("main_page"),
        MAIN_TAB_PHARMACY_OPEN("main_tab_pharmacy_open"),
        /**
         * The reported name is "register_page", not anything derived from APPOINTMENTS. Editing
         * this string changes the reported event, while renaming the constant does not.
         */
        MAIN_TAB_APPOINTMENTS_OPEN("register_page"),
        /**
         * The unauthorized variant of a tab has its own key, separate from the authorized one
         * above it, and the same applies to the profile tab.
         */
        MAIN_TAB_APPOINTMENTS_UNAUTHORIZED_OPEN("register_authorization_page"),
        MAIN_TAB_PROFILE_OPEN("profile_page"),
        MAIN_TAB_PROFILE_UNAUTHORIZED_OPEN("profile_authorization_page"),
        MAIN_TAB_DOCTORS_OPEN("doctors_catalog_page"),
        MAIN_TAB_APPOINTMENT_DOCTORS_OPEN("main_tab_appointment_doctors_open"),
        /**
         * Sorting and filtering have separate keys for list mode (here) and map mode (the next two
         * lines), so the caller must pick the constant that matches the current mode.
         */
        MAIN_SORTING_DOCTOR_LIST_OPEN("doctors_catalog_sort_page"),
        MAIN_FILTERING_DOCTOR_LIST_OPEN("doctors_catalog_filter_page"),
        MAIN_SORTING_CLINIC_MAP_OPEN("doctors_catalog_map_mode_sort_page"),
        MAIN_FILTERING_CLINIC_MAP_OPEN("doctors_catalog_map_mode_filter_page"),
        MAIN_DOCTOR_LIST_ITEM_SERVICES_CHANGE_OPEN("doctors_catalog_services_page"),
        MAIN_DOCTOR_LIST_DATE_PICKER_OPEN("doctors_catalog_date_page"),
        MAIN_DOCTOR_LIST_ITEM_CLINICS_EXPAND("doctors_catalog_all_clinics"),

        // Date Selections
        MAIN_DATE_SELECTION_DATE_CHANGED_DATE_PICKER("doctors_catalog_date_change_date_picker"),
        /**
         * Pairs with the date-picker variant above it. The same date change is reported under
         * different names depending on whether the picker or the arrows were used, and the doctor
         * card repeats this split further down.
         */
        MAIN_DATE_SELECTION_DATE_CHANGED_ARROWS("doctors_catalog_date_change_arrows"),
        MAIN_DOCTOR_LIST_BANNER_CLICK("doctors_catalog_banner_click"),
        // Search
        MAIN_SEARCH_OPEN("doctors_catalog_search_page"),
        /**
         * A search that closes with results and one that closes with none are reported under
         * different keys. MAIN_SEARCH_RESULT_CLOSE_EMPTY uses "doctors_catalog_empty_page".
         */
        MAIN_SEARCH_RESULT_CLOSE("doctors_catalog_search_result_page"),
        MAIN_SEARCH_RESULT_CLOSE_EMPTY("doctors_catalog_empty_page"),

        MAIN_SUPPORT_CLICK("doctors_catalog_support"),
        MAIN_SUPPORT_CLOSE("doctors_catalog_support_close"),
        MAIN_SUPPORT_PHONE_CALL("doctors_catalog_support_canceled_call"),

        MAIN_DOCTOR_LIST_ITEM_CREATE_APPOINTMENT_CLICK("doctors_catalog_create_app"),
        /**
         * The filter keys below all extend "doctors_catalog_page_filter" with a suffix per filter
         * kind: child, home_visiting, clinic, city and specialty.
         */
        MAIN_DEEPLINK_FILTER_AND_SORTING("doctors_catalog_page_filter"),
        MAIN_FILTER_CHILD_DOCTOR_ENABLE_CLOSE("doctors_catalog_page_filter_child"),
        MAIN_FILTER_HOME_VISITING_DOCTOR_ENABLE_CLOSE("doctors_catalog_page_filter_home_visiting"),
        MAIN_FILTER_CLINIC_ENABLE_CLOSE("doctors_catalog_page_filter_clinic"),
        MAIN_FILTER_CITY_ENABLE_CLOSE("doctors_catalog_page_filter_city"),
        MAIN_FILTER_SPECIALTY_ENABLE_CLOSE("doctors_catalog_page_filter_specialty"),
        /**
         * These three filter-page keys have no "doctors_catalog" prefix, unlike the neighbouring
         * filter events.
         */
        MAIN_FILTER_SPECIALTY_PAGE_OPEN("filter_spec_page"),
        MAIN_FILTER_CLINIC_PAGE_OPEN("filter_clinic_page"),
        MAIN_FILTER_CITY_PAGE_OPEN("filter_city_page"),
        /**
         * Each sort option is its own event name rather than one event with a sort property, so
         * adding a sort option means adding a constant here.
         */
        MAIN_SORTING_EXPERIENCE_ENABLE("doctors_catalog_sort_page_experience"),
        MAIN_SORTING_RATING_ENABLE("doctors_catalog_sort_page_rating"),
        MAIN_SORTING_FEEDBACK_COUNT_ENABLE("doctors_catalog_sort_page_review"),
        MAIN_SORTING_POPULARITY_ENABLE("doctors_catalog_sort_page_pop"),
        MAIN_SORTING_DISTANCE_ENABLE("doctors_catalog_sort_page_location"),
        MAIN_SORTING_PRICE_ENABLE("doctors_catalog_sort_page_cost"),


        MAIN_MAP_MODE_TOGGLE_CLICK("doctors_catalog_map_mode"),
        MAIN_LIST_MODE_TOGGLE_CLICK("doctors_catalog_list_mode"),
        /**
         * Map mode has sorting constants only for rating and distance, while list mode has six
         * options above.
         */
        MAIN_MAP_SORTING_RATING_ENABLE("doctors_catalog_page_map_mode_sort_page_rating"),
        MAIN_MAP_SORTING_DISTANCE_ENABLE("doctors_catalog_page_map_mode_sort_page_location"),
        MAIN_DOCTOR_LIST_ITEM_CLINIC_NAVIGATION_CLICK("doctors_catalog_clinic_external_map"),
        MAIN_MAP_CLINIC_ITEM_DETAILS_OPEN("doctors_catalog_map_mode_clinic_page"),
        MAIN_MAP_CLINIC_MARKER_CLICK("doctors_catalog_map_mode_marker_click"),
        MAIN_MAP_CLINIC_DETAILS_DOCTOR_LIST_ITEM_CREATE_APPOINTMENT_CLICK("doctors_catalog_map_mode_create_app"),
        MAIN_MAP_CLINIC_NAVIGATION_CLICK("doctors_catalog_map_mode_external_map"),
        MAIN_MAP_CLINIC_DETAILS_DOCTOR_LIST_ITEM_SERVICE_CHANGE_OPEN("doctors_catalog_map_mode_services_page"),
        // endregion

        // region doctor_card
        DOCTOR_TAB_SERVICE_OPEN("doctor_card_page"),

        /**
         * The service, review and about tabs of the doctor card all share the "doctor_card_page"
         * prefix. The service tab uses the bare prefix as its key.
         */
        DOCTOR_TAB_FEEDBACK_OPEN("doctor_card_page_review"),
        DOCTOR_TAB_ABOUT_OPEN("doctor_card_page_about"),

        DOCTOR_FEEDBACK_DETAIL_OPEN("doctor_card_page_review_full"),
        DOCTOR_FEEDBACK_CREATE_CLICK("doctor_card_leave_review"),
        DOCTOR_FEEDBACK_FILTER_APPLY("doctor_card_page_review_filter"),

        DOCTOR_CLINIC_SERVICE_CHANGE_OPEN("doctor_card_page_services"),
        DOCTOR_CREATE_APPOINTMENT_GLOBAL_BUTTON_CLICK("doctor_card_page_create_app_button"),
        DOCTOR_CREATE_APPOINTMENT_CLINIC_ITEM_CLICK("doctor_card_page_create_app_clinic_card"),

        /**
         * These two keys start with "doctors_card", while the surrounding doctor-card keys start
         * with "doctor_card".
         */
        DOCTOR_DATE_SELECTION_DATE_CHANGED_DATE_PICKER("doctors_card_page_change_date_picker"),
        DOCTOR_DATE_SELECTION_DATE_CHANGED_ARROWS("doctors_card_page_change_arrows"),

        DOCTOR_CLINIC_NAVIGATION_CLICK("doctor_card_page_external_map"),
        DOCTOR_SUGGESTED_DOCTOR_ITEM_CLICK("doctor_card_page_other"),

        DOCTOR_DATE_SELECTION_OPEN("doctor_card_date_page"),
        // endregion

        // region appointment
        APPOINTMENT_CLINIC_OPEN("doctor_clinic_open"),

        APPOINTMENT_HOME_OPEN("doctor_home_open"),
        /**
         * The doctor checkout steps follow the "doctor_checkout_step_N" pattern. Step 1 has
         * sub-pages for clinic, services and date, and step 2 has unauthorized and other-person
         * variants.
         */
        APPOINTMENT_STEP_1_OPEN("doctor_checkout_step_1_page"),
        APPOINTMENT_STEP_1_CLINIC_SELECTION_OPEN("doctor_checkout_step_1_clinic_page"),
        APPOINTMENT_STEP_1_SERVICE_SELECTION_OPEN("doctor_checkout_step_1_services_page"),
        APPOINTMENT_STEP_1_DATE_SELECTION_OPEN("doctor_checkout_step_1_date_page"),

        APPOINTMENT_STEP_2_OPEN("doctor_checkout_step_2_page"),
        APPOINTMENT_STEP_2_UNAUTHORIZED_OPEN("doctor_checkout_step_2_page_accept"),
        APPOINTMENT_STEP_2_OTHER_PERSON_SELECTED("doctor_checkout_step_2_page_other"),
        /**
         * DOCTOR_FIRST_BOOKING and DOCTOR_BOOKING are separate constants with separate keys.
         * Nothing here chooses between them, so the caller decides which one applies. The lab,
         * pharmacy and telemed sections repeat this first/regular pairing.
         */
        DOCTOR_FIRST_BOOKING("doctor_first_booking"),
        DOCTOR_BOOKING("doctor_booking"),
        APPOINTMENT_THANK_YOU_PAGE_OPEN("doctor_thankyou_page"),
        APPOINTMENT_THANK_YOU_PAGE_BANNER_CLICK("doctor_thankyou_page_banner_click"),
        // endregion

        // region appointments_tab
        APPOINTMENT_SEARCH_OPEN("register_search_page"),
        APPOINTMENT_SEARCH_RESULT_CLOSE("register_search_result_page"),
        APPOINTMENT_SEARCH_SPECIALITY_RESULT_CLOSE("register_search_speciality_result_page"),
        APPOINTMENT_LIST_ITEM_CANCEL_CLICK("register_cancel_page"),
        APPOINTMENT_LIST_ITEM_DOES_NOT_HAPPEN_CLICK("register_page_canceled_click"),

        APPOINTMENT_LIST_ITEM_CONFIRM_CLICK("register_confirm_page"),
        APPOINTMENT_LIST_ITEM_LEAVE_FEEDBACK_CLICK("register_page_leave_review"),
        APPOINTMENT_LIST_ITEM_REPEAT_CLICK("register_page_create_app"),
        APPOINTMENT_LIST_ITEM_EDIT_FEEDBACK_CLICK("register_page_edit_review"),
        APPOINTMENT_LIST_ITEM_RESCHEDULE_CLICK("register_page_reschedule_create_app"),
        APPOINTMENT_CANCELLATION_OPEN("cancel_page"),
        /**
         * Cancellation keys share the "canceled_appointment_" prefix with a domain suffix: doctor
         * here, and lab, pharmacy and online_consultation in their own sections below.
         */
        APPOINTMENT_CANCELLATION_CANCEL_BUTTON_CLICK("canceled_appointment_doctor"),
        APPOINTMENT_LIST_ITEM_NAVIGATION_CLICK("register_external_map"),
        APPOINTMENT_LABORATORY_LIST_TAB_OPEN("register_lab_page"),
        APPOINTMENT_DOCTOR_LIST_TAB_OPEN("register_doctor_page"),
        APPOINTMENT_CONSULTATION_LIST_TAB_OPEN("register_consultation_page"),
        APPOINTMENT_PHARMACY_TAB_OPEN("pharmacy_register_page"),
        /**
         * The lab tab inside appointments has its own promo-code key, separate from
         * LABORATORY_LIST_GET_PROMO_CODE and LABORATORY_DETAIL_GET_PROMO_CODE in the laboratory
         * section.
         */
        APPOINTMENT_LABORATORY_LIST_GET_PROMO_CODE("register_lab_page_create_app"),
        APPOINTMENT_LABORATORY_THANK_YOU_PAGE_OPEN("lab_thankyou_page"),
        // endregion

        // region review
        FEEDBACK_CREATE_OPEN("review_page"),
        FEEDBACK_CREATE_CLINIC_SELECTION_OPEN("review_clinics_page"),
        FEEDBACK_CREATE_BUTTON_CLICK("review_page_button"),
        /**
         * Success and failure of sending a review are reported as two different event names rather
         * than one event with a status property.
         */
        FEEDBACK_CREATE_SENT("review_page_sent"),
        FEEDBACK_CREATE_DO_NOT_SENT("review_page_error"),
        // endregion

        // region profile
        // My City Page
        PROFILE_CITY_CHANGED("profile_city_page"),
        // My Region Page
        PROFILE_REGION_CHANGED("profile_region_page"),
        // My City Search Page

        PROFILE_CITY_SEARCH_RESULT("profile_city_search_page"),
        // My Region Search Page

        PROFILE_REGION_SEARCH_RESULT("profile_region_search_page"),

        /**
         * The empty-result search pages for city and region have their own keys, next to the
         * non-empty results above.
         */
        PROFILE_CITY_SEARCH_RESULT_EMPTY("profile_city_search_empty_page"),
        PROFILE_REGION_SEARCH_RESULT_EMPTY("profile_region_search_empty_page"),
        // My Data Page
        PROFILE_PERSONAL_DATA_OPEN("profile_personal_page"),
        PROFILE_PERSONAL_DATA_CHANGED("profile_personal_page_button"),
        PROFILE_SEX_CHANGED("profile_personal_gender_page"),
        PROFILE_DATE_OF_BIRTH_CHANGED("profile_personal_birthday_page"),
        // My Settings Page
        PROFILE_SETTINGS_OPEN("profile_setting_page"),
        // App Language Page
        PROFILE_SETTINGS_LANGUAGE_CHANGE_OPEN("profile_setting_lang_page"),
        // My Notifications Page
        PROFILE_SETTINGS_PUSH_SETTINGS_OPEN("profile_setting_push_page"),
        // Exit the Application
        PROFILE_SETTINGS_APP_EXIT("exit_app"),
        // Password Recovery
        PROFILE_PASSWORD_RESET_OPEN("profile_pass_reset_page"),
        PROFILE_PASSWORD_RESET_NEW_PASSWORD_OPEN("profile_pass_change_page"),
        PROFILE_PASSWORD_CHANGED("profile_pass_change_page_button"),
        // Support PopUp
        PROFILE_SUPPORT_OPEN("profile_support_page"),
        PROFILE_SUPPORT_CALL("profile_support_call"),
        // about_page
        PROFILE_ABOUT_OPEN("profile_service_page"),
        PROFILE_ABOUT_US_OPEN("profile_service_about_page"),
        //Terms & Conditions
        PROFILE_TERMS_AND_CONDITIONS_OPEN("profile_service_conf_page"),
        PROFILE_SERVICE_RULES_OPEN("profile_service_rules_page"),
        // My Phone Page
        PROFILE_PHONE_CHANGED("phone_change_page"),
        // My Email Page
        PROFILE_EMAIL_CHANGE_OPEN("email_change_page"),
        PROFILE_EMAIL_CHANGE_CONFIRM_OPEN("email_conf_page"),
        // endregion

        // region auth
        AUTH_SIGN_IN_OPEN("authorization_page"),
        AUTH_SIGN_IN("authorization_sign_in"),
        AUTH_SIGN_AS_GUEST("sign_as_guest"),
        /**
         * A sign-in error is its own event name, separate from AUTH_SIGN_IN.
         */
        AUTH_AUTHORIZATION_ERROR("authorization_page_error"),
        AUTH_PASSWORD_RECOVERY_OPEN("authorization_pass_recovery_page"),
        AUTH_SMS_CONFIRM_OPEN("sms_page"),
        AUTH_PASSWORD_RECOVERY_PASSWORD_RESTORED("authorization_pass_recovery_page_button"),
        AUTH_SIGN_UP_OPEN("registration_page"),
        AUTH_SIGN_UP("registration_create"),
        AUTH_SIGN_UP_CREATE_PASSWORD_OPEN("registration_pass_create_page"),
        AUTH_SIGN_UP_CREATE_PASSWORD_PASSWORD_CREATED("registration_pass_create_page_button"),
        // endregion

        // region laboratory
        LABORATORY_LIST_OPEN("main_tab_lab_catalog_open"),
        /**
         * This pairs with LAB_APPOINTMENT in the same first/regular pattern as
         * DOCTOR_FIRST_BOOKING and DOCTOR_BOOKING.
         */
        LAB_FIRST_APPOINTMENT("lab_first_appointment"),
        LAB_APPOINTMENT("lab_appointment"),
        LABORATORY_LIST_GET_PROMO_CODE("lab_main_get_code"),
        LABORATORY_DETAIL_GET_PROMO_CODE("lab_detail_get_code"),
        LABORATORY_LIST_SEARCH_OPEN("lab_catalog_search_page"),
        LABORATORY_SEARCH_RESULT_CLOSE("lab_catalog_search_result_page"),
        LABORATORY_LIST_CITY_FILTER_CHANGED("lab_catalog_page_filter_city"),
        /**
         * The lab list has one constant per sort option, including discount, which the doctor
         * catalog sorting does not have.
         */
        LABORATORY_LIST_SORT_RATING_ENABLE("lab_catalog_sort_page_rating"),
        LABORATORY_LIST_SORT_FEEDBACK_COUNT_ENABLE("lab_catalog_sort_page_review"),
        LABORATORY_LIST_SORT_POPULARITY_ENABLE("lab_catalog_sort_page_pop"),
        LABORATORY_LIST_SORT_LOCATION_ENABLE("lab_catalog_sort_page_location"),
        LABORATORY_LIST_SORT_COST_ENABLE("lab_catalog_sort_page_cost"),
        LABORATORY_LIST_SORT_DISCOUNT_ENABLE("lab_catalog_sort_page_discount"),
        LABORATORY_LIST_SEARCH_RESULT_FILTER_EMPTY("lab_catalog_empty_page"),
        LABORATORY_LIST_APPOINTMENT_SELF("lab_checkout_page"),
        LABORATORY_LIST_APPOINTMENT_OTHER_PATIENT("lab_checkout_page_other"),
        LABORATORY_LIST_MODE_TOGGLE("lab_catalog_page_list_mode"),
        LABORATORY_MAP_MODE_TOGGLE("lab_catalog_page_map_mode"),
        LABORATORY_MAP_GET_PROMOCODE_CLICK("lab_catalog_page_map_mode_create_app"),

        /**
         * This is the lab member of the "canceled_appointment_" family.
         */
        LABORATORY_CANCELLATION_CANCEL_BUTTON_CLICK("canceled_appointment_lab"),
        // endregion

        // region telemed
        ONLINE_CONSULTATION("online_consultation"),

        // endregion

        // region medicament
        // region pharmacy_main
        PHARMACY_MEDICAMENT_RECENT_ADD_TO_CART_FROM("pharmacy_page_add_to_cart"),
        /**
         * This pairs with PHARMACY_PURCHASE as the pharmacy first/regular pair.
         */
        PHARMACY_FIRST_PURCHASE("pharmacy_first_purchase"),
        PHARMACY_PURCHASE("pharmacy_purchase"),
        PHARMACY_MEDICAMENT_RECENT_DELETE_FROM_CART_FROM("pharmacy_page_delete_from_cart"),
        PHARMACY_MEDICAMENT_MAIN_CART_OPEN("pharmacy_page_cart_button"),
        PHARMACY_MEDICAMENT_SEARCH("pharmacy_search_page"),
        PHARMACY_MEDICAMENT_CATEGORY_SEARCH("pharmacy_search_category_page"),
        /**
         * An empty search result and a non-empty one are separate events, and the filter flow
         * below repeats this split.
         */
        PHARMACY_MEDICAMENT_SEARCH_EMPTY_RESULT_ON_FINISH_ACTIVITY("pharmacy_search_empty_page"),
        PHARMACY_MEDICAMENT_SEARCH_RESULT_ON_FINISH_ACTIVITY("pharmacy_search_result_page"),
        PHARMACY_MEDICAMENT_CATALOG_OPEN("pharmacy_catalog_page_open"),
        PHARMACY_MEDICAMENT_CATEGORY_OPEN("pharmacy_category_page_open"),
        PHARMACY_MEDICAMENT_CATALOG_SORT_COST("pharmacy_catalog_sort_page_cost"),
        PHARMACY_MEDICAMENT_CATALOG_SORT_RATING("pharmacy_catalog_sort_page_rating"),
        PHARMACY_MEDICAMENT_CATALOG_FILTER_OPEN("pharmacy_filter_page"),
        PHARMACY_MEDICAMENT_CATALOG_FILTER_CATEGORY_OPEN("pharmacy_filter_category_page"),
        PHARMACY_MEDICAMENT_CATALOG_FILTER_REGION_OPEN("pharmacy_filter_region_page"),
        PHARMACY_MEDICAMENT_CATALOG_FILTER_CITY_OPEN("pharmacy_filter_city_page"),
        PHARMACY_MEDICAMENT_CATALOG_FILTER_CATEGORY_RESULT("pharmacy_catalog_page_filter_category"),
        PHARMACY_MEDICAMENT_CATALOG_FILTER_CITY_RESULT("pharmacy_catalog_page_filter_city"),
        PHARMACY_MEDICAMENT_CATALOG_FILTER_AVAILABILITY_RESULT("pharmacy_catalog_page_filter_available"),
        PHARMACY_MEDICAMENT_CATALOG_FILTER_PRICE_RESULT("pharmacy_catalog_page_filter_cost"),
        PHARMACY_MEDICAMENT_FILTER_EMPTY_RESULT_ON_FINISH_ACTIVITY("pharmacy_catalog_page_filter_empty_page"),
        PHARMACY_MEDICAMENT_FILTER_RESULT_ON_FINISH_ACTIVITY("pharmacy_catalog_page_filter_result_page"),
        PHARMACY_MEDICAMENT_CATALOG_ADD_TO_CART("pharmacy_catalog_page_add_to_cart"),
        PHARMACY_MEDICAMENT_CATALOG_DELETE_FROM_CART("pharmacy_catalog_page_delete_from_cart"),
        PHARMACY_MEDICAMENT_CATALOG_CART_OPEN("pharmacy_catalog_page_cart_button"),
        PHARMACY_MEDICAMENT_DETAILS_OPEN("pharmacy_drug_page"),
        PHARMACY_MEDICAMENT_DETAILS_ADD_TO_CART("pharmacy_drug_page_add_to_cart"),
        PHARMACY_MEDICAMENT_DETAILS_DELETE_FROM_CART("pharmacy_drug_page_delete_from_cart"),
        PHARMACY_MEDICAMENT_DETAILS_CART_OPEN("pharmacy_drug_page_cart_button"),
        PHARMACY_MEDICAMENT_DETAILS_DOCTOR_CATALOG_OPEN("pharmacy_drug_page_doctor_button"),
        PHARMACY_MEDICAMENT_CART_OPEN("pharmacy_cart_page"),
        PHARMACY_MEDICAMENT_CART_CHECKOUT("pharmacy_cart_page_checkout_button"),
        PHARMACY_MEDICAMENT_CART_CLEAR("pharmacy_cart_page_clear_button"),
        PHARMACY_MEDICAMENT_CART_DELETE_FROM_CART("pharmacy_cart_page_delete_drug"),
        PHARMACY_MEDICAMENT_CART_SEARCH_OPEN("pharmacy_cart_page_search"),
        PHARMACY_MEDICAMENT_DELIVERY_OPEN("pharmacy_receiving_page"),
        /**
         * The self-pickup and courier delivery choices are separate event names.
         * PHARMACY_MEDICAMENT_DELIVERY_TYPE_POST_OR_COURIER below has yet another key.
         */
        PHARMACY_MEDICAMENT_DELIVERY_TYPE_SELF("pharmacy_delivery_self"),
        PHARMACY_MEDICAMENT_DELIVERY_TYPE_COURIER("pharmacy_delivery_courier"),
        PHARMACY_MEDICAMENT_DELIVERY_MAP_MODE_OPEN("pharmacy_receiving_pickup_map_mode_page"),
        PHARMACY_MEDICAMENT_DELIVERY_MAP_PHARMACY_SELECT("pharmacy_receiving_pickup_map_mode_confirmation"),
        PHARMACY_MEDICAMENT_DELIVERY_LIST_MODE_OPEN("pharmacy_receiving_pickup_list_mode_page"),
        PHARMACY_MEDICAMENT_DELIVERY_LIST_PHARMACY_SELECT("pharmacy_receiving_pickup_list_mode_confirmation"),
        PHARMACY_MEDICAMENT_DELIVERY_TYPE_POST_OR_COURIER("pharmacy_receiving_delivery_button"),
        PHARMACY_MEDICAMENT_CHECKOUT_STEP_1("pharmacy_checkout_step_1_page"),
        PHARMACY_MEDICAMENT_CHECKOUT_STEP_2("pharmacy_checkout_step_2_page"),
        /**
         * Checkout has three steps. The two thank-you keys that follow separate the paid flow
         * ("pharmacy_payment_thankyou_page") from the cash-on-delivery flow
         * ("pharmacy_thankyou_page").
         */
        PHARMACY_MEDICAMENT_CHECKOUT_STEP_3_PAYMENT("pharmacy_payment_page"),
        PHARMACY_MEDICAMENT_THANK_YOU_PAGE_PAYMENT("pharmacy_payment_thankyou_page"),
        PHARMACY_MEDICAMENT_THANK_YOU_PAGE_CASH_ON_DELIVERY("pharmacy_thankyou_page"),

        APPOINTMENT_PHARMACY_MEDICAMENT_ORDER_ADD_TO_CART("pharmacy_register_page_add_to_cart"),
        APPOINTMENT_PHARMACY_MEDICAMENT_FEEDBACK_OPEN("pharmacy_register_page_review_button"),

        /**
         * This is the pharmacy member of the "canceled_appointment_" family.
         */
        APPOINTMENT_PHARMACY_MEDICAMENT_ORDER_CANCEL("canceled_appointment_pharmacy"),
        // endregion
        // endregion

        APP_UNINSTALL("app_uninstall"),

        /**
         * The keys from here to SEARCH_DOCTOR share the "af_" prefix, and so does
         * TELEMED_ONLINE_PURCHASE further down. None of these constants sits inside a region
         * comment.
         */
        PURCHASE_PHARMACY("af_purchase_pharmacy"),
        PURCHASE_LAB("af_purchase_lab"),
        PURCHASE_DOCTOR("af_purchase_doctor"),
        SEARCH_PHARMACY("af_search_pharmacy"),
        SEARCH_LAB("af_search_lab"),
        SEARCH_DOCTOR("af_search_doctor"),

        /**
         * Showing a notification and clicking it are two distinct event names.
         */
        SHOW_NOTIFICATION("show_notification"),
        CLICK_NOTIFICATION("click_notification"),

        /**
         * This key duplicates ONLINE_CONSULTATION's "online_consultation"; see that entry.
         */
        TELEMED_ONLINE_CONSULTATION("online_consultation"),

        TELEMED_ONLINE_SET_SYMPTOMS("online_consultation_symptoms"),
        TELEMED_ONLINE_SET_SPECIALITIES("online_consultation_specialities"),

        TELEMED_ONLINE_APPOINTMENT_1_STEP("online_consultation_appointment_1_step"),
        TELEMED_ONLINE_APPOINTMENT_2_STEP("online_consultation_appointment_2_step"),

        TELEMED_ONLINE_FIRST_ORDER("online_consultation_first_order"),

        TELEMED_ONLINE_ORDER("online_consultation_order"),

        TELEMED_ONLINE_PURCHASE("af_purchase_online_consultation"),

        /**
         * This is the online-consultation member of the "canceled_appointment_" family.
         */
        TELEMED_ONLINE_CANCEL("canceled_appointment_online_consultation"),

        TELEMED_CLICK_DEZH_DOCTOR("button_click_dezh_doctor"),
        TELEMED_CLICK_FIRST_DEZH_DOCTOR("button_click_first_dezh_doctor"),
        TELEMED_CHILDREN_DOCTOR_DEZH_DOCTOR("children_doctor_dezh_doctor"),
        TELEMED_SPECIALITY_DEZH_DOCTOR("speciality_dezh_doctor"),
        /**
         * "button_click_pay" has no doctor-kind suffix, while TELEMED_BUTTON_CLICK_SLOT_PAY below
         * uses "button_click_slot_pay".
         */
        TELEMED_BUTTON_CLICK_PAY("button_click_pay"),
        TELEMED_BUTTON_CLICK_ORDER_DEZH_DOCTOR("button_click_order_dezh_doctor"),
        TELEMED_BUTTON_CLICK_CONTINUE_DEZH_DOCTOR("button_click_continue_dezh_doctor"),
        TELEMED_BUTTON_CLICK_PAY_DEZH_DOCTOR("button_click_pay_dezh_doctor"),
        TELEMED_BUTTON_CLICK_FIRST_PAY_DEZH_DOCTOR("button_click_first_pay_dezh_doctor"),
        TELEMED_BUTTON_CLICK_ACCEPTED_DEZH_DOCTOR("button_click_accepted_dezh_doctor"),
        TELEMED_BUTTON_CLICK_FIRST_ACCEPTED_DEZH_DOCTOR("button_click_first_accepted_dezh_doctor"),

        TELEMED_CLICK_SLOT_DOCTOR("button_click_slot_doctor"),
        TELEMED_CLICK_FIRST_SLOT_DOCTOR("button_click_first_slot_doctor"),
        TELEMED_CHILDREN_DOCTOR_SLOT_DOCTOR("children_doctor_slot_doctor"),
        TELEMED_SPECIALITY_SLOT_DOCTOR("speciality_slot_doctor"),
        TELEMED_BUTTON_CLICK_SLOT_PAY("button_click_slot_pay"),

        TELEMED_BUTTON_CLICK_ORDER_SLOT_DOCTOR("button_click_order_slot_doctor"),
        TELEMED_BUTTON_CLICK_CONTINUE_SLOT_DOCTOR("button_click_continue_slot_doctor"),
        TELEMED_BUTTON_CLICK_PAY_SLOT_DOCTOR("button_click_pay_slot_doctor"),
        TELEMED_BUTTON_CLICK_FIRST_PAY_SLOT_DOCTOR("button_click_first_pay_slot_doctor"),
        TELEMED_BUTTON_CLICK_ACCEPTED_SLOT_DOCTOR("button_click_accepted_slot_doctor"),
        TELEMED_BUTTON_CLICK_FIRST_ACCEPTED_SLOT_DOCTOR("button_click_first_accepted_slot_doctor"),

        TELEMED_BUTTON_ONLINE_CONSULTATION("button_online_consultation"),
        /**
         * As the last constant it ends with a semicolon, and EventName declares no members after
         * it.
         */
        TELEMED_BUTTON_FIRST_ONLINE_CONSULTATION("button_first_online_consultation");

    }

    /**
     * Implements Keyable<String> through its key, and its companion extends
     * StringKeyEnumNullableFinder with this enum's class. With the default
     * getEventPropertyAliasKey, this key becomes the parameter name regardless of the event.
     */
    enum class EventProperty(override val key: String): Keyable<String> {
        // region IDs
        ID("id"),
        CODE("code"),
        CITY_ID("city_id"),
        REGION_ID("region_id"),
        CLINIC_ID("clinic_id"),
        /**
         * The key uses "lab", while LABORATORY_NAME uses "laboratory_name", so the two laboratory
         * keys do not share a stem.
         */
        LABORATORY_ID("lab_id"),
        DOCTOR_ID("doctor_id"),
        SERVICE_ID("service_id"),
        FEEDBACK_ID("feedback_id"),
        DRUG_ID("drug_id"),

        CLINIC_IDS("clinic_ids"),
        DRUG_IDS("drug_ids"),
        SPECIALTY_IDS("specialty_ids"),
        MEDICAMENT_CATEGORY_IDS("medicament_category_ids"),
        // endregion
        // region Names
        NAME("name"),
        CITY_NAME("city_name"),
        REGION_NAME("region_name"),

        CLINIC_NAME("clinic_name"),
        LABORATORY_NAME("laboratory_name"),
        DOCTOR_NAME("doctor_name"),
        SERVICE_NAME("service_name"),
        DRUG_NAME("drug_name"),

        /**
         * The plural name keys sit beside DRUG_IDS and MEDICAMENT_CATEGORY_IDS. Nothing here ties
         * a names list to an IDs list, or fixes the format of either.
         */
        DRUG_NAMES("drug_names"),
        MEDICAMENT_CATEGORY_NAMES("medicament_category_names"),
        // endregion

        // region GENERAL
        UTM_SOURCE("utm_source"),
        UTM_MEDIUM("utm_medium"),
        UTM_CAMPAIGN("utm_campaign"),

        URL("url"),
        DATE("date"),

        // SORT
        SORT_TYPE("sort_type"),
        /**
         * SORT_TYPE and SORT_ORDER are separate keys. Nothing in this file binds either one to
         * particular EventValue constants.
         */
        SORT_ORDER("sort_order"),
        // FILTER
        FEEDBACK_FILTER("rating"),

        // General price and currency
        PRICE("price"),
        /**
         * PRICE, PAYMENT, REVENUE and CURRENCY are distinct parameter keys, and the type of each
         * value is not fixed here.
         */
        PAYMENT("payment"),
        QUANTITY("quantity"),
        PROMOCODE("promocode"),
        REVENUE("revenue"),
        CONTENT_TYPE("content_type"),
        CURRENCY("currency"),
        // endregion

        // region doctor/lab
        IS_CHILD_DOCTOR("child_doctor"),
        /**
         * Neither key starts with "is_", although the constant names start with IS_, so the
         * reported parameter is "child_doctor" or "home_visiting".
         */
        IS_HOME_VISITING_DOCTOR("home_visiting"),

        /**
         * Unlike the two keys above, this key keeps the "is_" prefix.
         */
        IS_IN_MAP_MODE("is_map_mode"),

        // endregion

        // region telemed
        FCM_TOKEN("fcm_token"),
        /**
         * Nothing in this file links this key to the OnlineConsultationType enum below.
         */
        CONSULTATION_TYPE("consultation_type"),
        SPECIALTIES("specialties"),
        PRICE_FROM("price_from"),
        /**
         * PRICE_FROM and PRICE_TO are separate keys for the two ends of a range. This is the last
         * constant, so the semicolon ends the entries before the companion.
         */
        PRICE_TO("price_to");
        // endregion

        companion object : StringKeyEnumNullableFinder<EventProperty>(EventProperty::class.java)
    }

    /**
     * Keyed the same way as EventProperty, with its own finder companion. composeEventValuesString
     * reads these keys to build comma-joined lists.
     */
    enum class EventValue(override val key: String): Keyable<String> {
        // region SORT_TYPE
        ASCENDING("ascending"),
        /**
         * ASCENDING and DESCENDING sit in a region labelled SORT_TYPE.
         */
        DESCENDING("descending"),
        // endregion
        // region CURRENCY/CONTENT_TYPE
        CURRENCY_UAH("UAH"),
        // endregion

        FEEDBACK_FILTER_TEXT("text"),
        /**
         * The rating filters use the bare digits "1" to "5" as keys, and FEEDBACK_FILTER_TEXT uses
         * "text". Passing several of them to composeEventValuesString yields, for example,
         * "text,1,5".
         */
        FEEDBACK_FILTER_RATING_1("1"),
        FEEDBACK_FILTER_RATING_2("2"),
        FEEDBACK_FILTER_RATING_3("3"),
        FEEDBACK_FILTER_RATING_4("4"),
        FEEDBACK_FILTER_RATING_5("5");
        /**
         * Declared right after the last constant. Like EventProperty's companion, it passes this
         * enum's class to StringKeyEnumNullableFinder.
         */
        companion object : StringKeyEnumNullableFinder<EventValue>(EventValue::class.java)
    }

    /**
     * The only enum here keyed by Int, through Keyable<Int>. It declares no finder companion.
     */
    enum class StateType(override val key: Int): Keyable<Int> {
        /**
         * The keys run 0 to 3 in declaration order and currently equal each constant's ordinal.
         * Because each key is set explicitly, reordering the entries would not change a constant's
         * key, but it would change its ordinal.
         */
        DEFAULT(0),
        SEARCH(1),
        STEP_1(2),
        STEP_2(3)
    }

    /**
     * Keyed by lowercase strings with a finder companion, following the same pattern as
     * EventProperty and EventValue.
     */
    enum class OnlineConsultationType(override val key: String): Keyable<String> {
        AUDIO("audio"),
        CHAT("chat"),
        VIDEO("video");

        /**
         * The last of the three StringKeyEnumNullableFinder companions, each passed its own enum's
         * class.
         */
        companion object : StringKeyEnumNullableFinder<OnlineConsultationType>(OnlineConsultationType::class.java)
    }

}
