/*
 * Robolectric tests that drive the review screens for doctors and laboratories the way a guest
 * would, then check what the fake backend in `backend.store` recorded. Most tests fill a create
 * screen and press send, then catch the confirm-SMS intent through `started`. `sendAsGuest` opens
 * that confirm screen itself, types the phone and the code the store issued, and hands the confirm
 * screen's result back to the create screen, because Robolectric does not carry results between
 * activities. Repositories are called through `io` to fetch records and map them into the models
 * the detail screens are opened with. `Host` lets a single fragment page run under the test's DI.
 */
package io.devlight.appointment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RatingBar
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import io.devlight.appointment.BookingTestSupport.backend
import io.devlight.appointment.BookingTestSupport.idleUntil
import io.devlight.appointment.BookingTestSupport.instance
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.appointment.BookingTestSupport.rowWith
import io.devlight.appointment.BookingTestSupport.seen
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.devlight.R
import io.devlight.testing.TestKit
import android.os.Bundle
import android.os.Environment
import androidx.core.os.bundleOf
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.auth.api.phone.SmsRetriever
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.devlight.maintab.MainKit
import io.devlight.maintab.doctor.doctordetail.feedback.DoctorFeedbackFragment
import org.kodein.di.DI
import org.kodein.di.DIAware
import io.devlight.appointment.BookingTestSupport.launch
import io.devlight.appointment.BookingTestSupport.open
import io.devlight.appointment.doctor.detail.DoctorAppointmentDetailViewModel
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackRequestModelMapper
import io.devlight.core.platform.mapper.laboratory.feedback.LaboratoryFeedbackModelMapper
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorFeedbackRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.LaboratoryFeedbackRepository
import io.devlight.data.repository.UserRepository
import io.devlight.maintab.doctor.doctordetail.feedback.create.DoctorFeedbackCreateViewModel
import io.devlight.model.doctor.feedback.request.DoctorFeedbackRequestModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.LaboratoryNavigable
import io.devlight.navigation.Navigable
import io.devlight.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

/** Jobs 18–20, 26, 56: doctor and laboratory reviews with their SMS step and detail; a visit postponed and confirmed. */
@RunWith(RobolectricTestRunner::class)
class ReviewTest {

    /**
     * Read through a getter on every use, so each call sees the store of the current `backend`.
     */
    private val store get() = backend.store

    /**
     * Runs a suspending repository call to completion on the IO dispatcher and blocks the test
     * thread until it returns its value.
     */
    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    /**
     * `runCatching` swallows any failure of `logoutOffline`, so signing out never fails a test.
     */
    private fun signOut() = io { runCatching { instance<UserRepository>().logoutOffline() } }

    private fun signIn() {
        // Clears any stored session before `BookingTestSupport.signIn` runs.
        signOut()
        BookingTestSupport.signIn()
    }

    /**
     * Looks the id up by its resource name, so callers can build ids from a prefix; `!!` fails the
     * test at once if the screen has no such view.
     */
    private fun Activity.v(id: String): View = findViewById(resources.getIdentifier(id, "id", packageName))!!

    /**
     * Waits for the view to become enabled before clicking, because the send and confirm buttons
     * may stay disabled until the form is valid.
     */
    private fun View.tap() = apply { idleUntil { isEnabled } }.performClick()

