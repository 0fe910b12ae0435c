/*
 * Fixed danmu settings: text size 16 in dp and speed 0.5, which DanmuController multiplies into
 * the height of one line.
 */
package reader.danmu;

import android.graphics.Color;

import com.prinetra.commont.bean.Base_Bean;

/**
 * 弹幕显示控制基础配置
 * 
 *
 */
public class DanmuStyle extends Base_Bean {
	// 各行弹幕字体大小
	public int textSize;

	public float speed;

	public DanmuStyle() {
		Color.parseColor("#ffffff");
		textSize = 16;
		speed = 0.5F;
	}

	public int getTextSize() {
		return this.textSize;
	}

	public float getSpeed() {
		return this.speed;
	}

}
