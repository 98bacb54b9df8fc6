/*
 * Callbacks from the lookup header for submitting a link, filtering and resetting.
 */
package deeplink3

import app.deeplink2.DeepLinkType
import app.deeplink2.Region

interface DeepLinkSelectionListener {
    fun onDeepLinkSubmitted(region: Region?, deepLink: String?)
    fun onFilterSelected(region: Region?, type: DeepLinkType?)
    fun onResetRequested()
}
