/*
 * Chooses a user's display name: the nickname when it is non-empty, otherwise the name, otherwise
 * the phone number.
 */
package com.hyphenate.easeui.display;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.StringUtil;

public class UserNameUtils {

    public static String getDisplayName(EaseUser user){
        String displayName ;
        //优先显示昵称
        if (StringUtil.isNotEmpty(user.getNickName())) {
            displayName = user.getNickName();
        }else if (StringUtil.isNotEmpty(user.getName())){
            displayName = user.getName();
        }else {
            // The phone is returned without a check, so the result can still be empty or null when
            // all three fields are unset.
            displayName = user.getPhone();
        }

        return displayName;
    }
}
