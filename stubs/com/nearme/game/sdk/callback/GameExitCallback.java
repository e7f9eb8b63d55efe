// Stand-in for the game centre SDK's exit callback, which is not served.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
