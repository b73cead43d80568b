// Stand-in for the nuclei cache format's binary writer (obfuscated as l.a.c in the first commit):
// a() writes a null, the others a present-marker and the value (b a double, c an int, d a long,
// e a UTF-8 string with its byte length, f a boolean). l.a.b reads it back.
package l.a;

import java.io.IOException;

import okio.BufferedSink;
import okio.ByteString;

public class c {
    private final BufferedSink sink;

    public c(BufferedSink sink) {
        this.sink = sink;
    }

    public void a() throws IOException {
        sink.writeByte(1);
    }

    public void b(Double value) throws IOException {
        sink.writeByte(0);
        sink.writeLong(Double.doubleToLongBits(value));
    }

    public void c(int value) throws IOException {
        sink.writeByte(0);
        sink.writeInt(value);
    }

    public void d(long value) throws IOException {
        sink.writeByte(0);
        sink.writeLong(value);
    }

    public void e(String value) throws IOException {
        ByteString bytes = ByteString.encodeUtf8(value);
        sink.writeByte(0);
        sink.writeInt(bytes.size());
        sink.write(bytes);
    }

    public void f(boolean value) throws IOException {
        sink.writeByte(0);
        sink.writeByte(value ? 1 : 0);
    }
}
