/*
 * Backs a pharmacy order's medicament list screen by exposing the current cart as LiveData and
 * letting the screen add, remove, re-quantify and reorder medicaments. Each public action starts a
 * coroutine through launchRequest, tagged with its own request object, and calls one internal
 * suspend method. Those internal methods come from MedicamentCartDelegate, and every one forwards
 * its arguments unchanged to a MedicamentCartProvider. Cart changes reach the screen through the
 * repository's change stream feeding medicamentCartLiveData, not through return values. Three
 * instance-state properties hold screen arguments under fixed string keys.
 */
package io.devlight.order.pharmacy.medicament

import androidx.lifecycle.LiveData
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.mapper.medicament.MedicamentCartItemModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.core.platform.resource.request.MedicamentCartAddToLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentCartUpdateCountLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderReorderLaunchRequest
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.pharmacy.medicament.cart.MedicamentCartDelegate
import io.devlight.pharmacy.medicament.cart.MedicamentCartProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The same repository and mapper instances injected here are also handed to the provider, so the
 * provider's writes and this class's cart observation go through one medicamentCartRepository.
 */
class MedicamentOrderListViewModel(private val medicamentCartRepository: MedicamentCartRepository,
                                   private val pharmacyOrderRepository: PharmacyOrderRepository,
                                   private val medicamentModelMapper: MedicamentModelMapper,
                                   private val medicamentCartItemModelMapper: MedicamentCartItemModelMapper,
                                   private val medicamentCartModelMapper: MedicamentCartModelMapper,
                                   connectivityLiveData: ConnectivityInfoLiveData) : BaseViewModel<PharmacyLaunchRequest>(connectivityLiveData), MedicamentCartDelegate {

    /**
     * All cart logic lives in this provider, so changing how carts are fetched, updated or cleared
     * means changing MedicamentCartProvider, not the forwarding overrides below.
     */
    private val medicamentCartDelegate = MedicamentCartProvider(medicamentCartRepository,
        pharmacyOrderRepository,
        medicamentCartItemModelMapper,
        medicamentCartModelMapper
    )

    /**
     * A null emission from observeCartChange becomes an empty MedicamentCartModel(), so observers
     * never receive a null cart. distinctUntilChanged then drops a mapped cart equal to the one
     * before it, so identical repeated emissions do not reach observers again.
     */
    val medicamentCartLiveData: LiveData<MedicamentCartModel> =
        medicamentCartRepository.observeCartChange().map {
            it?.let { medicamentCartModelMapper.mapFrom(it) } ?: MedicamentCartModel()
        }.distinctUntilChanged().asLiveData()

    /**
     * Each property takes a default value and a key string: canMedicamentsAddToCart defaults to
     * true, while cityModel and pharmacyOrderModel default to freshly built empty models.
     */
    val canMedicamentsAddToCart by instanceState(true, "EXTRA_KEY_PHARMACY_CAN_MEDICAMENTS_ADD_TO_CART")
    val cityModel by instanceState(CityModel(), "EXTRA_KEY_MEDICAMENT_CITY")
    val pharmacyOrderModel by instanceState(PharmacyOrderModel(), "EXTRA_KEY_PHARMACY_ORDER_MEDICAMENT")


    /**
     * Only the medicament's id is used from modifiedMedicament. No replaceableJobVetoable is
     * passed here, unlike the remove, add and reorder actions.
     */
    fun updateMedicamentCountToCart(modifiedMedicament: MedicamentModel, quantity: Int, cityId: Long) {
        launchRequest(launchRequest = MedicamentCartUpdateCountLaunchRequest) {
            try {
                // The onCancelRequested callback lets the provider cancel this very job, since it
                // cancels by the same MedicamentCartUpdateCountLaunchRequest tag the job was
                // launched with.
                internalUpdateMedicamentCountToCart(
                    modifiedMedicamentId = modifiedMedicament.id,
                    quantity = quantity,
                    cityId = cityId,
                    onCancelRequested = {
                        cancelRequestJobIfActive(replaceableJobTag = MedicamentCartUpdateCountLaunchRequest)
                    })
            } catch (e: Exception) {
                // Re-post the current cart so observers restore the previous state
                withContext(Dispatchers.Main) {
                    medicamentCartLiveData.postValue(medicamentCartLiveData.value)
                }
                // Rethrowing after the restore lets the failure still leave the launchRequest
                // block instead of being swallowed here.
                throw e
            }
        }
    }

    fun removeMedicamentFromCart(medicamentId: Long,
                                 cityId: Long,
                                 onStart: () -> Unit = {},
                                 onSuccess: (MedicamentCartModel) -> Unit = {}) {
        // An in-flight count update is cancelled first, so a pending quantity change cannot
        // complete after the item has been removed.
        cancelRequestJobIfActive(MedicamentCartUpdateCountLaunchRequest)
        // The remove job's own onCancelRequested cancels by
        // MedicamentCartRemoveMedicamentLaunchRequest, mirroring the count update, so each job can
        // only cancel jobs under its own tag.
        launchRequest(launchRequest = MedicamentCartRemoveMedicamentLaunchRequest,
                      replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST) {
            internalRemoveMedicamentFromCart(medicamentId = medicamentId,
                                             cityId = cityId,
                                             onStart = onStart,
                                             onSuccess = onSuccess,
                                             onCancelRequested = {
                                                 cancelRequestJobIfActive(MedicamentCartRemoveMedicamentLaunchRequest)
                                             })
        }
    }

    fun addMedicamentFromCart(medicamentId: Long,
                              cityId: Long,
                              onStart: () -> Unit = {},
                              onSuccess: () -> Unit = {},
                              onError: () -> Unit = {}) {
        launchRequest(launchRequest = MedicamentCartAddToLaunchRequest,
                      replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST) {
            internalAddMedicamentFromCart(medicamentId = medicamentId,
                                          cityId = cityId,
                                          onStart = onStart,
                                          onSuccess = onSuccess,
                                          onError = onError,
                                          quantity = null)
        }
    }

    /**
     * onFailure takes a nullable Exception, so callers must handle a failure reported without one.
     */
    fun repeatMedicamentList(cityId: Long, medicamentList: List<MedicamentModel>, onStart: () -> Unit, onFailure: (e: Exception?) -> Unit, onSuccess: () -> Unit) {
        launchRequest(launchRequest = PharmacyOrderReorderLaunchRequest, replaceableJobVetoable = DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST) {
            internalRepeatMedicamentList(
                cityId = cityId,
                medicamentList = medicamentList,
                onStart = onStart,
                onFailure = onFailure,
                onSuccess = onSuccess)
        }
    }

    /**
     * This override accepts a nullable medicamentList while the public repeatMedicamentList passes
     * only a non-null list; any null handling belongs to the provider.
     */
    override suspend fun internalRepeatMedicamentList(cityId: Long,
                                                      medicamentList: List<MedicamentModel>?,
                                                      onStart: () -> Unit,
                                                      onFailure: (Exception?) -> Unit,
                                                      onSuccess: () -> Unit) {
        medicamentCartDelegate.internalRepeatMedicamentList(cityId = cityId,
                                                            medicamentList = medicamentList,
                                                            onStart = onStart,
                                                            onFailure = onFailure,
                                                            onSuccess = onSuccess)
    }

    override suspend fun internalAddMedicamentFromCart(medicamentId: Long, cityId: Long, quantity: Int?, onStart: () -> Unit, onSuccess: () -> Unit, onError: () -> Unit) {
        medicamentCartDelegate.internalAddMedicamentFromCart(medicamentId = medicamentId,
                                                             cityId = cityId,
                                                             quantity = quantity,
                                                             onStart = onStart,
                                                             onSuccess = onSuccess,
                                                             onError = onError)
    }

    /**
     * internalClearCart and internalGetMedicamentCartList have no public wrapper in this class, so
     * they are reached only through the MedicamentCartDelegate interface.
     */
    override suspend fun internalClearCart(cityId: Long) {
        medicamentCartDelegate.internalClearCart(cityId)
    }

    override suspend fun internalRemoveMedicamentFromCart(medicamentId: Long,
                                                          cityId: Long,
                                                          onStart: () -> Unit,
                                                          onSuccess: (MedicamentCartModel) -> Unit,
                                                          onCancelRequested: () -> Unit) {
        medicamentCartDelegate.internalRemoveMedicamentFromCart(medicamentId = medicamentId,
                                                                cityId = cityId,
                                                                onStart = onStart,
                                                                onSuccess = onSuccess,
                                                                onCancelRequested = onCancelRequested)
    }

    /**
     * shouldGetCart is forwarded as given; updateMedicamentCountToCart does not set it, so it gets
     * whatever default the interface declares.
     */
    override suspend fun internalUpdateMedicamentCountToCart(modifiedMedicamentId: Long,
                                                             quantity: Int,
                                                             cityId: Long,
                                                             shouldGetCart: Boolean,
                                                             onCancelRequested: () -> Unit) {
        medicamentCartDelegate.internalUpdateMedicamentCountToCart(modifiedMedicamentId = modifiedMedicamentId,
                                                                   quantity = quantity,
                                                                   cityId = cityId,
                                                                   shouldGetCart = shouldGetCart,
                                                                   onCancelRequested = onCancelRequested)
    }

    override suspend fun internalGetMedicamentCartList(cityId: Long) {
        medicamentCartDelegate.internalGetMedicamentCartList(cityId)
    }

    /**
     * Both cancel methods go to the provider rather than using cancelRequestJobIfActive with a
     * launch tag, as the public actions in this class do.
     */
    override fun cancelRemoveMedicamentFromCartRequestJob() {
        medicamentCartDelegate.cancelRemoveMedicamentFromCartRequestJob()
    }

    override fun cancelUpdateMedicamentInCarRequestJob() {
        medicamentCartDelegate.cancelUpdateMedicamentInCarRequestJob()
    }
}
