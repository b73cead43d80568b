/*
 * Converts Date values to and from JSON along two paths. Android's JsonReader and JsonWriter carry
 * the date as a "yyyy-MM-dd" string, while the b reader and c writer carry it as a number used as
 * epoch milliseconds. Every path maps JSON null to a null Date and back, and no state is shared
 * between calls.
 */
package church.life.api;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import l.a.b;
import l.a.c;

public final class DateDeserializer {

	private DateDeserializer() {}

	public static Date deserialize(Context context, JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			return null;
		}

		DateFormat format = newDateFormat();
		if (format == null) {
			format = newDateFormat();
		}

		try {
			return format.parse(reader.nextString());
		} catch (ParseException e) {
			// Wrapping the ParseException lets callers handle only the declared IOException, with
			// the parse cause kept.
			throw new IOException(e);
		}
	}

	/**
	 * A new SimpleDateFormat is built on each call because that class is not thread-safe.
	 */
	public static DateFormat newDateFormat() {
		// Locale.US keeps the digits ASCII on every device. The default time zone applies, so a
		// parsed value is midnight of that day and formatting drops any time of day.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	}

	public static void serialize(Context context, JsonWriter writer, Date value)
		throws IOException {
		if (value == null) {
			writer.nullValue();
		} else {
			DateFormat format = newDateFormat();
			if (format == null) {
				format = newDateFormat();
			}
			writer.value(format.format(value));
		}
	}

	// Dates are written as epoch milliseconds in this format
	public static void serialize(Context context, c writer, Date value) throws IOException {
		if (value == null) {
			writer.a();
		} else {
			writer.d(value.getTime());
		}
	}

	public static Date deserialize(Context context, b reader) throws IOException {
		if(reader.a()) {
			return null;
		} else {
			return new Date(reader.e());
		}
	}
}
