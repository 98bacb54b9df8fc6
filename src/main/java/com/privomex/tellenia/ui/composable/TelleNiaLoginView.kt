/*
 * Shows the logged-out screen. ScreenLayout supplies an image, title, subtitle and test tag, and
 * holds a two-button row below them. The create-account and login actions go straight to the
 * caller's callbacks through BrireLinLayout's FlexButtonsModel.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.utils.Action
import com.privomex.tellenia.TelleNiaStringIds
import brirelin.BrireLinLayout
import flexbuttons.FlexButtonsModel
import icon.DrawableResources
import app.theme.AppTheme

/**
 * Both callbacks are passed through unchanged. The view runs no logic of its own on a login or
 * create-account tap.
 */
@Composable
internal fun TelleNiaLoginView(
    modifier: Modifier = Modifier,
    onLogin: () -> Unit,
    onCreateAccount: () -> Unit,
) {
    // The title and text arguments are string resource ids, not resolved strings. The trailing
    // lambda supplies the buttons shown in the layout.
    ScreenLayout(
        image = DrawableResources.img_pie_unlocked_1_large,
        title = TelleNiaStringIds.stamp_login_title,
        text = TelleNiaStringIds.stamp_login_subtitle,
        testTag = "jet:tellenia:login",
        modifier = modifier,
    ) {
        LoginOrCreateAccount(
            onLogin = onLogin,
            onCreateAccount = onCreateAccount,
        )
    }
}

@Composable
private fun LoginOrCreateAccount(onLogin: () -> Unit, onCreateAccount: () -> Unit) {
    // The primary slot holds create account, styled Secondary with weight 2f. The secondary slot
    // holds log in, styled Primary with weight 1f. Each slot's background color is set separately
    // from AppTheme.buttonColors, so these colors can differ from the ButtonVariant2 styles.
    BrireLinLayout(
        buttons = FlexButtonsModel(
            primaryButton = FlexButtonsModel.Button(
                action = Action(
                    stringResource(TelleNiaStringIds.stamp_login_create_account_button),
                    onCreateAccount,
                ),
                style = ButtonVariant2.Secondary,
                weight = 2f,
            ),
            secondaryButton = FlexButtonsModel.Button(
                action = Action(
                    stringResource(TelleNiaStringIds.stamp_login_button),
                    onLogin,
                ),
                style = ButtonVariant2.Primary,
                weight = 1f,
            ),
            primaryButtonStyle = FlexButtonsModel.PrimaryButtonStyle.Custom(
                backgroundColor = AppTheme.buttonColors.primaryButton.value,
            ),
            secondaryButtonStyle = FlexButtonsModel.SecondaryButtonStyle.Custom(
                backgroundColor = AppTheme.buttonColors.secondaryButton.value,
            ),
        ),
        modifier = Modifier.fillMaxWidth(),
    )
}
