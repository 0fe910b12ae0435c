package app.storage;

import com.nostra13.universalimageloader.utils.StorageUtils;

import app.context.AppContext;
import app.reader.storage.ChapterStore;

/**
 * The app's folders on the device.
 */
public class StorageConfig {
    /** The book cache: catalogues and chapters, as ChapterStore keeps them. */
    public static final String rootDir = ChapterStore.getStorageRoot();
    /** Downloaded books go into the book cache, which the local-book scan leaves out. */
    public static final String downloadDir = rootDir;
    /** The image loader's disk cache. */
    public static final String imageDir = StorageUtils.getCacheDirectory(AppContext.getContext()).getAbsolutePath();
}
