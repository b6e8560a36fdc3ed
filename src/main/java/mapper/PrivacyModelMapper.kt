/*
 * Reads the three consent toggles from the screen's list into one PrivacyModel.
 */
package mapper

import com.fennorio.core_module.domain.privacy.model.PrivacyModel
import com.fennorio.home.presentation.privacy.PrivacySettingUiModel

// Turns the privacy screen's toggles into the consents that are saved; a missing toggle counts as off.
class PrivacyModelMapper {

    fun toPrivacyModel(settings: List<PrivacySettingUiModel>): PrivacyModel {
        // When a type appears more than once, the first entry wins. Entries of other types are
        // ignored, and an empty list gives all three consents off.
        fun isOn(type: PrivacySettingUiModel.Type) = settings.firstOrNull { it.type == type }?.toggleState ?: false
        return PrivacyModel(
            analytics = isOn(PrivacySettingUiModel.Type.ANALYTICS),
            marketing = isOn(PrivacySettingUiModel.Type.MARKETING),
            personalisation = isOn(PrivacySettingUiModel.Type.PERSONALISATION)
        )
    }
}
