/*
 * Feeds a view pager its fragment pages and tab titles; setData replaces both and refreshes the
 * pager, and until it is called there are no pages.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of fragments with their tab titles.
 */
class ChatPageAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
    private var fragments: List<Fragment> = emptyList()
    private var titles: Array<String> = emptyArray()

    fun setData(fragments: MutableList<Fragment>, titles: Array<String>) {
        this.fragments = fragments
        this.titles = titles
        notifyDataSetChanged()
    }

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    /**
     * Needs a title for each fragment, since titles shares the page index.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
