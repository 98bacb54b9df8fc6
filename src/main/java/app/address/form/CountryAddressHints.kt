/*
 * Looks up fifteen string resources for each of fifteen countries and packs each country's strings
 * into one AddressFormat, all while the object is being constructed. The injected Resources feeds
 * every lookup, and countryCode goes straight to the CountryConfiguration base constructor. Each
 * overridden country property then hands back its prebuilt AddressFormat. The one exception is ca,
 * which is rebuilt from de on every read. Many countries read some fields from ids ending in _tkwy
 * that other countries also read, so editing one of those strings changes the text of every
 * country that uses it, as listed on each property below.
 */
package app.address.form

import android.content.res.Resources
import app.addressbook.AddressBookResourceIds
import app.address.format.AddressFormat
import app.brand.CountryCode
import app.brand.CountryConfiguration
import com.renvalio.di.config.annotations.ActivityResources

/**
 * resources is declared without val, so it is only a constructor parameter: the private format
 * initializers read it while they run, and the instance keeps no reference to it afterwards. The
 * strings are therefore a snapshot of the Resources configuration at construction, and a locale
 * change needs a new instance. All fifteen formats are built whichever country is selected, which
 * is 225 getString calls, and an id missing from the resources makes getString throw
 * Resources.NotFoundException, so construction fails. Kotlin runs these initializers after the
 * superclass constructor, so any override read from that constructor would still see the formats
 * unassigned.
 */
