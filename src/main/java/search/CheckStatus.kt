package search

/**
 * The state of the search address check behind the location tooltip: not checked yet, dismissed,
 * or the warning or suggestion it shows.
 */
enum class CheckStatus {
    NOT_CHECKED,
    DISMISSED,
    SHOW_PROXIMITY_WARNING,
    SHOW_NEARBY_ADDRESS_CANDIDATE,
    SHOW_ADDRESS_AUTO_SWITCH_WITH_UNDO,
}
