/*
 * Names the possible positions of an item in a list, with separate cases for a lone item and for
 * no position.
 */
package com.privomex.assistant.sdk.ui

enum class ListItemPosition {
    FIRST,
    MIDDLE,
    LAST,
    SINGLE,
    NONE
}
