/*
 * Holds three lists that all use the element type Price, named price, brand and weight. Setters
 * store the given list reference and getters return it unchanged, so each field stays null until
 * it is set.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class GoodsSearchOptionsList {

    private List<Price> price;
    private List<Price> brand;
    private List<Price> weight;

    public List<Price> getPrice() {
        return price;
    }

    public void setPrice(List<Price> price) {
        this.price = price;
    }

    public List<Price> getBrand() {
        return brand;
    }

    public void setBrand(List<Price> brand) {
        this.brand = brand;
    }

    public List<Price> getWeight() {
        return weight;
    }

    public void setWeight(List<Price> weight) {
        this.weight = weight;
    }
}
