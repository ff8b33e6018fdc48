/*
 * Shared, stateless RxJava BiFunction that combines two Long values through
 * SettingFragment.sumSizes. This fits it to reducing a stream of sizes into one total.
 */
package com.dalbenix.securitycommunity.ui.system;

final class LongSumReducer implements io.reactivex.functions.BiFunction {
  private static final LongSumReducer instance = new LongSumReducer();

  private LongSumReducer() {}

  public static io.reactivex.functions.BiFunction getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object first, Object second) throws Exception {
    return SettingFragment.sumSizes((Long) first, (Long) second);
  }
}
