package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.menu.navigator.BasketErrorNavigator
import com.renvalio.menu.model.DisplayError
import resources2.mutate

/**
 * The class that hands the BasketError to the navigator and holds the resulting errors
 *
 * @param basketErrorNavigator - The navigator in charge of returning the correct [DisplayError]
 */
class BasketErrorViewModel(
    private val basketErrorNavigator: BasketErrorNavigator
) : BasketErrorContract {
    /**
     * Only this class writes the list; callers see it read-only through errors.
     */
    private val mutableErrors = MutableLiveData<List<DisplayError>>()

    /**
     * The latest list handed to [mutableErrors]; read and written only while holding this object's lock.
     */
    private var latestErrors: List<DisplayError>? = null

    /**
     * The LiveData List of [DisplayError]s
     */
    override val errors: LiveData<List<DisplayError>> = mutableErrors

    /**
     * Send the [Params] to the navigator
     */
    override fun submitParams(params: BasketErrorContract.Params) {
        // Fields are passed in the navigator's Params order; each DisplayError it returns is
        // appended through handleError.
        basketErrorNavigator.navigate(with(params) {
            BasketErrorNavigator.Params(
                basketError,
                editingBasket,
                locationInfo,
                restaurantName,
                participantRole,
                initiatorName,
                serviceTypesAvailable
            )
        }, ::handleError)
    }

    /**
     * Clear the errors
     */
    override fun clear() {
        synchronized(this) {
            latestErrors = emptyList()
            mutableErrors.postValue(latestErrors)
        }
    }

    /**
     * Add an error to the list
     */
    override fun handleError(error: DisplayError) {
        // A list that was never set counts as empty, so the first error starts one.
        synchronized(this) {
            latestErrors = latestErrors.orEmpty().mutate { add(error) }
            mutableErrors.postValue(latestErrors)
        }
    }

    /**
     * Remove an error from the list
     */
    override fun removeError(error: DisplayError) {
        // If no list was ever set, null is passed on rather than an empty list.
        synchronized(this) {
            latestErrors = latestErrors?.mutate {
                remove(error)
            }
            mutableErrors.postValue(latestErrors)
        }
    }
}
