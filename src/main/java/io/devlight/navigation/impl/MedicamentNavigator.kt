/*
 * Builds intents for the medicament screens and packs and unpacks the result intents exchanged
 * between them. The open methods start from getInternalIntent with an action name, attach a city
 * and other extras, and hand the intent to handleActivityNotFoundException, with the caller's
 * request code where one is given. The prepare methods build bare Intent objects carrying a city,
 * category, search flag or navigation type, and the parse methods read those same keys back, so
 * the keys on both sides must stay equal. The city always travels under EXTRA_KEY_MEDICAMENT_CITY.
 */
package io.devlight.navigation.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.base.handleActivityNotFoundException

class MedicamentNavigator(override val packageName: String) : MedicamentNavigable {

    override fun openMedicamentOrderDetail(
        context: Context,
        city: CityModel,
        pharmacyOrder: PharmacyOrderModel
    ) {
        val intent = this.getInternalIntent("PHARMACY_ORDER_DETAIL")
        intent.putExtra("EXTRA_KEY_MEDICAMENT_ORDER", pharmacyOrder)
        intent.putExtra("EXTRA_KEY_MEDICAMENT_CITY", city)
        // No request code is passed here, unlike the other open methods in this class.
        context.handleActivityNotFoundException(intent)
    }

    override fun openMedicamentOrderList(
        context: Context,
        city: CityModel?,
        pharmacyOrderModel: PharmacyOrderModel?,
        canMedicamentsAddToCart: Boolean,
        requestCode: Int?
    ) {
        val intent = this.getInternalIntent("MEDICAMENT_ORDER_LIST")
        // Both city and order may be null, and null values are still stored under their keys.
        intent.putExtra("EXTRA_KEY_MEDICAMENT_CITY", city)
        intent.putExtra("EXTRA_KEY_PHARMACY_ORDER_MEDICAMENT", pharmacyOrderModel)
        intent.putExtra("EXTRA_KEY_PHARMACY_CAN_MEDICAMENTS_ADD_TO_CART", canMedicamentsAddToCart)
        context.handleActivityNotFoundException(intent,requestCode)
    }

    override fun openMedicamentSearch(
        context: Context,
        searchOnlyCategories: Boolean,
        city: CityModel,
        requestCode: Int?
    ) {
        val intent = this.getInternalIntent("MEDICAMENT_SEARCH")
        intent.putExtra("EXTRA_KEY_MEDICAMENT_CITY", city)
        intent.putExtra("EXTRA_KEY_MEDICAMENT_SEARCH_ONLY_CATEGORIES", searchOnlyCategories)
        context.handleActivityNotFoundException(intent, requestCode)
    }

    override fun openMedicamentCart(context: Context, city: CityModel, requestCode: Int?) {
        val intent = this.getInternalIntent("MEDICAMENT_CART")
        intent.putExtra("EXTRA_KEY_MEDICAMENT_CITY", city)
        context.handleActivityNotFoundException(intent, requestCode)
    }

    override fun openMedicamentDetail(context: Context,medicament: Int,city: CityModel,requestCode: Int?) {
        val intent = this.getInternalIntent("MEDICAMENT_DETAIL")
        // The medicament is identified by an Int, stored as an int extra rather than as a
        // parcelable model.
        intent.putExtra("EXTRA_KEY_MEDICAMENT", medicament)
        intent.putExtra("EXTRA_KEY_MEDICAMENT_CITY", city)
        context.handleActivityNotFoundException(intent, requestCode)
    }

    /**
     * Builds a bare result intent with no action or target. Its category key matches what
     * parseMedicamentSearchCategory and parseMedicamentNavigationMedicamentCatalog read.
     */
    override fun prepareMedicamentSearchCategory(categoryModel: MedicamentCategoryModel): Intent =
        Intent().apply {
            putExtra("EXTRA_KEY_MEDICAMENT_CATEGORY", categoryModel)
        }

    override fun open(
        context: Context,
        builder: (navigable: MedicamentNavigable, context: Context) -> Unit
    ) {
        // no implementation here.
    }

    override fun parseMedicamentSearchCategory(
        resultCode: Int,
        data: Intent?
    ): MedicamentCategoryModel? =
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.getParcelableExtra("EXTRA_KEY_MEDICAMENT_CATEGORY")
        } else {
            null
        }

    override fun prepareMedicamentNavigationSearch(
        city: CityModel,
        searchOnlyCategories: Boolean
    ): Intent {
        // Carries no navigation type, so parseMedicamentNavigationType on this intent returns null
        // even with RESULT_OK.
        val intent = Intent()
        intent.putExtra("EXTRA_KEY_MEDICAMENT_CITY", city)
        intent.putExtra("EXTRA_KEY_MEDICAMENT_SEARCH_ONLY_CATEGORIES", searchOnlyCategories)
        return intent
    }

    override fun prepareMedicamentNavigationMedicamentCatalog(
        city: CityModel,
        categoryModel: MedicamentCategoryModel?
    ): Intent {
        val intent = Intent()
        intent.putExtra("EXTRA_KEY_MEDICAMENT_CITY", city)
        intent.putExtra("EXTRA_KEY_MEDICAMENT_CATEGORY", categoryModel)
        // The navigation type is stored as a Parcelable and read back by
        // parseMedicamentNavigationType. For example, an OK result holding this intent yields
        // MedicamentCatalog.
        intent.putExtra(
            "EXTRA_KEY_MEDICAMENT_NAVIGATION_TYPE",
            MedicamentNavigable.MedicamentNavigationType.MedicamentCatalog
        )
        return intent
    }

    override fun prepareMedicamentNavigationDoctorCatalog(city: CityModel): Intent {
        val intent = Intent()
        intent.putExtra("EXTRA_KEY_MEDICAMENT_CITY", city)
        intent.putExtra(
            "EXTRA_KEY_MEDICAMENT_NAVIGATION_TYPE",
            MedicamentNavigable.MedicamentNavigationType.DoctorCatalog
        )
        return intent
    }

    /**
     * No result code is checked here: null data gives null, and so does data without a city extra.
     */
    override fun parseMedicamentNavigationDoctorCatalog(data: Intent?): CityModel? = data?.getParcelableExtra("EXTRA_KEY_MEDICAMENT_CITY")

    override fun parseMedicamentNavigationMedicamentCatalog(data: Intent?): Pair<CityModel?, MedicamentCategoryModel?>? =
        data?.let {
            it.getParcelableExtra<CityModel>("EXTRA_KEY_MEDICAMENT_CITY") to it.getParcelableExtra<MedicamentCategoryModel>(
                "EXTRA_KEY_MEDICAMENT_CATEGORY")
        }

    /**
     * Of the three navigation parsers, only this one checks resultCode. It reads the type written
     * by the two catalog prepare methods.
     */
    override fun parseMedicamentNavigationType(
        resultCode: Int,
        data: Intent?
    ): MedicamentNavigable.MedicamentNavigationType? =
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.getParcelableExtra("EXTRA_KEY_MEDICAMENT_NAVIGATION_TYPE")
        } else {
            null
        }

}
