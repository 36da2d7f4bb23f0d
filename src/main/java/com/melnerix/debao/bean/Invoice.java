/*
 * Holds invoice data in three groups: contact name, tel, area, address and zip_code; company,
 * license and bank details; and number, title and email. Every field is a string except
 * license_img, which is a string array. Serializable lets an Invoice be written into an Intent or
 * Bundle whole.
 */
package com.melnerix.debao.bean;

import java.io.Serializable;

public class Invoice implements Serializable {

    private String id;
    private String name;
    private String tel;
    private String area;
    private String address;
    private String zip_code;
    private String company;
    private String license_code;
    private String license_address;
    private String company_phone;
    private String bank_user_name;
    private String bank_name;
    private String bank_code_id;
    /**
     * getLicense_img returns this same array, not a copy, so changes made through it are seen by
     * this Invoice; it is null until assigned.
     */
    private String[] license_img;
    private String number;
    private String title;
    private String email;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getZip_code() {
        return zip_code;
    }

    public String getCompany() {
        return company;
    }

    public String getLicense_code() {
        return license_code;
    }

    public String getLicense_address() {
        return license_address;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public String getBank_user_name() {
        return bank_user_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_code_id() {
        return bank_code_id;
    }

    public String[] getLicense_img() {
        return license_img;
    }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getEmail() {
        return email;
    }
}
