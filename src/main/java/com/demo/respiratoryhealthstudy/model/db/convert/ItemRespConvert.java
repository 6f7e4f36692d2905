package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ItemRespConvert {

    public Object convertToDatabaseValue(Object entityProperty) {
        // The cast picks the typed overload; without it this call would resolve to itself and
        // recurse. A non-list value throws ClassCastException.
        return convertToDatabaseValue((List<ItemResp>) entityProperty);
    }

    public Object convertToEntityProperty(Object entityProperty) {
        return convertToEntityProperty((String) entityProperty);
    }

    public String convertToDatabaseValue(List<ItemResp> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    public List<ItemResp> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the element type, so Gson builds ItemResp objects instead of maps.
        Type listType = new TypeToken<List<ItemResp>>() {}.getType();
        List<ItemResp> list = GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
        return list;
    }
}
