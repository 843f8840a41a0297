/*
 * Holds one search record (a search string, an int searchType and a data string), with no
 * validation.
 */
package com.eldevio.common.model;

/**
 * 搜索记录：搜索词、搜索类型与搜索时间
 */
public class SearchRecordModel {
    private String search;
    /**
     * Defaults to 0 until set, so an unset record reads as type 0.
     */
    private int searchType;
    private String data;

    public String getSearch() { return search; }

    public void setSearch(String search) { this.search = search; }

    public int getSearchType() { return searchType; }

    public void setSearchType(int searchType) { this.searchType = searchType; }

    public String getData() { return data; }

    public void setData(String data) { this.data = data; }
}
