package app.author.data;

import com.prinetra.commont.bean.Base_Bean;

import java.util.List;

/**
 * Extends Base_Bean and declares no fields of its own.
 */
public class ChapterList extends Base_Bean {

    public List<ChapterItem> getItems() {
        throw null;
    }

    public List<ChapterItem> getDeletedItems() {
        throw null;
    }
}
