/*
 * Checks that the picture row provider, given an image URL on the test backend, loads that image
 * into its ImageView scaled to the view's size. The row is measured and laid out at 100 by 100
 * before convert, so the loader has a target size. The test then waits until a BitmapDrawable has
 * been set.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class MinePicItemProviderTest : AppHost() {
    @Test
    fun aPictureRowLoadsThePictureOfItsUrl() {
        val provider = MinePicItemProvider()
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val row = BaseViewHolder(LayoutInflater.from(parent.context).inflate(provider.getLayoutId(), parent, false))
        val size = android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY)
        // Without measure and layout the ImageView would have no size, and the bitmap width could
        // not be checked against the row.
        row.itemView.measure(size, size)
        row.itemView.layout(0, 0, 100, 100)
        provider.convert(row, backend.url() + "patient/qrcode?doctorId=7")
        val pic = row.getView<ImageView>(R.id.ivPic)
        await { pic.drawable is BitmapDrawable }
        // the server's 300 px picture, fitted into the row's picture (100 px less its 4 px padding)
        assertEquals(92, (pic.drawable as BitmapDrawable).bitmap.width)
    }
}
