package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration
import address.Address2

/**
 * Gives each country a function that picks one line from an Address2. Every country here except it
 * picks line1. Each selector is stored once, so a getter returns the same lambda instance on every
 * read of this object. Changing one selector affects only the countries whose getter returns it.
 */
class ConsumerAddressSelectors(private val countryCode: CountryCode):
    CountryConfiguration<(Address2) -> String>(countryCode) {

    /**
     * A null line1 yields an empty string. Every selector below keeps the same null rule and
     * differs only in which line it reads.
     */
    private val selectUkLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectIeLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    /**
     * Unlike every other country, it selects line2 rather than line1.
     */
    private val selectItLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line2.orEmpty()
    }

    private val selectDeLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectAtLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectNlLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectDkLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectEsLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectBeLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectLuLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectSkLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectBgLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectPlLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectChLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    private val selectAuLine: (Address2) -> String = { consumerAddress ->
        consumerAddress.line1.orEmpty()
    }

    override val ca: (Address2) -> String
        get() = todoCa(de)

    override val uk: (Address2) -> String
        get() = selectUkLine

    override val ie: (Address2) -> String
        get() = selectIeLine

    override val it: (Address2) -> String
        get() = selectItLine

    override val de: (Address2) -> String
        get() = selectDeLine

    override val at: (Address2) -> String
        get() = selectAtLine

    override val nl: (Address2) -> String
        get() = selectNlLine

    override val dk: (Address2) -> String
        get() = selectDkLine

    override val es: (Address2) -> String
        get() = selectEsLine

    override val be: (Address2) -> String
        get() = selectBeLine

    override val lu: (Address2) -> String
        get() = selectLuLine

    override val sk: (Address2) -> String
        get() = selectSkLine

    override val bg: (Address2) -> String
        get() = selectBgLine

    override val pl: (Address2) -> String
        get() = selectPlLine

    override val ch: (Address2) -> String
        get() = selectChLine

    /**
     * au reads only line1 here, while ConsumerAddressDisplayLines formats au from line2 and line1.
     * A change to this picker does not reach that class.
     */
    override val au: (Address2) -> String
        get() = selectAuLine
}
