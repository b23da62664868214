/*
 * ViewModel for the medicament cart screen: it turns the repository's cart stream into LiveData,
 * derives the empty-view message and image, and runs cart operations as tagged requests. Each
 * public operation wraps its work in launchRequest with its own request tag, and the matching
 * internal* override forwards it to a MedicamentCartProvider built from the same repositories and
 * mappers. The empty-view logic reads errorLiveData from BaseViewModel and uses the request tag to
 * tell list-loading errors apart from others. After state is restored, the cart is refreshed for
 * the saved city.
 */
package io.devlight.pharmacy.medicament.cart

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MediatorLiveData

import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.mapper.medicament.MedicamentCartItemModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.MedicamentCartAddToLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartClearLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartUpdateCountLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Handling of notifications, dynamic links and deep links is passed to the injected delegates
 * through Kotlin interface delegation, while the MedicamentCartDelegate members are implemented
 * below by forwarding to the provider.
 */
class MedicamentCartViewModel(
    internal val appContext: Context,
    internal val medicamentCartRepository: MedicamentCartRepository,
    internal val pharmacyOrderRepository: PharmacyOrderRepository,
    internal val medicamentCartModelMapper: MedicamentCartModelMapper,
    internal val medicamentCartItemModelMapper: MedicamentCartItemModelMapper,
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<PharmacyLaunchRequest>(connectivityLiveData), FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate, DeepLinkHandlerDelegate by deepLinkHandlerDelegate, FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate, MedicamentCartDelegate {

    /**
     * Holds the cart logic that every internal* override and cancel* override in this class calls
     * into.
     */
    private val medicamentCartProvider = MedicamentCartProvider(medicamentCartRepository, pharmacyOrderRepository, medicamentCartItemModelMapper, medicamentCartModelMapper)

    /**
     * A null cart from the repository becomes a default MedicamentCartModel, so observers always
     * get a non-null model, and distinctUntilChanged drops a model equal to the one before it.
     */
    val medicamentCartLiveData = medicamentCartRepository.observeCartChange().map {
        it?.let {
            medicamentCartModelMapper.mapFrom(it)
        } ?: MedicamentCartModel()
    }.distinctUntilChanged().asLiveData()

    /**
     * Emits a (message, drawable resource) pair for the empty view, recomputed whenever
     * connectivity, the cart or a non-null error emits.
     */
    val emptyViewTextAndDrawableLiveData = object : MediatorLiveData<Pair<String, Int>>() {
        init {
            addSource(connectivityLiveData) {
                invalidateErrorText()
            }
            addSource(medicamentCartLiveData) {
                invalidateErrorText()
            }
            // Forwards only non-null errors
            val returnLiveData = MediatorLiveData<RequestError<PharmacyLaunchRequest>?>()
            // A cleared (null) error does not trigger a recompute here, but invalidateErrorText
            // reads errorLiveData.value directly, so the cleared state shows on the next
            // connectivity or cart emission.
            returnLiveData.addSource(errorLiveData) {
                it?.run {
                    returnLiveData.value = it
                }
            }
            addSource(returnLiveData) {
                invalidateErrorText()
            }
        }

        private fun invalidateErrorText() {
            val text: String
            val imageRes: Int
            // The first match wins: lost connectivity beats a request error, which beats the
            // empty-cart text. For example, being offline with a failed refresh still shows the
            // no-connection text and image.
            when {
                connectivityLiveData.value.isFalse() -> {
                    text = appContext.getString(io.devlight.localization.R.string.app_error_no_connection)
                    imageRes = R.drawable.img_empty_view_no_internet_connection
                }
                // Only non-cancellation errors from refresh or load-more count here; errors from
                // add, remove, update or clear fall through to the empty-cart text.
                errorLiveData.value.let { it != null && !it.isCancellationError() && (it.request == MedicamentCartListRefreshLaunchRequest || it.request == MedicamentCartListLoadMoreLaunchRequest) } -> {
                    // An empty server message falls back to the generic request-error string.
                    text = errorLiveData.value?.message?.takeIf(String::isNotEmpty) ?: appContext.getString(io.devlight.localization.R.string.app_error_request_error)
                    imageRes = io.devlight.core.platform.R.drawable.img_empty_view_server_error
                }
                else -> {
                    text = appContext.getString(io.devlight.localization.R.string.medicament_cart_empty)
                    imageRes = io.devlight.core.platform.R.drawable.img_empty_view_search
                }
            }
            (text to imageRes).let {
                // Assigns only when the pair differs, so observers are not notified again with the
                // same text and image.
                if (value != it) {
                    value = it
                }
            }
        }
    }

    /**
     * City kept in saved instance state under this key, with a default CityModel() when nothing
     * was saved.
     */
    val cityModel by instanceState(CityModel(), "EXTRA_KEY_MEDICAMENT_CITY")

    /**
     * The base class restores saved values first, so cityModel.id is already the restored city
     * when the refresh starts.
     */
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        getMedicamentCartList(cityModel.id)
    }

    /**
     * Tagged MedicamentCartListRefreshLaunchRequest, which is one of the two tags whose errors the
     * empty view shows as a server error.
     */
    fun getMedicamentCartList(cityId: Long) = launchRequest(launchRequest = MedicamentCartListRefreshLaunchRequest) {
        internalGetMedicamentCartList(cityId)
    }

    /**
     * The trailing lambda becomes onCancelRequested and cancels the active job tagged
     * MedicamentCartRemoveMedicamentLaunchRequest.
     */
    fun removeMedicamentFromCart(medicamentId: Long, cityId: Long, onStart: () -> Unit = {}, onSuccess: (result: MedicamentCartModel) -> Unit = {}) = launchRequest(launchRequest = MedicamentCartRemoveMedicamentLaunchRequest, replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST) {
        internalRemoveMedicamentFromCart(medicamentId, cityId, onStart, onSuccess) { cancelRequestJobIfActive(MedicamentCartRemoveMedicamentLaunchRequest) }
    }

    fun addMedicamentFromCart(medicamentId: Long, cityId: Long, onStart: () -> Unit = {}, onSuccess: () -> Unit = {}, onError: () -> Unit = {}) = launchRequest(launchRequest = MedicamentCartAddToLaunchRequest, replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST) {
        // Passes quantity = null, and the given callbacks go straight through to the provider.
        internalAddMedicamentFromCart(medicamentId, cityId, quantity = null, onStart = onStart, onSuccess = onSuccess, onError = onError)
    }

    /**
     * shouldGetCart = true asks the provider to fetch the cart after the count update, and the
     * lambda cancels the active job tagged MedicamentCartUpdateCountLaunchRequest.
     */
    fun updateMedicamentCountToCart(modifiedMedicament: MedicamentModel, quantity: Int, cityId: Long) = launchRequest(launchRequest = MedicamentCartUpdateCountLaunchRequest) {
        try {
            internalUpdateMedicamentCountToCart(modifiedMedicamentId = modifiedMedicament.id, quantity = quantity, cityId = cityId, shouldGetCart = true) { cancelRequestJobIfActive(MedicamentCartUpdateCountLaunchRequest) }
        } catch (ex: Exception) {
            // On failure the current cart value is posted again on the main thread, so observers
            // are notified with the unchanged cart. The exception is then rethrown so
            // launchRequest still sees the error.
            withContext(Dispatchers.Main) {
                medicamentCartLiveData.let { it.postValue(it.value) }
            }
            throw ex
        }
    }

    /**
     * Takes the city from the saved cityModel instead of a parameter, unlike the other operations.
     */
    fun clearCart() = launchRequest(launchRequest = MedicamentCartClearLaunchRequest) {
        internalClearCart(cityModel.id)
    }

    /**
     * Both cancel overrides forward to the provider with no extra logic.
     */
    override fun cancelRemoveMedicamentFromCartRequestJob() {
        medicamentCartProvider.cancelRemoveMedicamentFromCartRequestJob()
    }

    override fun cancelUpdateMedicamentInCarRequestJob() {
        medicamentCartProvider.cancelUpdateMedicamentInCarRequestJob()
    }

    /**
     * Forwards the list of medicaments and its callbacks to the provider, which decides how to
     * re-add them to the cart.
     */
    override suspend fun internalRepeatMedicamentList(cityId: Long, medicamentList: List<MedicamentModel>?, onStart: () -> Unit, onFailure: (Exception?) -> Unit, onSuccess: () -> Unit) {
        medicamentCartProvider.internalRepeatMedicamentList(cityId = cityId, medicamentList = medicamentList, onStart = onStart, onFailure = onFailure, onSuccess = onSuccess)
    }

    override suspend fun internalAddMedicamentFromCart(medicamentId: Long, cityId: Long, quantity: Int?, onStart: () -> Unit, onSuccess: () -> Unit, onError: () -> Unit) {
        medicamentCartProvider.internalAddMedicamentFromCart(medicamentId, cityId, quantity = quantity, onStart = onStart, onSuccess = onSuccess, onError = onError)
    }

    /**
     * Called inside the refresh request launched by getMedicamentCartList, so its failures are
     * recorded under the refresh tag.
     */
    override suspend fun internalGetMedicamentCartList(cityId: Long) {
        medicamentCartProvider.internalGetMedicamentCartList(cityId)
    }

    override suspend fun internalUpdateMedicamentCountToCart(modifiedMedicamentId: Long, quantity: Int, cityId: Long, shouldGetCart: Boolean, onCancelRequested: () -> Unit) {
        medicamentCartProvider.internalUpdateMedicamentCountToCart(modifiedMedicamentId, quantity, cityId, shouldGetCart, onCancelRequested)
    }

    override suspend fun internalRemoveMedicamentFromCart(
        medicamentId: Long,
        cityId: Long,
        onStart: () -> Unit,
        onSuccess: (result: MedicamentCartModel) -> Unit,
        onCancelRequested: () -> Unit
    ) {
        medicamentCartProvider.internalRemoveMedicamentFromCart(medicamentId = medicamentId, cityId = cityId, onStart = onStart, onSuccess = onSuccess, onCancelRequested = onCancelRequested)
    }

    /**
     * Runs inside the clear request, so its errors carry MedicamentCartClearLaunchRequest and do
     * not change the empty-view text.
     */
    override suspend fun internalClearCart(cityId: Long) {
        medicamentCartProvider.internalClearCart(cityId)
    }
}
