package com.zenvafen.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

/**
 * 下载文件数据库信息
 */
@DatabaseTable(tableName = TableName.DOWNLOAD_FILE)
public class DownloadFile extends AbsBean {

	/**
	 * Column names for query builders; DOWNLOAD_ID and DOWNLOAD_URL match the column names ORMLite
	 * derives from the fields.
	 */
	public static class Column {
		/** 下载id */
		public final static String DOWNLOAD_ID = "downloadId";
		/** 下载地址 */
		public final static String DOWNLOAD_URL = "downloadUrl";
		/** 文件实际地址 */
		public final static String FILE_PATH = "filePath";
	}

	/**
	 * generatedId lets SQLite assign this key on insert, so it is 0 on a new object until the DAO
	 * stores it.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String downloadId;//下载id

	@DatabaseField
	private String downloadUrl;//下载地址

	@DatabaseField
	private String fileUriPath;//文件实际地址

	@DatabaseField
	private String fileName; //文件名

	public DownloadFile() {
	}

	/**
	 * fileUriPath stays null until setFileUriPath is called.
	 */
	public DownloadFile(String downloadId, String downloadUrl, String fileName) {
		this.downloadId = downloadId;
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * 获取下载id
	 * @return
	 */
	public String getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(String downloadId) {
		this.downloadId = downloadId;
	}

	/**
	 * 获取下载地址
	 * @return
	 */
	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 获取实际文件地址
	 * @return
	 */
	public String getFileUriPath() {
		return fileUriPath;
	}

	public void setFileUriPath(String fileUriPath) {
		this.fileUriPath = fileUriPath;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only downloadUrl is hashed, which matches equals; a null URL gives 31 * 1 + 0 = 31.
		result = prime * result + ((downloadUrl == null) ? 0 : downloadUrl.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DownloadFile other = (DownloadFile) obj;
		// Two null URLs count as equal, so all records without a URL equal each other.
		if (downloadUrl == null) {
			if (other.downloadUrl != null)
				return false;
		} else if (!downloadUrl.equals(other.downloadUrl))
			return false;
		return true;
	}

}
