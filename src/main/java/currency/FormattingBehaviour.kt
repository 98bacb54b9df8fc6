package currency

/** How prices are shown where two currencies are in use (Bulgaria: lev and euro). */
enum class FormattingBehaviour {
    Default,
    ShowEur,
    ShowLevAndEur,
    ShowLev,
}
