/*
 * Groups a belteRiaId, a group title and a BelteRiaState into one value.
 */
package app.belteria

import com.fennorio.core_module.data.api.model.BelteRiaState

data class UpdateUserBelteriaRequestDomainModel(
    val belteRiaId: String,
    val belteRiaGroupTitle: String,
    val state: BelteRiaState
)
