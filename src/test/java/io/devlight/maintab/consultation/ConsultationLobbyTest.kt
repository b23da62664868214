/*
 * Tests the online consultation lobby. Each test signs in, launches `MainActivity` from the
 * navigator's intent, routes to the consultation types through `MainNavigable`, and opens the
 * lobby. Doctor sets are read from `ConsultationDoctorAdapter` data, and rows are reached with
 * `doctorRow`, which scrolls to a doctor. The long test checks the tutorial overlay, the specialty
 * filter, the doctor page, the instruction pager and the realtime updates, reading the lobby's
 * private `client` field by reflection. Doctor statuses it changes in the backend are set back in
 * `finally`. Two further tests follow the mic and camera permission sheet to the order form.
 */
package io.devlight.maintab.consultation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.click
import io.devlight.maintab.MainKit.doctorRow
import io.devlight.maintab.MainKit.live
import io.devlight.maintab.MainKit.screenVm
import io.devlight.maintab.consultation.list.ConsultationListFragment
import io.devlight.maintab.doctor.doctordetail.ConsultationDoctorDetailActivity
import io.devlight.maintab.doctor.doctordetail.ConsultationDoctorDetailViewModel
import io.devlight.maintab.R
import io.devlight.maintab.consultation.list.adapter.ConsultationDoctorAdapter
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.navigation.MainNavigable
import io.devlight.testing.TestKit
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ClientState
import io.devlight.navigation.Navigable
import io.devlight.pharmacy.next
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit.all
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** Jobs 29–30: the home tab's consultation choice opens the lobby of doctors on duty, its child filter, live availability. */
@RunWith(RobolectricTestRunner::class)
class ConsultationLobbyTest {

    /** Starts the screen an app intent resolves to, as the system does. */
    private fun start(intent: Intent): Activity {
        // Resolves through the package manager, so the activity is the one the manifest registers
        // for the intent; `!!` fails if none does.
        val name = MainKit.app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        return MainKit.launch(Class.forName(name).asSubclass(Activity::class.java), intent)
    }

    /**
     * Destroys every started screen, whose realtime clients would otherwise outlive the test.
     */
    @After
    fun close() = MainKit.closeScreens()

