package net.valdavan.basic.interfaces;

/**
 * @description 选择列表框用到的实体
 */

public interface IListDialogModel {

    /**
     * @description 获取id
     */
    public String getId();

    /**
     * @description 获取名字
     */
    public String getName();

}
