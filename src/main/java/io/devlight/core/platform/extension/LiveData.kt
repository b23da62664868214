package io.devlight.core.platform.extension

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import androidx.lifecycle.asLiveData as flowAsLiveData

/**
 * Collects the flow while the live data is observed; see androidx.lifecycle.asLiveData.
 */
fun <T> Flow<T>.asLiveData(context: CoroutineContext = EmptyCoroutineContext): LiveData<T> =
    flowAsLiveData(context)

/**
 * A MediatorLiveData set up by [builder] (usually its sources).
 */
fun <T> mediatorLiveData(builder: MediatorLiveData<T>.() -> Unit = {}): MediatorLiveData<T> =
    MediatorLiveData<T>().apply(builder)

/**
 * Holds [producer]'s result, recomputed whenever one of [dependencies] emits; an equal result is
 * not set again.
 */
fun <T> dependantLiveData(vararg dependencies: LiveData<*>, producer: () -> T): LiveData<T> =
    MediatorLiveData<T>().apply {
        var isSet = false
        val observer = Observer<Any?> {
            val newValue = producer()
            if (!isSet || value != newValue) {
                isSet = true
                value = newValue
            }
        }
        dependencies.forEach { addSource(it, observer) }
    }

/**
 * Emits every value of any of [dependencies], e.g. as a refresh trigger.
 */
fun dependantLiveData(vararg dependencies: LiveData<*>): LiveData<Any?> =
    MediatorLiveData<Any?>().apply {
        dependencies.forEach { dependency -> addSource(dependency) { value = it } }
    }

/**
 * Drops nulls and values equal to the previous one.
 */
fun <T : Any> LiveData<out T?>.distinctNotNullValues(): LiveData<T> =
    MediatorLiveData<T>().also { result ->
        result.addSource(this) { newValue ->
            if (newValue != null && newValue != result.value) result.value = newValue
        }
    }

/**
 * Drops null values.
 */
fun <T : Any> LiveData<out T?>.nonNullable(): LiveData<T> =
    MediatorLiveData<T>().also { result ->
        result.addSource(this) { newValue -> if (newValue != null) result.value = newValue }
    }

/**
 * Maps non-null values and emits the non-null results.
 */
fun <T : Any, R : Any> LiveData<out T?>.mapNotNull(mapper: (T) -> R?): LiveData<R> =
    MediatorLiveData<R>().also { result ->
        result.addSource(this) { newValue -> newValue?.let(mapper)?.let { result.value = it } }
    }

/**
 * Maps each value together with the one before it (null for the first).
 */
fun <T, R> LiveData<T>.mapWithPrevious(mapper: (previous: T?, current: T) -> R): LiveData<R> =
    MediatorLiveData<R>().also { result ->
        var previous: T? = null
        result.addSource(this) { current ->
            result.value = mapper(previous, current)
            previous = current
        }
    }

/**
 * Emits a value only once no newer one came within [durationMillis].
 */
fun <T> LiveData<T>.debounce(durationMillis: Long): LiveData<T> =
    MediatorLiveData<T>().also { result ->
        val handler = Handler(Looper.getMainLooper())
        var pending: Runnable? = null
        result.addSource(this) { newValue ->
            pending?.let(handler::removeCallbacks)
            pending = Runnable { result.value = newValue }.also { handler.postDelayed(it, durationMillis) }
        }
    }

@JvmName("debounceLiveData")
fun <T> debounce(liveData: LiveData<T>, durationMillis: Long): LiveData<T> = liveData.debounce(durationMillis)

fun <T> LiveData<out T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner, Observer<T> { observer(it) })

fun <T : Any> LiveData<out T?>.observeNotNull(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner) { value: T? -> if (value != null) observer(value) }

/**
 * Unlike observe, values also arrive while the owner is stopped, until it is destroyed.
 */
fun <T> LiveData<out T>.observeTillDestroy(owner: LifecycleOwner, observer: (T) -> Unit) {
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
    val liveDataObserver = Observer<T> { observer(it) }
    observeForever(liveDataObserver)
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeObserver(liveDataObserver)
                source.lifecycle.removeObserver(this)
            }
        }
    })
}

fun <T : Any> LiveData<out T?>.observeTillDestroyNotNull(owner: LifecycleOwner, observer: (T) -> Unit) =
    observeTillDestroy(owner) { value: T? -> if (value != null) observer(value) }

/**
 * Delivers the first non-null value, then stops observing.
 */
fun <T : Any> LiveData<out T?>.observeNotNullOnce(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, object : Observer<T?> {
        override fun onChanged(value: T?) {
            if (value != null) {
                removeObserver(this)
                observer(value)
            }
        }
    })
}

/**
 * Delivers the first non-null value (observing forever until then), then stops observing.
 */
fun <T : Any> LiveData<out T?>.observeNotNullOnce(observer: (T) -> Unit) {
    observeForever(object : Observer<T?> {
        override fun onChanged(value: T?) {
            if (value != null) {
                removeObserver(this)
                observer(value)
            }
        }
    })
}

fun <T : Any> LiveData<out T?>.observeNonNullOnce(owner: LifecycleOwner, observer: (T) -> Unit) =
    observeNotNullOnce(owner, observer)

/**
 * Delivers the first value (observing forever until then), then stops observing.
 */
fun <T> LiveData<out T>.observeOnce(observer: (T) -> Unit = {}) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer(value)
        }
    })
}
