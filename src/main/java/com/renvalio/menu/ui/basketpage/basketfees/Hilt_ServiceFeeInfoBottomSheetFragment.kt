/*
 * When attached, gives the service-fee sheet a body provider for the payments country code.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.content.Context
import app.brand.CountryCode
import com.renvalio.app.R
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import menu.ui.util.ServiceFeeBodyProvider

/** The base that Hilt generates for [ServiceFeeInfoBottomSheetFragment]: fills its fields when attached. */
abstract class Hilt_ServiceFeeInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A code that CountryCode cannot parse gives null, and then UK is used.
        val countryCode = CountryCode.fromString(context.getString(R.string.payments_country_code)) ?: CountryCode.UK
        (this as ServiceFeeInfoBottomSheetFragment).serviceFeeTalleVik = ServiceFeeBodyProvider(countryCode)
    }
}
