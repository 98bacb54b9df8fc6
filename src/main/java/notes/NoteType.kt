package notes

/** Whom a checkout note is for: the restaurant about the order, the courier, or the kitchen. */
enum class NoteType {
    ORDER,
    COURIER,
    KITCHEN,
}
