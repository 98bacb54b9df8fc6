/*
 * Builds a sample bottom sheet from stored composable lambdas. renderContent wraps the title
 * lambda in a Surface. renderTitle builds a header with no controls and a fixed text title, then
 * shows it in a modal whose close and dismiss actions are NoOpAction. The modal's content callback
 * adds one list item that renders the text "Hello". The spacer lambda is the only non-private
 * member.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie2.utils.NoOpAction
import com.privomex.pie2.components.PieBottomSheetTokens

internal object BottomSheetComposables {

    private val itemLambda: @Composable LazyItemScope.() -> Unit = {
        renderItem(this)
    }

    private val titleLambda: @Composable () -> Unit = {
        renderTitle()
    }

    private val contentLambda: @Composable () -> Unit = {
        renderContent()
    }

    val spacerLambda: @Composable () -> Unit = {
        renderSpacer()
    }

    @Composable
    private fun renderSpacer() {
        // The spacer takes its height from the pull tab token's size, so it matches the tab's
        // height.
        Spacer(modifier = Modifier.height(PieBottomSheetTokens.PullTab.getSize().height))
    }

    @Composable
    private fun renderTitle() {
        val header = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.NoneControls,
            title = BottomSheetHeader.BottomSheetTitle.TextTitle("Bottom Sheet Title"),
            contents = BottomSheetHeader.BottomSheetContents.DefaultContents
        )
        PieBottomSheetModal(
            header = header,
            onClose = NoOpAction(),
            onDismiss = NoOpAction(),
            content = ::onModalCreate,
        )
    }

    private fun onModalCreate(
        scope: LazyListScope,
    ) {
        // The modal calls this with its list scope, and it adds a single item whose content is
        // itemLambda.
        scope.item(
            content = itemLambda,
        )
    }

    @Composable
    private fun renderContent() {
        Surface {
            titleLambda()
        }
    }

    @Composable
    private fun renderItem(scope: LazyItemScope) {
        Text("Hello")
    }
}
