package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapDecoderTest {

    @Test
    public void scalingAnImageMoreThanTwiceTooLargeGivesTheRequestedSize() {
        Bitmap source = Bitmap.createBitmap(315, 315, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);

        Bitmap resized = BitmapDecoder.decodeBitmap(
                BitmapDecoder.resizeBytes(png.toByteArray(), BitmapDecoder.modeScale, 90, 90));
        assertEquals(90, resized.getWidth());
        assertEquals(90, resized.getHeight());
    }
}
