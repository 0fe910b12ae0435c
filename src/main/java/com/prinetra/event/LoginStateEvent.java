package com.prinetra.event;

/**
 * Asks ReaderService to check the login against the server and refresh the user's balance.
 */
public class LoginStateEvent {
}
