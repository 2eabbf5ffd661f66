package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the TR ID-card OCR engine (com.idcard.TRECAPIImpl with its native library; vendor,
 * not served). Its licence check stays in force and accepts no time key: start-up answers
 * TR_TIME_OUT, and every later call answers with that same refusal, so nothing is recognised.
 */
public class OcrEngineImpl implements ImageTextProvider {

    /** TR_FAIL until start-up has been tried, then the licence answer. */
    public EngineStatus status = EngineStatus.TR_FAIL;

    @Override
    public EngineStatus loadFromResource(Context context, String chain) {
        status = EngineStatus.TR_TIME_OUT;
        return status;
    }

    /** The engine's own licence key: none. */
    @Override
    public String getLabel() {
        return "";
    }

    @Override public EngineStatus fromStream(EngineType stream) { return status; }
    @Override public EngineStatus fromBitmap(Bitmap bitmap) { return status; }
    @Override public EngineStatus getImageData() { return status; }
    @Override public EngineStatus getPreview() { return status; }
    @Override public EngineStatus getEmptyItem() { return status; }
    @Override public EngineStatus getDefaultItem() { return status; }
    @Override public EngineStatus withTag(String tag) { return status; }
    @Override public EngineStatus withIndex(EngineParam param, int index) { return status; }
    @Override public EngineStatus withName(EngineParam param, String name) { return status; }
    @Override public EngineStatus withSuffix(String suffix) { return status; }
    @Override public EngineStatus withPrefix(String prefix) { return status; }
    @Override public byte[] getRawData() { return null; }
    @Override public int measure(int widthMeasureSpec, int heightMeasureSpec, int mode, int viewType) { return 0; }
    @Override public int getVersion() { return 0; }
    @Override public String getDescription() { return null; }
    @Override public String getTitle() { return null; }
    @Override public String getSubtitle() { return null; }
    @Override public String getHint() { return null; }
    @Override public String toText(EngineRecord tuple) { return null; }
    @Override public byte[] toBytes(EngineRecord tuple) { return null; }
    @Override public EngineType getStream() { return null; }
    @Override public String encodeBase64(byte[] arr) { return null; }
    @Override public int resolveOffset(EngineParam param) { return 0; }
    @Override public int getCount() { return 0; }
    @Override public int resolveIndex(EngineAttribute param) { return 0; }
    @Override public String formatWith(EngineFormat stream, String suffix) { return null; }
    @Override public int lookupValue(int length) { return 0; }
}
