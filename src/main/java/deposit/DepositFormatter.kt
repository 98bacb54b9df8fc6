package deposit

import text.LocalizedText

/** The deposit line of a product ("+ £0.25 deposit"), as the menu sends it; none when not given. */
class DepositFormatter {
    fun format(deposit: String?): LocalizedText? =
        deposit?.takeIf { it.isNotBlank() }?.let { LocalizedText.plainText(it) }
}
