package com.mitanor.networkTree;

/**
 * The detail row under a NetworkGroup in NetworkListActivity: the member's turnover, joining date,
 * id, rank, name, first purchase, platoon IP, PV, group volume and master platoon/status.
 */
public class NetworkMember {
    public String totalTurnover;
    public String joiningDate;
    public String id;
    public String rank;
    public String name;
    public String firstPurchase;
    public String platoonIp;
    public String pv;
    public String groupVolume;
    public String masterPlatoon;
    public String masterStatus;

    public NetworkMember(String totalTurnover, String joiningDate, String id, String rank, String name, String firstPurchase,
                         String platoonIp, String pv, String groupVolume, String masterPlatoon, String masterStatus) {
        this.totalTurnover = totalTurnover;
        this.joiningDate = joiningDate;
        this.id = id;
        this.rank = rank;
        this.name = name;
        this.firstPurchase = firstPurchase;
        this.platoonIp = platoonIp;
        this.pv = pv;
        this.groupVolume = groupVolume;
        this.masterPlatoon = masterPlatoon;
        this.masterStatus = masterStatus;
    }
}
