package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ThirdPartyButtonProvider
import com.privomex.pie2.components.ThirdPartyButtonWidth

/**
 * Each key's name carries a "thirdPartyButton-" prefix so it stays distinct from other components'
 * keys.
 */
object ThirdPartyButtonSemantics {
    val providerKey: SemanticsPropertyKey<ThirdPartyButtonProvider> = SemanticsPropertyKey("thirdPartyButton-provider")
    val widthKey: SemanticsPropertyKey<ThirdPartyButtonWidth> = SemanticsPropertyKey("thirdPartyButton-width")
}
