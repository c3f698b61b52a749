/*
 * Holds a program_id with a teaching date, time and content, mapped by @Table to t_ProgramEntity.
 * A static helper builds a list of these from a JSONArray via JsonUtil.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;

@Table(name = "t_ProgramEntity")
public class ProgramEntity extends BaseEntity
{
    long program_id;
    String teaching_content;
    /**
     * teaching_date and teaching_time are separate plain strings; nothing here parses or checks
     * their format.
     */
    String teaching_date;
    String teaching_time;


    /**
     * A null array returns null. Otherwise the array's text is parsed with a TypeToken that keeps
     * the List<ProgramEntity> type available at run time.
     */
    public static List<ProgramEntity> getListFromJson(JSONArray js)
    {
        return js == null ? null : JsonUtil.json2List(js.toString(), new TypeToken<List<ProgramEntity>>()
        {
        });
    }

    public long getProgram_id()
    {
        return program_id;
    }

    public void setProgram_id(long program_id)
    {
        this.program_id = program_id;
    }

    public String getTeaching_date()
    {
        return teaching_date;
    }

    public void setTeaching_date(String teaching_date)
    {
        this.teaching_date = teaching_date;
    }

    public String getTeaching_time()
    {
        return teaching_time;
    }

    public void setTeaching_time(String teaching_time)
    {
        this.teaching_time = teaching_time;
    }

    public String getTeaching_content()
    {
        return teaching_content;
    }

    public void setTeaching_content(String teaching_content)
    {
        this.teaching_content = teaching_content;
    }
}
