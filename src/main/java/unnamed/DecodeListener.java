package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface DecodeListener {
    /** A code was read from a preview frame; barcode is a thumbnail of that frame. */
    void handleDecode(Result rawResult, Bitmap barcode);
}
