/*
 * Shows the medicaments of a pharmacy order as a list with cart controls, driven by the shared
 * PharmacyOrderDetailViewModel. Two live data streams feed the adapter: the full medicament list
 * and the cart's drugs, so each row can reflect its cart state. Row clicks lead to navigation, to
 * add or update calls on the view model, or to a confirmation bottom sheet for removal. Removal
 * spans three callbacks: the right button starts the request and keeps the sheet open and loading,
 * the left button or a dismiss cancels the job, and the remove request leaving its active loading
 * state stops the loading and closes the sheet.
 */
package io.devlight.order.pharmacy.detail.medicaments

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.devlight.core.platform.adapter.OnMedicamentItemClickListener
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.base.DialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.DialogType
import io.devlight.core.platform.dialog.bottomsheet.base.LeftDialogButton
import io.devlight.core.platform.dialog.bottomsheet.base.RegularDialogType
import io.devlight.core.platform.dialog.bottomsheet.base.RightDialogButton
import io.devlight.core.platform.extension.ViewBindingDelegate
import io.devlight.core.platform.extension.stopDialogLoading
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.PharmacyOrderDetailLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailMedicamentListPageCartRemoveMedicamentLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderDetailRefreshLaunchRequest
import io.devlight.core.platform.widget.custom.EmptyView
import io.devlight.model.medicament.MedicamentModel
import io.devlight.navigation.MedicamentNavigable
import io.devlight.order.pharmacy.detail.PharmacyOrderDetailViewModel
import io.devlight.order.pharmacy.detail.R
import io.devlight.order.pharmacy.detail.databinding.FragmentPharmacyOrderDetailMedicamentListBinding
import io.devlight.pharmacy.medicament.adapter.MedicamentListAdapter
import io.devlight.pharmacy.medicament.adapter.delegate.MedicamentListConfiguration
import org.kodein.di.instance

