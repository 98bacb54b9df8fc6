/*
 * Draws the dish search screen as a row with a back button and a single-line text field, above the
 * suggestions list. The typed text lives in local state that starts from textSearchUserInput. Each
 * edit updates that state at once and then forwards it through onSearchTextChanged in a coroutine,
 * and the keyboard's search action sends the same text to onSeeAllResults. Focus events are
 * compared with a remembered flag, so only real gains and losses reach the callbacks. The
 * placeholder comes from placeholderText.
 */
package com.renvalio.serp.dishsearch.ui.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.restaurant.TextSearchSuggestion
import app.serp.model.PlaceholderContent
import kotlinx.coroutines.launch
import resources.R
import text.resolve

/**
 * The dish search: its field (showing the placeholder until something is typed) with a back button,
 * over the suggestions for the text typed. Typing sends the text, the keyboard's search action sends
 * all results for it, back leaves the search; the field's focus changes are reported.
 */
@Composable
internal fun DishSearchContent(
    isRootScreen: Boolean,
    suggestions: List<TextSearchSuggestion>,
    textSearchSuggestionsQuery: String,
    textSearchUserInput: String,
    isAvailableForDeliveryToggleSelected: Boolean,
    smartSearchPlaceholderHeader: PlaceholderContent,
    onBackPressed: suspend (Boolean) -> Unit,
    onSuggestionClick: suspend (TextSearchSuggestion) -> Unit,
    onSeeAllResults: suspend (String) -> Unit,
    onSearchTextChanged: suspend (String) -> Unit,
    onSearchFocusGained: () -> Unit,
    onSearchFocusLost: () -> Unit,
    listState: LazyListState,
) {
    // Every callback here is a suspend function, so each one is launched in this scope. Its
    // coroutines are cancelled when the content leaves composition.
    val scope = rememberCoroutineScope()
    // The remember has no key, so textSearchUserInput only seeds the first value. Later changes to
    // that parameter do not overwrite what the user has typed.
    var text by remember { mutableStateOf(textSearchUserInput) }
    // Starts as false, so a first focus event reporting "not focused" matches it and is ignored.
    var hasFocus by remember { mutableStateOf(false) }
    // The system back gesture is only intercepted when this is not the root screen. It passes
    // true, just as the on-screen button does.
    BackHandler(enabled = !isRootScreen) { scope.launch { onBackPressed(true) } }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Unlike the BackHandler, the visible back button is active whether or not this is the
            // root screen.
            TextButton(onClick = { scope.launch { onBackPressed(true) } }, modifier = Modifier.testTag("dish_search_back")) {
                Text(stringResource(R.string.dish_search_back))
            }
            // The local text is set before the coroutine is launched, so the field shows each
            // keystroke without waiting for onSearchTextChanged to finish.
            TextField(
                value = text,
                onValueChange = {
                    text = it
                    scope.launch { onSearchTextChanged(it) }
                },
                placeholder = { Text(placeholderText(smartSearchPlaceholderHeader)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { scope.launch { onSeeAllResults(text) } }),
                modifier = Modifier
                    .weight(1f)
                    .testTag("dish_search_field")
                    .onFocusChanged {
                        // onFocusChanged can fire without a change, for example when it is first
                        // attached. Comparing with hasFocus turns a false-to-false event into no
                        // call at all.
                        if (it.isFocused != hasFocus) {
                            // The flag is updated before the callback runs, so a second identical
                            // event is dropped.
                            hasFocus = it.isFocused
                            if (it.isFocused) onSearchFocusGained() else onSearchFocusLost()
                        }
                    },
            )
        }
        // The suggestions get two separate values: the query they were built for
        // (textSearchSuggestionsQuery) and the live local text.
        DishSearchSuggestionsScreenContent(
            suggestions = suggestions,
            usedQuery = textSearchSuggestionsQuery,
            dishSearchUserInput = text,
            isDelivery = isAvailableForDeliveryToggleSelected,
            onSuggestionClick = onSuggestionClick,
            onSeeAllResults = onSeeAllResults,
            lazyListState = listState,
        )
    }
}

/** The placeholder's text: the fixed text, or the first of the animated terms. */
@Composable
private fun placeholderText(placeholder: PlaceholderContent): String = when (placeholder) {
    is PlaceholderContent.Fixed -> placeholder.text.resolve()
    is PlaceholderContent.Animated -> placeholder.data.terms.firstOrNull()?.resolve().orEmpty()
}
