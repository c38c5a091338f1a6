/*
 * Calls the Baidu OCR HTTP service in two steps that must run in order: getAccessToken posts the
 * client credentials to the OAuth token endpoint and caches the token in a static field, then
 * generalRecognition sends that token with a Base64-encoded image to the digit or general text
 * endpoint. Both methods report their outcome only through shared static fields: a state flag, an
 * error message and the raw words_result JSON string. getOcrWords then walks that JSON array and
 * collects the strings that utilsPhone.getValidityByNumberStr extracts from each words entry.
 */
package com.hw.hwarchitelib.baidu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.hw.hwarchitelib.utils.EB_Base64Util;
import com.hw.hwarchitelib.utils.EB_FileUtils;
import com.hw.hwarchitelib.utils.HttpClientService;
import com.hw.hwarchitelib.utils.utilsPhone;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ProjectName : baiOcrTemp
 * @Description : 百度OCR文字识别
 * 使用前必须调用：getAccessToken，
 * 再调用：generalRecognition
 */


public class baiduOcr {
    /**
     * Set only by a successful getAccessToken and read by generalRecognition, so it stays null
     * until the token call has succeeded.
     */
    public static String baidu_OCR_AccessToken = null;  //百度OCR的access_token的鉴权
    /**
     * Overwritten by every call to getAccessToken or generalRecognition, so it reflects only the
     * most recent call.
     */
    public static boolean baidu_OCR_ResultState = false;  //返回值: 解识别值后的，状态
    /**
     * Success paths never reset it, so after a success it may still hold the message of an earlier
     * failure.
     */
    public static String baidu_OCR_ResultMessage = "";  //返回值: 解识别值后的，异常信息
    /**
     * A failed recognition leaves the previous successful result in place.
     */
    public static String baidu_OCR_ResultStr = null;  //返回值: 解识别值后的，识别的文字(json形式：【{"words":"..."},{"words":"..."}】

    static String baidu_OCR_APIKey = "YOUR_BAIDU_OCR_API_KEY";   //百度智能图片识别的key
    static String baidu_OCR_SecretKey = "YOUR_BAIDU_OCR_SECRET_KEY";
    /**
     * The system property ycrm.ocrHost replaces the default host, and every endpoint path is
     * appended to this value.
     */
    static String baidu_OCR_Host = System.getProperty("ycrm.ocrHost", "https://aip.baidubce.com");


    /**
     * 获取调用该api的token
     */
    public static String getAccessToken( ) {
        // Stays null on every failure path, so callers can test the return value instead of
        // reading the state flag.
        String accessToken = null;

        // The values are concatenated into the form body without URL encoding.
        String param = "client_id=" + baidu_OCR_APIKey + "&client_secret=" + baidu_OCR_SecretKey+"&grant_type=client_credentials";
        try{
            String resultStr = HttpClientService.postBody(baidu_OCR_Host + "/oauth/2.0/token", param, "UTF-8");
            JSONObject jsonObject = new JSONObject(resultStr);
            // A body without access_token marks failure but keeps any previously cached token and
            // leaves the error message unchanged.
            if(jsonObject.has("access_token")){
                // The chained assignment caches the token statically, because generalRecognition
                // reads it from the field rather than taking it as a parameter.
                accessToken = baidu_OCR_AccessToken =jsonObject.getString("access_token");
                baidu_OCR_ResultState = true;
            }else{
                baidu_OCR_ResultState = false;
            }
        }catch (Exception e){
            e.printStackTrace();
            baidu_OCR_ResultState = false;
            baidu_OCR_ResultMessage = e.getMessage();
        }
        return accessToken;
    }


