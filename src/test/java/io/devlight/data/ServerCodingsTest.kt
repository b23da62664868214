package io.devlight.data

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.devlight.R
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.di
import io.devlight.maintab.MainKit.launch
import io.devlight.maintab.MainKit.opened
import io.devlight.maintab.MainKit.vm
import io.devlight.maintab.doctor.DoctorViewModel
import io.devlight.maintab.doctor.doctordetail.DoctorDetailActivity
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.ProfileTabNavigable
import io.devlight.testing.TestKit
import io.devlight.testing.TestKit.seen
import java.util.Date
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The server's codings as the app shows them: the account's sex (0/1), prices in hundredths, ratings times 10. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ServerCodingsTest {

    /** The views of this id under this one (the rows of a list share theirs). */
    private fun View.all(id: Int): List<View> =
        listOfNotNull(takeIf { it.id == id }) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(id) } } ?: emptyList())

    @Test
    fun `personal data shows the seed account's sex`() {
        TestKit.signIn()
        val screen = TestKit.launch<Activity>(opened { di.instance<ProfileTabNavigable>().openPersonalData(it) })
        val female = screen.getString(R.string.profile_sex_female)
        await("the sex") { screen.findViewById<View>(R.id.sb_profile_data_sex)!!.findViewById<TextView>(R.id.txt_sb_primary)?.takeIf { seen(it) && it.text == female } }
    }

    @Test
    fun `a doctor's page shows the real service price and the average rating`() {
        // Stone: reviews of 5 and 3 stars; her first service at clinic 2 is a consultation for 800 UAH.
        var doctor: DoctorDetailModel? = null
        vm<DoctorViewModel>().getDoctorDetails(3, onSuccess = { doctor = it })
        val loaded = await("doctor 3") { doctor }
        val page = launch(DoctorDetailActivity::class.java, opened { di.instance<DoctorNavigable>().openDoctorDetail(it, loaded, cityId = 1, date = Date()) })
        await("the rating") { page.findViewById<TextView>(R.id.txt_doctor_detail_rating)?.takeIf { seen(it) && it.text == "4" } }
        // The services tab lists the doctor's clinics, each with its first service and that service's price.
        val services = await("the services") { page.findViewById<RecyclerView>(R.id.rv_doctor_detail_service)?.takeIf { it.childCount > 0 } }
        await("the price") { services.all(R.id.txt_item_doctor_clinic_service_price).firstOrNull { (it as TextView).text == "800 UAH" } }
    }
}
