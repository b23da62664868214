/*
 * Declares the navigation contract for the main tab's fragment stack: abstract methods that open
 * or pop the doctor, laboratory, medicament and consultation screens, plus default helpers that
 * pass results between fragments through the Fragment Result API. Each result helper pair shares a
 * request key from the companion object. A sender calls a set...FragmentResult method, which packs
 * models into a Bundle under the EXTRA keys. A receiver registers the matching observe...
 * listener, which reads the Parcelables back and hands them to a callback. The open override runs
 * a builder lambda with this navigable as receiver, so several calls can be chained in one block.
 */
package io.devlight.navigation

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCategoryListType
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.navigation.base.BaseNavigable
import java.util.Date

/**
 * The type argument is this interface itself, so the builder lambda accepted by open has
 * MainTabFragmentStackNavigable as its receiver.
 */
interface MainTabFragmentStackNavigable : BaseNavigable<MainTabFragmentStackNavigable> {

    companion object {
        /**
         * The city-change result is stored under EXTRA_KEY_DOCTOR_CATALOG_CITY, so that constant
         * serves both the catalog arguments and this result.
         */
        const val REQUEST_KEY_CHANGE_CITY = "REQUEST_KEY_CHANGE_CITY"
        const val EXTRA_KEY_DOCTOR_CATALOG_CITY = "EXTRA_KEY_DOCTOR_CATALOG_CITY"
        const val EXTRA_KEY_DOCTOR_CATALOG_SPECIALTY = "EXTRA_KEY_DOCTOR_CATALOG_SPECIALTY"
        const val EXTRA_KEY_DOCTOR_CATALOG_IS_HOME_VISITING_DOCTOR =
            "EXTRA_KEY_DOCTOR_CATALOG_IS_HOME_VISITING_DOCTOR"
        const val EXTRA_KEY_DOCTOR_CATALOG_CLINIC = "EXTRA_KEY_DOCTOR_CATALOG_CLINIC"

        /**
         * The doctor search result helpers below write and read only the specialty, city and
         * clinic extras; the date and for-result keys are not touched by any code in this
         * interface.
         */
        const val REQUEST_KEY_DOCTOR_SEARCH = "REQUEST_KEY_DOCTOR_SEARCH"
        const val EXTRA_KEY_DOCTOR_SEARCH_SPECIALTY = "EXTRA_KEY_DOCTOR_SEARCH_SPECIALTY"
        const val EXTRA_KEY_DOCTOR_SEARCH_CITY = "EXTRA_KEY_DOCTOR_SEARCH_CITY"
        const val EXTRA_KEY_DOCTOR_SEARCH_CLINIC = "EXTRA_KEY_DOCTOR_SEARCH_CLINIC"
        const val EXTRA_KEY_DOCTOR_SEARCH_DATE = "EXTRA_KEY_DOCTOR_SEARCH_DATE"
        const val EXTRA_KEY_DOCTOR_SEARCH_IS_FOR_RESULT = "EXTRA_KEY_DOCTOR_SEARCH_IS_FOR_RESULT"

        /**
         * These two keys are not hard-wired into the medicament category helpers, which take the
         * request key as a parameter, so two screens can each listen for a category result without
         * receiving the other's.
         */
        const val REQUEST_KEY_MEDICAMENT_SEARCH_FROM_CATEGORIES =
            "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_CATEGORIES"
        const val REQUEST_KEY_MEDICAMENT_SEARCH_FROM_FILTER_CATEGORIES =
            "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_FILTER_CATEGORIES"
        const val EXTRA_KEY_MEDICAMENT_CATEGORY = "EXTRA_KEY_MEDICAMENT_CATEGORY"

        const val EXTRA_KEY_MEDICAMENT_SEARCH_REQUEST_KEY =
            "EXTRA_KEY_MEDICAMENT_SEARCH_REQUEST_KEY"
        const val EXTRA_KEY_MEDICAMENT_SEARCH_ONLY_CATEGORIES =
            "EXTRA_KEY_MEDICAMENT_SEARCH_ONLY_CATEGORIES"
        const val EXTRA_KEY_MEDICAMENT_CATEGORY_LIST_TYPE =
            "EXTRA_KEY_MEDICAMENT_CATEGORY_LIST_TYPE"
        const val EXTRA_KEY_MEDICAMENT_CATEGORY_LIST_INTERRUPT_NAVIGATION_ON_ACTION =
            "EXTRA_KEY_MEDICAMENT_CATEGORY_LIST_INTERRUPT_NAVIGATION_ON_ACTION"

        const val EXTRA_KEY_MEDICAMENT_CITY = "EXTRA_KEY_MEDICAMENT_CITY"

        const val EXTRA_KEY_SPECIALTY_SEARCH_CITY = "EXTRA_KEY_SPECIALTY_SEARCH_CITY"

        const val EXTRA_KEY_LABORATORY_CITY = "EXTRA_KEY_LABORATORY_CITY"
        const val EXTRA_KEY_LABORATORY_SEARCH_CITY = "EXTRA_KEY_LABORATORY_SEARCH_CITY"

        const val EXTRA_KEY_DOCTOR_IS_ONLINE_KEY = "EXTRA_KEY_DOCTOR_IS_ONLINE_KEY"
        const val EXTRA_KEY_DOCTOR_IS_REVIEW_KEY = "EXTRA_KEY_DOCTOR_IS_REVIEW_KEY"
        const val EXTRA_KEY_DOCTOR_ONLINE_KEY = "EXTRA_KEY_DOCTOR_ONLINE_KEY"
        const val EXTRA_KEY_MEDICAMENT = "EXTRA_KEY_MEDICAMENT"
        const val EXTRA_KEY_DOCTOR_SEARCH_CITY_ID = "EXTRA_KEY_DOCTOR_SEARCH_CITY_ID"
    }

