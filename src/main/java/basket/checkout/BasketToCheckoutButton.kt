/*
 * Shows the basket's checkout call to action as one large primary PieButton in a fixed-height bar
 * inside AppBottomSheet. The label resource, control state and click callback all come from
 * BasketToCheckoutUiModel. Each tap path plays a haptic cue through performFeedback before
 * invoking uiModel.onClick. When the state is Disabled, a transparent clickable layer is stacked
 * over the button, using Warning feedback instead of Medium and its own test tag.
 */
package basket.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.feedback.level.FeedbackLevel
import app.feedback.performFeedback
import bottomsheet.AppBottomSheet
import app.theme.AppTheme
import basket.checkout.model.BasketToCheckoutUiModel
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode

@Composable
fun BasketToCheckoutButton(
    uiModel: BasketToCheckoutUiModel,
    modifier: Modifier = Modifier,
    pieModifier: Modifier = Modifier
) {
  // The interaction source is remembered so the overlay's clickable keeps the same instance across
  // recompositions; because its indication is null, taps on the overlay show no ripple.
  val interactionSource = remember { MutableInteractionSource() }
  val view = LocalView.current

  AppBottomSheet {
    // Background comes before padding in the chain, so the 76.dp bar is filled edge to edge while
    // the button and overlay sit inside the medium spacing inset.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(76.dp)
                .background(AppTheme.colors.background)
                .padding(AppTheme.dimensions.spacing.medium),
        contentAlignment = Alignment.Center) {
          Column(
              modifier = Modifier.fillMaxWidth(),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.CenterHorizontally) {
                // pieModifier goes before fillMaxWidth and the test tag, so callers can shape the
                // button itself while modifier shapes the outer bar; feedback is played before
                // onClick runs.
                PieButton(
                    label = stringResource(uiModel.text),
                    variant = ButtonVariant2.Primary,
                    modifier = pieModifier.fillMaxWidth().testTag("BASKET_TO_CHECKOUT_BTN"),
                    size = ButtonSize2.Large,
                    controlState = uiModel.state,
                    widthMode = WidthMode.Fluid,
                    onClick = {
                      performFeedback(
                          view,
                          FeedbackLevel.Medium,
                          "BasketFragment.CheckoutCTA",
                      )

                      uiModel.onClick.invoke()
                    },
                )
              }

          // Catches taps on the disabled button so they still reach onClick
          if (uiModel.state == ControlState.Disabled) {
            // Declared after the Column in the same Box, this layer is drawn on top and fills the
            // padded area. Its rounded transparent background uses the medium radius, and its
            // separate tag lets tests tell disabled taps from enabled ones.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(
                            Color.Transparent,
                            RoundedCornerShape(AppTheme.dimensions.radius.medium))
                        .testTag("BASKET_TO_CHECKOUT_DISABLED_BTN")
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                              performFeedback(
                                  view,
                                  FeedbackLevel.Warning,
                                  "BasketFragment.DisabledCheckoutCTA",
                              )
                              uiModel.onClick.invoke()
                            }))
          }
        }
  }
}
