package com.galtarel.mine.entity.response;

/** An uploaded file: where it now is. */
public class FileUploadDTO {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
