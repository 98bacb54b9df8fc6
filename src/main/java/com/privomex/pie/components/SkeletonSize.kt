/*
 * Declares two skeleton sizes, Default and Large.
 */
package com.privomex.pie.components

enum class SkeletonSize {

    Default,

    Large,
}
