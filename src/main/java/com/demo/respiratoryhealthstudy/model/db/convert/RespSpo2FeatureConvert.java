package com.demo.respiratoryhealthstudy.model.db.convert;

import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * description: 数据库保存  传入属性 List<RespSpo2FeatureBean>  数据库储存
 */
public class RespSpo2FeatureConvert {

    //传入 属性 与属性类型  ，传出数据库类型
    public Object convertToDatabaseValue(Object entityProperty) {
        // Without this cast, the call resolves to this Object overload again and recurses.
        return convertToDatabaseValue((List<RespSpo2FeatureBean>) entityProperty);
    }

    //实体类属性赋值时候
    public Object convertToEntityProperty(Object entityProperty) {
        return convertToEntityProperty((String) entityProperty);
    }

    public String convertToDatabaseValue(List<RespSpo2FeatureBean> entityProperty) {
        return GsonUtils.getSpecialGson().toJson(entityProperty);
    }

    public List<RespSpo2FeatureBean> convertToEntityProperty(String databaseValue) {
        // The TypeToken carries the generic type, so elements come back as RespSpo2FeatureBean
        // instances rather than maps.
        Type listType = new TypeToken<List<RespSpo2FeatureBean>>() {}.getType();
        List<RespSpo2FeatureBean> signBeanList= GsonUtils.getSpecialGson().fromJson(databaseValue, listType);
        return signBeanList;
    }
}
