/*
 * A shared RxJava function that maps a File item to the array of entries it lists. listFiles
 * returns null when the path does not denote a directory.
 */
package com.dalbenix.securitycommunity.ui.system;

import java.io.File;

import io.reactivex.functions.Function;

final class FileListFunction implements Function {

    private static final FileListFunction instance = new FileListFunction();

    private FileListFunction() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object o) {
        return ((File) o).listFiles();
    }
}
