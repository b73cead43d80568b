/*
 * Loads an image from a "file:" path or a content URI into a Bitmap, downsampled so its longer
 * edge is near SIZE and turned to the stored orientation. Each load decodes twice: first only the
 * bounds, to choose a power-of-two sample size, then the pixels. Rotation comes from EXIF data for
 * files and from the MediaStore orientation column for content URIs. rotateAndMirror applies it
 * with a Matrix, and when it builds a new bitmap it recycles the old one.
 */
package church.life.app.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

@Instrumented
public final class BitmapUtil {

    /**
     * Longest edge, in pixels, above which loadBitmap downsamples. Rounding the factor can still
     * leave an edge a little above it.
     */
    public static final int SIZE = 1280;

    private BitmapUtil() {

    }

    /**
     * Maps the four pure-rotation EXIF orientations to degrees. Undefined, flipped or transposed
     * orientations, and any failure reading the file, give 0.
     */
    public static int getRotation(String path) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (Throwable ignored) {
        }

        return rotation;
    }

    /**
     * sampleSize is a minimum: the larger of it and the computed factor is used. Strings starting
     * with "file:" are read from disk, and anything else is parsed as a content URI.
     */
    public static Bitmap loadBitmap(Context context, String fileName, int sampleSize) throws IOException {
        Bitmap bitmap;

        if (fileName.startsWith("file:")) { // handle file paths
            if (fileName.startsWith("file://")) {
                fileName = fileName.substring(7);
            }

            if (fileName.startsWith("file:/")) {
                fileName = fileName.substring(6);
            }

            if (!fileName.startsWith("/")) {
                fileName = "/" + fileName;
            }

            int rotation = getRotation(fileName);

            FileInputStream stream = new FileInputStream(fileName);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactoryInstrumentation.decodeStream(stream, null, options);
                // The bounds pass has read from this stream, so it is closed here and a new stream
                // is opened for the real decode.
                stream.close();

                int actualSampleSize = 1;
                if (options.outHeight > SIZE || options.outWidth > SIZE) { // downsample large images
                    // log(SIZE/max)/log(0.5) equals log2(max/SIZE), rounded to the nearest power
                    // of two. A 4000 px edge gives log2(3.125)=1.64, which rounds to 2, so the
                    // factor is 4 and the edge becomes 1000 px. A 2600 px edge gives 1.02, which
                    // rounds to 1, so the factor is 2 and the edge becomes 1300 px.
                    actualSampleSize = (int) Math.pow(2d, Math.round(Math.log(SIZE / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5d)));
                }

                options.inJustDecodeBounds = false;
                // BitmapFactory rounds inSampleSize down to a power of two, so a caller value of 3
                // acts as 2.
                options.inSampleSize = Math.max(sampleSize, actualSampleSize);

                stream = new FileInputStream(fileName);
                bitmap = BitmapFactoryInstrumentation.decodeStream(stream, null, options);
                // A failure while rotating keeps the unrotated bitmap.
                if (rotation != 0) {
                    try {
                        bitmap = rotateAndMirror(bitmap, rotation, false);
                    } catch (Throwable ignored) {
                    }
                }
            } finally {
                // Closes the reopened stream, or closes the first stream again if an exception
                // came before the reopen.
                stream.close();
            }
        } else { // handle content URIs
            Uri uri = Uri.parse(fileName);

            // Read the orientation of the image from the media store
            int rotation = 0;
            Cursor c = null;
            try {
                // A null cursor or an empty result leaves the rotation at 0.
                c = MediaStore.Images.Media.query(context.getContentResolver(), uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION});
                if (c != null && c.moveToNext()) {
                    rotation = c.getInt(0);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            try {
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Both decode passes read through the same descriptor; this path does not read
                // EXIF data.
                BitmapFactoryInstrumentation.decodeFileDescriptor(fileDescriptor, null, options);

                int actualSampleSize = 1;
                if (options.outHeight > SIZE || options.outWidth > SIZE) { // downsample large images
                    actualSampleSize = (int) Math.pow(2d, Math.round(Math.log(SIZE / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5d)));
                }

                options.inJustDecodeBounds = false;
                options.inSampleSize = Math.max(sampleSize, actualSampleSize);

                bitmap = BitmapFactoryInstrumentation.decodeFileDescriptor(fileDescriptor, null, options);
                if (rotation != 0) {
                    try {
                        bitmap = rotateAndMirror(bitmap, rotation, false);
                    } catch (Throwable ignored) {
                    }
                }
            } finally {
                descriptor.close();
            }
        }

        return bitmap;
    }

    /**
     * Returns src itself when the rotation is 0 and there is no mirroring, or when src is null.
     * Otherwise it usually returns a new bitmap and recycles src, so the caller must use the
     * returned bitmap.
     */
    public static Bitmap rotateAndMirror(Bitmap src, int rotation, boolean mirror) {
        if ((rotation != 0) || mirror) {
            if (src != null) {
                Matrix matrix = new Matrix();
                int angle = rotation;
                // Flips horizontally, then shifts right by the height for 90 and 270 or by the
                // width for 0 and 180. The angle is normalised first: for example, -90 becomes
                // 270. Any angle that is not a multiple of 90 throws, but only when mirroring;
                // without mirroring the angle is used as given.
                if (mirror) {
                    matrix.postScale(-1.0F, 1.0F);
                    angle += 360;
                    angle %= 360;
                    switch (angle) {
                        case 90:
                        case 270:
                            matrix.postTranslate(src.getHeight(), 0.0F);
                            break;
                        case 180:
                        case 0:
                            matrix.postTranslate(src.getWidth(), 0.0F);
                            break;
                        default:
                            throw new IllegalArgumentException("Invalid degrees=" + angle);
                    }
                }

                if (angle != 0) {
                    matrix.postRotate(angle, src.getWidth() / 2f, src.getHeight() / 2f);
                }

                // If building the copy runs out of memory, src is returned unchanged.
                try {
                    Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                    // createBitmap can return src itself, and in that case src must not be
                    // recycled.
                    if (src != rotated) {
                        src.recycle();
                        src = rotated;
                    }
                } catch (OutOfMemoryError ignored) {
                }
            }
        }

        return src;
    }
}
