/*
 * Declares a sealed marker interface with no members and no implementations here.
 */
package com.privomex.pie2.components

public sealed interface ComponentMarker2
