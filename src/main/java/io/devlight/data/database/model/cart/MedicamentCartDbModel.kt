package io.devlight.data.database.model.cart

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Ignore

/**
 * A null id lets Room assign the key; drugs rows link to it through cart_id and are read into
 * drugs by the cart source.
 */
@Entity(tableName = "medicament_cart")
class MedicamentCartDbModel(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,

    var totalPriceFrom: Long = 0L,

    var totalQuantity: Int = 0,

    @Ignore
    var drugs: List<MedicamentDbModel> = listOf()
)
