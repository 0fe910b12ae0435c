/*
 * Carries one chapter entry entirely as strings, including word count and update time, so any
 * number or time parsing is left to whoever reads it.
 */
package app.author.data;

import com.prinetra.commont.bean.Base_Bean;

public class ChapterItem extends Base_Bean {

    public String id;
    public String title;
    public String wordCount;
    public String updateTime;
    public String state;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getWordCount() {
        return wordCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
