/*
 * Either Empty, or a Value carrying an optional id string.
 */
package app.basket

sealed class Option2 {

  object Empty : Option2()

  @Suppress("MemberVisibilityCanBePrivate")
  data class Value protected constructor(
    val id: String? = null
  ) : Option2()
}
