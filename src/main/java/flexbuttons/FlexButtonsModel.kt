package flexbuttons

import androidx.compose.ui.graphics.Color
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.utils.Action

/**
 * Two buttons side by side: each with its action, its style and its share of the width ([Button.weight]),
 * and the background colours the screen asks for.
 */
data class FlexButtonsModel(
    val primaryButton: Button,
    val secondaryButton: Button? = null,
    val primaryButtonStyle: PrimaryButtonStyle? = null,
    val secondaryButtonStyle: SecondaryButtonStyle? = null,
) {
    data class Button(val action: Action, val style: ButtonVariant2, val weight: Float? = null)

    sealed interface PrimaryButtonStyle {
        data class Custom(val backgroundColor: Color) : PrimaryButtonStyle
    }

    sealed interface SecondaryButtonStyle {
        data class Custom(val backgroundColor: Color) : SecondaryButtonStyle
    }
}
