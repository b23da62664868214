/*
 * Returns the value of the URL's query parameter whose name is this property's key, or null if
 * absent.
 */
package io.devlight.analytics.util.extensions

import android.net.Uri
import io.devlight.analytics.AnalyticsHelper

fun AnalyticsHelper.EventProperty.searchQueryParameterInUrl(url: String): String? {
    return Uri.parse(url).getQueryParameter(key)
}