    /**
     * One long scenario, because each later phase depends on the lobby and the fragment that the
     * earlier phases set up.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, as the tutorial's spotlight is sized for one
    fun `the online lobby lists the doctors on duty and follows their availability`() {
        MainKit.signIn()
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
        (main as MainNavigable).openMainTab { openConsultation(main) }
        // the kinds of consultation, each a button the user sees with its title
        val online = await("consultation types") { main.findViewById<ViewGroup>(R.id.btn_main_consultation_online)?.takeIf { TestKit.seen(it) } }
        // The slot button must also be on screen next to the online one.
        assertTrue(TestKit.seen(main.findViewById(R.id.btn_main_consultation_slot)!!))
        // The online button's first child holds its title text.
        assertEquals(main.getString(R.string.consultation_online_doctor_title), (online.getChildAt(0) as TextView).text.toString())
        online.performClick()
        val list = await("lobby") { main.findViewById<RecyclerView>(R.id.rv_consultation_list) }
        // Compares doctor ids as a set, so order and duplicates in the adapter do not matter; the
        // await retries until the check holds.
        fun doctors(what: String, ready: (Set<Long>) -> Boolean) =
            await(what) { (list.adapter as ConsultationDoctorAdapter).data.map { it.doctor.id }.toSet().takeIf(ready) }
        // Doctors 1 and 3 are on duty when the test starts.
        assertEquals(setOf(1L, 3L), doctors("doctors on duty") { it.size == 2 })
        val row = await("the doctors' rows") { list.getChildAt(0)?.takeIf { TestKit.seen(it) } }
        // The first laid-out row shows a doctor's name.
        assertTrue(row.findViewById<TextView>(R.id.txt_consultation_doctor_name)!!.text.isNotEmpty())

        // the first visit's tutorial over its light backdrop: each step's words readable, a tap goes on to the next
        listOf(R.string.consultation_tutorial_first_label, R.string.consultation_tutorial_second_label, R.string.consultation_tutorial_third_label).forEachIndexed { step, label ->
            val title = await("tutorial step $step") {
                // Searches the window's decor view, because the overlay is looked up from the
                // whole window rather than the activity's content.
                main.window.decorView.findViewById<TextView>(R.id.tv_title_consultation_overlay_1)?.takeIf { it.text == main.getString(label) && TestKit.seen(it) }
            }
            val words = title.parent as ViewGroup
            (0 until words.childCount).forEach { assertTrue(ColorUtils.calculateContrast((words.getChildAt(it) as TextView).currentTextColor, main.getColor(R.color.primary_92)) >= 4.5) }
            // the first step lights the first doctor's card: its words stand beside it, not over it
            if (step == 0) assertTrue(!Rect.intersects(Rect().also { words.getGlobalVisibleRect(it) }, Rect().also { row.getGlobalVisibleRect(it) }))
            // Each step's words must have contrast of at least 4.5 against `primary_92`, and the
            // first step's block must not overlap the first row.
            TestKit.snapshot(main, "lobby-tutorial-${step + 1}")
            (words.parent as View).performClick()
        }
        // After the third tap, the overlay's title view is gone from the window.
        assertNull(main.window.decorView.findViewById(R.id.tv_title_consultation_overlay_1))

        // under SPECIALIZATIONS the specialties as rows: a tap filters the doctors on duty by it, a second adds its own, the reset shows all
        val specialties = await("specialty rows") { main.findViewById<RecyclerView>(R.id.rv_doctor_filter)?.takeIf { it.childCount == 3 && TestKit.seen(it) } }
        // Rebuilds the name-to-row map on each call, since rows can be rebound after a filter
        // change.
        fun rows() = (0 until specialties.childCount).map { specialties.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.txt_filter_item_name)!!.text.toString() }
        assertEquals(setOf("Терапевт", "Дерматолог", "Кардіолог"), rows().keys)
        TestKit.snapshot(main, "lobby-specialties")
        // One specialty leaves only doctor 3.
        rows().getValue("Дерматолог").performClick()
        doctors("the dermatologist alone") { it == setOf(3L) }
        TestKit.snapshot(main, "lobby-dermatologist")
        // A second specialty adds its doctors to the first specialty's doctors rather than
        // replacing them.
        rows().getValue("Терапевт").performClick()
        doctors("the dermatologist and the therapist") { it == setOf(1L, 3L) }
        TestKit.snapshot(main, "lobby-dermatologist-therapist")
        main.click(R.id.reset_filter_btn)
        // The reset button turns disabled once no filter is left.
        await("the reset done") { main.findViewById<View>(R.id.reset_filter_btn)!!.takeIf { !it.isEnabled } }
        // After the reset, both doctors on duty are listed again.
        doctors("all doctors on duty") { it == setOf(1L, 3L) }
        TestKit.snapshot(main, "lobby-filter-reset")

        // a doctor's header opens the doctor's page with the consultation reviews
        val lobby = main.supportFragmentManager.all().filterIsInstance<ConsultationListFragment>().first()
        // Calls the header handler directly with doctor 3's adapter item.
        lobby.onConsultationHeaderClick((list.adapter as ConsultationDoctorAdapter).data.first { it.doctor.id == 3L })
        // The started intent is launched by hand, since Robolectric only records it.
        val detail = start(await("doctor's page") { shadowOf(main).nextStartedActivity })
        // `live()` keeps the derived LiveData computing without a screen observing it.
        val reviews = detail.screenVm<ConsultationDoctorDetailViewModel>().getDoctorFeedbackListLiveData().live()
        // Doctor 3 has exactly one review.
        assertEquals(listOf("Oksana"), await("reviews") { reviews.value?.takeIf { it.isNotEmpty() } }.map { it.authorName })
        // a doctor with extra info gets a third tab, About doctor, whose page the pager builds
        val pager = detail.findViewById<ViewPager2>(R.id.vp_doctor_detail)!!
        // `invalidatePager` is looked up by name and called with a copy of the doctor that has
        // extra HTML info, which adds the third tab.
        pager.adapter!!.javaClass.getMethod("invalidatePager", DoctorModel::class.java).invoke(pager.adapter,
            detail.screenVm<ConsultationDoctorDetailViewModel>().doctorModelLiveData.value!!.doctor.copy(extraHtmlInfo = "<p>Since 2001</p>"))
        // Index 2 is that third tab.
        pager.currentItem = 2
        await("the About doctor page") { (detail as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "DoctorInfoFragment" }?.view }

        // the how-it-works pager: four steps, the last one closes it
        main.findViewById<View>(R.id.btn_state_instruction_consultation)!!.performClick()
        // The instruction screen's intent is also only recorded, so it is launched here.
        val instruction = start(await("instruction") { shadowOf(main).nextStartedActivity })
        val button = instruction.findViewById<LoadingButton>(R.id.btn_instruction)!!
        // Each click is followed by an idle of the main looper so the page change lands; three
        // clicks reach the last step.
        repeat(3) { button.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        // the last step's button is relabelled, and the user sees the new word
        val last = instruction.getString(R.string.consultation_cancel_nav_to_catalog)
        // The label lives among the text children of the button's first child, so the await looks
        // for the one showing the new word.
        val label = await("the last step's label") {
            (0 until (button.getChildAt(0) as ViewGroup).childCount).map { (button.getChildAt(0) as ViewGroup).getChildAt(it) as TextView }
                .firstOrNull { it.text.toString() == last && TestKit.seen(it) }
        }
        assertEquals(last, label.text.toString())
        TestKit.snapshot(instruction, "consultation-instruction-last-step")
        // The new word must fit on one line.
        assertEquals(1, label.lineCount)
        // On the last step, the button finishes the screen.
        button.performClick()
        assertTrue(instruction.isFinishing)

        // The backend's telemed part is kept here so `finally` can reset the statuses whatever
        // fails.
        val telemed = TestBackend.servers.telemed
        try {
            // a doctor going offline reaches the lobby over its realtime channel, once the lobby is connected
            val lobbyChannel = ConsultationListFragment::class.java.getDeclaredField("client").apply { isAccessible = true }
            // Waits until the lobby's private client reports CONNECTED; a status change made
            // before that could be missed.
            await("the lobby's realtime channel") { (lobbyChannel.get(lobby) as Client?)?.state?.takeIf { it == ClientState.CONNECTED } }
            // Setting doctor 3's status to 0 must drop that doctor from the list.
            telemed.setDoctorStatus(3, 0)
            doctors("the list without the doctor gone offline") { it == setOf(1L) }
            // Doctor 2 is given status 1 and then the child-doctor filter is tapped, after which
            // only doctor 2 may remain.
            telemed.setDoctorStatus(2, 1)
            main.findViewById<View>(R.id.cfl_doctor_filter_child_doctor)!!.performClick()
            // doctor 2 may reach the unfiltered list over the channel first; the filter then leaves the child doctor alone
            doctors("child doctors on duty") { it == setOf(2L) }
        } finally {
            // Puts doctors 3 and 2 back to the statuses the opening assertion relied on: 3 listed,
            // 2 not.
            telemed.setDoctorStatus(3, 1)
            telemed.setDoctorStatus(2, 0)
        }
    }

    @Test
    fun `a doctor on duty's card tells the user he is online`() {
        MainKit.signIn()
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
        (main as MainNavigable).openMainTab { openConsultation(main) }
        main.click(R.id.btn_main_consultation_online)
        val list = await("lobby") { main.findViewById<RecyclerView>(R.id.rv_consultation_list) }
        // `doctorRow` scrolls until doctor 1's row is seen, then the status text is taken from it.
        val status = list.doctorRow(1).findViewById<TextView>(R.id.txt_consultation_doctor_online)!!
        assertEquals(main.getString(R.string.consultation_online), status.text.toString())
        // `isShown` requires the view and all its ancestors to be visible.
        assertTrue(status.isShown)
    }

    @Test
    fun `a user who has not allowed the mic and camera is told what to allow, and goes on to the order once allowed`() {
        MainKit.signIn()
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
        (main as MainNavigable).openMainTab { openConsultation(main) }
        main.click(R.id.btn_main_consultation_online)
        val list = await("lobby") { main.findViewById<RecyclerView>(R.id.rv_consultation_list) }
        // The lobby fragment's own child manager hosts the permission sheet, so it is passed to
        // `allow`.
        val lobby = main.supportFragmentManager.all().filterIsInstance<ConsultationListFragment>().first()
        // doctor 1 takes video and audio consultations
        val asked = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        /** The sheet's words are seen; its right button asks the system for the mic and the camera, which the user allows. */
        fun allow(screen: Activity, manager: FragmentManager, name: String): ShadowActivity.PermissionsRequest {
            // Finds the sheet by its tag in the given manager and uses its dialog's window as the
            // root.
            val sheet = await("the permission sheet") { (manager.findFragmentByTag("audioVideoPermissionDialog") as DialogFragment?)?.dialog?.window?.decorView }
            // Reads text from a `TextView` or a `LoadingButton` and waits until it is on screen
            // and not empty.
            fun words(id: Int, text: Int) = assertEquals(screen.getString(text), await("the sheet's words") {
                sheet.findViewById<View>(id)?.takeIf { TestKit.seen(it) }?.let { (it as? TextView)?.text ?: (it as LoadingButton).getText() }?.toString()?.takeIf { it.isNotEmpty() }
            })
            words(R.id.txt_dialog_bs_title, R.string.chat_screen_mic_camera_dialog_permission_title)
            words(R.id.txt_dialog_bs_description, R.string.chat_screen_mic_camera_dialog_permission_message)
            words(R.id.lb_dialog_bs_left, R.string.chat_screen_camera_dialog_permission_cancel_button)
            words(R.id.lb_dialog_bs_right, R.string.chat_screen_camera_dialog_permission_ok_button)
            TestKit.snapshot(screen, name, root = sheet)
            // The right button asks the system for both permissions.
            sheet.findViewById<View>(R.id.lb_dialog_bs_right)!!.performClick()
            // Robolectric records the request instead of showing a system dialog.
            val question = await("the system's question") { shadowOf(screen).lastRequestedPermission }
            assertEquals(asked.toList(), question.requestedPermissions.toList())
            // Granting here makes the app's next permission check pass.
            shadowOf(MainKit.app).grantPermissions(*asked)
            // Returns the request so the caller can answer it with its request code.
            return question
        }
        // Reads the order form's intent with `next`.
        fun orderForm() = main.next("CONSULTATION_CREATE")

