package net.lorrevio.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.valdavan.basic.model.Pagination;

public abstract class GsonUtils {

	/**
	 * <p>
	 * 将json转换为Pagination格式并转成List<T>
	 * </p>
	 * 
	 * @param jsonString
	 */
	public final static <T> Pagination JsonToPagination(String jsonString, Class<T> rowClass) {
		Gson gson = new Gson();
		Pagination pagination = gson.fromJson(jsonString, Pagination.class);
		// Rows are serialized back to JSON and parsed again so they can be converted separately
		// from the outer Pagination.
		String rows = gson.toJson(pagination.getRows());
		// The list type is built from rowClass, so each row is parsed as a rowClass object.
		List<T> rowsList = gson.fromJson(rows, TypeToken.getParameterized(List.class, rowClass).getType());
		pagination.setRows(rowsList);
		return pagination;
	}

	/**
	 * <p>
	 * 将JSONObject转为 Object
	 * </p>
	 * 
	 * @param json
	 * @param rowClass
	 */
	public final static <T> T JsonToEntity(String json, Class<T> rowClass) {
		// Dates must match "yyyy-MM-dd HH:mm:ss", e.g. "2000-01-02 03:04:05".
		Gson gson = new GsonBuilder(). serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		return gson.fromJson(json, rowClass);
	}
}
