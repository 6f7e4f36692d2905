/*
 * Lets greenDAO keep a List<Float> property in one text column as a JSON array, converted both
 * ways by the Gson from GsonUtils.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.List;

public class ListFloatConvert implements PropertyConverter<List<Float>, String> {
    @Override
    public String convertToDatabaseValue(List<Float> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    @Override
    public List<Float> convertToEntityProperty(String databaseValue) {
        // The element type makes Gson build Float values, so "[1.5,2]" reads back as 1.5f and
        // 2.0f.
        Type listType = new TypeToken<List<Float>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }
}
