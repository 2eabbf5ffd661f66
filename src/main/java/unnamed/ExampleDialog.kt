/*
 * Inflates an example layout, fills in only the title and images that were set, and shows it in a
 * plain dialog that its close text dismisses.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

/**
 * Shows how a document's photos should look: a title and two example pictures.
 */
class ExampleDialog {

    class ExampleDialogBuilder(private val activity: Activity) {
        private var title: String? = null
        /**
         * Zero means no image was set, so the layout's own picture stays; any other value is used
         * as a drawable resource id.
         */
        private var firstImage = 0
        private var secondImage = 0

        fun setTitle(title: String) = apply { this.title = title }

        fun setFirstImage(image: Int) = apply { firstImage = image }

        fun setSecondImage(image: Int) = apply { secondImage = image }

        /**
         * Each call inflates a new view and shows a new dialog, which is returned so the caller
         * can close it too.
         */
        fun show(): Dialog {
            val view = LayoutInflater.from(activity).inflate(R.layout.mine_dialog_example, null)
            title?.let { view.findViewById<TextView>(R.id.tvExampleTitle).text = it }
            if (firstImage != 0) view.findViewById<ImageView>(R.id.ivExampleFirst).setImageResource(firstImage)
            if (secondImage != 0) view.findViewById<ImageView>(R.id.ivExampleSecond).setImageResource(secondImage)
            val dialog = Dialog(activity)
            dialog.setContentView(view)
            view.findViewById<TextView>(R.id.tvExampleClose).setOnClickListener { dialog.dismiss() }
            dialog.show()
            return dialog
        }
    }
}
