/*
 * Shows a list of certifications as a single row of an outer list, with a nested list inside that
 * row. getItemCount is fixed at 1, so onCreateViewHolder builds one CertificationViewHolder and
 * onBindViewHolder passes it the whole certification list and the click callback. Its bind wraps
 * them in a VerificationAdapter. Both values are fixed at construction, so showing new data needs
 * a new adapter instance.
 */
package app.oblanor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerPanelBinding
import com.fennorio.core_module.domain.contentful.model.CertificationDomainModel
import com.fennorio.home.presentation.oblanor.adapter.VerificationAdapter
import app.util.ViewFinder

class CertificationSectionAdapter(
    private val onCertificationClickListener: (CertificationDomainModel) -> Unit,
    private val certifications: List<CertificationDomainModel>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast holds because onCreateViewHolder only ever returns a CertificationViewHolder;
     * position is ignored since there is one row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CertificationSectionAdapter.CertificationViewHolder).bind(
            onCertificationClickListener,
            certifications
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(com.fennorio.R.layout.item_certification_section, parent, false)
        // id reported when a required view is missing
        var missingId = com.fennorio.R.id.list_view
        // Each lookup first sets missingId, so the exception below names the first view not found.
        // For example, a missing caption_text is reported by its own resource name rather than
        // list_view's.
        val listView = ViewFinder.findChildViewById(com.fennorio.R.id.list_view, view) as RecyclerView?
        if (listView != null) {
            missingId = com.fennorio.R.id.caption_text
            val headerText = ViewFinder.findChildViewById(com.fennorio.R.id.caption_text, view) as TextView?
            if (headerText != null) {
                missingId = com.fennorio.R.id.footer_text
                val footerText = ViewFinder.findChildViewById(com.fennorio.R.id.footer_text, view) as TextView?
                if (footerText != null) {
                    // Header and footer views are bound here, but bind never sets their text.
                    val binding = RecyclerPanelBinding(view as ConstraintLayout, listView, headerText, footerText, 2)
                    return CertificationViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int = 1

    class CertificationViewHolder(private val binding: RecyclerPanelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            onItemClickListener: (CertificationDomainModel) -> Unit,
            items: List<CertificationDomainModel>,
        ) {
            // A new adapter and layout manager are made on every bind, and the layout manager is
            // the default vertical one, so certifications stack top to bottom.
            val certificationAdapter = VerificationAdapter(onItemClickListener)

            certificationAdapter.submitList(items)

            binding.listView.adapter = certificationAdapter
            binding.listView.layoutManager = LinearLayoutManager(itemView.context)
        }
    }
}
