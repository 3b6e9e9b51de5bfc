/*
 * Holds settings for one site of the EFamily type: four integer bonus amounts tied to
 * registration, group buys, activities and property payments, plus two home-page pictures and a
 * HomeAdvInfo of ad lists. WebExtraInfo carries one instance of it. Each getter returns its field
 * as is, and each setter overwrites it without checks.
 */
package com.pelretor.lwb.bean;

import com.pelretor.lwb.bean.ne.resource.Pic;

/**
 * Not Serializable, unlike several beans in this package; the ints start at 0 and the Pic and
 * HomeAdvInfo fields start at null until set.
 */
public class EFamilyWebExtraInfo {
	private int bonusGetFromRegister; // 注册获取赠送积分
	private int bonusUseByGroupBuy; // 参与团购积分
	private int bonusUseByActivity; // 参与活动积分
	private int bonusUseByPropertyPay; // 交物业费积分
	
	private Pic homePageBulletinImage; // 首页公告图
	private Pic homePageServiceImage; // 首页便民服务图片
	
	/**
	 * Kept by reference, so later edits to the passed HomeAdvInfo or its lists show through
	 * getHomeAdvInfo.
	 */
	private HomeAdvInfo homeAdvInfo;
	
	public int getBonusGetFromRegister() {
		return bonusGetFromRegister;
	}

	public void setBonusGetFromRegister(int bonusGetFromRegister) {
		this.bonusGetFromRegister = bonusGetFromRegister;
	}

	public int getBonusUseByGroupBuy() {
		return bonusUseByGroupBuy;
	}

	public void setBonusUseByGroupBuy(int bonusUseByGroupBuy) {
		this.bonusUseByGroupBuy = bonusUseByGroupBuy;
	}

	public int getBonusUseByActivity() {
		return bonusUseByActivity;
	}

	public void setBonusUseByActivity(int bonusUseByActivity) {
		this.bonusUseByActivity = bonusUseByActivity;
	}

	public int getBonusUseByPropertyPay() {
		return bonusUseByPropertyPay;
	}

	public void setBonusUseByPropertyPay(int bonusUseByPropertyPay) {
		this.bonusUseByPropertyPay = bonusUseByPropertyPay;
	}

	public Pic getHomePageBulletinImage() {
		return homePageBulletinImage;
	}

	public void setHomePageBulletinImage(Pic homePageBulletinImage) {
		this.homePageBulletinImage = homePageBulletinImage;
	}

	public Pic getHomePageServiceImage() {
		return homePageServiceImage;
	}

	public void setHomePageServiceImage(Pic homePageServiceImage) {
		this.homePageServiceImage = homePageServiceImage;
	}

	public HomeAdvInfo getHomeAdvInfo() {
		return homeAdvInfo;
	}

	public void setHomeAdvInfo(HomeAdvInfo homeAdvInfo) {
		this.homeAdvInfo = homeAdvInfo;
	}
}
