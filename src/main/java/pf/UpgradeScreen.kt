/*
 * Shows the upgrade dialog as a card and wires each button to a view-model handler followed by a
 * callback from the caller. viewModel.isForced chooses between forced and optional content and
 * decides what the back gesture does. The dimmed flag only changes the card's width.
 */
package pf

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privomex.pie2.utils.applyShadows
import theme.ThemeValues

@Composable
fun UpgradeScreen(
  viewModel: UpgradeViewModel,
  finish: () -> Unit,
  startUpgrade: () -> Unit,
  startWebsite: () -> Unit,
  dimmed: Boolean,
  terminateApp: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Going back from a forced upgrade terminates the app instead of just closing the screen.
  BackHandler {
    viewModel.handleClose()
    if (viewModel.isForced) {
      terminateApp()
    } else {
      finish()
    }
  }
  // The outer Column keeps the card inside the system bars and centres it, which shows when dimmed
  // narrows it.
  Column(
      modifier = modifier.fillMaxWidth().systemBarsPadding(),
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Column(
        modifier = Modifier
            .fillMaxWidth(if (dimmed) 0.5f else 1.0f)
            .padding(ThemeValues.spacing.medium)
            .applyShadows(ThemeValues.elevation.medium, ThemeValues.shapes.large)
            .background(ThemeValues.colors.surface, ThemeValues.shapes.large),
    ) {
      // In every lambda here the view-model handler runs before the caller's callback.
      val upgradeAndDismiss = {
        viewModel.handleUpgrade()
        startUpgrade()
      }
      val websiteAndDismiss = {
        viewModel.handleWebsite()
        startWebsite()
      }
      // The forced path uses this, so cancelling there terminates the app, while the optional
      // path's cancelForcedAndClose only calls finish.
      val cancelAndClose = {
        viewModel.handleCancel()
        viewModel.handleClose()
        terminateApp()
      }
      val upgradeAndContinue = {
        viewModel.handleUpgrade()
        startUpgrade()
      }
      val cancelForcedAndClose = {
        viewModel.handleCancel()
        viewModel.handleClose()
        finish()
      }
      if (viewModel.isForced) {
        // The arguments are positional: logo, isCar, then the website, cancel and upgrade actions.
        ForcedUpgradeContent(
            viewModel.logoResource,
            viewModel.isCar,
            { websiteAndDismiss() },
            { cancelAndClose() },
            { upgradeAndDismiss() },
        )
      } else {
        OptionalUpgradeContent(
            viewModel.logoResource,
            viewModel.isCar,
            { cancelForcedAndClose() },
            { upgradeAndContinue() },
        )
      }
    }
  }
}
