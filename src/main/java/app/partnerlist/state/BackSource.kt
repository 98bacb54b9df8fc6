package app.partnerlist.state

/** What a screen was left through. */
enum class BackSource { BUTTON }
