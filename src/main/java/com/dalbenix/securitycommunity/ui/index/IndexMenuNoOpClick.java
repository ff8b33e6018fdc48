/*
 * One shared, stateless listener whose onClick ignores the click; IndexMenuMoreFragment uses it
 * for the call dialog's cancel button.
 */
package com.dalbenix.securitycommunity.ui.index;

import android.view.View;

final class IndexMenuNoOpClick implements View.OnClickListener {
  private IndexMenuNoOpClick() {
  }

  private static final IndexMenuNoOpClick INSTANCE = new IndexMenuNoOpClick();

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
  }
}
