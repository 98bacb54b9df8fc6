/*
 * Renders one third-party sign-in button per provider delegate, stacked and centred, followed by
 * an "or" divider. A click first reports the provider to onSocialLoginStarted, then hands that
 * provider's delegate to initiateSocialLogin. Button state is derived from the given
 * PasswordlessState: while a social login action runs, its provider's button shows loading and
 * every other button is disabled.
 */
package auth.passwordless

import sociallogin.IdentityProvider
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import auth.R
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.PieThirdPartyButton
import app.socialauth.SocialDelegate
import text.LocalizedText
import theme.ThemeValues

@Composable
fun SocialButtons(
    socialLoginDelegates: Map<IdentityProvider, SocialDelegate>,
    onSocialLoginStarted: (IdentityProvider) -> Unit,
    initiateSocialLogin: (SocialDelegate) -> Unit,
    state: PasswordlessState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // This return leaves SocialButtons itself, so with no delegates the column stays empty and
        // the divider is skipped as well.
        if (socialLoginDelegates.isEmpty()) {
            return
        }

        // Buttons appear in the map's iteration order.
        for ((socialLoginType, delegate) in socialLoginDelegates) {
            // Runs on every composition pass, before that delegate's button is emitted.
            delegate.Initialise(LocalContext.current)

            // Keying remember on all four captured values keeps onClick stable across
            // recompositions until one of them changes.
            val onClick = remember(onSocialLoginStarted, socialLoginType, initiateSocialLogin, delegate) {
                { onSocialLoginClicked(onSocialLoginStarted, socialLoginType, initiateSocialLogin, delegate) }
            }

            SocialLoginButton(socialLoginType, onClick, state)
        }

        HorizontalDividerWithText(
            LocalizedText.fromStringRes(R.string.auth_label_or),
            Modifier.testTag("social_buttons_divider")
        )
    }
}

private fun onSocialLoginClicked(
    onSocialLoginStarted: (IdentityProvider) -> Unit,
    socialLoginType: IdentityProvider,
    initiateSocialLogin: (SocialDelegate) -> Unit,
    delegate: SocialDelegate,
) {
    // The provider is reported before the delegate is launched, so the caller hears of the start
    // first.
    onSocialLoginStarted(socialLoginType)
    initiateSocialLogin(delegate)
}

@Composable
private fun SocialLoginButton(
    socialLoginType: IdentityProvider,
    onClick: () -> Unit,
    state: PasswordlessState,
) {
    PieThirdPartyButton(
        label = stringResource(socialLoginType.label()),
        onClick = onClick,
        provider = socialLoginType.provider(),
        modifier = Modifier.testTag(socialLoginType.testTag()),
        inverted = socialLoginType.inverse(),
        state = when (state) {
            is PasswordlessState.LoginAction.SocialLoginAction -> if (state.socialLoginType == socialLoginType) ButtonState.Loading() else ButtonState.Disabled
            else -> ButtonState.Enabled
        }
    )
}
