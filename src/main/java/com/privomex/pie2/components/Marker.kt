package com.privomex.pie2.components

/**
 * Represents a marker in the Pie component.
 */
private sealed interface Marker
