// Stand-in for the vivo union SDK: see README.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    public String appId;
    public String cpOrderNo;
    public String extInfo;
    public String notifyUrl;
    public String orderAmount;
    public String productDesc;
    public String productName;
    public String vivoSignature;
    public String extUid;

    public static class Builder {
        private final VivoPayInfo mInfo = new VivoPayInfo();

        public Builder setAppId(String value) {
            mInfo.appId = value;
            return this;
        }

        public Builder setCpOrderNo(String value) {
            mInfo.cpOrderNo = value;
            return this;
        }

        public Builder setExtInfo(String value) {
            mInfo.extInfo = value;
            return this;
        }

        public Builder setNotifyUrl(String value) {
            mInfo.notifyUrl = value;
            return this;
        }

        public Builder setOrderAmount(String value) {
            mInfo.orderAmount = value;
            return this;
        }

        public Builder setProductDesc(String value) {
            mInfo.productDesc = value;
            return this;
        }

        public Builder setProductName(String value) {
            mInfo.productName = value;
            return this;
        }

        public Builder setVivoSignature(String value) {
            mInfo.vivoSignature = value;
            return this;
        }

        public Builder setExtUid(String value) {
            mInfo.extUid = value;
            return this;
        }

        public VivoPayInfo build() {
            return mInfo;
        }
    }
}
