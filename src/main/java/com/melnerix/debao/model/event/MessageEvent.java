package com.melnerix.debao.model.event;

/**
 * Asks the main screen to show a tab: 0 home, 1 category, 2 cart, 3 mine.
 */
public class MessageEvent {
    private int tab;

    public MessageEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
