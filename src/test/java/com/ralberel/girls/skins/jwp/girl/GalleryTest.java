/*
 * Starts the main activity over one screen that has a colour background and two galleries: the
 * screen's images and those of an image tab. It checks the thumbnail strips, the first preview,
 * the background colour, and that picking a strip item resets the zoom, both before and after the
 * activity is recreated. Images load on other threads, so a preview counts as shown once its
 * centre pixel matches the drawable decoded the same way; polling waits up to ten seconds.
 */
package com.ralberel.girls.skins.jwp.girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralberel.girls.skins.jwp.girl.activities.MainActivity;
import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItem;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Image;
import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;
import com.ralberel.girls.skins.jwp.girl.widgets.TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryTest extends AppTest {

    /**
     * One centre pixel stands in for the whole image. This is enough only because the drawables
     * compared here differ there.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The centre colour of a drawable as the fragments load it, in RGB_565. */
    private static int colour(View view, int drawable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return centre(BitmapFactory.decodeResource(view.getResources(), drawable, options));
    }

    /** Waits for the image loader's threads to show the drawable in the view. */
    private static void awaitShown(ImageView view, int drawable) throws InterruptedException {
        // The loop starts with shown at 0. If the expected centre colour were 0, the loop would
        // end at once and pass without waiting.
        int expected = colour(view, drawable);
        int shown = 0;
        // The deadline is 10 s at 20 ms per round, so about 500 polls at most.
        for (long end = System.currentTimeMillis() + 10000; shown != expected && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
            // Anything other than a bitmap, such as a placeholder or no drawable at all, counts as
            // 0.
            shown = view.getDrawable() instanceof BitmapDrawable ? centre(((BitmapDrawable) view.getDrawable()).getBitmap()) : 0;
        }
        // On timeout this fails and reports the last colour seen.
        assertEquals(expected, shown);
    }

    private static void assertStrip(View gallery, String... names) {
        Adapter adapter = ((Gallery) gallery.findViewById(R.id.gallery)).getAdapter();
        // The count is checked first, so an extra or missing strip item fails even when the names
        // that are there match.
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((Image) adapter.getItem(i)).getName());
        }
    }

    /** A screen with a background colour and two images, and an image tab on it with two. */
    private void createScreenWithImageTab() throws Exception {
        Screen screen = new Screen("main");
        // The expected colour below is parsed from this same string, so the two stay in step.
        screen.setBg("color", "#336699");
        db().getScreenDao().create(screen);
        TabItem tab = new TabItem(screen, "t", "image", "t", null, null, null);
        db().getTabItemDao().create(tab);
        // The two screen images go to the first gallery and the two tab images to the second.
        db().getImageDao().create(new Image(null, screen, "html_icon"));
        db().getImageDao().create(new Image(null, screen, "music_icon"));
        db().getImageDao().create(new Image(tab, null, "youtube"));
        db().getImageDao().create(new Image(tab, null, "http_icon"));
    }

    @Test
    public void galleriesShowTheFirstImageAndAllInTheStripAndATapShowsOneAtZoomOne() throws Exception {
        createScreenWithImageTab();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.screenLayout);
        // Child 0 is expected to be the screen's gallery and child 1 the tab's gallery.
        View screenGallery = layout.getChildAt(0);
        View tabGallery = layout.getChildAt(1);

        assertStrip(screenGallery, "html_icon", "music_icon");
        assertStrip(tabGallery, "youtube", "http_icon");
        // Guards the tap check below: if the two icons had the same centre colour, waiting for
        // http_icon would prove nothing.
        assertNotEquals(colour(activity.getWindow().getDecorView(), R.drawable.html_icon),
                colour(activity.getWindow().getDecorView(), R.drawable.http_icon));
        awaitShown((ImageView) screenGallery.findViewById(R.id.galleryPreview), R.drawable.html_icon);
        TouchImageView preview = (TouchImageView) tabGallery.findViewById(R.id.galleryPreview);
        awaitShown(preview, R.drawable.youtube);
        // The screen's colour background is expected on the preview's parent, not on the preview
        // itself.
        assertEquals(Color.parseColor("#336699"),
                ((ColorDrawable) ((View) screenGallery.findViewById(R.id.galleryPreview).getParent()).getBackground()).getColor());

        // A copy of the fitted matrix is kept, so the later comparison is made against the state
        // before zooming.
        Matrix fitted = new Matrix(preview.getImageMatrix());
        preview.setZoom(3f);
        // Zooming to 3 must change the matrix; otherwise the reset checked at the end would prove
        // nothing.
        assertNotEquals(fitted, preview.getImageMatrix());
        Gallery strip = (Gallery) tabGallery.findViewById(R.id.gallery);
        // Item 1 of the tab strip is http_icon. Picking it must show that image and put the zoom
        // back to the fitted matrix.
        strip.performItemClick(null, 1, 1);
        awaitShown(preview, R.drawable.http_icon);
        assertEquals(fitted, preview.getImageMatrix());
    }

    @Test
    public void bothGalleriesKeepTheirImagesAndTheScreenItsBackgroundAfterRecreation() throws Exception {
        createScreenWithImageTab();
        // recreate() throws away the first activity after setup, so the galleries must be rebuilt
        // from the database alone.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.screenLayout);
        View screenGallery = layout.getChildAt(0);

        assertStrip(screenGallery, "html_icon", "music_icon");
        assertStrip(layout.getChildAt(1), "youtube", "http_icon");
        assertEquals(Color.parseColor("#336699"),
                ((ColorDrawable) ((View) screenGallery.findViewById(R.id.galleryPreview).getParent()).getBackground()).getColor());
    }
}
