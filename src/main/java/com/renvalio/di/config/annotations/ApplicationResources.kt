/*
 * Injection qualifier annotation, kept in bytecode but not visible to runtime reflection.
 */
package com.renvalio.di.config.annotations

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
public annotation class ApplicationResources
