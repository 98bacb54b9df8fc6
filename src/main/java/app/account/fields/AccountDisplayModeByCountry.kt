/*
 * Maps each supported country to an AccountDisplayMode through the CountryConfiguration base
 * class, which receives the country code and exposes one overridden property per country. Each
 * getter returns a shared singleton object, so callers compare modes by identity or with a `when`
 * over the sealed type.
 */
package app.account.fields

import app.brand.CountryCode
import app.brand.CountryConfiguration

class AccountDisplayModeByCountry(countryCode: CountryCode) :
    CountryConfiguration<AccountDisplayMode>(countryCode) {

    /**
     * The UK is the only country here given ReadOnly; every other explicit entry returns Full.
     */
    override val uk: AccountDisplayMode
        get() = AccountDisplayMode.ReadOnly
    override val ie: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val au: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val dk: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val bg: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val de: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val pl: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val nl: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val at: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val ca: AccountDisplayMode
        get() = todoCa(de)

    override val sk: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val be: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val lu: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val ch: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val it: AccountDisplayMode
        get() = AccountDisplayMode.Full
    override val es: AccountDisplayMode
        get() = AccountDisplayMode.Full
}
