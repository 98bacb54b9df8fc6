/*
 * Shows a screen where the user changes a consent choice with one switch and then reports it
 * through onUiAction. The switch value lives in a local remembered boolean that is loaded from the
 * controller. Both the system back gesture and the app bar arrow run the same confirm lambda. That
 * lambda emits the accepted or declined action first and the continue action second. The bottom
 * button emits only a settings action and does not send the choice.
 */
package assistant.consent

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import consent.UiAction
import controller.AssistantController
import assistant.sdk.Resource
import com.privomex.assistant.sdk.ui.AssistantAppBarActionButton
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel
import settings.SettingsSwitch
import theme.ThemeValues
import app.pie.PieDrawableIds

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConsentAmendScreen(
    assistant: AssistantController,
    onUiAction: (UiAction) -> Unit,
) {
    // Starts as false, so the switch shows off until the effect below has read the stored value;
    // the state is not saveable, so after recreation it is loaded again from the controller.
    var checked by remember { mutableStateOf(false) }

    // Load the stored consent choice
    LaunchedEffect(assistant.config) {
        // The effect restarts whenever assistant.config changes, so a new config overwrites any
        // toggle the user has made but not yet confirmed.
        checked = assistant.getPrefsFromAction(UiAction.ConsentAccepted)
    }

    // Sends the current choice followed by the submit action
    val onConfirm = remember(checked) {
        {
            // The lambda is rebuilt each time checked changes. For example, if the user turns the
            // switch on and then presses back, ConsentAccepted is sent, followed by
            // ConsentContinue.
            val action = if (checked) UiAction.ConsentAccepted else UiAction.ConsentDeclined
            onUiAction(action)
            // The continue action comes after the choice, so whatever handles it already has the
            // accepted or declined action.
            onUiAction(UiAction.ConsentContinue)
        }
    }

    // Intercepting back means the screen is not dismissed directly; leaving always reports the
    // current choice first, just as the arrow button does.
    BackHandler {
        onConfirm()
    }

    Surface {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = ConsentAmendComposables.getConsentTitleContent(),
                    navigationIcon = {
                        AssistantAppBarActionButton(
                            PieDrawableIds.ic_pie_arrow_arrow_left,
                            colors = IconButtonDefaults.iconButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = ThemeValues.colors.contentDefault()
                            ),
                            onClick = onConfirm
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = ThemeValues.colors.containerDefault())
                )
            },
            bottomBar = {
                Box (
                    modifier = Modifier.background(ThemeValues.colors.containerDefault())
                ) {
                    // This path sends only ConsentSettings, so a toggled switch value is not
                    // reported when the user opens settings from here.
                    pieButtonWithLabel(
                        label = stringResource(Resource.assistant_chat_consent_page_amend_consent_view_privacy_policy_label),
                        onClick = { onUiAction(UiAction.ConsentSettings) },
                        style = ButtonStyle2.Primary,
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        size = ComponentSize2.Medium
                    )
                }
            },

            containerColor = ThemeValues.colors.backgroundDefault(),
            content = { paddings ->
                Column(
                    modifier = Modifier.padding(paddings).fillMaxSize().background(ThemeValues.colors.backgroundSubtle()),
                    verticalArrangement = Arrangement.Top
                ) {
                    // This inner column scrolls, so the consent message stays reachable on short
                    // screens under the fixed top and bottom bars.
                    Column(
                        modifier = Modifier.fillMaxSize()
                            .padding(top = 24.dp)
                            .verticalScroll(rememberScrollState())
                    ) {
                        // A change here only updates the local state; nothing reaches onUiAction
                        // until back or the arrow runs onConfirm.
                        SettingsSwitch(
                            title = Resource.assistant_settings_consent_switch,
                            checked = checked,
                            enabled = true,
                            onCheckedChange = { checked = it },
                            modifier = Modifier.background(ThemeValues.colors.containerDefault())
                        )

                        // The explanatory text sits under the switch in a subdued color and is
                        // part of the scrolling area.
                        Text(
                            text = stringResource(Resource.assistant_chat_consent_page_consent_message_inapp),
                            modifier = Modifier.padding(16.dp),
                            color = ThemeValues.colors.contentSubdued(),
                            style = ThemeValues.typography.bodyText()
                        )
                    }
                }
            }
        )
    }
}
