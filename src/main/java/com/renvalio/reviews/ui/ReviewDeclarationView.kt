/*
 * Callback the presenter uses to display the review declaration.
 */
package com.renvalio.reviews.ui

interface ReviewDeclarationView {
    fun showDeclaration()
}
