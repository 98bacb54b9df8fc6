package productdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.basket.DisplayItem.ProductDetailsModels.DietaryInfoModel
import app.basket.DisplayItem.ProductDetailsModels.DisclaimerModel
import app.basket.DisplayItem.ProductDetailsModels.EnergyProductSheetModel
import app.productinfo.ProductInfoState
import com.renvalio.menu.R

/** The item's dietary labels, then its allergen and ingredient text once loaded. */
@Composable
fun DietaryInfo(dietaryInfoModel: DietaryInfoModel) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.item_selector_dietary_info_title))
        if (dietaryInfoModel.labels.isNotEmpty()) {
            Text(dietaryInfoModel.labels.joinToString(" • ") { it.toString() })
        }
        val info = dietaryInfoModel.displayProductInfo
        if (info is ProductInfoState.Loaded) Text(info.productInfo)
    }
}

/** The disclaimer under the product details. */
@Composable
fun Disclaimer(data: DisclaimerModel) {
    Text(data.text.resolve(LocalContext.current.resources), Modifier.fillMaxWidth().padding(16.dp))
}

/** The energy label section; a tap opens the nutrition sheet with the item's energy. */
@Composable
fun EnergyLabel(data: EnergyProductSheetModel, onClick: (String, String) -> Unit) {
    Column(
        Modifier.fillMaxWidth().clickable { onClick(data.nutritionUrl, data.totalEnergyKCal) }.padding(16.dp)
    ) {
        Text(data.title)
        Text(data.totalEnergyKCal)
    }
}
