/*
 * Holds analytics events from creation to upload. enqueue() adds an event to an ordered in-memory
 * map and to the on-device database, and load() refills the map from the database after a restart.
 * flush() runs on the upload thread and drains the map through post() in JSON-array batches. Every
 * access to the map, and every change to the retry counters, happens under the map's lock. The
 * HTTP call runs outside that lock, so enqueue() never waits on the network.
 */
package com.valvonex.skynet.statistics.queue;

import com.snappydb.DB;
import com.valvonex.skynet.statistics.Statistics;
import com.valvonex.skynet.statistics.config.StatisticsConfig;
import com.valvonex.skynet.statistics.models.StatisticsModel;
import com.valvonex.skynet.statistics.util.AppInfoUtil;
import com.valvonex.skynet.statistics.util.ConfigUtil;
import com.valvonex.skynet.statistics.util.GsonUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The events waiting for upload, oldest first, each kept as JSON under its statisticsUUID (also in
 * the SDK database, when it opened, so that a restart sends what was left). Every report interval
 * {@link #flush()} sends them in batches of batchSize; an accepted batch leaves the queue and the
 * database. A refused batch stays and is sent again at the next interval; after the config's
 * retry count of retries its events leave this run's queue but stay in the database until the next
 * start.
 */
public class EventQueue {
    /**
     * load() reads back only the database keys that begin with this prefix.
     */
    private static final String KEY_PREFIX = "statistics";
    /**
     * Insertion order makes batches go out oldest first. The key is the event's statisticsUUID and
     * the value is its JSON. This map is also the lock that guards both itself and retries.
     */
    private static final LinkedHashMap<String, String> pending = new LinkedHashMap<>();
    /**
     * Counts refusals per key. A key has an entry only while its event is still pending and has
     * been refused at least once.
     */
    private static final Map<String, Integer> retries = new HashMap<>();

    public static void enqueue(StatisticsModel model) {
        StatisticsConfig config = Statistics.getStatisticsConfig();
        // With no config, or with tracking disabled, the event is dropped and stored nowhere.
        if (config == null || !config.isEnable()) {
            return;
        }
        String key = model.getStatisticsUUID();
        String json = GsonUtils.toJson(model);
        synchronized (pending) {
            // Putting a key that is already queued replaces its JSON but keeps its place in the
            // order.
            pending.put(key, json);
        }
        // The memory queue is filled first, so this run still sends the event when the database is
        // missing or fails; only the copy kept for a restart is lost.
        DB db = Statistics.getSnappyDb();
        if (db != null) {
            try {
                db.put(key, json);
            } catch (Exception e) {
                AppInfoUtil.log("事件存储失败：" + e);
            }
        }
    }

    /**
     * Takes up the events that the database holds from an earlier run.
     */
    static void load() {
        DB db = Statistics.getSnappyDb();
        if (db == null) {
            return;
        }
        try {
            for (String key : db.findKeys(KEY_PREFIX)) {
                String json = db.get(key);
                synchronized (pending) {
                    // Skips keys already queued, so an event enqueued in this run keeps its
                    // current JSON and position. start() calls load() on every invocation, and
                    // this check makes that repeat harmless.
                    if (!pending.containsKey(key)) {
                        pending.put(key, json);
                    }
                }
            }
        } catch (Exception e) {
            // If reading fails part-way, the keys read so far stay queued.
            AppInfoUtil.log("读取未上报事件失败：" + e);
        }
    }

    /**
     * One round: sends the queue in batches until it is empty or a batch is refused.
     */
    static void flush() {
        StatisticsConfig config = Statistics.getStatisticsConfig();
        // The config is read once per round, and with no config the round sends nothing.
        while (config != null) {
            List<String> keys = new ArrayList<>();
            StringBuilder body = new StringBuilder("[");
            synchronized (pending) {
                Iterator<Map.Entry<String, String>> it = pending.entrySet().iterator();
                // A batchSize of zero or less collects no keys, so the round ends without a
                // request.
                while (it.hasNext() && keys.size() < config.getBatchSize()) {
                    Map.Entry<String, String> e = it.next();
                    // Each stored value is already a JSON object, so joining them with commas
                    // inside brackets forms the array, e.g. "[{...},{...}]".
                    body.append(keys.isEmpty() ? "" : ",").append(e.getValue());
                    keys.add(e.getKey());
                }
            }
            if (keys.isEmpty()) {
                return;
            }
            // Events enqueued while this request is in flight wait for a later batch.
            boolean accepted = post(body.append(']').toString());
            synchronized (pending) {
                for (String key : keys) {
                    // Example with maxRetryCount 2: the first two refusals give counts 1 and 2,
                    // which are kept. The third refusal gives 3, which is greater than 2, so the
                    // event leaves this run's queue after three sends but stays in the database.
                    int count = accepted ? 0 : retries.containsKey(key) ? retries.get(key) + 1 : 1;
                    if (accepted || count > config.getMaxRetryCount()) {
                        pending.remove(key);
                        retries.remove(key);
                        if (accepted) {
                            delete(key);
                        }
                    } else {
                        retries.put(key, count);
                    }
                }
            }
            // A refusal ends the round, so the remaining batches wait for the next interval.
            if (!accepted) {
                return;
            }
        }
    }

    private static void delete(String key) {
        DB db = Statistics.getSnappyDb();
        if (db != null) {
            try {
                db.del(key);
            } catch (Exception e) {
                // When deletion fails, the event stays in the database, and a later load() queues
                // it again.
                AppInfoUtil.log("删除已上报事件失败：" + e);
            }
        }
    }

    /**
     * POSTs one batch; true when the collector answers 2xx.
     */
    private static boolean post(String json) {
        HttpURLConnection connection = null;
        try {
            // Any failure from here on, from a bad URL to a timeout, lands in the catch and counts
            // as a refusal.
            connection = (HttpURLConnection) new URL(ConfigUtil.getReportUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            AppInfoUtil.log("上报事件，返回码：" + code);
            // Integer division keeps only the status class: 200 and 204 give 2, while 304 gives 3.
            return code / 100 == 2;
        } catch (Exception e) {
            AppInfoUtil.log("上报事件失败：" + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
