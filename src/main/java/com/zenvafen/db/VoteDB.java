/*
 * ORMLite model of a vote as a three-level tree: a VoteDB owns VoteQuestionDB rows, and each of
 * those owns VoteQuestionOptionDB rows. Children point to their parent through foreign columns,
 * and parents read their children through eager foreign collections. Votes are built with create
 * and questions and options with their text constructors. Each child must be linked with setVote
 * or setVoteQuestionDB before it is stored. Java equality compares text fields only, while rows in
 * the database are told apart by their generated ids.
 */
package com.zenvafen.db;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;

import java.io.Serializable;

/** 
*  @Description 投票
 *
 * 数据结构：
 *    一个vote与多个VoteQuestion构成一对多关系；
 *    一个VoteQuestion对应多个VoteQuestionOption.
 */
@DatabaseTable(tableName = TableName.VOTE)
public class VoteDB extends AbsBean implements Serializable {
	/**
	 * These keys are the columnName values below, so changing one renames that column in the
	 * schema.
	 */
	public static final String KEY_ROOM_ID = "roomId";
	public static final String KEY_SERVICE_ID = "serviceId";
	public static final String KEY_CREATOR_ID = "creatorId";
    public static final String KEY_START_TIME = "startTime";
	public static final String KEY_END = "end";

	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * unique = true allows one vote per roomId, so a second insert with the same roomId fails,
	 * although SQLite still allows several rows whose roomId is null.
	 */
	@DatabaseField(columnName = KEY_ROOM_ID, unique = true)
	private String roomId;//聚会id

	@DatabaseField(columnName = KEY_SERVICE_ID)
	private long serviceId;//在服务器上查询id

	/**
	 * uniqueCombo on creatorId and title together rejects two votes with the same creator and the
	 * same title; either value on its own may repeat.
	 */
	@DatabaseField(columnName = KEY_CREATOR_ID, uniqueCombo = true)
	private String creatorId;//创建者id

	@DatabaseField(columnName = "title", uniqueCombo = true)
	private String title;//标题

	@DatabaseField(columnName = "desc")
	private String desc;//描述

    @DatabaseField(columnName = KEY_START_TIME)
    private long startTime; //开始时间

	@DatabaseField(columnName = KEY_END)
	private boolean end; //是否结束

	/**
	 * eager loads the questions whenever a vote is read, and maxEagerLevel = 2 lets each
	 * question's eager option list load too, so a queried vote carries its whole tree. On a vote
	 * built by create and not yet read back, this field may be null.
	 */
	@ForeignCollectionField(eager = true, maxEagerLevel = 2, columnName = "questionList")
	private ForeignCollection<VoteQuestionDB> questionList;

	public VoteDB() {
	}

	/**
	 * Private so that callers go through create; id stays 0 until the insert assigns the generated
	 * key, and end starts false.
	 */
	private VoteDB(String creatorId, String roomId, String title,
                   long serviceId, String desc,
				   long startTime) {
		this.creatorId = creatorId;
		this.roomId = roomId;
		this.title = title;
		this.serviceId = serviceId;
		this.desc = desc;
        this.startTime = startTime;
	}

	/**
	 * Only forwards to the private constructor and sets no questions; a question is linked by
	 * calling setVote with this vote on it before the question is stored.
	 */
	public static VoteDB create(String creatorId, String roomId, String title,
								long serviceId, String desc,
                                long startTime) {
		return new VoteDB(creatorId, roomId, title, serviceId, desc, startTime);
	}

	public void setEnd(boolean end){
		this.end = end;
	}

	public boolean isEnd(){
		return end;
	}

