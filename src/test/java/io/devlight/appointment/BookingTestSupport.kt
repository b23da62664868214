package io.devlight.appointment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.devlight.data.repository.dictionary.DictionaryRepository
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import androidx.viewpager2.widget.ViewPager2
import io.devlight.R
import io.devlight.testing.TestBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

    /** The main screen of the signed-in account [phone], with the dictionaries the app's worker syncs at its start. */
    fun startMain(phone: String = "380501112233"): MainActivity {
        signIn(phone)
        runBlocking(Dispatchers.IO) { instance<Set<DictionaryRepository<*>>>().forEach { it.sync() } }
        return MainKit.launch(MainActivity::class.java, TestKit.opened { instance<Navigable>().openMain(it) })
    }

    /**
     * Opens the appointments tab of the main screen on [page]. The tab turns its pager with a smooth scroll, whose
     * frames Robolectric's looper does not run; the page is then shown as at the end of a swipe.
     */
    fun MainActivity.appointments(page: MainNavigable.AppointmentTab) {
        openAppointmentTab(page)
        TestKit.await("the appointments pager") { findViewById<ViewPager2>(R.id.vp_tab_appointment)?.takeIf { it.adapter != null } }
            .setCurrentItem(page.ordinal, false)
    }

    /**
     * The label under this view that shows [text] and that the user sees, once scrolled to as the user would (waits for it
     * while the looper runs).
     */
    fun View.label(text: String): TextView =
        TestKit.await("'$text' on screen") { labels(this).firstOrNull { it.text.toString() == text && it.isShown }?.takeIf { TestKit.seen(reveal(it)) } }

    fun Activity.label(text: String): TextView = window.decorView.label(text)

    /** The rows of this list that are laid out with a size and seen (waits for at least one). */
    fun RecyclerView.seenRows(): List<View> =
        TestKit.await("rows of the list on screen") { (0 until childCount).map { getChildAt(it) }.filter { TestKit.seen(it) }.ifEmpty { null } }

    /** The row of this list whose labels show [text], as the user sees it. */
    fun RecyclerView.rowWith(text: String): View = label(text).let { shown ->
        generateSequence(shown as View) { it.parent as? View }.first { it.parent === this }
    }

    /** Asserts the user sees [view] (shown, laid out with a size, inside the window once scrolled to), waiting for it. */
    fun <V : View> seen(view: V): V {
        TestKit.await("${view.javaClass.simpleName} on screen") { TestKit.seen(reveal(view)).takeIf { it } }
        return view
    }

    /** Scrolls the lists and scroll views that hold [view] so that it comes into the window, as the user scrolls to it. */
    private fun <V : View> reveal(view: V): V = view.apply { if (isShown) requestRectangleOnScreen(Rect(0, 0, width, height), true) }

    private fun labels(view: View): Sequence<TextView> = when (view) {
        is TextView -> sequenceOf(view)
        is ViewGroup -> (0 until view.childCount).asSequence().flatMap { labels(view.getChildAt(it)) }
        else -> emptySequence()
    }
}
