/*
 * When invoked, writes the captured city id, date and result flag into a bundle builder, each
 * under its own doctor-search extra key.
 */
package io.devlight.host.main

import io.devlight.core.platform.bundle.BundleBuilder

import java.util.Date

private class DoctorSearchArgs(
    private val cityId: Long,
    private val date: Date,
    private val isForResult: Boolean
) : (BundleBuilder) -> Unit {

    override fun invoke(p1: BundleBuilder): Unit = with(p1) {
        toValue("EXTRA_KEY_DOCTOR_SEARCH_CITY_ID", cityId)
        toValue("EXTRA_KEY_DOCTOR_SEARCH_DATE", date)
        toValue("EXTRA_KEY_DOCTOR_SEARCH_IS_FOR_RESULT", isForResult)
    }
}
