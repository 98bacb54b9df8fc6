package com.privomex.pie.components

// Names under which callers use the v1 enums declared in this package.
typealias SkeletonColor = SkeletonEmphasis
