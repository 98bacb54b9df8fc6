package freedelivery.membership

import jetplus.R
import text.LocalizedText

/** The membership's name as its offers word it: "Renvalio+", or the member's "your Renvalio+". */
class FreeDeliveryPromoCodes {
    fun buildMessage(isMember: Boolean): LocalizedText =
        LocalizedText.Resource(if (isMember) R.string.jet_plus_brand_name_member else R.string.jet_plus_brand_name)
}
