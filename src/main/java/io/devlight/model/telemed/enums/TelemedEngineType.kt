/*
 * Maps integers to engine types through an index built once from values(); findByValue returns
 * EngineUnknown for any value without an entry, such as 5.
 */
package io.devlight.model.telemed.enums

enum class TelemedEngineType (
    val value: Int
) {
    EngineUnknown(0),
    EngineDocUA(1),
    EngineQuickBlox(2),
    ;

    companion object {
        private val types = values().associateBy (TelemedEngineType::value)

        fun findByValue(value: Int): TelemedEngineType = types[value] ?: EngineUnknown
    }
}
