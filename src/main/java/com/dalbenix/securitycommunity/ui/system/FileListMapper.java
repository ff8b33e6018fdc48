package com.dalbenix.securitycommunity.ui.system;

import java.io.File;

final class FileListMapper implements io.reactivex.functions.Function {
  private static final FileListMapper instance = new FileListMapper();

  private FileListMapper() {}

  public static io.reactivex.functions.Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object o) {
    return ((File) o).listFiles();
  }
}
