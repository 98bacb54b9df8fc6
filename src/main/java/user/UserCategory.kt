package user

/** Whether the customer's log-in may be carried to another country. */
sealed class UserCategory {
    object Permitted : UserCategory()
    object Denied : UserCategory()
    object Unknown : UserCategory()
}
