/*
 * Each test builds a real activity under Robolectric, acts through its views, then checks the
 * Intent it started, the toast it showed or the file it wrote. Started activities come from the
 * shadow's queue: getNextStartedActivity removes the head while peekNextStartedActivity leaves it
 * there, so a test that needs both the Intent and its class name peeks first. The edit and save
 * tests share the static fields of SelectedImageActivity. The save tests find their output in the
 * PIP Camera folder on external storage.
 */
package com.BribeRix.pipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The app's jobs through its real activities: splash, start, store links, pick, edit, font, save
 * and share.
 */
@RunWith(RobolectricTestRunner.class)
public class PipCameraTest {

    /**
     * findViewsWithText matches any view whose text contains the given text, ignoring case, and
     * the first match in tree order is clicked; if nothing matches, get(0) throws and the test
     * fails.
     */
    private static void tap(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /**
     * Takes the next started Intent off the queue; when nothing was started it is null, and
     * getComponent throws a NullPointerException.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Also the README's start command: it prints what the start screen shows. */
    @Test
    public void splashOpensStartScreenAndFinishes() throws Exception {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Polls for up to 10 seconds, each pass running the main looper's queued tasks and then
        // sleeping 50 ms, so work the splash posts gets a chance to run and finish it.
        long deadline = System.currentTimeMillis() + 10000;
        while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Peeked rather than taken, because started() below removes this same Intent and the start
        // screen is then built from it.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        ViewGroup screen = (ViewGroup) Robolectric.buildActivity(StartActivity.class, next).setup().get()
                .findViewById(R.id.iv_start).getParent();
        String shown = "Start screen: Start";
        // The loop skips the first and the last child, so with five children it reads children 1,
        // 2 and 3, each cast to TextView.
        for (int i = 1; i < screen.getChildCount() - 1; i++) {
            shown += " | " + ((TextView) screen.getChildAt(i)).getText();
        }
        System.out.println(shown);
    }

    @Test
    public void startOpensMainActivity() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.iv_start).performClick();
        assertEquals(MainActivity.class.getName(), started(start));
    }

    @Test
    public void storeButtonOpensListingOrToastsWithoutAStore() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        tap(start, "Ghost In Photo");
        Intent market = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.pixelartcameraeditor.photoeditorpro", market.getDataString());

        // With checkActivities on, starting an Intent that no activity resolves throws
        // ActivityNotFoundException, so the second tap takes the path where no store is installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(start, "Ghost In Photo");
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedImageOpensSelectedImageAndCancelStays() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_pickImage).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled reply must leave the queue empty, and that is checked before the OK reply is
        // sent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent selected = shadowOf(main).peekNextStartedActivity();
        assertEquals(SelectedImageActivity.class.getName(), started(main));
        assertEquals(photo, selected.getData());
    }

    private SelectedImageActivity editPhoto() throws Exception {
        // A 64 by 48 PNG in the cache directory gives the edit screen a real file Uri to decode.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectedImageActivity edit = Robolectric.buildActivity(SelectedImageActivity.class,
                new Intent().setData(Uri.fromFile(photo))).setup().get();
        // Runs the main-thread work queued during setup before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    @Test
    public void doneDrawsPhotoWithTextAndOpensSave() throws Exception {
        SelectedImageActivity edit = editPhoto();
        ImageView shown = edit.findViewById(R.id.iv_selectedImage);
        // The decoded bitmap keeps the file's width of 64, which shows the Uri was really opened
        // and read.
        assertEquals(64, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        SelectedImageActivity.edt_addText.setText("Hello");
        tap(edit, "Done");

        View frame = edit.findViewById(R.id.fl_editImage);
        // A positive width shows that setup laid the frame out; a frame with no size would make
        // createBitmap in doneEditing throw.
        assertTrue(frame.getWidth() > 0);
        assertEquals(frame.getWidth(), SelectedImageActivity.bitmap.getWidth());
        assertEquals(frame.getHeight(), SelectedImageActivity.bitmap.getHeight());
        assertEquals(SaveEditedImageActivity.class.getName(), started(edit));
    }

    @Test
    public void fontRowsShowTheirFontsAndTapSetsIt() throws Exception {
        SelectedImageActivity edit = editPhoto();
        RecyclerView fonts = edit.findViewById(R.id.rv_fonts);
        // One row per asset font; getChildAt(1) below needs at least two fonts, and rows 0 and 1
        // are compared to show that each row gets its own typeface.
        assertEquals(edit.getAssets().list("fonts").length, fonts.getChildCount());
        TextView second = (TextView) fonts.getChildAt(1);
        assertNotEquals(((TextView) fonts.getChildAt(0)).getTypeface(), second.getTypeface());

        second.performClick();
        assertEquals(second.getTypeface(), SelectedImageActivity.edt_addText.getTypeface());
        // Tapping row 1 stores position 1 in the Global application as well as setting the
        // typeface.
        assertEquals(1, ((Global) RuntimeEnvironment.getApplication()).getPosition());
    }

    private SaveEditedImageActivity tapOnSaveScreen(String button) {
        // Set before setup so the save screen finds a 40 by 30 image in
        // SelectedImageActivity.bitmap.
        SelectedImageActivity.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        SaveEditedImageActivity save = Robolectric.setupActivity(SaveEditedImageActivity.class);
        tap(save, button);
        return save;
    }

    private static File[] savedFiles() {
        return new File(Environment.getExternalStorageDirectory(), "PIP Camera").listFiles();
    }

    /** A folder in the saved image's place makes this screen's next write fail. */
    private static void blockSavedFile() {
        File saved = savedFiles()[0];
        // Both the delete and the mkdirs must succeed, or the assert fails before the second write
        // is tried.
        assertTrue(saved.delete() && new File(saved, "in the way").mkdirs());
    }

    @Test
    public void saveWritesPngAndShowsAFailedWrite() {
        SaveEditedImageActivity save = tapOnSaveScreen("Save");
        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        // Folder name, underscore, one or more digits, then .png, as in PIP Camera_123.png.
        assertTrue(saved[0].getName().matches("PIP Camera_\\d+\\.png"));
        // Decoding the file back checks that it holds the 40 by 30 bitmap that was set, not just
        // any file.
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(40, png.getWidth());
        assertEquals(30, png.getHeight());
        assertEquals("Image Saved to SD Card", ShadowToast.getTextOfLatestToast());

        // The same activity instance saves again, and the failure has to show as a toast.
        blockSavedFile();
        tap(save, "Save");
        assertEquals("Unable to save image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesPngAndOffersItOnlyOnceWritten() {
        SaveEditedImageActivity save = tapOnSaveScreen("Share");
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared Uri is that of the file just written, the first one listed in the folder.
        assertEquals(Uri.fromFile(savedFiles()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        blockSavedFile();
        tap(save, "Share");
        // After the write fails, no chooser is started, so sharing is only offered for a file that
        // was written.
        assertNull(shadowOf(save).getNextStartedActivity());
    }
}
