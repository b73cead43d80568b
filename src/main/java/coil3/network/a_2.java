/*
 * Reads and writes the metadata of a network response as newline-terminated text lines: status
 * code, request time, response time, a header line count, then one name:value line per header
 * value. The writer b and the reader a use the same field order, so a block written by b can be
 * read back by a. The reader passes null for the last two fields of the NetworkResponse it builds.
 */
package coil3.network;

import coil3.network.internal.UtilsKt;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;


import okio.BufferedSink;
import okio.BufferedSource;

public final class a_2 {
    public static final a_2 a = new a_2();

    public final NetworkResponse a(BufferedSource source) {
        try {
            // Each field must end in a newline, since readUtf8LineStrict fails at end of input; a
            // non-numeric line makes the parse throw.
            int code = Integer.parseInt(source.readUtf8LineStrict());
            long requestMillis = Long.parseLong(source.readUtf8LineStrict());
            long responseMillis = Long.parseLong(source.readUtf8LineStrict());
            NetworkHeaders.Builder builder = new NetworkHeaders.Builder();
            int headerCount = Integer.parseInt(source.readUtf8LineStrict());
            for (int i = 0; i < headerCount; i++) {
                // Exactly headerCount lines are read, and each one is handed to UtilsKt.append to
                // add to the builder.
                UtilsKt.append(builder, source.readUtf8LineStrict());
            }
            return new NetworkResponse(code, requestMillis, responseMillis, builder.build(), null, null);
        } catch (Throwable th) {
            // Any failure, including okio's checked IOException, is rethrown unchanged through
            // sneakyThrow, because this method declares no throws clause.
            throw sneakyThrow(th);
        }
    }

    public final void b(NetworkResponse response, BufferedSink sink) throws IOException {
        sink.writeDecimalLong(response.getCode()).writeByte(10);
        sink.writeDecimalLong(response.getRequestMillis()).writeByte(10);
        sink.writeDecimalLong(response.getResponseMillis()).writeByte(10);
        Set entries = response.getHeaders().asMap().entrySet();
        // The count is the total number of values, not names: {Accept: [a, b], Host: [x]} gives 3,
        // and that matches the number of lines written below.
        int lineCount = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entries) {
            lineCount += ((List) entry.getValue()).size();
        }
        sink.writeDecimalLong(lineCount).writeByte(10);
        for (Map.Entry entry : (Set<Map.Entry>) entries) {
            for (String value : (List<String>) entry.getValue()) {
                // Writes the name, a colon with no space, and the value, with one line for each
                // value.
                sink.writeUtf8((String) entry.getKey()).writeUtf8(":").writeUtf8(value).writeByte(10);
            }
        }
    }

    // Rethrows checked exceptions from the source without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
