/*
 * Qualifier annotation, stored in class files but hidden from reflection, distinguishing injected
 * bindings.
 */
package com.renvalio.di.config.annotations

import javax.inject.Qualifier

@MustBeDocumented
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationContext
