/*
 * Holds one list item: a url, a name, three integer counts, a content string, an address and a
 * double distance. The fields are public and also have accessors. The two static helpers build
 * lists of identical entries, two from getTestList and twenty from getTestList2.
 */
package com.belroria.unixue.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 机构教学点列表实体
 */
public class InstitutionEntity extends BaseEntity {

    /**
     * The no-arg constructor leaves the strings null, the ints 0 and the distance 0.0.
     */
    public InstitutionEntity() {
    }

    /**
     * Arguments must be passed in the order url, name, star_nun, class_num, reward_num,
     * class_content, address, distance. The three ints sit next to each other, so swapping two of
     * them still compiles but stores the values in the wrong fields.
     */
    public InstitutionEntity(String url, String name, int star_nun, int class_num, int reward_num, String class_content, String address, double distance) {
        this.url = url;
        this.name = name;
        this.star_nun = star_nun;
        this.class_num = class_num;
        this.reward_num = reward_num;
        this.class_content = class_content;
        this.address = address;
        this.distance = distance;
    }

    public String url;
    public String name;
    public int star_nun;
    public int class_num;
    public int reward_num;
    public String class_content;
    public String address;
    public double distance;

    public static List<InstitutionEntity> getTestList() {
        List<InstitutionEntity> list = new ArrayList<InstitutionEntity>();
        // Each pass creates a separate instance with the same values, so changing one entry leaves
        // the others unchanged; getTestList().size() is 2.
        for (int t = 0; t < 2; t++) {
            list.add(new InstitutionEntity("", "北京蓝鲨游泳", 3, 4, 5, "无数体育", "三元桥", 0.3));
        }

        return list;
    }

    public static List<InstitutionEntity> getTestList2() {
        List<InstitutionEntity> list = new ArrayList<InstitutionEntity>();
        // Works the same way as getTestList but runs twenty times, so the list holds twenty
        // independent, identical entries.
        for (int t = 0; t < 20; t++) {
            list.add(new InstitutionEntity("", "北京蓝鲨游泳", 3, 4, 5, "无数体育", "三元桥", 0.3));
        }
        return list;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStar_nun() {
        return star_nun;
    }

    public void setStar_nun(int star_nun) {
        this.star_nun = star_nun;
    }

    public int getClass_num() {
        return class_num;
    }

    public void setClass_num(int class_num) {
        this.class_num = class_num;
    }

    public int getReward_num() {
        return reward_num;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }

    public String getClass_content() {
        return class_content;
    }

    public void setClass_content(String class_content) {
        this.class_content = class_content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
