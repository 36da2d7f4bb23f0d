/*
 * Wraps a list of HomeCampaignBean entries, which getList returns as is.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class HomeCampaignBeanList {

    private List<HomeCampaignBean> list;

    public List<HomeCampaignBean> getList() {
        return list;
    }
}
