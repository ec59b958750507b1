/*
 * Implements UriHelper as a stateless eager singleton. Each override is a single call to a static
 * method of MediaStoreUtils, UriUtils, StorageUtils or DocumentFileUtils, passing its arguments
 * unchanged and returning that result as is. No method here validates input, catches exceptions,
 * caches or converts values. Null arguments, out-of-range quality values and failures therefore
 * surface exactly as those helpers produce them. Callers obtain the object through getInstance,
 * and four methods additionally carry an API level 29 requirement.
 */
package app.view.task.uri;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresApi;

import app.view.DocumentFileUtils;
import app.view.MediaStoreUtils;
import app.view.StorageUtils;
import app.view.UriUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

public class UriHelperImpl implements UriHelper {
    /**
     * Created during class initialization, which the JVM runs once, so every getInstance call
     * returns this same object without locking.
     */
    private static final UriHelperImpl INSTANCE = new UriHelperImpl();

    /**
     * Private so that outside code cannot call new, which leaves INSTANCE as the only object this
     * class creates.
     */
    private UriHelperImpl() {
    }

    /**
     * getDefaultUri, getEmptyUri and getRootUri take no arguments and nothing is cached here, so
     * each call reaches its MediaStoreUtils method again and returns whatever that method returns
     * at that moment.
     */
    @Override
    public Uri getDefaultUri() {
        return MediaStoreUtils.getDefaultUri();
    }

    @Override
    public Uri getUriFromString(String uri) {
        return UriUtils.getUriFromString(uri);
    }

    @Override
    public Uri getUriForName(String name) {
        return MediaStoreUtils.getUriForName(name);
    }

    @Override
    public Uri getUriForDisplay(String display) {
        return UriUtils.getUriForDisplay(display);
    }

    @Override
    public Uri createUriRaw(String raw) {
        return MediaStoreUtils.createUriRaw(raw);
    }

    @Override
    public Uri createUriFromKey(String key) {
        return MediaStoreUtils.createUriFromKey(key);
    }

    /**
     * The access flag goes to the helper unchanged, and the returned PendingIntent has no effect
     * until the caller sends it.
     */
    @Override
    public PendingIntent createWriteRequest(Collection<Uri> uris, boolean access) {
        return MediaStoreUtils.createWriteRequest(uris, access);
    }

    /**
     * Code with a minimum SDK below 29 must guard this call with a Build.VERSION.SDK_INT check;
     * lint sees the requirement only when the call is made through UriHelperImpl, since the
     * UriHelper declaration has no such annotation.
     */
    @Override
    @RequiresApi(api = 29)
    public Uri createMediaUri(String name, String mimeType) {
        return MediaStoreUtils.createMediaUri(name, mimeType);
    }

    /**
     * createUriWithSize, createUriWithId and createUriWithMeta take the same four parameter types
     * and reach three different MediaStoreUtils methods; only createUriWithMeta is marked for API
     * 29, so swapping one for another changes the SDK guard needed.
     */
    @Override
    public Uri createUriWithSize(String name, String mimeType, String relativePath, long size) {
        return MediaStoreUtils.createUriWithSize(name, mimeType, relativePath, size);
    }

    @Override
    public PendingIntent createDeleteRequest(Collection<Uri> uris, boolean force) {
        return MediaStoreUtils.createDeleteRequest(uris, force);
    }

    @Override
    public PendingIntent createDeleteRequestAll(Collection<Uri> uris) {
        return MediaStoreUtils.createDeleteRequestAll(uris);
    }

    @Override
    public PendingIntent createTrashRequest(Collection<Uri> uris) {
        return MediaStoreUtils.createTrashRequest(uris);
    }

    @Override
    public boolean isDirectoryUri(Uri uri) {
        return UriUtils.isDirectoryUri(uri);
    }

    @Override
    public Uri updateUriWithSize(Uri uri, String name, String mimeType, String relativePath, long size) {
        return MediaStoreUtils.updateUriWithSize(uri, name, mimeType, relativePath, size);
    }

