package animators

import com.renvalio.utilities.ui.ExpandItemAnimator

/** The reviews list's item animator: a review expands without a cross-fade. */
class ReviewItemAnimator : ExpandItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