        // in the lobby: Buy shows the sheet; once allowed, Buy goes on to the order form
        list.doctorRow(1).findViewById<View>(R.id.btn_consultation_purchase)!!.performClick()
        allow(main, lobby.childFragmentManager, "lobby-permission-sheet")
        // The second Buy, now with the permissions granted, goes straight to the order form.
        list.doctorRow(1).findViewById<View>(R.id.btn_consultation_purchase)!!.performClick()
        // The order form gets the slot of doctor 1.
        assertEquals(1L, orderForm().getParcelableExtra<DoctorSlotModel>("EXTRA_KEY_CONSULTATION_DOCTOR_SLOT")!!.doctor.id)

        // on the doctor's page: Continue shows the sheet; the system's yes goes on to the order form
        shadowOf(MainKit.app).denyPermissions(*asked)
        // Permissions are denied again, so the doctor's page must show the sheet too.
        list.doctorRow(1).findViewById<View>(R.id.consultation_item_header)!!.performClick()
        val detail = start(main.next("CONSULTATION_DOCTOR_DETAIL"))
        detail.click(R.id.lb_doctor_detail_appointment)
        // On the detail screen the sheet lives in the activity's own fragment manager.
        val question = allow(detail, (detail as FragmentActivity).supportFragmentManager, "doctor-permission-sheet")
        // The result is delivered by hand, all granted, because Robolectric does not answer the
        // request itself.
        detail.onRequestPermissionsResult(question.requestCode, asked, IntArray(asked.size) { PackageManager.PERMISSION_GRANTED })
        assertEquals(1L, orderForm().getParcelableExtra<DoctorSlotModel>("EXTRA_KEY_CONSULTATION_DOCTOR_SLOT")!!.doctor.id)
        // Going on to the order closes the doctor's page.
        assertTrue(detail.isFinishing)
    }

    @Test
    fun `on the doctor's page the slot picked after the permission sheet was closed is the one ordered`() {
        MainKit.signIn()
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
        (main as MainNavigable).openMainTab { openConsultation(main) }
        main.click(R.id.btn_main_consultation_online)
        val list = await("lobby") { main.findViewById<RecyclerView>(R.id.rv_consultation_list) }
        val asked = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // Denied first, so the first Continue shows the sheet.
        shadowOf(MainKit.app).denyPermissions(*asked)
        list.doctorRow(1).findViewById<View>(R.id.consultation_item_header)!!.performClick()
        val detail = start(main.next("CONSULTATION_DOCTOR_DETAIL")) as ConsultationDoctorDetailActivity
        // Needs two enabled, unbooked slots so the two picks differ.
        val (first, second) = await("two free slots") {
            detail.viewModel.doctorModelLiveData.value?.slots?.filter { it.enabled && !it.booked }?.takeIf { it.size >= 2 }
        }
        // the first pick asks for the mic and camera, and the user closes the sheet
        detail.onDatePickerHourSelected(first)
        detail.click(R.id.lb_doctor_detail_appointment)
        // The left button closes the sheet without asking the system.
        await("the permission sheet") { (detail.supportFragmentManager.findFragmentByTag("audioVideoPermissionDialog") as DialogFragment?)?.dialog?.window?.decorView }
            .findViewById<View>(R.id.lb_dialog_bs_left)!!.performClick()
        // Waits until the sheet's tag no longer resolves, so it has been removed.
        await("the sheet closed") { true.takeIf { detail.supportFragmentManager.findFragmentByTag("audioVideoPermissionDialog") == null } }
        // another pick, once allowed, is the slot the order form gets
        detail.onDatePickerHourSelected(second)
        // Granted before the second Continue, so it goes straight to the form.
        shadowOf(MainKit.app).grantPermissions(*asked)
        detail.click(R.id.lb_doctor_detail_appointment)
        // The form's slot list holds only the second pick's start, not the first.
        assertEquals(listOf(second.startAt), main.next("CONSULTATION_CREATE").getParcelableExtra<DoctorSlotModel>("EXTRA_KEY_CONSULTATION_DOCTOR_SLOT")!!.slots.map { it.startAt })
    }
}
