/*
 * Two width choices: size to the content, or fill the available width.
 */
package com.privomex.pie2.components

enum class WidthMode {
    WrapContent,
    FullWidth
}
