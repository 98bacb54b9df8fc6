/*
 * Exposes ViewModelFactory wherever a ViewModelProvider.Factory is requested for injection.
 */
package com.renvalio.di

import androidx.lifecycle.ViewModelProvider
import viewmodel.ViewModelFactory

abstract class ViewModelModule {

    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
