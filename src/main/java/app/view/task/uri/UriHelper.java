/*
 * Declares storage operations keyed by android.net.Uri, java.io.File and name strings. They cover
 * building and updating Uris from names, MIME types, relative paths and sizes, and comparing and
 * checking them. They also cover copying, moving and renaming content, saving Bitmaps and
 * Drawables, and listing names through a DocumentFileUtils.NameFilter. Write, delete and trash
 * requests come back as PendingIntents.
 */
package app.view.task.uri;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.IntRange;

import app.view.DocumentFileUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

/**
 * Interface for URI helper operations.
 */
public interface UriHelper {

    Uri getDefaultUri();

    Uri getUriFromString(String uri);

    Uri getUriForName(String name);

    Uri getUriForDisplay(String display);

    Uri createUriRaw(String raw);

    Uri createUriFromKey(String key);

    /**
     * This method and the delete, delete-all and trash requests return a PendingIntent, and
     * nothing it describes takes effect until the caller sends it.
     */
    PendingIntent createWriteRequest(Collection<Uri> uris, boolean access);

    Uri createMediaUri(String name, String mimeType);

    Uri createUriWithSize(String name, String mimeType, String relativePath, long size);

    PendingIntent createDeleteRequest(Collection<Uri> uris, boolean force);

    PendingIntent createDeleteRequestAll(Collection<Uri> uris);

    PendingIntent createTrashRequest(Collection<Uri> uris);

    boolean isDirectoryUri(Uri uri);

    Uri updateUriWithSize(Uri uri, String name, String mimeType, String relativePath, long size);

    Uri updateUri(Uri uri, String name, String mimeType, String relativePath);

    boolean renameUri(Uri uri, String newName);

    /**
     * quality is declared 0 to 100 for lint, the same range Bitmap.compress uses; saveBitmap,
     * saveBitmapTo, saveDrawableFormat and saveDrawableTo take no quality and leave it to the
     * implementation.
     */
    boolean compressBitmap(Uri uri, Bitmap bitmap, Bitmap.CompressFormat format, @IntRange(from = 0L, to = 100L) int quality);

    /**
     * isSameFile, isUriEqual and isSameUri have the same parameters and return type, so the
     * signatures alone do not tell them apart; read the implementation before choosing one.
     */
    boolean isSameFile(Uri first, Uri second);

    boolean copyToFile(Uri uri, File file);

    boolean isUriEqual(Uri first, Uri second);

    boolean compressTo(Uri fromUri, Uri toUri, Bitmap.CompressFormat format, @IntRange(from = 0L, to = 100L) int quality);

    boolean isSameUri(Uri uri1, Uri uri2);

    boolean moveUri(Uri from, Uri to);

    boolean isEmptyUri(Uri uri);

    boolean writeStream(Uri uri, InputStream inputStream);

    String resolveFileName(Uri uri, File defaultFile, String defaultName);

    String getNameOf(Uri uri, boolean appendExt);

    /**
     * Returns a String, not a Uri, despite the name.
     */
    String getChildUri(Uri uri, String path);

    String getAttribute(Uri uri, String attr, String defaultValue);

    Uri createFileUri(File file, String name);

    Uri createUriPair(String name, String mimeType);

    boolean saveDrawableFormat(Uri uri, Drawable drawable, Bitmap.CompressFormat format);

    boolean saveDrawableTo(Uri uri, Drawable drawable);

    Uri createFileUriAlt(File file);

    Uri createUriForAlias(String name, String alias);

    Uri createRawUri(File file);

    Uri createMediaUriAlt(String name, String mimeType, String relativePath);

    /**
     * The OutputStream destination comes before the InputStream source, the reverse of
     * copyUri(source, destination) and moveUri(from, to).
     */
    boolean copyStream(OutputStream outputStream, InputStream inputStream);

    Uri createUriFromName(String uri);

    Uri createUriAlt(String uri, String name);

    boolean isValidName(String name);

    Uri createMediaStoreUri(String baseUri);

    Uri appendPath(Uri uri, String appendedPath);

    Uri createUriForTemp(File file);

    Uri createUriForChild(File file, String child);

    boolean saveBitmapTo(Uri uri, Bitmap bitmap);

    boolean copyUri(Uri source, Uri destination);

    boolean saveBitmap(Uri uri, Bitmap bitmap, Bitmap.CompressFormat format);

    boolean saveDrawable(Uri uri, Drawable drawable, Bitmap.CompressFormat format, @IntRange(from = 0L, to = 100L) int quality);

    String getFileExtension(Uri uri);

    /**
     * Each of the four listing methods returns names as a String array and takes a
     * DocumentFileUtils.NameFilter. They differ in how the location is given: a path string, a Uri
     * with a File, a File, or a Uri with a path.
     */
    String[] listPaths(String path, DocumentFileUtils.NameFilter filter);

    String[] listFilesIn(Uri uri, File file, DocumentFileUtils.NameFilter filter);

    String[] listFiles(File file, DocumentFileUtils.NameFilter filter);

    String[] listDocuments(Uri uri, String path, DocumentFileUtils.NameFilter filter);

    String getFilePath(Uri uri);

    String getPathFromString(String path);

    String getDisplayName(Uri uri);

    /**
     * deleteFile, deleteName and createUriFlag are the only deprecated members, and the
     * implementing class repeats the annotation so that calls still warn.
     */
    @Deprecated
    boolean deleteFile(File file);

    @Deprecated
    boolean deleteName(String name);

    @Deprecated
    Uri createUriFlag(String uri, String name, boolean flag);

    Uri createUriByThree(String uri, String name, String mimeType);

    Uri createUriWithId(String name, String mimeType, String relativePath, long id);

    Uri createUriWithMeta(String name, String mimeType, String relativePath, long value);

    Uri getUriForPath(String path);

    Uri getUriForKey(String key);

    Uri createPathUri(String uri);

    Uri getRootUri();

    Uri createUriTripleAlt(String name, String mimeType, String relativePath);

    Uri createUriWithTime(String uri, String name, String mimeType, long time);

    boolean existsPath(String path);

    boolean isExistingUri(Uri uri);

    Uri getEmptyUri();

    boolean isSupportedEnvironment();

    boolean canAccessStorage();

    Uri createUriTriple(String uri, String name, String mimeType);

    Uri createUriForFile(File file);

    Uri createUriFromPair(String name, String mimeType);

    Uri createUriForFileRef(Uri uri, File file);
}
