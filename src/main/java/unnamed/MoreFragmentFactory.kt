/*
 * Builds a MoreFragment and gives it the listener and module list before returning it through the
 * FragmentFactory contract.
 */
package unnamed

import androidx.fragment.app.Fragment

class MoreFragmentFactory : FragmentFactory {

    override fun createFragment(
        moreListener: MoreFragment.Listener,
        moreModuleList: List<MoreModule>
    ): Fragment {
        return MoreFragment().apply {
            setListener(moreListener)
            setModules(moreModuleList)
        }
    }
}
