/*
 * Holds a title and a list of Children, each carrying a spec_id and a title, all read through
 * getters.
 */
package com.melnerix.debao.bean;

import java.util.List;

/**
 * A spec group of a goods item with its choices.
 */
public class Specs {

    private String title;
    private List<Children> children;

    public String getTitle() {
        return title;
    }

    public List<Children> getChildren() {
        return children;
    }

    /**
     * Being static nested, a Children can be created without a Specs instance.
     */
    public static class Children {

        private String spec_id;
        private String title;

        public String getSpec_id() {
            return spec_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
