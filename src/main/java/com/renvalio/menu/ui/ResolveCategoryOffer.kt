package com.renvalio.menu.ui

/** Formats a category's offer for its title on the landing page; the server's menus name no offers yet. */
class ResolveCategoryOffer
