/*
 * Turns each item's text into uppercase pinyin, gives each item an index tag, orders the items and
 * collects their distinct tags. sortSourceDatas runs the steps in their required order: convert,
 * then fillInexTag, then sort. fillInexTag reads the pinyin that convert stored, and the sort
 * reads both values. Items whose isNeedToPinyin is false are skipped by every step except tag
 * collection.
 */
package com.fentato.job.util.indexbar.IndexBar.helper;

import com.fentato.job.util.indexbar.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 汉字转拼音（pinyin4j）、填充索引字母、按拼音排序、取索引字母列表
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    // 城市名首字的多音字读音（pinyin4j 第一个读音不对的）
    private static final String FIRST_CHARS = "重厦长";
    /**
     * Paired by index with FIRST_CHARS: the character at position k of that string is read as
     * entry k of this array.
     */
    private static final String[] FIRST_READINGS = {"CHONG", "XIA", "CHANG"};

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas != null) {
            for (BaseIndexPinyinBean bean : datas) {
                if (bean.isNeedToPinyin()) {
                    bean.setBaseIndexPinyin(toPinyin(bean.getTarget()));
                }
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas != null) {
            for (BaseIndexPinyinBean bean : datas) {
                if (bean.isNeedToPinyin()) {
                    String pinyin = bean.getBaseIndexPinyin();
                    // An empty or null pinyin becomes "#". Otherwise the first character is used,
                    // so "ZHONG" gives "Z" and "3D" gives "#".
                    char c = pinyin == null || pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                    bean.setBaseIndexTag(c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#");
                }
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas != null) {
            // Each step mutates the same beans in place, so the order matters. Without convert
            // first, fillInexTag would read a null pinyin and tag everything "#".
            convert(datas);
            fillInexTag(datas);
            sort(datas);
        }
        return this;
    }

    /** 只排需要拼音的项，其它项（列表头）留在原位置；“#”排在最后 */
    private static <T extends BaseIndexPinyinBean> void sort(List<T> datas) {
        // Remembers the positions of the items that take part in sorting, so the other items, such
        // as headers, keep their places.
        List<Integer> slots = new ArrayList<>();
        List<T> items = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isNeedToPinyin()) {
                slots.add(i);
                items.add(datas.get(i));
            }
        }
        Collections.sort(items, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                // Any "#" item sorts after every lettered item. Items in the same group compare by
                // full pinyin string, so "BEIJING" comes before "BAOTOU" is false and "BAOTOU"
                // comes first.
                boolean sa = "#".equals(a.getBaseIndexTag()), sb = "#".equals(b.getBaseIndexTag());
                if (sa != sb) {
                    return sa ? 1 : -1;
                }
                return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
            }
        });
        // The sorted items are written back into the remembered positions in order. For example,
        // with positions [1, 2, 4], the smallest item lands at 1.
        for (int i = 0; i < slots.size(); i++) {
            datas.set(slots.get(i), items.get(i));
        }
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> datas, List<String> tags) {
        if (datas != null) {
            for (BaseIndexPinyinBean bean : datas) {
                String tag = bean.getBaseIndexTag();
                // Keeps the first-seen order and drops duplicates. Because of that, a list already
                // sorted by sortSourceDatas yields its tags in A-to-Z order, with "#" last.
                if (tag != null && !tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        return this;
    }

    static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only the first character gets a fixed reading. A matching character further into the
            // text uses the pinyin4j reading.
            int fixed = i == 0 ? FIRST_CHARS.indexOf(c) : -1;
            // ASCII characters skip the pinyin lookup and fall through to plain uppercasing. So
            // "a1" becomes "A1".
            String[] readings = c < 128 ? null : PinyinHelper.toHanyuPinyinStringArray(c);
            if (fixed >= 0) {
                sb.append(FIRST_READINGS[fixed]);
            } else if (readings != null && readings.length > 0) {
                // 去掉声调数字和 ü 的 ":"
                sb.append(readings[0].replaceAll("[^a-zA-Z]", "").toUpperCase());
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }
}
