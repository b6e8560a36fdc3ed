package com.fennorio.home.presentation.takeaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.binding.ListPanelBinding
import app.user.model.UserVoteDomainModel

internal class UserVotesSectionAdapter(
    private val onItemClickListener: (UserVoteDomainModel, (Boolean) -> Unit) -> Unit,
    private val items: ArrayList<UserVoteDomainModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var userVotesAdapter: UserVotesAdapter? = null

    private var currentItems: List<UserVoteDomainModel> = items

    /**
     * Stores the items for later binds; the shown list changes only once the section row has
     * been bound at least once, since userVotesAdapter is null before that.
     */
    fun updateItems(items: List<UserVoteDomainModel>) {
        currentItems = items
        userVotesAdapter?.submitList(items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SectionViewHolder.
        val sectionHolder = holder as SectionViewHolder
        // Each bind builds a new inner adapter and stores it, so updateItems always targets the
        // adapter currently shown.
        sectionHolder.bind(currentItems, onItemClickListener) { userVotesAdapter = it }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SectionViewHolder(
            ListPanelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * This outer adapter always shows exactly one row that holds the whole horizontal vote list.
     */
    override fun getItemCount() = 1

    internal class SectionViewHolder(
        private val binding: ListPanelBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val snapHelper = LinearSnapHelper()

        fun bind(
            item: List<UserVoteDomainModel>,
            onItemClickListener: (UserVoteDomainModel, (Boolean) -> Unit) -> Unit,
            setInnerAdapter: (UserVotesAdapter) -> Unit
        ) {
            // 1 - Create Inner Adapter
            val sectionAdapter = UserVotesAdapter(onItemClickListener)
            // Seeded from the latest list; later changes arrive through updateItems, not by
            // rebinding.
            sectionAdapter.submitList(item)
            setInnerAdapter(sectionAdapter)
            with(binding.listView) {
                // 2 - Add Inner Adapter to RecyclerView
                adapter = sectionAdapter
                // 3 - Update RecyclerView Layout Manger
                layoutManager = LinearLayoutManager(
                    itemView.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                // 4 - Update UI
                snapHelper.attachToRecyclerView(this)
            }
        }
    }
}
