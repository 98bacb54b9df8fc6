package offers

/** The kinds of offer a restaurant runs, with the [title] the offer services name them by. */
enum class OfferType(val title: String) {
    PERCENT("Percent"),
    STAMP_CARD("StampCard"),
}
