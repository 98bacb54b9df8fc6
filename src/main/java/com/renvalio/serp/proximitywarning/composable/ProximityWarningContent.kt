package com.renvalio.serp.proximitywarning.composable

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.privomex.pie.utils.Action
import com.renvalio.app.R
import kotlinx.coroutines.launch
import navigation.AutocompleteIntent

/**
 * The location tooltip of [warningKind] over [content] (the top bar's address and toggle), shown at
 * once while delivery is selected; with no kind ([TooltipKind.NONE]) only [content]. Its showing
 * calls [onWarningShown]; its action calls [onWarningAction] (the proximity warning's also opens
 * the address autocomplete through [launcher]); its dismiss icon calls [onWarningDismissed] and then
 * [onWarningConfirmed]. [placeholderData] is the nearby address the other kinds name.
 */
@Composable
fun ProximityWarningContent(
    warningKind: TooltipKind?,
    isDeliverySelected: Boolean,
    onWarningShown: (TooltipKind) -> Unit,
    onWarningAction: suspend (TooltipKind) -> Unit,
    onWarningDismissed: (TooltipKind) -> Unit,
    onWarningConfirmed: suspend (TooltipKind) -> Unit,
    placeholderData: String,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    content: @Composable () -> Unit,
) {
    if (warningKind == null || warningKind == TooltipKind.NONE || !isDeliverySelected) {
        content()
        return
    }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val (body, label) = when (warningKind) {
        TooltipKind.PROXIMITY_WARNING ->
            stringResource(R.string.location_tooltip_proximity_warning) to stringResource(R.string.location_tooltip_proximity_warning_action)
        TooltipKind.NEARBY_ADDRESS_CANDIDATE ->
            stringResource(R.string.location_tooltip_nearby_address, placeholderData) to stringResource(R.string.location_tooltip_nearby_address_action)
        else -> stringResource(R.string.location_tooltip_auto_switch, placeholderData) to stringResource(R.string.location_tooltip_auto_switch_action)
    }
    val dismissDescription = stringResource(R.string.location_tooltip_dismiss)
    LaunchedEffect(warningKind) { onWarningShown(warningKind) }
    LocationWarningTooltipBox(
        TooltipData(
            body = AnnotatedString(body),
            action = Action(label, {
                if (warningKind == TooltipKind.PROXIMITY_WARNING) {
                    launcher.launch(AutocompleteIntent(AutocompleteIntent.Params(screenName = "serp")).build(context))
                }
                scope.launch { onWarningAction(warningKind) }
            }),
            dismissIcon = TooltipDismissIcon(dismissDescription, onClick = {
                onWarningDismissed(warningKind)
                scope.launch { onWarningConfirmed(warningKind) }
            }),
            isInitiallyVisible = true,
            isPersistent = true,
            trigger = TooltipTrigger.Click,
        ),
    ) { content() }
}
