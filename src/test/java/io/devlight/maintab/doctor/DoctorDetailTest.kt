package io.devlight.maintab.doctor

import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.di
import io.devlight.maintab.MainKit.launch
import io.devlight.maintab.MainKit.live
import io.devlight.maintab.MainKit.opened
import io.devlight.maintab.MainKit.screenVm
import io.devlight.maintab.MainKit.vm
import io.devlight.maintab.R
import io.devlight.maintab.doctor.doctordetail.DoctorDetailActivity
import io.devlight.maintab.doctor.doctordetail.DoctorDetailViewModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.navigation.DoctorNavigable
import io.devlight.testing.TestKit
import io.devlight.testing.TestKit.seen
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 17: a doctor's page as the catalogue opens it — services with slots, reviews, suggested doctors. */
@RunWith(RobolectricTestRunner::class)
class DoctorDetailTest {

    /** The catalogue loads the doctor, then opens its page (for Riverton, city 1). */
    private fun openDoctorScreen(id: Long): DoctorDetailActivity {
        val catalogue = vm<DoctorViewModel>()
        var doctor: DoctorDetailModel? = null
        catalogue.getDoctorDetails(id, onSuccess = { doctor = it })
        val loaded = await("doctor $id") { doctor }
        val intent = opened { di.instance<DoctorNavigable>().openDoctorDetail(it, loaded, cityId = 1, date = Date()) }
        return launch(DoctorDetailActivity::class.java, intent)
    }

    private fun openDoctor(id: Long): DoctorDetailViewModel = openDoctorScreen(id).screenVm()

    @Test
    fun `the page lists the doctor's clinics and services, reviews with a score filter, and similar doctors`() {
        val screen = openDoctorScreen(1)
        val page = screen.screenVm<DoctorDetailViewModel>()
        // the header names the doctor, and the services page shows the clinics as rows
        assertEquals("Brook Anna Olehivna", await("the doctor's name") { screen.findViewById<TextView>(R.id.txt_doctor_detail_name)?.takeIf { seen(it) } }.text.toString())
        // the back button shows the art's white arrow on its disc: no tint paints it the disc's colour
        assertTrue(screen.findViewById<ImageView>(R.id.btn_back)!!.let { seen(it) && it.imageTintList == null })
        TestKit.snapshot(screen, "doctor-page-back")
        val services = screen.findViewById<RecyclerView>(R.id.rv_doctor_detail_service)!!
        await("a clinic's row") { services.findViewById<TextView>(R.id.txt_item_doctor_clinic)?.takeIf { seen(it) && it.text.isNotEmpty() } }
        page.doctorResultListLiveData.live()
        val (doctor, _) = await("services") { page.doctorResultListLiveData.value?.takeIf { it.first.clinics.isNotEmpty() } }
        assertEquals(setOf(1L, 2L), doctor.clinics.map { it.id }.toSet())
        assertTrue(doctor.clinics.first { it.id == 1L }.services.map { it.id }.containsAll(listOf("d1-c1-consult", "d1-c1-ecg")))

        page.doctorFeedbackListLiveData.live()
        fun ratings(n: Int) = await("$n reviews") { page.doctorFeedbackListLiveData.value?.takeIf { it.size == n } }.map { it.rating.toInt() }.sorted()
        // only reviews with a message at first (the 4-star one has none), all of them once that box is cleared
        assertEquals(listOf(5), ratings(1))
        page.mustDoctorFeedbackContainTextLiveData.value = false
        assertEquals(listOf(4, 5), ratings(2))
        page.filterScore(4, true)
        assertEquals(listOf(4), ratings(1))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun `a review's stars show its score - Stone's 5 and 3 fill five and three`() {
        val screen = openDoctorScreen(3)
        await("the reviews tab") { screen.findViewById<TabLayout>(R.id.tl_doctor_detail)?.getTabAt(1) }.select()
        val list = await("the reviews") { screen.findViewById<RecyclerView>(R.id.rv_doctor_detail_feedback) }
        val stars = await("two reviews' stars") {
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<RatingBar>(R.id.rb_layout_feedback_rating)?.takeIf(::seen) }.takeIf { it.size == 2 }
        }
        // the filled stars' layer is drawn up to the score (of 10000 for five)
        assertEquals(listOf(6000, 10000), stars.map { (it.progressDrawable as LayerDrawable).findDrawableByLayerId(android.R.id.progress).level }.sorted())
        TestKit.snapshot(screen, "doctor-reviews-5-and-3")
    }

    @Test
    fun `a doctor from another city suggests the city's doctors of the same specialty`() {
        // Moss (Hillcrest) is a therapist and cardiologist; Brook is both in Riverton.
        val page = openDoctor(8)
        page.doctorResultListLiveData.live()
        assertEquals(listOf(1L), await("suggested") { page.doctorResultListLiveData.value?.second?.takeIf { it.isNotEmpty() } }.map { it.id })
    }
}
