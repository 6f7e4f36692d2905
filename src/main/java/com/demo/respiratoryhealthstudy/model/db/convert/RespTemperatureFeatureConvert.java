package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * description: 数据库保存  传入属性 List<RespTemperatureFeatureBean>  数据库储存
 */
public class RespTemperatureFeatureConvert {

    //传入 属性 与属性类型  ，传出数据库类型
    public Object convertToDatabaseValue(Object entityProperty) {
        // The cast selects the typed overload; without it this method would call itself endlessly.
        return convertToDatabaseValue((List<RespTemperatureFeatureBean>) entityProperty);
    }

    //实体类属性赋值时候
    public Object convertToEntityProperty(Object entityProperty) {
        return convertToEntityProperty((String) entityProperty);
    }

    public String convertToDatabaseValue(List<RespTemperatureFeatureBean> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    public List<RespTemperatureFeatureBean> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps List<RespTemperatureFeatureBean> at runtime.
        // Passing List.class instead would yield a list of maps.
        Type listType = new TypeToken<List<RespTemperatureFeatureBean>>() {}.getType();
        List<RespTemperatureFeatureBean> signBeanList= GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
        return signBeanList;
    }
}
