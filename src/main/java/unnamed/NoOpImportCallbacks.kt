/*
 * Gives the five ImportCallbacks methods shown here empty bodies, so subclasses override only the
 * callbacks they need.
 */
package unnamed

import java.io.File

abstract class NoOpImportCallbacks : ImportCallbacks {
    override fun onStart() = Unit
    override fun onFileReady(file: File, fileSize: Long) = Unit
    override fun onTextChanged(text: String, identifiers: List<String>?) = Unit
    override fun onInputChanged(inputModel: InputModel) = Unit
    override fun onMoreModuleChanged(moreModule: MoreModule) = Unit
}
