/*
 * Shared helpers for the address autocomplete screen: themed composables for list headers and
 * dividers, plus helpers that act on the passed activity to return a result and finish, open a
 * link, or log a restart before restarting the app.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import restart.RestartDispatcher
import theme.ThemeValues
import tracking.LocationEventTracker

@Composable
fun ListHeader(text: String, modifier: Modifier = Modifier) =
    Text(
        text = text,
        modifier = modifier,
        color = ThemeValues.colors.headerText(),
        style = ThemeValues.typography.header(),
    )

@Composable
fun OneAddressAutocompleteDivider(modifier: Modifier = Modifier) =
    HorizontalDivider(
        modifier = modifier
            .padding(dividerPaddingValues())
            .padding(top = ThemeValues.spacings.dividerTop())
            .testTag("TAG_LOCATION_DIVIDER"),
        color = ThemeValues.colors.divider(),
    )

fun finishWithResult(
    isOk: Boolean,
    activity: AppCompatActivity,
    groupOrderOrigin: Boolean,
    intent: Intent = Intent(),
) {
    // On success the group-order flag is added to the given intent before it is returned. A cancel
    // returns no intent, so the flag is dropped. finish() runs in both cases, after setResult.
    if (isOk) {
        intent.putExtra("is_group_order_origin", groupOrderOrigin)
        activity.setResult(Activity.RESULT_OK, intent)
    } else {
        activity.setResult(Activity.RESULT_CANCELED)
    }
    activity.finish()
}

/**
 * Only "UK" is changed, to "GB"; for example, "FR" stays "FR".
 */
fun String.toCountryCode() = if (this == "UK") "GB" else this

fun openLink(link: String, activity: AppCompatActivity) {
    val uri: Uri = Uri.parse(link)
    // startActivity throws ActivityNotFoundException if no app handles the VIEW intent for this
    // URI.
    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
}

fun trackAndRestart(
    activity: AppCompatActivity,
    restartDispatcher: RestartDispatcher,
    locationEventTracker: LocationEventTracker,
) {
    // The restart event is logged before restartApp is called.
    locationEventTracker.trackAppRestart()
    restartDispatcher.restartApp(activity)
}
