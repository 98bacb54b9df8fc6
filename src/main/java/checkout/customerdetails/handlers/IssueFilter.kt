/*
 * Sorts checkout issues into address, restaurant-unavailable and date-of-birth groups by their
 * code string, and answers list-level questions about them. The age check also reads the current
 * auth state, so its result depends on the stored date of birth as well as on the issues.
 */
package checkout.customerdetails.handlers

import auth2.AuthRepository
import auth2.userDetails
import com.renvalio.checkout.api.model.response.Issue

class IssueFilter(
    private val authStateProvider: AuthRepository,
) {
    private fun isDateOfBirthIssue(issue: Issue): Boolean =
        issue.code == "DATE_OF_BIRTH_REQUIRED" || issue.code == "AGE_VERIFICATION_FAILED"

    private fun isRestaurantUnavailableIssue(issue: Issue) =
        setOf(
            "RESTAURANT_NOT_TAKING_ORDERS",
            "SERVICE_TYPE_UNAVAILABLE",
            "ITEMS_UNORDERABLE",
        ).contains(issue.code)

    private fun isAddressIssue(issue: Issue) =
        setOf(
            "LOCATION_UNDELIVERABLE",
            "ADDRESS_LINES_REQUIRED",
            "GEOLOCATION_REQUIRED",
            "LOCALITY_REQUIRED",
            "ADMINISTRATIVE_AREA_REQUIRED",
            "POSTAL_CODE_REQUIRED",
        ).contains(issue.code)

    /**
     * Each issue is wrapped in a one-element list so the test in hasAddressIssues is reused per
     * item; input order is kept.
     */
    fun getAddressIssues(issues: List<Issue>): List<Issue> = issues.filter { hasAddressIssues(listOf(it)) }

    fun isAgeCheckRequired(issues: List<Issue>): Boolean {
        // No auth user, no details or a null date of birth all become the empty string, so each
        // counts as having no date of birth.
        val userDateOfBirth =
            authStateProvider.getAuthState().userDetails()?.userDateOfBirth
                ?: ""
        return userDateOfBirth.isEmpty() && issues.any { isDateOfBirthIssue(it) }
    }

    fun hasRestaurantIssues(issues: List<Issue>): Boolean = issues.any { isRestaurantUnavailableIssue(it) }

    fun hasAddressIssues(issues: List<Issue>): Boolean = issues.any { isAddressIssue(it) }
}
