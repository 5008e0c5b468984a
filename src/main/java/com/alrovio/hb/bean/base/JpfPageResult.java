/*
 * One page of results; getData stays null until setData runs or the field is filled.
 */
package com.alrovio.hb.bean.base;

import java.util.List;

/**
 * 分页数据，列表在 data 中
 */
public class JpfPageResult<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
