/*
 * Holds a result count and a list of view items; each item groups a dateTime string with a list of
 * modules, and each module has an id, image URL, title and an int flag read as a boolean.
 */
package com.privoto.response;

import java.io.Serializable;
import java.util.List;

public class HBFUPushMessageListRoot extends Response {
    private int results;
    private List<ViewItemBean> viewItem;

    public int getResults() {
        return results;
    }

    public List<ViewItemBean> getViewItem() {
        return viewItem;
    }

    public static class ViewItemBean {
        private String dateTime;
        private List<ModulesBean> modules;

        public String getDateTime() {
            return dateTime;
        }

        public List<ModulesBean> getModules() {
            return modules;
        }

        /**
         * Only this innermost class is Serializable; its enclosing classes are not.
         */
        public static class ModulesBean implements Serializable{
            private int id;
            private String imgUrl;
            private int isBig;
            private String title;

            public int getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            /**
             * Converts the stored int to a boolean: 0 gives true, and any other value, such as 1
             * or -1, gives false.
             */
            public boolean isBig() {
                return isBig == 0;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
