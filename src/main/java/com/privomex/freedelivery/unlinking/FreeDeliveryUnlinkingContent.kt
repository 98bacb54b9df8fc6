/*
 * Builds the free-delivery unlinking page as an activity's Compose content from the activity's own
 * fields. The partner page address is formatted once, from navigator's name, when the function is
 * called. The page shows an image, a title, a body and two buttons. The first logs
 * UNLINKING_PARTNER_PAGE_OPENED and opens that address through the repository's URL launcher. The
 * second routes to LaunchRoute through tracker and finishes the activity.
 */
package com.privomex.freedelivery.unlinking

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.setContent
import app.theme.AppTheme
import app.theme.JetTheme
import com.renvalio.app.R
import routes.LaunchRoute
import theme.AppScaffold

/** What the unlinking page reports when it opens the partner's page. */
const val UNLINKING_PARTNER_PAGE_OPENED = "free_delivery_unlinking_partner_page_opened"

/** Shows the unlinking page as [activity]'s content, on the activity's injected fields. */
fun showFreeDeliveryUnlinking(activity: FreeDeliveryUnlinkingActivity) {
    // Computed outside setContent, so recompositions reuse the same address.
    val partnerPage = activity.getString(R.string.free_delivery_unlinking_url, activity.navigator.name)
    activity.setContent {
        AppScaffold(activity.generatedComponent()) {
            JetTheme {
                Column(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The image has no content description; preferences.pick() supplies its
                    // drawable.
                    Image(painterResource(activity.preferences.pick()), contentDescription = null, modifier = Modifier.size(64.dp))
                    Text(stringResource(R.string.free_delivery_unlinking_title), style = AppTheme.typography.heading)
                    Text(stringResource(R.string.free_delivery_unlinking_body), style = AppTheme.typography.body)
                    // The event is logged before the launch is attempted, so it is recorded
                    // whatever the launcher then does.
                    Button(
                        onClick = {
                            activity.analytics.log(UNLINKING_PARTNER_PAGE_OPENED)
                            activity.repository.urlLauncher().launch(activity, partnerPage)
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(stringResource(R.string.free_delivery_unlinking_button)) }
                    // Finishing after navigating takes the unlinking page off the back stack.
                    TextButton(
                        onClick = {
                            activity.tracker.navigate(activity, LaunchRoute())
                            activity.finish()
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(stringResource(R.string.free_delivery_unlinking_back)) }
                }
            }
        }
    }
}
