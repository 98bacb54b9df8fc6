/*
 * Hosts RestaurantCardRating in a Compose view for classic layouts, with every input held as
 * Compose state so assignments recompose. Content draws nothing while numberOfRatings is null.
 * Once it is set, the rating is drawn inside AppBottomSheet with LocalFlag forced to false and a
 * semantics modifier.
 */
package com.renvalio.menu.ui.adapter.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.P1_2
import androidx.compose.ui.semantics.semantics
import app.theme.AppTheme
import H0.y_2
import locals.LocalFlag
import rating.RestaurantCardRating
import ui.AppBottomSheet

class ComposeRestaurantCardRating @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var numberOfRatings by mutableStateOf<Int?>(null)
    var ratingFraction by mutableStateOf(0F)
    var hideNumberOfRatings by mutableStateOf(false)
    /**
     * Passed through unchanged as maximumRating, and six is the default when the caller sets
     * nothing.
     */
    var maximumRating by mutableStateOf(6)
    var hideMaxRating by mutableStateOf(false)
    var hasUnderLine by mutableStateOf(false)

    init {
        // Set in init so the strategy is in place before the view is first attached and composed.
        setViewCompositionStrategy(P1_2.d_2.b)
    }

    @Composable
    override fun Content() {
        numberOfRatings?.let { nbOfRating ->
            AppBottomSheet {
                // LocalFlag is false for everything in this block, overriding any value provided
                // further up.
                CompositionLocalProvider(
                    LocalFlag provides false
                ) {
                    val modifier = Modifier.semantics {
                        y_2.A(this)
                    }

                    RestaurantCardRating(
                        nbOfRatings = nbOfRating,
                        modifier = modifier,
                        hasUnderLine = hasUnderLine,
                        ratingFraction = ratingFraction,
                        maximumRating = maximumRating,
                        hideMaxRating = hideMaxRating,
                        hideNumberOfRatings = hideNumberOfRatings,
                        color = AppTheme.colors().content()
                    )
                }
            }
        }
    }

}
