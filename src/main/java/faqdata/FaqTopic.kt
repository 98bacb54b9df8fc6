package faqdata

/**
 * A help topic of the FAQ and the articles filed under it, as the help centre serves them.
 */
data class FaqTopic(
    val title: String,
    val iconUrl: String?,
    val description: String,
    val shortie: List<String>,
    val textualIconUrl: String,
    val articles: List<FaqArticle>,
)

/**
 * One FAQ article: its question ([title]), a short [summary] and the answer ([body]).
 */
data class FaqArticle(
    val id: String,
    val title: String,
    val summary: String,
    val url: String?,
    val body: String,
    val labels: List<String>,
    val topicId: String,
    val keywords: List<String>,
    val relatedArticleIds: List<String>,
    val locale: String,
)
