/*
 * Two-value choice, Wrap or Ellipsis, carrying no data or behaviour.
 */
package com.privomex.pie.components

enum class OverflowMode { Wrap, Ellipsis }
