/*
 * Holds day-by-day navigation over a selected UTC date, while the implementing class supplies the
 * bounds and the LiveData holders. Each switch writes to dateUtcLiveData only when it is really a
 * MutableLiveData; otherwise the call does nothing. Every written date is kept between minDateUtc
 * and maxDateUtc.
 */
package io.devlight.maintab.doctor.delegate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.devlight.core.common.extension.getUtcDayDate

import java.util.Date
import java.util.concurrent.TimeUnit

interface DateSwitcherDelegate {
    val currentDateStamp
        get() = dateUtcLiveData.value?.time.run { this ?: minDateUtc.time }.let {
            getUtcDayDate(Date(it))
        }

    /**
     * Needs a current value, because the !! throws on null. Adding one day (86,400,000 ms) past
     * maxDateUtc clamps the result to exactly maxDateUtc before it passes through getUtcDayDate.
     */
    fun switchToNextDay() {
        (dateUtcLiveData as? MutableLiveData<Date>)?.value = dateUtcLiveData.value!!.time.let {
            it.plus(TimeUnit.DAYS.toMillis(1)).coerceAtMost(maxDateUtc.time)
        }.let {
            getUtcDayDate(Date(it))
        }
    }

    fun switchToPreviousDay() {
        (dateUtcLiveData as? MutableLiveData<Date>)?.value = dateUtcLiveData.value!!.time.let {
            it.minus(TimeUnit.DAYS.toMillis(1)).coerceAtLeast(minDateUtc.time)
        }.let {
            getUtcDayDate(Date(it))
        }
    }

    /**
     * For example, a date earlier than minDateUtc becomes minDateUtc, then goes through
     * getUtcDayDate before it is stored.
     */
    fun switchToDayIfEligible(date: Date) {
        date.time.coerceIn(minDateUtc.time, maxDateUtc.time).let {
            Date(it)
        }.let {
            getUtcDayDate(it)
        }.also {
            (dateUtcLiveData as? MutableLiveData<Date>)?.value = it
        }
    }

    fun switchToMinDay() {
        (dateUtcLiveData as? MutableLiveData<Date>)?.value = minDateUtc
    }

    fun switchToMaxDay() {
        (dateUtcLiveData as? MutableLiveData<Date>)?.value = maxDateUtc
    }

    val maxDateStamp
        get() = Date(maxDateUtc.time).let {
            getUtcDayDate(it)
        }

    val minDateStamp
        get() = Date(minDateUtc.time).let {
            getUtcDayDate(it)
        }

    val minDateUtc: Date

    val maxDayOffsetFromCurrent: Int

    val maxDateUtc: Date

    val dateFormattedLiveData: LiveData<String>

    val dateUtcLiveData: LiveData<Date>

    val dateAvailabilityLiveData: LiveData<Pair<Boolean, Boolean>>
}
