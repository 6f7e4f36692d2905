package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * description: 数据库保存  传入属性 List<RespRespRateFeatureBean>  数据库储存
 */
public class RespRespRateFeatureConvert {

    //传入 属性 与属性类型  ，传出数据库类型
    public Object convertToDatabaseValue(Object entityProperty) {
        // The cast routes to the typed overload; dropping it makes this method recurse into
        // itself.
        return convertToDatabaseValue((List<RespRespRateFeatureBean>) entityProperty);
    }

    //实体类属性赋值时候
    public Object convertToEntityProperty(Object entityProperty) {
        return convertToEntityProperty((String) entityProperty);
    }

    public String convertToDatabaseValue(List<RespRespRateFeatureBean> entityProperty) {
        // A null list serialises to the text "null", which the reverse conversion turns back into
        // null. Null therefore survives a round trip.
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    public List<RespRespRateFeatureBean> convertToEntityProperty(String databaseValue) {
        Type listType = new TypeToken<List<RespRespRateFeatureBean>>() {}.getType();
        List<RespRespRateFeatureBean> signBeanList= GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
        return signBeanList;
    }
}
