// Stand-in for Anko's onClick (org.jetbrains.anko:anko-sdk27-coroutines, not served): runs the
// handler on each click of the view.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { handler(it) }
}
