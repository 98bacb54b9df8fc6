package com.renvalio.utilities.ui

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * The list's item animator, which can be switched off while an expand transition animates the rows
 * itself: with [isAnimationEnabled] false, changes are applied at once.
 */
open class ExpandItemAnimator : DefaultItemAnimator() {

    var isAnimationEnabled: Boolean = true

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo,
    ): Boolean {
        if (!isAnimationEnabled) {
            dispatchAnimationFinished(oldHolder)
            if (newHolder !== oldHolder) dispatchAnimationFinished(newHolder)
            return false
        }
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
    }
}
