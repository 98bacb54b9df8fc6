/*
 * Holds one postcode regular expression per country for format checks on user input, and every
 * pattern except UK ends with $.
 */
package app.address.format

/**
 * Client-side postcode format rules (country-specific regex).
 */
enum class PostcodePattern(val regex: Regex) {
    AT(regex = Regex("^\\d{4}$")),
    AU(regex = Regex("^\\d{4}$")),
    BE(regex = Regex("^\\d{4}$")),
    BG(regex = Regex("^\\d{4}$")),
    CH(regex = Regex("^\\d{4}$")),
    DE(regex = Regex("^\\d{5}$")),
    /**
     * Four digits with a non-zero first digit: "1050" matches, "0800" does not.
     */
    DK(regex = Regex("^([1-9]\\d{3})$")),
    ES(regex = Regex("^\\d{5}$")),
    IE(regex = Regex("(?:^[AaC-Fc-fHhKkNnPpRrTtV-Yv-y][0-9]{2}|^[Dd]{1}6[Ww]{1})[ -]?[0-9AaC-Fc-ffHhKkNnPpRrTtV-Yv-y]{4}$")),
    IT(regex = Regex("^\\d{5}$")),
    LU(regex = Regex("^\\d{4}$")),
    NL(regex = Regex("^([1-9]\\d{3}[ ]?[A-Za-z]{2})$")),
    /**
     * The hyphen is required: "00-950" matches, "00950" does not.
     */
    PL(regex = Regex("^(\\d{2})-(\\d{3})$")),
    SK(regex = Regex("^([0-9]{3})[ ]?([0-9]{2})$")),
    UK(regex = Regex("((GIR 0AA)|((([A-Za-z][0-9][0-9]?)|(([A-Za-z][A-Za-z][0-9][0-9]?)|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Za-z][0-9][A-Za-z]))))[ ]?[0-9][A-Za-z]{2}))"));
}
