package unnamed

import java.io.File

/** What the input panel is showing: the soft keyboard, the more-functions page, or neither. */
enum class InputModel { KEYBOARD, MORE, NONE }

/**
 * The input panel's events: a recording starts and its file is ready, the text changes (with the
 * ids of whom it mentions), the panel switches, a more-functions module is chosen.
 */
interface ImportCallbacks {
    fun onStart()
    fun onFileReady(file: File, fileSize: Long)
    fun onTextChanged(text: String, identifiers: List<String>?)
    fun onInputChanged(inputModel: InputModel)
    fun onMoreModuleChanged(moreModule: MoreModule)
}
