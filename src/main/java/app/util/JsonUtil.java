/*
 * Thin fastjson wrappers. toJson serializes any object, and the two parse methods map a JSON
 * string to a list or to a single instance of the given class, printing parse errors instead of
 * throwing them.
 */
package app.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

	public static String toJson(Object param) {
		return JSON.toJSONString(param);
	}

	/**
	 * 将json转换成列表
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> List<T> parseList(String json, Class<T> clazz) {
		// This empty list is what callers get when parseArray throws.
		List<T> list = new ArrayList<T>();
		try {
			list = JSON.parseArray(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 将josn转换成object
	 * 
	 * @param json
	 *            json字符串
	 * @param clazz
	 *            类型
	 * @return
	 */
	public static <T> T parseObject(String json, Class<T> clazz) {
		T result = null;
		try {
			System.out.print(json);
			result = JSON.parseObject(json, clazz);
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

}
