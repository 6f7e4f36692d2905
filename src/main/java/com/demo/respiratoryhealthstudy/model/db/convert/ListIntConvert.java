package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ListIntConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        // Casting selects the typed overload; otherwise this method would keep calling itself.
        return convertToDatabaseValue((List<Integer>) entityProperty);
    }

    public Object convertToEntityProperty(Object entityProperty) {
        return convertToEntityProperty((String) entityProperty);
    }

    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    public List<Integer> convertToEntityProperty(String databaseValue) {
        // With the TypeToken, "[3,4]" comes back as Integers; a raw List would hold the Doubles
        // 3.0 and 4.0.
        Type listType = new TypeToken<List<Integer>>() {}.getType();
        List<Integer> list = GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
        return list;
    }
}
