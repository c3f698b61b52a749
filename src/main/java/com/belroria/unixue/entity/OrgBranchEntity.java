/*
 * Describes one branch location of an organisation. Two static helpers join a list of branches
 * into a single slash-separated display string, one from addresses and one from branch names.
 * isBranch reads the is_branch text flag as a boolean.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.CheckUtil;

import java.util.List;

public class OrgBranchEntity extends BaseEntity
{
    String address;
    String area_name;
    String bd_name;
    String branch_name;
    long city_id;
    String created_at;
    long id;
    /**
     * isBranch counts only "Y", in any letter case, as true.
     */
    String is_branch;
    LocationBeanEntity location;
    long org_id;
    String phone;
    long province_id;
    String update_date;

    /**
     * Appends each address followed by "/" and then drops the last character, so ["A", "B"] gives
     * "A/B" and ["A"] gives "A". A null address is appended as the text "null" by string
     * concatenation.
     */
    public static String getAllAddress(List<OrgBranchEntity> list)
    {
        StringBuffer buffer = new StringBuffer("");
        // The trim at the end needs at least one appended item. With none, s.length() - 1 is -1
        // and substring throws StringIndexOutOfBoundsException, so the empty case has to return
        // here, before the loop.
        if (CheckUtil.isEmpty(list))
            return buffer.toString();
        for (OrgBranchEntity entity : list)
        {
            buffer.append(entity.getAddress() + "/");
        }
        String s = buffer.toString();
        return s.substring(0, s.length() - 1);
    }

    /**
     * Does the same join as getAllAddress, but over branch names: ["East", "West"] gives
     * "East/West". The final trim needs the same minimum of one item.
     */
    public static String getAllBranch(List<OrgBranchEntity> list)
    {
        StringBuffer buffer = new StringBuffer("");
        if (CheckUtil.isEmpty(list))
            return buffer.toString();
        for (OrgBranchEntity entity : list)
        {
            buffer.append(entity.getBranch_name() + "/");
        }
        String s = buffer.toString();
        return s.substring(0, s.length() - 1);
    }

    public String getUpdate_date()
    {
        return update_date;
    }

    public void setUpdate_date(String update_date)
    {
        this.update_date = update_date;
    }

    public String getCreated_at()
    {
        return created_at;
    }

    public void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public long getCity_id()
    {
        return city_id;
    }

    public void setCity_id(long city_id)
    {
        this.city_id = city_id;
    }

    public String getArea_name()
    {
        return area_name;
    }

    public void setArea_name(String area_name)
    {
        this.area_name = area_name;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public long getOrg_id()
    {
        return org_id;
    }

    public void setOrg_id(long org_id)
    {
        this.org_id = org_id;
    }

    public String getBranch_name()
    {
        return branch_name;
    }

    public void setBranch_name(String branch_name)
    {
        this.branch_name = branch_name;
    }

    public String getIs_branch()
    {
        return is_branch;
    }

    /**
     * The literal is the receiver, so a null is_branch gives false without throwing.
     */
    public boolean isBranch()
    {
        return "Y".equalsIgnoreCase(getIs_branch());
    }

    public void setIs_branch(String is_branch)
    {
        this.is_branch = is_branch;
    }

    public String getBd_name()
    {
        return bd_name;
    }

    public void setBd_name(String bd_name)
    {
        this.bd_name = bd_name;
    }

    public long getProvince_id()
    {
        return province_id;
    }

    public void setProvince_id(long province_id)
    {
        this.province_id = province_id;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public LocationBeanEntity getLocation()
    {
        return location;
    }

    public void setLocation(LocationBeanEntity location)
    {
        this.location = location;
    }

}