    /**
     * The builder is invoked with this as receiver and context as its argument. For example,
     * open(ctx) { openDoctorFilter(it) } calls openDoctorFilter on this instance with ctx.
     */
    override fun open(context: Context, builder: MainTabFragmentStackNavigable.(context: Context) -> Unit) =
        builder.invoke(this, context)

    fun openDoctorSearch(context: Context, cityId: Long, date: Date, isForResult: Boolean = true)

    fun setDoctorSearchFragmentResult(
        fragment: Fragment,
        specialty: DoctorSpecialtyModel? = null,
        clinic: ClinicModel? = null,
        relatedCity: CityModel? = null
    ) {
        // The result is posted only while the fragment is visible, so a hidden or detached sender
        // posts nothing and the observer's callback is not called. Null arguments are still
        // written as entries by bundleOf, and the reader gets them back as null.
        if (fragment.isVisible) {
            fragment.setFragmentResult(
                REQUEST_KEY_DOCTOR_SEARCH,
                bundleOf(
                    EXTRA_KEY_DOCTOR_SEARCH_SPECIALTY to specialty,
                    EXTRA_KEY_DOCTOR_SEARCH_CITY to relatedCity,
                    EXTRA_KEY_DOCTOR_SEARCH_CLINIC to clinic
                )
            )
        }
    }

    fun observeDoctorSearchFragmentResult(
        fragment: Fragment,
        onSearchResult: (
            specialty: DoctorSpecialtyModel?,
            clinic: ClinicModel?,
            relatedCity: CityModel?
        ) -> Unit
    ) {
        // The listener is keyed on REQUEST_KEY_DOCTOR_SEARCH. The callback therefore runs only for
        // doctor search results, and registering again with the same key replaces the earlier
        // listener.
        fragment.setFragmentResultListener(REQUEST_KEY_DOCTOR_SEARCH) { requestKey, result ->
            if (requestKey != REQUEST_KEY_DOCTOR_SEARCH) return@setFragmentResultListener

            // The class loader is set before each getParcelable so the Bundle can unparcel the
            // model class. A missing key or a stored null yields null for that argument.
            result.setClassLoader(DoctorSpecialtyModel::class.java.classLoader)
            val specialty = result.getParcelable<DoctorSpecialtyModel?>(
                EXTRA_KEY_DOCTOR_SEARCH_SPECIALTY
            )

            result.setClassLoader(ClinicModel::class.java.classLoader)
            val clinic = result.getParcelable<ClinicModel?>(EXTRA_KEY_DOCTOR_SEARCH_CLINIC)

            result.setClassLoader(CityModel::class.java.classLoader)
            val relatedCity = result.getParcelable<CityModel?>(EXTRA_KEY_DOCTOR_SEARCH_CITY)

            onSearchResult(specialty, clinic, relatedCity)
        }
    }

