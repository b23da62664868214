/*
 * Drives BaseViewModel.launchRequest through a small subclass and records what a screen would see:
 * loading states as short strings and the errors posted to errorLiveData. The observers are
 * attached in init, and JUnit builds a new instance for each test, so every test starts with empty
 * lists. Blocks run on Dispatchers.Unconfined by default, so each one runs up to its first
 * suspension inside load itself. idle() then drains the main looper, where posted LiveData values
 * are delivered.
 */
package io.devlight.core.platform.base

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import org.robolectric.RuntimeEnvironment
import io.devlight.core.common.exception.ApiException
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.error.ApiError
import io.devlight.core.platform.resource.error.CancellationError
import io.devlight.core.platform.resource.error.NetworkConnectionError
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.UnknownError
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.AuthLaunchRequest
import io.devlight.core.platform.resource.request.SignInAuthLaunchRequest
import io.devlight.core.platform.resource.request.SignUpPhoneAuthLaunchRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.CoroutineContext

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseViewModelTest {

    private class TestViewModel : BaseViewModel<AuthLaunchRequest>(
        ConnectivityInfoLiveData(RuntimeEnvironment.getApplication())
    ) {
        /**
         * Receives whatever the block returns.
         */
        val result = MutableLiveData<String>()

        /**
         * Returns what launchRequest returns. The last test polls its isCompleted.
         */
        fun load(request: AuthLaunchRequest, context: CoroutineContext = Dispatchers.Unconfined, block: suspend () -> String) =
            launchRequest(result, request, context) { block() }
    }

    private val viewModel = TestViewModel()
    private val states = mutableListOf<String>()
    private val errors = mutableListOf<RequestError<AuthLaunchRequest>>()

    init {
        viewModel.loadingLiveData.observeForever { states += it.describe() }
        // Nulls are skipped because the view model clears the error after delivering it, as the
        // second test asserts.
        viewModel.errorLiveData.observeForever { it?.let(errors::add) }
    }

    /**
     * A state of class ActiveLoadingState for SignInAuthLaunchRequest reads as
     * Active:SignInAuthLaunchRequest. The request part reads null when a state has no request.
     */
    private fun LoadingState<*>.describe() = "${javaClass.simpleName.removeSuffix("LoadingState")}:${request?.javaClass?.simpleName}"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `a request publishes its result between the active and complete states`() {
        // Results go into the same list as the states, so their order against Active and Complete
        // can be asserted.
        viewModel.result.observeForever { states += "result:$it" }
        viewModel.load(SignInAuthLaunchRequest) { "token" }
        idle()
        assertEquals(
            listOf("Active:SignInAuthLaunchRequest", "result:token", "Complete:SignInAuthLaunchRequest"),
            states
        )
        assertTrue(errors.isEmpty())
    }

    @Test
    fun `failures become the error the screen gets, then a failure state`() {
        // On the unconfined dispatcher each block throws before load returns. The first SignIn
        // request has therefore already failed when the third one starts, and no cancellation is
        // logged.
        viewModel.load(SignInAuthLaunchRequest) { throw ApiException("patient/auth/login", 406, "Wrong code", 406, null) }
        viewModel.load(SignUpPhoneAuthLaunchRequest) { throw UnknownHostException("no host") }
        viewModel.load(SignInAuthLaunchRequest) { throw IllegalStateException("broken") }
        idle()
        // The ApiException becomes an ApiError that keeps its code and message. The
        // UnknownHostException becomes a NetworkConnectionError, and any other throwable becomes
        // an UnknownError with its message.
        val apiError = errors[0] as ApiError
        assertEquals(SignInAuthLaunchRequest, apiError.request)
        assertEquals(406, apiError.code)
        assertEquals("Wrong code", apiError.message)
        assertTrue(errors[1] is NetworkConnectionError && errors[1].request == SignUpPhoneAuthLaunchRequest)
        assertTrue(errors[2] is UnknownError && errors[2].message == "broken")
        assertEquals(
            listOf("Failure:SignInAuthLaunchRequest", "Failure:SignUpPhoneAuthLaunchRequest", "Failure:SignInAuthLaunchRequest"),
            states.filter { it.startsWith("Failure") }
        )
        // the error is cleared right after delivery
        assertEquals(null, viewModel.errorLiveData.value)
    }

    @Test
    fun `launching the same request again cancels the running one`() {
        // never is never completed, so the first block stays suspended until the second launch of
        // the same request cancels it.
        val never = CompletableDeferred<String>()
        viewModel.load(SignInAuthLaunchRequest) { never.await() }
        viewModel.load(SignInAuthLaunchRequest) { "second" }
        idle()
        // The cancelled first run is reported exactly once, as a CancellationError with a Cancel
        // state, while the second run still publishes its result.
        assertTrue(errors.single() is CancellationError)
        assertTrue("Cancel:SignInAuthLaunchRequest" in states)
        assertEquals("second", viewModel.result.value)
    }

    @Test
    fun `a request replaced while its block still runs leaves the new one loading`() {
        val gate = CountDownLatch(1)
        // Runs on IO so the block can wait on the latch without holding up the test thread. first
        // is the job of this run.
        val first = viewModel.load(SignInAuthLaunchRequest, Dispatchers.IO) { gate.await(); "first" }
        viewModel.load(SignInAuthLaunchRequest) { CompletableDeferred<String>().await() }
        // the first block ends only now, after the second request has shown its loading
        gate.countDown()
        // Polls for at most five seconds, idling the main looper on each turn, so anything the
        // finished first run posts is delivered before the checks.
        val deadline = System.currentTimeMillis() + 5000
        while (!first.isCompleted && System.currentTimeMillis() < deadline) idle()
        // The late end of the replaced run must not post Complete or Failure over the second run's
        // Active state.
        assertEquals("Active:SignInAuthLaunchRequest", states.last())
        assertTrue(errors.isEmpty())
    }
}
