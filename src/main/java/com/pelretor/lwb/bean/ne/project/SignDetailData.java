/*
 * Mutable per-group tally of entrance, sign and labor counts, all ints starting at 0, with a group
 * label; only the label getter changes what it returns.
 */
package com.pelretor.lwb.bean.ne.project;

public class SignDetailData
{
    private String group;
    private int    entranceCnt;
    private int    signCnt;
    private int    laborCnt;

    public int getEntranceCnt()
    {
        return entranceCnt;
    }

    public void setEntranceCnt(int entranceCnt)
    {
        this.entranceCnt = entranceCnt;
    }

    public int getSignCnt()
    {
        return signCnt;
    }

    public void setSignCnt(int signCnt)
    {
        this.signCnt = signCnt;
    }

    public int getLaborCnt()
    {
        return laborCnt;
    }

    public void setLaborCnt(int laborCnt)
    {
        this.laborCnt = laborCnt;
    }

    /**
     * Null becomes an empty string, so rows print or group without null checks.
     */
    public String getGroup()
    {
        return group == null ? "" : group;
    }

    public void setGroup(String group)
    {
        this.group = group;
    }
}
