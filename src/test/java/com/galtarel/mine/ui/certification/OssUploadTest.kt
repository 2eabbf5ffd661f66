/*
 * Checks the upload service obtained through ARouter at its route. Single and batch uploads must
 * land in the backend's object store under URLs that serve the same bytes back. A failing batch
 * must close its progress dialog and report the failure. Each test first starts a bare KMyActivity
 * and releases OssHolder, so no client from an earlier test is reused.
 */
package com.galtarel.mine.ui.certification

import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.service.OssService
import com.galtarel.host.AppHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import unnamed.BatchUploadCallback
import unnamed.OssHolder
import unnamed.UploadCallback
import java.io.File

class OssUploadTest : AppHost() {
    /**
     * A KMyActivity with empty initData and initView, started only so the uploads run with an
     * activity in front.
     */
    class Host : KMyActivity(0) {
        override fun initData() {}
        override fun initView() {}
    }

    private fun file(name: String, bytes: ByteArray) =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes) }.path

    @Test
    fun filesGoToTheStorageStandInAndComeBackByTheirUrls() {
        Robolectric.buildActivity(Host::class.java).setup()
        // Drops any client an earlier test left, so initOss must build a new one before uploads
        // can proceed.
        OssHolder.getInstance().release()
        val oss = ARouter.getInstance().build("/ossservice/Oss").navigation() as OssService
        oss.initOss()
        await { OssHolder.getInstance().client != null }

        var url: String? = null
        oss.uploadWithDialog(file("a.jpg", byteArrayOf(1, 2, 3)), object : UploadCallback<String> {
            override fun onSuccess(response: String) { url = response }
            override fun onProgress(progress: Long, max: Long) {}
            override fun onFailure(code: String?, message: String?) { throw AssertionError("$code $message") }
        }, true)
        await { url != null }
        // A single upload is stored under doctor-files/prod/Android/ on the backend's base URL.
        assertTrue(url!!, url!!.startsWith(backend.url() + "doctor-files/prod/Android/"))
        assertArrayEquals(byteArrayOf(1, 2, 3), backend.oss.`object`(url))

        var urls: List<String>? = null
        oss.uploadAll(listOf(file("b.jpg", byteArrayOf(4)), file("c.jpg", byteArrayOf(5, 6))), BatchUploadCallback { urls = it }, false)
        await { urls != null }
        // URLs come back in the order the files were given: the first stored byte is 4, then 5.
        assertEquals(listOf(4.toByte(), 5.toByte()), urls!!.map { backend.oss.`object`(it)!![0] })
        // The second URL can also be read over plain HTTP from the backend, not just through the
        // object store.
        assertArrayEquals(byteArrayOf(5, 6), java.net.URL(urls!![1]).readBytes())
    }

    @Test
    fun aBatchThatFailsClosesItsDialogAndSaysSo() {
        Robolectric.buildActivity(Host::class.java).setup()
        // The client is released and initOss is never called here, so the batch fails and
        // onFailure gets the message while onSuccess must not run.
        OssHolder.getInstance().release()
        val oss = ARouter.getInstance().build("/ossservice/Oss").navigation() as OssService
        var failure: String? = null
        oss.uploadAll(listOf(file("d.jpg", byteArrayOf(7))), object : BatchUploadCallback {
            override fun onSuccess(urls: List<String>) { throw AssertionError(urls.toString()) }
            override fun onFailure(message: String?) { failure = message }
        }, true)
        await { failure != null }
        // The dialog the batch opened, since it was asked for one with true, must be closed once
        // the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
