package usabilla

/** A moment of an order's details that the in-app feedback survey may be shown on. */
enum class UsabillaEvent { ORDER_TRACKING, ORDER_DELIVERED }
