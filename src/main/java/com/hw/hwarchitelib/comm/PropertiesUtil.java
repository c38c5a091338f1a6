/*
 * Persists key-value settings in a .ini Properties file under the app's external files directory,
 * through one shared instance. getInstance repoints that instance at a directory and file name,
 * init creates the directory and file if needed and loads them, the typed read and write methods
 * touch only the in-memory Properties, and commit stores everything back and then empties memory,
 * so open or init must run again before further reads. The static Archite helpers name the file
 * after EB_StrUtils.MD5Encode of a given name, store each field through EB_StrUtils.encryptDES
 * with a fixed per-field key, and use the size recorded by init to treat an empty file as having
 * no config.
 */
package com.hw.hwarchitelib.comm;

import android.content.Context;
import android.util.Log;

import com.hw.hwarchitelib.utils.EB_FileUtils;
import com.hw.hwarchitelib.utils.EB_StrUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * @ProjectName : HWArchiteLib
 * @Description : 属性工具
 */

public class PropertiesUtil {
    private static final String TAG = "PropertiesUtil 配置工具";
    /**
     * Created once and shared, so every getInstance call repoints any reference an earlier caller
     * still holds.
     */
    private static PropertiesUtil mPropUtil = null;
    private Context mContext;
    private String mPath;   //保存文件的路径
    private String mFile;   //保存文件名
    private Properties mProp;   //属性
    /**
     * Starts at 1 and is set by init to the byte count available when the file is loaded, so 0
     * means an empty file.
     */
    private int mFileSize = 1;   //文件的大小



    /**
     * 获取对象
     * @param context
     * @param filePath
     * @param fileName
     * @return
     */
    public static PropertiesUtil getInstance(Context context, String filePath, String fileName) {
        // The object is created once; later calls reuse it and only replace its context, path and
        // file.
        if(mPropUtil==null){
            mPropUtil = new PropertiesUtil();
        }
        mPropUtil.mContext = context;
        // The path is relative to the external files directory; for example, filePath "cfg" gives
        // that directory plus "/cfg".
        mPropUtil.mPath = context.getExternalFilesDir(null)+"/"+filePath;
        // ".ini" is appended here, but setFile takes the name exactly as given.
        mPropUtil.mFile = fileName+".ini";
        return mPropUtil;
    }

    /**
     * 重设路径
     * @param path
     * @return
     */
    public PropertiesUtil setPath(String path) {
        // Replaces the whole path rather than a part of it, and takes effect at the next init,
        // open, commit or deleteFile.
        this.mPath = path;
        return this;
    }

    /**
     * 重设文件
     * @param file
     * @return
     */
    public PropertiesUtil setFile(String file) {
        this.mFile = file;
        return this;
    }

    /**
     * 初始化文件
     * @return
     */
    public PropertiesUtil init() {
        Log.d(TAG,"path="+mPath+"/"+mFile);
        // A fresh Properties discards any writes not yet committed.
        mProp = new Properties();
        try {
            File fileDir = new File(mPath);
            if(!fileDir.exists()){
                fileDir.mkdirs();
            }
            File file = new File(fileDir,mFile);
            if(!file.exists()){
                boolean isCreateSuccess = file.createNewFile();
                if(isCreateSuccess){
                    System.out.println("文件已创建："+mPath+"/"+mFile);
                }else{
                    System.out.println("文件创建失败");
                }
            }

            InputStream in = new FileInputStream(file);
            // Read before load, so it is the file's byte count; a file just created by the step
            // above gives 0, which the static helpers treat as no config yet.
            mFileSize = in.available();
            mProp.load(in);
            in.close();
        } catch (Exception e) {
            Log.d(TAG,"文件创建异常："+e.getMessage());
        }
        return this;
    }

