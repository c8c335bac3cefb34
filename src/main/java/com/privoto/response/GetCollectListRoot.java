/*
 * Models a saved-articles list: a count string and a list of Collections, each an article with an
 * openid, title, origin, writer, date-time string and image URL. Both levels have setters as well
 * as getters, so the list and its entries can be replaced or edited after they are filled.
 */
package com.privoto.response;

import java.util.List;

public class GetCollectListRoot extends Response {
	private String count;
	private List<Collections> collections;

	public void setCount(String count) {
		this.count = count;
	}
	public String getCount() {
		return count;
	}

	public void setCollections(List<Collections> collections) {
		this.collections = collections;
	}
	public List<Collections> getCollections() {
		return collections;
	}

	/**
	 * Shares its simple name with java.util.Collections, so any code that needs both must fully
	 * qualify one of them.
	 */
	public static class Collections{
		private String openid;
		private String title;
		private String origin;
		private String writer;
		private String datetime;
		private String imgurl;



		public void setOpenid(String openid) {
			this.openid = openid;
		}
		public String getOpenid() {
			return openid;
		}

		public void setTitle(String title) {
			this.title = title;
		}
		public String getTitle() {
			return title;
		}

		public void setOrigin(String origin) {
			this.origin = origin;
		}
		public String getOrigin() {
			return origin;
		}

		public void setWriter(String writer) {
			this.writer = writer;
		}
		public String getWriter() {
			return writer;
		}

		public void setDatetime(String datetime) {
			this.datetime = datetime;
		}
		public String getDatetime() {
			return datetime;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}
		public String getImgurl() {
			return imgurl;
		}

	}
}
