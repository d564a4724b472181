/*
 * Converts Android bitmaps to and from byte arrays and resizes them. decodeBitmap turns encoded
 * bytes into a Bitmap, and toPngBytes encodes a Bitmap as PNG. scaleToFit draws a bitmap into a
 * new ARGB_8888 bitmap that fits inside a box while keeping its aspect ratio. overlayBitmap
 * centers one bitmap over a copy of another and returns PNG bytes. resizeBytes downsamples encoded
 * data when it is at least twice the requested size and checks its mode argument against
 * modeScale. Most failure paths return null instead of throwing.
 */
package jp.co.ixvano.ichannel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

import org.apache.cordova.App;

public final class BitmapDecoder
{

    private static String tagPrivate;

    public static String modeCrop;

    public static String modeStretch;
    /**
     * The only mode resizeBytes checks: when the mode argument equals it, the downsampled bitmap
     * is also scaled through a matrix before encoding.
     */
    public static String modeScale;

    public static String modeFill;

    static {
        // The mode strings are built once at class load; if the caught exception is thrown
        // partway, every field not yet assigned stays null, and mode.equals(null) in resizeBytes
        // is then simply false.
        try {
            tagPrivate = new String(App.substring("", 4));
            modeScale = new String(StringDecoder.insert(75, ""));
            modeCrop = new String(App.substring("", 4));
            modeFill = new String(App.substring("", -24));
            modeStretch = new String(StringDecoder.insert(-23, ""));
        } catch (AsnValueException e) {
        }
    }

