/*
 * Drives a medicament detail screen: it loads the medicament, its features, analogs and pharmacies
 * for a saved medicament id and city, and keeps a local quantity counter used when adding to the
 * cart. Each loader builds its request from the saved id and city plus the default-locale
 * language, then writes the result into one of the LiveData fields. Cart changes go through the
 * cart delegate, while medicamentCartLiveData observes the cart repository's change stream. A
 * search query flows through a length filter and a debounce into search(), but only after
 * restoreState has attached the observer. A mediator also holds a map location back until the map
 * reports it is ready.
 */
package io.devlight.pharmacy.medicament.detail

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.google.android.libraries.maps.model.LatLng
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNull
import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.medicament.MedicamentCartItemModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCategoryModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.core.platform.resource.request.MedicamentCartAddToLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartUpdateCountLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentDetailLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.MedicamentRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.dictionary.MedicamentCategoryRepository
import io.devlight.data.repository.model.medicament.MedicamentFilterRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.data.repository.model.telemed.Medicine
import io.devlight.data.repository.model.telemed.MobMedicineFeaturesParamRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineFeaturesRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineParamRepoModel
import io.devlight.data.repository.model.telemed.MobMedicineRepoModel
import io.devlight.data.repository.model.telemed.Pharmacy
import io.devlight.location.Constant
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.navigation.SearchCityNavigable
import io.devlight.pharmacy.medicament.cart.MedicamentCartDelegate
import io.devlight.pharmacy.medicament.cart.MedicamentCartProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * MedicamentCartDelegate is implemented by a MedicamentCartProvider built from the same cart
 * repository and mappers passed in here. Cart edits made through the delegate therefore hit the
 * repository that medicamentCartLiveData observes.
 */
