/*
 * Loads a restaurant menu, its items and its overrides from MenuService on the IO dispatcher, and
 * turns each response into domain objects or a MenuError. Each public method builds its URL
 * through menuUrlResolver, calls the service, logs any failure with menuLogger, and converts the
 * throwable with menuError. getMenu returns the project's own Either, while getMenuItems and
 * getMenuOverrideData return Arrow's Either. getMenuItems starts the item and item-detail requests
 * side by side and joins their results before mapping.
 */
package menu.repository

import accessibility.ConnectivityChecker
import arrow.core.Either.Left
import arrow.core.Either.Right
import arrow.core.getOrElse
import basket.DisplaySummary
import basket.DomainItems
import basket.DomainMenu
import basket.DomainMenuItem
import basket.ServiceTypeHint
import app.brand.CountryCode
import com.renvalio.menu.model.mapper.MapVariationsIdsToItems
import com.renvalio.menu.network.api.MenuService
import dispatchers.CoroutineDispatchers
import device.toLowerCaseName
import http.readEtag
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.logThrowable
import app.basket.mapper.DomainItemMapper
import app.basket.mapper.DomainMenuMapper
import app.basket.mapper.DomainQuantityRestrictionMapper
import menuservice.MenuLogger
import either.Either
import result.doOnError
import result.failure
import result.mapError
import result.success
import retrofit2.HttpException
import retrofit2.await
import retrofit2.awaitResponse
import variation.CardVariant
import variation.ItemDetails
import variation.MenuOverride

