package actions

/** The way the user swiped a pager page. */
enum class SwipeDirection { Left, Right }
