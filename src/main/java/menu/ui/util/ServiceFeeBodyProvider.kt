/*
 * Supplies the service fee explanation text for each country the base configuration declares,
 * built from one of two string resources. de, be, nl, uk, es, it and ie use the general body,
 * while at, bg, ch, dk, lu, sk, au and pl use the delivery-only variant.
 */
package menu.ui.util

import app.brand.CountryCode
import app.brand.CountryConfiguration
import text.LocalizedText
import resources2.MenuStrings

/**
 * The country code goes straight to CountryConfiguration, which owns it; this class only supplies
 * the per-country values.
 */
class ServiceFeeBodyProvider(countryCode: CountryCode) : CountryConfiguration<LocalizedText>(countryCode) {

    /**
     * Each getter builds a new LocalizedText on every read rather than caching one.
     */
    override val de: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body)

    override val be: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body)

    override val nl: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body)

    override val uk: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body)

    override val es: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body)

    override val it: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body)

    override val at: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body_for_delivery_only)

    override val bg: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body_for_delivery_only)

    override val ie: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body)

    override val ch: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body_for_delivery_only)

    override val dk: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body_for_delivery_only)

    override val lu: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body_for_delivery_only)

    override val sk: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body_for_delivery_only)

    override val au: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body_for_delivery_only)

    override val pl: LocalizedText
        get() = LocalizedText.fromStringRes(MenuStrings.menu_service_fee_body_for_delivery_only)

    override val ca: LocalizedText
        get() = todoCa(de)
}
