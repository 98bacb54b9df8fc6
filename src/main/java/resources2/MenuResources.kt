/*
 * Gives each market's pharmacy register logo a fixed name that resolves to its drawable id. Every
 * property is a getter, so R.drawable is read on each access rather than stored when the object
 * first loads. A caller picks a logo by property; nothing here maps a country code to a logo, so
 * that choice lies with the caller.
 */
package resources2

import resources.R

/** The menu's drawables by name: the pharmacy register logos of each market. */
object MenuResources {
    val menu_pharmacy_license_logo_austria: Int get() = R.drawable.menu_pharmacy_license_logo_austria
    /**
     * Belgium has one logo per language suffix (nl, fr), so a caller needs the language as well as
     * the country to choose one.
     */
    val menu_pharmacy_license_logo_belgium_nl: Int get() = R.drawable.menu_pharmacy_license_logo_belgium_nl
    val menu_pharmacy_license_logo_belgium_fr: Int get() = R.drawable.menu_pharmacy_license_logo_belgium_fr
    val menu_pharmacy_license_logo_bulgaria: Int get() = R.drawable.menu_pharmacy_license_logo_bulgaria
    val menu_pharmacy_license_logo_germany: Int get() = R.drawable.menu_pharmacy_license_logo_germany
    val menu_pharmacy_license_logo_denmark: Int get() = R.drawable.menu_pharmacy_license_logo_denmark
    val menu_pharmacy_license_logo_spain: Int get() = R.drawable.menu_pharmacy_license_logo_spain
    val menu_pharmacy_license_logo_ireland: Int get() = R.drawable.menu_pharmacy_license_logo_ireland
    val menu_pharmacy_license_logo_italy: Int get() = R.drawable.menu_pharmacy_license_logo_italy
    /**
     * Luxembourg likewise has two logos, one per suffix (de, fr).
     */
    val menu_pharmacy_license_logo_luxembourg_de: Int get() = R.drawable.menu_pharmacy_license_logo_luxembourg_de
    val menu_pharmacy_license_logo_luxembourg_fr: Int get() = R.drawable.menu_pharmacy_license_logo_luxembourg_fr
    val menu_pharmacy_license_logo_netherlands: Int get() = R.drawable.menu_pharmacy_license_logo_netherlands
    val menu_pharmacy_license_logo_poland: Int get() = R.drawable.menu_pharmacy_license_logo_poland
    val menu_pharmacy_license_logo_slovakia: Int get() = R.drawable.menu_pharmacy_license_logo_slovakia
    val menu_pharmacy_license_logo_uk: Int get() = R.drawable.menu_pharmacy_license_logo_uk
}
