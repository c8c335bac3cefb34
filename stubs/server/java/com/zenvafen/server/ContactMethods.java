// Local stand-in for the school's servers: the contacts methods (PortalContactsService),
// answered from the Store's users and department tree.
package com.zenvafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ContactMethods {

    static final String PORTAL_CONTACTS = "com.zenvafen.pitcher.portal.api.PortalContactsService";

    private ContactMethods() {
    }

    static void register(LocalServer server) {
        final Store store = server.store();

        // params {} -> data[]: the department tree {deptId, deptName, deptType, childDepts[]}
        server.register(PORTAL_CONTACTS, "getContactsDeptIdV2", (account, systemIds, params) -> {
            JsonObject payload = new JsonObject();
            payload.add("data", LocalServer.GSON.toJsonTree(store.depts()));
            return payload;
        });

        // params deptId, pageIndex (from 0), pageSize -> data[]{account, name, mobilePhone, officePhone,
        // deptName}: the users of the department and of the departments under it; past the last
        // page 2001 without data, which ContactFragment2 reads as "no such page"
        server.register(PORTAL_CONTACTS, "listContactsV2", (account, systemIds, params) -> {
            List<String> deptIds = new ArrayList<String>();
            Store.Dept dept = store.dept(V3Method.str(params, "deptId"));
            if (dept != null) {
                addDeptIds(dept, deptIds);
            }
            List<Store.User> users = new ArrayList<Store.User>();
            for (Store.User u : store.users()) {
                if (deptIds.contains(u.getDeptId())) {
                    users.add(u);
                }
            }
            JsonArray data = new JsonArray();
            for (Store.User u : page(users, integer(params, "pageIndex"), integer(params, "pageSize"))) {
                JsonObject o = new JsonObject();
                o.addProperty("account", u.getAccount());
                o.addProperty("name", u.getRealName());
                o.addProperty("mobilePhone", u.getMobilePhone());
                o.addProperty("officePhone", u.getOfficePhone());
                o.addProperty("deptName", u.getDeptName());
                data.add(o);
            }
            if (data.size() == 0) {
                return LocalServer.noData();
            }
            JsonObject payload = new JsonObject();
            payload.add("data", data);
            return payload;
        });

        // params pageIndex (from 1), pageSize -> list[]{account, name, mobile, officePhone}: every user
        server.register(PORTAL_CONTACTS, "listContacts", (account, systemIds, params) -> {
            JsonArray list = new JsonArray();
            for (Store.User u : page(store.users(), integer(params, "pageIndex") - 1, integer(params, "pageSize"))) {
                JsonObject o = new JsonObject();
                o.addProperty("account", u.getAccount());
                o.addProperty("name", u.getRealName());
                o.addProperty("mobile", u.getMobilePhone());
                o.addProperty("officePhone", u.getOfficePhone());
                list.add(o);
            }
            JsonObject payload = list.size() == 0 ? LocalServer.noData() : new JsonObject();
            payload.add("list", list);
            return payload;
        });
    }

    private static void addDeptIds(Store.Dept dept, List<String> deptIds) {
        deptIds.add(dept.getDeptId());
        for (Store.Dept child : dept.getChildDepts()) {
            addDeptIds(child, deptIds);
        }
    }

    /**
     * The page'th (from 0) run of size items; empty past the end.
     */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page, 0) * size;
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(from + size, all.size())));
    }

    /**
     * An int param, 0 when it is missing.
     */
    static int integer(JsonObject params, String name) {
        JsonElement e = params.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
