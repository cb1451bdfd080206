/*
 * Holds one tracked player's chat state: current is the mode for the next message, toggle is the
 * mode to fall back to after it, and spying marks a player who also receives out-of-radius chat.
 */
package com.gc13.localchat;

public class LocalChatPlayer {

    private LocalChatMode current;
    private LocalChatMode toggle;
    private boolean spying = false;

    public LocalChatPlayer() {

    }

    public LocalChatMode getCurrent() {
        return current;
    }

    public void setCurrent(LocalChatMode current) {
        this.current = current;
    }

    public LocalChatMode getToggle() {
        return toggle;
    }

    public void setToggle(LocalChatMode toggle) {
        this.toggle = toggle;
    }

    public boolean isSpying() {
        return spying;
    }

    public void setSpying(boolean spying) {
        this.spying = spying;
    }
}