    /** The screen started by the navigation action [key]. */
    private fun Activity.started(key: String): Intent {
        var found: Intent? = null
        // Each pass drains the activity's queue of started intents until one has the action for
        // `key`. Intents that don't match are taken off the queue and lost, and `idleUntil`
        // repeats the pass until a match is found.
        idleUntil { found = generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.action == "app.intent.action.open.$key" }; found != null }
        return found!!
    }

    /** A guest sends the review filled in on [create]; the confirm screen [key] takes the phone, then the code. */
    private fun sendAsGuest(create: Activity, x: String, key: String, phone: String): Intent {
        // The recommend answer is clicked without `seen`, unlike the other inputs.
        create.v("btn_${x}_recommends_positive").performClick()
        seen(create.v("lb_${x}_send")).tap()
        // The caller gets this intent back, so it can later read the request model the create
        // screen packed into it.
        val sent = create.started(key)
        // Starts the confirm screen from a copy of the intent, so the original can still be used
        // to deliver the result.
        val confirm = launch<Activity>(Intent(sent))
        // The phone field takes the number without its leading 380, so "380639876543" is typed as
        // "639876543".
        seen(confirm.v("il_${x}_confirm_phone") as InputLayout).text = phone.removePrefix("380")
        seen(confirm.v("btn_${x}_confirm_action")).tap()
        val sms = seen(confirm.v("sil_${x}_confirm_sms") as SmsInputLayout)
        // Types the code the fake backend recorded for this phone. Entering it finishes the
        // confirm screen, as the next line waits for.
        sms.text = store.lastSmsCode(phone)
        idleUntil { confirm.isFinishing }
        // Passes the confirm screen's result code and data to the create screen by hand; without
        // this the create screen would never finish.
        shadowOf(create).receiveResult(sent, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        idleUntil { create.isFinishing }
        // The success extra is named after the key's part before "_FEEDBACK".
        // "DOCTOR_FEEDBACK_CREATE_CONFIRM_SMS" gives
        // "EXTRA_KEY_DOCTOR_FEEDBACK_CREATE_IS_SUCCESS", and "LABORATORY_FEEDBACK_CONFIRM_SMS"
        // gives "EXTRA_KEY_LABORATORY_FEEDBACK_CREATE_IS_SUCCESS".
        assertEquals(true, shadowOf(create).resultIntent.extras!!.getBoolean("EXTRA_KEY_${key.substringBefore("_FEEDBACK")}_FEEDBACK_CREATE_IS_SUCCESS"))
        return sent
    }


    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun `a guest reviews a doctor with a receipt, confirms by SMS and reads the review, and may review him once`() {
        // The review is sent as a guest, which is why the phone is asked for on the confirm
        // screen.
        signOut()
        val phone = "380639876543"
        // the home tab asks whether the loyalty programme is on; its card shows that it is
        val main = MainKit.launch(MainActivity::class.java, TestKit.opened { instance<Navigable>().openMain(it) })
        TestKit.await("the loyalty card") { main.findViewById<View>(R.id.lb_main_loyalty)?.takeIf { TestKit.seen(it) } }
        // Fetches doctor 10 for today and maps it into the detail model the create screen is
        // opened with.
        val doctor = io { instance<DoctorDetailModelMapper>().mapFrom(instance<DoctorRepository>().getDoctor(10L, Date())) }
        val create = open<Activity> { instance<DoctorNavigable>().openDoctorFeedbackCreate(it, doctor, null) }
        // Checks that the doctor's full name is shown on the screen.
        create.label("Frost Dmytro Oleksiiovych")
        seen(create.v("rb_doctor_feedback_create_doctor_rate") as RatingBar).rating = 5f
        seen(create.v("rb_doctor_feedback_create_clinic_rate") as RatingBar).rating = 4f
        seen(create.v("il_doctor_feedback_create_doctor_message") as InputLayout).text = "Careful and kind"
        // Answering yes reveals the price field filled in on the next line.
        seen(create.v("btn_doctor_feedback_create_extra_consult_positive")).performClick()
        seen(create.v("il_doctor_feedback_create_extra_consult") as InputLayout).text = "250"
        // with the programme on, the paid extra consultation takes a receipt for its bonus
        seen(create.v("lb_doctor_feedback_create_extra_consultation_attach_image"))
        TestKit.snapshot(create, "review-receipt-attach")
        // Three bytes are enough to stand for a photo; the assertion below expects the stored file
        // to be exactly 3 bytes long.
        val photo = File(create.cacheDir, "cheque.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The `ViewModelProvider` is tied to the activity and uses the app's factory, so it
        // returns the same view model the screen reads. The receipt is set on it directly instead
        // of going through the camera.
        ViewModelProvider(create as ComponentActivity, instance<ViewModelProvider.Factory>())
            .get(DoctorFeedbackCreateViewModel::class.java).setExtraConsultImage(photo, Uri.fromFile(photo))
        val sent = sendAsGuest(create, "doctor_feedback_create", "DOCTOR_FEEDBACK_CREATE_CONFIRM_SMS", phone)
        val review = store.doctorFeedbacks.last()
        // The typed price "250" is stored as 25000, and the stored file reached through the
        // record's `cheque` id holds the 3 bytes written above.
        assertEquals(listOf<Any>(25000L, 3), listOf(review["extra_consult_price"].asLong, store.files[review["cheque"].asLong]!!.size))
        // the detail of the published review

        val model = io { instance<DoctorFeedbackModelMapper>().mapFrom(instance<DoctorFeedbackRepository>().getDoctorFeedback(10L, review["id"].asLong)) }
        // Opens the published review's detail from a model mapped from the repository, and checks
        // that it shows the message.
        open<Activity> { instance<DoctorNavigable>().openDoctorFeedbackDetail(it, 10L, model, false, null) }.label("Careful and kind")

        // Reuses the request model the create screen packed into the sent intent. The phone is set
        // to the guest's number, and the image file is dropped so the request carries no receipt.
        val again = sent.getParcelableExtra<DoctorFeedbackRequestModel>("EXTRA_KEY_DOCTOR_FEEDBACK")!!.copy(phone = phone, extraConsultImageFile = null)
        // A second review of the same doctor from the same phone must come back with 409 in the
        // result's first element.
        assertEquals(409, io { instance<DoctorFeedbackRepository>().createFeedback(instance<DoctorFeedbackRequestModelMapper>().mapTo(again)) }.first)
    }

    @Test
    fun `a guest reviews a laboratory, confirms by SMS and the review screen closes with the result`() {
        signOut()
        // Opens the create screen for laboratory 3 as a guest.
        val create = open<Activity> { instance<LaboratoryNavigable>().openLaboratoryFeedbackCreate(it, 3L, 1L, null) }
        create.label("Laboratory feedback your rate")
        seen(create.v("rb_laboratory_feedback_create_laboratory_rate") as RatingBar).rating = 4f
        seen(create.v("il_laboratory_feedback_create_message") as InputLayout).text = "Quick results"
        sendAsGuest(create, "laboratory_feedback_create", "LABORATORY_FEEDBACK_CONFIRM_SMS", "380639876544")
        val review = store.labFeedbacks.last()
        // `getFeedback` returns a nullable value; `!!` fails the test if the new review cannot be
        // fetched.
        val model = io { instance<LaboratoryFeedbackModelMapper>().mapFrom(instance<LaboratoryFeedbackRepository>().getFeedback(3L, review["id"].asLong)!!) }
        open<Activity> { instance<LaboratoryNavigable>().openLaboratoryFeedbackDetail(it, 3L, model, false, null) }.label("Quick results")
    }

    @Test
    fun `the SMS code of a doctor's review is taken from the arriving SMS`() {
        // Reading `backend` on its own evaluates its getter before the screens open. This test
        // neither signs in nor signs out.
        backend
        val phone = "380639876545"
        val doctor = io { instance<DoctorDetailModelMapper>().mapFrom(instance<DoctorRepository>().getDoctor(10L, Date())) }
        val create = open<Activity> { instance<DoctorNavigable>().openDoctorFeedbackCreate(it, doctor, null) }
        seen(create.v("rb_doctor_feedback_create_doctor_rate") as RatingBar).rating = 5f
        seen(create.v("rb_doctor_feedback_create_clinic_rate") as RatingBar).rating = 4f
        // Answering no to the paid consultation means no price has to be entered before sending.
        seen(create.v("btn_doctor_feedback_create_extra_consult_negative")).performClick()
        create.v("btn_doctor_feedback_create_recommends_positive").performClick()
        seen(create.v("lb_doctor_feedback_create_send")).tap()
        val confirm = launch<Activity>(Intent(create.started("DOCTOR_FEEDBACK_CREATE_CONFIRM_SMS")))
        seen(confirm.v("il_doctor_feedback_create_confirm_phone") as InputLayout).text = phone.removePrefix("380")
        seen(confirm.v("btn_doctor_feedback_create_confirm_action")).tap()
        // Only waits for the code field to appear; nothing is typed into it.
        seen(confirm.v("sil_doctor_feedback_create_confirm_sms"))
        // the phone's SMS Retriever hands the message over; the user types nothing
        MainKit.app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(bundleOf(
            SmsRetriever.EXTRA_STATUS to Status(CommonStatusCodes.SUCCESS),
            SmsRetriever.EXTRA_SMS_MESSAGE to "Your code: ${store.lastSmsCode(phone)}"
        )), "com.google.android.gms.auth.api.phone.permission.SEND")
        // The confirm screen finishes only if the code taken from the broadcast is accepted, so
        // this wait is the whole check.
        idleUntil { confirm.isFinishing }
    }

    @Test
    fun `a doctor's review goes on to the SMS step when its price was typed, erased and the paid consultation answered no`() {
        signOut()
        val doctor = io { instance<DoctorDetailModelMapper>().mapFrom(instance<DoctorRepository>().getDoctor(10L, Date())) }
        val create = open<Activity> { instance<DoctorNavigable>().openDoctorFeedbackCreate(it, doctor, null) }
        seen(create.v("rb_doctor_feedback_create_doctor_rate") as RatingBar).rating = 5f
        seen(create.v("rb_doctor_feedback_create_clinic_rate") as RatingBar).rating = 4f
        seen(create.v("btn_doctor_feedback_create_extra_consult_positive")).performClick()
        val price = seen(create.v("il_doctor_feedback_create_extra_consult") as InputLayout)
        // The price is typed and then erased, which leaves the field empty before the answer is
        // switched to no.
        price.text = "250"
        price.text = ""
        create.v("btn_doctor_feedback_create_extra_consult_negative").performClick()
        create.v("btn_doctor_feedback_create_recommends_positive").performClick()
        seen(create.v("lb_doctor_feedback_create_send")).tap()
        // `started` keeps waiting until the confirm-SMS screen is launched, so reaching it is the
        // assertion.
        create.started("DOCTOR_FEEDBACK_CREATE_CONFIRM_SMS")
    }

    @Test
    fun `a receipt photo attached to a doctor's review is kept when the screen turns`() {
        backend
        val doctor = io { instance<DoctorDetailModelMapper>().mapFrom(instance<DoctorRepository>().getDoctor(10L, Date())) }
        val intent = TestKit.opened { instance<DoctorNavigable>().openDoctorFeedbackCreate(it, doctor, null) }
        // Built through Robolectric's controller rather than `open`, because the controller is
        // what allows the activity to be recreated below; `setup` takes it through create, start
        // and resume.
        val screen = Robolectric.buildActivity(TestKit.activityOf<Activity>(intent), intent).setup()
        // the photo the camera wrote into the screen's folder of receipt pictures
        val photo = File(screen.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "doctor_feedback_extra_consult_image_temp/cheque.jpg")
            .apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        // Gives the view model a photo lying in the folder named above, the same way the first
        // test does.
        ViewModelProvider(screen.get() as ComponentActivity, instance<ViewModelProvider.Factory>())
            .get(DoctorFeedbackCreateViewModel::class.java).setExtraConsultImage(photo, Uri.fromFile(photo))
        // Destroys and rebuilds the activity, as a screen rotation would.
        screen.recreate()
        // The receipt file in the pictures folder must still exist after the activity is rebuilt.
        assertTrue(photo.exists())
    }

    /** Hosts a page of a screen as its activity does (the doctor's review page shares the activity's view model). */
    class Host : FragmentActivity(), DIAware {
        /**
         * Set by a test before the launch; the default blank `Fragment` is used only when no test
         * has set one.
         */
        companion object { var page: () -> Fragment = { Fragment() } }
        /**
         * Extends the app's DI container, so the hosted page resolves the same bindings the app
         * uses.
         */
        override val di = DI.lazy { extend(BookingTestSupport.app.di) }

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            // Adds the page only on first creation, so a rebuilt activity gets no second copy.
            // `commitNow` makes the page's views exist as soon as the launch returns.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(android.R.id.content, page()).commitNow()
        }
    }

    @Test
    fun `a doctor's review page lists his reviews under their filters`() {
        val doctor = io { instance<DoctorDetailModelMapper>().mapFrom(instance<DoctorRepository>().getDoctor(1L, Date())) }
        // The page reads doctor 1 and city 1 from its arguments, under the keys the real screen
        // passes.
        Host.page = { DoctorFeedbackFragment().apply { arguments = bundleOf("EXTRA_KEY_DOCTOR_DETAIL" to doctor, "EXTRA_KEY_DOCTOR_DETAIL_CITY_ID" to 1L) } }
        val page = MainKit.launch(Host::class.java, Intent())
        val reviews = page.findViewById<RecyclerView>(R.id.rv_doctor_detail_feedback)!!
        // Checks the list's header rows for the leave-feedback and recommend texts.
        reviews.label("Feedback leave feedback")
        reviews.label("Feedback recommend title")
        // only reviews with a message at first: Kateryna's, under the filters
        TestKit.await("the review") { (reviews.adapter!!.itemCount > 1).takeIf { it } }
        // Scrolls to position 1 so that row is laid out before it is searched for.
        reviews.scrollToPosition(1)
        reviews.rowWith("Attentive and thorough, explained every result.").label("Kateryna M.")
    }
}
