/*
 * Shows modules in a four-column grid, with each cell labelled by its function name, and hands a
 * tapped module to the listener. FragmentFactory lets a caller supply such a page for a given
 * listener and module list.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Makes the input panel's more-functions page. */
interface FragmentFactory {
    fun createFragment(moreListener: MoreFragment.Listener, moreModuleList: List<MoreModule>): Fragment
}

/**
 * The input panel's more-functions page: the modules in a grid of four; a tap tells the listener.
 */
class MoreFragment : Fragment() {
    interface Listener {
        fun onModuleClick(module: MoreModule)
    }

    /**
     * This stays null until setListener is called, and taps made before then are dropped.
     */
    private var listener: Listener? = null
    /**
     * The adapter is made together with the fragment, so setModules works before the view exists.
     * onViewCreated attaches the adapter to the list.
     */
    private val adapter = object : BaseQuickAdapter<MoreModule, BaseViewHolder>(R.layout.chat_item_more) {
        override fun convert(holder: BaseViewHolder, item: MoreModule) {
            holder.setText(R.id.tvMore, item.functionName)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setModules(modules: List<MoreModule>) {
        adapter.setList(modules)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.chat_fragment_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.rvMore)
        // The second argument gives four cells per row.
        list.layoutManager = GridLayoutManager(requireContext(), 4)
        list.adapter = adapter
        // position indexes the adapter's current list, so the module passed on is the one shown in
        // the tapped cell.
        adapter.setOnItemClickListener { _, _, position -> listener?.onModuleClick(adapter.getItem(position)) }
    }
}
