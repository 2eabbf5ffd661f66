/*
 * Holds one page of content records together with paging figures, as plain mutable data with no
 * logic. Every field is public and boxed, so each starts as null and can be read or written
 * directly or through its accessor. No field is computed from another, and the class never checks
 * that current, pages, size and total agree.
 */
package com.galtarel.home.entity.response;

import java.util.List;

public class ContentManageDTO {
    public Integer current;
    public Boolean hitCount;
    public Integer pages;
    /**
     * setRecords stores the list reference it is given and getRecords returns that same reference,
     * so changes made through either side show in the other.
     */
    public List<RecordsDTO> records;
    public Boolean searchCount;
    public Integer size;
    public Integer total;

    public Integer getCurrent() {
        return current;
    }

    public Boolean getHitCount() {
        return hitCount;
    }

    public Integer getPages() {
        return pages;
    }

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public Boolean getSearchCount() {
        return searchCount;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTotal() {
        return total;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setHitCount(Boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    public void setSearchCount(Boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
