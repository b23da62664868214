/*
 * Hosts the main tab's child fragment stack and carries out its navigation requests. Most open
 * methods first call popBackStackUntil with the screen's tag and return if it reports true.
 * Otherwise they build the fragment, fill its arguments with BundleBuilder, and commit an animated
 * add or replace into containerViewId, using the tag as both fragment tag and back-stack name.
 * Those names are what popBackStackUntil and popMedicamentCatalogStackIfFound later search for, so
 * an open method's tag must match the tag its pop or lookup counterpart builds. Deep links and
 * push notifications start when the view and observers are configured and go through the view
 * model into the suspend helpers at the end, which load an entity and open its detail through the
 * doctor, laboratory or medicament navigables.
 */
package io.devlight.host.main

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.platform.base.fragment.HostBaseFragment
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.core.platform.delegate.CityControllerInterface
import io.devlight.core.platform.extension.popBackStackUntil
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.host.main.databinding.FragmentHostMainBinding
import io.devlight.laboratory.list.LaboratoryHostFragment
import io.devlight.laboratory.list.filter.LaboratoryFilterFragment
import io.devlight.laboratory.list.search.LaboratorySearchFragment
import io.devlight.maintab.MainTabFragment
import io.devlight.maintab.appointment.MainAppointmentFragment
import io.devlight.maintab.consultation.MainChooseDoctorConsultationFragment
import io.devlight.maintab.consultation.list.ConsultationListFragment
import io.devlight.maintab.doctor.DoctorFragment
import io.devlight.maintab.doctor.filter.DoctorFilterFragment
import io.devlight.maintab.doctor.search.DoctorSearchFragment
import io.devlight.maintab.searchspecialty.SearchSpecialtyFragment
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.medicament.MedicamentCategoryListType
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.LaboratoryNavigable
import io.devlight.navigation.MainTabFragmentStackNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.pharmacy.medicament.category.MedicamentCategoryListFragment
import io.devlight.pharmacy.medicament.filter.MedicamentFilterFragment
import io.devlight.pharmacy.medicament.list.MedicamentListFragment
import io.devlight.webview.WebViewFragment
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.kodein.di.DI
import org.kodein.di.android.x.viewmodel.viewModel
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import io.devlight.core.platform.R as PlatformR

/**
 * Serves both as the host of the child stack and as the MainTabFragmentStackNavigable that
 * innerBinding hands out, so screens that navigate through that interface call back into this
 * fragment.
 */
