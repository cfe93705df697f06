package com.zallenia.reee.model;

import java.util.List;

/**
 * 看球-球场-半场的模型
 * @category com.zallenia.reee.model
 */
public class MatchHalfCourt {
	/** 半场对象 id */
	public String _id;
	/** 半场ID */
	public String halfCourtId;
	/** 半场名称 */
	public String name;
	/** 阶段列表 */
	public List<MatchStage> stage;
	
	/**
	 * Returns the half-court ID, which is separate from _id, the object id.
	 */
	public String getHalfCourtId() {
		return halfCourtId;
	}
	
	/**
	 * @return 半场名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return 阶段列表
	 */
	public List<MatchStage> getStage() {
		// Returns the same list object, not a copy. Changes made through it show up in this model,
		// and it is null until set.
		return stage;
	}

	public String get_id() {
		return _id;
	}
	
	public void setHalfCourtId(String halfCourtId) {
		this.halfCourtId = halfCourtId;
	}
	
	/**
	 * @param name 半场名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param stage 阶段列表
	 */
	public void setStage(List<MatchStage> stage) {
		this.stage = stage;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
	
	
}