	public int getId() {
		return id;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getTitle() {
		return title;
	}

	public long getServiceId() {
		return serviceId;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public String getDesc() {
		return desc;
	}

    public long getStartTime() {
        return startTime;
    }

    public ForeignCollection<VoteQuestionDB> getQuestionList() {
		return questionList;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		VoteDB voteDB = (VoteDB) o;

		// Equality uses title and creatorId, the same pair as the uniqueCombo. A stored vote and a
		// fresh copy with the same text are therefore equal even when their ids differ.
		if (title != null ? !title.equals(voteDB.title) : voteDB.title != null) return false;
		return !(creatorId != null ? !creatorId.equals(voteDB.creatorId) : voteDB.creatorId != null);

	}

	@Override
	public int hashCode() {
		// The hash is the title's hash * 31 + the creatorId's hash, with null counting as 0; with
		// both null it is 0, which keeps it consistent with equals.
		int result = title != null ? title.hashCode() : 0;
		result = 31 * result + (creatorId != null ? creatorId.hashCode() : 0);
		return result;
	}

	/**
	 * 投票问题DB
	 */
	@DatabaseTable(tableName = TableName.VOTE_QUESTION)
	public static class VoteQuestionDB extends AbsBean implements Serializable {
		/**
		 * Questions are stored in their own table. uniqueCombo on questionText and vote lets the
		 * same text appear once per vote.
		 */
		public static final String KEY_QUESTION_TEXT = "questionText";

		@DatabaseField(generatedId = true)
		private int id;

		@DatabaseField(columnName = KEY_QUESTION_TEXT, uniqueCombo = true)
		private String questionText;

		/**
		 * Holds the parent vote's id as a foreign column, and foreignAutoRefresh fills in the rest
		 * of the vote when a question is read. If setVote is not called before storing, the column
		 * is null and the vote's questionList will not find this row.
		 */
		@DatabaseField(foreign = true,foreignAutoRefresh = true,uniqueCombo = true)
		private VoteDB vote;

		@DatabaseField
		private boolean end;

		/**
		 * The options are matched through each option's voteQuestionDB column;
		 * ControlVoteQuestionDB reads this list to delete the options before their question.
		 */
		@ForeignCollectionField(eager = true, columnName = "optionList")
		private ForeignCollection<VoteQuestionOptionDB> optionList;

		public VoteQuestionDB(){}

		public VoteQuestionDB(String questionText){
			this.questionText = questionText;
		}

		public int getId() {
			return id;
		}

		public void setEnd(boolean end){
			this.end = end;
		}

		public boolean isEnd() {
			return end;
		}

		public String getQuestionText() {
			return questionText;
		}

		public void setVote(VoteDB vote) {
			this.vote = vote;
		}

		public VoteDB getVote() {
			return vote;
		}

		public ForeignCollection<VoteQuestionOptionDB> getOptionList() {
			return optionList;
		}

		public void setQuestionText(String questionText) {
			this.questionText = questionText;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			VoteQuestionDB that = (VoteQuestionDB) o;

			// Equality and the hash use questionText only, so questions with the same text under
			// different votes are equal in a Java set, even though the database keeps them as
			// separate rows.
			return !(questionText != null ? !questionText.equals(that.questionText) : that.questionText != null);

		}

		@Override
		public int hashCode() {
			return questionText != null ? questionText.hashCode() : 0;
		}

		/**
		 * 投票问题选项DB
		 */
		@DatabaseTable(tableName = TableName.VOTE_QUESTION_OPTION)
		public static class VoteQuestionOptionDB implements Serializable {
			public static final String KEY_OPTION_ID = "optionId";

			/**
			 * Options have no children, and unlike the other two classes this one does not extend
			 * AbsBean.
			 */
			@DatabaseField(generatedId = true)
			private int id;

			/**
			 * uniqueCombo with voteQuestionDB makes option text unique within one question.
			 */
			@DatabaseField(columnName = "optionText", uniqueCombo = true)
			private String optionText;

			/**
			 * setVoteQuestionDB must be called before storing or the option will not appear in the
			 * question's optionList; foreignAutoRefresh loads the full question when an option is
			 * read.
			 */
			@DatabaseField(foreign = true,foreignAutoRefresh = true,uniqueCombo = true)
			private VoteQuestionDB voteQuestionDB;

			public int getId() {
				return id;
			}

			public String getOptionText() {
				return optionText;
			}

			public void setVoteQuestionDB(VoteQuestionDB voteQuestionDB) {
				this.voteQuestionDB = voteQuestionDB;
			}

			public VoteQuestionDB getVoteQuestionDB() {
				return voteQuestionDB;
			}

			public VoteQuestionOptionDB(){}

			@Override
			public boolean equals(Object o) {
				if (this == o) return true;
				if (o == null || getClass() != o.getClass()) return false;

				VoteQuestionOptionDB that = (VoteQuestionOptionDB) o;

				// Equality ignores the parent question, so options with the same text under
				// different questions are equal.
				return !(optionText != null ? !optionText.equals(that.optionText) : that.optionText != null);

			}

			@Override
			public int hashCode() {
				return optionText != null ? optionText.hashCode() : 0;
			}

			/**
			 * Leaves the parent null; link it with setVoteQuestionDB before storing.
			 */
			public VoteQuestionOptionDB(String optionText) {
				this.optionText = optionText;
			}
		}
	}
}
