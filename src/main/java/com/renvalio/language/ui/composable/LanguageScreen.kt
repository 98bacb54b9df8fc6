/*
 * Shows a selectable list of display languages inside a themed screen with a back-navigating top
 * bar. LanguageScreenWithTopBar places LanguageListInternal in a Scaffold. LanguageListInternal
 * collects the view model's uiState and passes it to LanguageList along with
 * viewModel::changeLanguage. A tap on a row or its radio button calls changeLanguage with that
 * row's DisplayLanguage. Which row is shown as selected comes only from each item's isSelected
 * flag, so the selection changes only when the view model emits new state.
 */
package com.renvalio.language.ui.composable

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.pie2.components.PieRadioButton as RadioButton
import com.privomex.pie2.components.RadioButtonLabel
import com.privomex.pie2.components.TopBarComponent
import com.privomex.pie2.components.NavigationAction
import com.privomex.pie2.components.pieAppBar
import com.privomex.pie2.utils.Action
import com.renvalio.language.ui.DisplayLanguage
import com.renvalio.language.ui.LanguageListModel
import com.renvalio.language.ui.LanguageViewModel
import com.renvalio.language.ui.R
import languageapi.R as LanguageApiR
import theme.AppTheme as ScreenTheme
import theme.ThemeValues

@Composable
fun LanguageList(
    uiState: LanguageListModel,
    changeLanguage: (DisplayLanguage) -> Unit,
    modifier: Modifier = Modifier,
) {
    // selectableGroup marks the list as one radio group for accessibility services, so the
    // selectable rows below are announced as a set.
    LazyColumn(modifier = modifier.selectableGroup()) {
        // The index is needed only for the divider check against lastIndex; an empty languages
        // list draws nothing.
        itemsIndexed(uiState.languages) { index, data ->
            val isSelected = data.isSelected
            // The whole row is selectable with Role.RadioButton, so a tap anywhere on it picks
            // that language; testTag lets UI tests find a row by its language.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .selectable(
                        selected = isSelected,
                        role = Role.RadioButton,
                        onClick = { changeLanguage(data) }
                    )
                    .padding(
                        top = ThemeValues.spacing.itemPadding,
                        bottom = ThemeValues.spacing.itemPadding,
                        start = ThemeValues.spacing.itemPadding,
                        end = ThemeValues.spacing.itemEndPadding
                    )
                    .testTag(data.testTag),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = stringResource(data.labelRes),
                        style = ThemeValues.typography.title,
                        modifier = Modifier.padding(end = ThemeValues.spacing.gap)
                    )
                    Text(
                        text = stringResource(data.descriptionRes),
                        style = ThemeValues.typography.body
                    )
                }
                // The radio button gets the same click handler, so a tap on the button itself also
                // changes the language; its label is invisible because the title text above
                // already names the language.
                RadioButton(
                    RadioButtonLabel.InvisibleLabel(stringResource(data.labelRes)),
                    { changeLanguage(data) },
                    isSelected
                )
            }

            // No divider after the last language
            if (index < uiState.languages.lastIndex) {
                // With three languages, indices 0 and 1 are below lastIndex 2 and get a divider,
                // while index 2 does not.
                HorizontalDivider(
                    color = ThemeValues.colors.divider,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ThemeValues.spacing.gap)
                        .height(1.dp)
                )
            }
        }
    }
}


@Composable
fun LanguageListInternal(
    modifier: Modifier = Modifier,
    viewModel: LanguageViewModel = hiltViewModel()
) {
    // The delegate makes each new emission from uiState trigger recomposition; collection is tied
    // to the lifecycle, so it pauses while the screen is not active.
    val uiState: LanguageListModel by viewModel.uiState.collectAsStateWithLifecycle()
    Column(modifier = modifier) {
        // LanguageList holds no state of its own and only reports clicks, so the view model stays
        // the single owner of which language is selected.
        LanguageList(
            uiState = uiState,
            changeLanguage = viewModel::changeLanguage,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        )
    }
}


@Composable
fun LanguageScreenWithTopBar(
    modifier: Modifier = Modifier
) {
    // Wraps the whole screen in the app theme with its flag set to true, so the ThemeValues used
    // by the list resolve inside this theme.
    ScreenTheme(true) {
        val context = LocalContext.current
        // The padding that Scaffold computes for the top bar is passed down to the list, so the
        // first row is not drawn under the bar.
        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                pieAppBar(
                    NavigationAction.Back(
                        Action(
                            stringResource(R.string.language_ui_go_back),
                            {
                                // Walk up the wrapped contexts until the hosting activity is found
                                var activityContext: Context = context
                                // The loop ends at the first AppCompatActivity, or at a context
                                // that is not a ContextWrapper and so has no baseContext to
                                // follow.
                                while (activityContext is ContextWrapper && activityContext !is AppCompatActivity) {
                                    activityContext = activityContext.baseContext
                                }
                                if (activityContext !is AppCompatActivity) {
                                    // Reached when the chain of contexts ends without an
                                    // AppCompatActivity, for example when hosted by a plain
                                    // Activity.
                                    throw IllegalStateException("Expected an activity context but instead found: $activityContext")
                                }
                                // Going through the dispatcher runs any registered back callbacks
                                // first, so the top-bar arrow acts like the system back action.
                                activityContext.onBackPressedDispatcher.onBackPressed()
                            }
                        )
                    ),
                    TopBarComponent.AppBar.RegularAppBar(stringResource(LanguageApiR.string.language_api_language_label))
                )
            }
        ) { paddingValues ->
            LanguageListInternal(modifier = Modifier.padding(paddingValues))
        }
    }
}
