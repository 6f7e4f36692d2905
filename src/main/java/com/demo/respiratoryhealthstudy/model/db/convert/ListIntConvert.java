/*
 * Lets greenDAO keep a List<Integer> property in one text column as a JSON array, converted both
 * ways by the Gson from GsonUtils.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.List;

public class ListIntConvert implements PropertyConverter<List<Integer>, String> {
    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        // The element type makes Gson build Integer values, so "[3,7]" reads back as 3 and 7.
        Type listType = new TypeToken<List<Integer>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }
}
