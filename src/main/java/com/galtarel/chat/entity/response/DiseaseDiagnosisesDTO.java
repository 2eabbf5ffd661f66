package com.galtarel.chat.entity.response;

import java.util.List;

/**
 * One page of diseases: the page's records with the page number, its size and the total found.
 */
public class DiseaseDiagnosisesDTO
{
    public int current;
    public int size;
    public int total;
    public List<DiseaseDiagnosisDTO> records;

    public List<DiseaseDiagnosisDTO> getRecords()
    {
        return records;
    }
}
