/*
 * Declares an empty public class that has no members or state.
 */
package com.privomex.pie.components

public class ComponentsMarker
