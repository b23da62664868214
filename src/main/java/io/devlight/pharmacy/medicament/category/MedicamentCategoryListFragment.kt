/*
 * Shows a category browser and keeps it in step with the view model's LiveData. configureView
 * wires the clicks, the RecyclerView adapter and pull-to-refresh. configureObserver pushes the
 * city, category list, stack model and cart into the adapter, back button, title and badge. A
 * category tap becomes a getCategories call with callback objects, and back calls
 * backToPreviousCategories. The refresh spinner is stopped only from onLoadingStateChanged.
 */
package io.devlight.pharmacy.medicament.category

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import io.devlight.core.platform.base.fragment.SingleRequestBaseFragment
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.MedicamentCategoryListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.data.repository.model.telemed.Category
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCategoryListType
import io.devlight.navigation.MainTabFragmentStackNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.SearchCityNavigable
import io.devlight.pharmacy.medicament.category.adapter.MedicamentCategoryListAdapter
import io.devlight.pharmacy.medicament.category.databinding.FragmentCategoryListBinding
import kotlin.jvm.internal.Ref
import org.kodein.di.instance

/**
 * The pharmacy's category browser: a category with subcategories opens them in place (back goes up
 * a level), a category without opens its medicament list. The toolbar offers the city, the search
 * and the cart with its count.
 */
class MedicamentCategoryListFragment :
    SingleRequestBaseFragment<PharmacyLaunchRequest, FragmentCategoryListBinding, MedicamentCategoryListViewModel>(),
    View.OnClickListener,
    MedicamentCategoryListAdapter.OnMedicalCategoryClickListener {

    public override val viewBinding: FragmentCategoryListBinding by viewBindingInflate(
        ViewGroupIdentity,
        CategoryListBindingInflater(ViewGroupIdentity)
    )

    /**
     * Created on first access. The cast throws if the provider returns any other type.
     */
    public override val viewModel: MedicamentCategoryListViewModel by lazy {
        MedicamentCategoryListViewModelProvider(this, this)() as MedicamentCategoryListViewModel
    }

    /**
     * These are resolved through Kodein's instance() delegate when first read.
     */
    internal val mainTabFragmentStackNavigable: MainTabFragmentStackNavigable by instance()
    private val medicamentNavigable: MedicamentNavigable by instance()
    private val searchCityNavigable: SearchCityNavigable by instance()

    /**
     * The adapter gets this fragment as its category click listener, so taps come back to
     * onMedicalCategoryClick.
     */
    internal val medicamentCategoryListAdapter by lazy { MedicamentCategoryListAdapter(this) }

    /**
     * Falls back to an empty CityModel while cityLiveData has no value, so the cart and search
     * calls always get a non-null city.
     */
    private val city: CityModel get() = viewModel.cityLiveData.value ?: CityModel()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        setClickListenerTo(
            viewBinding.btnBack,
            viewBinding.btnCategoryListCity,
            viewBinding.btnCategoryListCart,
            viewBinding.vgCategoryListSearchContainer,
            viewBinding.txtCategoryListSearch
        )
        // Sets the starting list type before any data arrives. The
        // currentCategoryStackModelLiveData observer overwrites it on each level change.
        medicamentCategoryListAdapter.categoryListType = viewModel.primaryCategoryListType
        viewBinding.rvCategoryList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvCategoryList.adapter = medicamentCategoryListAdapter
        // Refresh is only requested here. The spinner is finished in onLoadingStateChanged.
        viewBinding.srlCategoryList.setOnRefreshListener { viewModel.refreshCategories() }
    }

    override fun configureObserver() {
        super.configureObserver()
        // A new BooleanRef starting at true is made on each call, so the listener's flag starts
        // over whenever observers are registered again.
        viewModel.cityLiveData.observe(viewLifecycleOwner, ConfigureObserverCityChangeListener(Ref.BooleanRef().apply { element = true }, this))
        viewModel.currentCategoryListLiveData.observe(viewLifecycleOwner) { medicamentCategoryListAdapter.setNewData(it) }
        viewModel.currentCategoryStackModelLiveData.observe(viewLifecycleOwner) {
            medicamentCategoryListAdapter.categoryListType = it.categoryListType
            // The back button and title show only below the top level. At the top,
            // medicamentCategoryModel is null and the title is cleared.
            viewBinding.btnBack.isVisible = it.medicamentCategoryModel != null
            viewBinding.txtCategoryTitle.text = it.medicamentCategoryModel?.name
        }
        viewModel.medicamentCartLiveData.observe(viewLifecycleOwner) {
            // The badge is hidden when the total is zero or less, but its text is still updated.
            viewBinding.tvCategoryListCartItemCount.isVisible = it.totalQuantity > 0
            viewBinding.tvCategoryListCartItemCount.text = it.totalQuantity.toString()
        }
    }

    override fun onMedicalCategoryClick(medicamentCategoryModel: Category) {
        // Pushes a stack entry of type OTHER for the tapped category. The four callbacks each hold
        // this fragment, and the view model chooses which one runs.
        viewModel.getCategories(
            categoryStackModel = MedicamentCategoryListViewModel.MedicamentCategoryStackModel(
                MedicamentCategoryListType.OTHER,
                medicamentCategoryModel
            ),
            onStart = CategoryGridSpinnerSelection(this, medicamentCategoryModel),
            onFailure = CategoryGridLoadError(this),
            onSuccess = CategoryGridSpinnerReset(this),
            onMedicament = CategoryGridCategoryClick(this)
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Takes the same path as system back; the returned boolean is ignored.
            R.id.btn_back -> onFragmentBackPressed()
            R.id.btn_category_list_city -> searchCityNavigable.openSearchCity(requireActivity(), true, region = null, cityType = null)
            // The request code tells the caller apart when the cart returns.
            R.id.btn_category_list_cart -> medicamentNavigable.openMedicamentCart(
                requireActivity(), city, MedicamentNavigable.REQUEST_CODE_MEDICAMENT_CART_FROM_CATEGORIES
            )
            // The container and the text view both open search with the same arguments.
            R.id.vg_category_list_search_container, R.id.txt_category_list_search -> medicamentNavigable.openMedicamentSearch(
                requireActivity(), false, city, MedicamentNavigable.REQUEST_CODE_MEDICAMENT_SEARCH_FROM_CATEGORIES
            )
        }
    }

    /** Goes up one category level; at the top level the host pops this screen. */
    override fun onFragmentBackPressed(): Boolean = viewModel.backToPreviousCategories()

    override fun onLoadingStateChanged(state: LoadingState<PharmacyLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // The spinner stops only for the refresh request, once its state is anything but active.
        // States of other requests leave it running.
        if (state.request == MedicamentCategoryListRefreshLaunchRequest && state !is ActiveLoadingState) {
            viewBinding.srlCategoryList.finishRefresh()
        }
    }
}