internal class MainHostFragment :
    HostBaseFragment<MainTabFragmentStackNavigable, DefaultLaunchRequest, DefaultLaunchRequest, FragmentHostMainBinding, MainHostViewModel>(),
    MainTabFragmentStackNavigable {

    override val viewBinding: FragmentHostMainBinding by viewBindingInflate()
    override val packageName by lazy { requireContext().packageName }
    /**
     * Every child transaction in this class targets this container view, and each one runs through
     * childFragmentManager.
     */
    override val containerViewId = R.id.fcv_host_main
    override val hostClass: Class<out Fragment> = MainTabFragment::class.java
    override val viewModel by viewModel<MainHostViewModel>()
    override val navigable by instance<MainTabFragmentStackNavigable>()
    /**
     * The provider returns this fragment on each lookup, so every resolution of
     * MainTabFragmentStackNavigable made from this binding yields the same instance.
     */
    override val innerBinding: DI.MainBuilder.() -> Unit = {
        bind<MainTabFragmentStackNavigable>() with provider { this@MainHostFragment }
    }
    /**
     * Supplies the current city id used as the second fallback when a medicament deep link carries
     * no city.
     */
    internal val cityControllerInterface by instance<CityControllerInterface>()
    /**
     * Base URL of the audio consultation page, injected by tag; openAudioConsultation puts it into
     * both the back-stack tag and the loaded URL.
     */
    private val audioConsultationsWebViewUrl by instance<String>(tag = "AUDIO_CONSULTATIONS_URL")

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        handleFirebaseDeepLink()
    }

    override fun configureObserver() {
        super.configureObserver()
        handleFcmNotification()
    }

    /**
     * The early return skips popping when the child stack is empty. popBackStack throws
     * IllegalStateException if called after the fragment manager has saved its state, so that case
     * is caught and logged instead of crashing.
     */
    override fun popCurrent() {
        if (childFragmentManager.backStackEntryCount == 0) return
        try {
            childFragmentManager.popBackStack()
        } catch (e: IllegalStateException) {
            Log.e("APPLICATION_ID", e.message.toString())
        }
    }

    /**
     * Opens the doctor catalog with optional city, specialty, clinic and home-visit filters, each
     * of which may be null.
     */
    override fun openDoctorCatalog(
        context: Context,
        specialty: DoctorSpecialtyModel?,
        city: CityModel?,
        clinic: ClinicModel?,
        isHomeVisitingDoctor: Boolean?
    ) {
        val tag = DoctorFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        // When popBackStackUntil reports true, the method also skips the analytics event, so
        // MAIN_TAB_DOCTORS_OPEN is logged only when a new catalog fragment is committed.
        if (isBackStackAvailable) return
        analyticsHelper.logEvent(
            AnalyticEvent(AnalyticsHelper.EventName.MAIN_TAB_DOCTORS_OPEN)
        )
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            // replace removes whatever the container currently shows; the back-stack entry added
            // below lets a back press restore it.
            replace(
                containerViewId,
                DoctorFragment().apply {
                    // BundleBuilder starts from the new fragment's arguments, which are null for a
                    // freshly constructed fragment, and null filters are handed to toValue
                    // unchanged.
                    arguments = BundleBuilder(arguments).apply {
                        toValue("EXTRA_KEY_DOCTOR_CATALOG_CITY", city)
                        toValue("EXTRA_KEY_DOCTOR_CATALOG_SPECIALTY", specialty)
                        toValue("EXTRA_KEY_DOCTOR_CATALOG_CLINIC", clinic)
                        toValue("EXTRA_KEY_DOCTOR_CATALOG_IS_HOME_VISITING_DOCTOR", isHomeVisitingDoctor)
                    }.build()
                },
                tag
            )
            addToBackStack(tag)
            // commitAllowingStateLoss lets navigation go ahead even after onSaveInstanceState, at
            // the cost of this transaction being lost if the state is later restored.
            commitAllowingStateLoss()
        }
    }

    /**
     * Unlike the catalog screens, the consultation list is added on top, so the screen beneath
     * stays in the container.
     */
    override fun openConsultationList(context: Context, doctorId: Long?, isOnline: Boolean) {
        val tag = ConsultationListFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            add(
                containerViewId,
                ConsultationListFragment().apply {
                    arguments = BundleBuilder(arguments).apply {
                        // doctorId may be null and is stored under the online key, while isOnline
                        // goes under its own key.
                        toValue("EXTRA_KEY_DOCTOR_ONLINE_KEY", doctorId)
                        toValue("EXTRA_KEY_DOCTOR_IS_ONLINE_KEY", isOnline)
                    }.build()
                },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    override fun clearStackToHost() = clearToHost()

    /**
     * If popBackStackUntil reports success for the doctor catalog tag, one further entry is popped
     * through popCurrent, which itself does nothing on an empty stack.
     */
    override fun popDoctorCatalogStackIfFound() {
        val tag = DoctorFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) popCurrent()
    }

    /**
     * Same two-step pop as the doctor catalog, using LaboratoryHostFragment's class name, which is
     * the tag openLaboratories adds under.
     */
    override fun popLaboratoryCatalogStackIfFound() {
        val tag = LaboratoryHostFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) popCurrent()
    }

    /**
     * This looks up the lowest category list entry on the stack by its ordinal-suffixed tag, the
     * same tag that openMedicamentCategories uses when it adds a category list.
     */
    override fun popMedicamentCatalogStackIfFound() {
        // One candidate tag per list type. For example, a type with ordinal 2 yields the full
        // class name of MedicamentCategoryListFragment followed by 2.
        val tags = MedicamentCategoryListType.values().map { MedicamentCategoryListFragment::class.java.name + it.ordinal }
        // Indices run from 0, the oldest entry, upward. An empty stack, or a stack with no
        // category list entry, makes the elvis return end the method without popping anything.
        val tag = (0 until childFragmentManager.backStackEntryCount)
            .map { childFragmentManager.getBackStackEntryAt(it).name }
            .firstOrNull { it in tags } ?: return
        // The matched entry name is used as the tag, so the pop targets whichever category list
        // type was found rather than a fixed one.
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) popCurrent()
    }

    /**
     * Opens doctor search for a city and date, and records whether a result is expected.
     */
    override fun openDoctorSearch(
        context: Context, cityId: Long, date: Date, isForResult: Boolean
    ) {
        val tag = DoctorSearchFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) return
        // Built once and applied to whichever fragment the chosen branch creates, so both branches
        // carry identical arguments.
        val bundleBuilding: BundleBuilder.() -> Unit = {
            toValue("EXTRA_KEY_DOCTOR_SEARCH_CITY_ID", cityId)
            toValue("EXTRA_KEY_DOCTOR_SEARCH_DATE", date)
            toValue("EXTRA_KEY_DOCTOR_SEARCH_IS_FOR_RESULT", isForResult)
        }

        // For a result request the search is added on top, so the requesting screen stays in the
        // container beneath it; otherwise the search replaces the current content.
        if (isForResult)
            childFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    PlatformR.anim.slide_in,
                    PlatformR.anim.slide_out,
                    PlatformR.anim.back_slide_in,
                    PlatformR.anim.back_slide_out
                )
                add(
                    containerViewId,
                    DoctorSearchFragment().apply { arguments = BundleBuilder(arguments).apply(bundleBuilding).build() },
                    tag
                )
                addToBackStack(tag)
                commitAllowingStateLoss()
            }
        else
            childFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    PlatformR.anim.slide_in,
                    PlatformR.anim.slide_out,
                    PlatformR.anim.back_slide_in,
                    PlatformR.anim.back_slide_out
                )
                replace(
                    containerViewId,
                    DoctorSearchFragment().apply { arguments = BundleBuilder(arguments).apply(bundleBuilding).build() },
                    tag
                )
                addToBackStack(tag)
                commitAllowingStateLoss()
            }
    }

    /**
     * Replaces the container content with specialty search for a required city, following the same
     * early return and tagged transaction as the other screens.
     */
    override fun openSpecialtySearch(context: Context, city: CityModel) {
        val tag = SearchSpecialtyFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            replace(
                containerViewId,
                SearchSpecialtyFragment().apply {
                    arguments = BundleBuilder(arguments).apply { toValue("EXTRA_KEY_SPECIALTY_SEARCH_CITY", city) }.build()
                },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * The filter gets no extra arguments and is added over the current screen, so the catalog it
     * filters stays underneath.
     */
    override fun openDoctorFilter(context: Context) {
        val tag = DoctorFilterFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            add(
                containerViewId,
                DoctorFilterFragment().apply { arguments = BundleBuilder(arguments).build() },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * The appointment screen replaces the current content and carries no extra arguments.
     */
    override fun openAppointment(context: Context) {
        val tag = MainAppointmentFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            replace(
                containerViewId,
                MainAppointmentFragment().apply { arguments = BundleBuilder(arguments).build() },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * city may be null. The tag used here is the same one popLaboratoryCatalogStackIfFound
     * searches for.
     */
    override fun openLaboratories(context: Context, city: CityModel?) {
        val tag = LaboratoryHostFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            replace(
                containerViewId,
                LaboratoryHostFragment().apply {
                    arguments = BundleBuilder(arguments).apply {
                        toValue("EXTRA_KEY_LABORATORY_CITY", city)
                    }.build()
                },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * Added over the laboratory list so the list stays beneath the filter.
     */
    override fun openLaboratoryFilter(context: Context) {
        val tag = LaboratoryFilterFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            add(
                containerViewId,
                LaboratoryFilterFragment().apply { arguments = BundleBuilder(arguments).build() },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * Added on top with a required city under the laboratory search key.
     */
    override fun openLaboratorySearch(context: Context, city: CityModel) {
        val tag = LaboratorySearchFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            add(
                containerViewId,
                LaboratorySearchFragment().apply {
                    arguments = BundleBuilder(arguments).apply {
                        toValue("EXTRA_KEY_LABORATORY_SEARCH_CITY", city)
                    }.build()
                },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * Each primary list type gets its own tag. popBackStackUntil is called with only the tag, so
     * its defaults apply instead of the true, true arguments used by the other open methods.
     */
    override fun openMedicamentCategories(
        context: Context, searchRequestKey: String,
        city: CityModel,
        primaryCategoryListType: MedicamentCategoryListType,
        interruptNavigationOnAction: Boolean
    ) {
        // Appending the ordinal keeps lists of different types as separate back-stack entries that
        // popMedicamentCatalogStackIfFound can find by scanning its candidate tags.
        val tag = MedicamentCategoryListFragment::class.java.name + primaryCategoryListType.ordinal
        val isBackStackAvailable = popBackStackUntil(tag)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            add(
                containerViewId,
                MedicamentCategoryListFragment().apply {
                    arguments = BundleBuilder(arguments).apply {
                        toValue("EXTRA_KEY_MEDICAMENT_CITY", city)
                        toValue("EXTRA_KEY_MEDICAMENT_SEARCH_REQUEST_KEY", searchRequestKey)
                        toValue("EXTRA_KEY_MEDICAMENT_CATEGORY_LIST_INTERRUPT_NAVIGATION_ON_ACTION", interruptNavigationOnAction)
                        // The list type is passed to the fragment as well as encoded in the tag.
                        toValue("EXTRA_KEY_MEDICAMENT_CATEGORY_LIST_TYPE", primaryCategoryListType)
                    }.build()
                },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * category may be null; the city goes under the same EXTRA_KEY_MEDICAMENT_CITY key that the
     * category list uses.
     */
    override fun openMedicaments(
        context: Context,
        city: CityModel,
        category: MedicamentCategoryModel?
    ) {
        val tag = MedicamentListFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            add(
                containerViewId,
                MedicamentListFragment().apply {
                    arguments = BundleBuilder(arguments).apply {
                        toValue("EXTRA_KEY_MEDICAMENT_CITY", city)
                        toValue("EXTRA_KEY_MEDICAMENT_CATEGORY", category)
                    }.build()
                },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * Added over the medicament list so the list stays beneath the filter.
     */
    override fun openMedicamentFilter(context: Context) {
        val tag = MedicamentFilterFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            add(
                containerViewId,
                MedicamentFilterFragment().apply { arguments = BundleBuilder(arguments).build() },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * Replaces the current content with the doctor-choice consultation screen and passes no extra
     * arguments.
     */
    override fun openConsultation(context: Context) {
        val tag = MainChooseDoctorConsultationFragment::class.java.name
        val isBackStackAvailable = popBackStackUntil(tag, true, true)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            replace(
                containerViewId,
                MainChooseDoctorConsultationFragment().apply { arguments = BundleBuilder(arguments).build() },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * Opens the audio consultation page in a web view, optionally filtered by a specialties query
     * parameter.
     */
    override fun openAudioConsultation(context: Context, specialtiesStringWebUrlQueryParam: String?) {
        // The tag combines the class name with the base URL only, not the full URL, so pages
        // opened with different specialties share one tag.
        val tag = WebViewFragment::class.java.name + audioConsultationsWebViewUrl
        // Example: with the parameter a,b the URL is the base URL followed by ?specialties=a,b;
        // with null only the base URL is used. The value is appended without encoding, and trim
        // strips whitespace from the ends of the result.
        val url = StringBuilder().apply {
            append(audioConsultationsWebViewUrl)
            if (specialtiesStringWebUrlQueryParam != null)
                append("?specialties=${specialtiesStringWebUrlQueryParam}")
        }.toString().trim()
        // As with the category lists, popBackStackUntil is called with only the tag, so its
        // default arguments apply.
        val isBackStackAvailable = popBackStackUntil(tag)
        if (isBackStackAvailable) return
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                PlatformR.anim.slide_in,
                PlatformR.anim.slide_out,
                PlatformR.anim.back_slide_in,
                PlatformR.anim.back_slide_out
            )
            add(
                containerViewId,
                WebViewFragment().apply {
                    arguments = BundleBuilder(arguments).apply {
                        // The title comes from resources through the context passed in, not this
                        // fragment's own context.
                        toValue(
                            "EXTRA_KEY_WEB_VIEW_FRAGMENT_TITLE",
                            context.getString(R.string.main_consultation_audio_title)
                        )
                        toValue("EXTRA_KEY_WEB_VIEW_FRAGMENT_URL", url)
                    }.build()
                },
                tag
            )
            addToBackStack(tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * No screen is opened; the user only sees a toast.
     */
    override fun openChatConsultation(context: Context) {
        showToastSimple { textResId = R.string.main_consultation_chat_text }
    }

    /**
     * Like chat, video consultation shows a toast instead of navigating.
     */
    override fun openVideoConsultation(context: Context) {
        showToastSimple { textResId = R.string.main_consultation_video_text }
    }

    /**
     * The view model receives a callback that builds a new FcmNotificationHandler for each
     * notification. The observer body is empty, so observing only keeps the LiveData active while
     * the view is at least started, and every effect happens in the callback.
     */
    private fun handleFcmNotification() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.obtainFcmNotificationLiveData { notification ->
                FcmNotificationHandler(this@MainHostFragment).handle(notification)
            }.observe(viewLifecycleOwner) { }
        }
    }

    /**
     * Runs in the view's lifecycle scope, so a lookup still in progress is cancelled when the view
     * is destroyed; each deep-link info goes to checkFirebaseDeepLink.
     */
    private fun handleFirebaseDeepLink() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.handleFirebaseDeepLink { info ->
                checkFirebaseDeepLink(info)
            }
        }
    }

    /**
     * Turns the view model's callback API into a suspend call that yields true once the doctor has
     * loaded and false when the failure callback fires; the first callback is empty. If the
     * fragment has no activity the navigation is skipped, yet the result is still true.
     */
    internal suspend fun getDoctorDetailsAndOpen(id: Long) =
        suspendCoroutine<Boolean> { continuation ->
            viewModel.getDoctorDetails(
                id,
                {},
                { doctor ->
                    activity?.apply {
                        // Falls back to the first clinic's city, then to city 1
                        val cityId =
                            doctor.cityId
                                ?: doctor.clinics.firstOrNull()?.cityId
                                ?: 1L
                        // The detail screen opens for today's date as returned by getUtcDayDate.
                        // Example: a doctor with no cityId whose first clinic has cityId 5 opens
                        // with city 5.
                        doctorNavigable.openDoctorDetail(
                            this@apply,
                            doctor,
                            cityId,
                            getUtcDayDate(Date())
                        )
                    }
                    // A continuation may be resumed only once, so the view model must call exactly
                    // one of the success or failure callbacks; a second resume throws
                    // IllegalStateException.
                    continuation.resume(true)
                },
                { continuation.resume(false) }
            )
        }

    /**
     * Same bridge for laboratories. The city passed to openLaboratoryDetail comes from the view
     * model's success callback, and null is given as the last argument.
     */
    internal suspend fun getLaboratoryDetailsAndOpen(cityId: Long, id: Long) =
        suspendCoroutine<Boolean> { continuation ->
            viewModel.getLaboratoryDetails(
                cityId,
                id,
                { laboratory, city ->
                    activity?.apply { laboratoryNavigable.openLaboratoryDetail(this@apply, laboratory, city, null) }
                    continuation.resume(true)
                },
                { continuation.resume(false) }
            )
        }

    /**
     * The city id is resolved in order: the given id, then the current city's id from
     * cityControllerInterface, then 1. Example: a null cityId with a current city of 7 gives 7.
     */
    internal suspend fun getPharmacyMedicamentDetailsAndOpen(id: Long, cityId: Long?) =
        suspendCoroutine<Boolean> { continuation ->
            val resolvedCityId =
                cityId
                    ?: cityControllerInterface.cityLiveData.value?.id
                    ?: 1L
            viewModel.getMedicamentDetails(
                id,
                resolvedCityId,
                { medicament, city ->
                    activity?.apply {
                        // medicament.id is converted with toInt, so an id above Int.MAX_VALUE
                        // would wrap to a different value.
                        medicamentNavigable.openMedicamentDetail(
                            this,
                            medicament.id.toInt(),
                            city,
                            MedicamentNavigable.REQUEST_CODE_MEDICAMENT_DETAIL
                        )
                    }
                    continuation.resume(true)
                },
                { continuation.resume(false) }
            )
        }

    /**
     * Unlike the internal helpers, this overrides an interface member. It resolves the city the
     * same way, lets the view model fetch and replace the cart, ignores the first success value,
     * and opens the cart for the city the callback returns.
     */
    override suspend fun getMedicamentCartAndOpen(id: Long, cityId: Long?) =
        suspendCoroutine<Boolean> { continuation ->
            val resolvedCityId =
                cityId
                    ?: cityControllerInterface.cityLiveData.value?.id
                    ?: 1L
            viewModel.getAndReplacePharmacyMedicamentCart(
                id,
                resolvedCityId,
                { _, city ->
                    activity?.apply {
                        medicamentNavigable.openMedicamentCart(this, city, 11000)
                    }
                    continuation.resume(true)
                },
                { continuation.resume(false) }
            )
        }

    /**
     * These Kodein delegates resolve on first access, so declaring them after the methods that use
     * them is harmless.
     */
    private val doctorNavigable by instance<DoctorNavigable>()
    private val laboratoryNavigable by instance<LaboratoryNavigable>()

    private val medicamentNavigable by instance<MedicamentNavigable>()

    /**
     * Completes with the city from the view model, or null when its failure callback fires.
     */
    internal suspend fun getCity(cityId: Long, type: CityType) = suspendCoroutine<CityModel?> { c ->
        viewModel.getCity(
            cityId,
            type,
            { city -> c.resume(city) },
            { c.resume(null) }
        )
    }
}
