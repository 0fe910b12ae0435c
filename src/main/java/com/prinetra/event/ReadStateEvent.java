package com.prinetra.event;

/**
 * Asks ReaderService to fetch the user's last read book and chapter.
 */
public class ReadStateEvent {
}
