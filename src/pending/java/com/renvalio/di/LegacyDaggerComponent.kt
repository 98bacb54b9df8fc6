package com.renvalio.di

import b31.e_2

/**
 * Base component for classes which are injected with Dagger.
 */
@e_2
interface LegacyDaggerComponent
