/*
 * Provides a file-per-key cache in the app's cache directory, with one instance per directory held
 * in a static registry. getInstance resolves the directory, getOrCreate returns its DiskCache, and
 * getStore lazily builds a DiskCacheStore whose background thread counts existing entry files
 * while callers read and write through the static byte helpers. An entry may begin with a 14-byte
 * header holding an expiry in seconds, which EntryHeader checks and parses. The store keeps its
 * file count, total size and last-access map in step with every write, touch and removal so it can
 * evict the least recently used file when over its limits.
 */
package app.ui;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class DiskCache {
    /**
     * Keyed by absolute directory path plus both limits, so each directory gets exactly one
     * instance.
     */
    private static final Map<String, DiskCache> instances = new HashMap();
    private DiskCacheStore store;
    /**
     * Size and count limits are fixed at their type maximums, so eviction only runs if a counter
     * passes them.
     */
    private final long maxSize;
    private final int maxCount;
    private final String key;
    private final File dir;

    private DiskCache(String path, File dir) {
        this.key = path;
        this.dir = dir;
        this.maxSize = Long.MAX_VALUE;
        this.maxCount = Integer.MAX_VALUE;
    }

    /**
     * dirName starts empty, so the whitespace loop exits on its first check and always selects
     * "cacheUtils" under the app cache directory.
     */
    public static DiskCache getInstance(Application context) {
        String dirName = "";
        int i = 0;
        while (true) {
            if (i >= dirName.length()) {
                dirName = "cacheUtils";
                break;
            } else if (!Character.isWhitespace(dirName.charAt(i))) {
                break;
            } else {
                i++;
            }
        }
        return getOrCreate(new File(context.getCacheDir(), dirName));
    }

    /**
     * Uses the platform default charset, matching stringToBytes; null maps to null.
     */
    static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return new String(bytes);
    }

    /**
     * Truncates any existing file, then force(true) pushes the content and metadata to the device
     * before closing. An IOException is logged and swallowed, so callers cannot tell that a write
     * failed; other throwables are rethrown after closing.
     */
    static void writeBytes(File outputFile, byte[] bytes) {
        FileChannel wChannel = null;
        try {
            wChannel = new FileOutputStream(outputFile, false).getChannel();
            wChannel.write(ByteBuffer.wrap(bytes));
            wChannel.force(true);
            try {
                wChannel.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (wChannel != null) {
                try {
                    wChannel.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (wChannel != null) {
                try {
                    wChannel.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Maps the whole file read-only and copies it into a new array. Returns null on IOException,
     * and load then treats the entry as missing.
     */
    static byte[] readBytes(File file) {
        FileChannel fileChannel = null;
        RandomAccessFile raf;
        try {
            raf = new RandomAccessFile(file, "r");
            fileChannel = raf.getChannel();
            int length = (int) fileChannel.size();
            MappedByteBuffer buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, (long) length).load();
            byte[] b = new byte[length];
            buffer.get(b, 0, length);
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return b;
        } catch (IOException e2) {
            e2.printStackTrace();

            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
    }

    static byte[] stringToBytes(String text) {
        if (text == null) {
            return null;
        }
        return text.getBytes();
    }

    private static DiskCache getOrCreate(File file) {
        // The limit values are part of the key, matching the limits the constructor fixes.
        String path = file.getAbsoluteFile() + "_" + Long.MAX_VALUE + "_" + Integer.MAX_VALUE;
        DiskCache cache = instances.get(path);
        if (cache == null) {
            // The lookup is repeated under the lock so two first callers cannot both create and
            // register an instance.
            synchronized (DiskCache.class) {
                cache = instances.get(path);
                if (cache == null) {
                    cache = new DiskCache(path, file);
                    instances.put(path, cache);
                }
            }
        }
        return cache;
    }

    /**
     * Builds the store once while the directory exists. If the directory is missing and mkdirs
     * succeeds, a fresh store replaces any earlier one and rescans. If mkdirs fails, the previous
     * store, possibly null, is returned.
     */
    final DiskCacheStore getStore() {
        if (this.dir.exists()) {
            if (this.store == null) {
                this.store = new DiskCacheStore(this.dir, this.maxSize, this.maxCount);
            }
        } else if (this.dir.mkdirs()) {
            this.store = new DiskCacheStore(this.dir, this.maxSize, this.maxCount);
        } else {
            new StringBuilder("can't make dirs in ").append(this.dir.getAbsolutePath());
        }
        return this.store;
    }

    @Override
    public final String toString() {
        return this.key + '@' + Integer.toHexString(hashCode());
    }

    /**
     * Header layout: fixed marker bytes at offsets 0, 1, 12 and 13, with ten digit characters at
     * offsets 2 to 11 giving the expiry in seconds.
     */
    static final class EntryHeader {
        /**
         * Returns the expiry in milliseconds, or -1 when the header is missing or the digits do
         * not parse, which load reads as no expiry. For example, digits 0000000100 give 100000.
         */
        static long parseExpiry(byte[] bytes) {
            if (isHeaderValid(bytes)) {
                String digits = new String(copyRange(bytes, 2, 12));
                try {
                    return Long.parseLong(digits) * 1000;
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
            return -1;
        }

        /**
         * Returns to - from bytes starting at from; if bytes is shorter, the tail stays zero. For
         * example, copyRange(b, 14, 20) on a 20-byte array yields 6 bytes. Throws when from > to.
         */
        static byte[] copyRange(byte[] bytes, int from, int to) {
            int length = to - from;
            if (length < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] copy = new byte[length];
            System.arraycopy(bytes, from, copy, 0, Math.min(bytes.length - from, length));
            return copy;
        }

        /**
         * Null and arrays shorter than 14 bytes are rejected before any index is read.
         */
        static boolean isHeaderValid(byte[] bytes) {
            return bytes != null && bytes.length >= 14 && bytes[0] == 95 && bytes[1] == 36 && bytes[12] == 36 && bytes[13] == 95;
        }
    }

    /**
     * Tracks the entry files of one directory. Its counters are complete only after scanThread
     * ends, so writers join it before adjusting them, as ConfigCache.save does.
     */
    static final class DiskCacheStore {
        final Map<File, Long> lastModifiedMap;
        final File dir;
        final AtomicLong totalSize;
        final AtomicInteger fileCount;
        final Thread scanThread;
        private final long maxSize;
        private final int maxCount;

        private DiskCacheStore(final File directory, long maxSize, int maxCount) {
            // A synchronized map because the scan thread fills it while callers touch and remove
            // entries; iterating it still needs the explicit lock taken in evictOldest.
            this.lastModifiedMap = Collections.synchronizedMap(new HashMap<File, Long>());
            this.dir = directory;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            this.scanThread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    // Only "cdu_" files are counted, the prefix that fileName gives every entry.
                    File[] listFiles = dir.listFiles(new FilenameFilter() {
                        @Override
                        public final boolean accept(File file, String name) {
                            return name.startsWith("cdu_");
                        }
                    });
                    if (listFiles != null) {
                        int length = listFiles.length;
                        int index = 0;
                        int total = 0;
                        while (index < length) {
                            File file = listFiles[index];
                            int newTotal = (int) (((long) total) + file.length());
                            index++;
                            total = newTotal;
                            lastModifiedMap.put(file, Long.valueOf(file.lastModified()));
                        }
                        // The counters are added to rather than set, so adjustments made before
                        // the scan ends are kept.
                        totalSize.getAndAdd((long) total);
                        fileCount.getAndAdd(length);
                    }
                }
            });
            this.scanThread.start();
        }

        /**
         * Finds the smallest last-access time, deletes that file and returns its length; for
         * example, {A:5, B:3, C:9} picks B. Returns 0 for an empty map or a failed delete, and in
         * the latter case the entry stays in the map.
         */
        private long evictOldest() {
            long freed = 0;
            if (this.lastModifiedMap.isEmpty()) {
                return 0;
            }
            long oldest = Long.MAX_VALUE;
            File file = null;
            Set<Map.Entry<File, Long>> entrySet = this.lastModifiedMap.entrySet();
            synchronized (this.lastModifiedMap) {
                for (Map.Entry<File, Long> next : entrySet) {
                    Long value = next.getValue();
                    if (value < oldest) {
                        file = next.getKey();
                    } else {
                        value = oldest;
                    }

                    oldest = value;
                }
            }
            if (file == null) {
                return 0;
            }
            long length = file.length();
            if (file.delete()) {
                this.lastModifiedMap.remove(file);
                freed = length;
            }
            return freed;
        }

        /**
         * Keeps the three-character prefix and hashes the rest; for example, "st_category" becomes
         * "cdu_st_" followed by "category".hashCode(). Keys shorter than three characters throw,
         * and names whose remainders have equal hash codes map to the same file.
         */
        static String fileName(String key) {
            return "cdu_" + key.substring(0, 3) + key.substring(3).hashCode();
        }

        /**
         * Returns null when no file exists for the key, which load and remove treat as absent.
         */
        final File fileFor(String key) {
            File file = new File(this.dir, fileName(key));
            if (!file.exists()) {
                return null;
            }
            return file;
        }

        /**
         * Called after a file is written, to add it to the counters. Each eviction pass lowers the
         * count by one even when evictOldest freed nothing.
         */
        final void track(File file) {
            this.fileCount.addAndGet(1);
            this.totalSize.addAndGet(file.length());
            while (this.fileCount.get() > this.maxCount || this.totalSize.get() > this.maxSize) {
                this.totalSize.addAndGet(-evictOldest());
                this.fileCount.addAndGet(-1);
            }
        }

        /**
         * The file time and the map value get the same instant, so eviction order follows the most
         * recent access.
         */
        final void touch(File file) {
            Long now = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(now.longValue());
            this.lastModifiedMap.put(file, now);
        }

        /**
         * Returns true when the file is absent or deleted. Returns false only when a delete fails,
         * and then the counters and map are left unchanged.
         */
        final boolean remove(String key) {
            File file = fileFor(key);
            if (file == null) {
                return true;
            }
            long length = file.length();
            if (!file.delete()) {
                return false;
            }
            this.totalSize.addAndGet(-length);
            this.fileCount.addAndGet(-1);
            this.lastModifiedMap.remove(file);
            return true;
        }
    }
}
