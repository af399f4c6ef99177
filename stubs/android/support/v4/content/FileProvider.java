/*
 * Stand-in for the support library's FileProvider. It serves the one root that
 * res/xml/provider_paths.xml declares (external-path "external_files", path ".") and hard-codes
 * it rather than reading that file.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;

/**
 * Gives files under external storage as content://authority/external_files/path URIs and opens
 * them.
 */
public class FileProvider extends ContentProvider {
    private static final String ROOT_NAME = "external_files";

    /**
     * Throws IllegalArgumentException for a file outside external storage.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        Path root = Environment.getExternalStorageDirectory().toPath().toAbsolutePath().normalize();
        Path path = file.toPath().toAbsolutePath().normalize();
        if (!path.startsWith(root)) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .path(ROOT_NAME + "/" + root.relativize(path)).build();
    }

    private static File fileFor(Uri uri) {
        return new File(Environment.getExternalStorageDirectory(),
                uri.getPath().substring(ROOT_NAME.length() + 2));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String name = fileFor(uri).getName();
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Gives null in this stub, where the library's FileProvider returns a cursor with the
        // file's display name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and gives 0 here, unlike the library, which deletes the file and gives 1
        // when that succeeds.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
