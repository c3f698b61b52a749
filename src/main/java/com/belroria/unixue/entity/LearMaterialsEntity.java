/*
 * Has no fields and, unlike the other entities here, does not extend BaseEntity.
 */
package com.belroria.unixue.entity;

import java.util.ArrayList;
import java.util.List;

public class LearMaterialsEntity {


    public LearMaterialsEntity() {
    }


    public static List<LearMaterialsEntity> getList() {
        // Returns a new, empty, modifiable ArrayList on each call.
        List<LearMaterialsEntity> list = new ArrayList<LearMaterialsEntity>();

        return list;
    }

}
