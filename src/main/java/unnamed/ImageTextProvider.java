/*
 * Declares a Serializable contract. Implementations expose raw bytes, measure from width and
 * height specs, and produce EngineStatus results from a bitmap, a stream, an Android resource, or
 * a tag, name, index, prefix or suffix. Other methods turn an EngineRecord into text or bytes,
 * encode byte arrays as Base64 and resolve offsets and indexes from parameters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;

public interface ImageTextProvider extends Serializable {
    public byte[] getRawData();
    public int measure(int widthMeasureSpec, int heightMeasureSpec, int mode, int viewType);



    int getVersion();

    EngineStatus getPreview();

    EngineStatus fromBitmap(Bitmap bitmap);

    EngineStatus fromStream(EngineType stream);

    EngineStatus loadFromResource(Context context, String chain);
    EngineStatus getEmptyItem();
    EngineStatus getImageData();
    EngineStatus withTag(String tag);

    EngineStatus getDefaultItem();
    EngineStatus withIndex(EngineParam param, int index);
    EngineStatus withName(EngineParam param, String name);

    String getDescription();
    EngineStatus withSuffix(String suffix);
    EngineStatus withPrefix(String prefix);
    String getTitle();
    String getSubtitle();
    String getHint();
    String toText(EngineRecord tuple);
    byte[] toBytes(EngineRecord tuple);
    EngineType getStream();
    String encodeBase64(byte[] arr);
    int resolveOffset(EngineParam param);
    String getLabel();
    int getCount();
    int resolveIndex(EngineAttribute param);
    String formatWith(EngineFormat stream, String suffix);
    int lookupValue(int length);

}
