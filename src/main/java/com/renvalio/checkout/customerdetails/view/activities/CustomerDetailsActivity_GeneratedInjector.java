/*
 * Interface that Hilt_CustomerDetailsActivity casts its component to, then calls inject on.
 */
package com.renvalio.checkout.customerdetails.view.activities;

public interface CustomerDetailsActivity_GeneratedInjector {
  void inject(CustomerDetailsActivity customerDetailsActivity);
}
