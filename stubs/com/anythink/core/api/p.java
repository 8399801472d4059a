// Stand-in for the ad SDK's ad error (com.anythink, not served; an ad service): c() is its message.
package com.anythink.core.api;

public class p {
    private final String message;

    public p(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{" + message + "}";
    }
}
