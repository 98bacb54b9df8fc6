package social.google

import app.brand.BrandApplicationInfo
import app.brand.BrandClientIdProvider
import com.renvalio.di.config.JetBuildConfig

class GoogleClientIdProvider(
    applicationInfo: BrandApplicationInfo,
    private val config: JetBuildConfig,
) : BrandClientIdProvider<String>(
    applicationInfo,
    false,
) {

    /**
     * The build's debug flag, not whether a getter's name contains Debug, decides this value, so a
     * debug build gets the debug string even from non-debug getters such as getPackageNameDe.
     */
    private fun selectClientId() = when (config.isDebug()) {
        true -> "GOOGLE_CLIENT_ID_DEBUG"
        false -> "GOOGLE_CLIENT_ID_RELEASE"
    }

    override fun getPackageNameAt() = selectClientId()

    override fun getPackageNameAu() = "GOOGLE_CLIENT_ID_AU"

    override fun getPackageNameBe() = selectClientId()

    override fun getPackageNameBg() = "GOOGLE_CLIENT_ID_BG"

    override fun getPackageNameCa() = todoCa(getPackageNameAt())

    override fun getPackageNameCh() = selectClientId()

    override fun getPackageNameDe() = selectClientId()

    override fun getPackageNameDebugAt() = selectClientId()

    override fun getPackageNameDebugAu() = "GOOGLE_CLIENT_ID_AU"

    override fun getPackageNameDebugBe() = selectClientId()

    override fun getPackageNameDebugBg() = "GOOGLE_CLIENT_ID_BG"

    override fun getPackageNameDebugCa() = todoCa(getPackageNameAt())

    override fun getPackageNameDebugCh() = selectClientId()

    override fun getPackageNameDebugDe() = selectClientId()

    override fun getPackageNameDebugDk() = "GOOGLE_CLIENT_ID_DK"

    override fun getPackageNameDebugEs() = "GOOGLE_CLIENT_ID_ES"

    override fun getPackageNameDebugIe() = "GOOGLE_CLIENT_ID_IE"

    override fun getPackageNameDebugIt() = "GOOGLE_CLIENT_ID_IT"

    override fun getPackageNameDebugLu() = selectClientId()

    override fun getPackageNameDebugNl() = selectClientId()

    override fun getPackageNameDebugPl() = selectClientId()

    override fun getPackageNameDebugSk() = "GOOGLE_CLIENT_ID_SK"

    override fun getPackageNameDebugTakeawayGlobal() = selectClientId()

    override fun getPackageNameDebugUk() = "GOOGLE_CLIENT_ID_UK"

    override fun getPackageNameDk() = "GOOGLE_CLIENT_ID_DK"

    override fun getPackageNameEs() = "GOOGLE_CLIENT_ID_ES"

    override fun getPackageNameIe() = "GOOGLE_CLIENT_ID_IE"

    override fun getPackageNameIt() = "GOOGLE_CLIENT_ID_IT"

    override fun getPackageNameLu() = selectClientId()

    override fun getPackageNameNl() = selectClientId()

    override fun getPackageNamePl() = selectClientId()

    override fun getPackageNameSk() = "GOOGLE_CLIENT_ID_SK"

    override fun getPackageNameTakeawayGlobal() = selectClientId()

    override fun getPackageNameUk() = "GOOGLE_CLIENT_ID_UK"
}
