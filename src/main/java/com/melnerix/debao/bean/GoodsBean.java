/*
 * Carries one goods record: ids, text, several price fields, sales and quantity counts, image and
 * QR data, status and time as strings, plus nested comment, spec and brand lists and two boolean
 * flags. Most fields are read-only. sell_price, market_price and join_price have setters, so code
 * can overwrite those prices after the record is read. Numbers are kept as strings, so callers
 * must parse them before doing arithmetic. SqshGoodAdapter reads title, sell_price, spec, quantity
 * and img.
 */
package com.melnerix.debao.bean;

import java.util.List;

public class GoodsBean {

    private String id;
    private String goods_id;
    private String title;
    private String content;
    private String sell_price;
    private String market_price;
    private String join_price;
    private String buy_price;
    private String kill_price;
    private String seckill_price;
    private String full_price;
    private String reduce_price;
    private String sales;
    private String sale_num;
    private String amount;
    private String count;
    /**
     * SqshGoodAdapter shows this after an "x", so "3" appears as "x3".
     */
    private String quantity;
    private String spec;
    private String img;
    private String img_url;
    private String qr_img;
    private String qr;
    private String status;
    private String time;
    private String comment_count;
    /**
     * The nested lists stay null when the input has none, so callers must check them before
     * iterating.
     */
    private List<Comment> comment;
    private List<Specs> specs;
    private List<Brands> brands;
    /**
     * Both flags default to false when the input omits them.
     */
    private boolean isCollection;
    private boolean isMy;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSell_price() {
        return sell_price;
    }

    /**
     * Only the three price fields can be changed after creation; every other field is set only by
     * deserialization.
     */
    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setJoin_price(String join_price) {
        this.join_price = join_price;
    }

    public String getBuy_price() {
        return buy_price;
    }

    public String getKill_price() {
        return kill_price;
    }

    public String getSeckill_price() {
        return seckill_price;
    }

    public String getFull_price() {
        return full_price;
    }

    public String getReduce_price() {
        return reduce_price;
    }

    public String getSales() {
        return sales;
    }

    public String getSale_num() {
        return sale_num;
    }

    public String getAmount() {
        return amount;
    }

    public String getCount() {
        return count;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSpec() {
        return spec;
    }

    public String getImg() {
        return img;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getQr_img() {
        return qr_img;
    }

    public String getQr() {
        return qr;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getComment_count() {
        return comment_count;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public List<Specs> getSpecs() {
        return specs;
    }

    public List<Brands> getBrands() {
        return brands;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public boolean isMy() {
        return isMy;
    }
}
