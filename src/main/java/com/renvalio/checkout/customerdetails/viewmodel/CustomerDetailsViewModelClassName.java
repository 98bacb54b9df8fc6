/*
 * Public, non-final static field holding a class name as a string.
 */
package com.renvalio.checkout.customerdetails.viewmodel;

public final class CustomerDetailsViewModelClassName {

    public static String className = "com.renvalio.checkout.customerdetails.viewmodel.n";
}
