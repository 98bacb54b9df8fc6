package textinput

/** The size of a Jet text field: its minimum height and content padding (JetTextFieldDefaults). */
enum class RestaurantsAndFilters {
    MEDIUM,
}
