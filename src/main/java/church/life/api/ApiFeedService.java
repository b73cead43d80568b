/*
 * Fetches a page of up to 50 feed items from the feed endpoint through the shared ApiService
 * pipeline, either the newest page (no offset) or a page starting at a given date. FeedRequest
 * builds the URL, parses the JSON reply and reads and writes the binary cache copy. The singleton
 * offers queued, direct and eviction entry points.
 */
package church.life.api;

import android.content.Context;
import android.util.JsonReader;

import church.life.remote.model.Binary;
import church.life.remote.model.FeedResponse;
import church.life.remote.model.Json;

import java.io.IOException;
import java.util.Date;

import l.a.b;
import l.a.c;

import nuclei.task.Result;

public class ApiFeedService extends ApiService {
    private static final int MINUTE = 60;
    private static final int SECOND = 1000;
    private static final ApiFeedService INSTANCE = new ApiFeedService();

    public static ApiFeedService getInstance() {
        return INSTANCE;
    }

    /**
     * The offset-free request is built only for its URL base. evictAll(BaseHttpTask) drops every
     * disk-cached entry whose URL starts with that base, so all feed pages go at once. It does
     * nothing when ConnectivityUtil reports no connection.
     */
    public void evictFeeds() {
        ApiService.evictAll(new FeedRequest(null));
    }

    public Result<FeedResponse> getFeed(Date  offset) {
        return execute(new FeedRequest(offset));
    }

    public FeedResponse getFeedSync(Date offset) {
        return executeNow(new FeedRequest(offset));
    }

    public static class FeedRequest extends BaseHttpTask<FeedResponse> {
        public FeedRequest(Date offset) {
            if (offset == null) {
                setQueryString("q", "getfeedsmobile", "count", 50);
            } else {
                // startdate is sent in whole seconds, so an offset of 1,500,000 ms is sent as
                // startdate=1500.
                setQueryString("q", "getfeedsmobile", "count", 50, "startdate", offset.getTime()/SECOND);
            }
        }

        @Override
        public StringBuilder toUrlBase() {
            return new StringBuilder("https://feeds.example/");
        }

        @Override
        public FeedResponse onDeserialize(Context context, JsonReader reader) throws Exception {
            return Json.FeedResponse.deserialize(context, reader);
        }

        @Override
        public FeedResponse onLoadCache(Context context, b source) throws IOException {
            return Binary.FeedResponse.deserialize(context, source);
        }

        @Override
        public void onSaveCache(Context context, c sink, FeedResponse response) throws IOException {
            Binary.FeedResponse.serialize(context, sink, response);
        }

        /**
         * Sixty seconds. Because it is above zero, the BaseHttpTask constructor turns caching on.
         * It stays the lifetime unless the server's cache-expiry header supplies another number.
         */
        @Override
        public int getDefaultCacheSeconds() {
            return MINUTE;
        }
    }
}
