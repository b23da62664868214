/*
 * Resolves a chosen category: one with children yields the children of the last stacked
 * sub-category, which are published to the view model and returned; a leaf is passed to
 * popSubCategory, and its result is returned.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.data.repository.model.telemed.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun processCategoriesSuspendLambda(
    category: Category,
    viewModel: MedicamentCategoryListViewModel,
    onMedicament: (Category) -> Unit
): List<Any> {
    return when {
        category.hasChildren -> {
            // Matching uses the id of the stack's last item, not the category argument; e.g. id 7
            // keeps the entries whose parentId is 7.
            val list = viewModel.initCategoryList.mapNotNull {
                if (it.parentId == viewModel.lastSubCategoryItemInStack.medicamentCategoryModel?.id) it
                else null
            }.toList()
            with(viewModel) {
                currentCategoryStackModelLiveData.postValue(lastSubCategoryItemInStack)
                currentCategoryListLiveData.postValue(list)
            }
            list
        }
        else -> {
            // Leaf categories are reported and popped on the main dispatcher.
            withContext(Dispatchers.Main) {
                viewModel.popSubCategory(onMedicament, category)
            }
        }
    }
}
