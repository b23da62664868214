package io.devlight.model.deeplink

import io.devlight.core.common.enumfinder.StringKeyEnumFinder
import io.devlight.core.common.key.Keyable

/**
 * Keys need not match constant names. DOCTOR_SEARCH_FILTER uses "search_filter", so renaming a
 * constant leaves its key unchanged.
 */
enum class DeepLinkType(override val key: String): Keyable<String> {
    MAIN_SCREEN("main_screen"),
    /** Profile card. */
    DOCTOR_PAGE("doctor_page"),
    /** Поиск по карте. */
    CLINIC_ON_MAP("clinic_on_map"),
    CLINIC_PAGE("clinic_page"),
    /** Поиск различными фильтрами. */
    DOCTOR_SEARCH_FILTER("search_filter"),
    /** Страница бренда. */
    LABORATORY_PAGE("lab_brand_page"),
    LABORATORY_SEARCH_FILTER("lab_search_filter"),
    /** Открыть главную онлайн-консультаций. */
    ONLINE_CONSULTATION("online_consultation"),
    /** Каталог аптеки. */
    PHARMACY_MEDICAMENT_CATALOG("pharmacy_medicament_catalog"),
    /** Страница препарата. */
    PHARMACY_MEDICAMENT_DETAILS("medicament_details"),
    /** Прямо чекаут. */
    PHARMACY_CHECKOUT("pharmacy_checkout");
    /**
     * MAIN_SCREEN is the default value handed to the key finder.
     */
    companion object: StringKeyEnumFinder<DeepLinkType>(DeepLinkType::class.java, MAIN_SCREEN)
}
