package io.devlight.appointment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import io.devlight.data.repository.AuthRepository
import io.devlight.data.repository.UserRepository
import io.devlight.testing.TestBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The running app, its container and the backend stand-in, for the booking and laboratory tests. */
object BookingTestSupport {

    val backend get() = TestBackend.servers

    val app: io.devlight.Application get() = RuntimeEnvironment.getApplication() as io.devlight.Application

    val di: DirectDI get() = app.di.direct

    inline fun <reified T : Any> instance(): T = di.instance()

    /** Runs the main looper until [done] holds (network calls run on other threads meanwhile). */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Signs the seed account in through the app's own repository, off the main thread while the main looper runs: its last step, the push token, answers there. */
    fun signIn(phone: String = "380501112233", password: String = "secret12") {
        backend
        val auth = CoroutineScope(Dispatchers.IO).async { runCatching { instance<AuthRepository>().signIn(phone, password) } }
        idleUntil(60_000) { auth.isCompleted }
        check(runBlocking { instance<UserRepository>().isLoggedIn() })
    }

    /** Starts the activity an app intent (a navigation action) resolves to. */
    fun <T : Activity> launch(intent: Intent): T {
        val info = app.packageManager.resolveActivity(intent, 0) ?: error("no activity for ${intent.action}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.activityInfo.name) as Class<T>
        return Robolectric.buildActivity<T>(type, intent).setup().get()
    }

    /** A started screen to navigate from (the navigators start activities from an activity). */
    fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Opens what [navigate] starts from a host screen. */
    fun <T : Activity> open(navigate: (Activity) -> Unit): T {
        backend
        val host = host()
        navigate(host)
        return launch(shadowOf(host).nextStartedActivity ?: error("nothing started"))
    }

    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
}
