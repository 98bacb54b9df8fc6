package model

/** What kind of order it is: one customer's, or a group's shared basket. */
enum class OrderType { STANDARD, GROUP }
