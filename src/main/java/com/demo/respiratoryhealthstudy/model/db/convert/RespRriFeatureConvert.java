package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * description: 数据库保存  传入属性 List<RespRriFeatureBean>  数据库储存
 */
public class RespRriFeatureConvert {

    //传入 属性 与属性类型  ，传出数据库类型
    public Object convertToDatabaseValue(Object entityProperty) {
        // Casting picks the List overload. A value of another type fails here with
        // ClassCastException.
        return convertToDatabaseValue((List<RespRriFeatureBean>) entityProperty);
    }

    //实体类属性赋值时候
    public Object convertToEntityProperty(Object entityProperty) {
        return convertToEntityProperty((String) entityProperty);
    }

    public String convertToDatabaseValue(List<RespRriFeatureBean> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    public List<RespRriFeatureBean> convertToEntityProperty(String databaseValue) {
        // Malformed stored text makes Gson throw JsonSyntaxException; there is no fallback value.
        Type listType = new TypeToken<List<RespRriFeatureBean>>() {}.getType();
        List<RespRriFeatureBean> signBeanList= GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
        return signBeanList;
    }
}
