/*
 * Two-position switch: a click slides the slider between two ConstraintSet arrangements with a 200
 * ms animated transition, then reports the new state to a listener. Both sets are cloned from the
 * inflated layout at construction, and the second re-anchors the slider between the guideline and
 * the parent's end. The state field records which set is applied; clicks flip it, while setToggle
 * jumps to a position without animating or notifying. An accessibility click action with a
 * localized label is also exposed.
 */
package com.renvalio.location.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import locationbinding.ToggleViewBinding
import locationres.Strings
import locationres.ViewIds

import toggle.OnSwitchListener
import toggle.ToggleState
import toggle.ToggleState.FIRST
import toggle.ToggleState.SECOND

class ToggleView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var switchListener: OnSwitchListener? = null
    private val firstConstraintSet = ConstraintSet()
    private val secondConstraintSet = ConstraintSet()
    private var state: ToggleState = FIRST
    /**
     * Declared before the init block so the children are inflated and attached to this layout
     * before applyConstraints clones them.
     */
    private val binding: ToggleViewBinding = ToggleViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyConstraints()
        setupAccessibility()
        setOnClickListener {
            animateToggle()
            // The state has already been flipped, so the listener gets the new position; a click
            // from FIRST reports SECOND.
            switchListener?.onSwitch(state)
        }
    }

    private fun animateToggle() {
        val transitionTime = 200L

        val transaction =
            TransitionSet().apply {
                setDuration(transitionTime)
                setInterpolator(FastOutSlowInInterpolator())

                addTransition(ChangeBounds())
            }

        // Must run before applyTo so the bounds change that follows is captured and animated.
        TransitionManager.beginDelayedTransition(this, transaction)

        val nextSet = if (state == FIRST) secondConstraintSet else firstConstraintSet
        nextSet.applyTo(this)
        state = if (state == FIRST) SECOND else FIRST
    }

    private fun applyConstraints() {
        // Each clone copies the children's current constraints; the first set keeps the layout as
        // inflated.
        firstConstraintSet.clone(this)
        secondConstraintSet.clone(this)

        (secondConstraintSet).apply {
            // START and END follow the layout direction, so in right-to-left layouts the slider
            // moves to the left side.
            connect(binding.toggleSlider.id, ConstraintSet.START, ViewIds.guideline, ConstraintSet.END)
            connect(binding.toggleSlider.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
    }

    private fun setupAccessibility() {
        ViewCompat.setAccessibilityDelegate(
            this,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    v: View,
                    info: AccessibilityNodeInfoCompat,
                ) {
                    super.onInitializeAccessibilityNodeInfo(v, info)
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            /* action = */ AccessibilityNodeInfoCompat.ACTION_CLICK,
                            /* label = */ context.getString(Strings.toggle_view_global_accessibility_action),
                        ),
                    )
                }
            },
        )
    }

    fun setLabels(
        first: String,
        second: String,
    ) {
        with(binding) {
            togglePanelOffButton.text = first
            togglePanelOnButton.text = second
        }
    }

    fun setOnSwitchListener(listener: OnSwitchListener?) {
        switchListener = listener
    }

    /**
     * No animation and no listener call; it only syncs the stored state and the applied
     * constraints.
     */
    fun setToggle(toState: ToggleState) {
        state = toState
        if (toState == SECOND) {
            secondConstraintSet.applyTo(this)
        } else {
            firstConstraintSet.applyTo(this)
        }
    }
}
