/*
 * Converts SourceItem and OfflineSourceItem to and from the player's JSON source format.
 * deserializeItem picks one stream kind by checking dash, hls, smooth and progressive in that
 * order. It builds an offline item through createOfflineItem when the requested type is
 * OfflineSourceItem, then applies the optional poster, title, description, VR, thumbnail and
 * Widevine DRM fields. serializeItem writes the same keys back, adds drm_key, cache_dir,
 * state_file and restrict_to_offline for offline items, and uses serializeDrmConfigurations for
 * the drm block. Nested VRConfiguration and ThumbnailTrack values go through the Gson context.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.config.drm.DRMConfiguration;
import com.bitmovin.player.config.drm.WidevineConfiguration;
import com.bitmovin.player.config.media.AdaptiveSource;
import com.bitmovin.player.config.media.DASHSource;
import com.bitmovin.player.config.media.HLSSource;
import com.bitmovin.player.config.media.MediaSource;
import com.bitmovin.player.config.media.ProgressiveSource;
import com.bitmovin.player.config.media.SmoothSource;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.track.ThumbnailTrack;
import com.bitmovin.player.config.vr.VRConfiguration;
import com.bitmovin.player.config.vr.VRContentType;
import com.bitmovin.player.offline.OfflineSourceItem;
import com.bitmovin.player.offline.OfflineSourceItemFiles;
import com.google.android.exoplayer2.C;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SourceItemAdapter implements JsonDeserializer<SourceItem>, JsonSerializer<SourceItem> {

    // De-serialization

    @Override
    public SourceItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeItem(json, typeOfT, context);
    }

    public SourceItem deserializeItem(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        SourceItem item;


        // Only the first matching key counts, so an object with both dash and hls becomes a DASH
        // item and the hls URL is ignored.
        if (obj.has("dash")) {
            DASHSource dashSource = new DASHSource(obj.getAsJsonPrimitive("dash").getAsString());

            // typeOfT equals OfflineSourceItem.class only when the caller asked Gson for exactly
            // that class. Any other requested type produces a plain SourceItem.
            if (typeOfT.equals(OfflineSourceItem.class)) {
                item = createOfflineItem(context, obj, dashSource);
            } else {
                item = new SourceItem(dashSource);
            }
        } else if (obj.has("hls")) {
            HLSSource hlsSource = new HLSSource(obj.getAsJsonPrimitive("hls").getAsString());

            if (typeOfT.equals(OfflineSourceItem.class)) {
                item = createOfflineItem(context, obj, hlsSource);
            } else {
                item = new SourceItem(hlsSource);
            }
        } else if (obj.has("smooth")) {
            SmoothSource smoothSource = new SmoothSource(obj.getAsJsonPrimitive("smooth").getAsString());

            if (typeOfT.equals(OfflineSourceItem.class)) {
                item = createOfflineItem(context, obj, smoothSource);
            } else {
                item = new SourceItem(smoothSource);
            }
        } else if (obj.has("progressive")) {
            JsonElement progressive = obj.get("progressive");
            List<ProgressiveSource> progressiveSources = new ArrayList<>();

            // progressive accepts either one URL string or an array of objects that each hold a
            // url. For example, [{"url":"a.mp4"},{"url":"b.mp4"}] yields two ProgressiveSource
            // entries in array order.
            if (progressive.isJsonArray()) {
                for (JsonElement source : progressive.getAsJsonArray()) {
                    progressiveSources.add(new ProgressiveSource(source.getAsJsonObject().getAsJsonPrimitive("url").getAsString()));
                }
            } else {
                progressiveSources.add(new ProgressiveSource(progressive.getAsJsonPrimitive().getAsString()));
            }

            if (typeOfT.equals(OfflineSourceItem.class)) {
                // The list is passed as a varargs array so that createOfflineItem can tell one
                // source (length 1) apart from several.
                item = createOfflineItem(context, obj, progressiveSources.toArray(new ProgressiveSource[progressiveSources.size()]));
            } else {
                item = new SourceItem(progressiveSources);
            }
        } else {
            // An object with none of the four source keys cannot form an item, so none of the
            // optional fields below are read.
            throw new JsonParseException("No source is provided");
        }


        if (obj.has("poster")) {
            item.setPosterSource(obj.getAsJsonPrimitive("poster").getAsString());
        }

        // persistentPoster is read from the nested options object, the same place serializeItem
        // writes it.
        if (obj.has("options")) {
            JsonObject options = obj.getAsJsonObject("options");

            if (options.has("persistentPoster")) {
                item.setPersistentPoster(options.getAsJsonPrimitive("persistentPoster").getAsBoolean());
            }
        }

        if (obj.has("title")) {
            item.setTitle(obj.getAsJsonPrimitive("title").getAsString());
        }

        if (obj.has("description")) {
            item.setDescription(obj.getAsJsonPrimitive("description").getAsString());
        }

        if (obj.has("vr")) {
            // A null result, as for "vr": null, leaves the item's VR configuration as the
            // constructor set it.
            VRConfiguration config = context.deserialize(obj.get("vr"), VRConfiguration.class);
            if (config != null) {
                item.setVrConfiguration(config);
            }
        }

        if (obj.has("thumbnailTrack")) {
            // The track is decoded through the context, so when ThumbnailTrackAdapter is
            // registered, a track without an id gets a random one.
            item.setThumbnailTrack(context.<ThumbnailTrack>deserialize(obj.get("thumbnailTrack"), ThumbnailTrack.class));
        }

        if (obj.has("drm")) {
            JsonObject drm = obj.getAsJsonObject("drm");

            // Only a widevine entry is read. Other keys under drm, such as playready from
            // serializeDrmConfigurations, are not read here.
            if (drm.has("widevine")) {
                JsonObject widevine = drm.getAsJsonObject("widevine");
                // LA_URL is required inside widevine, and a widevine object without it makes this
                // line throw.
                String url = widevine.getAsJsonPrimitive("LA_URL").getAsString();
                DRMConfiguration drmConfiguration = new WidevineConfiguration(url);

                if (widevine.has("headers")) {
                    drmConfiguration.setHttpHeaders(readHeaders(widevine));
                }

                item.addDRMConfiguration(drmConfiguration);
            }
        }

        return item;
    }

    /**
     * Gathers the offline-only fields, each optional (null or false when absent). It then chooses
     * the OfflineSourceItem constructor by source count and kind: a single AdaptiveSource or a
     * single ProgressiveSource uses the matching single-source constructor, and any other count
     * uses the list constructor.
     */
    private static OfflineSourceItem createOfflineItem(JsonDeserializationContext context, JsonObject obj, MediaSource... sources) {
        byte[] drmKey = readDrmKey(context, obj);
        File cacheDir = readCacheDir(context, obj);
        File stateFile = readStateFile(context, obj);
        boolean restrictToOffline = readRestrictToOffline(obj);

        OfflineSourceItem offlineSourceItem;

        // Only the progressive branch passes more or fewer than one source, so the else case casts
        // every source to ProgressiveSource. An empty progressive array gives length 0 and also
        // lands there, yielding an empty list.
        if (sources.length == 1) {

            if (sources[0] instanceof AdaptiveSource) {
                offlineSourceItem = new OfflineSourceItem(
                    (AdaptiveSource)sources[0],
                    drmKey,
                    cacheDir,
                    stateFile,
                    restrictToOffline);
            } else if (sources[0] instanceof ProgressiveSource) {
                offlineSourceItem = new OfflineSourceItem(
                    (ProgressiveSource)sources[0],
                    drmKey,
                    cacheDir,
                    stateFile,
                    restrictToOffline
                );
            } else {
                // Reached only for a single source that is neither an AdaptiveSource nor a
                // ProgressiveSource.
                throw new IllegalArgumentException("Not supported SourceType");
            }

        } else {
            offlineSourceItem = new OfflineSourceItem(
                toProgressiveList(sources),
                drmKey,
                cacheDir,
                stateFile,
                restrictToOffline
            );
        }
        return offlineSourceItem;
    }

    private static List<ProgressiveSource> toProgressiveList(MediaSource... sources) {
        List<ProgressiveSource> list = new ArrayList<>();

        for (int i = 0; i < sources.length; i++) {
            list.add((ProgressiveSource) sources[i]);
        }

        return list;
    }

    private static byte[] readDrmKey(JsonDeserializationContext context, JsonObject obj) {
        // drm_key is decoded as a byte array, the JSON array of numbers that serializeItem writes
        // from getDrmId.
        return obj.has("drm_key") ? context.<byte[]>deserialize(obj.get("drm_key"), byte[].class) : null;
    }

    private static File readCacheDir(JsonDeserializationContext context, JsonObject obj) {
        return obj.has("cache_dir") ? context.<File>deserialize(obj.get("cache_dir"), File.class) : null;
    }

    private static File readStateFile(JsonDeserializationContext context, JsonObject obj) {
        return obj.has("state_file") ? context.<File>deserialize(obj.get("state_file"), File.class) : null;
    }

    private static boolean readRestrictToOffline(JsonObject obj) {
        // A missing restrict_to_offline means the item is not limited to offline playback.
        return obj.has("restrict_to_offline") ? obj.getAsJsonPrimitive("restrict_to_offline").getAsBoolean() : false;
    }

    /**
     * Reads the headers array of the widevine object, where each entry needs both name and value.
     * Entries with an empty name are dropped, so
     * [{"name":"","value":"x"},{"name":"A","value":"1"}] gives {A=1}. For a repeated name, the
     * last value wins.
     */
    private HashMap<String, String> readHeaders(JsonObject obj) {
        JsonArray headers = obj.getAsJsonArray("headers");
        HashMap<String, String> headersMap = new HashMap<>();

        for (JsonElement header : headers) {
            JsonObject obj2 = header.getAsJsonObject();

            String name = obj2.getAsJsonPrimitive("name").getAsString();
            String value = obj2.getAsJsonPrimitive("value").getAsString();

            if (name != null && !name.isEmpty() && value != null) {
                headersMap.put(name, value);
            }
        }

        return headersMap;
    }


    // Serialization

    @Override
    public JsonElement serialize(SourceItem src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeItem(src, typeOfSrc, context);
    }

    public JsonElement serializeItem(SourceItem src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject obj = new JsonObject();

        // Writes one source key for the item's type, using the key names deserializeItem checks.
        switch (src.getType()) {
            case HLS:
                String hlsUrl = src.getHlsSource().getUrl();

                if (hlsUrl != null) {
                    obj.addProperty("hls", hlsUrl);
                }

                break;
            case DASH:
                String dashUrl = src.getDashSource().getUrl();

                if (dashUrl != null) {
                    obj.addProperty("dash", dashUrl);
                }

                break;
            case SMOOTH:
                String smoothUrl = src.getSmoothSource().getUrl();

                if (smoothUrl != null) {
                    obj.addProperty("smooth", smoothUrl);
                }

                break;
            case PROGRESSIVE:
                List<ProgressiveSource> progressiveSources = src.getProgressiveSources();

                // Several progressive sources become an array of {"url": ...} objects, while a
                // single source is written as a plain string; these are the two shapes
                // deserializeItem accepts. An empty list writes no progressive key.
                if (progressiveSources.size() > 1) {
                    JsonArray sources = new JsonArray();

                    for (ProgressiveSource progressiveSource : progressiveSources) {
                        JsonObject source = new JsonObject();
                        source.addProperty("url", progressiveSource.getUrl());

                        sources.add(source);
                    }

                    obj.add("progressive", sources);

                } else if (progressiveSources.size() == 1) {
                    obj.addProperty("progressive", progressiveSources.get(0).getUrl());
                }
        }

        // The options object holding persistentPoster is written only together with a poster URL.
        if (src.getPosterSource() != null && src.getPosterSource().getUrl() != null) {
            obj.addProperty("poster", src.getPosterSource().getUrl());

            JsonObject options = new JsonObject();
            options.addProperty("persistentPoster", src.isPosterPersistent());
            obj.add("options", options);
        }

        if (src.getTitle() != null) {
            obj.addProperty("title", src.getTitle());
        }

        if (src.getDescription() != null) {
            obj.addProperty("description", src.getDescription());
        }

        ThumbnailTrack thumbnailTrack = src.getThumbnailTrack();
        if (thumbnailTrack != null) {
            obj.add("thumbnailTrack", context.serialize(thumbnailTrack));
        }

        List<DRMConfiguration> list = src.getDrmConfigurations();
        // The drm key is omitted entirely when the item has no DRM configurations.
        if (list.size() > 0) {
            obj.add("drm", serializeDrmConfigurations(list));
        }

        // A VR configuration whose content type is NONE is left out.
        if (src.getVrConfiguration() != null && src.getVrConfiguration().getVrContentType() != VRContentType.NONE) {
            obj.add("vr", context.serialize(src.getVrConfiguration()));
        }

        // Properties related to offline playback
        if (src instanceof OfflineSourceItem) {
            // The DRM id, cache directory, state file and restrict flag are written under the keys
            // that readDrmKey, readCacheDir, readStateFile and readRestrictToOffline look for. The
            // directory and file come from OfflineSourceItemFiles, not from fields of the item.
            OfflineSourceItem offlineSourceItem = (OfflineSourceItem)src;

            byte[] drmKey = offlineSourceItem.getDrmId();
            File cacheDir = OfflineSourceItemFiles.getCacheDirectory(offlineSourceItem);
            File stateFile = OfflineSourceItemFiles.getStateFile(offlineSourceItem);
            boolean restrictToOffline = offlineSourceItem.isRestrictToOffline();

            obj.add("drm_key", context.serialize(drmKey));
            obj.add("cache_dir", context.serialize(cacheDir));
            obj.add("state_file", context.serialize(stateFile));
            obj.add("restrict_to_offline", context.serialize(restrictToOffline));
        }

        return obj;
    }


    /**
     * Builds an object keyed by DRM system name. A configuration whose UUID is
     * WidevineConfiguration.UUID goes under widevine, and one whose UUID is C.PLAYREADY_UUID goes
     * under playready. Any other configuration, or one without a license URL, is skipped. Two
     * configurations of the same system share one key, so the later replaces the earlier.
     */
    private JsonObject serializeDrmConfigurations(List<DRMConfiguration> list) {
        JsonObject obj = new JsonObject();

        for (DRMConfiguration drmConfiguration : list) {
            String drmIdentifier = null;

            if (drmConfiguration.getUuid() == WidevineConfiguration.UUID) {
                drmIdentifier = "widevine";
            }

            if (drmConfiguration.getUuid() == C.PLAYREADY_UUID) {
                drmIdentifier = "playready";
            }

            if (drmIdentifier == null || drmConfiguration.getLicenseUrl() == null) {
                continue;
            }

            JsonObject drm = new JsonObject();
            drm.addProperty("LA_URL", drmConfiguration.getLicenseUrl());

            // Headers are written as an array of name/value objects, the shape readHeaders parses.
            // A null or empty header map writes no headers key.
            if (drmConfiguration.getHttpHeaders() != null && drmConfiguration.getHttpHeaders().size() > 0) {
                JsonArray headers = new JsonArray();

                for (Map.Entry<String, String> header : drmConfiguration.getHttpHeaders().entrySet()) {
                    JsonObject headerObj = new JsonObject();
                    headerObj.addProperty("name", header.getKey());
                    headerObj.addProperty("value", header.getValue());

                    headers.add(headerObj);
                }
                drm.add("headers", headers);
            }

            obj.add(drmIdentifier, drm);
        }

        return obj;
    }
}
