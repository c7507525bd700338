/*
 * Immutable description of one spinner choice: drawable ids for its background, centre piece and
 * thumbnail, the centre piece's size ratio and a raw sound id. All values are fixed in the
 * constructor and only read back through the getters.
 */
package com.brinedor.game.spinner;

import android.support.annotation.DrawableRes;
import android.support.annotation.RawRes;

public class SpinnerInfo {

	/** 转盘背景图片 */
	@DrawableRes
	private int img;
	/** 转盘件 */
	@DrawableRes
	private int imgCenter;
	/** 转盘缩略图*/
	@DrawableRes
	private int imgThumb;
	/** 转盘中心标识的比例*/
	private float centerRatio;
	/** 转盘转动后的音效*/
	@RawRes
	private int mp3;

	public SpinnerInfo(int img, int imgCenter, int imgThumb, float centerRatio, @RawRes int mp3) {
		this.img = img;
		this.imgCenter = imgCenter;
		this.imgThumb = imgThumb;
		this.centerRatio = centerRatio;
		this.mp3 = mp3;
	}

	public int getImg() {
		return img;
	}

	public float getCenterRatio() {
		return centerRatio;
	}

	public int getImgCenter() {
		return imgCenter;
	}

	public int getImgThumb() {
		return imgThumb;
	}

	public int getMp3() {
		return mp3;
	}
}
