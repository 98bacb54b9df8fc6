/*
 * When attached, gives the deposit sheet a text config built from the context's resources and the
 * payments country code.
 */
package com.renvalio.menu.ui.basketpage.basketfees

import android.content.Context
import app.brand.CountryCode
import com.renvalio.app.R
import com.renvalio.widgets.SmoothBottomSheetDialogFragment
import config.DepositInfoTextConfig

/** The base that Hilt generates for [DepositInfoBottomSheetFragment]: fills its fields when attached. */
abstract class Hilt_DepositInfoBottomSheetFragment : SmoothBottomSheetDialogFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If fromString returns null, for example for an unrecognised code, the country falls back
        // to UK.
        val countryCode = CountryCode.fromString(context.getString(R.string.payments_country_code)) ?: CountryCode.UK
        (this as DepositInfoBottomSheetFragment).depositInfoTextConfig = DepositInfoTextConfig(context.resources, countryCode)
    }
}
