/*
 * Mutable record of the server and role details a game reports to the SDK, with dataType telling
 * which event the report belongs to, normally one of the TYPE_ constants 1 to 5. Getters and
 * setters copy fields straight through with no checks. UserManager.submitGameData logs dataType
 * and hands the whole object to the user plugin.
 */
package com.ys.sdk.bean;

public class YSMixUserGameData {
	//启动游戏选中/切换服务器
	public static final int TYPE_SELECT_SERVER = 1;
	//创建角色
	public static final int TYPE_CREATE_ROLE = 2;
	//进入游戏
	public static final int TYPE_ENTER_GAME = 3;
	//等级提升
	public static final int TYPE_LEVEL_UP = 4;
	//退出游戏
	public static final int TYPE_EXIT_GAME = 5;

	/**
	 * 服务器id
	 */
	private String serverID;
	/**
	 * 服务器名
	 *
	 * */
	private String serverName;
	/**
	 * 游戏名称
	 *
	 * */
	private String gameName;
	/**
	 * 角色id
	 *
	 * */
	private String roleID;
	/**
	 * Role name; like the other String fields, it stays null until its setter is called.
	 */
	private String roleName;
	//副本关卡
	private String chapter;
	//当前角色等级
	private String roleLevel;
	//角色创建时间
	private long roleCreateTime;
	//角色等级提升时间
	private long roleLevelUpTime;
	//VIP等级
	private String vip;
	//积分值
	private Number pointValue;
	/**
	 * 战斗力
	 *
	 * */
	private Number combatValue;
	/**
	 * 账户余额
	 *
	 * */
	private int moneyNum;
	/**
	 * 数据类型
	 *
	 * */
	private int dataType;

	public String getChapter() {
		return chapter;
	}

	/**
	 * Returns whatever Number subclass was stored, or null, so callers must not assume Integer or
	 * Long.
	 */
	public Number getCombatValue() {
		return combatValue;
	}

	/**
	 * Reads 0 until setDataType is called, and 0 matches none of the TYPE_ constants.
	 */
	public int getDataType() {
		return dataType;
	}

	public String getGameName() {
		return gameName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public Number getPointValue() {
		return pointValue;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public long getRoleLevelUpTime() {
		return roleLevelUpTime;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public String getVip() {
		return vip;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public void setCombatValue(Number combatValue) {
		this.combatValue = combatValue;
	}

	/**
	 * Any int is accepted; nothing checks it against TYPE_SELECT_SERVER through TYPE_EXIT_GAME.
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setPointValue(Number pointValue) {
		this.pointValue = pointValue;
	}

	/**
	 * Stored as given with no unit or range enforced; a field never set reads as 0.
	 */
	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
