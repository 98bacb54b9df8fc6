/*
 * Declares an internal marker interface that has no members.
 */
package com.privomex.pie2.components

internal interface ComponentMarker
