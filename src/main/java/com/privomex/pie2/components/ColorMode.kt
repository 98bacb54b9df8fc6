/*
 * Two color modes, the default one and its inverse.
 */
package com.privomex.pie2.components

enum class ColorMode {
   Default, Inverse
}
