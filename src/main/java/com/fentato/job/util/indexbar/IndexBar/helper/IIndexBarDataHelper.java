package com.fentato.job.util.indexbar.IndexBar.helper;

import com.fentato.job.util.indexbar.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 *  DESC: restructuring中心辅助类接口思路，实现功能接口组
 *  功能分类：（1）数据转化convert() 填充fillInexTag() 排序sortSourceDatas()（2）获取（集合或者索引标签）getSortedIndexDatas()
 */
public interface IIndexBarDataHelper {

    /**
     * 数据转化，支持返回基类的排序对象或者扩展对象
     * 操作思路：针对对象组
     */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);

    /**
     * 排序
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);

    /**
     * 排序后的源数据或者有标签的索引数据List
     */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> datas, List<String> tags);

    /**
     * 填充index
     */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas);
}
