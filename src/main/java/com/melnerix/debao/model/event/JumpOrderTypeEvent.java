package com.melnerix.debao.model.event;

/**
 * Asks for the order list opened on a tab (0-based): 0 待付款, 1 待发货, ...
 */
public class JumpOrderTypeEvent {
    private int type;

    public JumpOrderTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
