package com.privomex.pie.utils

/**
 * A model that a PieComposeView renders.
 */
interface TagContent
