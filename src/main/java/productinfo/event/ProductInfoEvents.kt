package productinfo.event

/** What the product info screen reports to its view model. */
sealed interface ProductInfoUiEvent

/** The disclaimer's contact-form link was tapped. */
data object ContactFormLinkClicked : ProductInfoUiEvent

/** The content report link was tapped; [url] is the report form to open. */
data class ReportContentEvent(val url: String) : ProductInfoUiEvent

/** Where the product info screen goes next. */
sealed interface ProductInfoNavigationEvent

/** Open the contact form. */
data object ContactFormLink : ProductInfoNavigationEvent

/** Open the content report form at [url]. */
data class ContentReportLink(val url: String) : ProductInfoNavigationEvent
