/*
 * Draws a prompt sheet with caller-supplied texts for its title, message and button label. The
 * back gesture and the single button call the same dismissCheckout lambda. No text is looked up
 * from resources here, so the caller must resolve every string first.
 */
package valvivan.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.AppTheme
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode

/** A prompt sheet of the group order: its title, its message and one button that closes it. */
object Screen {
    @Composable
    fun Content(
        title: String,
        subtitle: String,
        cancelGroupOrderButtonState: String,
        dismissCheckout: () -> Unit,
    ) {
        // Back is routed to dismissCheckout, the same as the button, so both exits behave the same
        // way.
        BackHandler { dismissCheckout() }

        // Bottom insets keep the button above the navigation bar, and the tag lets UI tests find
        // this sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                .padding(AppTheme.spacing.medium.size)
                .testTag("group_ordering_prompt_sheet"),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small.size),
        ) {
            Text(text = title, style = AppTheme.typography.headline)
            Text(text = subtitle, style = AppTheme.typography.body)
            // The label is the plain cancelGroupOrderButtonState string, shown exactly as it is
            // passed in.
            PieButton(
                label = cancelGroupOrderButtonState,
                variant = ButtonVariant2.Primary,
                widthMode = WidthMode.Fluid,
                onClick = dismissCheckout,
            )
        }
    }
}
