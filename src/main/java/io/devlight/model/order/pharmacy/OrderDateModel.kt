/*
 * Holds an order's local date range and derives each end as a UTC Unix timestamp in seconds. The
 * timestamps are computed at construction and skipped when parceling, so they are recomputed on
 * unparceling. Equality and hashing use only the dates' milliseconds.
 */
package io.devlight.model.order.pharmacy

import android.os.Parcelable
import androidx.annotation.Keep
import io.devlight.core.common.extension.fromLocalToUtc
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Model para data de pedido
 */
@Keep
@Parcelize
data class OrderDateModel(
    /**
     * Data Local
     */
    val dateFrom: Date,
    /**
     * Data Local
     */
    val dateTo: Date,
) : Parcelable {

    /**
     * data inicial do pedido UTC
     */
    @IgnoredOnParcel
    val dateFromUtcTimestamp: Long = dateFrom.fromLocalToUtc().time / 1000

    /**
     * data final do pedido UTC
     */
    @IgnoredOnParcel
    val dateToUtcTimestamp: Long = dateTo.fromLocalToUtc().time / 1000


    override fun equals(other: Any?): Boolean = when (other) {
        is OrderDateModel -> dateFrom.time == other.dateFrom.time && dateTo.time == other.dateTo.time
        else -> super.equals(other)
    }

    override fun hashCode(): Int {
        // Summing the values means swapped from and to dates give the same hash.
        return dateFrom.time.hashCode() + dateTo.time.hashCode()
    }
}
