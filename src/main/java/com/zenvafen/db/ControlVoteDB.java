/*
 * DAO controller for VoteDB rows whose delete methods cascade. Each vote's questions are removed
 * first through the ControlVoteQuestionDB taken from DaoControllerCache, which in turn removes
 * their options, and only then are the vote rows deleted. deleteAll and deleteById both go through
 * the two delete overloads, so the cascade order is kept in one place.
 */
package com.zenvafen.db;

import com.j256.ormlite.dao.ForeignCollection;
import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;

import java.sql.SQLException;
import java.util.Collection;

/** 
 *  @Description  投票DB控制器
 */
public class ControlVoteDB extends DaoController<VoteDB> {
	public ControlVoteDB() throws SQLException{
		super(VoteDB.class);
	}

	/**
	 * 级联删除：删除指定的投票,及这个投票下的，所有问题，问题选项
	 *
	 * @param t
	 * @return
	 * @throws java.sql.SQLException
	 */
	@Override
	public int delete(VoteDB t) throws SQLException {
		//需要先删除外键依赖的表，避免发生错误
		ControlVoteQuestionDB voteDBQuestionDaoController = (ControlVoteQuestionDB) DaoControllerCache.getDaoController
				(VoteDB.VoteQuestionDB.class);
		// On a vote that has not been read back from the DAO this collection may be null; it is
		// passed on unchecked, because the question controller's collection overload skips null or
		// empty input.
		ForeignCollection<VoteDB.VoteQuestionDB> questionList = t.getQuestionList();
		voteDBQuestionDaoController.delete(questionList);

		return super.delete(t);
	}

	/**
	 * 级联删除：删除投票列表,及这个投票列表下的，所有问题，问题选项
	 *
	 * @param t
	 * @return
	 * @throws SQLException
	 */
	@Override
	public int delete(Collection<VoteDB> t) throws SQLException {
		ControlVoteQuestionDB voteDBQuestionDaoController = (ControlVoteQuestionDB) DaoControllerCache.getDaoController
				(VoteDB.VoteQuestionDB.class);
		// Null or empty input skips the question cleanup, but super.delete still receives t as
		// given.
		if (t != null && t.size() > 0) {
			for (VoteDB vote : t) {
				ForeignCollection<VoteDB.VoteQuestionDB> questionList = vote.getQuestionList();
				voteDBQuestionDaoController.delete(questionList);
			}
		}

		return super.delete(t);
	}

	/**
	 * 级联删除：删除多有投票，及投票下的，所有问题，问题选项
	 *
	 * @return
	 * @throws SQLException
	 */
	@Override
	public int deleteAll() throws SQLException {
		// Every vote is loaded first so the collection overload can reach each vote's questions;
		// with three stored votes, their questions go first and then the three votes.
		return delete(queryAll());
	}

	/**
	 * 级联删除：根据投票id删除投票，及投票下的，所有问题，问题选项
	 *
	 * @param id
	 * @return
	 * @throws SQLException
	 */
	@Override
	public int deleteById(int id) throws SQLException {
		int result;

		// Returns -1 when no vote has this id; otherwise it returns the count from the cascading
		// delete(VoteDB).
		VoteDB voteDB = queryById(id);
		if (voteDB != null) {
			result = delete(voteDB);
		} else {
			result = -1;
		}

		return result;
	}
}
