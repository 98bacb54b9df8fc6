/*
 * Lists four button styles: default, outline and their inverse forms.
 */
package com.privomex.pie2.components

enum class ButtonStyle3 {
    Default,
    Outline,
    Inverse,
    InverseOutline
}