    /**
     * 图像识别api, 百度接口
     * @param iType   0为数字识别、1为文字
     * @param urlFile 图片的物理路径
     * @param imgStr  图片的Base64字符串
     * @return 识别结果，失败时为null
     */
    public static String generalRecognition(final int iType, String urlFile, String imgStr) {  //图像识别
        String baiduUlr = null;
        String imagesBase64;    //准备图片Base64字串
        // Only 0 (digits) and 1 (general text) select an endpoint.
        switch(iType){
            case 0:baiduUlr = baidu_OCR_Host + "/rest/2.0/ocr/v1/numbers";       break; //数字识别
            case 1:baiduUlr = baidu_OCR_Host + "/rest/2.0/ocr/v1/general_basic"; break; //文字识别
        }
        try {
            // A file path takes priority; imgStr is used only when urlFile is null.
            if(urlFile!=null){
                //压缩图片后
                Log.d("图片工具","开始压缩处理");
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A bounds-only decode reads the image dimensions into opts without allocating
                // pixel memory.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(urlFile, opts);    //获取图片原始大小
                int oldW = opts.outWidth;
                int oldH = opts.outHeight;
                Log.d("图片工具","图片原生大小->W:"+oldW+",H:"+oldH);
                int max = oldW>oldH?oldW:oldH;
                // Scales by the longer side: 4000x3000 gives max 4000, scal 4 and inSampleSize 5,
                // while any image under 2000 pixels on its longer side gives scal 0 or 1 and is
                // decoded at full size.
                int scal = max/1000;
                if (scal > 1) {
                    opts.inSampleSize = scal + 1;
                }
                opts.outHeight = oldH;
                opts.outWidth = oldW;
                // Must be switched off, or the second decode would again return no bitmap.
                opts.inJustDecodeBounds = false;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bmp = BitmapFactory.decodeFile(urlFile, opts);
                Log.d("图片工具","图片数据内容是->"+"文件："+urlFile);
                // An undecodable file returns null without touching the state flag or message, so
                // those still describe the previous call.
                if (bmp == null) {
                    return null;
                } else {
                    Log.d("图片工具","读取图片数据->"+"w："+bmp.getWidth()+",h:"+bmp.getHeight());
                    imagesBase64 = EB_Base64Util.encode(EB_FileUtils.bitmapToByteArray(bmp));
                }
            }else{
                imagesBase64 = imgStr;
            }

            // The Base64 text is URL-encoded because its +, / and = characters would otherwise be
            // misread in a form-encoded body.
            String paramStr = "image=" + URLEncoder.encode(imagesBase64, "UTF-8");

            // The token comes from the static field, so it is null here unless getAccessToken
            // succeeded earlier.
            String resultStr = HttpClientService.post(baiduUlr, baidu_OCR_AccessToken, paramStr);
            JSONObject jsonObject = new JSONObject(resultStr);

            // words_result marks success. Without it, error_msg is read, and if that key is also
            // missing getString throws JSONException, which the catch below records as the
            // message.
            if(jsonObject.has("words_result")){
                baidu_OCR_ResultStr = jsonObject.getString("words_result");
                baidu_OCR_ResultState = true;
                return baidu_OCR_ResultStr;
            }else{
                baidu_OCR_ResultState = false;
                baidu_OCR_ResultMessage = jsonObject.getString("error_msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            baidu_OCR_ResultState = false;
            baidu_OCR_ResultMessage = e.getMessage();
        }
        return null;
    }

    /**
     * 从识别结果中提取有效号码
     * @param result 需要进行的识别值，格式（【{"words":"..."},{"words":"..."}】）
     * @return 号码列表
     */
    public static ArrayList getOcrWords(String result){
        // Raw list of strings, in the order the numbers appear across the words entries.
        ArrayList ocrList = new ArrayList();
        try {
            // Malformed JSON is caught below and returns whatever was collected so far, which may
            // be an empty list.
            JSONArray jsonArray = new JSONArray(result);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject conten = jsonArray.getJSONObject(i);
                String words = conten.getString("words");
                // One words line can yield several numbers, and each one is appended in turn.
                String[] numbers = utilsPhone.getValidityByNumberStr(words);
                for(int j=0;j<numbers.length;j++){
                    ocrList.add(numbers[j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ocrList;
    }
}
