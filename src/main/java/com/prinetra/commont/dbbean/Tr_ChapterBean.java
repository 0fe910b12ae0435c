package com.prinetra.commont.dbbean;

import reader.draw.ChapterInfo;

/**
 * A cached chapter as read back from its file (the JSON of a ChapterInfo).
 */
public class Tr_ChapterBean extends ChapterInfo {
}
