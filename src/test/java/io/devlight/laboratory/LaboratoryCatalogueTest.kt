package io.devlight.laboratory

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.devlight.laboratory.list.search.LaboratorySearchFragment
import io.devlight.searchentity.adapter.list.SearchListAdapter
import org.junit.Assert.assertEquals
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import io.devlight.R
import io.devlight.appointment.BookingTestSupport.app
import io.devlight.appointment.BookingTestSupport.backend
import io.devlight.appointment.BookingTestSupport.idleUntil
import io.devlight.appointment.BookingTestSupport.instance
import io.devlight.appointment.BookingTestSupport.open
import io.devlight.appointment.BookingTestSupport.view
import io.devlight.laboratory.list.LaboratoryHostFragment
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.navigation.LaboratoryNavigable
import io.devlight.navigation.MainTabFragmentStackNavigable
import io.devlight.testing.TestKit
import io.devlight.data.repository.dictionary.AffiliateLaboratoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** Runs the main looper, its clock too (searches wait out a debounce), until [done] holds. */
fun idleFor(done: () -> Boolean) { TestKit.await("the condition", 10_000, 100) { done().takeIf { it } } }

@RunWith(RobolectricTestRunner::class)
class LaboratoryCatalogueTest {

    /** Stands where the home tab hosts the catalogue; its fragment-stack navigation only records what it is asked. */
    class Host : FragmentActivity(), DIAware {
        companion object { var screen: () -> Fragment = { LaboratoryHostFragment() } }
        val calls = mutableListOf<String>()
        override val di = DI.lazy {
            extend(app.di)
            bind<MainTabFragmentStackNavigable>() with provider {
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MainTabFragmentStackNavigable::class.java)) { _, m, _ ->
                    calls += m.name; null
                } as MainTabFragmentStackNavigable
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(android.R.id.content, screen()).commitNow()
        }
    }

    private fun Activity.count(id: Int) = (findViewById<RecyclerView>(id)?.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: -1

    @Test
    fun `the catalogue lists the laboratories of the city`() {
        backend
        Host.screen = { LaboratoryHostFragment() }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Riverton (the default city) has Vita Lab and Precise Diagnostics
        idleUntil { host.count(R.id.rv_laboratory_list) == 2 }
    }

    @Test
    fun `a laboratory's detail shows its branches in the city and its reviews`() {
        backend
        // the branches come from the dictionary the app syncs at its start
        runBlocking(Dispatchers.IO) { instance<AffiliateLaboratoryRepository>().sync() }
        val detail = open<Activity> {
            instance<LaboratoryNavigable>().openLaboratoryDetail(it, LaboratoryModel(id = 1, name = "Vita Lab"), CityModel(1, "Riverton"), null)
        }
        idleUntil { detail.count(R.id.rv_laboratory_affiliate_list) == 2 }
        idleUntil { detail.count(R.id.rv_laboratory_feedback) == 2 }
    }

    @Test
    fun `the laboratory search finds a laboratory of the city by name`() {
        backend
        Host.screen = { LaboratorySearchFragment().apply { arguments = bundleOf("EXTRA_KEY_LABORATORY_SEARCH_CITY" to CityModel(1, "Riverton")) } }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.view<EditText>(R.id.etxt_laboratory_search).setText("precise")
        val found = { (host.view<RecyclerView>(R.id.rv_laboratory_search).adapter as BaseQuickAdapter<*, *>).data
            .mapNotNull { ((it as? SearchListAdapter.WrapperModel<*>)?.model as? LaboratoryModel)?.name } }
        idleFor { found().isNotEmpty() }
        assertEquals(listOf("Precise Diagnostics"), found())
    }
}
