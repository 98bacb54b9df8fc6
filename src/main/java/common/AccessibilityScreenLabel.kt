package common

import android.view.View
import android.view.accessibility.AccessibilityEvent

/** A view that names the screen to accessibility services. */
class AccessibilityTarget(val view: View)

fun View.toAccessibilityTarget(): AccessibilityTarget = AccessibilityTarget(this)

/** Names the screen [label] to screen readers, through its target view, and announces it. */
fun setAccessibilityScreenLabel(label: String, target: AccessibilityTarget) {
    target.view.contentDescription = label
    target.view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
}
