/*
 * Models the list of workflow types returned when loading flows, with each FlowType pairing an id
 * and display text with a businessId.
 */
package com.privoto.response;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：用于加载流程的响应数据的数据模型对象
 */
public class FlowTypesRoot extends Response {
    private List<FlowType> flowTypes;

    public List<FlowType> getFlowTypes() {
        return flowTypes;
    }

    public static class FlowType implements Serializable{
        /**
         * A fixed version id keeps stored FlowType objects readable as long as their fields stay
         * compatible.
         */
        private static final long serialVersionUID = 1005285880544420143L;
        private String id;
        private String text;
        private String businessId;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getBusinessId() {
            return businessId;
        }
    }
}
