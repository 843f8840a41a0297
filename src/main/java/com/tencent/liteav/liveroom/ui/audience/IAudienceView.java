/*
 * View contract for AudiencePresenter, adding nothing beyond IBaseLoadingView.
 */
package com.tencent.liteav.liveroom.ui.audience;

import com.eldevio.common.mvp.IBaseLoadingView;

public interface IAudienceView extends IBaseLoadingView {}
