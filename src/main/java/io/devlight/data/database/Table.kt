/*
 * Table names kept as compile-time constants, so Room annotations can embed them in SQL strings
 * such as the recent-search queries; editing a value renames the table and changes the schema.
 */
package io.devlight.data.database

object Table {
    const val YOUR_TABLE_NAME = "your_table_name"
    const val CLINIC = "clinic"
    const val CLINIC_TYPE = "clinic_type"
    const val CLINIC_DOCTOR_SPECIALTY = "clinic_doctor_specialty"
    const val REGION = "region"
    const val RECENT_SEARCH = "recent_search"
    /**
     * The user DAO queries spell this table name literally, so they do not follow a change to this
     * value.
     */
    const val USER = "user"
    const val DOCTOR_SPECIALTY = "doctor_specialty"
    const val CITY = "city"
    const val CITY_TYPE = "city_type"
    const val SUPPORT = "support"
    const val DOCTOR_CATEGORY = "doctor_category"
    const val DOCTOR_DEGREE = "doctor_degree"
    const val DOCTOR_EMPLOYMENT_TYPE = "doctor_employment_type"
    const val FCM_NOTIFICATION = "fcm_notification"
    const val LABORATORY_APPOINTMENT_CANCEL_REASON = "laboratory_appointment_cancel_reason"
    const val DOCTOR_APPOINTMENT_CANCEL_REASON = "doctor_appointment_cancel_reason"
    const val PHARMACY_ORDER_CANCEL_REASON = "pharmacy_order_cancel_reason"
    /**
     * These three medicament constants hold pharmacy-prefixed names, so raw SQL must use the
     * values, not the constant names.
     */
    const val MEDICAMENT = "pharmacy_medicament"
    const val MEDICAMENT_CATEGORY = "pharmacy_category"
    const val MEDICAMENT_CART = "pharmacy_cart"
    const val AFFILIATE_LABORATORY = "affiliate_laboratory"
    const val LOYALTY_CARDS = "loyalty_cards"
    const val LOYALTY_BONUSES = "loyalty_bonuses"
}
