/*
 * A binder that is itself the IReaderService, so asBinder returns the object itself. It keeps the
 * service it was made for.
 */
package com.prinetra.services;

import android.os.Binder;
import android.os.IBinder;

import com.prinetra.mainapp.IReaderService;

/**
 * ReaderService's binder.
 */
class ServiceBinder extends Binder implements IReaderService {
    final ReaderService service;

    ServiceBinder(ReaderService service) {
        this.service = service;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
