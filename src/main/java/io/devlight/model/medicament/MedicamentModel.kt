/*
 * Parcelable medicament record whose equality and hash depend on id alone, while isContentEquals
 * compares every constructor field. The three mutable fields in the body are left out of the
 * parcel and out of both comparisons, so they reset to their defaults after unparcelling.
 */
package io.devlight.model.medicament

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class MedicamentModel(
	val id: Long = -1,
	val name: String = "",
	val category: MedicamentCategoryModel = MedicamentCategoryModel(),
	val sku: String = "",
	val regInfo: String = "",
	val image: String? = null,
	val manufacturer: String = "",
	val description: String = "",
	val isDeliveryToday: Boolean = false,
	val isReceiptOnly: Boolean = false,
	val isChildApplicable: Boolean = false,
	val availablePharmacies: Int = 0,
	val price: String = "",
	val maxPrice: String = "",
	val quantity: Int = 0
) : Parcelable {

	/**
	 * Display-only value, not written to the parcel
	 */
	@IgnoredOnParcel
	var fullNameFormatted: CharSequence = name
	/**
	 * Display-only value, not written to the parcel
	 */
	@IgnoredOnParcel
	var isDrugAvailableInPharmacy = false
	/**
	 * quantity in shopping cart, not written to the parcel
	 */
	@IgnoredOnParcel
	var quantityInCart: Int = 0

	/**
	 * Compares all constructor properties, unlike equals, which looks only at id; for example, two
	 * models with id 5 but different price are equal yet not content-equal.
	 */
	fun isContentEquals(other: MedicamentModel): Boolean {
		return id == other.id
				&& name == other.name
				&& category == other.category
				&& sku == other.sku
				&& regInfo == other.regInfo
				&& image == other.image
				&& manufacturer == other.manufacturer
				&& description == other.description
				&& isDeliveryToday == other.isDeliveryToday
				&& isReceiptOnly == other.isReceiptOnly
				&& isChildApplicable == other.isChildApplicable
				&& availablePharmacies == other.availablePharmacies
				&& price == other.price
				&& maxPrice == other.maxPrice
				&& quantity == other.quantity
	}

	/**
	 * Matches on id only, so any two default-built models (id -1) are equal; non-model arguments
	 * fall back to reference equality.
	 */
	override fun equals(other: Any?): Boolean {
		return if (other is MedicamentModel)
			this.id == other.id
		else
			super.equals(other)
	}

	/**
	 * Built from id alone to stay consistent with equals.
	 */
	override fun hashCode(): Int {
		return id.hashCode()
	}
}