    @Override
    public Uri updateUri(Uri uri, String name, String mimeType, String relativePath) {
        return MediaStoreUtils.updateUri(uri, name, mimeType, relativePath);
    }

    @Override
    public boolean renameUri(Uri uri, String newName) {
        return MediaStoreUtils.renameUri(uri, newName);
    }

    /**
     * quality is passed without clamping, so a value of 150 reaches MediaStoreUtils.compressBitmap
     * as 150; the range annotation only lets lint flag constants.
     */
    @Override
    public boolean compressBitmap(Uri uri, Bitmap bitmap, Bitmap.CompressFormat format, @IntRange(from = 0L, to = 100L) int quality) {
        return MediaStoreUtils.compressBitmap(uri, bitmap, format, quality);
    }

    /**
     * isSameFile, isUriEqual and isSameUri go to three separate MediaStoreUtils methods, and
     * nothing here ties their answers together, so pick the one whose helper logic fits the
     * comparison needed.
     */
    @Override
    public boolean isSameFile(Uri first, Uri second) {
        return MediaStoreUtils.isSameFile(first, second);
    }

    @Override
    public boolean copyToFile(Uri uri, File file) {
        return MediaStoreUtils.copyToFile(uri, file);
    }

    @Override
    public boolean isUriEqual(Uri first, Uri second) {
        return MediaStoreUtils.isUriEqual(first, second);
    }

    @Override
    public boolean compressTo(Uri fromUri, Uri toUri, Bitmap.CompressFormat format, @IntRange(from = 0L, to = 100L) int quality) {
        return MediaStoreUtils.compressTo(fromUri, toUri, format, quality);
    }

    @Override
    public boolean isSameUri(Uri uri1, Uri uri2) {
        return MediaStoreUtils.isSameUri(uri1, uri2);
    }

    /**
     * from is the source and to is the destination, the same order that copyUri and compressTo
     * use.
     */
    @Override
    public boolean moveUri(Uri from, Uri to) {
        return MediaStoreUtils.moveUri(from, to);
    }

    @Override
    public boolean isEmptyUri(Uri uri) {
        return MediaStoreUtils.isEmptyUri(uri);
    }

    /**
     * inputStream is neither closed nor reset here, so whether it is consumed or closed depends on
     * MediaStoreUtils.writeStream.
     */
    @Override
    public boolean writeStream(Uri uri, InputStream inputStream) {
        return MediaStoreUtils.writeStream(uri, inputStream);
    }

    @Override
    public String resolveFileName(Uri uri, File defaultFile, String defaultName) {
        return UriUtils.resolveFileName(uri, defaultFile, defaultName);
    }

    @Override
    public String getNameOf(Uri uri, boolean appendExt) {
        return UriUtils.getNameOf(uri, appendExt);
    }

    /**
     * Returns the String that UriUtils.getChildUri yields, and no Uri is parsed from it here.
     */
    @Override
    public String getChildUri(Uri uri, String path) {
        return UriUtils.getChildUri(uri, path);
    }

    @Override
    public Uri createFileUri(File file, String name) {
        return UriUtils.createFileUri(file, name);
    }

    /**
     * createUriPair, createUriFromPair and createMediaUri all take a name and a MIME type, but
     * only createMediaUri carries the API 29 marker.
     */
    @Override
    public Uri createUriPair(String name, String mimeType) {
        return MediaStoreUtils.createUriPair(name, mimeType);
    }

    @Override
    public boolean saveDrawableFormat(Uri uri, Drawable drawable, Bitmap.CompressFormat format) {
        return MediaStoreUtils.saveDrawableFormat(uri, drawable, format);
    }

    @Override
    public boolean saveDrawableTo(Uri uri, Drawable drawable) {
        return MediaStoreUtils.saveDrawableTo(uri, drawable);
    }

    @Override
    public Uri createFileUriAlt(File file) {
        return MediaStoreUtils.createFileUriAlt(file);
    }

