package app.author.data;

import com.prinetra.commont.bean.Base_Bean;

import java.util.List;

/**
 * A book's subscription records: this month's items and the previous month's (deletedItems).
 */
public class ChapterList extends Base_Bean {

    public List<ChapterItem> items;
    public List<ChapterItem> deletedItems;

    public List<ChapterItem> getItems() {
        return items;
    }

    public List<ChapterItem> getDeletedItems() {
        return deletedItems;
    }
}
