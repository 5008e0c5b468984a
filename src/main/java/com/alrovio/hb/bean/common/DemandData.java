package com.alrovio.hb.bean.common;

/**
 * Purchase request ("求购") filled in on AddDemandActivity and sent by CommonApi.buildAddDemandApi.
 * The screen writes the fields; the request reads the getters (and expirationTime directly).
 */
public class DemandData {

    public String name;
    public String specification;
    public String manufacturer;
    public String expirationTime;
    public int quantity;
    public double price;
    public String leaveMessage;

    public String getName() {
        return name;
    }

    public String getSpecification() {
        return specification;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }
}
