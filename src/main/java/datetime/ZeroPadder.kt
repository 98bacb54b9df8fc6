package datetime

/** A month or day number in two digits: 3 becomes "03", 12 stays "12". */
class ZeroPadder {
    fun pad(value: Int): String = value.toString().padStart(2, '0')
}
