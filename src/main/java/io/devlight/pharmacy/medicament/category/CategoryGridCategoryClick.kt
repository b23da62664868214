/*
 * Handles a tap on a category by asking the fragment's navigator to open the medicament list for
 * that category, converting the Category id to Long.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.data.repository.model.telemed.Category
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCategoryModel

class CategoryGridCategoryClick(private val fragment: MedicamentCategoryListFragment) :
        (Category) -> Unit {

    override fun invoke(it: Category) {
        // A city LiveData that holds no value yet falls back to a default-constructed CityModel,
        // so navigation never gets null.
        fragment.mainTabFragmentStackNavigable.openMedicaments(
                fragment.requireContext(),
                fragment.viewModel.cityLiveData.value ?: CityModel(),
                MedicamentCategoryModel(
                        id = it.id.toLong(),
                        name = it.name
                )
        )
    }
}
