package io.devlight.maintab.consultation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.live
import io.devlight.maintab.MainKit.screenVm
import io.devlight.maintab.consultation.list.ConsultationListFragment
import io.devlight.maintab.doctor.doctordetail.ConsultationDoctorDetailViewModel
import io.devlight.maintab.R
import io.devlight.maintab.consultation.list.adapter.ConsultationDoctorAdapter
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import io.devlight.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 29–30: the home tab's consultation choice opens the lobby of doctors on duty, its child filter, live availability. */
@RunWith(RobolectricTestRunner::class)
class ConsultationLobbyTest {

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** Starts the screen an app intent resolves to, as the system does. */
    private fun start(intent: Intent): Activity {
        val name = MainKit.app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        return MainKit.launch(Class.forName(name).asSubclass(Activity::class.java), intent)
    }

    @After
    fun close() = MainKit.closeScreens()

    @Test
    fun `the online lobby lists the doctors on duty and follows their availability`() {
        MainKit.signIn()
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
        (main as MainNavigable).openMainTab { openConsultation(main) }
        await("consultation types") { main.findViewById<View>(R.id.btn_main_consultation_online) }.performClick()
        val list = await("lobby") { main.findViewById<RecyclerView>(R.id.rv_consultation_list) }
        fun doctors(what: String, ready: (Set<Long>) -> Boolean) =
            await(what) { (list.adapter as ConsultationDoctorAdapter).data.map { it.doctor.id }.toSet().takeIf(ready) }
        assertEquals(setOf(1L, 3L), doctors("doctors on duty") { it.size == 2 })

        // a doctor's header opens the doctor's page with the consultation reviews
        val lobby = main.supportFragmentManager.all().filterIsInstance<ConsultationListFragment>().first()
        lobby.onConsultationHeaderClick((list.adapter as ConsultationDoctorAdapter).data.first { it.doctor.id == 3L })
        val detail = start(await("doctor's page") { shadowOf(main).nextStartedActivity })
        val reviews = detail.screenVm<ConsultationDoctorDetailViewModel>().getDoctorFeedbackListLiveData().live()
        assertEquals(listOf("Oksana"), await("reviews") { reviews.value?.takeIf { it.isNotEmpty() } }.map { it.authorName })

        // the how-it-works pager: four steps, the last one closes it
        main.findViewById<View>(R.id.btn_state_instruction_consultation)!!.performClick()
        val instruction = start(await("instruction") { shadowOf(main).nextStartedActivity })
        repeat(4) { instruction.findViewById<View>(R.id.btn_instruction)!!.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(instruction.isFinishing)

        val telemed = TestBackend.servers.telemed
        val user = MainKit.store.accountByPhone("380501112233").id
        try {
            // the server's status event reaches the lobby over its realtime channel (sent again until the client is connected)
            telemed.setDoctorStatus(3, 0)
            var tick = 0
            doctors("the list without the doctor gone offline") {
                if (tick++ % 20 == 0) telemed.publish(user, "telemed:status:changed")
                it == setOf(1L)
            }
            telemed.setDoctorStatus(2, 1)
            main.findViewById<View>(R.id.cfl_doctor_filter_child_doctor)!!.performClick()
            assertEquals(setOf(2L), doctors("child doctors on duty") { it.isNotEmpty() })
        } finally {
            telemed.setDoctorStatus(3, 1)
            telemed.setDoctorStatus(2, 0)
        }
    }
}
