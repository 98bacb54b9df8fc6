/*
 * Size options for segmented controls, declared in order from Small to Large.
 */
package com.privomex.pie2.components

enum class SegmentedSize {
    Small, Medium, Large
}
