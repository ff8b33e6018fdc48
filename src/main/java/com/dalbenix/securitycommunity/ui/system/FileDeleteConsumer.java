/*
 * A shared RxJava consumer that casts each item it receives to a File and deletes it, ignoring the
 * boolean result of delete.
 */
package com.dalbenix.securitycommunity.ui.system;

import java.io.File;

import io.reactivex.functions.Consumer;

final class FileDeleteConsumer implements Consumer {
    private static final FileDeleteConsumer instance = new FileDeleteConsumer();

    private FileDeleteConsumer() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object o) {
        ((File) o).delete();
    }
}
