package addressfeatures

import com.renvalio.experiment.fullstack.Feature

/** Whether saved addresses can be deleted (the form asks for the last name with it). */
class DeleteAddressFeature(factory: Feature.FeatureFactory) : Feature by factory.create("delete_address")

/** Whether the address list offers "show all" (the form asks for the VAT number with it). */
class ShowAllAddressesCtaFeature(factory: Feature.FeatureFactory) : Feature by factory.create("show_all_addresses_cta")
