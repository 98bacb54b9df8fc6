package productui

/** Builds the compose item cards' models; the landing page's cards are drawn by its item binder. */
class ItemProductUiModelFactory
