// Stand-in for the billing library's ConsumeParams (com.android.billingclient.api), not served here.
package com.android.billingclient.api;

public final class ConsumeParams {
    private String purchaseToken;
    private String developerPayload;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            params.developerPayload = developerPayload;
            return this;
        }

        /**
         * build checks nothing here; the library's build throws when no purchase token was set.
         */
        public ConsumeParams build() {
            return params;
        }
    }
}
