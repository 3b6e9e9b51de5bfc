/*
 * Serializable bean for a labor leader that may reference another GroupLeader as its parent, so
 * instances can link into a chain through parentGroupLeader.
 */
package com.pelretor.lwb.bean.ne.project;

import java.io.Serializable;

public class GroupLeader implements Serializable
{

    private static final long serialVersionUID = 1526492499437806793L;
    private String            laborLeaderId;
    private String            laborLeaderName;
    private GroupLeader       parentGroupLeader;

    public String getLaborLeaderId()
    {
        return laborLeaderId;
    }

    public String getLaborLeaderName()
    {
        // A null name comes back as an empty string, so display code needs no null check.
        return laborLeaderName == null ? "" : laborLeaderName;
    }

    public void setLaborLeaderName(String laborLeaderName)
    {
        this.laborLeaderName = laborLeaderName;
    }

    public GroupLeader getParentGroupLeader()
    {
        return parentGroupLeader;
    }

    public void setParentGroupLeader(GroupLeader parentGroupLeader)
    {
        this.parentGroupLeader = parentGroupLeader;
    }

}
