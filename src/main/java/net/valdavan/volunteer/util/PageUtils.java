/*
 * Parses a paged JSON reply into a Pagination. Current page, page count and total come from the
 * Page fields. Each result row is written back to JSON with the same Gson and parsed again as the
 * requested class.
 */
package net.valdavan.volunteer.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;

import net.valdavan.basic.model.Pagination;

public abstract class PageUtils {
	public static final <T> Pagination JsonToPagination(String jsonStr, Class<T> clazz) {

		Gson gson = new GsonBuilder().serializeNulls()
				.setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		Page pageObj = gson.fromJson(jsonStr, Page.class);

		Pagination pagination = new Pagination(pageObj.getCurrentPage());
		pagination.setSum(pageObj.getTotalPageCount());
		pagination.setTotal((int) pageObj.getTotalCount());

		if (pageObj.getResult() == null) {
			// When the result is null, no rows are added, so the returned pagination has an empty
			// row list.
			pageObj.setResult(Collections.EMPTY_LIST);
		} else {
			// 逐行重新序列化，转换为目标类型
			for (Object object : pageObj.getResult()) {
				// The first parse leaves the rows as generic objects, so each one is serialised
				// again to JSON and parsed as clazz to get a typed row.
				String jsonStr2 = gson.toJson(object);
				T obj = gson.fromJson(jsonStr2, clazz);
				pagination.getRows().add(obj);
			}
		}

		return pagination;
	}
}
