/*
 * Draws a full-width, surface-colored footer with underlined, link-colored text at the start and
 * caller-supplied content at the end. The whole box is one click target. Its semantics are merged
 * into a single button node, so accessibility services treat the text and the trailing content as
 * one control. The text arrives as a string resource ID and is resolved during composition.
 */
package app.payments.footer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.theme.AppTheme

@Composable
fun PaymentOptionsFooter(
  text: Int,
  footerContent: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
) {
  Box(
    modifier = modifier
      .fillMaxWidth()
      .height(IntrinsicSize.Min)
      .background(AppTheme.colors.surface)
      .clickable(
        onClick = onClick,
      )
      .semantics(
        mergeDescendants = true,
      ) {
        isTraversalGroup = true
        role = Role.Button
      },
    contentAlignment = Alignment.CenterStart,
  ) {
    Row(
      modifier = Modifier.fillMaxWidth()
        .padding(AppTheme.spacing.contentPadding.size),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        text = buildAnnotatedString {
          // The span copies the body typography's size, style and weight, and adds the link color
          // and an underline.
          withStyle(
            style = SpanStyle(
              color = AppTheme.colors.link,
              fontSize = AppTheme.typography.body.fontSize,
              fontStyle = AppTheme.typography.body.fontStyle,
              fontWeight = AppTheme.typography.body.fontWeight,
              textDecoration = TextDecoration.Underline,
            ),
          ) {
            append(stringResource(text))
          }
        },
        modifier = Modifier,
      )
      footerContent()
    }
  }
}
