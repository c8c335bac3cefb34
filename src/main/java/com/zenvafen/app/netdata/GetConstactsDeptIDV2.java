package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Request and response for the "getContactsDeptIdV2" call on the portal contacts service: the
 * whole department tree.
 */
public class GetConstactsDeptIDV2 {

    /**
     * 数据请求层
     */
    public static class GetConstactsDeptIDV2Request extends RequestV3<GetConstactsDeptIDV2Param> {

        public GetConstactsDeptIDV2Request(@Nullable GetConstactsDeptIDV2Param paramsJson) {
            super(
                    MainApplication.getInstance().getOASystemId(),
                    "com.zenvafen.pitcher.portal.api.PortalContactsService",
                    "getContactsDeptIdV2",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    /**
     * 请求参数. It has no fields, so paramsJson is sent as an empty object.
     */
    public static class GetConstactsDeptIDV2Param {
    }

    /**
     * 请求的返回数据response
     */
    public static class GetConstactsDeptIDV2Response extends YZResponse {

        /**
         * The top-level departments; each one holds its children in childDepts.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String deptId;
            private String deptName;
            private int deptType;
            private List<DataBean> childDepts;

            public DataBean() {
            }

            /**
             * Copies every field; the child list is shared with the original, not copied.
             */
            public DataBean(DataBean dataBean) {
                this.deptId = dataBean.deptId;
                this.deptName = dataBean.deptName;
                this.deptType = dataBean.deptType;
                this.childDepts = dataBean.childDepts;
            }

            public String getDeptId() {
                return deptId;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public int getDeptType() {
                return deptType;
            }

            public List<DataBean> getChildDepts() {
                return childDepts;
            }

            public void setChildDepts(List<DataBean> childDepts) {
                this.childDepts = childDepts;
            }
        }
    }
}
