/*
 * Lets the user edit an address with its entrance, floor and apartment, then hands the edited
 * address back to the calling screen. Each input's text goes through onTextChange into the view
 * model's live data. Observers do the reverse: they fill the fields from the view model's address
 * model. They also enable the detail fields and the select button only while the address text is
 * non-empty. Pressing select either asks the view model to save, which finishes later through
 * onLoadingStateChanged, or finishes at once; both paths end in finishWithResult.
 */
package io.devlight.feature.searchaddress.detail

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.hideKeyboard
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.setEditorActionListenerTo
import io.devlight.core.platform.extension.setFocusChangeListenerTo
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.SearchAddressDetailLaunchRequest
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.feature.searchaddress.R
import io.devlight.feature.searchaddress.databinding.ActivityAddressDetailBinding
import io.devlight.model.address.AddressModel
import io.devlight.navigation.SearchAddressNavigable

import org.kodein.di.direct
import org.kodein.di.instance

class SearchAddressDetailActivity : BaseActivity<SearchAddressDetailLaunchRequest, ActivityAddressDetailBinding, SearchAddressDetailViewModel>(),
    InputLayout.OnTextChangeListener, TextView.OnEditorActionListener, View.OnClickListener {

    override val viewBinding: ActivityAddressDetailBinding by lazy { ActivityAddressDetailBinding.inflate(layoutInflater) }
    /**
     * Built lazily on first access with the factory resolved from Kodein, so ViewModelProvider
     * returns the same instance across configuration changes.
     */
    override val viewModel: SearchAddressDetailViewModel by lazy {
        val factory = direct.instance<ViewModelProvider.Factory>()
        ViewModelProvider(this, factory)[SearchAddressDetailViewModel::class.java]
    }

    private val searchAddressNavigable by instance<SearchAddressNavigable>()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // Only this button is registered; onClick filters on its id.
        setClickListenerTo(viewBinding.btnSelectAddress)

        InputLayout.setTextChangeListenersTo(
            this,
            viewBinding.ilAddress,
            viewBinding.ilAddressBuilding,
            viewBinding.ilAddressFloor,
            viewBinding.ilAddressApartment
        )

        // Only the first and last fields get editor actions, which onEditorAction handles as NEXT
        // and DONE.
        setEditorActionListenerTo(viewBinding.ilAddress.inputEditText, viewBinding.ilAddressApartment.inputEditText)

        // Collapse the app bar as soon as any input gains focus
        setFocusChangeListenerTo(arrayOf<View>(
            viewBinding.ilAddress,
            viewBinding.ilAddressApartment,
            viewBinding.ilAddressBuilding,
            viewBinding.ilAddressFloor
        )) { _, focus ->
            if (focus)
                viewBinding.collapsingAppBar.setExpanded(false)
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        // Each emission overwrites all four fields at once, including anything the user has typed
        // into them.
        viewModel.innerAddressModel.observe(this) {
            viewBinding.ilAddress.text = it.address.getNonNullString()
            viewBinding.ilAddressBuilding.text = it.entrance.getNonNullString()
            viewBinding.ilAddressFloor.text = it.floor.getNonNullString()
            viewBinding.ilAddressApartment.text = it.apartment.getNonNullString()
        }

        // The details and the select button are available only once an address is entered
        viewModel.selectedAddressLiveData.observe(this) {
            val isEmpty = it.isNullOrEmpty()

            // Inside this block `this` is the Boolean, so a null or "" address gives false, which
            // disables the button and makes the three detail fields non-editable.
            with (!isEmpty) {
                viewBinding.btnSelectAddress.setEnabled(this)
                viewBinding.ilAddressBuilding.setEditable(this)
                viewBinding.ilAddressFloor.setEditable(this)
                viewBinding.ilAddressApartment.setEditable(this)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_select_address) {
            // When saving, the screen stays open until the view model reports a complete loading
            // state.
            if (viewModel.shouldSaveAddress)
                viewModel.saveAddress()
            else
                finishWithResult()
        }
    }

    /**
     * Routes the changed layout by id to its live data; only `text` is stored and `fullText` is
     * ignored.
     */
    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.il_address -> {
                viewModel.selectedAddressLiveData.value = text
                return
            }
            R.id.il_address_building -> {
                viewModel.selectedEntranceLiveData.value = text
                return
            }
            R.id.il_address_floor -> {
                viewModel.selectedFloorLiveData.value = text
                return
            }
            R.id.il_address_apartment -> {
                viewModel.selectedApartmentLiveData.value = text
                return
            }
        }
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                // DONE acts like pressing select, but only while the button is enabled; the method
                // still returns false.
                if (!viewBinding.btnSelectAddress.isEnabled) return false
                onClick(viewBinding.btnSelectAddress)
            }

            EditorInfo.IME_ACTION_NEXT -> {
                // If the building field is enabled, the method returns false so the default NEXT
                // handling proceeds; otherwise there is nowhere useful to go, so the keyboard is
                // hidden.
                if (viewBinding.ilAddressBuilding.inputEditText.isEnabled) return false
                hideKeyboard()
            }
        }

        return false
    }

    override fun onLoadingStateChanged(state: LoadingState<SearchAddressDetailLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Shows the button's loading state only while a save is active.
        viewBinding.btnSelectAddress.setLoading(state is ActiveLoadingState)

        // A finished save closes the screen with the edited result.
        if (state is CompleteLoadingState)
            finishWithResult()
    }

    private fun finishWithResult() {
        // A result is set only for a non-empty address. For example, an address of "" skips
        // setResult but still goes back. If innerAddressModel has no value, updatedAddress is null
        // and that null is what gets passed to prepareAddressDetailResult.
        viewModel.selectedAddressLiveData.value?.takeIf { it.isNotEmpty() }?.let {
            val updatedAddress = viewModel.innerAddressModel.value?.copy(
                address = it,
                entrance = viewModel.selectedEntranceLiveData.value,
                floor = viewModel.selectedFloorLiveData.value,
                apartment = viewModel.selectedApartmentLiveData.value
            )

            val resultIntent = searchAddressNavigable.prepareAddressDetailResult(addressModel = updatedAddress)
            setResult(RESULT_OK, resultIntent)
        }

        // Runs in every case, so the screen closes whether or not a result was set.
        onBackPressed()
    }
}
