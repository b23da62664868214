package io.devlight.pharmacy

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.devlight.core.platform.factory.ViewModelFactory
import io.devlight.feature.pharmacy.delivery.selfpickup.SelfPickupDeliveryViewModel
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel
import io.devlight.navigation.DeliveryNavigable
import io.devlight.navigation.PharmacyOrderNavigable
import io.devlight.pharmacy.order.create.PharmacyOrderCreateViewModel
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps of the pharmacy tests: the app's container, its view models, the backend stand-in. */
object PharmacyKit {
    const val PHONE = "380501112233"
    const val CITY = 1L

    val app: Application get() = RuntimeEnvironment.getApplication()
    val di: DirectDI get() = (app as DIAware).direct
    val store: backend.Store get() = TestBackend.servers.store

    /** The app's container with what a host screen adds (e.g. MainActivity's city controller). */
    fun di(host: DI.MainBuilder.() -> Unit): DirectDI = DI { extend((app as DIAware).di); host() }.direct

    /** A view model as the app's factory builds it, with the backend stand-in started. */
    inline fun <reified V : ViewModel> vm(d: DirectDI = di): V = TestBackend.servers.let { ViewModelFactory(d).create(V::class.java) }

    /** Signs the seed account in (see [TestKit.signIn]). */
    fun signIn() = TestKit.signIn(PHONE)

    /** Runs the main looper until [get] gives a value (see [TestKit.await]). */
    fun <T : Any> await(what: String = "value", timeoutMs: Long = 15_000, get: () -> T?): T = TestKit.await(what, timeoutMs, 20, get)

    /** Keeps a derived LiveData computing, as an observing screen would. */
    fun <T> LiveData<T>.live(): LiveData<T> = TestKit.run { this@live.live() }
}

/** The intent a navigator call starts from a screen, as the next screen receives it. */
fun opened(call: (android.app.Activity) -> Unit): android.content.Intent = TestKit.opened(call)

/** Starts the screen an app intent resolves to, as the system does (closed by [io.devlight.maintab.MainKit.closeScreens]). */
fun start(intent: android.content.Intent): android.app.Activity = io.devlight.maintab.MainKit.launch(TestKit.activityOf<android.app.Activity>(intent), intent)

/** [view] once the user sees it; a view shown below the fold is scrolled to first, as the user would. */
fun <V : android.view.View> V.scrolledIn(): V? = takeIf { TestKit.seen(it) } ?: run {
    if (isShown && width > 0 && height > 0) requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true)
    null
}

/** The intent of the screen this one opens next by its navigation [action] (the last part of app.intent.action.open.…). */
fun android.app.Activity.next(action: String): android.content.Intent =
    PharmacyKit.await(action) { generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.action == "app.intent.action.open.$action" } }

/** The view [id] of a screen once the user sees it (laid out, shown, inside the window). */
fun <V : android.view.View> android.app.Activity.seenView(id: Int, what: String = resources.getResourceEntryName(id)): V =
    PharmacyKit.await(what) { findViewById<V>(id)?.scrolledIn() }

/** The text of a view the user sees, once it is not empty. */
fun android.app.Activity.seenText(id: Int): String =
    PharmacyKit.await(resources.getResourceEntryName(id)) { findViewById<android.widget.TextView>(id)?.scrolledIn()?.text?.toString()?.takeIf { it.isNotEmpty() } }

/** The rows of a list the user sees: laid out, the first one on screen (a list's empty view is no row). */
fun android.app.Activity.seenRows(id: Int): androidx.recyclerview.widget.RecyclerView =
    PharmacyKit.await("rows of " + resources.getResourceEntryName(id)) {
        findViewById<androidx.recyclerview.widget.RecyclerView>(id)?.takeIf { rv ->
            rv.childCount > 0 && rv.getChildAt(0).let { it !is android.view.ViewGroup || it.getChildAt(0) !is io.devlight.core.platform.widget.custom.EmptyView } &&
                rv.getChildAt(0).scrolledIn() != null
        }
    }

