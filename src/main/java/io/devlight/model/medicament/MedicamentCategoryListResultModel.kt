package io.devlight.model.medicament

// TODO: Move to Parcelable

class MedicamentCategoryListResultModel(val total: Int = 0, val category: MedicamentCategoryModel)
