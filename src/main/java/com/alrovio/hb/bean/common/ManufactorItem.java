package com.alrovio.hb.bean.common;

import java.util.List;

/**
 * One letter group of manufacturers on the filter screen.
 */
public class ManufactorItem {

    private List<String> manufacturers;

    public List<String> getManufacturers() {
        return manufacturers;
    }

    public void setManufacturers(List<String> manufacturers) {
        this.manufacturers = manufacturers;
    }
}
