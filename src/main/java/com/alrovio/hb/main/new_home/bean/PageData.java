/*
 * Wraps one payload of type T with paging counters.
 */
package com.alrovio.hb.main.new_home.bean;

/**
 *页面的数据类型.
 * */
public class PageData<T> {

    public int pageNumber;
    public int pageSize;
    public int totalPage;
    public int totalRecords;

    public T data;
}