class MenuRepository(
    private val menuService: MenuService,
    private val domainMenuMapper: DomainMenuMapper,
    private val domainItemMapper: DomainItemMapper,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val countryCode: CountryCode,
    private val connectivityChecker: ConnectivityChecker,
    private val menuLogger: MenuLogger,
    private val domainQuantityRestrictionMapper: DomainQuantityRestrictionMapper,
    private val mapVariationsIdsToItems: MapVariationsIdsToItems,
    private val menuUrlResolver: MenuUrlResolver,
) {
    /**
     * Only a 404 HTTP error from the full-content attempt leads to a second request. Success and
     * every other error are returned from the first attempt unchanged.
     */
    suspend fun getMenu(restaurantId: String, serviceType: ServiceTypeHint, asOf: String?, menuGroupId: String?): Either<MenuError, DomainMenu> = withContext(coroutineDispatchers.io) {
        val primary = fetchMenu(
            serviceType = serviceType,
            restaurantId = restaurantId,
            asOf = asOf,
            menuGroupId = menuGroupId,
            showFullContent = true
        )

        // A menu that is not found with full content is requested once more without it
        if (primary is Either.MembershipsError && primary.error.isNotFound()) {
            fetchMenu(
                serviceType = serviceType,
                restaurantId = restaurantId,
                asOf = asOf,
                menuGroupId = menuGroupId,
                showFullContent = false
            )
        } else {
            primary
        }
    }

    private suspend fun fetchMenu(
        serviceType: ServiceTypeHint,
        restaurantId: String,
        asOf: String?,
        menuGroupId: String?,
        showFullContent: Boolean
    ): Either<MenuError, DomainMenu> {
        // The showFullContent flag travels only through the resolved URL, so the two attempts made
        // by getMenu differ only in this URL.
        val menuUrl = menuUrlResolver.resolve(
            MenuUrlRequest.Menu(
                restaurantId,
                menuGroupId,
                showFullContent
            )
        )
        return try {
            // The manifest version is recorded before mapping, so it is set even when
            // domainMenuMapper then throws. Network, HTTP and mapping exceptions all end up in the
            // catch below.
            menuService.getMenuManifest(
                menuUrl,
                asOf
            ).await()
                .also { MenuLogger.setMenuVersion(it.version()) }
                .let { domainMenuMapper.map(serviceType, it) }
                .let { success(it) }
        } catch (throwable: Throwable) {
            // The failure is logged under the request URL, with the as-of suffix from withAsOf,
            // before menuError turns it into a MenuError.
            failure(throwable)
        }
            .doOnError { menuLogger.logError(withAsOf(menuUrl, asOf), it) }
            .mapError { menuError(it) }
    }

    suspend fun getMenuItems(
        getUrl: String,
        getItemDetailsUrl: String,
        menuId: String,
        asOf: String?,
        menuCategories: List<DisplaySummary>
    ): arrow.core.Either<MenuError, DomainItems> = withContext(coroutineDispatchers.io) {
        val firstUrl = menuUrlResolver.resolve(MenuUrlRequest.Items(getUrl))
        // Both async blocks start before either is awaited, so the two requests run at the same
        // time. Each block logs its own failure under its own URL and keeps the throwable as the
        // Left value.
        val firstDeferred = async {
            arrow.core.Either.catch { menuService.getMenuItems(firstUrl, asOf) }
                .mapLeft { throwable ->
                    menuLogger.logError(withAsOf(firstUrl, asOf), throwable)
                    throwable
                }
        }
        val secondUrl = menuUrlResolver.resolve(MenuUrlRequest.Items(getItemDetailsUrl))
        val secondDeferred = async {
            arrow.core.Either.catch { menuService.getMenuItemDetails(secondUrl, asOf) }
                .mapLeft { throwable ->
                    menuLogger.logError(withAsOf(secondUrl, asOf), throwable)
                    throwable
                }
        }
        arrow.core.Either.catch {
            // A failed fetch is rethrown here, so the surrounding catch passes it to menuError.
            // Mapping failures take the same path.
            val items = firstDeferred.await().getOrElse { throw it }
            val itemDetails = secondDeferred.await().getOrElse { throw it }
            val menuItems = mapItems(items, itemDetails, menuId, menuCategories)
            val quantityRestrictions = domainQuantityRestrictionMapper.map(items)
            val variationsToItems = mapVariationsIdsToItems.map(menuItems)

            // The last argument maps each variation id to its variation across all items. If an id
            // appears more than once, associateBy keeps the last one.
            DomainItems(
                menuItems,
                quantityRestrictions,
                variationsToItems,
                menuItems.flatMap { it.variations }.associateBy { it.id },
            )
        }.mapLeft(::menuError)
    }

    suspend fun getMenuOverrideData(menuId: String, currencyCode: String, latitude: Double?, longitude: Double?, etag: String?): arrow.core.Either<MenuError, MenuOverride> = withContext(coroutineDispatchers.io) {
        arrow.core.Either.catch {
            val coordinates = formatCoordinates(latitude, longitude)
            val countryCode = this@MenuRepository.countryCode.toLowerCaseName()
            val endpointResponse = menuService.getMenuOverride(
                countryCode,
                menuId,
                currencyCode,
                coordinates,
                etag,
            ).awaitResponse()

            // A non-2xx response is thrown as HttpException, so it becomes MenuError.Http with the
            // response's status code.
            if (!endpointResponse.isSuccessful()) throw HttpException(endpointResponse)

            val etagHeader = endpointResponse.readEtag()

            // The etag in the result comes from the response headers, not from the body.
            endpointResponse.body()!!.copy(etag = etagHeader)
        }.let { result ->
            when (result) {
                is Left -> {
                    val throwable = result.value
                    // The override failure is logged under the resolved override URL, which is
                    // built only on this failure path.
                    val reason = menuUrlResolver.resolve(MenuUrlRequest.Override(menuId))
                    menuLogger.logError(reason, throwable)
                    menuError(throwable).let { Left(it) }
                }
                is Right -> result
            }
        }
    }

    private fun mapItems(
        items: CardVariant,
        itemDetails: ItemDetails,
        menuGroupId: String,
        domainCategories: List<DisplaySummary>
    ): List<DomainMenuItem> =
        arrow.core.Either.catch {
            // Mapping failures are logged under a fixed label and then rethrown, so getMenuItems
            // still converts them with menuError.
            domainItemMapper.map(items, itemDetails, menuGroupId, domainCategories)
        }.getOrElse { throwable ->
            menuLogger.logError("getMenuItems map", throwable)
            throw throwable
        }

    private fun menuError(throwable: Throwable): MenuError {
        logThrowable(throwable)

        return when {
            // The HTTP check comes first, so an HttpException stays Http even when the device is
            // offline. For example, an HttpException with 503 gives Http(503), an IOException
            // while connected gives Unknown, and an IOException while offline gives NoNetwork.
            throwable is HttpException -> MenuError.Http(code = throwable.code())
            connectivityChecker.isConnectedToNetwork() -> MenuError.Unknown
            else -> MenuError.NoNetwork
        }
    }

    private fun MenuError.isNotFound() = this is MenuError.Http && code == 404

    /**
     * Both values are needed, otherwise the result is null. toBigDecimal and toPlainString avoid
     * scientific notation: 0.00001 becomes "1.0E-5" as a Double string but "0.000010" in plain
     * form, while 51.5 and -0.12 give "51.5,-0.12".
     */
    private fun formatCoordinates(latitude: Double?, longitude: Double?): String? =
        if (latitude != null && longitude != null) {
            latitude.toString().toBigDecimal().toPlainString() + "," + longitude.toString().toBigDecimal().toPlainString()
        } else {
            null
        }

    /**
     * With url "u" and asOf "v" this gives "u?as-of=v". It is used only to build log messages.
     */
    private fun withAsOf(url: String, asOf: String?) = if (asOf == null) url else "$url?as-of=$asOf"
}
