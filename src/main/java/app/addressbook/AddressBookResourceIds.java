/*
 * Holds named integer identifiers for the address book: headings, buttons, dialogs, toasts, form
 * field hints and form validation errors. Each one is a public static int field that callers read
 * directly by name. The class has no methods, so nothing here converts or looks up a value. The
 * fields are not final, so they are not compile-time constants. Javac cannot inline them into
 * callers, and they cannot serve as switch case labels. Code that branches on one of these values
 * has to compare with if/else or key a map on the value read at run time.
 */
package app.addressbook;

/**
 * Declared final, so it cannot be subclassed, and every member is a static field. Each value
 * declared in the class is distinct, so a given int matches exactly one field name here. Fields
 * are listed in groups by name prefix, not in ascending order of value. Reading any field triggers
 * class initialization first, which assigns all fields at once from their literal initializers.
 */
public final class AddressBookResourceIds {

    /**
     * These four address_ fields hold consecutive values from 2132017266 to 2132017269, in
     * alphabetical order of name. Three of them are first_line_format variants that differ only in
     * their name suffix.
     */
    public static int address_city_with_zipcode = 2132017266;
    public static int address_first_line_format_number_street = 2132017267;
    public static int address_first_line_format_street_comma_number = 2132017268;
    public static int address_first_line_format_street_number = 2132017269;
    /**
     * The value here skips one past the previous run: 2132017270 does not appear anywhere in this
     * class. Code that steps through these values by adding one would pass over a number that
     * matches no field.
     */
    public static int address_no_adresses_heading = 2132017271;
    public static int address_no_adresses_subheading = 2132017272;

    /**
     * Stands alone with its own value, well apart from the address_ run. The same is true of retry
     * below it.
     */
    public static int info_connection_error = 2132019130;
    public static int retry = 2132020477;

    /**
     * The values of these two fields are neither adjacent to each other nor to any other group in
     * the class.
     */
    public static int title_address_book = 2132021034;
    public static int your_last_searched_address = 2132021256;

    /**
     * Listed after the title fields although its value is lower. Textual order in this class says
     * nothing about numeric order.
     */
    public static int customer_details_action_add_new_address = 2132018272;
    public static int customer_details_action_edit_address = 2132018273;

