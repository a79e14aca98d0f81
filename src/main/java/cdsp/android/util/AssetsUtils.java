/*
 * Reads files bundled in the APK's assets through the AssetManager of the application object that
 * BaseApplication.getApplication returns. getFileFromAssets opens the raw stream, and the two text
 * readers build on it. The JSON helpers read the whole text with getTextFromAssets and hand it to
 * JSONUtils. Read failures are printed and turned into a null result instead of being thrown.
 */
package cdsp.android.util;

import android.content.Context;
import android.content.res.AssetManager;

import cdsp.android.base.BaseApplication;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

/**
 *  Desc: Assets工具类
 */
public class AssetsUtils {

    /**
     * 获取assets目录下面的文件，以输入流的形式返回
     *
     * @param fileName
     * @return
     * @throws IOException
     */
    public static InputStream getFileFromAssets(String fileName) throws IOException {
        // The caller owns the returned stream and must close it; an unknown asset name makes open
        // throw IOException.
        Context context = getAppContext();
        AssetManager am = context.getAssets();
        return am.open(fileName);
    }

    /**
     * 获取assets目录下面的文件内容，以字符串形式返回
     *
     * @param fileName
     * @return
     */
    public static String getTextFromAssets(String fileName) {
        String result = null;
        try (InputStream in = getFileFromAssets(fileName)) {
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8; try-with-resources closes the stream either way.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            result = new String(buffer, Charset.forName("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 按行读取assets目录下面的文件内容
     *
     * @param fileName
     * @return
     */
    public static String getTextFromAssetsReadLine(String fileName) {
        // Lines are joined with no separator, so the asset's line breaks are dropped. Returns null
        // on IOException.
        //获得Assets下的文件输入流
        try (InputStreamReader inputReader = new InputStreamReader(getFileFromAssets(fileName))) {
            //获得带buffer的输入流
            BufferedReader bufReader = new BufferedReader(inputReader);

            //行内容
            String line;
            //文件所有行的内容
            StringBuilder result = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取Assets目录下的以列表方式描述的JSON文件
     *
     * @param jsonFileName
     * @return
     */
    public static List<JSONObject> parseJsonToList(String jsonFileName) {
        // When the asset cannot be read, json is null and is passed to JSONUtils as is.
        String json = getTextFromAssets(jsonFileName);
        return JSONUtils.parseList(json, JSONObject.class);
    }

    /**
     * 获取Assets目录下的JSON文件
     *
     * @param jsonFileName
     * @return
     */
    public static <T> T parseJsonToObject(String jsonFileName, Class<T> clazz) {
        String json = getTextFromAssets(jsonFileName);
        return JSONUtils.parseObject(json, clazz);
    }

    /**
     * Every helper here reaches the assets through this application context.
     */
    private static Context getAppContext() {
        return BaseApplication.getApplication();
    }
}
