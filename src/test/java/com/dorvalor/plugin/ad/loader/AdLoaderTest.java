/*
 * Tests AdLoader.load, which turns the entry for one ad type in an AdData into an AdResult through
 * that type's parser, and AdUrlFinder.findUrlKey. The load helper collects the callback in a queue
 * and waits up to 5 s for it. It then runs a marker task through TaskExecutor and checks that the
 * queue is still empty, so a second callback arriving by then fails the test. Null data calls back
 * at once on the caller's thread; the other tested cases, including bad or missing config, call
 * back from another thread.
 */
package com.dorvalor.plugin.ad.loader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorvalor.plugin.ad.model.AdEntry;
import com.dorvalor.plugin.ad.model.AdResult;

import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lib.config.remote.model.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad-config loader library. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    /**
     * One JSON carries the fields of every type, so what each parser picks out shows which fields
     * it reads.
     */
    private static final String JSON = "{\"app_id\":\"a1\",\"unit_id\":\"u1\",\"platform\":\"p\",\"timeout\":3000,"
            + "\"refresh_seconds\":60,\"count\":3,\"reward_amount\":20,\"reward_name\":\"coin\",\"orientation\":\"landscape\",\"muted\":true}";

    @Test
    public void loadParsesTheEntryOfTheTypeWithItsParser() throws Exception {
        // Type keys 2, 6, 8, 15, 28 and 29 each map to that JSON with its own url.
        AdData data = data("2", JSON, "http://s", "6", JSON, "http://b", "8", JSON, "http://i",
                "15", JSON, "http://f", "28", JSON, "http://r", "29", JSON, "http://v");
        AdResult s = load(data, "2"), b = load(data, "6"), i = load(data, "8"), f = load(data, "15"), r = load(data, "28"), v = load(data, "29");
        // The splash result keeps the app id, platform, timeout and the adFrom given to load, and
        // reports no url even though its entry has one.
        assertEquals(asList("splash", "a1", "u1", "p", null, "from", 3000),
                asList(s.getType(), s.getAppId(), s.getUnitId(), s.getPlatform(), s.getUrl(), s.getAdFrom(), s.getTimeout()));
        assertEquals(asList("banner", "u1", "http://b", 60), asList(b.getType(), b.getUnitId(), b.getUrl(), b.getRefreshSeconds()));
        assertEquals(asList("interstitial", "u1", "http://i", 3), asList(i.getType(), i.getUnitId(), i.getUrl(), i.getCount()));
        assertEquals(asList("feed", "u1", "http://f", 3), asList(f.getType(), f.getUnitId(), f.getUrl(), f.getCount()));
        assertEquals(asList("reward", "u1", "http://r", 20, "coin"),
                asList(r.getType(), r.getUnitId(), r.getUrl(), r.getRewardAmount(), r.getRewardName()));
        assertEquals(asList("video", "u1", "http://v", "landscape", true),
                asList(v.getType(), v.getUnitId(), v.getUrl(), v.getOrientation(), v.isMuted()));
    }

    @Test
    public void loadGivesNullForMissingOrBadConfig() throws Exception {
        Thread[] on = new Thread[1];
        // The callback must run before load returns, since its thread is checked right after the
        // call.
        AdLoader.load(null, "2", "from", result -> {
            assertNull(result);
            on[0] = Thread.currentThread();
        });
        assertSame(Thread.currentThread(), on[0]);
        assertNull(load(new AdData(null), "2"));
        // Type 2 has empty JSON, type 6 malformed JSON, and 99 valid JSON under an unlisted key;
        // type 8 is absent.
        AdData data = data("2", "", "http://s", "6", "{bad", "http://b", "99", JSON, "http://x");
        assertNull(load(data, "8"));
        assertNull(load(data, "2"));
        assertNull(load(data, "6"));
        assertNull(load(data, "99"));
    }

    @Test
    public void findUrlKeyFindsTheEntryWhoseUrlIsHttp() {
        // Only 8's url starts with http; 2's is ftp and 6's is null.
        assertEquals("8", AdUrlFinder.findUrlKey(data("2", JSON, "ftp://s", "6", JSON, null, "8", JSON, "http://i")));
        // No http url, or no map at all, gives the empty string.
        assertEquals("", AdUrlFinder.findUrlKey(data("2", JSON, "ftp://s", "6", JSON, "")));
        assertEquals("", AdUrlFinder.findUrlKey(new AdData(null)));
    }

    /** Loads, waits for the callback, and checks it came once and not on the caller's thread. */
    private static AdResult load(AdData data, String type) throws InterruptedException {
        BlockingQueue<Optional<AdResult>> results = new LinkedBlockingQueue<>();
        Thread caller = Thread.currentThread();
        AdLoader.load(data, type, "from", result -> {
            assertNotSame(caller, Thread.currentThread());
            results.add(Optional.ofNullable(result));
        });
        // poll gives null on timeout, so the Optional tells a null result apart from no callback.
        Optional<AdResult> result = results.poll(5, TimeUnit.SECONDS);
        assertNotNull("no callback for type " + type, result);
        CountDownLatch queued = new CountDownLatch(1);
        // Once this marker has run, a repeat callback posted before it would already be in the
        // queue.
        TaskExecutor.getInstance().execute(queued::countDown);
        assertTrue(queued.await(5, TimeUnit.SECONDS));
        assertTrue(results.isEmpty());
        return result.orElse(null);
    }

    private static AdData data(String... typeJsonUrl) {
        ConcurrentHashMap<String, AdEntry> entries = new ConcurrentHashMap<>();
        // Arguments come in triples of type key, JSON and url; a count not divisible by three runs
        // off the end of the array.
        for (int k = 0; k < typeJsonUrl.length; k += 3) {
            entries.put(typeJsonUrl[k], new AdEntry(typeJsonUrl[k + 1], typeJsonUrl[k + 2]));
        }
        return new AdData(entries);
    }
}
