/*
 * DAO controller for VoteQuestionDB rows that deletes each question's options through the option
 * controller from DaoControllerCache before it removes the questions. This keeps option rows from
 * outliving the question they point to. ControlVoteDB calls the collection overload during vote
 * cascades, and deleteById and deleteAll reuse the single and collection overloads.
 */
package com.zenvafen.db;

import com.j256.ormlite.dao.ForeignCollection;
import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;

import java.sql.SQLException;
import java.util.Collection;

/**
 * @Description 投票问题DB控制器
 */
public class ControlVoteQuestionDB extends DaoController<VoteDB.VoteQuestionDB> {
	public ControlVoteQuestionDB() throws SQLException{
		super(VoteDB.VoteQuestionDB.class);
	}

	/**
	 * 级联删除：删除多个问题，及问题下的，所有问题选项
	 *
	 * @param t
	 * @return
	 * @throws SQLException
	 */
	@Override
	public int delete(Collection<VoteDB.VoteQuestionDB> t) throws SQLException {
		// The option controller is kept as the plain generic DaoController, because options have
		// no children of their own to cascade.
		DaoController<VoteDB.VoteQuestionDB.VoteQuestionOptionDB> voteQuestionOptionDBDaoController = DaoControllerCache
				.getDaoController(VoteDB.VoteQuestionDB.VoteQuestionOptionDB.class);
		// Null or empty input skips the option cleanup but still reaches super.delete.
		if (t != null && t.size() > 0) {
			for (VoteDB.VoteQuestionDB voteQuestionDB : t) {
				ForeignCollection<VoteDB.VoteQuestionDB.VoteQuestionOptionDB> optionDBList = voteQuestionDB
						.getOptionList();
				voteQuestionOptionDBDaoController.delete(optionDBList);
			}
		}

		return super.delete(t);
	}

	/**
	 * 级联删除：删除问题，及问题下的，所有问题选项
	 *
	 * @param t
	 * @return
	 * @throws SQLException
	 */
	@Override
	public int delete(VoteDB.VoteQuestionDB t) throws SQLException {
		DaoController<VoteDB.VoteQuestionDB.VoteQuestionOptionDB> voteQuestionOptionDBDaoController = DaoControllerCache
				.getDaoController(VoteDB.VoteQuestionDB.VoteQuestionOptionDB.class);
		ForeignCollection<VoteDB.VoteQuestionDB.VoteQuestionOptionDB> optionDBList = t.getOptionList();
		// Unlike the collection overload, this one checks the option list itself, so a question
		// with a null or empty list goes straight to super.delete.
		if (optionDBList != null && optionDBList.size() > 0) {
			voteQuestionOptionDBDaoController.delete(optionDBList);
		}

		return super.delete(t);
	}

	/**
	 * 级联删除：删除指定id的问题，及问题下，所有问题选项
	 *
	 * @param id
	 * @return
	 * @throws SQLException
	 */
	@Override
	public int deleteById(int id) throws SQLException {
		int result;

		// -1 tells the caller that no question had this id; otherwise the count comes from the
		// cascading delete.
		VoteDB.VoteQuestionDB voteQuestionDB = queryById(id);
		if (voteQuestionDB != null) {
			result = delete(voteQuestionDB);
		} else {
			result = -1;
		}

		return result;
	}

	/**
	 * 级联删除：删除多所有问题，及问题下的，所有问题选项
	 *
	 * @return
	 * @throws SQLException
	 */
	@Override
	public int deleteAll() throws SQLException {
		// queryAll feeds the collection overload, so every question's options are deleted before
		// the questions themselves.
		return delete(queryAll());
	}
}