    /**
     * 保存信息到文件
     */
    public void commit() {
        try {
            // Overwrites the whole file with the in-memory entries, so existing keys survive only
            // if init or open loaded them first.
            File f = new File(mPath+"/"+mFile);
            OutputStream out = new FileOutputStream(f);
            // Properties.store writes a header comment and a timestamp line before the entries.
            mProp.store(out, "");
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After this, reads return their defaults until open or init reloads the file.
        mProp.clear();
    }

    /**
     * 清空内容
     */
    public void clear(){
        mProp.clear();
    }

    /**
     * 打开文件
     */
    public void open() {
        // If the file cannot be opened, the exception below leaves this cleared map in place, so
        // reads return defaults.
        mProp.clear();
        try {
            File file = new File(mPath + "/" + mFile);
            InputStream in = new FileInputStream(file);
            mProp = new Properties();
            mProp.load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除配置文件
     * @return
     */
    public boolean deleteFile() {
        // Memory is cleared even when the deletion below fails.
        mProp.clear();
        try {
            File file = new File(mPath + "/" + mFile);
            if (!file.exists()) {
                System.out.println("删除文件失败:" + file + "不存在！");
                return false;
            }
            // A directory at this path is removed through EB_FileUtils.deleteDirectory instead.
            if (file.isFile()) {
                return EB_FileUtils.deleteFile(mPath + "/" + mFile);
            } else{
                return EB_FileUtils.deleteDirectory(mPath+"/"+mFile);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public void writeString(String key, String value) {
        mProp.setProperty(key, value);
    }

    /**
     * The default is used only when the key is absent; a stored empty string is returned as is.
     */
    public String readString(String key, String $default) {
        return mProp.getProperty(key, $default);
    }

    public void writeInt(String key, int value) {
        mProp.setProperty(key, value + "");
    }

    public int readInt(String key, int $default) {
        // A stored value that is not a decimal integer makes Integer.parseInt throw
        // NumberFormatException to the caller.
        return Integer.parseInt(mProp.getProperty(key, $default + ""));
    }

    public void writeBoolean(String key, boolean value) {
        mProp.setProperty(key, value + "");
    }

    public boolean readBoolean(String key, boolean $default) {
        // Boolean.parseBoolean gives true only for "true" in any letter case, and false for every
        // other stored text.
        return Boolean.parseBoolean(mProp.getProperty(key, $default + ""));
    }

    public void writeDouble(String key, double value) {
        mProp.setProperty(key, value + "");
    }

    public double readDouble(String key, double $default) {
        // Non-numeric stored text makes Double.parseDouble throw NumberFormatException to the
        // caller.
        return Double.parseDouble(mProp.getProperty(key, $default + ""));
    }


    public void setProductActiveCode(Context context, String productID, String compName, String activeCode){
        System.out.println("下面是向属性文件写入键值对的代码------------------------------------------");
        // Repoints the shared instance to ProductConfig.ini in the external files root. init loads
        // the existing keys first, so other keys in the file survive the commit.
        PropertiesUtil util = PropertiesUtil.getInstance(context, "", "ProductConfig").init();
        util.writeString("appId", productID);
        util.writeString("appKey", compName);
        util.writeString("activeKey", activeCode);
        util.commit();
    }

    public String getProductActiveCode(Context context, String keyStr){
        PropertiesUtil util = PropertiesUtil.getInstance(context, "", "ProductConfig").init();
        // open reloads the file that init has just loaded, and a missing key gives "".
        util.open();
        String acodeStr = util.readString(keyStr, "");
        System.out.println("getProductActiveCode Value:"+acodeStr);
        return acodeStr;
    }



    /***
     * 业务应用工具
     */
    /***************************************************************
     * Architecture配置业务工具（用于对程序架构中所所配的单位进行抽取）
     * ***********************************************************/

    /**
     * 以程序的方式配置相关的信息
     * @param context        传入上下文
     * @param path           配置文件的路径
     * @param ProName        配置文件的名称
     * @param prod           域名是否为域名
     * @param subver         版本信息
     * @param name           名称
     * @param phone          手机号
     * @param state          用途
     * @param vbegin         生效时间
     * @param vend           失效时间
     */
    public static void setArchiteByApp(Context context, String path, String ProName, String prod,String subver,String name, String phone,String state,String vbegin,String vend){
        // The file name comes from MD5Encode(ProName) plus ".ini", so the get, set and clean
        // helpers must be given the same ProName to reach this file.
        String newProName = EB_StrUtils.MD5Encode(ProName); //设置保存文件名称前，对配置进行一次MD5加密
        PropertiesUtil util = PropertiesUtil.getInstance(context, path, newProName).init();
        // String.format("%8d",123) pads the number with leading spaces to eight characters ("
        // 123"). Each field has its own number, and getArchiteToMapByApp must use the same one to
        // decrypt that field.
        util.writeString("prod",EB_StrUtils.encryptDES(prod,String.format("%8d",123)));
        util.writeString("subver",EB_StrUtils.encryptDES(subver,String.format("%8d",456)));
        util.writeString("name",EB_StrUtils.encryptDES(name,String.format("%8d",789)));
        util.writeString("phone",EB_StrUtils.encryptDES(phone,String.format("%8d",753)));
        util.writeString("state",EB_StrUtils.encryptDES(state,String.format("%8d",852)));
        util.writeString("vbegin",EB_StrUtils.encryptDES(vbegin,String.format("%8d",741)));
        util.writeString("vend",EB_StrUtils.encryptDES(vend,String.format("%8d",963)));
        util.commit();
        Log.d(TAG,"setArchiteByApp 新建完成");
    }

    /**
     * 获取指定字段的数值
     * @param context        传入上下文
     * @param path           配置文件的路径
     * @param ProName        配置文件的名称
     * @param field          需要获取的数值字符串
     * @param DESK           解密的KEY
     */
    public static String getArchiteFiledByApp(Context context, String path, String ProName, String field,String DESK){
        String newProName = EB_StrUtils.MD5Encode(ProName); //设置保存文件名称前，对配置进行一次MD5加密
        PropertiesUtil util = PropertiesUtil.getInstance(context, path, newProName).init();
        // 0 means init found, or just created, an empty file, so null is returned without reading.
        if(util.mFileSize==0){
            return null;
        }
        util.open();
        String data = util.readString(field,"");
        //进行DES解析值处理
        if(data!=null && !data.equals("")){
            // DESK must match the key the field was written with, for example
            // String.format("%8d",123) for prod.
            data = EB_StrUtils.decryptDES(data, DESK);
            Log.d(TAG,"getArchiteByApp 返回值："+data);
            return data;
        }else{
            return null;
        }
    }

    /**
     * 设置指定字段数据
     * @param context        传入上下文
     * @param path           配置文件的路径
     * @param ProName        配置文件的名称
     * @param field          需要获取的数值字符串
     * @param DESK           解密的KEY
     */
    public static void setArchiteFiledByApp(Context context, String path, String ProName, String field,String DESK){
        String newProName = EB_StrUtils.MD5Encode(ProName); //设置保存文件名称前，对配置进行一次MD5加密
        PropertiesUtil util = PropertiesUtil.getInstance(context, path, newProName).init();
        // An empty file is left untouched, so a field can only be set in a file that already holds
        // data.
        if(util.mFileSize==0){
            return;
        }
        util.open();
        // The value stored under the key field is field itself, encrypted with DESK.
        util.writeString(field,EB_StrUtils.encryptDES(field,DESK));
        // commit rewrites the whole file with every loaded key plus this one.
        util.commit();
    }


    /**
     * 直接获取目标配置文件对应的数据
     * @param context        传入上下文
     * @param path           配置文件的路径
     * @param ProName        配置文件的名称
     * @return
     */
    public static HashMap<String,String> getArchiteToMapByApp(Context context, String path, String ProName){
        String newProName = EB_StrUtils.MD5Encode(ProName); //设置保存文件名称前，对配置进行一次MD5加密
        PropertiesUtil util = PropertiesUtil.getInstance(context, path, newProName).init();
        // Returns null for an empty file, which includes the file init creates when none existed.
        if(util.mFileSize==0){
            return null;
        }
        if(util==null){
            return null;
        }else
        util.open();
        HashMap<String,String> retMap = new HashMap<>();
        // A missing field passes "" to decryptDES, and each field uses the same padded key that
        // setArchiteByApp used for it.
        retMap.put("prod",EB_StrUtils.decryptDES(util.readString("prod",""),String.format("%8d",123)));
        retMap.put("subver",EB_StrUtils.decryptDES(util.readString("subver",""),String.format("%8d",456)));
        retMap.put("name",EB_StrUtils.decryptDES(util.readString("name",""),String.format("%8d",789)));
        retMap.put("phone",EB_StrUtils.decryptDES(util.readString("phone",""),String.format("%8d",753)));
        retMap.put("state",EB_StrUtils.decryptDES(util.readString("state",""),String.format("%8d",852)));
        retMap.put("vbegin",EB_StrUtils.decryptDES(util.readString("vbegin",""),String.format("%8d",741)));
        retMap.put("vend",EB_StrUtils.decryptDES(util.readString("vend",""),String.format("%8d",963)));
        Log.d(TAG,retMap.toString());
        return retMap;
    }


    /**
     * 清理目标配置
     */
    public static boolean cleanArchiteByApp(Context context, String path, String ProName){
        String newProName = EB_StrUtils.MD5Encode(ProName); //设置保存文件名称前，对配置进行一次MD5加密
        // Because init creates a missing file, asking to clean a nonexistent config leaves an
        // empty file behind and returns false.
        PropertiesUtil util = PropertiesUtil.getInstance(context, path, newProName).init();
        if(util.mFileSize==0){
            return false;
        }
        // Returns the result of deleteFile, which is false when the file is missing or the
        // deletion fails.
        return util.deleteFile();
    }
}
