package com.prinetra.event;

/**
 * Asks ReaderService to upload the shelf's book ids and mark the books that have new chapters.
 */
public class BookListRequestEvent {
}
