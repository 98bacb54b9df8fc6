package com.renvalio.countryswitcher.confirm

import accessibility.DomainCountryResolver
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.brand.CountryCode
import norvobex.args.ConfirmCountryArgs
import norvobex.sheet.ConfirmCountrySwitchBottomSheet
import theme.AppTheme

/** Shows the confirmation sheet for the country whose site [uri] links to; false when it names none. */
fun showConfirmCountrySwitch(activity: AppCompatActivity, uri: Uri?): Boolean {
    val countryCode = uri?.let { DomainCountryResolver(CountryCode.UK).resolveCountry(it) } ?: return false
    activity.setContent { AppTheme { ConfirmCountrySwitchBottomSheet(ConfirmCountryArgs(countryCode, uri.toString())) } }
    return true
}
