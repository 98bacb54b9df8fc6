/*
 * Renders a design-system notification inside appBottomSheet, stretched to full width with its
 * height wrapped to the content.
 */
package payments.notifications

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bottomsheet.appBottomSheet
import com.privomex.pie.components.ActionIcon
import com.privomex.pie.components.NotificationVariant
import com.privomex.pie.components.NotificationWidth
import com.privomex.pie.components.PieNotification as pieNotification

@Composable
internal fun PaymentsNotification(
  text: String,
  variant: NotificationVariant,
  icon: ActionIcon,
  modifier: Modifier = Modifier,
  width: NotificationWidth? = NotificationWidth.InlineWithContent,
) = appBottomSheet {
  // Leaving width out gives InlineWithContent, while passing null explicitly gives FullWidth. The
  // caller's modifier is kept and extended with the sizing.
  pieNotification(
    text = text,
    variant = variant,
    modifier = modifier.fillMaxWidth().wrapContentHeight(),
    icon = icon,
    width = width ?: NotificationWidth.FullWidth,
  )
}
