/*
 * Lets greenDAO keep a List<Long> property in one text column as a JSON array, converted both ways
 * by the Gson from GsonUtils.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.List;

public class ListLongConvert implements PropertyConverter<List<Long>, String> {
    @Override
    public String convertToDatabaseValue(List<Long> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    @Override
    public List<Long> convertToEntityProperty(String databaseValue) {
        // The element type makes Gson build Long values, and a null column value gives back null.
        Type listType = new TypeToken<List<Long>>() {}.getType();
        return GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
    }

}
