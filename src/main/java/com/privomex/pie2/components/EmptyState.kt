/*
 * Declares an empty class with no members, state or behavior.
 */
package com.privomex.pie2.components

class EmptyState
