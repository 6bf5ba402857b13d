/*
 * Checks BitmapUtil with real image encoding. Saving writes a JPEG file and inserts a MediaStore
 * image row with its title, display name, MIME type and Pictures path. saveImageInfo inserts a
 * further row whose content equals the file's bytes. bmpToByteArray gives PNG bytes and recycles
 * the bitmap when asked.
 */
package com.belrovia.zhuangyuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Native graphics mode makes compress produce real encoded bytes, which the signature checks rely
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest extends AppTest {

    private static Bitmap redSquare() {
        // A small solid bitmap keeps encoding quick; its pixels are not checked.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void savedBitmapIsAJpegWithAnAlbumRow() throws Exception {
        File file = new File(activity.getFilesDir(), "shot.jpg");
        assertTrue(BitmapUtil.getInstance().saveBitmap(redSquare(), file));

        byte[] jpeg = Files.readAllBytes(file.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        // The first recorded insert is the album row written by saveBitmap.
        ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("shot.jpg", row.getAsString(MediaStore.Images.Media.TITLE));
        assertEquals("shot.jpg", row.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(Environment.DIRECTORY_PICTURES, row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));

        BitmapUtil.saveImageInfo(file);
        // saveImageInfo adds a second insert; reading id 2 relies on the shadow resolver numbering
        // inserted rows from 1 in order.
        assertEquals(2, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        Uri second = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2);
        try (InputStream album = activity.getContentResolver().openInputStream(second)) {
            assertArrayEquals(jpeg, album.readAllBytes());
        }
    }

    @Test
    public void bitmapBecomesPngBytesAndIsRecycled() {
        Bitmap bitmap = redSquare();
        // Passing true asks for the bitmap to be recycled after encoding, which the last assertion
        // checks.
        byte[] png = BitmapUtil.getInstance().bmpToByteArray(bitmap, true);
        // 0x89 followed by "PNG" is the start of the standard PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        assertTrue(bitmap.isRecycled());
    }
}
