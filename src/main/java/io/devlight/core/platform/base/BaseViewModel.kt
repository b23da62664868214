/*
 * A base view model runs suspend and flow requests in viewModelScope, reporting their progress as
 * LoadingState values and their failures as RequestError values. Requests that share a tag replace
 * each other. The job map tracks the current job for each tag and onCleared cancels them all.
 * Observers added with observeForever go into a DisposableContainer and are removed in onCleared.
 * Connectivity changes come in through an observer that the init block registers.
 */
package io.devlight.core.platform.base

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.savestate.InstanceState
import io.devlight.core.platform.delegate.savestate.InstanceStateDelegate
import io.devlight.core.platform.extension.cancelIfNeeded
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.livedata.dispose.DisposableContainer
import io.devlight.core.platform.livedata.dispose.DisposableObserverImpl
import io.devlight.core.platform.resource.error.ApiError
import io.devlight.core.platform.resource.error.CancellationError
import io.devlight.core.platform.resource.error.NetworkConnectionError
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.UnknownError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CancelLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.FailureLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.localization.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import kotlin.coroutines.CoroutineContext

/**
 * BaseViewModel provides the most basic functions for processing
 * [LaunchRequest] as well as functions for processing network connectivity
 *
 * @param connectivityLiveData - live data with the status of the Internet connection
 */
