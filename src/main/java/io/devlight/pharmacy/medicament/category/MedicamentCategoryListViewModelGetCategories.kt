/*
 * Fetches medicine categories for the default locale's language from the telemed repository and
 * stores them in initCategoryList. It then builds the shown list through processCategories and
 * finally calls onSuccess.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.core.common.language.Language
import io.devlight.data.repository.model.telemed.Category
import io.devlight.data.repository.model.telemed.MobMedicineCategoriesRepoModel

internal suspend fun MedicamentCategoryListViewModel.getCategories(
    medicamentCategoryStackModel: MedicamentCategoryListViewModel.MedicamentCategoryStackModel,
    calledToRollBack: Boolean,
    onMedicamentCategoryClicked: (medicamentCategory: Category) -> Unit,
    onSuccess: () -> Unit
) {
    val model: MobMedicineCategoriesRepoModel? = telemedRepository
        .getMobMedicineCategories(Language.obtainFromDefaultLocale().intValue)

    // A null model becomes an empty list, so processCategories still runs.
    initCategoryList = model?.categories ?: listOf()

    processCategories(medicamentCategoryStackModel, calledToRollBack, onMedicamentCategoryClicked)

    // This is reached only if the fetch does not throw; exceptions propagate to the caller.
    onSuccess()
}
