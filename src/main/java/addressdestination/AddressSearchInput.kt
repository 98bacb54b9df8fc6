package addressdestination

import app.routing.AppLanguage

/** The address search, opened for a result from a screen ([Args.screenName]) in a [Mode]. */
data class AddressSearchInput(val args: Args) : AppLanguage {
    data class Args(val screenName: String, val mode: Mode = Mode.DEFAULT)

    /** Whether the address is searched for the customer's own order or for a group order. */
    enum class Mode { DEFAULT, GROUP_ORDER }
}
