/*
 * Holds a list of T with page number, page size and totals.
 */
package com.alrovio.hb.main.new_home.bean;

import java.util.List;

/**
 *
 * 列表展示的数据
 *
 * */
public class PageList<T> {

    public int pageNumber;
    public int pageSize;
    public int totalPage;
    public int totalRecords;

    public List<T> list;
}
