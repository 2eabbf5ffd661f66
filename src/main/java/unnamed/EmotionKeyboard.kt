/*
 * Wires a chat screen's input views into one panel: a horizontal list of quick phrases, a text
 * field whose send button is enabled only for text that is not blank, and a more button that swaps
 * the soft keyboard for a fragment page. Every bindTo and set call must come before build, which
 * reads each lateinit view and installs the listeners and the fragment. Panel events pass through
 * importCallbacks to the screen's KeyboardCallBack.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The chat's input panel: the text input with its send button, the quick functions above it and
 * the more-functions page (made by MoreFragmentFactory) that the more button opens in place of
 * the soft keyboard. Its events reach the screen through the KeyboardCallBack.
 */
class EmotionKeyboard private constructor(private val activity: FragmentActivity) {
    companion object {
        @JvmStatic
        fun with(activity: Activity) = EmotionKeyboard(activity as FragmentActivity)
    }

    private lateinit var emotionView: View
    private lateinit var contentView: View
    private lateinit var editText: EditText
    private lateinit var moreButton: ImageView
    private lateinit var quickList: RecyclerView
    private lateinit var sendButton: TextView
    private var keyboardCallBack: KeyboardCallBack? = null
    private var quickFunctions: MutableList<Any> = mutableListOf()
    private var moreFunctions: MutableList<MoreModuleBean> = mutableListOf()
    private var moreFragment: MoreFragment? = null
    private val quickAdapter = object : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.chat_item_quick) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            // Any item type works, because both the row text and the click report use the item's
            // toString.
            holder.setText(R.id.tvQuick, item.toString())
        }
    }

    /** The panel's own events, handed on to the screen. */
    private val importCallbacks = object : NoOpImportCallbacks() {
        override fun onTextChanged(text: String, identifiers: List<String>?) {
            sendButton.isEnabled = text.isNotBlank()
        }

        override fun onInputChanged(inputModel: InputModel) {
            if (inputModel == InputModel.MORE) {
                // Posting runs refreshList on a later pass of the UI thread, after the visibility
                // change made in show.
                contentView.post { keyboardCallBack?.refreshList() }
            }
        }

        override fun onMoreModuleChanged(moreModule: MoreModule) {
            keyboardCallBack?.moreCallBack(moreModule)
        }
    }

    fun setEmotionView(view: View) = apply { emotionView = view }

    fun bindToContent(view: View) = apply { contentView = view }

    fun bindToEditText(view: EditText) = apply { editText = view }

    fun bindToMoreButton(view: ImageView) = apply { moreButton = view }

    fun bindToQuickList(view: RecyclerView) = apply { quickList = view }

    fun bindToSendButton(view: TextView) = apply { sendButton = view }

    fun setKeyboardCallBack(callBack: KeyboardCallBack) = apply { keyboardCallBack = callBack }

    fun setQuickFunctions(list: MutableList<Any>) = apply { quickFunctions = list }

    fun setMoreFunctions(list: MutableList<MoreModuleBean>) = apply { moreFunctions = list }

    fun build(): EmotionKeyboard {
        quickList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        quickList.adapter = quickAdapter
        quickAdapter.setList(quickFunctions)
        quickAdapter.setOnItemClickListener { _, _, position ->
            keyboardCallBack?.quickCallBack(quickAdapter.getItem(position).toString())
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                importCallbacks.onTextChanged(s.toString(), null)
            }
        })
        // This sets the send button's state for text already in the field, since the watcher fires
        // only on later edits.
        importCallbacks.onTextChanged(editText.text.toString(), null)
        // Gaining focus opens the keyboard; losing focus changes nothing.
        editText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) show(InputModel.KEYBOARD) }
        sendButton.setOnClickListener {
            // The trimmed text is what gets sent; input that is only whitespace is ignored and
            // left in the field.
            val text = editText.text.toString().trim()
            if (text.isNotEmpty()) {
                keyboardCallBack?.sendText(text)
                editText.setText("")
            }
        }
        moreButton.setOnClickListener {
            // This toggles the panel: while the more page is showing it goes back to the keyboard,
            // and otherwise it opens the more page.
            show(if (emotionView.visibility == View.VISIBLE) InputModel.KEYBOARD else InputModel.MORE)
        }
        val listener = object : MoreFragment.Listener {
            override fun onModuleClick(module: MoreModule) = importCallbacks.onMoreModuleChanged(module)
        }
        // The factory's result is cast to MoreFragment, so any other type throws
        // ClassCastException here.
        val fragment = MoreFragmentFactory().createFragment(listener, moreFunctions) as MoreFragment
        // commitNowAllowingStateLoss attaches the fragment at once, so moreFragment can take
        // updates right after build, even if the activity state was already saved.
        activity.supportFragmentManager.beginTransaction().replace(emotionView.id, fragment).commitNowAllowingStateLoss()
        moreFragment = fragment
        // The page starts hidden; only show with MORE makes it visible.
        emotionView.visibility = View.GONE
        return this
    }

    private fun show(model: InputModel) {
        val input = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (model == InputModel.KEYBOARD) {
            emotionView.visibility = View.GONE
            editText.requestFocus()
            input.showSoftInput(editText, 0)
        } else {
            // For NONE and MORE the soft keyboard is hidden. NONE also hides the more page, which
            // is what hideInput relies on.
            input.hideSoftInputFromWindow(editText.windowToken, 0)
            emotionView.visibility = if (model == InputModel.MORE) View.VISIBLE else View.GONE
        }
        importCallbacks.onInputChanged(model)
    }

    /** Closes the soft keyboard and the more-functions page. */
    fun hideInput() = show(InputModel.NONE)

    fun updateMoreFunctions(list: MutableList<MoreModuleBean>) {
        moreFunctions = list
        // Before build, moreFragment is null, so only the stored list changes, and build later
        // passes that list to the factory.
        moreFragment?.setModules(list)
    }

    fun updateQuickFunctions(list: MutableList<Any>) {
        quickFunctions = list
        quickAdapter.setList(list)
    }
}
