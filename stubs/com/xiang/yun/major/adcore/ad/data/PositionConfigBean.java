// Stand-in for the XY ad SDK (proprietary, not served): an ad position's set-up, as its server would send it.
package com.xiang.yun.major.adcore.ad.data;

public class PositionConfigBean {
    /** One ad source of a position: the code the source's own network knows the ad by. */
    public static class PositionConfigItem {
        private final String adCode;

        public PositionConfigItem(String adCode) {
            this.adCode = adCode;
        }

        public String getAdCode() {
            return adCode;
        }
    }
}
