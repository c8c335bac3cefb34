/*
 * Holds one user's account data: identifiers, names, department, numeric sex and user-type codes,
 * and a role list, each returned exactly as stored.
 */
package com.privoto.response;

import java.util.List;

public class UserInfoRoot extends Response {
    private int          sex;
    private String       userCode;
    private String       userId;
    private String       account;
    private String       realName;
    private String       readerNumber;
    private int          userType;
    private String       deptId;
    private String       deptName;
    /**
     * getRoles hands out this list itself, so a caller that edits it changes this object's roles;
     * if the list was never assigned, it stays null.
     */
    private List<String> roles;

    public int          getSex()          { return sex;    }
    public String       getUserCode()     { return userCode;  }
    public String       getUserId()       { return userId;  }
    public String       getAccount()      { return account; }
    public String       getRealName()     { return realName;    }
    public String       getReaderNumber() { return readerNumber;   }
    public int          getUserType()     { return userType; }
    public String       getDeptId()       { return deptId;  }
    public String       getDeptName()     { return this.deptName;   }
    public List<String> getRoles()        { return roles;    }
}
