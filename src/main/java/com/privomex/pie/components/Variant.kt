/*
 * Five style variants, and their declaration order fixes each ordinal value.
 */
package com.privomex.pie.components

enum class Variant {
    Brand,
    Secondary,
    Dark,
    Inverse,
    InverseLight;
}