    @Override
    public Uri createUriForAlias(String name, String alias) {
        return MediaStoreUtils.createUriForAlias(name, alias);
    }

    @Override
    public Uri createRawUri(File file) {
        return UriUtils.createRawUri(file);
    }

    @Override
    @RequiresApi(api = 29)
    public Uri createMediaUriAlt(String name, String mimeType, String relativePath) {
        return MediaStoreUtils.createMediaUriAlt(name, mimeType, relativePath);
    }

    /**
     * The OutputStream comes first and the InputStream second; because the two types differ, the
     * compiler rejects the arguments if they are swapped.
     */
    @Override
    public boolean copyStream(OutputStream outputStream, InputStream inputStream) {
        return MediaStoreUtils.copyStream(outputStream, inputStream);
    }

    /**
     * canAccessStorage and isSupportedEnvironment are the only calls into StorageUtils, and their
     * results are not cached, so each call asks again.
     */
    @Override
    public boolean canAccessStorage() {
        return StorageUtils.canAccessStorage();
    }

    @Override
    public boolean isSupportedEnvironment() {
        return StorageUtils.isSupportedEnvironment();
    }

    @Override
    public boolean isExistingUri(Uri uri) {
        return UriUtils.isExistingUri(uri);
    }

    @Override
    public boolean existsPath(String path) {
        return UriUtils.existsPath(path);
    }

    @Override
    public Uri getEmptyUri() {
        return MediaStoreUtils.getEmptyUri();
    }

    /**
     * This reaches DocumentFileUtils, whereas the similarly named getUriForName goes to
     * MediaStoreUtils.
     */
    @Override
    public Uri createUriFromName(String uri) {
        return DocumentFileUtils.createUriFromName(uri);
    }

    @Override
    public Uri createUriAlt(String uri, String name) {
        return MediaStoreUtils.createUriAlt(uri, name);
    }

    @Override
    public boolean isValidName(String name) {
        return UriUtils.isValidName(name);
    }

    /**
     * Callers below API 29 need the same SDK guard as for createMediaUri.
     */
    @Override
    @RequiresApi(api = 29)
    public Uri createMediaStoreUri(String baseUri) {
        return MediaStoreUtils.createMediaStoreUri(baseUri);
    }

    @Override
    public Uri appendPath(Uri uri, String appendedPath) {
        return DocumentFileUtils.appendPath(uri, appendedPath);
    }

    @Override
    public Uri createUriForTemp(File file) {
        return DocumentFileUtils.createUriForTemp(file);
    }

    @Override
    public Uri createUriForChild(File file, String child) {
        return UriUtils.createUriForChild(file, child);
    }

    @Override
    public boolean saveBitmapTo(Uri uri, Bitmap bitmap) {
        return MediaStoreUtils.saveBitmapTo(uri, bitmap);
    }

    /**
     * Arguments go source first, then destination, and the boolean from MediaStoreUtils.copyUri is
     * the only success signal this layer passes back.
     */
    @Override
    public boolean copyUri(Uri source, Uri destination) {
        return MediaStoreUtils.copyUri(source, destination);
    }

    @Override
    public boolean saveBitmap(Uri uri, Bitmap bitmap, Bitmap.CompressFormat format) {
        return MediaStoreUtils.saveBitmap(uri, bitmap, format);
    }

    /**
     * This is the only save method in this class with a quality argument, and as with
     * compressBitmap the value is passed without clamping.
     */
    @Override
    public boolean saveDrawable(Uri uri, Drawable drawable, Bitmap.CompressFormat format, @IntRange(from = 0L, to = 100L) int quality) {
        return MediaStoreUtils.saveDrawable(uri, drawable, format, quality);
    }

    @Override
    public String getFileExtension(Uri uri) {
        return UriUtils.getFileExtension(uri);
    }

    /**
     * The array comes back exactly as the helper returns it, with no further filtering or sorting
     * here; listDocuments, listFiles and listFilesIn behave the same way.
     */
    @Override
    public String[] listPaths(String path, DocumentFileUtils.NameFilter filter) {
        return DocumentFileUtils.listPaths(path, filter);
    }

