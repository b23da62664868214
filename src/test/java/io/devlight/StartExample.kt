package io.devlight

import android.app.Activity
import android.content.Intent
import io.devlight.splash.SplashActivity
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import java.net.Socket
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start, as a phone does it, with Robolectric as the host (README: "Start"): the real Application, the
 * launcher activity, then the screen the app's own navigation opens next; each screen is written as a PNG under
 * app/target/start/. Uses the backend stand-in that listens on its port, or starts one in this JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartExample {

    @Test
    fun start() {
        val settings = backend.Main.settings()
        val listening = runCatching { Socket(settings.getProperty("host"), settings.getProperty("rest.port").toInt()).close() }
        if (listening.isFailure) TestBackend.servers

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
        snapshot(splash, "1-splash")

        val next = waitForNextActivity()
        println("start: the splash opened ${next.component?.className ?: next.action}")
        val screen = Robolectric.buildActivity(activityFor(next), next).setup().get()
        // the looper's clock runs as on a phone, so the screen's animations play to their end
        TestKit.poll<Unit>(5000) { null }
        snapshot(screen, "2-" + screen.javaClass.simpleName)
    }

    private fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    /** The intent the app started next, as Android would resolve it (its actions are in the manifest). */
    private fun waitForNextActivity(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val next = TestKit.poll(30_000) { app.nextStartedActivity }
        return checkNotNull(next) { "the splash opened no screen" }
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityFor(intent: Intent): Class<out Activity> {
        val name = intent.component?.className
            ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        return Class.forName(name) as Class<out Activity>
    }

    private fun snapshot(activity: Activity, name: String) =
        println("start: wrote " + TestKit.snapshot(activity, name, "target/start"))
}
