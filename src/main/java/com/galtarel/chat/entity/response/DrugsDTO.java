package com.galtarel.chat.entity.response;

import java.util.List;

/**
 * One page of drugs: the page's records with the page number, its size and the total found.
 */
public class DrugsDTO
{
    public int current;
    public int size;
    public int total;
    public List<DrugDTO> records;

    public List<DrugDTO> getRecords()
    {
        return records;
    }
}
