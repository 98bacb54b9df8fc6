/*
 * Shows a bottom sheet explaining how Afterpay works, made of a header with a title and a large
 * illustration, a list of instruction steps, and a single full-width button.
 * showAfterPayInstructions builds the header and footer and passes them, with a body lambda, to
 * showBottomSheet. The body, displayContent, reads the private read-only instructions list and
 * draws one row per entry in list order. The only state involved is the caller's onDismiss
 * callback.
 */
package payments.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.utils.Action
import app.pie.PieDrawableIds
import payments.R.color as ColorRes
import payments.R.drawable as DrawableRes
import payments.R.string as TextRes
import theme.ThemeValues

/**
 * Steps and texts in the whole after pay instructions bottom sheet
 */
private val instructions = listOf(
    Triple(
        DrawableRes.ic_logo_after_pay,
        TextRes.payment_options_afterpay_first_instruction_title,
        TextRes.payment_options_afterpay_first_instruction_description
    ),
    Triple(
        PieDrawableIds.ic_pie_people_user,
        TextRes.payment_options_afterpay_second_instruction_title,
        TextRes.payment_options_afterpay_second_instruction_description
    ),
    Triple(
        PieDrawableIds.ic_pie_calendar_calendar_day,
        TextRes.payment_options_afterpay_third_instruction_title,
        TextRes.payment_options_afterpay_third_instruction_description
    )
)

/**
 * Displays a bottom sheet with step-by-step information about how Afterpay works.
 *
 * The content includes:
 * - A title
 * - An illustration representing the Afterpay payment method
 * - A main body with three instructional steps, each containing an icon, title, and description
 * - A full-width button to close the sheet
 *
 * @param onDismiss Callback triggered when sheet is closed by the user.
 * @param modifier Optional [Modifier] to customize layout.
 */
@Composable
fun showAfterPayInstructions(modifier: Modifier = Modifier, onDismiss: () -> Unit) {
    // The same onDismiss runs when the sheet is dismissed and when the footer button is tapped.
    // The caller's modifier styles the sheet itself, while the body always gets its own
    // fillMaxWidth modifier instead.
    showBottomSheet(
        onDismiss = onDismiss,
        headerContent = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.TextTitle(
                text = stringResource(TextRes.payment_options_how_afterpay_works_bottom_sheet_title)
            ),
            contents = BottomSheetHeader.BottomSheetContents.LargeIllustrationContents(
                painter = painterResource(PieDrawableIds.ic_pie_payment_default_afterpay),
                backgroundColor = colorResource(
                    ColorRes.background_after_pay
                )
            )
        ),
        footer = BottomSheetFooter(
            mainAction = Action(
                label = stringResource(TextRes.payment_options_got_it),
                onClick = onDismiss
            ),
            variant = BottomSheetFooter.FooterVariant.FullWidth
        ),
        modifier = modifier,
        bodyContent = { displayContent(modifier = Modifier.fillMaxWidth()) }
    )
}

/**
 * Internal composable that renders content stack in bottom sheet
 */
@Composable
private fun displayContent(modifier: Modifier = Modifier) {
    // Steps appear top to bottom in the order of the instructions list, so reordering the Triples
    // reorders the steps on screen.
    Column(modifier = modifier) {
        // The Triple's positions matter. The first element goes to painterResource, so it must be
        // a drawable ID, and the second and third go to stringResource, so they must be string
        // IDs.
        instructions.forEach { (iconRes, titleRes, descriptionRes) ->
            Row(
                modifier = Modifier.fillMaxSize().padding(vertical = ThemeValues.spacings.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The step title doubles as the icon's content description, so accessibility
                // services announce the title for the icon. The background is applied before the
                // padding, so the circle fills the full 48dp while the glyph is inset by medium
                // spacing on every side. For example, with 12dp spacing the glyph gets 24dp.
                Icon(
                    painter = painterResource(id = iconRes),
                    tint = ThemeValues.colors.contentDefault,
                    contentDescription = stringResource(titleRes),
                    modifier = Modifier
                        .size(48.dp)
                        .background(ThemeValues.colors.containerSubtle, CircleShape)
                        .padding(ThemeValues.spacings.medium)
                )
                // weight(1f) gives this column all the width the icon leaves free, so long
                // descriptions wrap instead of pushing past the row's edge.
                Column(
                    modifier = Modifier.weight(1f).padding(start = ThemeValues.spacings.medium)
                ) {
                    Text(
                        text = stringResource(titleRes),
                        style = ThemeValues.typography.heading,
                        color = ThemeValues.colors.contentDefault
                    )
                    // The description sits directly below the title with no spacing between them;
                    // the vertical padding on the Row separates one step from the next.
                    Text(
                        text = stringResource(descriptionRes),
                        style = ThemeValues.typography.body,
                        color = ThemeValues.colors.contentDefault
                    )
                }
            }
        }
    }
}
