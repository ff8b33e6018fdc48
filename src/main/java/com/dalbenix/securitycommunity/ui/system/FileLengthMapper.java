/*
 * Shared, stateless RxJava Function that maps a File to its length in bytes as a boxed long. Any
 * input that is not a File fails the cast.
 */
package com.dalbenix.securitycommunity.ui.system;

import java.io.File;

final class FileLengthMapper implements io.reactivex.functions.Function {
  private static final FileLengthMapper instance = new FileLengthMapper();

  private FileLengthMapper() {}

  public static io.reactivex.functions.Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object o) {
    return ((File) o).length();
  }
}
