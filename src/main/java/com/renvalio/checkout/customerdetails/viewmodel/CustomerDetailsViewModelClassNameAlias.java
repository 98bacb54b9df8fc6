/*
 * Holds the same class-name string as CustomerDetailsViewModelClassName, in a mutable static
 * field.
 */
package com.renvalio.checkout.customerdetails.viewmodel;

public final class CustomerDetailsViewModelClassNameAlias {

    public static String className = "com.renvalio.checkout.customerdetails.viewmodel.n";
}
