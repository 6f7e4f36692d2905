/*
 * Reads every JSON file in the inputData assets folder, turns each into an AlgInputDataBean with
 * Gson, and hands it to the PneuCoughAlg singleton, calling PneuCoughInitial and then PneuCoughRun
 * for each file and logging both results. onCreate logs the algorithm version, runs this pass once
 * on the main thread through testAlg, then starts an identical pass on a background thread through
 * testThreadAlg. Both passes load file text through readDataFromAssets.
 */
package com.ixderel.createpneucoughalg;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.ixderel.createpneucoughalg.bean.AlgInputDataBean;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.d(TAG, "onCreate: algVersion: "+PneuCoughAlg.getInstance().GetAlgVersion());
        // testAlg blocks until every file is processed, so the background pass only starts after
        // the main-thread pass has finished.
        testAlg("inputData");
        testThreadAlg("inputData");
    }
    private void testAlg(String filePath) {
        try {
            // list returns bare entry names, so each one is joined to the folder as filePath + "/"
            // + name before being passed to readDataFromAssets.
            String[] fileLists = getAssets().list(filePath);
            Log.d(TAG, "testAlg: fileLists: "+ Arrays.toString(fileLists));
            String inputData = "";
            String algRst = "";
            AlgInputDataBean algInputDataBean;
            boolean initFlag;
            for (int i =0; i<fileLists.length; i++){
                inputData = readDataFromAssets(filePath+"/"+fileLists[i]);
                Log.d(TAG, "testAlg: inputData["+i+"]: "+inputData);
                // Gson fills the bean by matching JSON keys to its field names channel, frequency,
                // dataSize and coughData.
                algInputDataBean = new Gson().fromJson(inputData, AlgInputDataBean.class);
                //初始化咳嗽模型
                initFlag = PneuCoughAlg.getInstance().PneuCoughInitial();
                Log.d(TAG, "testAlg: initFlag: " + initFlag);
                //运行咳嗽模型
                algRst = PneuCoughAlg.getInstance().PneuCoughRun(algInputDataBean);
                Log.d(TAG, "testAlg: algRst: "+algRst);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void testThreadAlg(String filePath){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the asset listing can throw IOException here, since readDataFromAssets
                // handles its own; a listing failure skips the whole pass.
                try {
                    String[] fileLists = getAssets().list(filePath);
                    Log.d(TAG, "testThreadAlg: fileLists: "+ Arrays.toString(fileLists));

                    AlgInputDataBean algInputDataBean;
                    String inputData;
                    String algRst = "";
                    boolean initFlag;
                    for (int i =0; i<fileLists.length; i++){
                        inputData = readDataFromAssets(filePath+"/"+fileLists[i]);
                        Log.d(TAG, "testThreadAlg: inputData["+i+"]: "+inputData);
                        algInputDataBean = new Gson().fromJson(inputData, AlgInputDataBean.class);
                        initFlag = PneuCoughAlg.getInstance().PneuCoughInitial();
                        Log.d(TAG, "testThreadAlg: initFlag: " + initFlag);
                        algRst = PneuCoughAlg.getInstance().PneuCoughRun(algInputDataBean);
                        Log.d(TAG, "testThreadAlg: algRst: " + algRst);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 从assets目录中读取文件内容
     * @param path  文件路径
     * @return  文件内容
     */
    public String readDataFromAssets(String path){
        String resultString = "";
        try {
            InputStream is = getAssets().open(path);
            // The buffer is sized from available() and filled by readFully before the bytes are
            // decoded as UTF-8; any IOException leaves the result as the empty string.
            byte[] buffer = new byte[is.available()];
            new DataInputStream(is).readFully(buffer);
            is.close();
            resultString = new String(buffer,"utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultString;
    }
}
