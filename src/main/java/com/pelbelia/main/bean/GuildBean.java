package com.pelbelia.main.bean;

import com.pelbelia.common.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A guild with its members, managers and pending applicants (Gson). The lists are the bean's own,
 * not copies, so callers that change them change the bean.
 */
public class GuildBean {

    private String id;
    /**
     * Uid of the guild head.
     */
    private String gid;
    /**
     * Local flag set by the app; 2 means the current user is the guild head.
     */
    private int userLevel;
    /**
     * Pending applicants.
     */
    private List<UserBean> apply;
    private List<UserBean> manager;
    /**
     * All members.
     */
    private ArrayList<UserBean> user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public List<UserBean> getApply() {
        return apply;
    }

    public void setApply(List<UserBean> apply) {
        this.apply = apply;
    }

    public List<UserBean> getManager() {
        return manager;
    }

    public void setManager(List<UserBean> manager) {
        this.manager = manager;
    }

    public ArrayList<UserBean> getUser() {
        return user;
    }

    public void setUser(ArrayList<UserBean> user) {
        this.user = user;
    }
}
