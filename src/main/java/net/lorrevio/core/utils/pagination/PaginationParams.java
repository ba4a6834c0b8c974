/*
 * Lets a component expose and change the request parameter names used for page size and page
 * number.
 */
package net.lorrevio.core.utils.pagination;

/**
 * 
 * 分页参数
 * 
 */
public interface PaginationParams {

	public abstract String getPageSizeKey();

	public abstract String getPageNumKey();

	public abstract void setPageSizeKey(String key);

	public abstract void setPageNumKey(String key);
}
