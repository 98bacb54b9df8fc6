/*
 * Lists severity levels in two enums under one sealed interface; PartialSeverity has every level
 * except Neutral.
 */
package com.privomex.pie.components

sealed interface Severity {
    enum class FullSeverity : Severity {
        Neutral,
        Info,
        Warning,
        Success,
        Error;
    }
    enum class PartialSeverity : Severity {
        Info,
        Warning,
        Success,
        Error;
    }
}
