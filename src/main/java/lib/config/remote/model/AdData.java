package lib.config.remote.model;

import com.dorvalor.plugin.ad.model.AdEntry;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The remote ad config: entries keyed by ad type.
 */
public class AdData {
    private final ConcurrentHashMap<String, AdEntry> entries;

    public AdData(ConcurrentHashMap<String, AdEntry> entries) {
        this.entries = entries;
    }

    public ConcurrentHashMap<String, AdEntry> getEntries() {
        return entries;
    }
}
