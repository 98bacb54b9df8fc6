package com.privomex.pie2.components

/**
 * Base class for PIE component configurations.
 */
abstract class ComponentBase
