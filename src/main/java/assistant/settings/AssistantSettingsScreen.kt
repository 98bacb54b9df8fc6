/*
 * Shows a settings screen for the assistant with a personalisation switch and a voice picker,
 * keeping both values in remembered Compose state that mirrors `assistant.config`. When the screen
 * first composes, and again whenever the config reference changes, a `LaunchedEffect` copies the
 * stored flag and voice into that state. Each user change goes to the config first and is then
 * written to local state, which recomposes the controls. The system back gesture and the top-bar
 * arrow both navigate to the chat route.
 */
package assistant.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import controller.AssistantController
import com.privomex.assistant.sdk.R
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.privomex.assistant.sdk.ui.AssistantAppBarActionButton
import com.privomex.assistant.sdk.ui.ScreenRoute
import java.util.Locale
import settings.SettingsSwitch
import theme.ThemeValues

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AssistantSettingsScreen(assistant: AssistantController) {
    // Starts as false until the effect runs, so the first frame can show the switch off even when
    // personalisation is stored as on.
    val currentPreference = remember {
        mutableStateOf(false)
    }

    // Alloy is only the value before the effect runs; the effect then overwrites it with the
    // stored voice or the fallback.
    val voiceType = remember {
        mutableStateOf(Voice.Alloy)
    }

    // Used only as the effect key; the effect body reads `assistant.config` again rather than this
    // local.
    val configuration = assistant.config

    // Restarts only when `configuration` stops comparing equal to its previous value, so changes
    // made inside the same config object do not trigger it.
    LaunchedEffect(configuration) {
        currentPreference.writePersonaliseState(assistant.config.personalise())

        // When no voice is stored, the fallback is the first declared `Voice` entry, which need
        // not be the Alloy placeholder above.
        voiceType.writeSelectedVoice(assistant.config.voice() ?: Voice.entries.first())
    }

    // Intercepts system back so it opens the chat route, matching the top-bar arrow, instead of
    // the default back behaviour.
    BackHandler {
        assistant.navigateTo(route = ScreenRoute.Chat)
    }

    Surface {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        AssistantAppBarActionButton(
                            iconRes = PieDrawableIds.ic_pie_arrow_arrow_left,
                            colors = IconButtonDefaults.iconButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = ThemeValues.colors.onSurface
                            ),
                            onClick = {
                                assistant.navigateTo(route = ScreenRoute.Chat)
                            }
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = ThemeValues.colors.surface
                    )
                )
            },
            containerColor = ThemeValues.colors.background
        ) { paddingVal ->
            Column(
                modifier = Modifier
                    .padding(paddingVal)
                    .fillMaxSize()
                    .background(ThemeValues.colors.background),
            ) {
                // The top padding comes before `verticalScroll`, so the 24 dp gap stays fixed
                // outside the scrolling content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            top = 24.dp
                        )
                        .verticalScroll(rememberScrollState())
                ) {

                    // The second argument is the switch's current state, read from local state, so
                    // the switch only moves once the callback writes the new value.
                    SettingsSwitch(
                        R.string.assistant_settings_switch_personalise_recommendations,
                        currentPreference.readPersonaliseState(),
                        false,
                        {
                            // The config is updated before local state, so if this call throws,
                            // the switch keeps showing its old value.
                            assistant.config.onPersonalisationPreferenceChanged(it)

                            currentPreference.writePersonaliseState(it)
                        },
                        Modifier.background(ThemeValues.colors.surface)
                    )

                    Text(
                        text = stringResource(R.string.assistant_settings_switch_personalise_recommendations_description),
                        modifier = Modifier.padding(16.dp),
                        style = ThemeValues.typography.bodyMedium,
                        color = ThemeValues.colors.onBackground
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Always passes a non-null voice, so the dropdown's "Select" placeholder is
                    // never shown from this screen.
                    VoiceTypeDropdown(
                        voice = voiceType.readSelectedVoice(),
                        onVoiceSelected = {
                            assistant.config.onVoiceTypeChanged(it)

                            voiceType.writeSelectedVoice(it)
                        }
                    )
                }
            }
        }
    }
}


/**
 * These thin wrappers only read or assign the `MutableState` value; writes trigger recomposition
 * of every reader.
 */
private fun MutableState<Boolean>.writePersonaliseState(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.readPersonaliseState(): Boolean {
    return value
}

private fun MutableState<Voice>.writeSelectedVoice(voice: Voice) {
    this.value = voice
}

private fun MutableState<Voice>.readSelectedVoice(): Voice {
    return value
}


/**
 * Shows the current voice in a read-only outlined field anchored to a menu that lists every
 * `Voice` entry. `voice` fills the field, with "Select" shown for null. Choosing an entry reports
 * it through `onVoiceSelected` and closes the menu. The field itself changes only when the caller
 * passes a new `voice`.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoiceTypeDropdown(
    voice: Voice?,
    onVoiceSelected: (Voice) -> Unit
) {
    // Menu open state is local to this dropdown and is reset if the composable leaves the
    // composition.
    val expanded = remember {
        mutableStateOf(false)
    }

    // Only the first character is uppercased and the rest of the name is left as is; for example,
    // the entry name "Alloy" stays "Alloy", and a null voice shows "Select".
    val displayVoice = voice?.name?.replaceFirstChar { it.uppercaseChar() }
        ?: "Select"

    ExposedDropdownMenuBox(
        expanded = expanded.isMenuExpanded(),
        onExpandedChange = {
            // Toggles the menu regardless of the requested state
            expanded.writeMenuExpanded(!expanded.isMenuExpanded())
        },
    ) {
        // `menuAnchor` with `PrimaryNotEditable` ties the menu's position and open-on-click
        // handling to this field, while `readOnly` and the empty `onValueChange` keep the text
        // driven only by `voice`.
        OutlinedTextField(
            value = displayVoice,
            onValueChange = {},
            readOnly = true,
            label = {},
            modifier = Modifier
                .menuAnchor(MenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = expanded.isMenuExpanded()
                )
            },
            colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),

            enabled = false
        )

        // Dismissing the menu only closes it and leaves the selection unchanged.
        ExposedDropdownMenu(
            expanded = expanded.isMenuExpanded(),
            onDismissRequest = { expanded.writeMenuExpanded(false) }
        ) {
            // Entries appear in declaration order, and the inner `voice` shadows the parameter.
            // Each label title-cases its first character with `Locale.ROOT`, which is not the same
            // call as the field's `uppercaseChar`. A click reports the entry before closing the
            // menu.
            Voice.entries.forEach { voice ->
                DropdownMenuItem(
                    text = {
                        Text(voice.name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() })
                    },
                    onClick = {
                        onVoiceSelected.invoke(voice)
                        expanded.writeMenuExpanded(false)
                    }
                )
            }
        }
    }
}

/**
 * Plain accessors for the menu's open flag, used by every expand and collapse path above.
 */
private fun MutableState<Boolean>.writeMenuExpanded(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.isMenuExpanded(): Boolean {
    return value
}
