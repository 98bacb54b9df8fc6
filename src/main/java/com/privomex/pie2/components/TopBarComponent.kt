/*
 * Models the top bar a screen shows: one of three titled AppBar modes or a SearchBar that carries
 * query callbacks. Each concrete type checks its accessibility text in init, so building one with
 * blank text throws IllegalArgumentException.
 */
package com.privomex.pie2.components

import com.privomex.pie2.utils.EMPTY

sealed interface TopBarComponent {

  /**
   * Param [title] must not be blank!
   * */
  sealed class AppBar(
    private val title: String
  ) : TopBarComponent {

    /**
     * require throws IllegalArgumentException when the title is empty or whitespace only;
     * RegularAppBar("  ") fails with a message naming "AppBar.Regular".
     */
    fun checkTitle(
      title: String,
      name: String
    ) {
      require(value = title.isNotBlank()) {
        "AppBar.$name title cannot be blank. The component must be accessible by Screen Readers!"
      }
    }

    /**
     * In init, title is this class's property; the same value also goes to the base class's
     * private title.
     */
    data class RegularAppBar(val title: String) : AppBar(title = title) {

      init {
        checkTitle(
          title = title,
          name = "Regular"
        )
      }
    }

    data class ProminentAppBar(val title: String) : AppBar(title = title) {

      init {
        checkTitle(
          title = title,
          name = "Prominent"
        )
      }
    }

    data class InvisibleAppBar(val title: String) : AppBar(title = title) {

      init {
        checkTitle(
          title = title,
          name = "Invisible"
        )
      }
    }
  }

  /**
   * Param [clearTextContentDescription] must not be blank!
   * */
  data class SearchBar(
    val clearTextContentDescription: String,
    val initialQuery: String = String.EMPTY,
    val onQueryChange: (String) -> Unit = {},
    val onSearch: (String) -> Unit = {},
    val requestFocus: Boolean = true,
    val placeholder: String = String.EMPTY
  ) : TopBarComponent {

    init {
      // Only this field is checked; initialQuery and placeholder may stay empty, as their defaults
      // are.
      require(value = clearTextContentDescription.isNotBlank()) {
        "clearTextContentDescription cannot be blank. The icon must be accessible by Screen Readers!"
      }
    }
  }
}
