/*
 * Reports the category to onMedicamentCategoryClicked first, then removes the top entry of
 * subCategoryStack if it has one. It returns that same stack, and an empty stack is left
 * untouched.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.data.repository.model.telemed.Category

import java.util.Stack

internal fun MedicamentCategoryListViewModel.popSubCategory(
    onMedicamentCategoryClicked: (medicamentCategory: Category) -> Unit,
    category: Category
): Stack<MedicamentCategoryListViewModel.MedicamentCategoryStackModel> {
    onMedicamentCategoryClicked(category)
    if (subCategoryStack.isNotEmpty()) subCategoryStack.pop()
    return subCategoryStack
}
