/*
 * Declares the custom semantics keys that hold a third-party button's provider and width, each
 * name prefixed with thirdPartyButton.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.SocialProvider
import com.privomex.pie2.components.WidthMode

object ThirdPartyButtonSemantics {
    val providerKey: SemanticsPropertyKey<SocialProvider> = SemanticsPropertyKey("thirdPartyButton-provider")
    val widthKey: SemanticsPropertyKey<WidthMode> = SemanticsPropertyKey("thirdPartyButton-width")
}
