/*
 * Drives a card screen where tips are swiped off a stack and liked tips collect in a horizontal
 * To-Do list. onViewCreated wires the stacked primaryList to a swipe callback and the
 * secondaryList to a snapping horizontal layout. It then collects the two view models' states
 * together and routes each combination to showLoading, showTips or showError. A drag, a button tap
 * or a matching fragment result removes the top card through removeSwipedItem, which moves the tip
 * into or out of the To-Do list. The swipeEnabled flag is shared state that lets only one swipe
 * animation run at a time.
 */
package com.fennorio.home.presentation.vellatia

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.core.navigation.fragmentNavigator
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.contentful.model.belteria.BelteRiaDomainModel
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryVellaTiaDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.fadeIn
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.core_module.presentation.util.view.recyclerview.StackItemTouchHelperCallback
import com.fennorio.core_module.presentation.util.view.recyclerview.StackItemTouchHelperCallback.Direction
import com.fennorio.core_module.presentation.util.view.recyclerview.StackItemTouchHelperCallback.Direction.LEFT
import com.fennorio.core_module.presentation.util.view.recyclerview.StackItemTouchHelperCallback.Direction.RIGHT
import com.fennorio.core_module.presentation.util.view.recyclerview.StackLayoutManager
import com.fennorio.home.R
import com.fennorio.home.databinding.VellatiaFragmentBinding
import com.fennorio.home.presentation.vellatia.adapter.VellaTiaSwipeAdapter
import com.fennorio.home.presentation.vellatia.adapter.VellaTiaTodoAdapter
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.google.android.material.button.MaterialButton
import app.vellatia.BelteRiaItemDecoration
import oblanor.ui.HomeDataResult
import oblanor.ui.PictureState
import imageloading.loadImage
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.HomeNavigator
import ui.applyScrollBehavior
import ui.dpToPx
import ui.navigateSafely
import ui.restoreSystemBars
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The adapters, swipeEnabled and swipeCallback are declared at the bottom but initialized with the
 * instance, so they already exist when onViewCreated uses them.
 */
class VellaTiaFragment : Fragment(R.layout.vellatia_fragment) {

    private val binding by FragmentViewBindingDelegate(this, VellatiaFragmentBinding::bind)
    private val navigator: HomeNavigator by fragmentNavigator()

    /**
     * Scoped to this fragment, while homeViewModel is shared with the activity, so header data and
     * the profile picture come from the activity's instance.
     */
    private val vellaTiaViewModel: VellaTiaViewModel by viewModels { VellaTiaViewModelFactory() }
    private val homeViewModel: HomeViewModel by activityViewModels { HomeViewModelFactory() }

    /**
     * Attached to secondaryList in onViewCreated so that horizontal flings settle on a single
     * To-Do card.
     */
    private val snapHelper = LinearSnapHelper()

