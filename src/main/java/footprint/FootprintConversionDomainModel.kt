/*
 * A footprint comparison item whose fields are all optional, plus the DiffUtil callback that lists
 * of them use.
 */
package footprint

import com.fennorio.core_module.domain.contentful.model.ImageDomainModel
import java.math.BigDecimal

// One "let's talk numbers" comparison: how much of something a footprint equals.
data class FootprintConversionDomainModel(
    val id: String? = null,
    val image: ImageDomainModel? = null,
    val multiplier: BigDecimal? = null,
    val unit: String? = null,
    val description: String? = null,
    val title: String? = null,
    val subtitle: String? = null
) {
    companion object {
        class DiffCallback : androidx.recyclerview.widget.DiffUtil.ItemCallback<FootprintConversionDomainModel>() {
            /**
             * Two items whose ids are both null count as the same item.
             */
            override fun areItemsTheSame(oldItem: FootprintConversionDomainModel, newItem: FootprintConversionDomainModel) = oldItem.id == newItem.id
            /**
             * Uses data-class equality over all fields; BigDecimal equality weighs scale, so a
             * multiplier of 1.0 and one of 1.00 differ.
             */
            override fun areContentsTheSame(oldItem: FootprintConversionDomainModel, newItem: FootprintConversionDomainModel) = oldItem == newItem
        }
    }
}
