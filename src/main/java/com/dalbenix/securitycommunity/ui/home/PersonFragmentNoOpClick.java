/*
 * Supplies a single shared click listener whose onClick does nothing, for places that need a
 * listener but no action.
 */
package com.dalbenix.securitycommunity.ui.home;

import android.view.View;

final class PersonFragmentNoOpClick implements View.OnClickListener {
    private PersonFragmentNoOpClick() {
    }

    private static final PersonFragmentNoOpClick INSTANCE = new PersonFragmentNoOpClick();

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
    }
}
