package io.devlight.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the app's screens against the backend stand-in: waits on the main looper, follows its navigation. */
internal object ScreenTestKit {

    val app get() = RuntimeEnvironment.getApplication()
    val store get() = TestBackend.servers.store

    /** An instance from the running app's root container. */
    inline fun <reified T : Any> di(): T = (app as DIAware).direct.instance()

    /** Runs the main looper until [condition] holds (see [TestKit.await]). */
    fun await(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) { TestKit.await(what, timeoutMs, 0) { condition().takeIf { it } } }

    /** Waits for the app to open its next screen and answers the screen's navigation key (AUTH, MAIN ...). */
    fun awaitOpened(timeoutMs: Long = 20_000): Pair<String, Intent> {
        val next = TestKit.await("a screen to open", timeoutMs, 0) { shadowOf(app).nextStartedActivity }
        return next.action!!.removePrefix("app.intent.action.open.") to next
    }

    /** Starts the activity that answers an intent the app sent, as the system would. */
    fun <A : Activity> launch(activity: Class<A>, intent: Intent = Intent()): A = TestKit.launch(activity, intent)

    fun <V : View> Activity.view(id: Int): V = findViewById<V>(id)!!

    /** A dialog type as a screen's dialog callback receives it. */
    @Suppress("UNCHECKED_CAST")
    fun DialogType<*>.any() = this as DialogType<DialogButton>

    /** A fresh account with the profile filled and the terms accepted, password "secret12". */
    fun newAccount(phone: String) = store.newAccount(phone).apply {
        password = "secret12"
        firstName = "Ivan"; lastName = "Test"; patronymic = "Petrovych"
        birthDate = 631152000L; cityId = 1L; regionId = 1L
        termsAccepted = true; privacyAccepted = true
    }
}
