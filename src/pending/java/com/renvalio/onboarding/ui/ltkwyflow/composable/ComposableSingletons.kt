/*
 * Stores composable lambdas that place AdjustableContentPublic inside BoxWithConstraints and
 * Surface wrappers. surfaceLambda wraps spacerLambda, a full-width 200 dp box that passes expanded
 * true. textLambda wraps fillWidthLambda, a full-size box that passes expanded false.
 * boxStateLambda instead works out expanded from a remembered measured height, which it reads and
 * writes through the private state helpers at the end of the file.
 */
package com.renvalio.onboarding.ui.ltkwyflow.composable

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
    // Expanded while the measured content height exceeds the available width.
    val `boxStateLambda`: @Composable BoxWithConstraintsScope.() -> Unit = {
        val heightDp = remember { mutableStateOf(Dp.Unspecified) }
        val expanded = remember(getHeightDp(heightDp)) { mutableStateOf(this.maxWidth < Dp(getHeightDp(heightDp))) }
        AdjustableContentPublic(expanded = getExpanded(expanded), onHeightMeasured = { measured -> updateHeight(heightDp, measured) })
    }
    val `boxConstraintsTrueLambda`: @Composable BoxWithConstraintsScope.() -> Unit = {
        AdjustableContentPublic(true, {})
    }
    val `spacerLambda` = @Composable{ ->
        BoxWithConstraints(Modifier.fillMaxWidth().height(200.dp), content = boxConstraintsTrueLambda)
    }
    val surfaceLambda = @Composable { ->
        Surface(content = spacerLambda)
    }
    val `boxConstraintsFalseLambda`: @Composable BoxWithConstraintsScope.() -> Unit = {
        AdjustableContentPublic(false, {})
    }
    /**
     * Fills the whole parent rather than the fixed 200 dp height that spacerLambda uses.
     */
    val `fillWidthLambda` = @Composable{ ->
        BoxWithConstraints(Modifier.fillMaxSize(), content = boxConstraintsFalseLambda)
    }
    val `textLambda` = @Composable{ ->
        Surface(content = fillWidthLambda)
    }
}
private fun getHeightDp(s: MutableState<Dp>): Float = s.value.value
private fun setHeightDp(s: MutableState<Dp>, v:Float) { s.value = Dp(v) }
private fun getExpanded(s: MutableState<Boolean>): Boolean = s.value
private fun updateHeight(s: MutableState<Dp>, height: Dp) {
    setHeightDp(s, height.value)
}
