/*
 * Two render kinds, PullRefresh and Paging, offered as IRenderTypeInfo values.
 */
package com.pelretor.lwb.cyrarex;

import cyrarex.android.activities.extenders.IRenderTypeInfo;

public enum RenderTypeKind implements IRenderTypeInfo {
    PullRefresh,

    Paging
}
