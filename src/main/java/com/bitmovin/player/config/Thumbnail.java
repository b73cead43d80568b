package com.bitmovin.player.config;

import android.net.Uri;

import com.bitmovin.player.json.ThumbnailUriAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A thumbnail used for a specific time range, located at a position and size within the image at the specified uri,
 * together with a text describing it.
 */
public class Thumbnail {

    /**
     * start and end bound the time range this thumbnail applies to. x, y, width and height locate
     * it within the image at uri. The JSON keys are "w", "h" and "url", and url is converted
     * through ThumbnailUriAdapter.
     */
    private double start;
    private double end;
    private int x;
    private int y;
    @SerializedName("w")
    private int width;
    @SerializedName("h")
    private int height;
    @SerializedName("url")
    @JsonAdapter(ThumbnailUriAdapter.class)
    private Uri uri;
    private String text;

    /**
     * Numeric values are stored as given, with no check that start precedes end or that the sizes
     * are positive.
     */
    public Thumbnail(double start, double end, int x, int y, int width, int height, Uri uri, String text) {
        Objects.requireNonNull(uri);
        Objects.requireNonNull(text);

        this.start = start;
        this.end = end;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.uri = uri;
        this.text = text;
    }

    /**
     * @return When the thumbnail needs to be used till
     */
    public double getEnd() {
        return end;
    }

    /**
     * @return The height of the thumbnail
     */
    public int getHeight() {
        return height;
    }

    /**
     * @return When the thumbnail needs to be used from
     */
    public double getStart() {
        return start;
    }

    /**
     * @return A thumbnail title
     */
    public String getText() {
        return text;
    }

    /**
     * @return The thumbnail uri
     */
    public Uri getUri() {
        return uri;
    }

    /**
     * @return The width of the thumbnail
     */
    public int getWidth() {
        return width;
    }

    /**
     * @return The target sprite x position
     */
    public int getX() {
        return x;
    }

    /**
     * @return The target sprite y position
     */
    public int getY() {
        return y;
    }
}
