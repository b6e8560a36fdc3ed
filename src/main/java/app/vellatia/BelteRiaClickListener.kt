/*
 * Forwards a click on a swipe-adapter item to one of the adapter's three optional callbacks,
 * choosing the callback by an integer action type.
 */
package app.vellatia

import android.view.View
import com.fennorio.core_module.domain.contentful.model.belteria.BelteRiaDomainModel
import com.fennorio.home.presentation.vellatia.adapter.VellaTiaSwipeAdapter

class BelteRiaClickListener(
    private val adapter: VellaTiaSwipeAdapter,
    private val item: BelteRiaDomainModel,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0 selects the item callback and 1 selects the positive callback; every other value, such
        // as 2 or -1, selects the negative callback. A null callback means the click does nothing.
        when (actionType) {
            0 -> adapter.itemClickListener?.invoke(item)
            1 -> adapter.positiveClickListener?.invoke(item)
            else -> adapter.negativeClickListener?.invoke(item)
        }
    }
}