@Suppress("BlockingMethodInNonBlockingContext")
open class BaseViewModel<Request : LaunchRequest>(
    override val connectivityLiveData: ConnectivityInfoLiveData
) : ViewModel(), BaseViewModelInterface<Request>, InstanceState by InstanceStateDelegate(BaseViewModel::class) {

    //---------------------------- ViewModel Fields ----------------------------//

    override val loadingLiveData = MutableLiveData<LoadingState<Request>>() as LiveData<LoadingState<Request>>
    /**
     * Nullable because handleError sets each error and then immediately resets it to null, so
     * observers must ignore null values.
     */
    override val errorLiveData = MutableLiveData<RequestError<Request>?>() as LiveData<RequestError<Request>?>
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        super<BaseViewModelInterface>.onActivityResult(requestCode, resultCode, data)

    //---------------------------- Callbacks for socket connectivity ----------------------------//

    override fun isNetworkAvailable() = connectivityLiveData.value ?: false

    /**
     * Called only with non-null connectivity values from the observer set up in init; the default
     * does nothing.
     */
    protected open fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) = Unit

    /**
     * Must stay declared above the init block, which already adds an observer to this container
     * during construction.
     */
    protected val disposables = DisposableContainer()

    //---------------------------- Lifecycle callbacks ----------------------------//

    override fun onCleared() {
        // Removes every observeForever registration made through observeDisposing, then cancels
        // the tracked jobs and empties the map.
        disposables.disposeAll()
        replaceableRequestJobMap.forEach { (_, job) -> job.cancelIfNeeded() }
        replaceableRequestJobMap.clear()
        super.onCleared()
    }

    //---------------------------- Request handling functions ----------------------------//

    protected val replaceableRequestJobMap = mutableMapOf<Any, Job>()

    /**
     * observeForever requires the main thread, so the view model must be constructed there.
     */
    init {
        this.connectivityLiveData.observeDisposing { onNetworkConnectivityStatusChanged(it ?: return@observeDisposing) }
    }

    protected fun isRequestJobActive(replaceableJobTag: Any) = replaceableRequestJobMap[replaceableJobTag]?.isActive.isTrue()

    /**
     * Cancelling does not remove the entry; the next launchRequest with the same tag replaces it.
     */
    fun cancelRequestJobIfActive(replaceableJobTag: Any): Boolean{
        return replaceableRequestJobMap[replaceableJobTag].cancelIfNeeded()
    }

    /**
     * liveData and the loading and error live data are written with setValue after the work
     * returns from context, which is valid because viewModelScope dispatches on the main thread.
     */
    protected fun <T> launchRequest(
        liveData: LiveData<T>? = null,
        launchRequest: Request? = null,
        context: CoroutineContext = Dispatchers.IO,
        replaceableJobTag: Any? = launchRequest,
        handleLoading: Boolean = true,
        handleError: Boolean = true,
        customLoadingLiveData: MutableLiveData<LoadingState<Request>>? = null,
        customErrorLiveData: MutableLiveData<RequestError<Request>>? = null,
        replaceableJobVetoable: ((Any, Boolean) -> Boolean)? = null,
        request: suspend CoroutineScope.() -> T
    ): Job {

        // Handling job with the same replaceableJobTag
        if (replaceableJobTag != null) {
            // The veto callback gets the tag and whether the current job is still running;
            // returning true reuses that job and launches nothing, returning false lets it be
            // cancelled and replaced.
            if (replaceableJobVetoable != null) {
                val currentJob = replaceableRequestJobMap[replaceableJobTag]
                if (currentJob != null && replaceableJobVetoable(replaceableJobTag, currentJob.isActive)) {
                    return currentJob
                }
            }
            // The old job is removed before it is cancelled, so when its catch block runs, the map
            // holds the new job or nothing.
            replaceableRequestJobMap.remove(replaceableJobTag).cancelIfNeeded()
        }

        val job = viewModelScope.launch {
            coroutineScope {}
            try {
                if (handleLoading) {
                    loadingLiveData value ActiveLoadingState(launchRequest)
                    customLoadingLiveData?.run { value = ActiveLoadingState(launchRequest) }
                }
                val result = withContext(context) { request() }
                // The value helper casts to MutableLiveData, so a read-only LiveData throws here
                // and is reported through the catch block as an UnknownError.
                liveData?.let { it value result }
                if (handleLoading) {
                    loadingLiveData value CompleteLoadingState(launchRequest)
                    customLoadingLiveData?.run { value = CompleteLoadingState(launchRequest) }
                }
            } catch (e: Exception) {
                // Cancelling the job also lands here, because a coroutine's CancellationException
                // is the java.util.concurrent one; it is reported, not rethrown, unless a newer
                // job has already taken this tag. The error is posted before the loading state.
                if (e is CancellationException && replaceableJobTag != null &&
                    replaceableRequestJobMap[replaceableJobTag].let { it != null && it !== coroutineContext[Job] }
                ) return@launch
                if (handleError) handleError(launchRequest, e, customErrorLiveData)
                if (handleLoading) {
                    when (e) {
                        is CancellationException -> {
                            loadingLiveData value CancelLoadingState(launchRequest)
                            customLoadingLiveData?.run { value = CancelLoadingState(launchRequest) }
                        }
                        else -> {
                            loadingLiveData value FailureLoadingState(launchRequest)
                            customLoadingLiveData?.run { value = FailureLoadingState(launchRequest) }
                        }
                    }
                }
            }
        }
        // The entry for the tag stays after the job finishes, until it is replaced, cancelled by
        // tag or cleared in onCleared.
        replaceableJobTag?.run { replaceableRequestJobMap[replaceableJobTag] = job }
        return job
    }

    /**
     * The loop runs on Dispatchers.Default and switches to tickerInvocationFunctionContext only
     * for onTick; tickCount below 1 means it ticks until the scope or job is cancelled.
     */
    fun ticker(
        tickerInvocationFunctionContext: CoroutineContext = Dispatchers.Main,
        scope: CoroutineScope = viewModelScope,
        initialDelayMillis: Long = TimeUnit.SECONDS.toMillis(1),
        periodicDelayMillis: Long = TimeUnit.SECONDS.toMillis(1),
        tickCount: Long = 0,
        onTick: suspend CoroutineScope.() -> Unit
    ): Job {
        var tickCounter = 0
        return scope.launch(Dispatchers.Default) {
            delay(initialDelayMillis)
            do {
                // The counter is compared before it is incremented, so tickCount = 3 passes for
                // counter values 0, 1, 2 and 3 and runs onTick four times, each followed by a
                // delay.
                if (tickCount < 1 || tickCounter++ <= tickCount) {
                    withContext(tickerInvocationFunctionContext) { onTick() }
                    delay(periodicDelayMillis)
                } else return@launch
            } while (true)
        }
    }

    /**
     * Unlike launchRequest, this has no tag replacement, no custom live data and no switch for
     * loading handling, and it uses postValue throughout.
     */
    protected fun <T> launchFlowRequest(
        liveData: LiveData<T>? = null,
        launchRequest: Request? = null,
        context: CoroutineContext = Dispatchers.IO,
        request: () -> Flow<T>
    ): Job =
        request()
            .flowOn(context)
            .onStart { loadingLiveData.postValue(ActiveLoadingState(launchRequest)) }
            .onEach { liveData?.postValue(it) }
            .onCompletion { cause ->
                val state =
                    if (cause == null) CompleteLoadingState(launchRequest) else FailureLoadingState(launchRequest)
                // onCompletion runs before catch, so on error FailureLoadingState is posted first
                // and handleError runs afterwards on Main; any non-null cause, including
                // cancellation, yields FailureLoadingState rather than CancelLoadingState.
                loadingLiveData.postValue(state)
            }
            .catch { cause -> withContext(Dispatchers.Main) { handleError(launchRequest, cause) } }
            .launchIn(viewModelScope)

    /**
     * Subclasses may override this to map their own exceptions; launchRequest calls it on the main
     * thread.
     */
    protected open fun handleError(
        request: Request?,
        cause: Throwable?,
        customErrorLiveData: MutableLiveData<RequestError<Request>>? = null
    ) {
        // The four socket and TLS exceptions become NetworkConnectionError, ApiException keeps its
        // HTTP code and details, and anything else becomes UnknownError.
        val errorState = when (cause) {
            null -> return
            is SocketTimeoutException, is ConnectException, is SSLException, is UnknownHostException -> NetworkConnectionError(
                request,
                cause.message.getNonNull(),
                cause
            )
            is ApiException -> ApiError(request, cause.httpCode, cause.details, cause)
            is java.util.concurrent.CancellationException -> CancellationError(
                request,
                cause.message.getNonNull(),
                cause
            )
            else -> UnknownError(request, cause.message.getNonNull(), cause)
        }
        // setValue delivers the error synchronously to active observers; the reset to null stops
        // observers that attach later from receiving a stale error.
        errorLiveData value errorState
        errorLiveData value null
        customErrorLiveData?.let { it.value = errorState }
    }

    //---------------------------- LivaData helpers ----------------------------//

    infix fun <T> LiveData<T>.value(value: T?) {
        (this as MutableLiveData).value = value
    }

    /**
     * Safe to call off the main thread; if several values are posted before the main thread runs,
     * observers see only the last one.
     */
    infix fun <T> LiveData<T>.postValue(value: T?) {
        (this as MutableLiveData).postValue(value)
    }

    /**
     * The observer stays registered regardless of any lifecycle until disposeAll runs in
     * onCleared.
     */
    fun <T> LiveData<T>.observeDisposing(observer: (T) -> Unit = {}) {
        disposables += DisposableObserverImpl(this, observer).also { observeForever(it) }
    }

    /** The same helpers with the live data as an argument, for callers outside this view model. */
    @JvmName("setLiveDataValue")
    fun <T> value(liveData: LiveData<T>, value: T?) = liveData.value(value)

    @JvmName("postLiveDataValue")
    fun <T> postValue(liveData: LiveData<T>, value: T?) = liveData.postValue(value)

    @JvmName("observeLiveDataDisposing")
    fun <T> observeDisposing(liveData: LiveData<T>, observer: (T) -> Unit = {}) = liveData.observeDisposing(observer)

    /**
     * Only active observers count, so an observer whose lifecycle is stopped does not prevent
     * registering another one.
     */
    protected fun <T> LiveData<T>.observeDisposingIfNotActive(observer: (T) -> Unit = {}) {
        if (!hasActiveObservers()) observeDisposing(observer)
    }

    @JvmName("observeLiveDataDisposingIfNotActive")
    protected fun <T> observeDisposingIfNotActive(liveData: LiveData<T>, observer: (T) -> Unit = {}) =
        liveData.observeDisposingIfNotActive(observer)

    //----------------------------  Default handlers ----------------------------//

    companion object {
        // A veto for launchRequest: while the current job is active it shows a wait toast and
        // keeps that job; a finished job is allowed to be replaced.
        val DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST: (Any, Boolean) -> Boolean =
            { _, currentJobActive ->
                if (currentJobActive) {
                    showToastSimple {
                        textResId = R.string.app_error_description_wait_request
                    }
                }
                currentJobActive
            }
    }
}