    /**
     * Every global_address_book_ field from here through
     * global_label_form_error_field_missing_street_name_or_house_number takes consecutive values,
     * 2132018702 to 2132018918, ascending in alphabetical order of name. Inserting a new name in
     * the middle of this run without renumbering would break that ordering.
     */
    public static int global_address_book_address_deletion_error_message = 2132018702;
    public static int global_address_book_button_delete = 2132018703;
    public static int global_address_book_button_save_this_address = 2132018704;
    public static int global_address_book_button_show_saved_addresses = 2132018705;
    public static int global_address_book_choose_name_for_address = 2132018706;
    public static int global_address_book_dialog_remove_address_button_no = 2132018707;
    public static int global_address_book_dialog_remove_address_button_yes = 2132018708;
    public static int global_address_book_dialog_remove_address_desc = 2132018709;
    public static int global_address_book_dialog_remove_address_title = 2132018710;
    public static int global_address_book_edit_required = 2132018711;
    /**
     * Starts a hint group: a base field with no suffix, then suffixed variants such as _at or
     * _tkwy, all numbered one after another. For example, the base sits at 2132018712 and its
     * fourteen variants fill 2132018713 to 2132018726, with _tkwy last.
     */
    public static int global_address_book_hint_access_code = 2132018712;
    public static int global_address_book_hint_access_code_at = 2132018713;
    public static int global_address_book_hint_access_code_au = 2132018714;
    public static int global_address_book_hint_access_code_be = 2132018715;
    public static int global_address_book_hint_access_code_bg = 2132018716;
    public static int global_address_book_hint_access_code_ch = 2132018717;
    public static int global_address_book_hint_access_code_de = 2132018718;
    public static int global_address_book_hint_access_code_dk = 2132018719;
    public static int global_address_book_hint_access_code_es = 2132018720;
    public static int global_address_book_hint_access_code_ie = 2132018721;
    public static int global_address_book_hint_access_code_it = 2132018722;
    public static int global_address_book_hint_access_code_lu = 2132018723;
    public static int global_address_book_hint_access_code_nl = 2132018724;
    public static int global_address_book_hint_access_code_sk = 2132018725;
    public static int global_address_book_hint_access_code_tkwy = 2132018726;
    /**
     * The apartment hints use a different suffix set from the access code hints. They add _pl, and
     * they have no _bg or _dk variant. A lookup that builds a field name from a base plus a suffix
     * cannot assume a variant exists for every base. Here the base is 2132018727 and its thirteen
     * variants run to 2132018740.
     */
    public static int global_address_book_hint_apartment = 2132018727;
    public static int global_address_book_hint_apartment_at = 2132018728;
    public static int global_address_book_hint_apartment_au = 2132018729;
    public static int global_address_book_hint_apartment_be = 2132018730;
    public static int global_address_book_hint_apartment_ch = 2132018731;
    public static int global_address_book_hint_apartment_de = 2132018732;
    public static int global_address_book_hint_apartment_es = 2132018733;
    public static int global_address_book_hint_apartment_ie = 2132018734;
    public static int global_address_book_hint_apartment_it = 2132018735;
    public static int global_address_book_hint_apartment_lu = 2132018736;
    public static int global_address_book_hint_apartment_nl = 2132018737;
    public static int global_address_book_hint_apartment_pl = 2132018738;
    public static int global_address_book_hint_apartment_sk = 2132018739;
    public static int global_address_book_hint_apartment_tkwy = 2132018740;
    public static int global_address_book_hint_city = 2132018741;
    public static int global_address_book_hint_city_au = 2132018742;
    public static int global_address_book_hint_city_es = 2132018743;
    public static int global_address_book_hint_city_ie = 2132018744;
    public static int global_address_book_hint_city_it = 2132018745;
    public static int global_address_book_hint_city_nz = 2132018746;
    public static int global_address_book_hint_city_tkwy = 2132018747;
    public static int global_address_book_hint_company_name = 2132018748;
    public static int global_address_book_hint_company_name_au = 2132018749;
    public static int global_address_book_hint_company_name_es = 2132018750;
    public static int global_address_book_hint_company_name_ie = 2132018751;
    public static int global_address_book_hint_company_name_it = 2132018752;
    public static int global_address_book_hint_company_name_nz = 2132018753;
    public static int global_address_book_hint_company_name_tkwy = 2132018754;
    /**
     * The custom hint has no suffixed variants at all. It is the only hint name here without any.
     */
    public static int global_address_book_hint_custom = 2132018755;
    /**
     * The door hints carry the widest suffix set in the class, sixteen variants from _au to _tkwy.
     * They include _nz and _pl, but there is no _at variant.
     */
    public static int global_address_book_hint_door = 2132018756;
    public static int global_address_book_hint_door_au = 2132018757;
    public static int global_address_book_hint_door_be = 2132018758;
    public static int global_address_book_hint_door_bg = 2132018759;
    public static int global_address_book_hint_door_ch = 2132018760;
    public static int global_address_book_hint_door_de = 2132018761;
    public static int global_address_book_hint_door_dk = 2132018762;
    public static int global_address_book_hint_door_es = 2132018763;
    public static int global_address_book_hint_door_ie = 2132018764;
    public static int global_address_book_hint_door_it = 2132018765;
    public static int global_address_book_hint_door_lu = 2132018766;
    public static int global_address_book_hint_door_nl = 2132018767;
    public static int global_address_book_hint_door_nz = 2132018768;
    public static int global_address_book_hint_door_pl = 2132018769;
    public static int global_address_book_hint_door_sk = 2132018770;
    public static int global_address_book_hint_door_tkwy = 2132018771;
    public static int global_address_book_hint_entrance = 2132018772;
    public static int global_address_book_hint_entrance_au = 2132018773;
    public static int global_address_book_hint_entrance_be = 2132018774;
    public static int global_address_book_hint_entrance_ch = 2132018775;
    public static int global_address_book_hint_entrance_de = 2132018776;
    public static int global_address_book_hint_entrance_dk = 2132018777;
    public static int global_address_book_hint_entrance_es = 2132018778;
    public static int global_address_book_hint_entrance_ie = 2132018779;
    public static int global_address_book_hint_entrance_it = 2132018780;
    public static int global_address_book_hint_entrance_lu = 2132018781;
    public static int global_address_book_hint_entrance_nl = 2132018782;
    public static int global_address_book_hint_entrance_nz = 2132018783;
    public static int global_address_book_hint_entrance_pl = 2132018784;
    public static int global_address_book_hint_entrance_sk = 2132018785;
    public static int global_address_book_hint_entrance_tkwy = 2132018786;
    /**
     * The flat number hints share their fifteen suffixes exactly with the tax number group below.
     * Code that handles one group's variants handles the other's.
     */
    public static int global_address_book_hint_flat_number = 2132018787;
    public static int global_address_book_hint_flat_number_at = 2132018788;
    public static int global_address_book_hint_flat_number_au = 2132018789;
    public static int global_address_book_hint_flat_number_be = 2132018790;
    public static int global_address_book_hint_flat_number_bg = 2132018791;
    public static int global_address_book_hint_flat_number_ch = 2132018792;
    public static int global_address_book_hint_flat_number_de = 2132018793;
    public static int global_address_book_hint_flat_number_dk = 2132018794;
    public static int global_address_book_hint_flat_number_es = 2132018795;
    public static int global_address_book_hint_flat_number_ie = 2132018796;
    public static int global_address_book_hint_flat_number_it = 2132018797;
    public static int global_address_book_hint_flat_number_lu = 2132018798;
    public static int global_address_book_hint_flat_number_nl = 2132018799;
    public static int global_address_book_hint_flat_number_sk = 2132018800;
    public static int global_address_book_hint_flat_number_tkwy = 2132018801;
    public static int global_address_book_hint_floor = 2132018802;
    public static int global_address_book_hint_floor_au = 2132018803;
    public static int global_address_book_hint_floor_be = 2132018804;
    public static int global_address_book_hint_floor_es = 2132018805;
    public static int global_address_book_hint_floor_ie = 2132018806;
    public static int global_address_book_hint_floor_it = 2132018807;
    public static int global_address_book_hint_floor_lu = 2132018808;
    public static int global_address_book_hint_floor_nl = 2132018809;
    public static int global_address_book_hint_floor_nz = 2132018810;
    public static int global_address_book_hint_floor_sk = 2132018811;
    public static int global_address_book_hint_floor_tkwy = 2132018812;
    public static int global_address_book_hint_intercom = 2132018813;
    public static int global_address_book_hint_intercom_at = 2132018814;
    public static int global_address_book_hint_intercom_au = 2132018815;
    public static int global_address_book_hint_intercom_be = 2132018816;
    public static int global_address_book_hint_intercom_bg = 2132018817;
    public static int global_address_book_hint_intercom_ch = 2132018818;
    public static int global_address_book_hint_intercom_de = 2132018819;
    public static int global_address_book_hint_intercom_es = 2132018820;
    public static int global_address_book_hint_intercom_ie = 2132018821;
    public static int global_address_book_hint_intercom_it = 2132018822;
    public static int global_address_book_hint_intercom_lu = 2132018823;
    public static int global_address_book_hint_intercom_nl = 2132018824;
    public static int global_address_book_hint_intercom_pl = 2132018825;
    public static int global_address_book_hint_intercom_sk = 2132018826;
    public static int global_address_book_hint_intercom_tkwy = 2132018827;
    public static int global_address_book_hint_postcode = 2132018828;
    public static int global_address_book_hint_postcode_au = 2132018829;
    public static int global_address_book_hint_postcode_es = 2132018830;
    public static int global_address_book_hint_postcode_ie = 2132018831;
    public static int global_address_book_hint_postcode_it = 2132018832;
    public static int global_address_book_hint_postcode_nz = 2132018833;
    public static int global_address_book_hint_postcode_tkwy = 2132018834;
    public static int global_address_book_hint_street_address_line_1 = 2132018835;
    public static int global_address_book_hint_street_address_line_1_au = 2132018836;
    public static int global_address_book_hint_street_address_line_1_es = 2132018837;
    public static int global_address_book_hint_street_address_line_1_ie = 2132018838;
    public static int global_address_book_hint_street_address_line_1_it = 2132018839;
    public static int global_address_book_hint_street_address_line_1_nz = 2132018840;
    public static int global_address_book_hint_street_address_line_1_tkwy = 2132018841;
    public static int global_address_book_hint_street_address_line_2 = 2132018842;
    public static int global_address_book_hint_street_address_line_2_at = 2132018843;
    public static int global_address_book_hint_street_address_line_2_au = 2132018844;
    public static int global_address_book_hint_street_address_line_2_be = 2132018845;
    public static int global_address_book_hint_street_address_line_2_bg = 2132018846;
    public static int global_address_book_hint_street_address_line_2_ch = 2132018847;
    public static int global_address_book_hint_street_address_line_2_de = 2132018848;
    public static int global_address_book_hint_street_address_line_2_dk = 2132018849;
    public static int global_address_book_hint_street_address_line_2_es = 2132018850;
    public static int global_address_book_hint_street_address_line_2_ie = 2132018851;
    public static int global_address_book_hint_street_address_line_2_it = 2132018852;
    public static int global_address_book_hint_street_address_line_2_lu = 2132018853;
    public static int global_address_book_hint_street_address_line_2_nl = 2132018854;
    public static int global_address_book_hint_street_address_line_2_nz = 2132018855;
    public static int global_address_book_hint_street_address_line_2_pl = 2132018856;
    public static int global_address_book_hint_street_address_line_2_sk = 2132018857;
    public static int global_address_book_hint_street_address_line_3 = 2132018858;
    public static int global_address_book_hint_street_address_line_3_at = 2132018859;
    public static int global_address_book_hint_street_address_line_3_au = 2132018860;
    public static int global_address_book_hint_street_address_line_3_be = 2132018861;
    public static int global_address_book_hint_street_address_line_3_bg = 2132018862;
    public static int global_address_book_hint_street_address_line_3_ch = 2132018863;
    public static int global_address_book_hint_street_address_line_3_de = 2132018864;
    public static int global_address_book_hint_street_address_line_3_dk = 2132018865;
    public static int global_address_book_hint_street_address_line_3_es = 2132018866;
    public static int global_address_book_hint_street_address_line_3_ie = 2132018867;
    public static int global_address_book_hint_street_address_line_3_it = 2132018868;
    public static int global_address_book_hint_street_address_line_3_lu = 2132018869;
    public static int global_address_book_hint_street_address_line_3_nl = 2132018870;
    public static int global_address_book_hint_street_address_line_3_nz = 2132018871;
    public static int global_address_book_hint_street_address_line_3_pl = 2132018872;
    public static int global_address_book_hint_street_address_line_3_sk = 2132018873;
    public static int global_address_book_hint_street_address_line_4 = 2132018874;
    public static int global_address_book_hint_street_address_line_4_at = 2132018875;
    public static int global_address_book_hint_street_address_line_4_au = 2132018876;
    public static int global_address_book_hint_street_address_line_4_be = 2132018877;
    public static int global_address_book_hint_street_address_line_4_bg = 2132018878;
    public static int global_address_book_hint_street_address_line_4_ch = 2132018879;
    public static int global_address_book_hint_street_address_line_4_de = 2132018880;
    public static int global_address_book_hint_street_address_line_4_dk = 2132018881;
    public static int global_address_book_hint_street_address_line_4_es = 2132018882;
    public static int global_address_book_hint_street_address_line_4_ie = 2132018883;
    public static int global_address_book_hint_street_address_line_4_it = 2132018884;
    public static int global_address_book_hint_street_address_line_4_lu = 2132018885;
    public static int global_address_book_hint_street_address_line_4_nl = 2132018886;
    public static int global_address_book_hint_street_address_line_4_nz = 2132018887;
    public static int global_address_book_hint_street_address_line_4_pl = 2132018888;
    public static int global_address_book_hint_street_address_line_4_sk = 2132018889;
    /**
     * The tax number hints end with _tkwy at 2132018904. The next value, 2132018905, is taken by a
     * non-hint field, which closes the hint fields.
     */
    public static int global_address_book_hint_tax_number = 2132018890;
    public static int global_address_book_hint_tax_number_at = 2132018891;
    public static int global_address_book_hint_tax_number_au = 2132018892;
    public static int global_address_book_hint_tax_number_be = 2132018893;
    public static int global_address_book_hint_tax_number_bg = 2132018894;
    public static int global_address_book_hint_tax_number_ch = 2132018895;
    public static int global_address_book_hint_tax_number_de = 2132018896;
    public static int global_address_book_hint_tax_number_dk = 2132018897;
    public static int global_address_book_hint_tax_number_es = 2132018898;
    public static int global_address_book_hint_tax_number_ie = 2132018899;
    public static int global_address_book_hint_tax_number_it = 2132018900;
    public static int global_address_book_hint_tax_number_lu = 2132018901;
    public static int global_address_book_hint_tax_number_nl = 2132018902;
    public static int global_address_book_hint_tax_number_sk = 2132018903;
    public static int global_address_book_hint_tax_number_tkwy = 2132018904;
    /**
     * The only input error field under the global_address_book_ prefix. The general form errors
     * sit under global_label_form_error_ at the end of the class.
     */
    public static int global_address_book_input_error_postcode = 2132018905;
    /**
     * Home and work names take adjacent values 2132018906 and 2132018907.
     */
    public static int global_address_book_name_home = 2132018906;
    public static int global_address_book_name_work = 2132018907;
    public static int global_address_book_postcode_help = 2132018908;
    /**
     * These three prepopulated first-line fields end in the same arrangements of number, street
     * and comma as the three address_first_line_format fields at the top. Their values lie in
     * another range, 2132018909 to 2132018911, so matching one set to the other works only by
     * name, not by arithmetic on the values.
     */
    public static int global_address_book_prepopulated_first_line_number_or_building_street = 2132018909;
    public static int global_address_book_prepopulated_first_line_street_comma_number_or_building = 2132018910;
    public static int global_address_book_prepopulated_first_line_street_number_or_building = 2132018911;
    /**
     * The last field with the global_address_book_ prefix. The following prefixes continue the
     * same consecutive numbering without a gap.
     */
    public static int global_address_book_toast_address_updated_success = 2132018912;

    /**
     * The edit and new toolbar titles differ only in their suffixes and sit at 2132018913 and
     * 2132018914. They are separate from the customer_details_action fields near the top, which
     * lie in a lower range.
     */
    public static int global_customer_details_toolbar_title_edit_address = 2132018913;
    public static int global_customer_details_toolbar_title_new_address = 2132018914;

    /**
     * A single service error field that falls between the toolbar titles and the form errors in
     * the consecutive run.
     */
    public static int global_dialog_message_service_error = 2132018915;

    /**
     * Three form error fields close the class at 2132018916 to 2132018918. The mandatory and max
     * length errors are adjacent, and the street name or house number error is the highest value
     * in the run.
     */
    public static int global_label_form_error_field_mandatory = 2132018916;
    public static int global_label_form_error_field_max_length = 2132018917;
    public static int global_label_form_error_field_missing_street_name_or_house_number = 2132018918;
}
