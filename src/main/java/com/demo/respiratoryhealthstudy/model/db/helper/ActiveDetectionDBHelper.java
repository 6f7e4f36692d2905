/*
 * Converts the four optional algorithm input buffers (respiratory rate, RRI, SpO2, temperature)
 * into database beans tied to the current user's health code. Each bean is saved to its own table
 * and then handed to ActiveOriginalData under the matching SyncService upload key. Every record's
 * data id joins the health code and the buffer's start timestamp, so records of different kinds
 * from one measurement share the same id pattern. Buffers are handled one after another and
 * independently, so a null buffer only skips its own kind.
 */
package com.demo.respiratoryhealthstudy.model.db.helper;

import com.demo.respiratoryhealthstudy.model.ActiveOriginalData;
import com.demo.respiratoryhealthstudy.model.SyncService;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBean;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBean;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RriDataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.Spo2DataBeanDB;
import com.demo.respiratoryhealthstudy.model.db.TempDataBeanDB;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.study.createrespiratoryalg.bean.RespRespRateBufferBean;
import com.study.createrespiratoryalg.bean.RespRriDataBufferBean;
import com.study.createrespiratoryalg.bean.RespSpo2DataBufferBean;
import com.study.createrespiratoryalg.bean.RespTemperatureBufferBean;

/**
 * Declared abstract but holds only static members, so callers use it without creating an instance.
 */
public abstract class ActiveDetectionDBHelper {

    /**
     * Joins health code and timestamp with an underscore, e.g. code "abc" and timestamp 1234 give
     * "abc_1234"; a null health code is formatted by %s as the text "null".
     */
    private static String buildDataId(long startTimeStamp) {
        return String.format("%s_%d", UserInfoManager.getInstance().getHealthCode(),
                startTimeStamp);
    }

    /**
     * Any buffer may be null; with all four null nothing is saved or registered, and the method
     * returns normally.
     */
    public static void saveInput(RespRespRateBufferBean respRespRateBuffer,
                                 RespRriDataBufferBean respRriDataBuffer,
                                 RespSpo2DataBufferBean respSpo2DataBuffer,
                                 RespTemperatureBufferBean respTemperatureBuffer) {
        if (respRespRateBuffer != null) {
            // Arguments are positional and their order differs between bean types: here the data
            // id comes third, while the RRI, SpO2 and temperature beans take it after the
            // timestamp and flags.
            RespRateData respRateData = new RespRateData(UserInfoManager.getInstance().getHealthCode(),
                    respRespRateBuffer.getRespRateDataLen(),
                    buildDataId(respRespRateBuffer.getStartTimeStamp()),
                    respRespRateBuffer.getConfidenceArr(),
                    respRespRateBuffer.getRespRateDataArr(),
                    respRespRateBuffer.getStartTimeStamp(), 0, false);
            // The bean is stored first and the same object is then registered for upload, so both
            // places refer to one instance.
            RespRateDataDB.getInstance().save(respRateData);
            ActiveOriginalData.getInstance().setActiveMap(
                    SyncService.UPLOAD_HIRESEARCH_RESPRATE, respRateData);
        }
        if (respRriDataBuffer != null) {
            // The RRI bean takes the timestamp, 0, the data id and then false, unlike the SpO2 and
            // temperature beans, which take 0, false and then the id.
            RriDataBean rriDataBean = new RriDataBean(UserInfoManager.getInstance().getHealthCode(),
                    respRriDataBuffer.getRriDataLen(),
                    respRriDataBuffer.getSqiResultArr(),
                    respRriDataBuffer.getRriDataArr(),
                    respRriDataBuffer.getStartTimeStamp(), 0,
                    buildDataId(respRriDataBuffer.getStartTimeStamp()), false);
            RriDataBeanDB.getInstance().save(rriDataBean);
            ActiveOriginalData.getInstance().setActiveMap(
                    SyncService.UPLOAD_HIRESEARCH_RRI, rriDataBean);
        }
        if (respSpo2DataBuffer != null) {
            Spo2DataBean spo2DataBean = new Spo2DataBean(UserInfoManager.getInstance().getHealthCode(),
                    respSpo2DataBuffer.getSpo2DataLen(),
                    respSpo2DataBuffer.getSpo2SqiArr(),
                    respSpo2DataBuffer.getSpo2DataArr(),
                    respSpo2DataBuffer.getStartTimeStamp(), 0, false,
                    buildDataId(respSpo2DataBuffer.getStartTimeStamp()));
            Spo2DataBeanDB.getInstance().save(spo2DataBean);
            ActiveOriginalData.getInstance().setActiveMap(
                    SyncService.UPLOAD_HIRESEARCH_SPO2, spo2DataBean);
        }
        if (respTemperatureBuffer != null) {
            // Temperature carries single readings and a confidence instead of a length plus
            // arrays, so no data length is passed.
            TempDataBean tempDataBean = new TempDataBean(UserInfoManager.getInstance().getHealthCode(),
                    respTemperatureBuffer.getBodyTemperature(),
                    respTemperatureBuffer.getSkinTemperature(),
                    respTemperatureBuffer.getAmbientTemperature(),
                    respTemperatureBuffer.getConfidence(),
                    respTemperatureBuffer.getStartTimeStamp(), 0, false,
                    buildDataId(respTemperatureBuffer.getStartTimeStamp()));
            TempDataBeanDB.getInstance().save(tempDataBean);
            ActiveOriginalData.getInstance().setActiveMap(
                    SyncService.UPLOAD_HIRESEARCH_TEMP, tempDataBean);
        }
    }
}