    fun openDoctorCatalog(
        context: Context,
        specialty: DoctorSpecialtyModel? = null,
        city: CityModel? = null,
        clinic: ClinicModel? = null,
        isHomeVisitingDoctor: Boolean? = null
    )

    fun openDoctorFilter(context: Context)

    fun clearStackToHost()

    fun openLaboratories(context: Context, city: CityModel? = null)

    fun openLaboratorySearch(context: Context, city: CityModel)

    fun openLaboratoryFilter(context: Context)

    fun openSpecialtySearch(context: Context, city: CityModel)

    /**
     * This works like the doctor search sender, including the visibility guard. However, the
     * caller supplies the request key, and it must match the key that the observer registered
     * with.
     */
    fun setMedicamentCategoryFragmentResult(
        fragment: Fragment,
        requestKey: String,
        medicamentCategoryModel: MedicamentCategoryModel? = null
    ) {
        if (fragment.isVisible) {
            fragment.setFragmentResult(
                requestKey,
                bundleOf(
                    EXTRA_KEY_MEDICAMENT_CATEGORY to medicamentCategoryModel
                )
            )
        }
    }

    fun observeMedicamentCategoryFragmentResult(
        fragment: Fragment,
        requestKey: String,
        onSearchResult: (medicamentCategory: MedicamentCategoryModel?) -> Unit
    ) {
        // The listener is registered under the caller's key, so observers on different keys stay
        // independent.
        fragment.setFragmentResultListener(requestKey) { currentRequestKey, result ->
            if (currentRequestKey != requestKey) return@setFragmentResultListener

            result.setClassLoader(MedicamentCategoryModel::class.java.classLoader)
            val medicamentCategory = result.getParcelable<MedicamentCategoryModel?>(
                EXTRA_KEY_MEDICAMENT_CATEGORY
            )

            onSearchResult(medicamentCategory)
        }
    }

    fun openMedicamentCategories(
        context: Context,
        searchRequestKey: String,
        city: CityModel,
        primaryCategoryListType: MedicamentCategoryListType = MedicamentCategoryListType.POPULAR,
        interruptNavigationOnAction: Boolean = false
    )

    fun openMedicaments(
        context: Context,
        city: CityModel,
        category: MedicamentCategoryModel? = null
    )

    /**
     * This is a suspend function, so it can only be called from a coroutine or another suspend
     * function; cityId may be null.
     */
    suspend fun getMedicamentCartAndOpen(cartId: Long, cityId: Long?): Boolean

    fun openMedicamentFilter(context: Context)

    fun popDoctorCatalogStackIfFound()

    fun popMedicamentCatalogStackIfFound()

    fun popLaboratoryCatalogStackIfFound()

    fun popCurrent()

    fun openAppointment(context: Context)

    /**
     * Unlike the other senders, this one has no visibility check, so the city result is posted
     * whatever the fragment's state.
     */
    fun setCityChangeFragmentResult(fragment: Fragment, city: CityModel) {
        fragment.setFragmentResult(
            REQUEST_KEY_CHANGE_CITY,
            bundleOf(
                EXTRA_KEY_DOCTOR_CATALOG_CITY to city
            )
        )
    }

    fun observeCityChangeFragmentResult(
        fragment: Fragment,
        onCityResult: (city: CityModel) -> Unit
    ) {
        // The callback runs only when the bundle holds the city key with a non-null CityModel. A
        // result without that key, or with a null value, is dropped silently.
        fragment.setFragmentResultListener(REQUEST_KEY_CHANGE_CITY) { requestKey, result ->
            result.setClassLoader(CityModel::class.java.classLoader)
            if (requestKey == REQUEST_KEY_CHANGE_CITY && result.containsKey(
                    EXTRA_KEY_DOCTOR_CATALOG_CITY
                )
            ) {
                result.getParcelable<CityModel>(EXTRA_KEY_DOCTOR_CATALOG_CITY)?.let { city ->
                    onCityResult(city)
                }
            }
        }
    }

    fun openVideoConsultation(context: Context)

    fun openAudioConsultation(
        context: Context,
        specialtiesStringWebUrlQueryParam: String? = null
    )

    fun openConsultation(context: Context)

    /**
     * isOnline has no default, so every caller must pass it, while doctorId may be left null.
     */
    fun openConsultationList(context: Context, doctorId: Long? = null, isOnline: Boolean)

    fun openChatConsultation(context: Context)
}
