/*
 * Describes one delivery person, with vehicle, company and address. Every field except id has a
 * getter and a setter, so an instance can be filled in field by field before it is sent. id can
 * only be read, so it keeps the value the object arrived with. Being Serializable, the object can
 * be passed whole.
 */
package com.oblafen.b2b.seller.model.entity;

import java.io.Serializable;

/**
 * 配送员.
 */
public class CourierEntity implements Serializable {

    /**
     * A primitive long, so it reads 0, not null, on an object built in the client.
     */
    private long id;
    private String deliveryManName;
    private String deliveryManPhone;
    private String deliveryCarNumber;
    private String carType;  //array_car_type_key 中的值
    private String companyName;
    private String detailAddress;
    /**
     * Only one value is kept per region level, with no matching name field like the ones
     * AuthEntity has.
     */
    private String province;
    private String city;
    private String area;

    public long getId() {
        return id;
    }

    public String getDeliveryManName() {
        return deliveryManName;
    }

    public void setDeliveryManName(String deliveryManName) {
        this.deliveryManName = deliveryManName;
    }

    public String getDeliveryManPhone() {
        return deliveryManPhone;
    }

    public void setDeliveryManPhone(String deliveryManPhone) {
        this.deliveryManPhone = deliveryManPhone;
    }

    public String getDeliveryCarNumber() {
        return deliveryCarNumber;
    }

    public void setDeliveryCarNumber(String deliveryCarNumber) {
        this.deliveryCarNumber = deliveryCarNumber;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * Expects one of the array_car_type_key values. Nothing in this class checks the value it is
     * given.
     */
    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
