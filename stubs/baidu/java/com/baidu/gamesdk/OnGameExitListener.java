// Stand-in for the Baidu game SDK's exit callback com.baidu.gamesdk.OnGameExitListener.
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
