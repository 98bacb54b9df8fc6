package auth.passwordless

import sociallogin.IdentityProvider
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.L_2
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import auth.R
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.PieThirdPartyButton
import app.socialauth.SocialDelegate
import e0.e_2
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
        verticalArrangement = d_2.a_2.a.c(ThemeValues.spacings.itemSpacing),
        horizontalAlignment = e_2.a.k(),
    ) {

        // Column is inline, so this returns from SocialButtons itself: with no delegates the
        // divider is not drawn either.
        if (socialLoginDelegates.isEmpty()) {
            return
        }

        for ((socialLoginType, delegate) in socialLoginDelegates) {
            // Runs on every recomposition for every delegate, not just once.
            delegate.initialise(L_2.g().current)

            // Keyed on all four inputs, so the click lambda keeps its identity across
            // recompositions and is rebuilt only when one of them changes.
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
    // The start is reported before the login is launched, so state can switch to loading first.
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
        text = stringResource(socialLoginType.label()),
        onClick = onClick,
        provider = socialLoginType.provider(),
        Modifier.testTag(socialLoginType.testTag()),
        inverse = socialLoginType.inverse(),
        state = when (state) {
            is PasswordlessState.LoginAction.SocialLoginAction -> if (state.socialLoginType == socialLoginType) ButtonState.Loading() else ButtonState.Disabled
            else -> ButtonState.Enabled
        }
    )
}
