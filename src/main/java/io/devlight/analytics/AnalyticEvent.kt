package io.devlight.analytics

import android.os.Bundle
import io.devlight.analytics.util.bundle.PropertyBundleBuilder

/**
 * An analytics event: its [name] and the [parameters] written by [eventProps].
 */
class AnalyticEvent private constructor(
    val name: AnalyticsHelper.EventName,
    val parameters: Bundle
) {

    constructor(
        eventName: AnalyticsHelper.EventName,
        eventProps: PropertyBundleBuilder.() -> Unit = {}
    ) : this(eventName, PropertyBundleBuilder().apply(eventProps).build())

    /** The same event with its own copy of the parameters. */
    fun copy() = AnalyticEvent(name, Bundle(parameters))

    override fun toString() = "AnalyticEvent(name=$name, parameters=$parameters)"
}
