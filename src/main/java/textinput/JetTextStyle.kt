package textinput

/** The texts around a Jet text field, each with its own style (JetTextFieldDefaults.textStyle). */
enum class JetTextStyle {
    LABEL,
    ASSISTIVE,
    PLACEHOLDER,
    ERROR,
}
