// Stand-in for the Lelink casting SDK (com.hpplay): receivers found by a search.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    /** type 1: the receivers found so far; -1: the search ended with an error. */
    void onBrowse(int type, List<LelinkServiceInfo> list);
}
