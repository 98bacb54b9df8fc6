package restriction

/** A limit on how many of something may be in the basket. */
sealed class Restriction {
    data object NotRestricted : Restriction()
    data class Restricted(val countLimit: Int) : Restriction()
}
