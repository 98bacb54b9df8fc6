package brazecampaigns

/** A marketing campaign that Braze's content cards carry to the search results. */
interface BrazeCampaign
