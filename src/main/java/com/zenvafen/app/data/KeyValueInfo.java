package com.zenvafen.app.data;

import java.util.List;

/**
 * The OA settings of the app as the V3 service lists them: rows of key and value.
 */
public class KeyValueInfo {

    private List<RowsData> rows;

    public List<RowsData> getRows() {
        return rows;
    }

    public static class RowsData {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
