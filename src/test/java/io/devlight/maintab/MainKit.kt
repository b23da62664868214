package io.devlight.maintab

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.factory.ViewModelFactory
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import io.devlight.testing.TestKit.all
import kotlinx.coroutines.runBlocking
import org.kodein.di.DIAware
import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Shared steps of the main-tab and doctor tests: the app's container, its view models, the backend stand-in. */
object MainKit {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val di: DirectDI get() = (app as DIAware).direct
    val store: backend.Store get() = TestBackend.servers.store

    /** A view model as the app's factory builds it, given the arguments its screen receives. */
    inline fun <reified V : ViewModel> vm(args: Bundle? = null): V {
        TestBackend.servers
        return ViewModelFactory(di).create(V::class.java).also {
            (it as BaseViewModel<*>).prepareArguments(args)
            it.restoreState(null)
        }
    }

    /** Signs the seed account in (see [TestKit.signIn]). */
    fun signIn() = TestKit.signIn()

    /** Runs the main looper until [get] gives a value (see [TestKit.await]). */
    fun <T : Any> await(what: String = "value", timeoutMs: Long = 15_000, get: () -> T?): T = TestKit.await(what, timeoutMs, get = get)

    /** Loads the clinic and specialty dictionaries into the app's database, as the dictionary worker does. */
    fun syncDictionaries() = runBlocking(kotlinx.coroutines.Dispatchers.IO) {
        TestBackend.servers
        di.instance<io.devlight.data.repository.dictionary.ClinicRepository>().sync()
        di.instance<io.devlight.data.repository.dictionary.DoctorSpecialtyRepository>().sync()
    }

    /** Starts the activity that answers an intent the app sent, as the system would. */
    fun <A : Activity> launch(activity: Class<A>, intent: Intent): A {
        TestBackend.servers
        return Robolectric.buildActivity(activity, intent.setClass(app, activity)).also { screens += it }.setup().get()
    }

    /** Screens started by [launch]; [closeScreens] destroys them as leaving does, which closes their realtime connections. */
    val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    fun closeScreens() = screens.onEach { runCatching { it.pause().stop().destroy() } }.clear()

    /** The view model a started screen holds. */
    inline fun <reified V : ViewModel> Activity.screenVm(): V =
        androidx.lifecycle.ViewModelProvider(this as androidx.activity.ComponentActivity)[V::class.java]

    /** Taps the view [id] of a screen once the user sees it. */
    fun Activity.click(id: Int) = await("view ${resources.getResourceEntryName(id)}") { findViewById<android.view.View>(id)?.takeIf { TestKit.seen(it) } }.performClick()

    /** Waits until the home tab has worked out whether its city has clinics: a tap on its appointment entry before that tells the city has none. */
    fun androidx.fragment.app.FragmentActivity.awaitClinicCity() = await("the city's clinic flag") {
        supportFragmentManager.all().filterIsInstance<MainTabFragment>().firstOrNull()?.viewModel?.isClinicCityLiveData?.value?.takeIf { it }
    }

    /** The online lobby's row of [doctor], scrolled to until the user sees it. */
    fun androidx.recyclerview.widget.RecyclerView.doctorRow(doctor: Long): android.view.View = await("doctor $doctor's row") {
        val at = (adapter as io.devlight.maintab.consultation.list.adapter.ConsultationDoctorAdapter).data.indexOfFirst { it.doctor.id == doctor }.takeIf { it >= 0 } ?: return@await null
        scrollToPosition(at)
        findViewHolderForAdapterPosition(at)?.itemView?.takeIf { TestKit.seen(it) }
    }

    /** Keeps a derived LiveData computing, as an observing screen would. */
    fun <T> LiveData<T>.live(): LiveData<T> = TestKit.run { this@live.live() }

    /** The intent a navigator call starts from a screen, as the next screen receives it. */
    fun opened(call: (Activity) -> Unit): Intent = TestKit.opened(call)
}
