package cardtypes

/** The kinds of promotion cards, told apart by a card's "card_type" extra. */
object CardType {
    enum class Type(val id: String) {
        BANNER_SLIM_INFO("banner_slim_info"),
        BANNER_SLIM_BOLD("banner_slim_bold"),
        BANNER_SLIM_CTA("banner_slim_cta"),
    }
}
