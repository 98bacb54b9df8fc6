package com.renvalio.di.config.annotations

import LC.e_2

/**
 * BINARY retention keeps this annotation in class files but hides it from runtime reflection.
 */
@e_2
@Retention(AnnotationRetention.BINARY)
public annotation class ApplicationResources