    /**
     * Returns null for a null bitmap or when compress reports failure; the quality value 100 has
     * no effect because PNG is lossless.
     */
    public static byte[] toPngBytes(Bitmap bitmap)
    {
        try {
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)) {
                    return baos.toByteArray();
                }
            }
        } catch (AsnValueException e) {
        }

        return null;
    }

    /**
     * Returns null when the source is null, either target dimension is not positive, the source
     * has a zero dimension, or the new bitmap cannot be created.
     */
    public static Bitmap scaleToFit(Bitmap sourceBitmap, int width, int height)
    {
        if (sourceBitmap != null && width > 0 && height > 0)
        {
            float sourceWidth = (float) sourceBitmap.getWidth();
            float sourceHeight = (float) sourceBitmap.getHeight();
            float scaleWidth = 0.0F;
            float scaleHeight = 0.0F;

            if (sourceWidth != 0.0D && sourceHeight != 0.0D) {
                scaleWidth = (float) width / sourceWidth;
                scaleHeight = (float) height / sourceHeight;
            } else {
                return null;
            }

            // The smaller ratio is taken so the result fits inside both bounds; e.g. a 400x200
            // source into 100x100 gives ratios 0.25 and 0.5, proportion 0.25, result 100x50.
            float proportion = scaleWidth > scaleHeight ? scaleHeight
                    : scaleWidth;

            // The cast truncates, so a very small proportion can give a size of 0, which
            // createBitmap rejects with the IllegalArgumentException handled below.
            int scaledWidth = (int) (sourceWidth * proportion);

            int scaledHeight = (int) (sourceHeight * proportion);

            Bitmap bitmap = null;

            try {
                bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                        Bitmap.Config.ARGB_8888);
            } catch (IllegalArgumentException e) {
                return null;
            }

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            Rect srcRectangle = new Rect(0, 0, (int) sourceWidth,
                    (int) sourceHeight);
            Rect destRectangle = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());

            // Mapping the whole source rectangle onto the whole destination rectangle makes the
            // canvas do the scaling in a single draw.
            canvas.drawBitmap(sourceBitmap, srcRectangle, destRectangle,
                    paint);

            return bitmap;
        }

        return null;
    }

    /**
     * The background is copied into a mutable ARGB_8888 bitmap, so the caller's bitmap is left
     * unchanged; the result is PNG bytes, or null if either input is null.
     */
    public static byte[] overlayBitmap(Bitmap background, Bitmap overlay)
    {
        if (background != null && overlay != null)
        {
            try {
                int backgroundWidth = background.getWidth();

                int backgroundHeight = background.getHeight();
                int overlayWidth = overlay.getWidth();
                int overlayHeight = overlay.getHeight();

                // The overlay is drawn only when the background is larger in at least one
                // dimension; otherwise the overlay alone is encoded. If only one dimension is
                // larger, the offset in the other is zero or negative, e.g. a 200x100 background
                // with a 100x150 overlay draws at (50, -25).
                if ((backgroundWidth > overlayWidth)
                        || (backgroundHeight > overlayHeight)) {
                    Bitmap backgroundBitmap = background.copy(
                            Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(backgroundBitmap);

                    // Each offset is half the size difference; e.g. a 300x200 background with a
                    // 100x100 overlay draws at (100, 50).
                    canvas.drawBitmap(overlay,
                            (float) (0.5D * (backgroundWidth - overlayWidth)),
                            (float) (0.5D * (backgroundHeight - overlayHeight)),
                            new Paint());

                    return toPngBytes(backgroundBitmap);
                }

                return toPngBytes(overlay);
            } catch (AsnValueException e) {
            }
        }

        return null;
    }

    /**
     * Returns null for null input; BitmapFactory itself also returns null when the bytes cannot be
     * decoded.
     */
    public static Bitmap decodeBitmap(byte[] bytes)
    {
        try {
            if (bytes != null)
            {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                return BitmapFactory.decodeByteArray(bytes, 0,
                        bytes.length, opts);
            }
        } catch (AsnValueException e) {
        }

        return null;
    }

    /**
     * Returns null when either requested dimension is not positive, when decoding fails or runs
     * out of memory, or when PNG encoding fails. An image that is less than twice the requested
     * size in both directions is returned as the same array, not re-encoded.
     */
    public static byte[] resizeBytes(byte[] sourceData, String mode,
            int reqWidth, int reqHeight)
    {
        if (reqHeight > 0 && reqWidth > 0) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

            // The first pass reads only the dimensions into outWidth and outHeight without
            // allocating pixels.
            bitmapOptions.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(sourceData, 0, sourceData.length,
                    bitmapOptions);

            int originalWidth = bitmapOptions.outWidth;
            int originalHeight = bitmapOptions.outHeight;
            float scaleWidth = (float) originalWidth / (float) reqWidth;
            float scaleHeight = (float) originalHeight / (float) reqHeight;
            // The larger ratio is the dimension that must shrink most; e.g. 1000x600 requested as
            // 200x200 gives 5.0 and 3.0, so 5.0.
            float scaleComparison = scaleWidth > scaleHeight ? scaleWidth
                    : scaleHeight;

            if (scaleComparison >= 2.0F) {
                int projectedBitmapWidth;

                bitmapOptions.inJustDecodeBounds = false;
                // The same options object is reused for the real decode. The ratio is truncated to
                // an integer sample size, e.g. 5.0 gives 5, which BitmapFactory rounds down to a
                // power of two, here 4.
                bitmapOptions.inSampleSize = (int) scaleComparison;

                Bitmap scaleBitmap;

                try {
                    scaleBitmap = BitmapFactory.decodeByteArray(sourceData, 0,
                            sourceData.length, bitmapOptions);
                } catch (OutOfMemoryError e) {
                    return null;
                }

                int currentBitmapWidth;

                if (scaleBitmap == null) {
                    return null;
                }

                if (mode.equals(modeScale)) {
                    Matrix scaleMatrix = new Matrix();
                    // resScale brings the decoded width to originalWidth / scaleComparison; e.g.
                    // 1000 wide with ratio 5.0 decoded at 250 gives 200 / 250 = 0.8.
                    float resScale = originalWidth / scaleComparison / scaleBitmap.getWidth();

                    scaleMatrix.postScale(resScale, resScale);

                    try {
                        projectedBitmapWidth = originalWidth;
                        currentBitmapWidth = scaleBitmap.getWidth();

                        // The first branch applies only when the decoded bitmap kept the original
                        // size, so both branches pass the full bitmap bounds; filtering is enabled
                        // for the matrix transform.
                        scaleBitmap = projectedBitmapWidth == currentBitmapWidth
                                && originalHeight == scaleBitmap.getHeight() ? Bitmap
                                .createBitmap(scaleBitmap, 0, 0,
                                        originalWidth, originalHeight,
                                        scaleMatrix, true)
                                : Bitmap.createBitmap(scaleBitmap, 0, 0,
                                        scaleBitmap.getWidth(),
                                        scaleBitmap.getHeight(),
                                        scaleMatrix, true);
                    } catch (IllegalArgumentException e) {
                        return null;
                    }
                }

                ByteArrayOutputStream outStream = null;
                outStream = new ByteArrayOutputStream();

                // Whatever the input format, a downsampled image always comes back as PNG.
                if (!scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream))
                    return null;

                sourceData = outStream.toByteArray();

                return sourceData;
            }

            return sourceData;
        }

        return null;
    }
}
