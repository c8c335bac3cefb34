package com.zenvafen.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

/**
 * @Description 第三方应用 API 外调下载的文件处理
 */
@DatabaseTable(tableName = TableName.YUNZAI_DOWNLOAD_FILE)
public class YunZaiDownloadFile extends AbsBean {
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int fileId;

    /**
     * If filePath is null when a row is inserted, the declared default is stored instead of null,
     * so rows made with the fileId constructor have it until setFilePath is called.
     */
    @DatabaseField(defaultValue = "")
    private String filePath;

    public YunZaiDownloadFile() {

    }

    public YunZaiDownloadFile(int fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }


    /**
     * FILE_ID and FILE_PATH match the column names ORMLite derives from the fields, for use in
     * query builders.
     */
    public static class COLUMN {
        public final static String FILE_ID = "fileId";

        public final static String FILE_PATH = "filePath";
    }
}
