package com.privomex.pie.components

/**
 * Toggle for switching text visibility, used by [TextVisibility.Secure].
 */
abstract class VisibilityToggle
