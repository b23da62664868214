package io.devlight.data.database.model.cart

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Relation

/**
 * A null id lets Room assign the key; drugs rows link to it through cart_id.
 */
@Entity(tableName = "drugs_cart_table")
class MedicamentCartDbModel(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,

    var totalPriceFrom: Long = 0L,

    var totalQuantity: Int = 0,

    @Relation(
        parentColumn = "id",
        entityColumn = "cart_id"
    )
    var drugs: List<MedicamentDbModel> = listOf()
)
