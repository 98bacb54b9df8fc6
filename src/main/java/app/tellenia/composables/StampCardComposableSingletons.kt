/*
 * Two empty composable lambdas, each created once when the object is initialised.
 */
package app.tellenia.composables

import androidx.compose.runtime.Composable

internal object StampCardComposableSingletons {
    val lightningItemLambdaOne = @Composable {}
    val lightningItemLambdaTwo = @Composable {}
}
