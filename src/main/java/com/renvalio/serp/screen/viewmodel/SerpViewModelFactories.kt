package com.renvalio.serp.screen.viewmodel

// The collaborators that the search results view model takes as factories (`() -> T`): the
// secondary constructor binds each to its no-argument constructor. The view model holds them but
// calls none of them, so each is only its name here.

class GatherDeliveryInfoUseCase

class MapDeliveryInfoForTrackingUseCase

class ClearRestaurantSearchUseCase

class EventEmitters

class Retail247Feature

class RetailProductSearchUseCase

class RestaurantChipsMapper

class MapRestaurantsSortAndFiltersUseCase

class RefineFilterMapper

class RestaurantCardMapper

class CarouselMapper

class BannerMapper

class DishSearchResultMapper

class DishSuggestionsMapper

class CuisineFilterMapper

class OfferFilterMapper

class SortOptionsMapper

class SearchParametersMapper

class LocationFlowFeature

class BrandedSectionMapper

