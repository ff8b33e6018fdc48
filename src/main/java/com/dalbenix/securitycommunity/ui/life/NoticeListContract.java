/*
 * Declares the callbacks through which NoticeListPresenter reports an announcement page load to
 * the list view: a failure message or the loaded page.
 */
package com.dalbenix.securitycommunity.ui.life;

import com.dalbenix.securitycommunity.base.BaseView;
import com.dalbenix.securitycommunity.bean.PagingAnnouncement;

import java.util.List;

/**
 * 功能：公告列表接口
 */
public interface NoticeListContract {

    interface NoticeListView extends BaseView {

        void onLoadFailed(String msg);

        void onLoadSuccess(List<PagingAnnouncement> data);
    }
}
