/*
 * Keeps composable lambdas as object properties, so each is built once and reused. They nest:
 * dividerLambda puts titledSheetLambda inside a Surface, which shows a PieBottomSheetModal whose
 * lazy content holds one item drawn by itemLambda.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Singleton instances to reduce allocations
 */
object BottomSheetSingletons {
    // Cached lambdas that don't capture variables
    val spacerLambda: @Composable () -> Unit = {
        Spacer(Modifier.size(PieBottomSheetTokens.PullTab.size))
    }
    
    /**
     * The body reads titledSheetLambda only when it is composed, so declaring that property
     * further down causes no problem.
     */
    val dividerLambda: @Composable () -> Unit = {
        Surface(content = titledSheetLambda)
    }
    
    val titledSheetLambda: @Composable () -> Unit = {
        PieBottomSheetModal(
            header = BottomSheetHeader(
                controls = BottomSheetHeader.Controls.NoControls,
                title = BottomSheetHeader.Title.TextTitle("Bottom Sheet Title"),
                contents = BottomSheetHeader.Contents.DefaultContents
            ),
            onDismissRequest = {}
        ) {
            // Adds exactly one lazy item and reuses the cached itemLambda instead of a new lambda.
            item(content = itemLambda)
        }
    }
    
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Text("Hello")
    }
}
