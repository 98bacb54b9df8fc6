/*
 * Empty marker interface; implementing it adds no members or behavior.
 */
package com.privomex.pie2.utils

interface EmptyMarkerTwo
