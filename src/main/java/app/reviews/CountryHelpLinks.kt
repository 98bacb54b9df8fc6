package app.reviews

import app.brand.CountryCode
import app.brand.CountryConfiguration

internal class CountryHelpLinks(
    countryCode: CountryCode
) : CountryConfiguration<String>(countryCode) {

    /**
     * The slug text is repeated in each country's own field, so one country can be changed without
     * affecting the others.
     */
    private val helpAt = "how-do-i-leave-a-review"
    private val helpAu = "5691456878865"
    private val helpBe = "how-do-i-leave-a-review"
    private val helpBg = "how-do-i-leave-a-review"
    private val helpCh = "how-do-i-leave-a-review"
    private val helpDe = "how-do-i-leave-a-review"
    private val helpDk = "how-do-i-leave-a-review"
    private val helpEs = "5691757072657"
    private val helpIe = "5691456878865"
    private val helpIt = "4978717527197"
    private val helpLu = "how-do-i-leave-a-review"
    private val helpNl = "how-do-i-leave-a-review"
    private val helpPl = "how-do-i-leave-a-review"
    private val helpSk = "how-do-i-leave-a-review"
    private val helpUk = "5691456878865"

    override val at: String
        get() = helpAt

    override val au: String
        get() = helpAu

    override val be: String
        get() = helpBe

    override val bg: String
        get() = helpBg

    /**
     * This reads de, so changing helpDe also changes the value passed on for ca.
     */
    override val ca: String
        get() = todoCa(de)

    override val ch: String
        get() = helpCh

    override val de: String
        get() = helpDe

    override val dk: String
        get() = helpDk

    override val es: String
        get() = helpEs

    override val ie: String
        get() = helpIe

    override val it: String
        get() = helpIt

    override val lu: String
        get() = helpLu

    override val nl: String
        get() = helpNl

    override val pl: String
        get() = helpPl

    override val sk: String
        get() = helpSk

    override val uk: String
        get() = helpUk
}
