/*
 * Carries two Bean_Chapter lists, lastChapter and currentChapter, both starting empty instead of
 * null.
 */
package com.prinetra.commont.bean;

import java.util.ArrayList;
import java.util.List;

public class Base_ChapterTabBeam extends Base_Bean{
    public List<Bean_Chapter> lastChapter = new ArrayList<Bean_Chapter>();
    public List<Bean_Chapter> currentChapter=new ArrayList<Bean_Chapter>();
}
