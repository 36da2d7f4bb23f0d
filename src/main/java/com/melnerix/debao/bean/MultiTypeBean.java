package com.melnerix.debao.bean;

/**
 * One marquee row of the coupon centre ("xxx领取了优惠券"). The JSON does not carry the view type,
 * so every row is an imageText row; the no-arg constructor lets Gson run the field initialiser.
 */
public class MultiTypeBean {

    public enum ItemViewType {
        imageText
    }

    public transient ItemViewType mItemViewType = ItemViewType.imageText;

    private String time;
    private String avatar;

    public MultiTypeBean() {
    }

    public String getTime() {
        return time;
    }

    public String getAvatar() {
        return avatar;
    }
}
