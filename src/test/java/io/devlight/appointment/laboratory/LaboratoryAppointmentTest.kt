package io.devlight.appointment.laboratory

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import io.devlight.laboratory.idleFor
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.R
import io.devlight.appointment.BookingTestSupport.backend
import io.devlight.appointment.BookingTestSupport.di
import io.devlight.appointment.BookingTestSupport.signIn
import io.devlight.appointment.laboratory.list.LaboratoryAppointmentListViewModel
import io.devlight.core.platform.factory.ViewModelFactory
import io.devlight.data.repository.LaboratoryAppointmentRepository
import io.devlight.data.repository.model.appointment.request.laboratory.LaboratoryAppointmentRequestRepoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import io.devlight.appointment.BookingTestSupport.idleUntil
import io.devlight.appointment.BookingTestSupport.instance
import io.devlight.appointment.BookingTestSupport.launch
import io.devlight.appointment.BookingTestSupport.open
import io.devlight.appointment.BookingTestSupport.view
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.navigation.AppointmentTabNavigable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaboratoryAppointmentTest {

    @Test
    fun `a new patient books a lab test, confirms it by SMS and gets the info screen`() {
        val store = backend.store
        val create = open<Activity> {
            instance<AppointmentTabNavigable>().openLaboratoryAppointmentCreate(it, 1L, LaboratoryModel(id = 1, name = "Vita Lab"))
        }
        create.view<InputLayout>(R.id.il_laboratory_appointment_create_phone).text = "671234567"
        create.view<InputLayout>(R.id.il_laboratory_appointment_create_surname).text = "Reed"
        create.view<InputLayout>(R.id.il_laboratory_appointment_create_name).text = "Olga"
        create.view<InputLayout>(R.id.il_laboratory_appointment_create_patronymic).text = "Petrivna"
        create.view<CheckableFrameLayout>(R.id.cb_laboratory_appointment_create_tac).isChecked = true
        idleUntil { create.view<View>(R.id.btn_laboratory_appointment_create_continue).isEnabled }
        create.view<View>(R.id.btn_laboratory_appointment_create_continue).performClick()

        idleUntil { shadowOf(create).peekNextStartedActivity() != null }
        val confirmIntent = shadowOf(create).nextStartedActivity
        val confirm = launch<Activity>(Intent(confirmIntent))
        confirm.view<SmsInputLayout>(R.id.sil_appointment_create_confirm_sms).text = store.lastSmsCode("380671234567")
        idleUntil { confirm.isFinishing }

        val result = shadowOf(confirm)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(create).receiveResult(confirmIntent, result.resultCode, result.resultIntent)
        assertEquals(true, create.isFinishing)
        assertEquals("app.intent.action.open.LABORATORY_APPOINTMENT_INFO", shadowOf(create).nextStartedActivity.action)
        val booked = store.labAppointments.last()
        assertEquals(false, booked.has("_pending"))
        assertEquals("380671234567", store.account(booked["_owner"].asLong).phone)
    }

    @Test
    fun `a signed-in patient books without SMS and finds the booking in his lab appointments`() {
        signIn()
        val (needsSms, booked, _) = runBlocking(Dispatchers.IO) {
            instance<LaboratoryAppointmentRepository>().createAppointment(2, LaboratoryAppointmentRequestRepoModel("380501112233", "Ivan", "Petrenko", "Ivanovych", cityId = 1))
        }
        assertEquals(false, needsSms)
        val list = ViewModelFactory(di).create(LaboratoryAppointmentListViewModel::class.java)
        list.prepareArguments(null)
        list.restoreState(null)
        list.appointmentListLiveData.observeForever { }
        idleUntil { !list.appointmentListLiveData.value.isNullOrEmpty() }
        assertEquals(listOf(booked!!.id), list.appointmentListLiveData.value!!.map { it.id })
        assertEquals("Precise Diagnostics", list.appointmentListLiveData.value!!.single().laboratory.name)
    }

    @Test
    fun `the lab appointment search finds a booking by the laboratory's name`() {
        signIn()
        runBlocking(Dispatchers.IO) {
            instance<LaboratoryAppointmentRepository>().createAppointment(1, LaboratoryAppointmentRequestRepoModel("380501112233", "Ivan", "Petrenko", "Ivanovych", cityId = 1))
        }
        val search = open<Activity> { instance<AppointmentTabNavigable>().openLaboratoryAppointmentSearch(it) }
        search.view<EditText>(R.id.etxt_laboratory_appointment_search).setText("vita")
        val found = { (search.view<RecyclerView>(R.id.rv_laboratory_appointment_search).adapter as BaseQuickAdapter<*, *>).data
            .mapNotNull { ((it as? SearchListAdapter.WrapperModel<*>)?.model as? LaboratoryAppointmentModel)?.laboratory?.name } }
        idleFor { found().isNotEmpty() }
        assertEquals(setOf("Vita Lab"), found().toSet())
    }
}
