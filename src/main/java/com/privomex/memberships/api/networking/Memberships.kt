package com.privomex.memberships.api.networking

import retrofit2.http.GET

/** The customer's memberships on the program's server. */
interface MembershipsService {
    @GET("memberships")
    suspend fun getMemberships(): MembershipsResponse
}

data class MembershipsResponse(val memberships: List<Membership>)

data class Membership(val id: String, val status: MembershipStatus)

data class MembershipStatus(val status: String, val benefits: List<MembershipStatusBenefit>)

/** A benefit of a membership, by its [type] (e.g. "partnerExclusiveOffers"). */
data class MembershipStatusBenefit(val type: String)
