package com.privomex.pie2.utils

/**
 * Marks the field states whose text the user can edit.
 */
interface EditableFieldState
