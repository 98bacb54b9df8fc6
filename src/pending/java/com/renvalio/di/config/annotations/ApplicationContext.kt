package com.renvalio.di.config.annotations

import b31.e_2
import javax.inject.Qualifier

/**
 * Qualifier that tells Context bindings apart; BINARY retention keeps it in class files only.
 */
@e_2
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationContext
