/*
 * Base for MenuSearchFragment that gives the fragment a Hilt component and injects its
 * dependencies once. Attaching through either onAttach overload wraps the host context and then
 * calls inject(). inject() gets the lazily created component and injects the fragment through
 * MenuSearchFragmentInjector. The same wrapper is returned by getContext() and used for inflation,
 * and view model creation goes through Hilt's factory. Because the wrapper is built only once,
 * reattaching to another activity fails the check in onAttach(Activity).
 */
package com.renvalio.menu.ui;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_MenuSearchFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Null until the first attach wraps the host context; after that it never changes.
    */
   private ContextWrapper componentContext;
   /**
    * Holds the FragmentGetContextFix.isFragmentGetContextFixDisabled result, not injection state; injected
    * records whether inject() has run.
    */
   private boolean disableGetContextFix;
   private final Object componentLock = new Object();
   /**
    * Declared volatile so that the fast path in getComponentManager(), which skips the lock, sees
    * a fully constructed manager.
    */
   private volatile FragmentComponentManager componentManager;
   private boolean injected = false;

   /**
    * Only code in this package can subclass, because the constructor is package-private.
    */
   Hilt_MenuSearchFragment() {}

   private void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   // Lazily created with double-checked locking.
   public final FragmentComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   /**
    * getComponentManager() invokes this once, under componentLock; overriding it changes which
    * manager backs generatedComponent().
    */
   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public Context getContext() {
      // disableGetContextFix stays false until the first wrapper is built, so before attach this
      // returns null. Once it is true, the cached wrapper is returned even when
      // super.getContext() is null.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Passes the superclass default factory to Hilt's fragment factory, so view models requested
      // from this fragment are created through Hilt.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Requires the component to implement MenuSearchFragmentInjector, and unsafeCast passes this as
    * a MenuSearchFragment with no check at this point.
    */
   protected void inject() {
      if (!this.injected) {
         // Setting the flag first means any repeated or nested call does nothing, including after
         // a failed injection.
         this.injected = true;
         ((MenuSearchFragmentInjector)this.generatedComponent())
            .injectMenuSearchFragment(UnsafeCasts.unsafeCast(this));
      }
   }

   /**
    * Both onAttach overloads wrap and inject, and the injected flag keeps a second one from
    * injecting again.
    */
   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Passes when no wrapper exists yet, or when the existing wrapper already belongs to this
      // activity.
      Preconditions.checkState(
         this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.initializeComponentContext();
      this.inject();
   }
}
