/*
 * Cuts the body at each boundary; a part with a filename goes into files under its name, with the
 * filename in fields; any other part becomes a UTF-8 field.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * Part of the backend stand-in: splits a multipart/form-data body into its fields and files.
 */
final class Multipart {
    private Multipart() {
    }

    static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = between(headers, "name=\"");
            if (headers.contains("filename=\"")) {
                files.put(name, content);
                fields.put(name, between(headers, "filename=\""));
            } else {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String between(String text, String prefix) {
        int from = text.indexOf(prefix) + prefix.length();
        return text.substring(from, text.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
