/*
 * Turns a string list into one comma-joined string and back, so a list fits in one text column.
 */
package org.valrimex.btautoconnect.database.converter;

import java.util.ArrayList;
import java.util.List;

public class StringListConverter {

    public List<String> toList(String csvList) {
        List<String> list = new ArrayList<>();
        String[] strings = csvList.split(",");

        for (String string : strings) {

            if (!string.isEmpty()) {
                list.add(string);
            }
        }

        return list;
    }

    public String toCsv(List<String> list) {
        String csv = "";

        for (String string : list) {
            // Each item gets a leading comma, so [a, b] becomes ",a,b"; toList drops the empty
            // first piece.
            csv = csv + "," + string;
        }

        return csv;
    }
}