class PharmacyOrderDetailMedicamentListFragment
    : SingleRequestBaseFragment<PharmacyOrderDetailLaunchRequest, FragmentPharmacyOrderDetailMedicamentListBinding, PharmacyOrderDetailViewModel>(),
    OnMedicamentItemClickListener {

    // The binding comes from a delegate that is given the binding class and its inflate function.
    override val viewBinding: FragmentPharmacyOrderDetailMedicamentListBinding
            by ViewBindingDelegate(
                this,
                FragmentPharmacyOrderDetailMedicamentListBinding::class,
                FragmentPharmacyOrderDetailMedicamentListBinding::inflate
            )

    override val viewModel: PharmacyOrderDetailViewModel by viewModel()

    private val medicamentNavigable: MedicamentNavigable by instance()

    // Assigned in configureList; any read before that throws UninitializedPropertyAccessException.
    private lateinit var medicamentListAdapter: MedicamentListAdapter

    private lateinit var emptyView: EmptyView

    // One tag is used to show the dialog, to recognise it in every bottom sheet callback, and to
    // find it again in stopDialogLoading.
    private val removeMedicamentDialog = "removeMedicamentDialog"

    override fun configureView(savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.configureView(savedInstanceState)
            configureSrl()
            configureList()
        }
    }

    override fun configureObserver() {
        super.configureObserver()
        with(viewModel) {
            medicamentListLiveData.observe(viewLifecycleOwner) { list ->
                medicamentListAdapter.setNewData(list)
            }
            // A null cart becomes an empty list, so every row is shown as having no cart entry.
            medicamentCartLiveData.observe(viewLifecycleOwner) { model ->
                medicamentListAdapter.setCartMedicamentList(model?.drugs ?: emptyList())
            }
        }
    }

    private fun configureSrl() {
        viewBinding.srlPharmacyOrderDetailMedicamentList.setOnRefreshListener {
            // The spinner is not stopped here; onLoadingStateChanged calls finishRefresh once the
            // refresh request is no longer active.
            viewModel.refreshPharmacyOrder()
        }
    }

    private fun configureList() {
        // The adapter shows this view in place of rows when the list is empty.
        emptyView = EmptyView(requireContext())
        medicamentListAdapter = MedicamentListAdapter(
            requireActivity(),
            MedicamentListConfiguration.ORDER_WITH_CART
        )
        // Registering the fragment routes every row click to the overrides below.
        medicamentListAdapter.onMedicamentItemClickListener = this
        medicamentListAdapter.setEmptyView(emptyView)
        viewBinding.rvPharmacyOrderDetailMedicamentList.adapter = medicamentListAdapter
    }

    override fun onMedicamentItemClick(medicamentModel: MedicamentModel?) {
        // Null items are ignored, here and in each click handler below.
        medicamentModel ?: return
        medicamentNavigable.openMedicamentDetail(
            context = requireActivity(),
            medicament = medicamentModel.id.toInt(),
            city = viewModel.cityModel,
            requestCode = 11000,
        )
    }

    override fun onMedicamentDeleteItemClick(medicamentModel: MedicamentModel?) {
        medicamentModel ?: return
        val removeMedicamentDialogFragment =
            RegularBottomSheetDialogFragment.newInstance(medicamentModel) {
                setTitleTextResId(R.string.medicament_remove_medicament)
                setLeftButtonTextResId(R.string.app_cancel)
                setRightButtonTextResId(R.string.app_delete)
                setCloseButtonVisible(true)
            }
        removeMedicamentDialogFragment.show(childFragmentManager, removeMedicamentDialog)
    }

    override fun onMedicamentAddToCartItemClick(medicamentModel: MedicamentModel?) {
        medicamentModel ?: return
        // The row's button shows loading by medicament id when the request starts; success and
        // error both pass null, so the button returns to normal either way.
        viewModel.addMedicamentFromCart(
            medicamentId = medicamentModel.id,
            cityId = viewModel.cityModel.id,
            onStart = {
                medicamentListAdapter.setLoadingButton(
                    viewBinding.rvPharmacyOrderDetailMedicamentList,
                    medicamentModel.id
                )
            },
            onSuccess = {
                medicamentListAdapter.setLoadingButton(
                    viewBinding.rvPharmacyOrderDetailMedicamentList,
                    null
                )
            },
            onError = {
                medicamentListAdapter.setLoadingButton(
                    viewBinding.rvPharmacyOrderDetailMedicamentList,
                    null
                )
            })
    }

    override fun onMedicamentUpdateToCartItemClick(medicamentModel: MedicamentModel?, value: Int) {
        medicamentModel ?: return
        // The new count is forwarded as given, together with the current city id.
        viewModel.updateMedicamentCountToCart(medicamentModel, value, viewModel.cityModel.id)
    }

    override fun onBottomSheetDialogFragmentClick(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentClick(dialog, dialogType, buttonType, data)
        // Type and tag are both checked, so other dialogs get only the base handling.
        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            if (buttonType == RightDialogButton) {
                viewModel.removeMedicamentFromCart(
                    (data as MedicamentModel).id,
                    viewModel.cityModel.id
                )
            } else if (buttonType == LeftDialogButton) {
                // Cancel aborts any removal still in flight for this sheet.
                viewModel.cancelRemoveMedicamentFromCartRequestJob()
            }
        }
    }

    override fun shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        buttonType: DialogButton,
        data: Any?
    ): Boolean? {
        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            if (buttonType == RightDialogButton) {
                // True keeps the sheet open with the right button loading; it is closed later by
                // onLoadingStateChanged when the remove request finishes.
                return true
            }
        }
        // All other dialogs and buttons use the base decision.
        return super.shouldBottomSheetDialogFragmentTypedButtonStartLoadingAndSkipDismiss(
            dialog,
            dialogType,
            buttonType,
            data
        )
    }

    override fun onBottomSheetDialogFragmentDismiss(
        dialog: BottomSheetDialogFragment,
        dialogType: DialogType<out DialogButton>,
        data: Any?
    ) {
        super.onBottomSheetDialogFragmentDismiss(dialog, dialogType, data)
        if (dialogType == RegularDialogType && dialog.tag == removeMedicamentDialog) {
            // Closing the sheet by any route cancels a pending removal, so a request does not go
            // on once the sheet is gone.
            viewModel.cancelRemoveMedicamentFromCartRequestJob()
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<PharmacyOrderDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // Only the refresh and remove requests are handled here; other requests get only the base
        // handling.
        if (state.request == PharmacyOrderDetailRefreshLaunchRequest) {
            // Any state that is not active, finished or failed, stops the pull-to-refresh
            // animation.
            if (state !is ActiveLoadingState) {
                viewBinding.srlPharmacyOrderDetailMedicamentList.finishRefresh()
            }
        } else if (state.request == PharmacyOrderDetailMedicamentListPageCartRemoveMedicamentLaunchRequest) {
            if (state !is ActiveLoadingState) {
                // This local shadows the tag field; stopDialogLoading gives back the dialog found
                // by that tag, or null, and the safe call skips the dismiss when there is none.
                val removeMedicamentDialog =
                    childFragmentManager.stopDialogLoading(removeMedicamentDialog)
                removeMedicamentDialog?.dismiss()
            }
        }
    }

    // The base onError is not called, so request errors produce no handling from this fragment.
    override fun onError(info: RequestError<PharmacyOrderDetailLaunchRequest>) {
    }

}
