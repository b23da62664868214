/*
 * Room schema migrations, each an anonymous Migration that runs raw SQL to move the database from
 * one version number to the next. Invoking the object returns them as an array, the form Room's
 * database builder accepts through addMigrations with a spread. Room picks each migration by its
 * start and end versions and chains them, so the steps are independent and each one assumes the
 * schema left by the previous one.
 */
package io.devlight.data.database.impl.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {
    /**
     * A fresh array is built on each call. Reading the private vals here is sound because invoke
     * can only run after the object's initializer has assigned them.
     */
    operator fun invoke() = arrayOf(
        MIGRATION_1_2,
        MIGRATION_2_3,
        MIGRATION_3_4,
        MIGRATION_4_5,
        MIGRATION_5_6,
        MIGRATION_6_7,
        MIGRATION_8_9,
    )

    /**
     * Adds the affiliate-lab and lab cancel-reason tables, then renames the old cancel-reason
     * table by copy. The new table is created, rows are copied, and only then is the old table
     * dropped; dropping first would lose its rows.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `affiliate_laboratory` (`id` INTEGER NOT NULL, `labs_brand_id` INTEGER NOT NULL, `city_id` INTEGER NOT NULL, `address` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `district_id` INTEGER NOT NULL, `metro_id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `laboratory_appointment_cancel_reason` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
            // Move doctor cancel reasons from the old table into the renamed one
            database.execSQL("CREATE TABLE IF NOT EXISTS `doctor_appointment_cancel_reason` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
            // Only id and name are copied, so the old table must have both columns under those
            // names.
            database.execSQL("INSERT INTO `doctor_appointment_cancel_reason` (id, name) SELECT id, name FROM appointment_cancel_reason")
            database.execSQL("DROP TABLE appointment_cancel_reason")
        }
    }

    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The key is composite, so one id may appear once per type, for example (1, 5) and (2,
            // 5).
            database.execSQL("CREATE TABLE IF NOT EXISTS `city_type` (`type` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`type`, `id`))")
        }
    }

    private val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `pharmacy_category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `image` TEXT, `has_siblings` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `pharmacy_order_cancel_reason` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    private val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A nullable INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting a null id gets
            // a generated one.
            database.execSQL("CREATE TABLE IF NOT EXISTS `pharmacy_cart` (`id` INTEGER, `total_price_from` INTEGER NOT NULL, `total_quantity` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // Cascades mean deleting a cart removes its medicaments, and changing a cart id
            // rewrites their cart_id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `pharmacy_medicament` (`id` INTEGER NOT NULL, `cart_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `sku` TEXT NOT NULL, `reg_info` TEXT NOT NULL, `image` TEXT, `manufacturer` TEXT NOT NULL, `description` TEXT NOT NULL, `is_delivery_today` INTEGER NOT NULL, `is_receipt_only` INTEGER NOT NULL, `is_child_applicable` INTEGER NOT NULL, `available_pharmacies` INTEGER NOT NULL, `price` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`cart_id`) REFERENCES `pharmacy_cart`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            // The index name follows Room's index_table_column pattern, which Room compares
            // against its expected schema.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_pharmacy_medicament_cart_id` ON `pharmacy_medicament` (`cart_id`)")
        }
    }

    private val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite's ADD COLUMN takes one column per statement. These columns are nullable, so
            // existing rows simply read NULL.
            database.execSQL("ALTER TABLE `fcm_notification` ADD COLUMN `utm_source` TEXT")
            database.execSQL("ALTER TABLE `fcm_notification` ADD COLUMN `utm_medium` TEXT")
            database.execSQL("ALTER TABLE `fcm_notification` ADD COLUMN `utm_campaign` TEXT")
        }
    }

    private val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `loyalty_bonuses` (`id` INTEGER NOT NULL, `available` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // A card row is unique only by type, title and description together.
            database.execSQL("CREATE TABLE IF NOT EXISTS `loyalty_cards` (`type` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `target_url` TEXT, `image` TEXT, `bonus` INTEGER NOT NULL, `is_available` INTEGER NOT NULL, PRIMARY KEY(`type`, `title`, `description`))")
        }
    }

    private val MIGRATION_8_9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite requires a default when adding a NOT NULL column, so existing rows get
            // max_price 0.
            database.execSQL("ALTER TABLE `pharmacy_medicament` ADD COLUMN `max_price` INTEGER NOT NULL DEFAULT(0)")
        }
    }
}
