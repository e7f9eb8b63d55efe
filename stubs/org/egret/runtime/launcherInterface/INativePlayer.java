// Stand-in for the Egret runtime's player interface, which is not served.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
