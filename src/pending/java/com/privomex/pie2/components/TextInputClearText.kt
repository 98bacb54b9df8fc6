package com.privomex.pie2.components

import y.m_2

/**
 * The click handler does nothing unless one is supplied.
 */
public data class TextInputClearText(
    public val contentDescription: String,
    private val interactionSource: m_2? = null,
    public val onClick: () -> Unit = {},
)
