package com.prinetra.event;

/**
 * Asks ReaderService to fetch the user's monthly subscription state.
 */
public class SyncRequestEvent {
}
