package textinput

/** Whether a Jet text field masks its text behind a show/hide toggle, and how it starts. */
enum class JetTextSecurity {
    NONE,
    SECURE_START_HIDDEN,
    SECURE_START_VISIBLE,
}
