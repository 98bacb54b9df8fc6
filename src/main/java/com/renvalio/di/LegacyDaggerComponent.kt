package com.renvalio.di

/**
 * Base component for classes which are injected with Dagger.
 */
interface LegacyDaggerComponent
