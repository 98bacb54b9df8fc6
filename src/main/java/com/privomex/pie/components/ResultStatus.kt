/*
 * Three result states: a neutral Default, Error and Success.
 */
package com.privomex.pie.components

enum class ResultStatus {
    Default,
    Error,
    Success
}
