/*
 * Holds one chapter's id, title, text, position and reading flags as public fields with getters
 * and setters, plus an optional linked Nomal_Chapter record; callers set all of this state, and
 * nothing here loads or checks it.
 */
package reader.draw;

import com.prinetra.commont.dbbean.Nomal_Chapter;

/**
 * 这里定义了章节的属性
 */
public class ChapterInfo {
	/**
	 * Defaults are non-null: id "0" and empty title and content. Callers reading them get a value
	 * unless a setter has stored null.
	 */
	public String chapter_id="0";
	public String chapter_title="";
	public String chapter_content="";
	public int position;
	public boolean isLastChapter;
	public boolean isFirstChapter;
	public boolean isVip;
	/**
	 * Starts true; only setFileExits changes it.
	 */
	public boolean isFileExist=true;//文件是否存在
	
	/**
	 * Null until setNomal_chapter is called; no constructor fills it.
	 */
	public Nomal_Chapter nomal_chapter;

	/**
	 * The three constructors all set position 0 and the three flags to false; they differ only in
	 * whether they also fill the id, or the id and the title.
	 */
	public ChapterInfo() {
		position = 0;
		isLastChapter = false;
		isFirstChapter = false;
		isVip =false;
	}
	
	public ChapterInfo(String id){
		this.position = 0;
		this.chapter_id = id;
		this.isLastChapter = false;
		this.isFirstChapter = false;
		this.isVip =false;
	}
	
	public ChapterInfo(String id,String title){
		this.chapter_id = id;
		this.chapter_title = title;
		this.position = 0;
		this.isLastChapter = false;
		this.isFirstChapter = false;
		this.isVip =false;
	}
	public String getChapter_content() {
		return chapter_content;
	}

	public String getChapter_id() {
		return chapter_id;
	}

	public String getChapter_title() {
		return chapter_title;
	}

	public Nomal_Chapter getNomal_chapter() {
		return nomal_chapter;
	}

	public int getPosition() {
		return position;
	}

	public boolean isFileExist() {
		return isFileExist;
	}

	public boolean isFirstChapter() {
		return isFirstChapter;
	}

	public boolean isLastChapter() {
		return isLastChapter;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setChapter_content(String chapter_content) {
		this.chapter_content = chapter_content;
	}

	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}

	public void setChapter_title(String chapter_title) {
		this.chapter_title = chapter_title;
	}

	public void setFileExits(boolean isFileExist) {
		this.isFileExist = isFileExist;
	}

	public void setFirstChapter(boolean isFirstChapter) {
		this.isFirstChapter = isFirstChapter;
	}

	public void setLastChapter(boolean isLastChapter) {
		this.isLastChapter = isLastChapter;
	}
	public void setNomal_chapter(Nomal_Chapter nomal_chapter) {
		this.nomal_chapter = nomal_chapter;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	@Override
	public String toString() {
		// Only the first character of content is printed, since substring runs to min(1, length).
		// Empty content prints nothing, and a long text adds just one character.
		return "ChapterInfo [chapter_id=" + chapter_id + ", chapter_title="
				+ chapter_title + ", chapter_content=" +chapter_content.substring(0, Math.min(1, chapter_content.length()))
				+ ", position=" + position + ", isLastChapter=" + isLastChapter
				+ ", isFirstChapter=" + isFirstChapter + ", isVip=" + isVip
				+ ", isFileExist=" + isFileExist+ ",nomal_chapter="
						+ nomal_chapter + "]";
	}
	
	
}
