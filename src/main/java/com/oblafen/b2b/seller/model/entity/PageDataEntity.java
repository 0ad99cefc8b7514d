/*
 * Generic container for one page of results, with the data held in content or items alongside the
 * paging counters.
 */
package com.oblafen.b2b.seller.model.entity;

/**
 * 一页数据.
 */
public class PageDataEntity<T> {

    public T content;
    /**
     * 当前页.
     */
    public int currentPage;
    /**
     * 数据.
     */
    public T items;
    /**
     * 总页数.
     */
    public int totalPage;
    /**
     * 总数.
     */
    public int totalSize;

}
