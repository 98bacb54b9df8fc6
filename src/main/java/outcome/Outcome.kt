package outcome

/** How an action ended, as the haptic feedback tells it. */
enum class Outcome { Success, Error }