/** The texts of a row's text views, in order. */
fun android.view.View.texts(): List<String> = when (this) {
    is android.widget.TextView -> if (isShown) listOf(text.toString()) else emptyList()
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Puts [count] of a medicament into the cart through the cart screen's view model; gives the cart id. */
fun fillCart(vararg items: Pair<Long, Int>): Long {
    val cart = PharmacyKit.vm<io.devlight.pharmacy.medicament.cart.MedicamentCartViewModel>()
    for ((id, count) in items) repeat(count) {
        var done = false
        // The next add waits for this one's job to end: an add over a running one is refused with a toast.
        val job = cart.addMedicamentFromCart(id, PharmacyKit.CITY, onSuccess = { done = true })
        PharmacyKit.await("add $id") { (done && job.isCompleted).takeIf { it } }
        Unit
    }
    return runBlocking { PharmacyKit.di.instance<io.devlight.data.repository.MedicamentCartRepository>().getCartId()!! }
}

/** The self-pickup screen's view model opened for the cart, confirming a pharmacy (by default one that has all of it). */
fun pickUp(cartId: Long, pharmacyId: Long = 1): PharmacyOrderCreateDataModel {
    val pickup = PharmacyKit.vm<SelfPickupDeliveryViewModel>()
    pickup.prepareArguments(opened { PharmacyKit.di.instance<DeliveryNavigable>().openDeliverySelfPickup(it, cartId, PharmacyKit.CITY) }.extras)
    pickup.loadPharmacyList()
    val pharmacy = PharmacyKit.await("pharmacies") { pickup.pharmacyListLiveData.value?.firstOrNull { it.id == pharmacyId } }
    var data: PharmacyOrderCreateDataModel? = null
    pickup.handleActionConfirmClick(pharmacy) { data = it }
    return PharmacyKit.await("order data") { data }
}

/** The order form opened with the delivery's data, its contact fields observed as the screen does. */
fun createScreen(data: PharmacyOrderCreateDataModel) = PharmacyKit.vm<PharmacyOrderCreateViewModel>().apply {
    prepareArguments(opened { PharmacyKit.di.instance<PharmacyOrderNavigable>().openPharmacyOrderCreate(it, data) }.extras)
    isCurrentUserOrderLiveData.observeForever { }
    listOf(phoneLiveData, nameLiveData, surnameLiveData, patronymicLiveData, emailLiveData).forEach { it.observeForever { } }
    restoreState(null)
}

fun PharmacyOrderCreateViewModel.confirm(payOnline: Boolean): Pair<PharmacyOrderReceiptModel?, String?> {
    var receipt: PharmacyOrderReceiptModel? = null
    var smsPhone: String? = null
    isPayAsReceiveOrderLiveData.value = !payOnline
    confirmOrder(onSuccess = { receipt = it }, onSmsVerify = { smsPhone = it })
    PharmacyKit.await("order answer") { (receipt ?: smsPhone)?.let { receipt to smsPhone } }
    return receipt to smsPhone
}


/**
 * Runs a Velvetec SDK screen started for a result until it finishes, typing [card] into its card form
 * first (a form with no card number ends on its own); gives the screen's result.
 */
fun sdkResult(started: android.content.Intent, card: String? = null): android.content.Intent? {
    @Suppress("UNCHECKED_CAST")
    val screen = org.robolectric.Robolectric.buildActivity(
        Class.forName(started.component!!.className) as Class<androidx.fragment.app.FragmentActivity>, started
    ).setup().get()
    if (card != null) {
        val form = screen.supportFragmentManager.fragments.first() as unnamed.CardPaymentFragment
        form.cardNumberInput.setText(card)
        form.expireDateInput.setText("12/30")
        form.cvvInput.setText("123")
        form.onClick(form.payButton)
    }
    // A declined payment leaves its banner up with the result set; the user then goes back.
    PharmacyKit.await("SDK screen done", 30_000) { (screen.isFinishing || shadowOf(screen).resultIntent != null).takeIf { it } }
    screen.finish()
    return shadowOf(screen).resultIntent
}

val android.content.Intent?.bill get() = this?.getSerializableExtra("BILL") as com.velvetec.ecomsdk.data.Bill?