    @Suppress("MagicNumber")
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the system bars are restored again when returning from the
        // details screen.
        activity?.restoreSystemBars()
    }

    @Suppress("DestructuringDeclarationWithTooManyEntries")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ______________________________________________
        // PREPARE UI
        // ______________________________________________
        hideSwipeDoneView()
        with(binding) {
            contentGroup.visibility = View.VISIBLE

            // Setting up the adapters
            ItemTouchHelper(swipeCallback).attachToRecyclerView(primaryList)
            // StackLayoutManager lays the cards over each other, and the ItemTouchHelper attached
            // just above routes drags on this list to swipeCallback.
            primaryList.layoutManager = StackLayoutManager(RecyclerView.VERTICAL)
            primaryList.adapter = swipeAdapter
            secondaryList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            secondaryList.adapter = todoAdapter
            secondaryList.addItemDecoration(BelteRiaItemDecoration())

            snapHelper.attachToRecyclerView(secondaryList)

            binding.scrollView.applyScrollBehavior()
        }

        // ______________________________________________
        // COLLECT DATA
        // ______________________________________________
        val uiState = vellaTiaViewModel.uiState
        val homeState = homeViewModel.uiState
        // combine emits only after both flows have produced a value, then again on every update of
        // either one. Both blocks below run for each emission, so with SuccessSwipe and
        // HomeDataLoading, showLoading runs first and then showTips stops the loading view, while
        // the header is left unchanged.
        combine(uiState, homeState) { state, home ->

            // shows the loading view while reacting to a tip or while the home data loads
            if (state is VellaTiaViewModel.UiState.Loading || home is HomeDataResult.HomeDataLoading) {
                showLoading()
            } else if (state !is VellaTiaViewModel.UiState.Initial) {
                updateHeader(home)
            }

            // renders the current green tips state
            when {
                state is VellaTiaViewModel.UiState.Initial -> showLoading()
                state is VellaTiaViewModel.UiState.SuccessSwipe -> showTips(state)
                state is VellaTiaViewModel.UiState.ErrorSwipe -> showError()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Only a PictureSuccess carrying non-null profilePicture bytes is loaded into avatarImage;
        // any other state keeps the current image.
        homeViewModel.profileImageState.onEach { profile ->
            (profile as? PictureState.PictureSuccess)?.picture?.profilePicture?.let { bytes ->
                loadImage(this@VellaTiaFragment, binding.avatarImage, bytes) {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Only a Liked event opens the notification permission dialog; other events are ignored
        // here.
        vellaTiaViewModel.refreshEvents.onEach { event ->
            if (event == VellaTiaViewModel.BelteRiaReaction.Liked) {
                VellaTiaNotificationPermissionDialogFragment()
                    .show(childFragmentManager, "VellaTiaNotificationPermissionDialogFragmentTag")
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // ______________________________________________
        // SETUP LISTENERS
        // ______________________________________________
        with(binding) {
            // Pull-to-refresh reloads; the spinner is turned off again in showTips or showError.
            refreshLayout.setOnRefreshListener { reloadTips() }
            divider.setOnClickListener { navigator.openProfile(null) }
            (toolbarBinding.iconMore as View).setOnClickListener { sendCompletedTips() }

            // Adapters listeners
            swipeAdapter.itemClickListener = { if (swipeEnabled.get()) openVellaTiaDetails(it) }
            // Taps go through performSwipeRight, so a tap while a swipe is already animating is
            // ignored. After the animation, onSwiped(0, RIGHT) removes the top card and sends the
            // reaction exactly as a drag would.
            swipeAdapter.positiveClickListener = {
                performSwipeRight {
                    primaryList.findViewHolderForAdapterPosition(0)
                    swipeCallback.onSwiped(0, RIGHT)
                }
            }
            // Mirror of the positive button: animates left, then treats the top card as disliked
            // through onSwiped(0, LEFT).
            swipeAdapter.negativeClickListener = {
                performSwipeLeft {
                    primaryList.findViewHolderForAdapterPosition(0)
                    swipeCallback.onSwiped(0, LEFT)
                }
            }
        }

        // applies green tip state updates sent back as a fragment result
        setFragmentResultListener("update-green-tip-request-key") { _, bundle -> handleResult(bundle) }
    }

    // ______________________________________________
    // SERVER COMMUNICATION
    // ______________________________________________
    private fun reloadTips() {
        // Starts a fresh load; the result arrives through uiState and is rendered by the combine
        // collector.
        vellaTiaViewModel.loadVellaTia()
    }

    /**
     * Passes the completed tips of the To-Do list to the view model
     */
    private fun sendCompletedTips() {
        // Sends only the completed items of the To-Do list, in display order, copied into an
        // ArrayList. For example, a To-Do list of liked A, completed B and completed C sends [B,
        // C].
        vellaTiaViewModel.initiateVellaTiaSwipeRefreshCall(
            ArrayList(todoAdapter.currentList.filter { tip -> tip.state == BelteRiaState.completed })
        )
    }

    /**
     * Sends nothing when the tip id or its group title is missing; the group title is what is
     * passed as the category id.
     */
    private fun sendReaction(tip: BelteRiaDomainModel, decision: Direction) {
        when (decision) {
            LEFT -> {
                val id = tip.id
                val categoryId = tip.group?.title
                if (id != null && categoryId != null) {
                    // A left swipe always reports disliked, whatever the tip's previous state.
                    vellaTiaViewModel.updateUserBelteRia(id, categoryId, BelteRiaState.disliked)
                }
            }
            RIGHT -> {
                val id = tip.id
                val categoryId = tip.group?.title
                val state = tip.state
                if (id != null && categoryId != null && state != null) {
                    // onSwiped runs removeSwipedItem first, and markAsLiked sets this same
                    // object's state to liked, so on the drag and button paths the state read here
                    // is liked. A disliked state is replaced by liked; any other state is sent
                    // unchanged.
                    vellaTiaViewModel.updateUserBelteRia(
                        id,
                        categoryId,
                        if (state == BelteRiaState.disliked) BelteRiaState.liked else state
                    )
                }
            }
            else -> Unit
        }
    }

    // ______________________________________________
    // LOGIC
    // ______________________________________________
    private fun removeSwipedItem(position: Int, decision: Direction): BelteRiaDomainModel {
        // Works on a copy because ListAdapter skips a submitted list that is the same instance as
        // the current one. position must be valid for the current list, otherwise the lookup
        // throws IndexOutOfBoundsException.
        val updatedList = swipeAdapter.currentList.toMutableList()
        val tip = updatedList[position]
        updatedList.removeAt(position)
        // swipeEnabled becomes true again only after the new list is committed, so the next swipe
        // cannot start against the old list.
        swipeAdapter.submitList(updatedList) { swipeEnabled.set(true) }
        // When the last card is gone, the caption is re-anchored and the done card fades in.
        if (updatedList.isEmpty()) {
            setConstraints()
            binding.toolbarBinding.root.fadeIn()
        }

        // LEFT marks the tip disliked and drops it from To-Do, RIGHT marks it liked and moves it
        // to the front; any other direction only changes the swipe stack.
        when (decision) {
            // Removes the item from the To-Do list
            LEFT -> removeFromTodo(tip)
            // Adds the swiped item to the To-Do list
            RIGHT -> markAsLiked(tip)
            else -> Unit
        }
        // The returned tip is the same object whose state was just changed by removeFromTodo or
        // markAsLiked.
        return tip
    }

    /**
     * Swipes the top card to the left, unless a swipe is already running
     */
    private fun performSwipeLeft(action: () -> Unit) {
        // getAndSet(false) returns the previous value, so only a call made while swipes are
        // enabled runs, and that call disables further swipes. The flag returns to true only
        // through removeSwipedItem's submit callback.
        if (swipeEnabled.getAndSet(false)) com.google.firebase.a_2.b2(binding.primaryList, ItemTouchHelper.START) { action() }
    }

    private fun performSwipeRight(action: () -> Unit) {
        // Same guard as performSwipeLeft, animating toward ItemTouchHelper.END instead of START.
        if (swipeEnabled.getAndSet(false)) com.google.firebase.a_2.b2(binding.primaryList, ItemTouchHelper.END) { action() }
    }

    private fun markAsLiked(tip: BelteRiaDomainModel) {
        binding.secondaryList.show() // Shows the To-Do list
        tip.state = BelteRiaState.liked // Updates object state
        // Any existing entry with the same id is removed first, so the tip appears once. It is
        // inserted at index 0 and then sorted liked first: [completed X, liked Y] plus Z gives [Z,
        // X, Y], then [Z, Y, X], and the stable sort keeps Z ahead of Y.
        val toTheTop = todoAdapter.currentList.toMutableList()
        val toRemove = toTheTop.indexOfFirst { it.id == tip.id }
        if (toRemove >= 0) toTheTop.removeAt(toRemove)
        toTheTop.add(0, tip)
        val listResult = toTheTop.sortedWith(LikedFirstSortComparator())
        todoAdapter.submitList(listResult)
        // The list always holds at least the tip, so the footer is hidden on this path.
        binding.footerText.visibility = if (listResult.isEmpty()) View.VISIBLE else View.GONE
        scheduleTodoScroll()
    }

    // ______________________________________________
    // UI
    // ______________________________________________
    private fun scheduleTodoScroll() {
        with(binding) {
            // Posted so the scroll runs on a later main-thread pass instead of during the current
            // call.
            secondaryList.post { secondaryList.smoothScrollToPosition(0) }
        }
    }

    /**
     * Called through root.post from showTips, so the spinner is cleared after the current frame's
     * work.
     */
    private fun stopRefreshing() = with(binding.refreshLayout) { isRefreshing = false }

    @Suppress("MagicNumber", "SpreadOperator")
    private fun showTips(state: VellaTiaViewModel.UiState.SuccessSwipe) {

        with(binding) {
            binding.root.post { stopRefreshing() }
            loadingView.stopLoading(true)
            // Pins captionText 40dp below the card stack; setConstraints later re-anchors it when
            // the done card is shown.
            ConstraintSet().apply {
                clone(contentLayout)
                connect(
                    captionText.id,
                    ConstraintSet.TOP,
                    primaryList.id,
                    ConstraintSet.BOTTOM,
                    dpToPx(40).toInt()
                )
                applyTo(contentLayout)
            }

            hideSwipeDoneView()

            // Sets the cards for swipe
            val toSwipeList = state.result
                .filter { it.state != BelteRiaState.completed && it.state != BelteRiaState.liked }
                .sortedWith(LikedFirstComparator())

            swipeAdapter.submitList(toSwipeList)

            // An empty stack during a refresh hides both the caption and the done card. A
            // non-empty stack keeps the done card hidden. An empty stack outside a refresh shows
            // the done card and re-anchors the caption.
            if (state.isRefreshing && toSwipeList.isEmpty()) {
                hideSwipeDoneView()
                captionText.visibility = View.GONE
            } else if (toSwipeList.isNotEmpty()) {
                hideSwipeDoneView()
            } else {
                // card that shows we are done with swipe tips
                binding.toolbarBinding.root.fadeIn()
                // adjusts constraints for the card
                setConstraints()
            }

            // Sets the card for To-do
            secondaryList.show()
            // The To-Do list takes liked and completed tips with liked ones first, so [completed
            // A, liked B] is shown as [B, A]. The footer appears only when no tip qualifies.
            val todoList = state.result
                .filter { it.state == BelteRiaState.liked || it.state == BelteRiaState.completed }
                .sortedWith(LikedFirstSortComparator())

            todoAdapter.submitList(todoList)
            footerText.visibility = if (todoList.isEmpty()) View.VISIBLE else View.GONE
            scheduleTodoScroll()
        }
    }

    /**
     * Ties the caption's top to the done card's top with a 40dp margin, replacing the link to
     * primaryList that showTips sets.
     */
    private fun setConstraints() {
        ConstraintSet().apply {
            clone(binding.contentLayout)
            connect(
                binding.captionText.id,
                ConstraintSet.TOP,
                binding.toolbarBinding.root.id,
                ConstraintSet.TOP,
                dpToPx(40).toInt()
            )
            applyTo(binding.contentLayout)
        }
    }

    /**
     * Reuses cardBinding to show the error title and text; tapping its image retries through
     * reloadTips.
     */
    private fun showError() = with(binding) {
        root.post {
            refreshLayout.isRefreshing = false
        }
        loadingView.stopLoading(true)
        (cardBinding.titleView as TextView).setText(R.string.error_load_green_tips_title)
        (cardBinding.detailView as TextView).setText(R.string.error_load_green_tips_text)
        cardBinding.imageView.setOnClickListener { reloadTips() }
    }

    /**
     * Started on Loading or Initial; showTips and showError stop it again.
     */
    private fun showLoading() = with(binding) {
        loadingView.startLoading()
    }

    private fun updateHeader(homeState: HomeDataResult) {
        with(binding) {
            // Avatar, title and divider are shown only for a HomeDataSuccess with non-null
            // userData. In every other case the title text becomes null.
            if (homeState is HomeDataResult.HomeDataSuccess && homeState.homeData.userData != null) {
                avatarImage.show()
                titleText.show()
                divider.show()
            } else {
                avatarImage.hide()
                titleText.hide()
                divider.hide()
            }

            titleText.text = (homeState as? HomeDataResult.HomeDataSuccess)?.homeData?.userData?.nickname
        }
    }

    private fun openVellaTiaDetails(item: BelteRiaDomainModel) {
        // create detail model
        val detailModel = VellaTiaCategoryVellaTiaDomainModel(
            id = item.id,
            image = item.image,
            title = item.title,
            co2Message = item.co2Message,
            content = item.content,
            shareableMessage = item.shareableMessage
        )

        // The tip's group supplies the colour, the image and the title that is used as the
        // category id; all are null when the group is missing.
        val category = item.group
        val categoryColor = category?.colour
        val color = categoryColor
        val categoryImage = category?.image
        val image = categoryImage
        val categoryId = category?.title
        // A tip without a state is opened as new_, so the details screen always receives a state.
        val initialState = item.state ?: BelteRiaState.new_
        // The analytics event is sent before navigation, using the category title and the tip
        // title.
        vellaTiaViewModel.sendVellaTiaCardClickAnalytic(categoryId, detailModel.title)
        findNavController().navigateSafely(
            BelteRiaDetailsArgs(initialState, image, detailModel, null, color, categoryId)
        )
    }

    /**
     * Remove task from To-do screen
     */
    private fun removeFromTodo(item: BelteRiaDomainModel?) {
        // The state is set to disliked even when the tip is not in the To-Do list; entries are
        // matched by id.
        item?.state = BelteRiaState.disliked
        val toDelete = todoAdapter.currentList.toMutableList()
        val itemToDelete = toDelete.indexOfFirst { it.id == item?.id }
        if (itemToDelete >= 0) {
            toDelete.removeAt(itemToDelete)
            val sorted = toDelete.sortedWith(LikedFirstSortComparator())
            todoAdapter.submitList(sorted)
            scheduleTodoScroll()
        }
        // The footer follows the size of the copy; when no match was found, the copy still equals
        // the current list.
        binding.footerText.visibility = if (toDelete.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun hideSwipeDoneView() {
        binding.toolbarBinding.root.setVisibilityOf(View.GONE)
    }

    /**
     * Handles the result sent back from the details screen. Both the id string and a BelteRiaState
     * value are required, otherwise the result is ignored.
     */
    private fun handleResult(bundle: Bundle) {
        val tipId = bundle.getString("update-green-tip-id") ?: return
        val updatedBelteRiaState = bundle.getSerializable("update-green-tip-state") as? BelteRiaState
            ?: return
        // If the tip is still in the stack, it is swiped off with an animation and removed at the
        // index found here. sendReaction is not called on this path.
        val index = swipeAdapter.currentList.indexOfFirst { it.id == tipId }
        if (index > -1) {
            if (updatedBelteRiaState == BelteRiaState.disliked) {
                performSwipeLeft { removeSwipedItem(index, LEFT) }
            } else {
                performSwipeRight { removeSwipedItem(index, RIGHT) }
            }
        } else {
            // Otherwise the tip is looked up in the view model's vellaTia list and the To-Do list
            // is updated without animation; unknown ids change nothing.
            val belteRia = vellaTiaViewModel.vellaTia.find { it.id == tipId }
            if (belteRia != null) {
                if (updatedBelteRiaState == BelteRiaState.disliked) removeFromTodo(belteRia) else markAsLiked(belteRia)
            }
        }
    }

    private val swipeAdapter = VellaTiaSwipeAdapter()
    /**
     * Clicks on To-Do items open the details directly, without the swipeEnabled check that guards
     * clicks on swipe cards.
     */
    private val todoAdapter = VellaTiaTodoAdapter(::openVellaTiaDetails)

    /**
     * true means no swipe animation is running. It is read by the card click listener and
     * performSwipe methods and is reset by removeSwipedItem.
     */
    private val swipeEnabled = AtomicBoolean(true)

    private val swipeCallback: StackItemTouchHelperCallback = object : StackItemTouchHelperCallback() {
        // Called for real drags and by the button listeners with position 0. Removal runs before
        // sendReaction because sendReaction reads the state that removal mutates.
        override fun onSwiped(position: Int, direction: Direction) {
            val swipedItem = removeSwipedItem(position, direction)
            sendReaction(swipedItem, direction)
        }

        @SuppressLint("UseCompatLoadingForColorStateLists")
        override fun onChildDraw(viewHolder: RecyclerView.ViewHolder, dX: Float, direction: Direction) {
            val holder = viewHolder as VellaTiaSwipeAdapter.VellaTiaContentAdapterViewHolder
            // Tilts the card by six times dX degrees, so a dX of 2 rotates it 12 degrees and a dX
            // of -2 rotates it -12 degrees.
            val newX = 6 * dX
            holder.itemView.rotation = newX
            val listAdapter = swipeAdapter.currentList
            // The liked state is taken from the first list item, the top of the stack, not from
            // the item bound to the dragged holder.
            val currentItem = listAdapter.firstOrNull()
            val isLiked = currentItem?.state == BelteRiaState.liked

            // Highlights the like and dislike buttons while dragging
            when (direction) {
                // Dragging left paints dislike orange with white text. like is given a white fill
                // with a navy outline when the top tip is already liked, and otherwise is passed
                // to r2.
                LEFT -> {
                    if (isLiked) {
                        holder.itemView.findViewById<MaterialButton>(R.id.like)?.apply {
                            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.white))
                            strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.navy))
                            setTextColor(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.navy)))
                            iconTint = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.navy))
                        }
                    } else {
                        holder.itemView.findViewById<MaterialButton>(R.id.like)?.let { com.google.firebase.a_2.r2(it) }
                    }
                    holder.itemView.findViewById<MaterialButton>(R.id.dislike)?.apply {
                        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.orange))
                        setTextColor(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.white)))
                        iconTint = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.white))
                    }
                }
                // Dragging right fills like with navy when the top tip is already liked and with
                // gray_04 otherwise, both with white text; dislike is passed to t1.
                RIGHT -> {
                    if (isLiked) {
                        holder.itemView.findViewById<MaterialButton>(R.id.like)?.apply {
                            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.navy))
                            strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.navy))
                            setTextColor(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.white)))
                            iconTint = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.white))
                        }
                    } else {
                        holder.itemView.findViewById<MaterialButton>(R.id.like)?.apply {
                            strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.gray_04))
                            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.gray_04))
                            setTextColor(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.white)))
                            iconTint = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.white))
                        }
                    }
                    holder.itemView.findViewById<MaterialButton>(R.id.dislike)?.let { com.google.firebase.a_2.t1(it) }
                }
                else -> {
                    // For any other direction, like is passed to r2 and dislike to t1, and no
                    // tints are set here.
                    holder.itemView.findViewById<MaterialButton>(R.id.like)?.let { com.google.firebase.a_2.r2(it) }
                    holder.itemView.findViewById<MaterialButton>(R.id.dislike)?.let { com.google.firebase.a_2.t1(it) }
                }
            }
        }
    }

    /**
     * compare(a, b) is compareValues(b liked, a liked), where false sorts before true. With a
     * liked and b not, this is compareValues(false, true) = -1, so a comes first. Equal flags give
     * 0, and sortedWith keeps their order.
     */
    private class LikedFirstComparator : Comparator<BelteRiaDomainModel> {
        override fun compare(
            oldItem: BelteRiaDomainModel,
            newItem: BelteRiaDomainModel
        ) = compareValues(newItem.state == BelteRiaState.liked, oldItem.state == BelteRiaState.liked)
    }

    /**
     * Same comparison as LikedFirstComparator; it orders the To-Do list in showTips, markAsLiked
     * and removeFromTodo.
     */
    private class LikedFirstSortComparator : Comparator<BelteRiaDomainModel> {
        override fun compare(
            oldItem: BelteRiaDomainModel,
            newItem: BelteRiaDomainModel
        ) = compareValues(newItem.state == BelteRiaState.liked, oldItem.state == BelteRiaState.liked)
    }
}
