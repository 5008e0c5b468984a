/*
 * Holds one shipment's tracking data: carrier name and code, tracking number, state fields,
 * courier contact and its Traces events, each an ExpListBean.
 */
package com.alrovio.hb.module.order.adapter;

import java.io.Serializable;
import java.util.List;

public class ExpBean implements Serializable {

    public String LogisticCode;
    public String ShipperCode;
    public String State;
    public String EBusinessID;
    public boolean Success;
    public String ShipperName;
    public String StateEx;
    public String Location;
    public String DeliveryManTel;
    public String DeliveryMan;
    public List<ExpListBean> Traces;
}
