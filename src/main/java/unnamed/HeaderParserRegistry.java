package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class HeaderParserRegistry {
    public final List<ImageHeaderParser> parsers = new ArrayList<>();

    @NonNull
    public List<ImageHeaderParser> getParsers() {
        // Returns the backing list itself, not a copy, so later addParser calls show up in it; the
        // lock covers only reading the field.
        synchronized (this) {
            return parsers;
        }
    }

    /**
     * Adds the given parser last in the list.
     * @param parser The parser.
     */
    public void addParser(@NonNull ImageHeaderParser parser) {
        synchronized (this) {
            parsers.add(parser);
        }
    }
}
