package io.devlight.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import io.devlight.data.repository.AuthRepository
import io.devlight.data.repository.UserRepository
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps the app's tests share: signing in, waiting on the main looper, starting the screens a navigator call opens. */
object TestKit {

    /**
     * Runs the main looper in short steps until [get] gives a value (requests run on IO and post back to main); null when
     * [timeoutMs] passes first. Each step also advances the looper's clock by [stepMs], so that debounced and delayed
     * work comes due; 0 runs only what is due now.
     */
    fun <T : Any> poll(timeoutMs: Long = 15_000, stepMs: Long = 50, get: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            get()?.let { return it }
            if (System.currentTimeMillis() > end) return null
            Thread.sleep(20)
        }
    }

    /** [poll] that fails when the time is up. */
    fun <T : Any> await(what: String = "value", timeoutMs: Long = 15_000, stepMs: Long = 50, get: () -> T?): T =
        poll(timeoutMs, stepMs, get) ?: throw AssertionError("no $what in time")

    /** Signs an account (the seed one) in off the main thread while the main looper runs: its last step, the push token, answers there. */
    fun signIn(phone: String = "380501112233", password: String = "secret12") {
        TestBackend.servers
        val di = (RuntimeEnvironment.getApplication() as DIAware).direct
        val auth = CoroutineScope(Dispatchers.IO).async { runCatching { di.instance<AuthRepository>().signIn(phone, password) } }
        await("sign-in", 60_000) { auth.isCompleted.takeIf { it } }
        check(runBlocking { di.instance<UserRepository>().isLoggedIn() })
    }

    /** The intent a navigator call starts from a screen, as the next screen receives it. */
    fun opened(call: (Activity) -> Unit): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        call(host)
        return shadowOf(host).nextStartedActivity ?: error("nothing opened")
    }

    /** The activity an app intent (a navigation action) resolves to, as the system resolves it. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> activityOf(intent: Intent): Class<A> = Class.forName(
        (RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0) ?: error("no activity for ${intent.action}")).activityInfo.name
    ) as Class<A>

    /** Starts the activity that answers an intent the app sent, as the system would. */
    fun <A : Activity> launch(activity: Class<A>, intent: Intent = Intent()): A {
        TestBackend.servers
        return Robolectric.buildActivity(activity, intent.setClass(RuntimeEnvironment.getApplication(), activity)).setup().get()
    }

    fun <A : Activity> launch(intent: Intent): A = launch(activityOf(intent), intent)

    /** The fragments of this manager and, under each, those of its children. */
    fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** Whether the user sees [view]: shown, laid out with a size and at least partly inside the window (run the looper first). */
    fun seen(view: View): Boolean = view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect())

    /**
     * Writes what [activity]'s window (or [root], a dialog's) shows as target/screens/[name].png (drawn for real under @GraphicsMode(NATIVE)):
     * a first frame starts the animations that begin on a draw (a list's layout animation), the clock runs them to
     * their end, a frame ends them and lets go of the ended ones (as a device's next frames do), and the last frame
     * is the picture. Each frame's drawing time is the clock's, as a device's choreographer sets it.
     */
    fun snapshot(activity: Activity, name: String, dir: String = "target/screens", root: View = activity.window.decorView): File {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(root)
        val drawingTime = info.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }
        fun View.endAnimations() {
            if (animation?.hasEnded() == true) clearAnimation()
            (this as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { group.getChildAt(it).endAnimations() } }
        }
        repeat(3) {
            if (it == 1) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            if (it == 2) root.endAnimations()
            drawingTime.setLong(info, SystemClock.uptimeMillis())
            bitmap.eraseColor(0)
            root.draw(Canvas(bitmap))
        }
        val file = File("$dir/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Keeps a derived LiveData computing, as an observing screen would. */
    fun <T> LiveData<T>.live(): LiveData<T> = also { observeForever { } }
}
