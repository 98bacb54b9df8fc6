/*
 * Provides fixed vertical gaps as lazy-item content lambdas held in an object, so each gap is a
 * single stored lambda instance that is reused wherever it is passed.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Spacer items shared by the step flow's lazy lists
object ValnorenStepFlowComposables {
    /**
     * Four of the five gaps are 8dp; only the fourth is 16dp.
     */
    val spacerLambdaOne: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(8.dp))
    }

    val spacerLambdaTwo: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(8.dp))
    }

    val spacerLambdaThree: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(8.dp))
    }

    /**
     * This gap is twice the height of the others: 16dp against 8dp.
     */
    val spacerLambdaFour: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    val spacerLambdaFive: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(8.dp))
    }
}