class MedicamentDetailViewModel(
    internal val medicamentCartRepository: MedicamentCartRepository,
    internal val pharmacyOrderRepository: PharmacyOrderRepository,
    internal val medicamentCategoryRepository: MedicamentCategoryRepository,
    internal val medicamentCategoryModelMapper: MedicamentCategoryModelMapper,
    internal val medicamentRepository: MedicamentRepository,
    internal val medicamentCartModelMapper: MedicamentCartModelMapper,
    internal val medicamentCartItemModelMapper: MedicamentCartItemModelMapper,
    internal val medicamentModelMapper: MedicamentModelMapper,
    internal val telemedRepository: TelemedRepository,
    internal val searchCityNavigable: SearchCityNavigable,
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<PharmacyLaunchRequest>(connectivityLiveData),
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate,
    FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate,
    MedicamentCartDelegate by MedicamentCartProvider(
        medicamentCartRepository,
        pharmacyOrderRepository,
        medicamentCartItemModelMapper,
        medicamentCartModelMapper
    ) {

    /**
     * Wait in milliseconds before debounceSearchQueryLiveData emits a settled query.
     */
    internal val defaultDebounceDuration: Long = 1000L
    /**
     * Fallback used only when minSearchCharactersCountLiveData has no value; it equals that
     * field's initial 3.
     */
    internal val defaultMinSearchCharactersCount: Int = 3

    /**
     * Exposed as read-only LiveData but created as MutableLiveData, so launchRequest or postValue
     * calls in this class can write to it.
     */
    val medicamentLiveData: LiveData<MedicamentModel> = MutableLiveData()
    val medicamentMobLiveData: LiveData<MobMedicineRepoModel?> = MutableLiveData()
    val medicamentMobAnalogsLiveData: LiveData<List<Medicine>> = MutableLiveData()
    val medicamentMobPharmaciesLiveData: LiveData<List<Pharmacy>> = MutableLiveData()
    val medicamentSearchLiveData: LiveData<List<MedicamentRepoModel>> = MutableLiveData()
    val medicamentMobFeaturesLiveData: LiveData<MobMedicineFeaturesRepoModel> = MutableLiveData()
    /**
     * Quantity picked on the detail screen, starting at 1; addMedicamentFromCart sends it to the
     * cart.
     */
    val medicamentMobCartCountLiveData: LiveData<Int> = MutableLiveData(1)
    /**
     * Set true and then back to false by showNotify.
     */
    val showAddToCartNotifyLiveData: LiveData<Boolean> = MutableLiveData(false)

    //Get Location
    val userLocationLiveData: MutableLiveData<LatLng> =
        MutableLiveData(Constant.Location.DEFAULT_UKRAINE_LOCATION)
    /**
     * Starts false, so callers must set it before a location request is allowed.
     */
    val canRequestUserLocationLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Has no initial value, so showMyLocationLiveData stays empty until this is set to true.
     */
    val isMapReadyLiveData: MutableLiveData<Boolean> = MutableLiveData()

    internal val minSearchCharactersCountLiveData: MutableLiveData<Int> by instanceStateLiveData(
        3
    )
    val searchQueryLiveData: MutableLiveData<String> by instanceStateLiveData("")

    /**
     * A null cart from the repository maps to an empty MedicamentCartModel(), so this never emits
     * null. distinctUntilChanged drops consecutive equal models.
     */
    val medicamentCartLiveData: LiveData<MedicamentCartModel> = medicamentCartRepository
        .observeCartChange()
        .map { it?.let { medicamentCartModelMapper.mapFrom(it) } ?: MedicamentCartModel() }
        .distinctUntilChanged()
        .asLiveData()


    /**
     * Selected city; its id goes into every request except the features request, and it is
     * replaced after a city is picked in onActivityResult.
     */
    var cityModel: CityModel by instanceState(
        CityModel(),
        CITY_SAVED_STATE_KEY
    )

    /**
     * Despite the name, this holds the medicament id (default 0) used as the id in all four load
     * requests.
     */
    private var medicamentModel: Int by instanceState(
        0,
        MEDICAMENT_SAVED_STATE_KEY
    )

    // Queries shorter than the minimum length are turned into an empty string
    internal val debounceSearchQueryLiveData: LiveData<String> = searchQueryLiveData
        .map { query ->
            val nonNullQuery = query.nonNull
            // With a minimum of 3, "as" becomes "" and "asp" stays "asp". Typing "a" then "ab"
            // yields "" twice, which distinctUntilChanged collapses into a single emission before
            // the 1000 ms debounce.
            val minSearchCharactersCount =
                minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount
            (if (nonNullQuery.length >= minSearchCharactersCount) nonNullQuery else null).nonNull
        }
        .distinctUntilChanged()
        .debounce(defaultDebounceDuration)


    /**
     * Emits true only once both the cart and the loaded medicament are non-null.
     */
    val synchronizedCartLiveData: LiveData<Boolean> = mediatorLiveData<Boolean> {
        fun invalidate() {
            val isSynchronized =
                medicamentCartLiveData.value != null && medicamentMobLiveData.value != null
            // Writes only on a change, so observers are not re-notified with the same Boolean.
            if (isSynchronized != value) {
                value = isSynchronized
            }
        }

        addSource(medicamentCartLiveData) { invalidate() }
        addSource(medicamentMobLiveData) { invalidate() }
    }

    /**
     * Forwards the user location only while the map is ready. Otherwise it keeps its last value,
     * or stays empty if none was ever set.
     */
    val showMyLocationLiveData = object : MediatorLiveData<LatLng>() {
        init {
            addSource(userLocationLiveData) { invalidate() }
            addSource(isMapReadyLiveData) { invalidate() }
        }

        fun invalidate() {
            if (isMapReadyLiveData.value.isTrue() && userLocationLiveData.value != null) {
                value = userLocationLiveData.value
            }
        }
    }


    /** Override/open functions */

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Attaches the search pipeline after the base state restore; each debounced query value
        // calls search().
        observeDisposingIfNotActive(debounceSearchQueryLiveData) { search() }
    }


    /** Public functions */

    fun loadMedicament() = launchRequest(
        medicamentMobLiveData,
        MedicamentDetailLaunchRequest
    ) {
        // Example: medicament 42 in a city with id 7 sends id=42 and cityid=7, plus the language
        // of the default locale. The city id is narrowed from Long to Int here.
        val model = MobMedicineParamRepoModel(
            id = medicamentModel,
            cityid = cityModel.id.toInt(),
            languageId = Language.obtainFromDefaultLocale().intValue
        )
        // Whatever this returns, null included, is what launchRequest delivers to
        // medicamentMobLiveData under the MedicamentDetailLaunchRequest key.
        telemedRepository.getMobMedicine(
            model
        )
    }


    fun loadMedicamentPharmacies() = launchRequest {
        val response = telemedRepository.getMobMedicinePharmacies(
            MobMedicineParamRepoModel(
                id = medicamentModel,
                cityid = cityModel.id.toInt(),
                languageId = Language.obtainFromDefaultLocale().intValue
            )
        )
        // A null response leaves the previous pharmacy list untouched instead of clearing it.
        response?.let {
            medicamentMobPharmaciesLiveData.postValue(it.pharmacies)
        }

    }

    /**
     * Same parameters as loadMedicament; only the analog medicine list is kept from the response.
     */
    fun loadMedicamentAnalog() = launchRequest {
        val response = telemedRepository.getMobMedicineAnalog(
            MobMedicineParamRepoModel(
                id = medicamentModel,
                cityid = cityModel.id.toInt(),
                languageId = Language.obtainFromDefaultLocale().intValue
            )
        )
        // As with pharmacies, a null response keeps the old analog list.
        response?.let {
            medicamentMobAnalogsLiveData.postValue(it.medicines)
        }

    }

    /**
     * The features request takes no city, only the medicament id and language.
     */
    fun loadMedicamentFeature() = launchRequest {
        val response = telemedRepository.getMobMedicineFeature(
            MobMedicineFeaturesParamRepoModel(
                id = medicamentModel,
                languageId = Language.obtainFromDefaultLocale().intValue
            )
        )
        response?.let {
            medicamentMobFeaturesLiveData.postValue(it)
        }

    }

    /**
     * Only a result that searchCityNavigable recognises as a city pick replaces cityModel. All
     * four loaders then re-run with the new city, including features, which do not depend on it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        searchCityNavigable.parseSearchRegionResult(requestCode, resultCode, data)?.let {
            cityModel = it.first

            loadMedicament()
            loadMedicamentFeature()
            loadMedicamentAnalog()
            loadMedicamentPharmacies()
        }
    }

    fun incrementCount() = launchRequest {
        // Reads the current value, treating a missing value as 0, so 1 becomes 2 and an empty
        // counter becomes 1.
        val count = (medicamentMobCartCountLiveData.value ?: 0) + 1
        medicamentMobCartCountLiveData.postValue(count)
    }

    fun resetCount(value: Int) = launchRequest {
        medicamentMobCartCountLiveData.postValue(value)
    }

    fun decrementCount() = launchRequest {
        var count = (medicamentMobCartCountLiveData.value ?: 0) - 1
        // Floors at zero: decrementing 0 posts 0 rather than -1.
        if (count < 0) count = 0
        medicamentMobCartCountLiveData.postValue(count)
    }


    /**
     * Registered under MedicamentCartAddToLaunchRequest with the toast-showing cancel vetoable.
     * The quantity comes from the counter, not from a parameter.
     */
    fun addMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        onStart: () -> Unit = {},
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {}
    ) = launchRequest(
        launchRequest = MedicamentCartAddToLaunchRequest,
        replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
    ) {
        // The counter starts at 1, so the quantity is whatever the user last set, possibly 0.
        val count = medicamentMobCartCountLiveData.value
        internalAddMedicamentFromCart(
            medicamentId,
            cityId,
            count,
            onStart,
            onSuccess,
            onError
        )
    }

    /**
     * Shows the add-to-cart notice for 3000 ms, then hides it.
     */
    fun showNotify() = launchRequest {
        showAddToCartNotifyLiveData.postValue(true)
        delay(3000)
        showAddToCartNotifyLiveData.postValue(false)
    }

    fun removeMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        onStart: () -> Unit = {},
        onSuccess: (MedicamentCartModel) -> Unit = {}
    ) = launchRequest(
        launchRequest = MedicamentCartRemoveMedicamentLaunchRequest,
        replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
    ) {
        // The trailing lambda cancels any active job registered under the remove-medicament
        // request key.
        internalRemoveMedicamentFromCart(
            medicamentId,
            cityId,
            onStart,
            onSuccess,
        ) { cancelRequestJobIfActive(MedicamentCartRemoveMedicamentLaunchRequest) }
    }


    fun updateMedicamentCountToCart(
        modifiedMedicamentId: Long,
        quantity: Int,
        cityId: Long
    ) = launchRequest(launchRequest = MedicamentCartUpdateCountLaunchRequest) {
        // showNotify runs only if the update returns without throwing.
        try {
            internalUpdateMedicamentCountToCart(
                modifiedMedicamentId,
                quantity,
                cityId
            ) {
                cancelRequestJobIfActive(MedicamentCartUpdateCountLaunchRequest)
            }
            showNotify()
        } catch (exception: Exception) {
            // On failure, posts the current cart value again on the main dispatcher so observers
            // receive the unchanged cart, then rethrows so launchRequest still sees the error.
            withContext(Dispatchers.Main) {
                medicamentCartLiveData.postValue(medicamentCartLiveData.value)
            }
            throw exception
        }
    }


    /** Private functions */


    private fun applyMedicamentDetailInfo() {
    }


    /**
     * Runs each time the debounced query emits; results replace medicamentSearchLiveData.
     */
    private fun search() {
        // This reads the value the debounced LiveData emitted, so a query under the minimum length
        // arrives here as an empty string.
        val query = debounceSearchQueryLiveData.value.nonNull
        launchRequest(medicamentSearchLiveData) {
            // A filtered-out or blank query clears the results with an empty list and makes no
            // repository call.
            if (query.isEmpty()) return@launchRequest emptyList()

            val medicamentFilterModel = MedicamentFilterRepoModel(
                query,
                cityModel.id,
            )

            // Only the medicament list inside the pair's second element is kept; the first element
            // is ignored.
            val productPair = medicamentRepository.getMedicamentsWithUrl(medicamentFilterModel)
            productPair.second.medicamentList.medicamentList
        }
    }

    companion object {
        /**
         * Saved-state keys for cityModel and the medicament id; changing them drops state saved
         * under the old keys.
         */
        private const val CITY_SAVED_STATE_KEY = "EXTRA_KEY_MEDICAMENT_CITY"
        private const val MEDICAMENT_SAVED_STATE_KEY = "EXTRA_KEY_MEDICAMENT"

    }

}
