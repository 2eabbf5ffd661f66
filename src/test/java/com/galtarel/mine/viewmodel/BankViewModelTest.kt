/*
 * Runs a bank card through BankViewModel from a photo to deletion. The number is read from a card
 * photo, the bank is looked up, and a number with a bad check digit is refused. A valid number is
 * saved, listed and shown through BankCardAdapter, then deleted until the list is empty. The card
 * photo is drawn from a CODE_128 barcode of the number, so recognition has a readable number.
 */
package com.galtarel.mine.viewmodel

import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.TextView
import com.galtarel.host.AppHost
import com.galtarel.mine.entity.request.BankInfoUploadDTO
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import unnamed.BankCardAdapter
import unnamed.R
import java.io.File

class BankViewModelTest : AppHost() {
    private val phone = "13800000094"
    private val number = "6222021234567890128"

    @Test
    fun aCardReadOffItsPhotoIsSavedListedWithItsBankNameThenDeleted() {
        signIn(phone)
        val vm = BankViewModel()

        // a photo of the card with its number as a barcode
        val bars = MultiFormatWriter().encode(number, BarcodeFormat.CODE_128, 600, 120)
        // The 600×120 barcode becomes a bitmap: set modules are opaque black (-0x1000000) and the
        // rest opaque white (-1).
        val photo = Bitmap.createBitmap(bars.width, bars.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until bars.width) for (y in 0 until bars.height) photo.setPixel(x, y, if (bars[x, y]) -0x1000000 else -1)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "card.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        vm.ocrByBankCard(file.path)
        await { vm.bankCardRecognition.value != null }
        assertEquals(number, vm.bankCardRecognition.value!!.bankCardNum)

        vm.getBankNameByBankNo(number)
        await { vm.bankInfo.value != null }
        assertEquals("中国工商银行", vm.bankInfo.value!!.bank)
        // luhn true means the 19-digit number passes the Luhn check.
        assertEquals(true, vm.bankInfo.value!!.luhn)

        val upload = BankInfoUploadDTO().apply {
            // Changing the last digit from 8 to 9 breaks the Luhn check digit, so this save is
            // refused with a card-number error.
            bankCardNumber = number.dropLast(1) + "9"
            bankCardHolder = "王建国"
            bankCardType = "借记卡"
            bankName = vm.bankInfo.value!!.bank
        }
        vm.saveDoctorBankInfo(upload)
        await { vm.bindBankCardRes.value != null }
        assertTrue(vm.bindBankCardRes.value!!.contains("银行卡号错误"))
        upload.bankCardNumber = number
        // Cleared so the wait is met by the second save's answer.
        vm.bindBankCardRes.value = null
        vm.saveDoctorBankInfo(upload)
        await { vm.bindBankCardRes.value != null }
        // bindBankCardRes holds the raw response text, which carries code "200" on success.
        assertTrue(vm.bindBankCardRes.value!!.contains("\"200\""))

        vm.doctorBankList()
        await { vm.bankInfos.value != null }
        val cards = vm.bankInfos.value!!
        assertEquals(1, cards.size)
        val adapter = BankCardAdapter()
        adapter.setList(cards)
        val row = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(row, 0)
        assertEquals("中国工商银行", row.getView<TextView>(R.id.tvBankName).text.toString())
        // The adapter groups the 19 digits in fours, leaving the last 3 alone.
        assertEquals("6222 0212 3456 7890 128", row.getView<TextView>(R.id.tvBankCardNumber).text.toString())
        assertEquals("王建国", row.getView<TextView>(R.id.tvBankCardHolder).text.toString())

        vm.deleteBankCardInfo(cards[0].bankCardId.toString())
        await { vm.deleteBankCardRes.value != null }
        // Cleared so the list awaited next is the one fetched after the deletion.
        vm.bankInfos.value = null
        vm.doctorBankList()
        await { vm.bankInfos.value != null }
        assertEquals(0, vm.bankInfos.value!!.size)
    }
}
