/*
 * Shows the medicaments of one pharmacy order and lets the user open a medicament's details, add
 * it to the cart, change its count or remove it, reorder the whole list, or open the cart. The
 * view model supplies the order, the city and a flag. That flag decides both which adapter
 * configuration is used and whether the cart button and reorder bar are visible. Cart changes come
 * in through an observed LiveData and are pushed into the adapter. Removal goes through a tagged
 * bottom sheet whose Delete button keeps the sheet open in a loading state until the remove
 * request stops being active. Results from the screens this activity opens are turned into
 * navigation results that are passed back to the caller before finishing.
 */
package io.devlight.order.pharmacy.medicament

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.core.platform.adapter.OnMedicamentItemClickListener
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.stopDialogLoading
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.model.medicament.MedicamentModel
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.MedicamentNavigable.MedicamentNavigationType
import io.devlight.order.pharmacy.medicament.databinding.ActivityMedicamentOrderListBinding
import io.devlight.pharmacy.medicament.adapter.MedicamentListAdapter
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListConfiguration
import org.kodein.di.direct
import org.kodein.di.instance
import kotlin.reflect.full.functions

class MedicamentOrderListActivity : BaseActivity<PharmacyLaunchRequest, ActivityMedicamentOrderListBinding, MedicamentOrderListViewModel>(),
    View.OnClickListener, OnMedicamentItemClickListener, LoadingButton.OnLoadingButtonClickListener {

    // Binding is created by looking up the single-argument "inflate" function reflectively
    override val viewBinding by lazy {
        // first throws NoSuchElementException if the binding class has no one-parameter function
        // named inflate.
        ActivityMedicamentOrderListBinding::class.functions
            .first { it.name == "inflate" && it.parameters.size == 1 }
            .call(layoutInflater) as ActivityMedicamentOrderListBinding
    }
    /**
     * Created lazily on first access, using the factory resolved from the Kodein container, and
     * scoped to this activity.
     */
    override val viewModel by lazy { ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(MedicamentOrderListViewModel::class.java) }

    private val medicamentNavigable by instance<MedicamentNavigable>()

    /**
     * Both are assigned only in configureList, so touching them before configureView has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var emptyView: EmptyView
    private lateinit var medicamentListAdapter: MedicamentListAdapter

    /**
     * The same tag shows the remove sheet, identifies it in every bottom-sheet callback, and
     * locates it for stopDialogLoading.
     */
    private val removeMedicamentDialog = "removeMedicamentDialog"

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        setClickListenerTo(viewBinding.btnMedicamentOrderListCart)
        setOnLoadingButtonClickListenerTo(this, viewBinding.lbMedicamentOrderListReorder)

        // Must run before setNewData below, because it is what creates the adapter.
        configureList()

        // This is the same flag that configureList uses to pick the adapter configuration, so the
        // visible cart controls always match the list rows.
        if (viewModel.canMedicamentsAddToCart) {
            viewBinding.btnMedicamentOrderListCart.visibility = View.VISIBLE
            viewBinding.vgMedicamentOrderListReorder.visibility = View.VISIBLE
        } else {
            viewBinding.btnMedicamentOrderListCart.visibility = View.GONE
            viewBinding.vgMedicamentOrderListReorder.visibility = View.GONE
        }

        medicamentListAdapter.setNewData(viewModel.pharmacyOrderModel.medicamentList)
    }

    private fun configureList() {
        emptyView = EmptyView(this)

        medicamentListAdapter = MedicamentListAdapter(this, if (viewModel.canMedicamentsAddToCart) {
            MedicamentListConfiguration.ORDER_WITH_CART
        } else {
            MedicamentListConfiguration.ORDER_WITHOUT_CART
        })
        medicamentListAdapter.onMedicamentItemClickListener = this
        medicamentListAdapter.setEmptyView(emptyView)

        viewBinding.rvMedicamentOrderList.adapter = medicamentListAdapter
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.medicamentCartLiveData.observe(this, Observer {
            // For example, a null cart or an empty drugs list gives false, which unchecks the cart
            // button and clears the adapter's cart list.
            val hasDrugs = !it?.drugs.isNullOrEmpty()

            viewBinding.btnMedicamentOrderListCart.isChecked = hasDrugs
            medicamentListAdapter.setCartMedicamentList(it?.drugs ?: emptyList())
        })
    }

    override fun onLoadingStateChanged(state: LoadingState<PharmacyLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Only the remove request is handled. Once its state is anything other than active, the
        // loading spinner on the tagged sheet is stopped and the sheet is dismissed; the safe call
        // skips the dismiss if no such sheet is found.
        if (state.request == MedicamentCartRemoveMedicamentLaunchRequest) {
            if (state !is ActiveLoadingState) {
                supportFragmentManager.stopDialogLoading(removeMedicamentDialog)?.dismiss()
            }
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        if (v.id == R.id.lb_medicament_order_list_reorder) {
            // The reorder button shows loading while the request runs and stops on failure or
            // success. On success the cart opens with the same request code as the cart button, so
            // its result is handled by onActivityResult.
            viewModel.repeatMedicamentList(
                cityId = viewModel.cityModel.id,
                medicamentList = viewModel.pharmacyOrderModel.medicamentList,
                onStart = {
                    viewBinding.lbMedicamentOrderListReorder.setLoading(true)
                }, onFailure = {
                    viewBinding.lbMedicamentOrderListReorder.setLoading(false)
                }, onSuccess = {
                    viewBinding.lbMedicamentOrderListReorder.setLoading(false)

                    medicamentNavigable.openMedicamentCart(
                        context = this,
                        city = viewModel.cityModel,
                        requestCode = 11006
                    )
                })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_medicament_order_list_cart -> {
                medicamentNavigable.openMedicamentCart(
                    context = this,
                    city = viewModel.cityModel,
                    requestCode = 11006
                )
            }
        }
    }

    override fun onMedicamentItemClick(medicamentModel: MedicamentModel?) {
        // A null model is ignored here and in every other item callback.
        medicamentModel ?: return
        medicamentNavigable.openMedicamentDetail(
            context = this,
            medicament = medicamentModel.id.toInt(),
            city = viewModel.cityModel,
            requestCode = 11000
        )
    }

    override fun onMedicamentDeleteItemClick(medicamentModel: MedicamentModel?) {
        medicamentModel ?: return
        // The model becomes the sheet's data and comes back as data in
        // onBottomSheetDialogFragmentClick.
        val dialog = RegularBottomSheetDialogFragment.newInstance(medicamentModel) {
            titleTextResId = R.string.medicament_remove_medicament
            leftButtonTextResId = R.string.app_cancel
            rightButtonTextResId = R.string.app_delete
            closeButtonVisible = true
        }
        dialog.show(supportFragmentManager, removeMedicamentDialog)
    }

    override fun onMedicamentAddToCartItemClick(medicamentModel: MedicamentModel?) {
        medicamentModel ?: return
        viewModel.addMedicamentFromCart(
            medicamentModel.id,
            viewModel.cityModel.id,
            onStart = {
                medicamentListAdapter.setLoadingButton(viewBinding.rvMedicamentOrderList, medicamentModel.id)
            }, onSuccess = {
                medicamentListAdapter.setLoadingButton(viewBinding.rvMedicamentOrderList, null)
            }, onError = {
                medicamentListAdapter.setLoadingButton(viewBinding.rvMedicamentOrderList, null)
            })
    }

    override fun onMedicamentUpdateToCartItemClick(medicamentModel: MedicamentModel?, value: Int) {
        medicamentModel ?: return
        // No loading state is shown here; the updated cart reaches the list through
        // medicamentCartLiveData.
        viewModel.updateMedicamentCountToCart(medicamentModel, value,viewModel.cityModel.id)
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)

        // Both the dialog type and the tag are checked, so other regular sheets opened by this
        // activity never trigger a removal.
        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            when (buttonType) {
                RightDialogButton -> {
                    // This cast works only because the model was passed to newInstance when the
                    // sheet was created.
                    val medicamentModel = data as MedicamentModel
                    viewModel.removeMedicamentFromCart(medicamentModel.id, viewModel.cityModel.id)
                }

                LeftDialogButton -> {
                    // Cancel stops any remove job that is still pending.
                    viewModel.cancelRemoveMedicamentFromCartRequestJob()
                }
                else -> Unit
            }
        }
    }

    override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean? {
        // Returning true makes Delete start loading and keeps the sheet open;
        // onLoadingStateChanged dismisses it later. Every other case falls back to the base class.
        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog && buttonType == RightDialogButton) {
            return true
        }

        return super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(dialog, dialogType, buttonType, data)
    }

    override fun onBottomSheetDialogFragmentDismiss(dialog: BottomSheetDialogFragment, dialogType: DialogType<DialogButton>, data: Any?) {
        super.onBottomSheetDialogFragmentDismiss(dialog, dialogType, data)

        // Any dismissal of the remove sheet, whether by Cancel, the close button or a
        // loading-state dismiss, cancels the remove job.
        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            viewModel.cancelRemoveMedicamentFromCartRequestJob()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // requestCode is ignored; only resultCode and data decide what happens. A recognised
        // navigation type is checked first, then a search category. If neither parses, the
        // activity stays open.
        medicamentNavigable.parseMedicamentNavigationType(resultCode, data)?.let {
            when (it) {
                MedicamentNavigationType.DoctorCatalog -> {
                    medicamentNavigable.parseMedicamentNavigationDoctorCatalog(data)?.let {
                        val intent = medicamentNavigable.prepareMedicamentNavigationDoctorCatalog(it)

                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

                MedicamentNavigationType.MedicamentCatalog -> {
                    medicamentNavigable.parseMedicamentNavigationMedicamentCatalog(data)?.let {
                        val cityModel = it.first
                        val medicamentCategoryModel = it.second

                        // The activity finishes only when a city is present. The category is
                        // forwarded as it is, even if null.
                        if (cityModel != null) {
                            val intent = medicamentNavigable.prepareMedicamentNavigationMedicamentCatalog(cityModel, medicamentCategoryModel)

                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }

            }

            // Returns whenever a navigation type was parsed, even if its payload did not parse, so
            // the search-category check is skipped.
            return
        }

        // Any search category returned by an opened screen is forwarded to this activity's caller
        // as a RESULT_OK intent.
        medicamentNavigable.parseMedicamentSearchCategory(resultCode, data)?.let {
            val intent = medicamentNavigable.prepareMedicamentSearchCategory(it)

            setResult(Activity.RESULT_OK, intent)
            finish()

            return
        }

    }

}
