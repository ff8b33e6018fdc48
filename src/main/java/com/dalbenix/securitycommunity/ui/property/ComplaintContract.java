/*
 * Lists the callbacks a complaint list screen must provide: show a loaded page, show the empty
 * state, and open an image preview at a given position.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

import com.dalbenix.securitycommunity.base.BaseView;
import com.dalbenix.securitycommunity.bean.MyComplaintList;

import java.util.List;

public interface ComplaintContract {
    interface ComplaintView extends BaseView {
        void showComplaintList(MyComplaintList list);

        void showEmpty();

        void showImages(List<String> images, int currentPosition, View preview);
    }
}
