package io.devlight.core.common.toolbox

object CardUtils {

    /** Issuer identification number prefixes (as ranges of the first digits) by card brand. */
    private val brandPrefixRanges = listOf(
        "American Express" to listOf(34..34, 37..37),
        "Diners Club" to listOf(300..305, 36..36, 38..39),
        "JCB" to listOf(3528..3589),
        "Discover" to listOf(6011..6011, 644..649, 65..65),
        "UnionPay" to listOf(62..62),
        "Mastercard" to listOf(51..55, 2221..2720),
        "Maestro" to listOf(50..50, 56..69),
        "Visa" to listOf(4..4),
    )

    /**
     * The brand a card most likely has by the first digits of its number ([bin]), or null.
     */
    fun getPossibleCardType(bin: String?): String? {
        val digits = bin?.filter(Char::isDigit).orEmpty()
        return brandPrefixRanges.firstOrNull { (_, ranges) ->
            ranges.any { range ->
                val length = range.first.toString().length
                digits.length >= length && digits.take(length).toInt() in range
            }
        }?.first
    }
}
