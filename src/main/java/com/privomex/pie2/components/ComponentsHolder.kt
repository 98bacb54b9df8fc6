/*
 * Declares an empty public class with no members, state or behaviour.
 */
package com.privomex.pie2.components

public class ComponentsHolder
