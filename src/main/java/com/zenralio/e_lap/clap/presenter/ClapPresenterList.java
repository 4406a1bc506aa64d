/*
 * Generic list presenter that merges paged results and tells the view when no further pages exist;
 * loading() is left empty for subclasses to fill.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;

import java.util.ArrayList;

public class ClapPresenterList<T> extends ClapPresenter {
    private ClapIPublicList uiView;
    private ArrayList<T> mList;

    public ClapPresenterList(Context context, ClapIPublicList baseView) {
        super(context, baseView);
        this.uiView = baseView;
    }

    public void spileData(ArrayList<T> list) {
        if (list != null) {
            // Page 0 replaces the list and later pages append. For example, with count_page 3,
            // load-more stops once page 2 arrives, since 2 + 1 >= 3.
            if (page == MIN_PAGE || mList == null) {
                mList = list;
            } else {
                mList.addAll(list);
            }
            uiView.setAdapter(mList);
            if (page + 1 >= count_page) {
                uiView.loadMoreComplete(false);
            }
        }
    }

    @Override
    void loading() {
    }

}
