/*
 * Sets or posts a value on a LiveData, throwing ClassCastException unless it is really a
 * MutableLiveData.
 */
package io.devlight.location.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> LiveData<T>.value(obj: T) = (this as MutableLiveData<T>).let { it.value = obj }
fun <T> LiveData<T>.postValue(obj: T) = (this as MutableLiveData<T>).let { it.postValue(obj) }
