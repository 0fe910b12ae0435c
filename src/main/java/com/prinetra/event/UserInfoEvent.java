package com.prinetra.event;

/**
 * Asks ReaderService to refresh the user's balance.
 */
public class UserInfoEvent {
}
