/*
 * Swaps one raw image for a generated 8x4 PNG and gives a bean resources that serve it. The scale
 * factors are then forced to 2 and 0.5 so every expected size is exact. The test checks the
 * cache's key 141 for size, colours and reuse, key 142 for a left-right flip and key 129 for
 * swapped dimensions. An unknown key must come back at the launcher icon's scaled width.
 */
package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;

import com.game.core.GameBean;
import com.game.wifideuces.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The bean's image cache decodes, scales by the bean's scale, caches, turns 129 and mirrors 142.
@RunWith(RobolectricTestRunner.class)
public class LibImageCacheTest {
    @Test
    public void keysAreScaledCachedTurnedAndMirrored() {
        // R.raw.right is replaced by an 8x4 image whose two left columns are red, the rest blue.
        Bitmap source = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        // Columns 0 and 1 are red and the rest blue, so the colour at each edge shows whether the
        // image was flipped.
        source.eraseColor(Color.BLUE);
        for (int y = 0; y < 4; y++) {
            source.setPixel(0, y, Color.RED);
            source.setPixel(1, y, Color.RED);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so the decoded pixels are exactly
        // these colours.
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id, TypedValue value) {
                if (id != R.raw.right) {
                    // Every other id reads the real resources, so the back image and the launcher
                    // icon decode normally.
                    return super.openRawResource(id, value);
                }
                // With no density, the decoder does not rescale for the screen, and the cache
                // receives exactly 8x4 pixels.
                value.density = TypedValue.DENSITY_NONE;
                return new ByteArrayInputStream(png.toByteArray());
            }
        };
        GameBean bean = new GameBean(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return res;
            }
        });
        bean.layout(0, 0, 1280, 752);
        // Set after layout so they override whatever layout computed. The 8x4 source then becomes
        // 16x2.
        bean.scale.scaleX = 2f;
        bean.scale.scaleY = 0.5f;
        k_2 cache = bean.images;

        Bitmap plain = bitmap(cache, 141);
        // Asking twice returns the same object, which shows the drawable is cached rather than
        // rebuilt.
        assertSame(cache.getDrawable(141), cache.getDrawable(141));
        assertEquals(16, plain.getWidth());
        assertEquals(2, plain.getHeight());
        // Doubling the width makes columns 0 to 3 red, so x = 0 is red and x = 15 is blue.
        assertEquals(Color.RED, plain.getPixel(0, 1));
        assertEquals(Color.BLUE, plain.getPixel(15, 1));
        Bitmap mirrored = bitmap(cache, 142);
        // The flipped copy has blue on the left and red on the right.
        assertEquals(Color.BLUE, mirrored.getPixel(0, 1));
        assertEquals(Color.RED, mirrored.getPixel(15, 1));

        Bitmap back = BitmapFactory.decodeResource(res, R.raw.back);
        Bitmap turned = bitmap(cache, 129);
        // The source height times scaleX becomes the width and the source width times scaleY the
        // height, so the image is turned a quarter before scaling.
        assertEquals(Math.round(back.getHeight() * 2f), turned.getWidth());
        assertEquals(Math.round(back.getWidth() * 0.5f), turned.getHeight());
        Bitmap icon = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
        // Key 999 has no image of its own; its width must equal the launcher icon's width times 2.
        assertEquals(Math.round(icon.getWidth() * 2f), bitmap(cache, 999).getWidth());
    }

    private static Bitmap bitmap(k_2 cache, int key) {
        // Fails with ClassCastException if the cache returns anything other than a BitmapDrawable.
        return ((BitmapDrawable) cache.getDrawable(key)).getBitmap();
    }
}
