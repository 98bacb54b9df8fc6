/*
 * Chooses, per country, whether the email address field is enabled and the phone number field is
 * shown on the account info screen. The CountryConfiguration base class is given the country code
 * and reads the matching overridden property. Each country gets one of two prebuilt settings
 * objects, so both flags always change together.
 */
package app.account.fields

import app.brand.CountryCode
import app.brand.CountryConfiguration

class AccountFieldsByCountry(countryCode: CountryCode) :
    CountryConfiguration<AccountFieldsByCountry.AccountInfoFieldsSettings>(countryCode) {

    /**
     * Shared by uk, ie, au, it and es; built once per instance and returned by reference on each
     * get.
     */
    private val enabledSettings = AccountInfoFieldsSettings(
        isEmailAddressFieldEnabled = true,
        isPhoneNumberFieldDisplayed = true
    )

    /**
     * Shared by dk, bg, de, pl, nl, at, sk, be, lu and ch.
     */
    private val disabledSettings = AccountInfoFieldsSettings(
        isEmailAddressFieldEnabled = false,
        isPhoneNumberFieldDisplayed = false
    )

    override val uk: AccountInfoFieldsSettings
        get() = enabledSettings
    override val ie: AccountInfoFieldsSettings
        get() = enabledSettings
    override val au: AccountInfoFieldsSettings
        get() = enabledSettings
    override val dk: AccountInfoFieldsSettings
        get() = disabledSettings
    override val bg: AccountInfoFieldsSettings
        get() = disabledSettings
    override val de: AccountInfoFieldsSettings
        get() = disabledSettings
    override val pl: AccountInfoFieldsSettings
        get() = disabledSettings
    override val nl: AccountInfoFieldsSettings
        get() = disabledSettings
    override val at: AccountInfoFieldsSettings
        get() = disabledSettings
    override val ca: AccountInfoFieldsSettings
        get() = todoCa(de)

    override val sk: AccountInfoFieldsSettings
        get() = disabledSettings
    override val be: AccountInfoFieldsSettings
        get() = disabledSettings
    override val lu: AccountInfoFieldsSettings
        get() = disabledSettings
    override val ch: AccountInfoFieldsSettings
        get() = disabledSettings
    override val it: AccountInfoFieldsSettings
        get() = enabledSettings
    override val es: AccountInfoFieldsSettings
        get() = enabledSettings

    /**
     * Being a data class, two instances with the same flags compare equal, even if they are not
     * the same object.
     */
    data class AccountInfoFieldsSettings(
        val isEmailAddressFieldEnabled: Boolean,
        val isPhoneNumberFieldDisplayed: Boolean
    )
}
