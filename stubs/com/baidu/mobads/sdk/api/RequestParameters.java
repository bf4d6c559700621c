// Stand-in for the Baidu ad SDK, an ad service that is not rebuilt here (see README).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public class RequestParameters {
    private int width;
    private int height;
    private final HashMap<String, String> extras = new HashMap<>();

    public static class Builder {
        private final RequestParameters parameters = new RequestParameters();

        public Builder setWidth(int width) {
            parameters.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            parameters.height = height;
            return this;
        }

        public Builder addExtra(String key, String value) {
            parameters.extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}
