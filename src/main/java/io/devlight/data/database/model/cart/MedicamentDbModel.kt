/*
 * Defines the medicament row stored for a cart. Each row points to a medicament_cart row through
 * cart_id, and the cascade rule deletes a cart's medicaments together with the cart.
 */
package io.devlight.data.database.model.cart

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "medicaments",
    foreignKeys = [
        ForeignKey(
            entity = MedicamentCartDbModel::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("cart_id"),
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * An id of 0 lets Room assign the key on insert. cartId must match an existing cart id, because
 * the foreign key rejects rows whose cart_id has no parent row.
 */
data class MedicamentDbModel(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,

    @ColumnInfo("cart_id")
    val cartId: Long = 0L,

    val name: String = "",

    @ColumnInfo("category_id")
    val categoryId: Long = 0L,

    val sku: String = "",

    val regInfo: String = "",

    val image: String? = null,

    val manufacturer: String = "",

    val description: String = "",

    val isDeliveryToday: Boolean = false,

    val isReceiptOnly: Boolean = false,

    val isChildApplicable: Boolean = false,

    val availablePharmacies: Int = 0,

    val price: Long = 0L,

    val maxPrice: Long = 0L,

    val quantity: Int = 0,
)
