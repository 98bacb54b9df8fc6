package com.renvalio.reviews.ui

/** The reviews screen's header: the declaration icon and the "based on" line under the average. */
interface ReviewDeclarationView2 : ReviewDeclarationView {
    fun setBasedOnText(basedOnText: String)
}

/** The reviews screen's title bar. */
interface ReviewsTitleView {
    fun setReviewsTitle(reviewsTitle: String)
}
