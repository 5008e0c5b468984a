package com.alrovio.hb;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import com.luck.picture.lib.entity.LocalMedia;
import org.robolectric.Robolectric;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/** The device's media store, for the picked pictures: their file path and their bytes. */
public class Gallery extends ContentProvider {
    public static final Map<String, File> files = new HashMap<>();

    /**
     * Before a test's screen opens the gallery: an empty media store registered, and
     * PictureSelector's double-tap guard (static, its clock kept from an earlier test that started
     * at the same time) cleared.
     */
    public static void install() {
        files.clear();
        Robolectric.setupContentProvider(Gallery.class, "media");
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The file as PictureSelector delivers a picked picture on this API level: a MediaStore
     * content URI (kept here) as the path, the file as the real path.
     */
    public static LocalMedia media(File file) {
        Uri uri = Uri.parse("content://media/external/images/media/" + (files.size() + 1));
        files.put(uri.toString(), file);
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType(URLConnection.guessContentTypeFromName(file.getName()));
        return media;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
        if (files.containsKey(uri.toString())) {
            cursor.addRow(new Object[] {files.get(uri.toString()).getAbsolutePath()});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(uri.toString());
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
