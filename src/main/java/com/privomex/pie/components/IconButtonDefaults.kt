/*
 * Declares a class with no properties, functions or companion object.
 */
package com.privomex.pie.components

class IconButtonDefaults
