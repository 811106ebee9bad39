// Stand-in for the XY ad SDK (proprietary, not served): how a native ad is drawn into its container.
package com.xiang.yun.component.views.style;

public interface INativeAdRender {
}
