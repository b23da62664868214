package io.devlight.appointment

import android.app.Activity
import android.content.Intent
import android.view.View
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment

/** The running app, its container and the backend stand-in, for the booking and laboratory tests. */
object BookingTestSupport {

    val backend get() = TestBackend.servers

    val app: io.devlight.Application get() = RuntimeEnvironment.getApplication() as io.devlight.Application

    val di: DirectDI get() = app.di.direct

    inline fun <reified T : Any> instance(): T = di.instance()

    /** Runs the main looper until [done] holds (network calls run on other threads meanwhile). */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) { TestKit.await("the condition", timeoutMs, 0) { done().takeIf { it } } }

    /** Signs the seed account in (see [TestKit.signIn]). */
    fun signIn(phone: String = "380501112233", password: String = "secret12") = TestKit.signIn(phone, password)

    /** Starts the activity an app intent (a navigation action) resolves to. */
    fun <T : Activity> launch(intent: Intent): T = TestKit.launch(intent)

    /** Opens what [navigate] starts from a host screen. */
    fun <T : Activity> open(navigate: (Activity) -> Unit): T {
        backend
        return launch(TestKit.opened(navigate))
    }

    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
}
