/*
 * Reacts to each city emission by reloading categories and the last ordered cart, then showing the
 * city name on the button, or the app_city string when the city is null.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.model.dictionary.city.CityModel
import kotlin.jvm.internal.Ref

class ConfigureObserverCityChangeListener(
        private val isChangedCityFirstTime: Ref.BooleanRef,
        private val fragment: MedicamentCategoryListFragment
) : (CityModel?) -> Unit {

    override fun invoke(city: CityModel?) {
        // The shared flag is cleared after every call, so if it starts true only the first
        // emission skips the reload; a null city requests the cart with id 1.
        if (!isChangedCityFirstTime.element) {
            fragment.viewModel.refreshCategories()
            fragment.viewModel.getMedicamentLastOrderedCart(city?.id ?: 1L)
        }

        isChangedCityFirstTime.element = false

        fragment.viewBinding.btnCategoryListCity.text = city?.name
                ?: fragment.getString(R.string.app_city)
    }
}
