/*
 * Takes all its behaviour from UserInfoCallback and declares only a constructor.
 */
package com.prinetra.services;

/**
 * The answer of the login check (the user-info request): the same handling as a balance refresh.
 */
class SyncStateCallback extends UserInfoCallback {

    SyncStateCallback(ReaderService service) {
        super(service);
    }
}
