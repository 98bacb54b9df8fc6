package components

/** A section of the checkout, by the name its tracking events give it. */
enum class CheckoutComponent(val componentName: String) {
    PERSONAL_DETAILS_COMPONENT("personal_details"),
}
