package com.privomex.pie2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows content in an activity and reads its semantics tree (no manifest entry needed). */
class ComposeScreen(content: @Composable () -> Unit) {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        activity.setContent(content = content)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun nodes(merged: Boolean = true): List<SemanticsNode> =
        root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)

    fun node(text: String, merged: Boolean = true): SemanticsNode = nodes(merged).first { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
    }

    fun click(text: String) {
        node(text).config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
        idle()
    }

    private fun root(view: View): ViewRootForTest? = composeRoot(view)
}

/** The first Compose view at or under [view]; none without one. */
fun composeRoot(view: View): ViewRootForTest? = when (view) {
    is ViewRootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
    else -> null
}

/**
 * The texts shown by the first Compose view at or under [view], each with its node's click; the view is laid out
 * first (Robolectric draws no frame, and Compose lays changed content out while drawing).
 */
fun composeTexts(view: View): List<Pair<String, () -> Unit>> =
    composeRoot(view)?.also { it.measureAndLayoutForTest() }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text to { node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke(); Unit } }
    }
