// Stand-in for the nuclei task library's object cache: one file per key in a directory, with the
// key kept beside it, so cached responses can be listed, read back and evicted by URL.
package nuclei.task.cache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class SimpleCache {
    private static final String KEY_SUFFIX = ".key";
    private final File directory;

    public SimpleCache(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    private File dataFile(String key) {
        return new File(directory, ByteString.encodeUtf8(key).sha1().hex());
    }

    private static File keyFile(File data) {
        return new File(data.getPath() + KEY_SUFFIX);
    }

    /** The entry stored under key, or null when there is none. */
    public synchronized Entry get(String key) {
        File data = dataFile(key);
        return data.exists() ? new Entry(key, data) : null;
    }

    /** An entry to write under key; what it holds is replaced once its sink is closed. */
    public synchronized Entry edit(String key) throws IOException {
        File data = dataFile(key);
        BufferedSink keySink = Okio.buffer(Okio.sink(keyFile(data)));
        keySink.writeUtf8(key);
        keySink.close();
        return new Entry(key, data);
    }

    public synchronized void remove(String key) {
        File data = dataFile(key);
        data.delete();
        keyFile(data).delete();
    }

    public synchronized void evictAll() throws IOException {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    throw new IOException("Cannot delete " + file);
                }
            }
        }
    }

    /** The keys held; the iterator's remove() evicts the entry. */
    public synchronized Iterator<String> keys() throws IOException {
        final List<String> keys = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(KEY_SUFFIX)) {
                    BufferedSource source = Okio.buffer(Okio.source(file));
                    try {
                        keys.add(source.readUtf8());
                    } finally {
                        source.close();
                    }
                }
            }
        }
        final Iterator<String> it = keys.iterator();
        return new Iterator<String>() {
            private String current;

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public String next() {
                current = it.next();
                return current;
            }

            @Override
            public void remove() {
                SimpleCache.this.remove(current);
            }
        };
    }

    public static final class Entry {
        private final String key;
        private final File file;

        Entry(String key, File file) {
            this.key = key;
            this.file = file;
        }

        public String getKey() {
            return key;
        }

        /** When the entry was last written, in milliseconds since the epoch. */
        public long getTimestamp() {
            return file.lastModified();
        }

        public BufferedSource getSource() throws IOException {
            return Okio.buffer(Okio.source(file));
        }

        public BufferedSink newSink() throws IOException {
            return Okio.buffer(Okio.sink(file));
        }
    }
}