    @Override
    public String getFilePath(Uri uri) {
        return UriUtils.getFilePath(uri);
    }

    @Override
    public String getPathFromString(String path) {
        return UriUtils.getPathFromString(path);
    }

    @Override
    public String getDisplayName(Uri uri) {
        return UriUtils.getDisplayName(uri);
    }

    @Override
    public String[] listDocuments(Uri uri, String path, DocumentFileUtils.NameFilter filter) {
        return DocumentFileUtils.listDocuments(uri, path, filter);
    }

    @Override
    public String[] listFiles(File file, DocumentFileUtils.NameFilter filter) {
        return DocumentFileUtils.listFiles(file, filter);
    }

    @Override
    @Deprecated
    public boolean deleteName(String name) {
        return MediaStoreUtils.deleteName(name);
    }

    @Override
    @Deprecated
    public Uri createUriFlag(String uri, String name, boolean flag) {
        return MediaStoreUtils.createUriFlag(uri, name, flag);
    }

    /**
     * defaultValue is forwarded untouched, and UriUtils.getAttribute decides when it is returned
     * in place of an attribute.
     */
    @Override
    public String getAttribute(Uri uri, String attr, String defaultValue) {
        return UriUtils.getAttribute(uri, attr, defaultValue);
    }

    @Override
    @Deprecated
    public boolean deleteFile(File file) {
        return MediaStoreUtils.deleteFile(file);
    }

    @Override
    public Uri createUriByThree(String uri, String name, String mimeType) {
        return MediaStoreUtils.createUriByThree(uri, name, mimeType);
    }

    @Override
    public Uri createUriWithId(String name, String mimeType, String relativePath, long id) {
        return MediaStoreUtils.createUriWithId(name, mimeType, relativePath, id);
    }

    @Override
    public String[] listFilesIn(Uri uri, File file, DocumentFileUtils.NameFilter filter) {
        return DocumentFileUtils.listFilesIn(uri, file, filter);
    }

    /**
     * Callers below API 29 need an SDK check here, as for createMediaUri.
     */
    @Override
    @RequiresApi(api = 29)
    public Uri createUriWithMeta(String name, String mimeType, String relativePath, long value) {
        return MediaStoreUtils.createUriWithMeta(name, mimeType, relativePath, value);
    }

    @Override
    public Uri getUriForPath(String path) {
        return MediaStoreUtils.getUriForPath(path);
    }

    @Override
    public Uri getUriForKey(String key) {
        return UriUtils.getUriForKey(key);
    }

    @Override
    public Uri createPathUri(String uri) {
        return MediaStoreUtils.createPathUri(uri);
    }

    @Override
    public Uri getRootUri() {
        return MediaStoreUtils.getRootUri();
    }

    @Override
    public Uri createUriTripleAlt(String name, String mimeType, String relativePath) {
        return MediaStoreUtils.createUriTripleAlt(name, mimeType, relativePath);
    }

    @Override
    public Uri createUriWithTime(String uri, String name, String mimeType, long time) {
        return MediaStoreUtils.createUriWithTime(uri, name, mimeType, time);
    }

    @Override
    public Uri createUriTriple(String uri, String name, String mimeType) {
        return MediaStoreUtils.createUriTriple(uri, name, mimeType);
    }

    @Override
    public Uri createUriFromPair(String name, String mimeType) {
        return MediaStoreUtils.createUriFromPair(name, mimeType);
    }

    @Override
    public Uri createUriForFileRef(Uri uri, File file) {
        return DocumentFileUtils.createUriForFileRef(uri, file);
    }

    @Override
    public Uri createUriForFile(File file) {
        return UriUtils.createUriForFile(file);
    }

    /**
     * Returns the INSTANCE built at class initialization, with no lazy creation or reset.
     */
    public static UriHelperImpl getInstance() {
        return INSTANCE;
    }
}
