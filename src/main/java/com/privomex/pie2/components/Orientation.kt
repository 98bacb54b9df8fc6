/*
 * Names the two layout directions, horizontal and vertical, as enum values.
 */
package com.privomex.pie2.components

enum class Orientation { Horizontal, Vertical }
