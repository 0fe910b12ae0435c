package com.prinetra.mainapp;

import android.os.IInterface;

/**
 * What ReaderService hands to a client that binds to it.
 */
public interface IReaderService extends IInterface {
}
