package unnamed

/**
 * What the chat's input panel (EmotionKeyboard) reports to its screen.
 */
interface KeyboardCallBack {
    /** The panel opened: the list should show its last message. */
    fun refreshList()

    fun sendText(text: String)

    /** A quick function (a chip above the input) was tapped. */
    fun quickCallBack(quickFunction: String)

    /** A function of the more-functions page was tapped. */
    fun moreCallBack(moreModule: MoreModuleBean)
}
