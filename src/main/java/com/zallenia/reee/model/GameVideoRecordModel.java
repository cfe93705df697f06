/*
 * Holds one game node in a highlight list: the game id and number, whether entry is finished, the
 * video state, the two team names and scores, the period sequence, the half-court name, and which
 * team the points belong to. Every field is public and paired with a plain getter and setter.
 */
package com.zallenia.reee.model;

/**
 * 集锦比赛节点
 */
public class GameVideoRecordModel {
		public String  id;//场次id
		public String  postId;//场次编号
		public boolean entry;//入场是否完成
		/**
		 * A plain int, and this class gives no meaning to its values.
		 */
		public int videoState;//视频状态
		public String team;//点数的队伍
		public String homeTeamName;//主队
		public String visitTeamName;//客队
		public String sequence;//	大节+小节
		public String halfCourtName;//半场名称
		/**
		 * Scores are plain ints with no check, so any value is stored.
		 */
		public int homeTeamScore;//主队得分
		public int visitTeamScore;//客队得分
		/**
		 * Starts at 1 instead of 0, so a freshly built record reports position 1 until a setter
		 * changes it.
		 */
		public int currentPosition = 1;
		
		public int getCurrentPosition() {
			return currentPosition;
		}
		public void setCurrentPosition(int currentPosition) {
			this.currentPosition = currentPosition;
		}
		public int getVideoState() {
			return videoState;
		}
		public void setVideoState(int videoState) {
			this.videoState = videoState;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getPostId() {
			return postId;
		}
		public void setPostId(String postId) {
			this.postId = postId;
		}
		public boolean isEntry() {
			return entry;
		}
		public void setEntry(boolean entry) {
			this.entry = entry;
		}
		
		public String getHomeTeamName() {
			return homeTeamName;
		}
		public void setHomeTeamName(String homeTeamName) {
			this.homeTeamName = homeTeamName;
		}
		public String getVisitTeamName() {
			return visitTeamName;
		}
		public void setVisitTeamName(String visitTeamName) {
			this.visitTeamName = visitTeamName;
		}
		public String getSequence() {
			return sequence;
		}
		public void setSequence(String sequence) {
			this.sequence = sequence;
		}
		public String getHalfCourtName() {
			return halfCourtName;
		}
		public void setHalfCourtName(String halfCourtName) {
			this.halfCourtName = halfCourtName;
		}
		public int getHomeTeamScore() {
			return homeTeamScore;
		}
		public void setHomeTeamScore(int homeTeamScore) {
			this.homeTeamScore = homeTeamScore;
		}
		public int getVisitTeamScore() {
			return visitTeamScore;
		}
		public void setVisitTeamScore(int visitTeamScore) {
			this.visitTeamScore = visitTeamScore;
		}

		public String getTeam() {
			return team;
		}

		public void setTeam(String team) {
			this.team = team;
		}


		
		
		
		
		
}
