/*
 * Plain record of one login history entry, holding a mobile number, an id and ts.
 */
package com.oblafen.b2b.seller.model.entity;

/**
 * 登陆记录.
 */
public class LoginHisEntity {

    /**
     * 手机号码.
     */
    public String mobile;

    public long id;

    public long ts;

}
