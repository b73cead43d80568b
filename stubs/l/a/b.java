// Stand-in for the nuclei cache format's binary reader (obfuscated as l.a.b in the first commit):
// reads what l.a.c writes. Every value is preceded by a one-byte marker, 1 for null and 0 for a
// value; a() reads the marker and tells whether the value is null, then d() reads an int, e() a
// long, c() a double, b() a boolean and f() a UTF-8 string.
package l.a;

import java.io.IOException;

import okio.BufferedSource;

public class b {
    private final BufferedSource source;

    public b(BufferedSource source) {
        this.source = source;
    }

    /** Reads the marker: true when the value is null. */
    public boolean a() throws IOException {
        return source.readByte() == 1;
    }

    public boolean b() throws IOException {
        return source.readByte() != 0;
    }

    public Double c() throws IOException {
        return Double.longBitsToDouble(source.readLong());
    }

    public int d() throws IOException {
        return source.readInt();
    }

    public long e() throws IOException {
        return source.readLong();
    }

    public String f() throws IOException {
        int length = source.readInt();
        return source.readUtf8(length);
    }
}
