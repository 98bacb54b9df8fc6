/*
 * Picks which salutation card to show at the top of the settings screen by matching the
 * DisplaySalutationSection subtype, and passes each card only the data that subtype carries.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import model.SettingsSections.DisplaySalutationSection

@Composable
fun SalutationWidget(
    displaySalutationSection: DisplaySalutationSection,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied to this Box, not to the chosen child, so the children get
    // only their default modifiers.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when (displaySalutationSection) {
            is DisplaySalutationSection.LoggedOut -> {
                SalutationLoggedOutWidget(
                    onClickRegister = displaySalutationSection.onClickRegister,
                    onClickLogIn = displaySalutationSection.onClickLogIn
                )
            }

            is DisplaySalutationSection.LoggedIn.Guest -> {
                // The Guest subtype carries no data here, so its widget is called without
                // arguments.
                SalutationLoggedInGuestWidget()
            }

            is DisplaySalutationSection.LoggedIn.NativeOrSocial -> {
                // The arguments are passed by position, so their order must match the parameter
                // order of SalutationLoggedInNativeOrSocialWidget.
                SalutationLoggedInNativeOrSocialWidget(
                    displaySalutationSection.name,
                    displaySalutationSection.email,
                    displaySalutationSection.isSocial,
                    displaySalutationSection.onClick
                )
            }
        }
    }
}
