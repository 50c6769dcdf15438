/*
 * Robolectric tests of MainActivity's photo features: album and camera picks followed by a crop,
 * saving into the gallery, the form id, and restart. Native graphics mode makes bitmaps really
 * encode and decode. Media is an in-memory ContentProvider registered under the "media" authority.
 * Each insert appends a row, gives it a "_data" file in the temporary folder named m0, m1 and so
 * on, and returns the row index as the Uri id. query, update and openFile look rows up by that id.
 * Tests write JPEGs through jpeg() and answer started activities through reply().
 */
package com.dalsanex.sudoku.p01;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowResolveInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Media media;
    private MainActivity activity;
    private String dir;

    public static class Media extends ContentProvider {
        /**
         * A row's index doubles as its Uri id; rows are never removed, since delete changes
         * nothing and returns 0, so ids stay valid.
         */
        final List<ContentValues> rows = new ArrayList<>();
        File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // The third insert, for example, gets file m2 in dir and id 2.
            row.put("_data", new File(dir, "m" + rows.size()).getPath());
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size() - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] cols, String s, String[] a, String o) {
            // Every row is returned whatever the selection or sort order, each requested column
            // read from the row and null where the row lacks it.
            MatrixCursor cursor = new MatrixCursor(cols);
            for (ContentValues row : rows) {
                Object[] values = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    values[i] = row.get(cols[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            // Merges the new values into the row named by the Uri id, so columns absent from
            // values keep their old contents.
            row(uri).putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the row's _data file, so bytes written or read through the resolver land in
            // the temporary folder.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        ContentValues row(Uri uri) {
            return rows.get((int) ContentUris.parseId(uri));
        }

        File file(Uri uri) {
            return new File(row(uri).getAsString("_data"));
        }
    }

    @Before
    public void setUp() {
        // create("media") registers the provider under the authority of MediaStore Uris, so the
        // activity's resolver calls reach it.
        media = Robolectric.buildContentProvider(Media.class).create("media").get();
        // dir must be set before any insert, since insert builds every file path from it.
        media.dir = tmp.getRoot();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The save folder passed to TakePhoto; its name, PhotoImg, reappears in the path sent to
        // Unity.
        dir = new File(tmp.getRoot(), "PhotoImg").getPath();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void albumPhotoIsPickedCroppedAndSaved() throws Exception {
        // With storage denied, OpenAlbum requests that permission and still starts exactly one
        // activity for result, with request code 2.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.TakePhoto("OpenAlbum", dir);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.TakePhoto("OpenAlbum", dir);
        Intent pick = next();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Writes an 80-pixel JPEG into a new media row and returns that Uri as the user's pick.
        Uri picked = jpeg(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()), 80);
        reply(pick, new Intent().setData(picked));
        cropAndCheckSaved(picked);
    }

    @Test
    public void cameraPhotoIsCroppedAndSaved() throws Exception {
        activity.TakePhoto("OpenCamera", dir);
        // With no app registered for ACTION_IMAGE_CAPTURE, OpenCamera starts nothing; registering
        // one below lets it go ahead.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ShadowResolveInfo.newResolveInfo("Camera", "camera", "camera.Camera"));
        activity.TakePhoto("OpenCamera", dir);
        Intent capture = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is expected to write to the EXTRA_OUTPUT Uri chosen by the activity, so the
        // test writes the photo there before replying.
        Uri photo = jpeg(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 80);
        reply(capture, new Intent());
        cropAndCheckSaved(photo);
    }

    @Test
    public void galleryReplacesEarlierPictureWithPng() throws Exception {
        // Two earlier rows: one named exactly tile.png and one whose name only ends with it; only
        // the exact match may be deleted.
        File old = media.file(jpeg(insert("tile.png"), 10));
        File other = media.file(jpeg(insert("x_tile.png"), 10));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG bytes of a 30 by 20 image; the saved file must be PNG, so saving re-encodes them.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        activity.ScanFile("tile.png", bytes.toByteArray());

        assertFalse(old.exists());
        assertTrue(other.exists());
        // Index 2 is the new row, after the two inserted above.
        ContentValues row = media.rows.get(2);
        assertEquals("tile.png", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("DCIM/Camera/", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        BitmapFactory.Options options = decode(row.getAsString("_data"));
        assertEquals("image/png", options.outMimeType);
        assertEquals(30, options.outWidth);
    }

    @Test
    public void formIdComesFromManifest() {
        assertEquals(1, activity.GetFormID());
    }

    @Test
    public void resetStartsLaunchIntentAndFinishes() throws Exception {
        // The restart may happen after a delay or off the main thread, so the test polls up to 200
        // times at 20 ms, about four seconds.
        activity.ResetApplication();
        assertTrue(activity.isFinishing());
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        assertEquals(new ComponentName(activity, MainActivity.class), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private void cropAndCheckSaved(Uri source) throws IOException {
        Intent crop = next();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(source, crop.getData());
        // The crop output is a 40-pixel JPEG, unlike the 80-pixel source, so a saved width of 40
        // shows the crop result was kept rather than the original.
        jpeg(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 40);
        reply(crop, new Intent());
        // Unity gets the short path PhotoImg/image.jpg, while the file itself is written under
        // dir.
        assertEquals(Arrays.asList("PhotoImg/image.jpg"), UnityMessages.sent("AndroidGetPhoto"));
        BitmapFactory.Options options = decode(dir + "/image.jpg");
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(40, options.outWidth);
    }

    private static BitmapFactory.Options decode(String path) throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get(path));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeByteArray with Options fills outMimeType and outWidth; a null bitmap means the
        // bytes are not a readable image.
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options));
        return options;
    }

    private Uri insert(String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        return media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private Uri jpeg(Uri target, int size) throws IOException {
        try (OutputStream out = new FileOutputStream(media.file(target))) {
            // A blank size by size bitmap at quality 90; only its format and width are ever
            // checked.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return target;
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void reply(Intent started, Intent data) {
        // Delivers RESULT_OK for the given started intent, then idles the looper so the activity's
        // follow-up work, such as starting the crop, runs before the next assert.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
        shadowOf(getMainLooper()).idle();
    }
}
