/*
 * Holds a list of student move records; each record is a Serializable bundle of seven string
 * fields with getters only, and date-like values such as operdate are kept as strings rather than
 * parsed types.
 */
package com.privoto.response;

import java.io.Serializable;
import java.util.List;

public class HostelMoveStudentRoot extends Response {
	private List<HostelMoveStudent> infos;

	public List<HostelMoveStudent> getInfos() {
		return infos;
	}

	public static class HostelMoveStudent implements Serializable {
		/**
		 * A fixed serialVersionUID keeps serialized records readable across builds while the field
		 * layout stays compatible.
		 */
		private static final long serialVersionUID = -2711545186281209842L;
		private String stunum;
		private String isleave;
		private String username;
		private String classname;
		private String grade;
		private String operator;
		private String operdate;
		
		/**
		 * @return 返回学号
		 */
		public String getStunum() {
			return stunum;
		}

		/**
		 * @return 返回是否在校
		 */
		public String getIsleave() {
			return isleave;
		}

		/**
		 * @return 返回用户名
		 */
		public String getUsername() {
			return username;
		}

		/**
		 * @return 返回班级信息
		 */
		public String getClassname() {
			return classname;
		}

		/**
		 * @return 返回入学时间
		 */
		public String getGrade() {
			return grade;
		}

		/**
		 * @return 返回操作人
		 */
		public String getOperator() {
			return operator;
		}

		/**
		 * @return 返回操作时间
		 */
		public String getOperdate() {
			return operdate;
		}

	}
}
