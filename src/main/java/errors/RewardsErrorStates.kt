/*
 * Draws the rewards screen's error and offline states through one private layout: a centred column
 * of a title, a message and a retry button that calls the given callback.
 */
package errors

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privomex.rewards.R
import theme.AppTheme

/**
 * A general failure, shown with the error title and message.
 */
@Composable
fun RewardsErrorState(onRetry: () -> Unit, modifier: Modifier = Modifier) =
    RewardsProblem(R.string.rewards_error_title, R.string.rewards_error_message, onRetry, modifier)

/**
 * No connection, shown with the offline texts.
 */
@Composable
fun RewardsOfflineState(onRetry: () -> Unit, modifier: Modifier = Modifier) =
    RewardsProblem(R.string.rewards_offline_title, R.string.rewards_offline_message, onRetry, modifier)

/**
 * Title and message are string resource ids.
 */
@Composable
private fun RewardsProblem(title: Int, message: Int, onRetry: () -> Unit, modifier: Modifier) {
    // The caller's modifier comes first, so its size or placement applies before the 24dp padding.
    Column(
        modifier = modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(title), style = AppTheme.typography.heading, color = AppTheme.colors.contentPrimary)
        // The text is also centred line by line, since the column only centres each child's box.
        Text(stringResource(message), style = AppTheme.typography.bodyLarge, textAlign = TextAlign.Center)
        // Both states share the same retry label.
        Button(onClick = onRetry) { Text(stringResource(R.string.rewards_retry)) }
    }
}
