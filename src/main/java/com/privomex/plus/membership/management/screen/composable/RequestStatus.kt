/*
 * Lists the states of a request, with a check for the two failure states.
 */
package com.privomex.plus.membership.management.screen.composable

internal enum class RequestStatus {
    None,
    Running,
    InitialFailure,
    ReoccurringFailure;

    val isOfErrorKind: Boolean get() = this in setOf(InitialFailure, ReoccurringFailure)
}
