/*
 * Holds composable lambdas, each of which renders one suggestion-list element by calling content()
 * on its matching private object; only the divider lambda is visible outside this object.
 */
package com.renvalio.serp.dishsearch.ui.composable

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.renvalio.serp.shared.api.model.suggestionsearch.SuggestionCategory

object DishSearchSuggestionsComposables {

    /**
     * The only public lambda; invoking it draws the divider configured in DividerLambda.
     */
    val dividerLambda = @Composable { DividerLambda.content() }

    private val launchedEffectLambda = @Composable { LaunchedEffectLambda.content() }

    private val trueToggleLambda = @Composable { TrueToggleLambda.content() }

    private val falseToggleLambda = @Composable { FalseToggleLambda.content() }

    private val dishCategoryLambda = @Composable { DishCategoryLambda.content() }

    private object DividerLambda {
        @Composable
        fun content() {
            // The colour is read from AppTheme at composition, so it follows the active theme;
            // startIndent leaves the first 20dp undrawn.
            Divider(
                color = AppTheme.colors.dividerColor(),
                thickness = 1.dp,
                startIndent = 20.dp
            )
        }
    }

    private object LaunchedEffectLambda {
        @Composable
        fun content() {
            // Passes a fixed input string and an empty callback, so any action the footer fires
            // has no effect.
            SuggestionsFooter(
                dishSearchUserInput = "piz"
            ) { /* Noop */ }
        }
    }

    private object DishCategoryLambda {
        @Composable
        fun content() {
            // The category is fixed to DISH.
            SuggestionCategoryRow(SuggestionCategory.DISH)
        }
    }

    private object TrueToggleLambda {
        @Composable
        fun content() {
            // The same header is rendered with true here and false in FalseToggleLambda.
            SuggestionHeader(true)
        }
    }

    private object FalseToggleLambda {
        @Composable
        fun content() {
            SuggestionHeader(false)
        }
    }
}
