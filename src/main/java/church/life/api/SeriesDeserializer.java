/*
 * Post-processes a deserialized Series. It sorts its images by name and copies image URLs into the
 * series' background, preview, square and thumbnail fields according to each image's size label.
 */
package church.life.api;

import android.content.Context;

import church.life.remote.model.Series;
import church.life.remote.model.SeriesImage;

import java.util.Collections;
import java.util.Comparator;

public final class SeriesDeserializer {

	private SeriesDeserializer() {}

	public static Series deserialize(Context context, Series value) {
		// Sort by name length first, then alphabetically
		Comparator<SeriesImage> comparator = new Comparator<SeriesImage>() {
			@Override
			public int compare(SeriesImage o1, SeriesImage o2) {
				int a = o1.name.length() - o2.name.length();
				if (a == 0) {
					a = o1.name.compareTo(o2.name);
			}
			return a;
		}};
		// The order decides which URL wins, because a later match overwrites an earlier one.
		// "600x400" has 7 characters and sorts before "1200x800" with 8, so the 1200x800 URL
		// becomes the background when both exist. For the square image, "1500x1500" sorts last and
		// wins. For the preview, "750x422" comes after "375x211" alphabetically and wins.
		Collections.sort(value.images, comparator);

		for(SeriesImage image : value.images) {
			// Images with a null or empty URL are skipped, so they never overwrite a URL already
			// chosen.
			if (image.url != null && !image.url.isEmpty()) {
				if("1200x800".equals(image.name) || "600x400".equals(image.name)) {
					value.background_image_url = image.url;
				}

				if("750x422".equals(image.name) || "375x211".equals(image.name)) {
					value.preview_image_url = image.url;
				}

				if("200x200".equals(image.name) || "400x400".equals(image.name) || "800x800".equals(image.name) || "1500x1500".equals(image.name)) {
					value.square_image_url = image.url;
				}

				if("400x400".equals(image.name)) {
					value.series_thumbnail_url = image.url;
				}
			}

		}

		return value;
	}
}
