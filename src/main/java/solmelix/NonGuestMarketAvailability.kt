/*
 * Holds one Boolean per listed country and is handed, as the country configuration, to the factory
 * for both non-guest-market login flags.
 */
package solmelix

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team

class NonGuestMarketAvailability(
    countryCode: CountryCode
) : CountryConfiguration<Boolean>(countryCode) {

    override val team: Team
        get() = Team.ACCOUNTS_AUTH_AND_IDENTITY

    /**
     * Every country starts false, and each value is a var, so it can be reassigned after
     * construction.
     */
    override var at = false
    override var au = false
    override var be = false
    override var bg = false
    override var ca = false
    override var ch = false
    override var de = false
    override var dk = false
    override var es = false
    override var ie = false
    override var it = false
    override var lu = false
    override var nl = false
    override var pl = false
    override var sk = false
    override var uk = false
}
