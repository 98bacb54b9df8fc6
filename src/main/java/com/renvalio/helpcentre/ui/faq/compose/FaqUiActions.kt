package com.renvalio.helpcentre.ui.faq.compose

import faqdata.FaqArticle

/** What the user does on the FAQ's topic list and its bar. */
sealed interface IconModel {
    data class SearchTermChanged(val term: String) : IconModel

    data object ClearSearch : IconModel

    data object CloseSearch : IconModel

    data object CloseArticle : IconModel

    data object Exit : IconModel

    data object RetryClicked : IconModel

    data class ArticleClicked(val article: FaqArticle) : IconModel
}

/** What the user does on an open article. */
sealed interface FaqDetailUiAction {
    /** The answer did not help: contact the help centre about this article. */
    data class ContactUs(val article: FaqArticle) : FaqDetailUiAction
}
