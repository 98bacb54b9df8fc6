package analytics

/** The analytics events of the data consent page. */
sealed class ConsentTrackingEvent(val name: String) {
    data object CookiesPolicyEvent : ConsentTrackingEvent("consent_cookies_policy")
    data object AcceptAllEvent : ConsentTrackingEvent("consent_accept_all")
    data object AcceptRequiredEvent : ConsentTrackingEvent("consent_accept_required")
}