class CountryAddressHints(
    countryCode: CountryCode,
    @param:ActivityResources
    resources: Resources,
) : CountryConfiguration<AddressFormat>(countryCode) {

    // Austria
    private val austria: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_at),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_at),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_at),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_tkwy),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_tkwy),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_tkwy),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_tkwy),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_tkwy),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_at),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_at),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_at),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_at),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_tkwy),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_at),
    )

    // Australia
    private val australia: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_au),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_au),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_au),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_au),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_au),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_au),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_au),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_au),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_au),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_au),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_au),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_au),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_au),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_au),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_au),
    )

    // Belgium
    private val belgium: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_be),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_be),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_be),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_tkwy),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_tkwy),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_be),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_be),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_be),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_be),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_be),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_be),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_be),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_tkwy),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_be),
    )

    // Bulgaria
    private val bulgaria: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_bg),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_bg),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_bg),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_tkwy),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_tkwy),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_tkwy),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_bg),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_tkwy),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_bg),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_bg),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_tkwy),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_bg),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_tkwy),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_bg),
    )

    // Switzerland
    private val switzerland: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_ch),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_ch),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_ch),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_tkwy),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_tkwy),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_ch),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_ch),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_tkwy),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_ch),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_ch),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_ch),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_ch),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_tkwy),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_ch),
    )

    // Germany
    private val germany: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_de),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_de),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_de),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_tkwy),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_tkwy),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_de),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_de),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_tkwy),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_de),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_de),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_de),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_de),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_tkwy),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_de),
    )

    // Denmark
    private val denmark: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_dk),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_dk),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_dk),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_tkwy),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_tkwy),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_dk),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_dk),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_tkwy),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_dk),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_dk),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_tkwy),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_tkwy),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_tkwy),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_dk),
    )

    // Spain
    private val spain: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_es),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_es),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_es),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_es),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_es),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_es),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_es),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_es),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_es),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_es),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_es),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_es),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_es),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_es),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_es),
    )

    // Ireland
    private val ireland: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_ie),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_ie),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_ie),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_ie),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_ie),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_ie),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_ie),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_ie),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_ie),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_ie),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_ie),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_ie),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_ie),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_ie),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_ie),
    )

    // Italy
    private val italy: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_it),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_it),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_it),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_it),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_it),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_it),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_it),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_it),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_it),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_it),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_it),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_it),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_it),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_it),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_it),
    )

    // Luxembourg
    private val luxembourg: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_lu),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_lu),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_lu),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_tkwy),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_tkwy),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_lu),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_lu),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_lu),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_lu),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_lu),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_lu),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_lu),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_tkwy),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_lu),
    )

    // Netherlands
    private val netherlands: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_nl),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_nl),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_nl),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_tkwy),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_tkwy),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_nl),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_nl),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_nl),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_nl),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_nl),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_nl),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_nl),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_tkwy),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_nl),
    )

    // Poland
    private val poland: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_pl),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_pl),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_pl),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_tkwy),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_tkwy),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_pl),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_pl),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_tkwy),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_tkwy),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_tkwy),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_pl),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_pl),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_tkwy),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_tkwy),
    )

    // Slovakia
    private val slovakia: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1_tkwy),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2_sk),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3_sk),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4_sk),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city_tkwy),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode_tkwy),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance_sk),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door_sk),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor_sk),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number_sk),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code_sk),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment_sk),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom_sk),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name_tkwy),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number_sk),
    )

    // United Kingdom
    private val unitedKingdom: AddressFormat = AddressFormat(
        addressLine1 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_1),
        addressLine2 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_2),
        addressLine3 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_3),
        addressLine4 = resources.getString(AddressBookResourceIds.global_address_book_hint_street_address_line_4),
        city = resources.getString(AddressBookResourceIds.global_address_book_hint_city),
        postcode = resources.getString(AddressBookResourceIds.global_address_book_hint_postcode),
        entrance = resources.getString(AddressBookResourceIds.global_address_book_hint_entrance),
        door = resources.getString(AddressBookResourceIds.global_address_book_hint_door),
        floor = resources.getString(AddressBookResourceIds.global_address_book_hint_floor),
        flatNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_flat_number),
        accessCode = resources.getString(AddressBookResourceIds.global_address_book_hint_access_code),
        apartment = resources.getString(AddressBookResourceIds.global_address_book_hint_apartment),
        intercom = resources.getString(AddressBookResourceIds.global_address_book_hint_intercom),
        companyName = resources.getString(AddressBookResourceIds.global_address_book_hint_company_name),
        taxNumber = resources.getString(AddressBookResourceIds.global_address_book_hint_tax_number),
    )

    /**
     * Returns the single austria instance built at construction, so every read yields the same
     * object. Seven of its fields use _tkwy ids: addressLine1, city, postcode, entrance, door,
     * floor and companyName. The other eight use _at ids. Austria is the only country reading
     * door_tkwy, so that string affects Austria alone. entrance_tkwy is shared only with Bulgaria,
     * so changing it alters exactly those two formats.
     */
    override val at: AddressFormat
        get() = austria

    /**
     * Australia reads an _au id for all fifteen fields and shares no id with any other format
     * here. Its text can therefore change without touching another country, and the getter always
     * returns the one australia instance.
     */
    override val au: AddressFormat
        get() = australia

    /**
     * Belgium takes only addressLine1, city, postcode and companyName from _tkwy ids. Those four
     * ids are common to ten countries: at, be, bg, ch, de, dk, lu, nl, pl and sk. Its other eleven
     * fields, floor and entrance included, come from _be ids. Luxembourg, the Netherlands and
     * Slovakia follow this same split of four shared fields and eleven own fields.
     */
    override val be: AddressFormat
        get() = belgium

    override val bg: AddressFormat
        get() = bulgaria

    // Canada is derived from the German hints on each access
    override val ca: AddressFormat
        get() = todoCa(de)

    /**
     * Switzerland reads five _tkwy ids: the common four plus floor. floor_tkwy is read by six
     * countries: at, bg, ch, de, dk and pl. The remaining ten fields use _ch ids, and the getter
     * returns the one switzerland instance built at construction.
     */
    override val ch: AddressFormat
        get() = switzerland

    /**
     * Germany has the same split as Switzerland. addressLine1, city, postcode, floor and
     * companyName come from _tkwy ids, and the other ten fields come from _de ids. The ca getter
     * reads this property on every access. Any change to germany, or to a _tkwy id it uses,
     * therefore also reaches the value ca derives, and de must return a ready value whenever ca is
     * read.
     */
    override val de: AddressFormat
        get() = germany

    override val dk: AddressFormat
        get() = denmark

    /**
     * Spain uses an _es id for every one of its fifteen fields. Like Australia, Ireland and Italy
     * it shares no string, so editing an _es resource changes only this format.
     */
    override val es: AddressFormat
        get() = spain

    /**
     * Ireland draws all fifteen fields from _ie ids, and no other format here reads an _ie id.
     * Every read returns the same ireland instance built at construction.
     */
    override val ie: AddressFormat
        get() = ireland

    /**
     * Italy draws all fifteen fields from _it ids, none of them shared, and the getter returns the
     * single italy instance.
     */
    override val it: AddressFormat
        get() = italy

    /**
     * Luxembourg shares only the common four _tkwy ids: addressLine1, city, postcode and
     * companyName. Floor and its other ten fields use _lu ids. Germany and Switzerland, by
     * contrast, take floor from floor_tkwy.
     */
    override val lu: AddressFormat
        get() = luxembourg

    /**
     * The Netherlands has the same four-shared split. addressLine1, city, postcode and companyName
     * come from _tkwy ids, and the other eleven fields, floor included, come from _nl ids.
     */
    override val nl: AddressFormat
        get() = netherlands

    override val pl: AddressFormat
        get() = poland

    /**
     * Slovakia takes the common four fields from _tkwy ids and its other eleven, floor included,
     * from _sk ids. The getter returns the one slovakia instance.
     */
    override val sk: AddressFormat
        get() = slovakia

    /**
     * The United Kingdom reads the ids with no country suffix for all fifteen fields. No other
     * format here uses those unsuffixed ids, so editing them changes only the uk value, which is
     * the same instance on every read.
     */
    override val uk: AddressFormat
        get() = unitedKingdom
}
