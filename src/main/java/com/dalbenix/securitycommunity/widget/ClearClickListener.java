/*
 * Routes the clear button's click to ChangeUserInfoEdit.clearInput, which empties the edit field.
 * Instances are created only through the static create factory.
 */
package com.dalbenix.securitycommunity.widget;

import android.view.View;

final class ClearClickListener implements View.OnClickListener{

    private final ChangeUserInfoEdit edit;

    private ClearClickListener(ChangeUserInfoEdit edit) {
        this.edit = edit;
    }

    public static View.OnClickListener create(ChangeUserInfoEdit edit) {
        return new ClearClickListener(edit);
    }

    @Override
    public void onClick(View v) {
        edit.clearInput(v);
    }

}
