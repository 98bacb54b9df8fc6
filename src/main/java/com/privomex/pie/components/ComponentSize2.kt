/*
 * Four size steps, from ExtraLarge down to Small, used to pick badge tokens.
 */
package com.privomex.pie.components

enum class ComponentSize2 {
    ExtraLarge, Large, Medium, Small;
}
