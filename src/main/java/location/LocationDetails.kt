package location

/** An address as its parts: the lines a location card shows. */
interface LocationDetails {
    fun cityText(): String

    fun addressText(): String

    fun postcodeText(): String
}
