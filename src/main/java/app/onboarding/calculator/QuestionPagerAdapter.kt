/*
 * Feeds CalculatorQuestionFragment instances to a ViewPager2 from a list that can grow or shrink
 * at runtime. Each fragment's instanceId is its stable item id.
 */
package app.onboarding.calculator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionFragment

class QuestionPagerAdapter(
    activity: FragmentActivity,
    fragments: ArrayList<CalculatorQuestionFragment>,
) : FragmentStateAdapter(activity) {

    /**
     * This is the list passed to the constructor itself, not a copy.
     */
    val fragments: MutableList<CalculatorQuestionFragment> = fragments

    /**
     * Answering by instanceId lets FragmentStateAdapter tell which kept fragments still belong
     * after an add or remove.
     */
    override fun containsItem(itemId: Long): Boolean {
        return fragments.any { it.instanceId == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].instanceId
    }

    /**
     * The position must lie between 0 and the current size, or add throws
     * IndexOutOfBoundsException.
     */
    fun addFragment(position: Int, fragment: CalculatorQuestionFragment) {
        fragments.add(position, fragment)

        notifyDataSetChanged()
    }

    fun removeFragment(fragment: CalculatorQuestionFragment) {
        fragments.remove(fragment)

        notifyDataSetChanged()
    }
}
