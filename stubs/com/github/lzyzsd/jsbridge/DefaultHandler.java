// Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler of the JsBridge library (no registry
// serves it): takes the page's messages that name no handler, and leaves them unanswered.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    /**
     * Sends no answer, unlike JsBridge's DefaultHandler, which calls the callback back with a
     * fixed reply.
     */
    @Override
    public void handler(String data, CallBackFunction function) {
    }
}
