package formdata

import yj.Article
import yj.Query

/**
 * What the help form starts from, as the screen that opened it handed it over (the extras of
 * HelpCentreIntentCreator.createHelpFormIntent).
 */
data class InitialFormData(
    val message: String? = null,
    val orderId: String? = null,
    val contactReason: String? = null,
    val contactReasonId: String? = null,
    val origin: String? = null,
    val article: Article? = null,
    val queries: List<Query> = emptyList(),
)
