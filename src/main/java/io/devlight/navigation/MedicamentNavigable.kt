/*
 * Declares the navigation contract for medicament screens: detail, cart, search, order list and
 * order detail. The open methods take a Context and, for most screens, a CityModel, plus an
 * optional request code for screens that report back. The prepare and parse methods build result
 * Intents and read them back, so the screen that writes a result and the screen that receives it
 * agree on the format. The companion holds the shared extra keys and request codes used by both
 * sides.
 */
package io.devlight.navigation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.model.order.pharmacy.PharmacyOrderModel
import io.devlight.navigation.base.BaseNavigable
import kotlinx.parcelize.Parcelize

interface MedicamentNavigable : BaseNavigable<MedicamentNavigable> {
    /**
     * The medicament is identified by an Int rather than a model object; requestCode defaults to
     * null, so callers can omit it.
     */
    fun openMedicamentDetail(context: Context, medicament: Int, city: CityModel, requestCode: Int? = null)
    fun openMedicamentCart(context: Context, city: CityModel, requestCode: Int? = null)
    fun openMedicamentSearch(context: Context, searchOnlyCategories: Boolean, city: CityModel, requestCode: Int? = null)
    /**
     * Unlike the other open methods, city and the order model are nullable here, and
     * canMedicamentsAddToCart defaults to true.
     */
    fun openMedicamentOrderList(context: Context, city: CityModel?, pharmacyOrderModel: PharmacyOrderModel?, canMedicamentsAddToCart: Boolean = true, requestCode: Int? = null)
    fun openMedicamentOrderDetail(context: Context, city: CityModel, pharmacyOrder: PharmacyOrderModel)

    /**
     * Takes the result code together with the data, so the outcome can depend on both; a null
     * return means no navigation type was read.
     */
    fun parseMedicamentNavigationType(resultCode: Int, data: Intent?): MedicamentNavigationType?
    fun prepareMedicamentNavigationSearch(city: CityModel, searchOnlyCategories: Boolean): Intent?
    fun prepareMedicamentNavigationMedicamentCatalog(city: CityModel, categoryModel: MedicamentCategoryModel?): Intent?
    fun parseMedicamentNavigationMedicamentCatalog(data: Intent?): Pair<CityModel?, MedicamentCategoryModel?>?
    fun prepareMedicamentNavigationDoctorCatalog(city: CityModel): Intent?
    fun parseMedicamentNavigationDoctorCatalog(data: Intent?): CityModel?
    fun prepareMedicamentSearchCategory(categoryModel: MedicamentCategoryModel): Intent?
    fun parseMedicamentSearchCategory(resultCode: Int, data: Intent?): MedicamentCategoryModel?

    sealed class MedicamentNavigationType : Parcelable {
        // Each navigation type is a Parcelize object, so it can be stored in an Intent as a
        // Parcelable; because the class is sealed, a when over it covers exactly these two cases.
        @Parcelize
        object MedicamentCatalog : MedicamentNavigationType()

        @Parcelize
        object DoctorCatalog : MedicamentNavigationType()
    }

    companion object {
        /**
         * Each key's string value matches its constant name, and every key must stay unique, or
         * one extra would overwrite another in the same Intent.
         */
        const val EXTRA_KEY_MEDICAMENT = "EXTRA_KEY_MEDICAMENT"
        const val EXTRA_KEY_MEDICAMENT_CATEGORY = "EXTRA_KEY_MEDICAMENT_CATEGORY"
        const val EXTRA_KEY_PHARMACY_ORDER_MEDICAMENT = "EXTRA_KEY_PHARMACY_ORDER_MEDICAMENT"
        const val EXTRA_KEY_MEDICAMENT_CITY = "EXTRA_KEY_MEDICAMENT_CITY"
        const val EXTRA_KEY_MEDICAMENT_ORDER = "EXTRA_KEY_MEDICAMENT_ORDER"
        const val EXTRA_KEY_MEDICAMENT_SEARCH_ONLY_CATEGORIES = "EXTRA_KEY_MEDICAMENT_SEARCH_ONLY_CATEGORIES"
        const val EXTRA_KEY_MEDICAMENT_NAVIGATION_TYPE = "EXTRA_KEY_MEDICAMENT_NAVIGATION_TYPE"
        const val EXTRA_KEY_PHARMACY_CAN_MEDICAMENTS_ADD_TO_CART = "EXTRA_KEY_PHARMACY_CAN_MEDICAMENTS_ADD_TO_CART"

        /**
         * Request codes run from 11000 to 11010 with no gaps; PharmacyNavigable uses 12001,
         * outside this range.
         */
        const val REQUEST_CODE_MEDICAMENT_DETAIL = 11000
        const val REQUEST_CODE_MEDICAMENT_DETAIL_FROM_CATEGORIES = 11001
        const val REQUEST_CODE_MEDICAMENT_ORDER = 11002
        const val REQUEST_CODE_MEDICAMENT_CART_FROM_CATEGORIES = 11003
        const val REQUEST_CODE_MEDICAMENT_CART_FROM_MEDICAMENT_CATALOG = 11004
        const val REQUEST_CODE_MEDICAMENT_CART_FROM_MEDICAMENT_DETAIL = 11005
        const val REQUEST_CODE_MEDICAMENT_CART_FROM_MEDICAMENT_ORDER = 11006
        const val REQUEST_CODE_MEDICAMENT_SEARCH_FROM_CART = 11007
        const val REQUEST_CODE_MEDICAMENT_SEARCH_FROM_CATEGORIES = 11008
        const val REQUEST_CODE_MEDICAMENT_SEARCH_FROM_FILTER_CATEGORIES = 11009
        const val REQUEST_CODE_MEDICAMENT_SEARCH_FROM_MEDICAMENT_CATALOG = 11010
    }
}
