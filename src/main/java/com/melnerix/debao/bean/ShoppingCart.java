package com.melnerix.debao.bean;

/**
 * Only the element type of the cart screen's checkedList; it carries no data.
 */
public class ShoppingCart {
}
