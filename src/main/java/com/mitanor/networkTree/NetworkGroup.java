package com.mitanor.networkTree;

/**
 * The header row of a downline member in NetworkListActivity's expandable list: joining date,
 * name, id, rank (level) and PV, whether it has a child row, and whether it is expanded.
 */
public class NetworkGroup {
    public String joiningDate;
    public String name;
    public String id;
    public String rank;
    public String pv;
    public boolean hasChildren;
    public boolean expanded;

    public NetworkGroup(String joiningDate, String name, String id, String rank, String pv, boolean hasChildren, boolean expanded) {
        this.joiningDate = joiningDate;
        this.name = name;
        this.id = id;
        this.rank = rank;
        this.pv = pv;
        this.hasChildren = hasChildren;
        this.expanded = expanded;
    }

    public String getJoiningDate() {
        return joiningDate;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getRank() {
        return rank;
    }

    public String getPv() {
        return pv;
    }
}
