package com.privomex.pie2.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import y.m_2

/**
 * remember without keys keeps the first non-null instance at this call site across recompositions.
 */
val m_2?.remembered: m_2?
    @Composable get() = if (this == null) null else remember { this }
