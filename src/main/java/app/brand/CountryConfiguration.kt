/*
 * Holds one value of type T per market and returns the value for the country fixed at
 * construction. Because get() is an exhaustive when over CountryCode, adding a market means adding
 * a property and a branch here. distanceConverter builds an anonymous instance from sixteen
 * positional values.
 */
package app.brand

import app.featureflags.Team

/**
 * One value per market; get() hands out the value of the country this configuration was built
 * for. Markets still to be configured pass a stand-in through the todo helpers.
 */
abstract class CountryConfiguration<T>(private val countryCode: CountryCode) {
    /**
     * get() reads only the property of the configured market.
     */
    abstract val at: T
    abstract val au: T
    abstract val be: T
    abstract val bg: T
    abstract val ca: T
    abstract val ch: T
    abstract val de: T
    abstract val dk: T
    abstract val es: T
    abstract val ie: T
    abstract val it: T
    abstract val lu: T
    abstract val nl: T
    abstract val pl: T
    abstract val sk: T
    abstract val uk: T

    /**
     * DEFAULT unless a subclass overrides it.
     */
    open val team: Team
        get() = Team.DEFAULT

    /**
     * There is no else branch, so a new CountryCode without a branch here fails to compile instead
     * of silently falling through.
     */
    fun get(): T = when (countryCode) {
        CountryCode.AT -> at
        CountryCode.AU -> au
        CountryCode.BE -> be
        CountryCode.BG -> bg
        CountryCode.CA -> ca
        CountryCode.CH -> ch
        CountryCode.DE -> de
        CountryCode.DK -> dk
        CountryCode.ES -> es
        CountryCode.IE -> ie
        CountryCode.IT -> it
        CountryCode.LU -> lu
        CountryCode.NL -> nl
        CountryCode.PL -> pl
        CountryCode.SK -> sk
        CountryCode.UK -> uk
    }

    /**
     * Each of these returns its argument unchanged.
     */
    protected fun <V> todoBe(value: V): V = value
    protected fun <V> todoBg(value: V): V = value
    protected fun <V> todoCa(value: V): V = value
    protected fun <V> todoLu(value: V): V = value
    protected fun <V> todoNl(value: V): V = value
    protected fun <V> todoPl(value: V): V = value
    protected fun <V> todoSk(value: V): V = value

    companion object {
        /**
         * A configuration of the sixteen values in market order (at to uk), read for countryCode.
         */
        fun <T> distanceConverter(
            countryCode: CountryCode,
            at: T, au: T, be: T, bg: T, ca: T, ch: T, de: T, dk: T,
            es: T, ie: T, it: T, lu: T, nl: T, pl: T, sk: T, uk: T,
        ): CountryConfiguration<T> = object : CountryConfiguration<T>(countryCode) {
            // The arguments are positional and all of type T, so swapping two still compiles but
            // hands out the wrong market's value; distanceConverter(CountryCode.UK, …, uk =
            // x).get() returns x.
            override val at = at
            override val au = au
            override val be = be
            override val bg = bg
            override val ca = ca
            override val ch = ch
            override val de = de
            override val dk = dk
            override val es = es
            override val ie = ie
            override val it = it
            override val lu = lu
            override val nl = nl
            override val pl = pl
            override val sk = sk
            override val uk = uk
        }
    }
}
