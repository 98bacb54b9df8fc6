/*
 * Builds the surface card of the welcome screen as one column: a title, an optional subtitle whose
 * tap is passed to onLearnMoreClicked, and then the caller's content. Callers add their own rows
 * through the ColumnScope lambda, which runs after the built-in text and spacers and so always
 * appears below them.
 */
package app.valvivan.welcoming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import valvivan.R
import tagging.TaggedStrings

@Composable
fun ValviVanWelcomeContentHolder(
    onLearnMoreClicked: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit = {},
) {
  // stringWithTag takes a Context argument, so the composition's context is captured here before
  // the column is built.
  val context = LocalContext.current
  // The first background fills the whole rectangle with the page colour. The second paints the
  // surface colour on top inside the shape, so the page colour shows only where the top corners
  // are rounded away.
  Column(
      modifier =
          modifier
              .fillMaxWidth()
              .background(color = AppTheme.colors.background)
              // Only the top corners of the container stay rounded
              .background(
                  color = AppTheme.colors.surface,
                  shape =
                      AppTheme.shapes.container.copy(
                          bottomEnd = CornerSize(0.dp),
                          bottomStart = CornerSize(0.dp),
                      ),
              )
              .padding(AppTheme.spacing.xs.invoke()),
  ) {
    Text(
        text = stringResource(id = R.string.group_ordering_create_group_title),
        style = AppTheme.typography.title,
    )
    Spacer(Modifier.height(AppTheme.spacing.m.invoke()))
    // When stringWithTag returns null, the subtitle is left out entirely. The m spacer and the xs
    // spacer then sit directly after each other below the title.
    TaggedStrings.stringWithTag(
        context = context,
        stringRes = R.string.group_ordering_create_group_subtitle,
        tag = "learn_more_tag",
    )?.let { clickableTaggedText ->
      ClickableText(
          text = clickableTaggedText,
          modifier =
              Modifier.testTag("tag_group_order_content_holder_subtitle"),
          style =
              AppTheme.typography.callout.copy(
                  color = AppTheme.colors.contentPrimary,
              ),
      ) {
        // The character offset passed to this lambda is ignored. A tap anywhere on the subtitle,
        // not only on the tagged span, calls the callback.
        onLearnMoreClicked.invoke()
      }
    }
    Spacer(Modifier.height(AppTheme.spacing.xs.invoke()))
    // The lambda runs with this column as its receiver, so callers can use ColumnScope modifiers
    // such as weight or align. By default it draws nothing.
    content.invoke(this)
  }
}

@Preview
@Composable
private fun ValviVanWelcomeContentHolderPreview() {
  ValviVanWelcomeContentHolder(onLearnMoreClicked = {})
}
