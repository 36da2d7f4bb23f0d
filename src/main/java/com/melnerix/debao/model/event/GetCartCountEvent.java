package com.melnerix.debao.model.event;

/**
 * Asks the main screen to reload the cart count.
 */
public class GetCartCountEvent {
}
