package com.zenralio.e_lap.clap.aview.interf;

import java.util.ArrayList;

/**
 * A paged list: the merged list to show, the end of load-more and the end of a refresh.
 */
public interface ClapIPublicList extends ClapIBaseView {
    void setAdapter(ArrayList list);

    void loadMoreComplete(boolean hasMore);

    void refreshComplete();
}
