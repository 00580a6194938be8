/*
 * Cuts a list into consecutive chunks of pageSize items, with the last chunk holding the
 * remainder, and does the same for byte arrays.
 */
package com.jalrarel.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>Class: ListSplitUtil</p>
 */
public class ListSplitUtil<T> {

    public static <T> List<List<T>> split(List<T> list, int pageSize) {
        if (list == null || list.size() == 0) {
            return null;
        }

        int listSize = list.size();
        // Ceiling division: 10 items with pageSize 3 give 3 + 1 = 4 pages, [0,3), [3,6), [6,9) and
        // [9,10).
        int page = listSize / pageSize + (listSize % pageSize == 0 ? 0 : 1);

        List<List<T>> listArray = new ArrayList<>(page);
        for (int i = 0; i < page; i++) {
            int fromIndex = i * pageSize;
            int toIndex = (i + 1) * pageSize;
            if (toIndex > listSize) {
                toIndex = listSize;
            }
            // subList returns views backed by the input list, so changing the input's size later
            // invalidates these chunks.
            List<T> subList = list.subList(fromIndex, toIndex);
            listArray.add(subList);
        }
        return listArray;
    }

    public static byte[][] splitBytes(byte[] byteArray, int pageSize) {

        // Rounds up through doubles: 10 bytes with pageSize 4 give 2.5, so 3 chunks of 4, 4 and 2;
        // an empty array yields no chunks.
        double totalPage = Double.parseDouble(byteArray.length + "") / Double.parseDouble(pageSize + "");
        int page = (int) Math.ceil(totalPage);

        byte[][] listArray = new byte[page][];
        for (int i = 0; i < page; i++) {
            int fromIndex = (int) (i * Double.parseDouble(pageSize + ""));
            int toIndex = (int) ((i + 1) * Double.parseDouble(pageSize + ""));
            if (toIndex > byteArray.length) {
                toIndex = byteArray.length;
            }
            // copyOfRange copies, so the chunks are independent of byteArray.
            byte[] subList = Arrays.copyOfRange(byteArray, fromIndex, toIndex);
            listArray[i] = subList;
        }
        return listArray;
    }
}
