/*
 * Gathers cache files for a retention pass. collectItems walks every target from the inherited
 * storeProvider and reads each target's FileSource. The target's RetentionPolicy2 then decides
 * whether it keeps all of the source's files or only those with a timestamp above the policy
 * threshold. Every chosen CacheFile is wrapped in a CachedFileEntry, and the entries of all
 * targets are joined, in target order, into one LinkedList.
 */
package com.instabug.library.internal.dataretention.files;

import com.instabug.library.internal.dataretention.core.CacheStore;
import com.instabug.library.internal.dataretention.core.RetentionPolicy2;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

public class FileRetentionCollector extends CacheStore {
    public FileRetentionCollector(FileCacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Builds a collector on a new default FileCacheConfig, which goes to the CacheStore
     * constructor.
     */
    public static FileRetentionCollector create() {
        return new FileRetentionCollector(new FileCacheConfig());
    }

    @Override
    public Collection collectItems() {
        Collection cacheFiles = new LinkedList();
        for (RetentionTarget target : (Collection<RetentionTarget>) storeProvider.getTargets()) {
            cacheFiles.addAll(collectFromStore(target));
        }
        return cacheFiles;
    }

    public Collection collectFromStore(RetentionTarget target) {
        return collectFromSource(target.getSource(), target.getPolicy());
    }

    public Collection collectFromSource(FileSource source, RetentionPolicy2 retentionPolicy) {
        Collection<CacheFile> files = source.getFiles();

        // When the policy covers everything, the source's files pass through unfiltered, with
        // their order and any duplicates kept.
        if (retentionPolicy.appliesToAll()) {
            return wrapFiles(files);
        } else {
            long threshold = retentionPolicy.getThreshold();
            // The HashSet drops files that are equal under CacheFile's equals/hashCode and does
            // not keep the source order before wrapping.
            return wrapFiles(new HashSet(filterNewerThan(files, threshold)));
        }
    }

    public Collection filterNewerThan(Collection files, long timestamp) {
        Collection filteredFiles = new LinkedList();
        for (CacheFile file : (Collection<CacheFile>) files) {
            // The comparison is strict: with a threshold of 1000, timestamps 999 and 1000 are
            // dropped and 1001 is kept.
            if (file.getTimestamp() > timestamp) {
                filteredFiles.add(file);
            }
        }

        return filteredFiles;
    }

    public Collection wrapFiles(Collection cacheFiles) {
        Collection result = new LinkedList();

        for (CacheFile cacheFile : (Collection<CacheFile>) cacheFiles) {
            result.add(new CachedFileEntry(cacheFile));
        }
        return result;
    }
}
