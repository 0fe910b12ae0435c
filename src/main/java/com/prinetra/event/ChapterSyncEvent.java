package com.prinetra.event;

/**
 * Asks ReaderService to fetch the chapter list of the book last read.
 */
public class ChapterSyncEvent {
}
